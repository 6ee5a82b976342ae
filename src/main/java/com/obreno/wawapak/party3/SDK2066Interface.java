/*
 * Contract for the SDK2066 helper: init, logon, charge of a menu for a user id, and logout.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface SDK2066Interface{

	void initSDK(Activity context);

	void logon(Activity context );

	void charge(Activity context , String userID , ChargeMenu menu );

	void logout(Activity context);

}
