/*
 * Contract for a popup that can be built, shown over a parent view and closed.
 */
package com.obreno.wawapak.game.lord.window;

import android.view.View;

public interface WindowObserver {
	void showWindow(View parent);

	void closeWindow();

	void initWindow();

}
