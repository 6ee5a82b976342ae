/*
 * Contract for the Yaya helper: logon, charge by user id and flag, and personal centre.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface YayaInterface {
	
	
    void logon(Activity context);
	
	public void charge(String UserId , int flag);
	
	public void personCenter(Activity activity);	

}
