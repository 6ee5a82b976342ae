/*
 * Declares app init with an id, a charge call taking a pay code and key, game exit, and setters
 * for key and user id.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface CMInterface {
	
	public void charge(Activity activity, String paycode,String key);
	
	public void initApp(Activity activity,String id);
	
	public void exitGame(Activity activity);
	
	public void setmKey(String key);
	
	public void setmUserId(String id);
}
