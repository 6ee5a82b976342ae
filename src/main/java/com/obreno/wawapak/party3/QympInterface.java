/*
 * Contract for the Qymp helper, which needs only an application init call.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface QympInterface{

	void initApp(Context context);

}
