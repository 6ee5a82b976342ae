/*
 * Android log wrappers under one tag that print nothing until setDebug(true) is called, because
 * debug starts false; the no-argument forms log the calling class and method.
 */
package com.galvavio.game.util;

import android.util.Log;

/**
 * 调试日志: setDebug(false) 时不输出
 */
public class LogWawa {
	private static final String TAG = "wawa";
	private static boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	/** 记录调用者的类名和方法名 */
	public static void i() {
		if (debug) {
			Log.i(TAG, caller());
		}
	}

	public static void i(Object msg) {
		if (debug) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void d() {
		if (debug) {
			Log.d(TAG, caller());
		}
	}

	public static void d(Object msg) {
		if (debug) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void e(Object msg) {
		if (debug) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void w(Object msg) {
		if (debug) {
			Log.w(TAG, String.valueOf(msg));
		}
	}

	private static String caller() {
		// Frame 0 is caller() itself and frame 1 is i() or d(), so frame 2 is the code that called
		// the logger.
		StackTraceElement e = new Throwable().getStackTrace()[2];
		return e.getClassName() + "." + e.getMethodName();
	}
}
