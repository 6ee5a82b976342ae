/*
 * Declares Context-based init and a pay call taking an Activity, a ChargeMenu instance and an
 * order string.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface DaoDaoInterface {
	public void init(Context context);
	public void pay(Activity activity,ChargeMenu instance, String orderInfo);
}
