/*
 * Declares login and logout calls, each taking an Activity.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface LewaInterface {
	public void  login(Activity c);

	public void  logout(Activity c);


}
