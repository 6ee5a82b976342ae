/*
 * Contract for the ZhiDian helper: SDK init, login, logout of one or all accounts, web view, and
 * finish. Party3Util.quit calls its logout.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

public interface ZhiDianInterface {
	
    void initSDK(Context context);

    void login(Context context);

    void logout(Activity context);

	void logoutAll(Activity context);

    void showWebView(Context context);

    void finish(Context context);
	
}
