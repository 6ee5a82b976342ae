/*
 * Callback that gets a drag's start and end coordinates and TouchBox's direction code.
 */
package com.galvavio.game.objects.touchcontrol;

public interface TouchControlListener {
	public void operate( int sx,int sy, int ex,int ey,int type);
}
