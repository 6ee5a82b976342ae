/*
 * Declares a parameterless initApp and a logon that takes a Context.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface LeDouInterface {
	
	public void initApp();
	
	public void logon(Context context);

	
}
