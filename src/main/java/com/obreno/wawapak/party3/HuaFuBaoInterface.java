/*
 * Declares a charge call taking an Activity, an order string and a ChargeMenu, plus
 * onActivityResult for forwarding the host Activity's results.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Intent;

import com.obreno.wawapak.scene.ChargeMenu;

public interface HuaFuBaoInterface {
	public void charge(Activity c,String order,ChargeMenu charge);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
}
