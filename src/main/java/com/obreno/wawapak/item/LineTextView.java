/*
 * A TextView that, after its normal drawing, paints three adjacent slanted lines across itself in
 * a color taken from resources.
 */
package com.obreno.wawapak.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;

public class LineTextView extends TextView {
	private Paint mPaint;

	public LineTextView(Context context) {
		super(context);
	}

	public LineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(getResources().getColor(R.color.chargecenter_buy_info_old));

		// With a height of 40, the lines run from y 25, 26 and 27 at the left edge to y 14, 15 and
		// 16 at the right, so they rise from left to right.
		canvas.drawLine(0, getHeight() - 15, getWidth(), 14, mPaint);
		canvas.drawLine(0, getHeight() - 14, getWidth(), 15, mPaint);
		canvas.drawLine(0, getHeight() - 13, getWidth(), 16, mPaint);
	}
}
