/*
 * Plain stand-in for the Umeng game analytics SDK (UMGameAgent); not the vendor's code.
 * Only the members this app calls. Nothing is recorded or sent: every call does nothing.
 */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String value) {
	}

	public static void pay(double money, double coin, int source) {
	}

	public static void pay(double money, String item, int number, double price, int source) {
	}

	public static void buy(String item, int number, double price) {
	}

	public static void use(String item, int number, double price) {
	}

	public static void startLevel(String level) {
	}

	public static void failLevel(String level) {
	}

	public static void finishLevel(String level) {
	}
}
