/*
 * Contract for the Sina helper: login, init, logout, charge by goods name, price and body, and
 * account switching. Activity results are forwarded to it.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Intent;

public interface SinaInterface {
	
	void login(Activity mContext);
	
	void initApp(Activity context);
	
	void logout();
	
	void charge(String goodName,int goodPrice,String goodBody);
	
	void switchAccount(Activity mContext);
	
	void onActivityResult(int requestCode, int resultCode, Intent data);

}
