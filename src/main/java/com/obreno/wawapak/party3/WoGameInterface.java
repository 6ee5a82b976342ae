/*
 * Contract for the WoGame helper: init, login, logout, account switch, personal centre, and user
 * avatar, nickname and account.
 */
package com.obreno.wawapak.party3;

import android.content.Context;
import android.graphics.Bitmap;

public interface WoGameInterface {


    void switchAccount();

    Bitmap getHeadIcon();

    String getNickName();

    String getUserAcct();

    void login();

    void logout();

	void initApp(Context context);

	void personCenter(Context context);

}
