/*
 * Declares a charge taking an Activity, a count, a link string and a ChargeMenu, and a status
 * setter keyed by an int goods id.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface LinkInterface {
	public void charge(Activity activity,int count,String link,ChargeMenu chargemenu);
	
	public void setGoodPayStatus(int pGoodId);
}
