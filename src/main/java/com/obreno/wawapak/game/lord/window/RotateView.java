/*
 * Draws a bitmap centred on the screen and, while started, turns it 5 degrees each time at least
 * 50 ms have passed since the last step. The rotation advances only when this view is redrawn,
 * since it never asks for a redraw itself.
 */
package com.obreno.wawapak.game.lord.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.obreno.wawapak.scene.WaWaSystem;

public class RotateView extends View {
	long curTime, lastTime;
	int rotate;
	private Bitmap bitmap;
	float w = -1, h = -1;
	boolean isRun = false;
	public RotateView(Context context) {
		super(context);
	}
	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public RotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void start(){
		isRun = true;
	}
	public void stop(){
		isRun = false;
	}
	public void setDrawBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Offsets of minus half the size centre the image on the origin; integer division means a
		// 101-pixel width gives -50.
		w = -bitmap.getWidth()/2;
		h = -bitmap.getHeight()/2;
	}
	protected void onDraw(Canvas canvas) {
		curTime = System.currentTimeMillis();
		canvas.save();
		if(this.bitmap!=null){
			// Centres on WaWaSystem's screen size, not on this view's own bounds.
			canvas.translate(WaWaSystem.screenWidth/2, WaWaSystem.screenHeight/2);
			if(isRun && curTime - lastTime >= 50){
				rotate += 5;
				// Wrapping after 100 full turns keeps the angle bounded without changing the drawn
				// orientation.
				if(rotate >= 360* 100){
					rotate -= 360* 100;
				}
				lastTime = curTime;
			}
			canvas.rotate(rotate);
			// 以屏幕中心为原点绘制图片
			canvas.drawBitmap(bitmap, w, h, null);
		}
		canvas.restore();
	}
}
