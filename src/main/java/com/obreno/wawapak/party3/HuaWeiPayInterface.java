/*
 * Declares init, login, logout, payment with a ChargeMenu and memo, and resume, pause and destroy
 * hooks; every method takes the host Activity.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface HuaWeiPayInterface {
	public void huaweiInit(Activity activity);
	
	public void login(Activity activity);
	
	public void pay(Activity activity, ChargeMenu charge , String memo);
	
	public void logout(Activity activity);
	
	public void HWOnResume(Activity activity);
	
	public void HWOnPause(Activity activity);
	
	public void HWOnDestory(Activity activity);
}
