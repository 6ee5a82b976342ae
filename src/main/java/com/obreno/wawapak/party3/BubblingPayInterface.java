/*
 * Declares login and payment setup, and resume, pause, destroy and configuration-change hooks. It
 * also declares a login-state query, an app-id getter, an update check and a recharge call that
 * returns an int.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.res.Configuration;

public interface BubblingPayInterface {
	public boolean isLogon();

	public void bubblingLoginInit(Activity activity);

	public void bubblingLogin(Activity activity);

	public void bubblingPayInit(Activity activity);

	public void bubblingPayonResume(Activity activity);

	public void bubblingPayonPause(Activity activity);

	public void bubblingPayDestroy();

	/**
	 * Takes a count, an account, a numeric long password and an order string; the meaning of the
	 * int result is up to each implementor.
	 */
	public int recharge(int count, Activity a,String account, long password, String orderString);

	public int getAppId();

	public void onConfigurationChanged(Activity a,Configuration newConfig);

	public void CheckUpdate(Activity activity);
}
