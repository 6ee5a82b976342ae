/*
 * Defines the contract for an element that paints itself onto a Canvas, whose alpha, color filter,
 * draw filter, scale and final bounds are set by the view hosting it, with recycle to release its
 * resources.
 */
package com.example.testanimation.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public interface IDrawable {
	
	/**
	 * A 1x1 alpha-only bitmap, created once when the interface is loaded and shared by every user
	 * of this constant.
	 */
	public static Bitmap NULL_BG = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
	/** 位图抗锯齿*/
	public static PaintFlagsDrawFilter	ALIAS_DrawFilter	= new PaintFlagsDrawFilter(0 // 有锯齿
																						, Paint.FILTER_BITMAP_FLAG
																								| Paint.ANTI_ALIAS_FLAG); // 取消锯齿抗锯齿

	/**
	 * 设置透明度
	 * 
	 * @param alpha 透明度
	 */
	public abstract void setAlpha(int alpha);

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void onDraw(Canvas canvas);

	public abstract void setColorFilter(ColorFilter filter);

	/**
	 * 提供上层最终指定view的宽度和高度
	 */
	public abstract void setBound(int _w, int _h);

	public abstract void setDrawFilter(DrawFilter dr);

	/**
	 * Releases whatever the implementation holds; callers should not draw the object afterwards.
	 */
	public abstract void recycle();

	public abstract void scale(float scaleX, float scaleY);

	public abstract Matrix getMatrix();

}
