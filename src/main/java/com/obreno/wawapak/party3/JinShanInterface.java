/*
 * Declares init and uninit, login with a haveProps flag, logout, and payment carrying a ChargeMenu
 * and order info.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface JinShanInterface {
	
	public void initApp(Activity a);
	
	public void login(boolean haveProps);
	
	public void loginOut();
	
	public void pay(Activity a,ChargeMenu chargeMenu,String orderInfo);
	
	public void unInitApp();

}
