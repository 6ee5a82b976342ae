/*
 * Declares Activity-based SDK init, payment with a ChargeMenu and memo, and a parameterless exit.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface ILXDjSdkInterace {
	
	public void initSdk(Activity activity);
	public void pay(Activity activity, ChargeMenu charge, String memo);
	public void exitGame();
}
