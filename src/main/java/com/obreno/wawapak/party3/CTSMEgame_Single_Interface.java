/*
 * Declares the same init, priced purchase, more-games and exit calls taking a Context, plus
 * onResume and onPause hooks that take the host Activity so lifecycle events can be forwarded.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface CTSMEgame_Single_Interface {
	
	public void initApp( Context context );		
	
	public void ctsmsPay(Context context, int price, ChargeMenu charge, String productid );
	
	public void moreGame(Context context);
	
	public void exit(Context context);
	
	public void onResume(Activity a);
	
	public void onPause(Activity a);
	
}
