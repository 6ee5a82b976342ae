/*
 * Declares Context-based app init and a purchase that takes an int price, a ChargeMenu and a
 * product id.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface CTSMEgameInterface {
	
	public void initApp( Context context );		
	
	public void ctsmsPay(Context context, int price, ChargeMenu charge, String productid );
	
}
