/*
 * Declares Activity-based login, account switching and payment. Its onActivityResult hook has the
 * same parameters as Android's Activity callback, so a host Activity can forward its results.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Intent;

import com.obreno.wawapak.scene.ChargeMenu;

public interface BuBuGaoInterface {
	public void login(Activity activity);
	
	public void switchAcount(Activity activity);
	
	public void pay(Activity activity,ChargeMenu charge,String orderInfo);	
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
