/*
 * Singly linked list of AppItem nodes reached from head, with count tracking the number of nodes;
 * each add or remove updates both. Tail operations walk from head every time, so they take time
 * proportional to the list length. Elements are matched with equals on the stored data, which for
 * AppBean means the game URL. getNext treats the list as circular and returns head's data after
 * the last element.
 */
package com.obreno.wawapak.moregame;

import com.galvavio.game.util.LogWawa;

public class AppQueue<T> {
	protected AppItem<T> head;
	protected long count;

	public AppQueue() {
		head = null;
		count = 0;
	}

	/**
	 * Read from the counter, not by walking the list.
	 */
	public long size() {
		return count;
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	/**
	 * add item to the head of the list
	 * @param val
	 */
	public void addToHead(T val) {
		// The new node points at the old head, so adding to an empty queue gives a one-node list.
		AppItem<T> tmp = new AppItem<T>(val, head);
		head = tmp;
		count++;
	}

	/**
	 * get the header item, if the queue is empty, this method will return null
	 * @return 
	 */
	public T getHead() {
		return head != null ? head.data() : null;
	}

	/**
	 * remove the head item
	 * @return the removed item
	 */
	public Object removeFromHead() {
		AppItem<T> tmp = head;
		head = head.next();
		count--;
		return tmp;
	}

	/**
	 * add item to tail set
	 * 
	 * @param val
	 */
	public void addToTail(T val) {
		// Walks to the last node and links the new one after it; an empty queue simply takes it as
		// head.
		AppItem<T> tmp = new AppItem<T>(val, null);
		AppItem<T> pointor;
		if (head != null) {
			pointor = head;
			while (pointor.next() != null) {
				pointor = pointor.next();
			}
			pointor.setNext(tmp);
		} else {
			head = tmp;
		}
		count++;
	}

	public T removeFromTail() {
		AppItem<T> pointor = head;
		AppItem<T> pre = null;
		while (pointor.next() != null) {
			pre = pointor;
			pointor = pointor.next();
		}
		// pre is still null when head was the only node, and in that case the queue becomes empty.
		if (pre == null) {
			head = null;
		} else {
			pre.setNext(null);
		}
		count--;
		return pointor.data;
	}

	public void remove(T data) {
		if (head != null) {
			AppItem<T> pointor = head;
			AppItem<T> pre = null;
			LogWawa.i("==remove=" + head);
			if (head != null) {
				LogWawa.i("==remove=" + head.data());
			}
			// Head is checked first because the loop below only tests successors. A head match
			// goes through removeFromHead, so count still drops.
			if (!head.data().equals(data)) {
				boolean found = false;
				while (pointor.next() != null) {
					pre = pointor;
					AppItem<T> next = pre.next();
					// On a match, pre is left on the node before it, so the match is unlinked by
					// pointing pre past it.
					if (next.data().equals(data)) {
						pointor = pointor.next();
						found = true;
						break;
					}
					pointor = pointor.next();
				}
				// If nothing matches, the list and count stay as they were.
				if (!found) {
					return;
				}
				if (pre == null) {
					head = null;
				} else {
					pre.setNext(pointor.next());
				}
				count--;
			} else {
				removeFromHead();
			}
		}
	}

	/**
	 * Trace with 1, 2, 3: getNext(1) gives 2 and getNext(2) gives 3. For 3 the loop stops at the
	 * tail without testing it, so head's 1 is returned; data not in the list also yields head's
	 * data.
	 */
	public T getNext(T data) {
		AppItem<T> pointor = head;
		while (pointor.next() != null) {
			if (pointor.data().equals(data)) {
				return pointor.next().data();
			} else {
				pointor = pointor.next();
			}
		}
		return head.data();
	}

	/**
	 * Returns null for an empty queue.
	 */
	public T getTail() {
		AppItem<T> pointor = head;
		while (pointor != null && pointor.next() != null) {
			pointor = pointor.next();
		}
		return pointor == null ? null : pointor.data;
	}

	public void print() {
		AppItem<T> p = head;
		do {
			System.out.println(p.toString());
			p = p.next;
		} while (p != null);
	}

	/**
	 * Drops the whole chain at once by clearing head.
	 */
	public void clear() {
		head = null;
		count = 0;
	}

	public boolean isContainsValue(T data) {
		AppItem<T> pointor = head;
		// The loop stops before the last node, so the tail is tested separately through getTail.
		while (pointor != null && pointor.next() != null) {
			if (pointor.data().equals(data)) {
				return true;
			}
			pointor = pointor.next();
		}
		if (getTail() != null && getTail().equals(data)) {
			return true;
		}
		return false;
	}

	/**
	 * Prints 2, 3 and then 1, showing the wrap-around of getNext.
	 */
	public static void main(String[] args) {
		AppQueue<Integer> queue = new AppQueue<Integer>();
		Integer i1 = 1;
		Integer i2 = 2;
		Integer i3 = 3;
		queue.addToTail(i1);
		queue.addToTail(i2);
		queue.addToTail(i3);
		System.out.println(queue.getNext(i1));
		System.out.println(queue.getNext(i2));
		System.out.println(queue.getNext(i3));
	}
}
