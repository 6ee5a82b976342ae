/*
 * Keeps an ordered list of values per key in a HashMap, with every method synchronized on the
 * instance. A list is created on the first put for its key, and removals drop any key whose list
 * becomes empty.
 */
package com.obreno.wawapak.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 一个键对应多个值的 Map（one key - many values），同一键下的值按加入顺序保存
 * 
 */
public class OMMap<K, V> {

	private HashMap<K, ArrayList<V>> map = new HashMap<K, ArrayList<V>>();

	/**
	 * 在键对应的列表末尾加入一个值
	 */
	public synchronized void put(K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
		}
		list.add(value);
	}

	/**
	 * 在键对应的列表末尾依次加入一组值，values 为 null 时不加入
	 */
	public synchronized void put(K key, ArrayList<V> values) {
		if (values == null) {
			return;
		}
		ArrayList<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
		}
		// An empty values list still creates the key, holding an empty list.
		list.addAll(values);
	}

	/**
	 * 键对应的值列表（返回的就是内部列表），没有则返回 null
	 */
	public synchronized ArrayList<V> get(K key) {
		return map.get(key);
	}

	/**
	 * 删除键及其全部值，返回被删除的列表，没有则返回 null
	 */
	public synchronized ArrayList<V> remove(K key) {
		return map.remove(key);
	}

	/**
	 * 从键对应的列表中删除一个值，返回该键下剩余值的个数；列表空了则连键一起删除
	 */
	public synchronized int remove(K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list == null) {
			return 0;
		}
		// ArrayList.remove(Object) drops only the first element equal to value, so a value added
		// twice under one key needs two calls.
		list.remove(value);
		if (list.isEmpty()) {
			map.remove(key);
			return 0;
		}
		return list.size();
	}

	/**
	 * 从所有键中删除该值；列表空了的键一起删除
	 */
	public synchronized void removeVal(V value) {
		Iterator<ArrayList<V>> it = map.values().iterator();
		while (it.hasNext()) {
			ArrayList<V> list = it.next();
			list.remove(value);
			if (list.isEmpty()) {
				// Removing through the iterator allows deleting entries during the loop without
				// ConcurrentModificationException.
				it.remove();
			}
		}
	}

	/**
	 * 清空
	 */
	public synchronized void clear() {
		map.clear();
	}
}
