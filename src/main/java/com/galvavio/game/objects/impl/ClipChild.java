/*
 * Draws one chosen cell of a sprite sheet split into row × col cells, selected with
 * setCurrentBitmapPos. It uses the same translate-and-clip drawing as the animated sprite child.
 * draw() renders that cell and keeps a timing array and lastTime current, but draw itself never
 * changes the cell. setRowAndCol sets the grid and the boundary end together, and width and height
 * report one scaled cell.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.objects.ChildObject;

public class ClipChild extends ChildObject {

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
	/**
	 * The cell at column 2, row 0 is shown until setCurrentBitmapPos picks another.
	 */
	protected int currBpPosX = 2 ;
	protected int currBpPosY = 0 ;
	

	public ClipChild(Context context) {
		super(context);
	}
	
	/**
	 * 设置当前帧的位置。
	 */
	public void setCurrentBitmapPos(int x , int y){
		currBpPosX = x ;
		currBpPosY = y ;
	}
	
	@Override
	public void draw(Canvas canvas) {
		if(canvas != null){
			if(isAntialias){
				canvas.setDrawFilter(ALIAS_DrawFilter);
			}
			synchronized (Bitmaps) {
				// Recycled bitmaps are skipped along with missing ones, so a released sheet draws
				// nothing.
				if(Bitmaps.size() > bitmapIndex &&Bitmaps.get(bitmapIndex) != null&& !Bitmaps.get(bitmapIndex).isRecycled()){
					mPaint.setColorFilter(mColorFilter) ;
					drawNormalBitmap(canvas);
					mPaint.setColorFilter(null);
				}
			}
			
			//初始化时间数组。
			if (mTimeArray == null || imagesChange) {
				synchronized (Bitmaps) {
					// The length comes from the boundary that setRowAndCol sets. With startX and
					// startY at 0, row 2 and col 3 give 2 + 3 * 2 = 8 slots.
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
			// When the cell's duration has passed, only the timer is reset; no cell change happens
			// here.
			if((currBpPosY - startY) * row  + currBpPosX -startX < mTimeArray.length && currentTime - lastTime >= mTimeArray[(currBpPosY - startY) * row  + currBpPosX - startX]){
				currentTime = lastTime = System.currentTimeMillis() ;
			}
			// The draw filter is cleared whether or not antialiasing was on.
			canvas.setDrawFilter(null); 
		} 
	}
	

	public void setRowAndCol(int row , int col){
		this.row = row ;
		this.col = col ;
		// The boundary end comes from the grid: endX takes row and endY takes col.
		this.endX = row ;
		this.endY = col ;
	}
	
	@Override
	protected void drawNormalBitmap(Canvas canvas) {
		canvas.save() ;
		canvas.setMatrix(matrix) ;
		// Shift the sheet so the selected cell lands at the child's scaled position and clip to
		// that cell, so only it shows.
		canvas.translate(mPoint.x * X_SCALE_D -currBpPosX*getItemBpWith(), mPoint.y * Y_SCALE_D - currBpPosY*getItemBpHeight());
		canvas.clipRect(currBpPosX*getItemBpWith(), currBpPosY*getItemBpHeight() ,  (currBpPosX + 1)*getItemBpWith(), (currBpPosY + 1)*getItemBpHeight());
		canvas.drawBitmap(Bitmaps.get(bitmapIndex), 0, 0 , mPaint);
		canvas.setMatrix(null) ;
		canvas.restore() ;
	}
	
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
				// One cell scaled by X_SCALE, or 0 when the current bitmap is missing.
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
