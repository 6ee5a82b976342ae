/*
 * Shows a bitmap that opens horizontally from the image's right edge. curSpreadX sets how many
 * pixel columns are drawn. spreadto animates it on a background thread that draw and getWidth
 * read.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.galvavio.game.objects.ChildObject;

public class SpreadChild extends ChildObject{
	private float curSpreadX = 0;
	private boolean isruning = false;
	public SpreadChild(Context context) {
		super(context);
		mContext = context;
	}
	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			if (isAntialias) {
				canvas.setDrawFilter(ALIAS_DrawFilter);
			}
			synchronized (Bitmaps) {
				canvas.setMatrix(matrix);
				if (Bitmaps.size() > 0
						&& Bitmaps.get(bitmapIndex) != null
						&& !Bitmaps.get(bitmapIndex).isRecycled()) {
					// The source rectangle is the rightmost curSpreadX columns of the frame. The
					// destination is just as wide, starting at the scaled position, with the
					// bitmap's own height.
					Rect src = new Rect(
							(int) (Bitmaps.get(bitmapIndex).getWidth()-curSpreadX),
							(int) (0),
							Bitmaps.get(bitmapIndex).getWidth(),
							Bitmaps.get(bitmapIndex).getHeight());
					Rect dst = new Rect(
							(int) (mPoint.x * X_SCALE_D),
							(int) (mPoint.y * Y_SCALE_D),
							(int) (mPoint.x * X_SCALE_D + curSpreadX),
							(int) (mPoint.y * Y_SCALE_D)
									+ (Bitmaps.get(bitmapIndex).getHeight()));
					canvas.drawBitmap(Bitmaps.get(bitmapIndex), src, dst,
							mPaint);
				}
				canvas.setMatrix(null);
			}
			canvas.setDrawFilter(null);
		}
	}
	@Override
	public int getWidth() {
		// Reports the revealed width, not the bitmap's width, so layouts follow the animation.
		return (int)curSpreadX;
	}
	public void spreadto(float startX, final float stopX, int time){
		curSpreadX = startX;
		// Equal start and stop, or a non-positive time, jumps straight to stopX without a thread.
		if(stopX == startX || time <= 0){
			curSpreadX = stopX;
			return;
		}
		// Steps are 10 ms apart. For example, spreadto(0, 300, 1000) gives t=100 steps of speed 3
		// pixels each.
		int t = time/10;
		final float speed = (stopX - startX) / t;
		// While a thread is already running, only curSpreadX is reset to startX. The running loop
		// keeps its own speed and stopX.
		if(!isruning){
			isruning = true;
			new Thread(new Runnable() {	
				@Override
				public void run() {
					// Stops once the value reaches or passes stopX in the direction of speed, so
					// the last step may overshoot stopX.
					while(((speed > 0) && (curSpreadX < stopX))
							|| ((speed < 0) && (curSpreadX > stopX))){
						curSpreadX += speed;
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					isruning = false;
				}
			}).start();
		}
		
	}
}
