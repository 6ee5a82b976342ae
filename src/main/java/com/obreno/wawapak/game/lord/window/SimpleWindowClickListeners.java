/*
 * Declares a confirm and cancel callback pair for a window.
 */
package com.obreno.wawapak.game.lord.window;

public interface SimpleWindowClickListeners {
	void confirm();
	void cancel();
}
