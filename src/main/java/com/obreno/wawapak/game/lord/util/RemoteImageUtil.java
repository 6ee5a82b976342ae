/*
 * Maps the current screen width to a size value for a given remote image kind, falling back to 4
 * for unknown kinds.
 */
package com.obreno.wawapak.game.lord.util;

import com.obreno.wawapak.scene.WaWaSystem;

public class RemoteImageUtil {
	public static final int LEVEL_TEXT = 1;
	public static final int HEAD = 2;

	public static int getImageSize(int imgType) {
		int cutNum = 4;
		
			switch (imgType) {
			case LEVEL_TEXT:
				// Only the exact widths 800, 854, 480 and 320 change the value; any other width
				// keeps the default 4.
				if (WaWaSystem.screenWidth == 800
						|| WaWaSystem.screenWidth == 854 ) {
					cutNum = 4;
				} else if (WaWaSystem.screenWidth == 480) {
					cutNum = 1;
				} else if (WaWaSystem.screenWidth == 320) {
					cutNum = 1;
				}
				break;
			case HEAD:
				// Width 320 matches the 320–480 range first and gets 4, so only widths below 320
				// get 3; widths such as 720 or 1080 get 8.
				if (WaWaSystem.screenWidth == 800
						|| WaWaSystem.screenWidth == 854) {
					cutNum = 6;
				} else if (WaWaSystem.screenWidth <= 480
						&& WaWaSystem.screenWidth >= 320) {
					cutNum = 4;
				} else if (WaWaSystem.screenWidth <= 320) {
					cutNum = 3;
				}else {
					cutNum = 8;
				}
				break;
			default:
				break;
			}
		
		return cutNum;
	}
}
