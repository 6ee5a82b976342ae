/*
 * Declares two operations with no result: init, which takes an Android Context, and a
 * parameterless load.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface AiDianInterface {
	public void init(Context context);
	public void load();
}
