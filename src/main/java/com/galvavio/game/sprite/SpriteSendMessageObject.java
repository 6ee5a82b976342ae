/*
 * Pairs a size type, one of the TYPE_ constants from S to XXL, with a position given at
 * construction. Both are read-only through getters, and the Point is returned as stored, not
 * copied.
 */
package com.galvavio.game.sprite;

import android.graphics.Point;

public class SpriteSendMessageObject {

	public static final int TYPE_S= 0;
	public static final int TYPE_M = 1;
	public static final int TYPE_L = 2;
	public static final int TYPE_XL = 3;
	public static final int TYPE_XXL = 4;
	private Point mPostion;
	private int mType;

	public SpriteSendMessageObject(int type, Point position) {

		mPostion = position;
		mType = type;
	}

	public Point getPositon() {
		return mPostion;
	}

	public int getType() {
		return mType;

	}
}
