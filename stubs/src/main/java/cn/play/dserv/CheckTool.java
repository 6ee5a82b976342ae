/*
 * Plain stand-in for the egame exit / more-games SDK (cn.play.dserv.CheckTool); not the vendor's
 * code. Only the members this app calls. There is no exit page to show, so exit confirms at once
 * through the caller's ExitCallBack; more has no game list to open and does nothing.
 */
package cn.play.dserv;

import android.content.Context;

public class CheckTool {

	public static void exit(Context context, ExitCallBack callBack) {
		if (callBack != null) {
			callBack.exit();
		}
	}

	public static void more(Context context) {
	}
}
