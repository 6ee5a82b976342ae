/*
 * Draws one string at the child's scaled position, with an optional outline. When a border is set,
 * the text is first drawn eight times with borderPaint, shifted by borderWidth in the four axis
 * and four diagonal directions. The main pass with mPaint then goes on top. The constructor fixes
 * the screen scale type to NO_CHANGE and turns antialiasing on, and the size getters measure the
 * current content with PaintUtil.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.util.PaintUtil;

/**
 * 简易文字框
 * **/
public class SimpleTextChild extends ChildObject {
	private String content = "文字框";
	private int borderWidth, borderColor;
	private Paint borderPaint;
	
	public SimpleTextChild(Context context) {
		super(context);
		borderPaint = new Paint();
		setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		setAntialias(true);
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn while fully transparent; the matrix and draw filter set below are reset
		// afterwards so they do not carry into later drawing.
		if (getAlpha() == 0 || canvas == null)
			return;
		canvas.setDrawFilter(ALIAS_DrawFilter);
		canvas.setMatrix(matrix);
		
		if (borderWidth > 0) {
			// borderPaint copies text size and stroke width from mPaint on every draw, so the
			// outline follows later paint changes. Example: borderWidth 2 at x 100 draws copies at
			// 98 and 102.
			borderPaint.setColor(borderColor);
			borderPaint.setTextSize(mPaint.getTextSize());
			borderPaint.setStrokeWidth(mPaint.getStrokeWidth());
			float textWidth = mPoint.x * X_SCALE_D;
			float textHeight = mPoint.y * Y_SCALE_D;
			canvas.drawText(content, textWidth - borderWidth, textHeight, borderPaint);
			canvas.drawText(content, textWidth + borderWidth, textHeight, borderPaint);
			canvas.drawText(content, textWidth, textHeight - borderWidth, borderPaint);
			canvas.drawText(content, textWidth, textHeight + borderWidth, borderPaint);
			
			canvas.drawText(content, textWidth + borderWidth, textHeight + borderWidth, borderPaint);
			canvas.drawText(content, textWidth - borderWidth, textHeight - borderWidth, borderPaint);
			canvas.drawText(content, textWidth + borderWidth, textHeight - borderWidth, borderPaint);
			canvas.drawText(content, textWidth - borderWidth, textHeight + borderWidth, borderPaint);
		}
		canvas.drawText(content, mPoint.x * X_SCALE_D, mPoint.y * Y_SCALE_D, mPaint);
		canvas.setMatrix(null);
		canvas.setDrawFilter(null);
	}
	
	public void setBorder(int width, int color) {
		borderWidth = width;
		borderColor = color;
	}
	
	public void setText(String c) {
		content = c;
	}
	
	public String getText() {
		return content;
	}
	
	public void setPaint(Paint p) {
		mPaint = p;
		// The new paint gets the child's colour filter applied, so replacing the paint keeps that
		// filter.
		mPaint.setColorFilter(mColorFilter);
	}
	
	public int getWidth() {
		return PaintUtil.getStringWidth(content, getPaint());
	}
	public int getHeigth() {
		return (int) PaintUtil.getFontHeigth(getPaint());
	}
}
