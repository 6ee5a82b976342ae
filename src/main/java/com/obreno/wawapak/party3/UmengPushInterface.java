/*
 * Contract for the UMeng push helper: init, plus a call made when the app starts.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface UmengPushInterface {
	
	void init(Context context);
	
	void onAppStart(Context context);
	
}
