/*
 * Draws a filled rounded rectangle with mPaint, which defaults to half-transparent grey with
 * corner radii of 5. mRect must be set by setRect or setBoundary before draw or any size query.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;

public class RectChild extends ChildObject {

	RectF mRect;

	float rx = 5.0f, ry = 5.0f;

	public RectChild(Context context) {
		super(context);
		mPaint.setColor(0x7f7f7f7f);
		setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			// The color filter and matrix apply only to this rectangle and are cleared afterwards
			// so they don't carry over to later draws.
			mPaint.setColorFilter(mColorFilter);
			canvas.setMatrix(matrix);
			canvas.drawRoundRect(mRect, rx, ry, mPaint);
			canvas.setMatrix(null);
			mPaint.setColorFilter(null);
		}
	}

	public void setColor(int color) {
		mPaint.setColor(color);
	}

	public void setRect(RectF r) {
		this.mRect = r;
	}

	public void setCornerRadius(float rx, float ry) {
		this.rx = rx;
		this.ry = ry;
	}

	public void setBoundary(int l, int t, int r, int b) {
		mRect = new RectF(l, t, r, b);
	}

	@Override
	public int getWidth() {
		return (int) mRect.width();
	}

	@Override
	public int getHeigth() {
		return (int) mRect.height();
	}

	@Override
	public Rect getRect() {
		// Float edges are truncated toward zero; for example, 10.7 becomes 10.
		return new Rect((int) mRect.left, (int) mRect.top, (int) mRect.right, (int) mRect.bottom);
	}

}
