/*
 * Contract for the WX helper: starts payment of a menu under an order id.
 */
package com.obreno.wawapak.party3;

import com.obreno.wawapak.scene.ChargeMenu;

public interface WXInterface {
	
	void startPay(ChargeMenu menu , String orderId);

}
