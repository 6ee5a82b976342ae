/*
 * Sprite-sheet animation child that shows one cell of a bitmap split into row × col cells by
 * translating and clipping the canvas. It steps currBpPosX across the column range given to
 * setPlayBoundary. draw() renders the current cell, then calls playing() once that cell's duration
 * in mTimeArray has passed, which moves to the next column or wraps to startX and notifies the
 * frame listener. setRowAndCol has to come before setPlayBoundary, because the timing array length
 * uses row. Width and height report one scaled cell, not the whole sheet.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.objects.ChildObject;

public class AnimationSingleChild extends ChildObject {
	
	protected boolean isStop = true ;
	
	protected boolean isLoop = true ;
	protected int[] mTimeArray ; //每一帧需要的时间。
	protected WFramePlayListener mFramePlayListener = null; 
	
	
	protected long currentTime = 0L ;
	protected long lastTime = 0L ;
	
	protected boolean imagesChange = false ;
	
	protected int startX ;
	protected int startY ;
	protected int endX ;
	protected int endY ;
	
	protected int row = 1 ;
	protected int col = 1 ;
	protected int currBpPosX = 0 ;
	protected int currBpPosY = 0 ;
	
	public AnimationSingleChild(Context context) {
		super(context);
	}
	
	/**
	 * 设置播放帧的范围。
	 */
	public void setPlayBoundary(int startX , int endX , int startY , int endY){
		this.startX = startX ;
		this.startY = startY ;
		this.endX = endX;
		this.endY = endY ;
		
		currBpPosX = startX ;
		currBpPosY = startY ;
		
		// Slot count is the column span plus row per extra row. For example, startX 0, endX 4 and
		// startY = endY = 0 give 4 slots. A zero or negative span falls back to 1.
		int length = (endX - startX)+(endY - startY)*(row);
		if(length <= 0)	length = 1;
		mTimeArray = new int[length];
		for (int i = 0; i < mTimeArray.length; i++) {
			mTimeArray[i] = 160;
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		if(canvas != null){
			if(isAntialias){
				canvas.setDrawFilter(ALIAS_DrawFilter);
			}
			synchronized (Bitmaps) {
				if(Bitmaps.size() > bitmapIndex &&Bitmaps.get(bitmapIndex) != null){
					mPaint.setColorFilter(mColorFilter) ;
					drawNormalBitmap(canvas);
					mPaint.setColorFilter(null);
				}
			}
			
			//初始化时间数组。
			if (mTimeArray == null || imagesChange) {
				synchronized (Bitmaps) {
					mTimeArray = new int[(endX - startX)+(endY - startY)*(row)];
				}
				for (int i = 0; i < mTimeArray.length; i++) {
					mTimeArray[i] = 160;
				}
				bitmapIndex = 0 ;
				imagesChange = false ;
			}
			currentTime = System.currentTimeMillis() ;
			if(lastTime == 0){
				lastTime = System.currentTimeMillis() ;
			}
			
			try {
				// The slot index is (currBpPosY - startY) * row + (currBpPosX - startX), so cell
				// (2,0) with start (0,0) reads slot 2. Any exception from the lookup, such as a
				// negative index, is swallowed so drawing continues.
				if((currBpPosY - startY) * row  + currBpPosX -startX < mTimeArray.length && currentTime - lastTime >= mTimeArray[(currBpPosY - startY) * row  + currBpPosX - startX]){
				//播放
				currentTime = lastTime = System.currentTimeMillis() ;
				playing() ;
				}
			} catch (Exception e) {	}
			if(isAntialias){
				canvas.setDrawFilter(null); 
			} 
		} 
	}
	

	public void setRowAndCol(int row , int col){
		this.row = row ;
		this.col = col ;
	}
	
	@Override
	protected void drawNormalBitmap(Canvas canvas) {
		canvas.save() ;
		canvas.setMatrix(matrix) ;
		// Shifting the sheet by the cell's offset and clipping to that cell leaves only the
		// current cell visible at the child's scaled position. For example, a 400 px sheet with
		// col 4 and currBpPosX 2 shifts left by 200 and clips x 200 to 300.
		canvas.translate(mPoint.x * X_SCALE_D -currBpPosX*getItemBpWith(), mPoint.y * Y_SCALE_D - currBpPosY*getItemBpHeight());
		canvas.clipRect(currBpPosX*getItemBpWith(), currBpPosY*getItemBpHeight() ,  (currBpPosX + 1)*getItemBpWith(), (currBpPosY + 1)*getItemBpHeight());
		canvas.drawBitmap(Bitmaps.get(bitmapIndex), 0, 0 , mPaint);
		canvas.setMatrix(null) ;
		canvas.restore() ;
	}
	
	/**
	 * Cell width as a float, the bitmap width over col. It reads the current bitmap directly, so
	 * callers check that it exists first.
	 */
	protected float getItemBpWith(){
		return Bitmaps.get(bitmapIndex).getWidth()*1f/col;
	}
	
	protected float getItemBpHeight(){
		return Bitmaps.get(bitmapIndex).getHeight()*1f/row ;
	}
	
	@Override
	public int getWidth() {
		int width = 0 ;
		synchronized (Bitmaps) {
			if(Bitmaps.size() > bitmapIndex && Bitmaps.get(bitmapIndex) != null){
				// Reports one cell scaled by X_SCALE, or 0 when the current bitmap is missing.
				width = (int)(getItemBpWith() * X_SCALE) ;
			}
		}  
		return width  ; 
	} 
	
	@Override
	public int getHeigth() {
		int height = 0 ;
		synchronized(Bitmaps){
			if(Bitmaps.size() > bitmapIndex&& Bitmaps.get(bitmapIndex) != null){
				height = (int)(getItemBpHeight() *Y_SCALE) ;
			}
		}
		return height ;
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
			// Being at startX marks the start of a pass, so startPlay fires before leaving it.
			if(currBpPosX == startX){
				startPlay() ;
			}
			
			synchronized(Bitmaps){
				// Only the column moves, and currBpPosY stays where setPlayBoundary put it. With
				// startX 0 and endX 4, columns 0 to 3 play, then the column wraps to 0 and endPlay
				// fires.
				if (currBpPosX < endX-1) {
					currBpPosX++;
				} else {
					if(!isLoop){
						stop();
					}
					currBpPosX = startX ;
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
	@Override
	public Rect getRect() {
		
		return super.getRect();
	}
}
