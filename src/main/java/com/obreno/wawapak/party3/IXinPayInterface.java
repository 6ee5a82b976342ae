/*
 * Declares Activity init and payment with a ChargeMenu and memo, plus onActivityResult so the host
 * Activity can forward the results it gets back.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Intent;

import com.obreno.wawapak.scene.ChargeMenu;

public interface IXinPayInterface {
	
	public void init(Activity activity);
	
	public void pay(Activity activity, ChargeMenu charge, String memo);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
