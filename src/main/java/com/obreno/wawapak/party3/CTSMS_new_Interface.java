/*
 * Declares Context-based init and an SMS send whose arguments are the int product id first, then
 * the price.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface CTSMS_new_Interface {
	public void initApp(Context mainContext );		
	
	public void sendCTSMS(int productid, int price);
}
