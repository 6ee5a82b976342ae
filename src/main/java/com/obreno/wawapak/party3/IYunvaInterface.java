/*
 * Declares a single call, go2Yunva, which takes the current Activity.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface IYunvaInterface {
	public void go2Yunva(Activity activity);
}
