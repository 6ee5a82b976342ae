/*
 * Contract for the Snail helper: app init and un-init, login, logout, and pause and resume
 * callbacks.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface SnailInterface {

	void initApp(Activity mContext);

	void login(Activity mContext);

	void logOut(Activity mContext);

	void unInitApp(Activity mContext);

	void snailPause() ;
	void snailResume();
	
}
