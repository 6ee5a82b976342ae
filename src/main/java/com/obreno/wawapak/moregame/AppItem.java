/*
 * Singly linked node used by AppQueue. AppQueue builds nodes with the two-argument constructor, so
 * each node's payload sits in data and its successor in next.
 */
package com.obreno.wawapak.moregame;

class AppItem<T> {
	public T data;
	public AppItem<T> next;
	public T value;

	// Only stores the value; data and next stay unset
	public AppItem(T val) {
		this.value = val;
	}

	public AppItem(T val, AppItem<T> nxt) {
		data = val;
		next = nxt;
	}

	public AppItem<T> next() {
		return next;
	}

	public T data() {
		return data;
	}

	public void setNext(AppItem<T> nxt) {
		next = nxt;
	}

	@Override
	public String toString() {
		return data.toString();
	}
}
