/*
 * Declares one callback, onDaMaiCreate, which receives an Activity.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface DaMaiCountInterface {
	public void onDaMaiCreate(Activity activity);
}
