/*
 * Declares init with a Context, and login and logout calls that each need an Activity.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

public interface CTASdkInterface {
	public void init(Context context);
	public void login(Activity context);
	public void logout(Activity context);
}
