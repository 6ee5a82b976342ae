/*
 * Declares login, quit and report-mode calls, per-account play, lost and gain records keyed by
 * account and server with long amounts, and pause and resume hooks.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface DataEyeInterface {
	public void login();
	public void play(String account, String server, long dd, long cash, long coin);
	public void lost(String account, String server, long dd, long cash);
	public void gain(String account, String server, long dd, long cash);
	
	public void quit() ;
	
	public void setReportMode() ;
	
	public void onPause(Activity activity) ;
	
	public void onResume(Activity activity) ;
}
