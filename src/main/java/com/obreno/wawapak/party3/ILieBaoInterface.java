/*
 * Declares init and login calls, each taking an Activity.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface ILieBaoInterface {
	public void init(Activity activity);
	
	public void login(Activity c);
}
