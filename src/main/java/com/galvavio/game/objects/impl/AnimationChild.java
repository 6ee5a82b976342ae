/*
 * Frame-by-frame animation child that steps bitmapIndex through its bitmap list from draw()
 * whenever the current frame's duration has passed. Durations come from mTimeArray. draw()
 * rebuilds it at 160 ms per frame when it is unset or after images are added, and setTimeArray
 * replaces it and clears the rebuild flag. start/stop and setLoop gate playing(), which reports
 * the start and end of each cycle to an optional frame listener.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.objects.ChildObject;

import java.util.Vector;

/**
 * 
 * 描述:这是动画子对象。
 *
 */
public class AnimationChild extends ChildObject {
	
	protected boolean isStop = true ;
	
	protected boolean isLoop = true ;
	protected int[] mTimeArray ; //每一帧需要的时间。
	protected int pos = 0 ;
	protected WFramePlayListener mFramePlayListener = null; 
	
	
	protected long currentTime = 0L ;
	protected long lastTime = 0L ;
	
	/**
	 * Set by addImages so the next draw rebuilds the timing array to the new frame count and
	 * restarts from frame 0.
	 */
	protected boolean imagesChange = false ;
	
	public AnimationChild(Context context) {
		super(context);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		//初始化时间数组。
		if (mTimeArray == null || imagesChange) {
			synchronized (Bitmaps) {

				mTimeArray = new int[Bitmaps.size()];
			}
			for (int i = 0; i < mTimeArray.length; i++) {
				mTimeArray[i] = 160;
			}
			bitmapIndex = 0 ;
			imagesChange = false ;
		}
		currentTime = System.currentTimeMillis() ;
		// The first draw only seeds lastTime, so the first frame waits a full duration.
		if(lastTime == 0){
			lastTime = System.currentTimeMillis() ;
		}
		
		// Frames advance at most once per draw, so durations round up to the draw interval. For
		// example, 160 ms with a draw every 50 ms advances on the fourth draw, at 200 ms. A timing
		// array shorter than the bitmap list stops advancing at its length.
		if(bitmapIndex < mTimeArray.length && currentTime - lastTime >= mTimeArray[bitmapIndex]){
			//播放
			currentTime = lastTime = System.currentTimeMillis() ;
			playing() ;
		}

	}
	
	/**
	 * 将新的images添加到图片数据中来，之后会从第一帧重新播放。
	 * @param images
	 */
	public void addImages(Vector<Bitmap> images){
		synchronized(Bitmaps){
			Bitmaps.addAll(images) ;
		}
		imagesChange = true ;
	}
	
	public void addImages(Bitmap[] images){
		synchronized(Bitmaps){
			for(Bitmap bp : images){
				Bitmaps.add(bp);
			}
		}
		imagesChange = true ;
	}
	
	/**
	 * 停止动画。
	 */
	public void stop(){
		isStop = true ;
	}
	
	/**
	 * 开始播放。
	 */
	public void start(){
		isStop = false ;
	}
	
	public void setLoop(boolean loop){
		isLoop = loop;
	}

	protected void play(){
	}
	
	/**
	 * 循环播放，会播放下一帧。
	 */
	protected void playing(){		
		if(!isStop){
			// Index 0 means a cycle is beginning, so startPlay fires before the move to frame 1.
			if(bitmapIndex == 0){
				startPlay() ;
			}
			
			synchronized(Bitmaps){
				if (bitmapIndex < Bitmaps.size() - 1) {
					bitmapIndex++;
					
				} else {
					// After the last frame the index wraps to 0 and endPlay fires. Without
					// looping, stop() also blocks further advances, leaving the index at 0.
					if(!isLoop){
						stop();
					}
					
					bitmapIndex = 0;
					endPlay() ;
				}
			}
		}
	}
	
	
	/**
	 * 设置时间数组。
	 * @param timeArr
	 */
	public void setTimeArray(int[] timeArr){
		// Clearing imagesChange keeps draw from overwriting this array with 160 ms defaults.
		mTimeArray = timeArr ;	
		imagesChange = false ;
	}
	
	
	/**
	 * 设置播放监听器。
	 * @param framePlayListener
	 */
	public void setFramePlayListener(WFramePlayListener framePlayListener){
		this.mFramePlayListener = framePlayListener ;
	}
	
	protected void startPlay(){
		if(mFramePlayListener != null){
			mFramePlayListener.startPlay();
		}
	}
	
	protected void endPlay(){
		if(mFramePlayListener != null){
			mFramePlayListener.endPlay();
		}
	}
}
