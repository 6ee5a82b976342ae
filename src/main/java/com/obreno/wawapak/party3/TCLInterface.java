/*
 * Contract for the TCL helper: starts an intent carrying an SMS body.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface TCLInterface {

	void startTCLIntent(Activity mContext, String smsBody);

}
