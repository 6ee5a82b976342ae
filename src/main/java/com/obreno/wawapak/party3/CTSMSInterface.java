/*
 * Declares one purchase call that takes an int price and a product id string, with no Context.
 */
package com.obreno.wawapak.party3;

public interface CTSMSInterface {
	
	public void ctsmsPay(int price, String productid );
	
}
