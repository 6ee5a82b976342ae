/*
 * Declares Context-based SDK init and sendCTSMS, which takes a ChargeMenu and memo rather than raw
 * prices.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface LTSMSInterface {
	public void initSDK(Context context);
	public void sendCTSMS(ChargeMenu course, String memo);
}
