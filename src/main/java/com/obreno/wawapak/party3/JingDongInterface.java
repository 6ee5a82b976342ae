/*
 * Declares init that takes both a Context and an Activity, exit, logout, and a charge given an int
 * wawaNum.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

public interface JingDongInterface {
	
	public void init(Context context,Activity activity);
	
	public void exitGame();
	
	public void charge(Context context,int wawaNum);
	
	public void logout(Activity activity);

}
