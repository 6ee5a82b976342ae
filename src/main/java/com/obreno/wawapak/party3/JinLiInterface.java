/*
 * Declares Activity init and logout, a charge by pay code, and getOrderID, which takes a
 * ChargeMenu yet returns nothing.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface JinLiInterface {

	public void initApp(Activity activity);

	public void charge(Activity c, String paycode);

	public void getOrderID(Activity c, ChargeMenu course);

	public void logout(Activity activity);

}
