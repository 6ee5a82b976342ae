/*
 * Plain stand-in for the China Mobile game billing SDK (cn.cmgame.billing.api.GameInterface);
 * not the vendor's code. Only the members this app calls.
 * It never bills: doBilling answers "failed" (2) through the caller's IPayCallback, and
 * initializeApp answers "login failed" (22) through the ILoginCallback. Success codes
 * (pay 1, login 1/2) are never produced.
 */
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {

	/** Pay result given to IPayCallback: the billing did not take place. */
	private static final int BILLING_FAILED = 2;
	/** Login result given to ILoginCallback: login failed. */
	private static final int LOGIN_FAILED = 22;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface ILoginCallback {
		void onResult(int resultCode, String userId, Object obj);
	}

	/**
	 * No billing service here, so the SDK's own sound setting is left on.
	 */
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Activity activity, int useSms, int repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		if (callback != null) {
			callback.onResult(BILLING_FAILED, billingIndex, null);
		}
	}

	public static void initializeApp(Activity activity, String gameName, String provider,
			String serviceTel, String loginNo, ILoginCallback callback) {
		if (callback != null) {
			callback.onResult(LOGIN_FAILED, "", null);
		}
	}

	public static void exitApp() {
	}
}
