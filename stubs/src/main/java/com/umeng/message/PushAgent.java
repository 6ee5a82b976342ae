/*
 * Plain stand-in for the Umeng push SDK (PushAgent); not the vendor's code.
 * Only the members this app calls. No push service is started and no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	public void onAppStart() {
	}
}
