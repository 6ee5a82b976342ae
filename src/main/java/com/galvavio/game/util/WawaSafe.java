/*
 * Logs the count, then asks the JVM for garbage collection that many times.
 */
package com.galvavio.game.util;

public class WawaSafe {
	/**
	 * 垃圾回收
	 */
	public static void GC(int times) {
		LogWawa.d("times:" + times);
		for (int i = 0; i < times; i++) {
			System.gc();
		}

	}
}
