/*
 * Declares a charge call with an Activity, ChargeMenu and memo, plus an onActivityResult hook for
 * forwarding the host Activity's results.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Intent;

import com.obreno.wawapak.scene.ChargeMenu;

public interface CTShopInterface {
	
	public void charge(Activity  context, ChargeMenu chargeMenu, String memo);
	 
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
}
