/*
 * Contract for the TWBilling helper. handleGolgleMessage calls handleTWCharge to start a charge,
 * and handleTWChargeReturn receives the activity result for the same menu.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Intent;

import com.obreno.wawapak.scene.ChargeMenu;

public interface TWBillingInterface {
	
	void initApp(Activity mContext); 
	void handleTWCharge(Activity mContext, ChargeMenu menu);
	void handleTWChargeReturn(int requestCode, int resultCode, Intent intent,ChargeMenu menu);
}
