/*
 * Plain stand-in for the China Telecom egame pay SDK (EgamePay); not the vendor's code.
 * Only the members this app calls. It never bills: every pay ends in the listener's payFailed
 * with error -1 (service unavailable); paySuccess is never called.
 */
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public class EgamePay {

	/** Error given to payFailed: no pay service in this build. */
	private static final int ERROR_UNAVAILABLE = -1;

	public static void init(Context context) {
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		if (listener != null) {
			listener.payFailed(params, ERROR_UNAVAILABLE);
		}
	}
}
