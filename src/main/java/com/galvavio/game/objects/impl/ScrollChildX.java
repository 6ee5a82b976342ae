/*
 * Scrolls a sprite's view sideways across its frame sheet. playing() grows a fractional percent
 * each tick, and drawNormalBitmap() shifts both the canvas translation and the clip rectangle by
 * that fraction of a frame width. The visible window therefore slides across neighbouring frames
 * while the sprite keeps its screen position.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

public class ScrollChildX extends AnimationSingleChild {
	
	// 精灵X轴滚动
	public ScrollChildX(Context context) {
		super(context);
	}
	
	float percent = 0;
	
	protected void drawNormalBitmap(Canvas canvas) {
		canvas.save();
		canvas.setMatrix(matrix);
	
		  // The translation subtracts the same offset that getClipRect adds, so the clipped window
		  // always lands at the sprite position. Example: frame 0, item width 100, percent 0.5
		  // gives a clip of x 50..150, drawn starting at mPoint.x * X_SCALE_D.
		  canvas.translate(mPoint.x * X_SCALE_D - currBpPosX * getItemBpWith()
		    					- (int) (getItemBpWith() * 1f * percent), mPoint.y
		    					 * Y_SCALE_D - currBpPosY * getItemBpHeight()); 
	 	
		canvas.clipRect(getClipRect(percent)); // 剪接区域  
		canvas.drawBitmap(Bitmaps.get(bitmapIndex), 0, 0, mPaint);
		canvas.setMatrix(null);
		canvas.restore();
	}
	
	protected RectF getClipRect(float percent) {
		int moveX = (int) (getItemBpWith()  * 1f * percent);
		return new RectF(currBpPosX * getItemBpWith() +moveX, currBpPosY * getItemBpHeight(),
					 (currBpPosX + 1) * getItemBpWith()  + moveX, (currBpPosY + 1)
								* getItemBpHeight()); 
	}
	protected void playing() {
		if (!isStop) { // 判断该sprite是否正在播放
			if (currBpPosX == startX)
				startPlay(); // 开始播放事件函数，重写该函数获得开始播放事件
			synchronized (Bitmaps) {
				// percent grows by 0.1 per tick until frame plus percent reaches endX - 1; percent
				// is reset when playback restarts.
				if (currBpPosX + percent < endX - 1) {
					percent +=  0.1f; 
				} else {
					if (!isLoop)
						stop();
					// currBpPosX is never advanced here, so with startX 0 and endX 3 the end comes
					// after about 20 ticks, once percent nears 2.
					currBpPosX = startX;
					percent = 0;
					endPlay(); // 结束播放事件函数，重写该函数获得结束播放事件
				}
			}
		}
	}
}
