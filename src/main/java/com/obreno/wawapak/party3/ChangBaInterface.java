/*
 * Declares account setup, login, fast login, account change and destroy, plus getters for user id,
 * gender, nickname, a user Bitmap and a bitmap string.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * The abstract modifiers here and on each method are already implicit in Java interfaces and
 * change nothing.
 */
public abstract interface ChangBaInterface {
	public abstract void initCBData(Activity activity);

	public abstract void onCBLogin();

	public abstract void onCBFastLogin();

	public abstract void ChangeCBAccount();

	public abstract void onCBDestroy();

	public abstract String getCBUserId();

	public abstract String getCBUserGender();

	public abstract String getCBNickName();

	public abstract Bitmap getCBUserBitmap();

	public abstract String getBitmapString();
}
