/*
 * Contract for the WoGame1 helper: init, login, account switch, user avatar, nickname and account,
 * cleanup, and a callback hook.
 */
package com.obreno.wawapak.party3;

import android.content.Context;
import android.graphics.Bitmap;

public interface WoGame1Interface {
	
	void switchAccount(Context context);
	
	Bitmap getHeadIcon();

	String getNickName();

	String getUserAcct();

	void login();
	
	void Init(Context context);
	
	void recyle(Context context); 
	
	void recallBack();
	
}
