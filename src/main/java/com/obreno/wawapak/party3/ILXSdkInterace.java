/*
 * Declares the same init, pay and exit calls as ILXDjSdkInterace, plus an Activity-based logon
 * step.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface ILXSdkInterace {
	
	public void initSdk(Activity activity);
	public void logon(Activity activity);
	public void pay(Activity activity, ChargeMenu charge, String memo);
	public void exitGame();
}
