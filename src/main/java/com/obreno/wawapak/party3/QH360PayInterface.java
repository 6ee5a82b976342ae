/*
 * Contract for the 360 SDK helper covering init, register, login, anti-addiction, account
 * switching, token and user id storage, logout, forum access and payment. It also gets the app id
 * and gets or sets a stored password string.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface QH360PayInterface {
	
	/*360 SDK*/
	 void qh360init(Context context );
	 void qh360Register(Context context);
	 void qh360Login(Context context);
	 void qh360_Anti_Addiction(Context context);
	 void qh360_switch_account(Context Context);
	 void qh360_destroy(Context Context);
	 void qh360_set_token(String string);
	 void qh360_set_userid(String string);
	 void qh360logout(Context context);
	 void qh360Bbs(Context context);
	 /**
	  * Pay takes the purchase URL, app name, price and callback URL as strings, together with the
	  * user's open id.
	  */
	 void qh360Pay(Context context,String buyUrl,String appName,String price,String callBackUrl,String openid);  
	 String getAppID();
	 String qh360_get_wawaPassWord();
	 void qh360_set_waWaPassWord(String mPassWord);
}
