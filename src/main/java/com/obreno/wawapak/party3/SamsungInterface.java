/*
 * Contract for the Samsung helper: init and purchase of a ChargeMenu.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface SamsungInterface {

	void initApp(Activity context);
	
	void purchase(ChargeMenu menu);
}
