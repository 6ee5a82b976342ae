/*
 * Declares a single call, onLine, which takes a pay code string.
 */
package com.obreno.wawapak.party3;

public interface FuHaoInterface {
	public void onLine(String paycode);
}
