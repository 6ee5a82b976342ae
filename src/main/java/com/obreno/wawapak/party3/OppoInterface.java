/*
 * Declares Context init, an Activity logon and pause hook, and a fixed payment with a ChargeMenu
 * and order number. It also declares parameterless user-info, account-change and sprite calls.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface OppoInterface {
	
	public void initSDK(Context c);
	
	public void logon(Activity activity);
	
	public void callFixedKebiPayment(Activity activity,ChargeMenu course,String orderNo);
	
	public void getUserInfo();
	
	public void changeAccount();
	
	public void showSprite();
	
	public void onOppoPause(Activity activity);


}
