/*
 * Contract for the PinXuan helper: SDK setup, application-level initialisation and exit.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

public interface PinXuanInterface {
	
	void initSDK(Activity context);
	void initFrontiaApplication(Context applicationContext);
	void exitPinXuan(Activity context);
	
}
