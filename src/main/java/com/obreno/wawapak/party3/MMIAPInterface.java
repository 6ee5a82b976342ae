/*
 * Declares init, which receives an Activity, a Context, the app id, key, channel id and a
 * ChargeMenu, and a purchase by pay code.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface MMIAPInterface {
	public void initApp(Activity gameActivity, Context mainContext,String appId, String appKey,String channelID, ChargeMenu charge );

	public void purchase(Context instanceWawaPak ,String paycode, ChargeMenu charge);

}
