/*
 * Plain stand-in for the China Telecom egame statistics SDK (EgameAgent); not the vendor's code.
 * Only the members this app calls. Nothing is recorded: both calls do nothing.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
