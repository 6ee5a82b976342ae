/*
 * Contract for the SDK3G helper: init with the application context, quick or full logon, charge by
 * flag and flag text, and logout.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

public interface SDK3GInterface {

	void initSDK(Context applicationContext);

	void quickLogon(Activity mContext);

	void logon(Activity mContext);

	void charge(Context mContext, int sendflag, String flagInfo);

	void logout();
	
}
