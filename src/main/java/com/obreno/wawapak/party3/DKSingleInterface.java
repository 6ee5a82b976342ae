/*
 * Declares application-level setup taking a Context, two Activity init calls, pause and resume
 * hooks, and game exit. Its pay call carries an int id, a ChargeMenu and an outgoing trade id.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface DKSingleInterface {
	
	public void initFrontiaApplication(Context context);
	public void initSDK(Activity activity);
	public void pinxuanSDKInit(Activity activity);
	public void pinxuanOnpause(Activity activity);
	public void dkOnResume(Activity activity);
	public void dkOnPause(Activity activity);
	public void exitGame(Activity activity);
	public void pay(Activity activity, int id, ChargeMenu chargeMenu, String outTradeId);
	
}
