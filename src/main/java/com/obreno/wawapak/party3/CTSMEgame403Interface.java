/*
 * Declares app init, a priced purchase tied to a ChargeMenu and product id, a more-games entry and
 * exit; every method takes a Context.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface CTSMEgame403Interface {
	public void initApp( Context context );		
		
	public void ctsmsPay(Context context, int price, ChargeMenu charge, String productid );
		
	public void moreGame(Context context);
		
	public void exit(Context context);	
}
