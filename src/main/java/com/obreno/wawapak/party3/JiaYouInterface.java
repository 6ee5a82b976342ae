/*
 * Declares init with a Context and a devID string, and a charge taking an order number, an int
 * price and a pay type.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface JiaYouInterface {
	public void initSDK(Context context,String devID);

	public void charge(String orderNo, int ddPrice, int payType);
}
