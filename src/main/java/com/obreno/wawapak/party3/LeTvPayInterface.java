/*
 * Declares Activity-based init and a charge call carrying a ChargeMenu and a pay code.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface LeTvPayInterface {

	public void charge(Activity activity, ChargeMenu charge, String paycode);

	public void init(Activity activity);

}
