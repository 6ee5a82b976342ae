/*
 * Static pass-throughs to android.util.Log at the info, debug, error and warn levels, with the
 * same tag and message arguments.
 */
package com.obreno.wawapak.game.lord.util;

import android.util.Log;

public class LogUitl {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
