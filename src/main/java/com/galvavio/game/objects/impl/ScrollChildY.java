/*
 * Scrolls a sprite vertically within each frame, stepping through the frames one by one.
 * playing2() adds 0.3 to percent per tick, and drawNormalBitmap() offsets the translation and the
 * clip by percent times the frame height. After the last frame finishes, isMax sends the next tick
 * to the end branch, and start() clears that flag again.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

public class ScrollChildY extends AnimationSingleChild {

	public ScrollChildY(Context context) {
		super(context);
	}
	
	float percent = 0;
	boolean isMax  = false;
	protected void drawNormalBitmap(Canvas canvas) {
		canvas.save();
		canvas.setMatrix(matrix);
	
		
		  canvas.translate(mPoint.x * X_SCALE_D - currBpPosX * getItemBpWith(), mPoint.y * Y_SCALE_D - currBpPosY * getItemBpHeight()
		  												 - (int) (getItemBpHeight() * 1F * percent)); 
	 	
		canvas.clipRect(getClipRect(percent)); // 剪接区域  
		canvas.drawBitmap(Bitmaps.get(bitmapIndex), 0, 0, mPaint);
		canvas.setMatrix(null);
		canvas.restore();
	}
	
	protected RectF getClipRect(float percent) {
		int moveY = (int) (getItemBpHeight()  * 1f * percent);
		return new RectF(currBpPosX * getItemBpWith(), currBpPosY * getItemBpHeight() + moveY,
								 (currBpPosX + 1) * getItemBpWith() , (currBpPosY + 1) * getItemBpHeight() + moveY); 
	}
	
	
	@Override
	protected void playing() {
		playing2();
	}

	private void playing2() {
		if (!isStop) { // 判断该sprite是否正在播放
			if (currBpPosX == startX)
				startPlay(); // 开始播放事件函数，重写该函数获得开始播放事件
			synchronized (Bitmaps) {
				if (currBpPosX < endX && ! isMax) { 
					percent += 0.3f;
					if(currBpPosX<endX-1){
						// On a middle frame percent runs 0.3, 0.6, 0.9, 1.2, then resets to -1 and
						// moves to the next frame.
						if(percent>=1) {
							percent=-1;
							currBpPosX++;
						}
					}
					else{
						// On the last frame there is no frame switch; scrolling stops once percent
						// climbs back to about 0 or above.
						if(percent>=0) {
							isMax = true;
						}
					}
				} else {
					if (!isLoop)
						stop();
					// Leaves the sprite resting on the last frame with no offset.
					currBpPosX = endX -1;
					percent = 0;
					endPlay(); 
				}
			}
		}
			
	}
	@Override
	public void start() {
		super.start();
		// isMax is cleared only here, so a new run scrolls again instead of dropping straight into
		// the end branch.
		isMax = false;
	}

}
