/*
 * Vertical scrolling list built from an adapter. init and notifyChange reset the measured size,
 * stack every adapter item top to bottom at xStart, and store the totals as the box's width and
 * height. Touch handling records the press and scrolls by vertical drag within the screen height,
 * snapping at the ends with a brief dimming. A press without a drag, or any press when scrolling
 * is off, becomes an item click found by walking the item heights.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.main.adapter.MenuAdapter;
import com.galvavio.game.objects.AdapterChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.LogWawa;

public class ListChildBox extends AdapterChildBox {

	/**
	 * Gap added after each item during layout and in itemClick. Changing it leaves items already
	 * placed where they are.
	 */
	protected int LINE_SPACE = 2 ;
	
	/**
	 * Set on press and cleared by blink, so dimming runs at most once per press.
	 */
	boolean isChickDown = false ;
	int xStart = 2 ;
	int yStart = 2;
	
	int list_width = 0;
	int list_height = yStart ;
	/**
	 * When false, clickDown fires itemClick at once and drags do not move the box.
	 */
	boolean scroll = true; 
	protected boolean hadMoved = false ;
	/**
	 * Press point; moving more than 10 px from it along the scroll axis cancels the click on
	 * release.
	 */
	protected Point clickDownPoint = new Point() ;
	public ListChildBox(Context context){
		super(context);
		setLayerIndex(50);
	}
	@Override
	public void setAdapter(BaseChildAdapter adapter) {
		super.setAdapter(adapter);
		init();
	}
	
	/**
	 * 初始化ListChildBox内容。 1.初始化边界。 2.添加内容到box,并测量大小。 3.设置宽和高。
	 */
	public void init() {

		initBoundary();

		addAll();

		setBoundary();

	}

	@Override
	public void notifyChange() {
		initBoundary();
		
		reAddAll(); 
		
		setBoundary();
	}
	

	public void addAll(){
		for (int pos = 0 ; pos < getCount() ; pos ++) {
			ChildObject item = getChildObject(pos);
			addOne(item);
		}
		
	}
	/**
	 * 设置初始化边界。
	 */
	public void initBoundary(){
		list_height = 0 ;
		list_width = 0 ; 
		setPosition(getPosition().x, getPosition().y);
	}
	
	public void setBoundary(){
		setWidth(list_width);
		setHeigth(list_height);
	}
	
	public void reAddAll() {
		synchronized (box) {
			box.clear();
			for (int pos = 0; pos < getCount(); pos++) {
				// Index 5 is skipped when MenuAdapter has neither flag set. Later items then shift
				// up, so their box index no longer equals their adapter position.
				if (pos == 5) {
					if (MenuAdapter.hasBottomPokers == false
							&& MenuAdapter.hasLaiziPoker == false) {
						continue;
					}
				}
				ChildObject item = getChildObject(pos);
				addOne(item);
			}
		}
	}
	

	public void addOne(ChildObject item) {
		// Each item sits at xStart and the running list_height, so the next one starts below it.
		// For example, heights 40 and 40 with spacing 2 place the third at 84.
		item.setPosition(xStart, list_height);
		addOneChild(item);
		//添加宽和高。
		if(item.getWidth() > list_width){
			list_width = item.getWidth() ;
		}
		list_height += item.getHeigth()+LINE_SPACE ; 
	}
	
	public void setLineSpace(int space){
		LINE_SPACE = space ;
	}

	public boolean isScroll() {
		return scroll;
	}

	public void setScroll(boolean scroll) {
		this.scroll = scroll;
	}
	
	@Override
	public void clickDown(int x, int y) {
		super.clickDown(x, y);
		isChickDown = true;
		clickDownPoint = new Point(x, y);
		hadMoved = false ;
		if(!isScroll()){
			itemClick(x, y) ;
		}
	}
	
	@Override
	public void clickMove(int x, int y) {
		if(Math.abs(y - clickDownPoint.y) > 10){ //如果有滑动屏幕，则不触发点击事件。
			hadMoved = true ;
		}
		
		if(isScroll()){
			int des = y - yDown ;
			//分情况处理，滑到边界时停在边界上。
			if(getPosition().y+list_height+des >= BaseGameActivity.screenHeight && getPosition().y+des <= yStart){
				
				move(0, des);
			}else if(getPosition().y + list_height + des < BaseGameActivity.screenHeight){ //最上边界到头。
				setPosition(getPosition().x, BaseGameActivity.screenHeight - list_height);
				blink() ;
			} else if(getPosition().y + des > yStart){  //最下边界到头，
				setPosition(getPosition().x,  yStart);
				blink() ;
			}
			
			// Updated on every move, so des is the step since the last event, not since the press.
			yDown = y ;
		}
	}

	@Override
	public void clickMove(ChildObject childObj) {}
	
	protected void blink(){
		if(isChickDown){
			for(int pos = 0 ; pos < box.size() ; pos ++){
				final ChildObject child = box.get(pos) ;
				child.setAlpha(100);
				// Each item's alpha returns to 255 after 500 ms. The no-argument Handler binds to
				// the calling thread's Looper, and a failed restore is logged.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						try {
							child.setAlpha(255);
						} catch (Exception e) {
							LogWawa.e("\u6e38\u620f\u5df2\u7ecf\u63a8\u51fa\uff0c\u5ef6\u8fdf\u4ee3\u7801\u65e0\u6548\uff01") ;
							e.printStackTrace();
						}
					}
				} , 500L) ;
			}
		}
		isChickDown = false ;
	}
	
	@Override
	public void clickUp(int x, int y) {
		super.clickUp(x, y);
		
		// In scroll mode a click fires on release only if no drag past 10 px happened; with
		// scrolling off it already fired on press.
		if(isScroll() && !hadMoved){
			itemClick(x, y) ;
		}
	}
	
	public void clear() {

		if (box != null) {
			box.clear();
		}
	}

	@Override
	public void itemClick(int x, int y) {
		if (itemClickListener != null) {
			// x keeps the raw y for the edge check below, and y becomes the offset into the list.
			// Subtracting each height plus spacing until the offset goes negative gives the index;
			// for example, heights 40, spacing 2 and offset 50 give 8, then a negative value, so
			// position 1.
			x = y ;
			y -= getPosition().y;
			int position = 0 ;
			for(ChildObject child:box){
				y -= (child.getHeigth()+LINE_SPACE) ;
				if(y < 0){
					break;
				}
				position++;
			}
			// 点在最后一项之后，不处理。
			if(position >= box.size()){
				return ;
			}
			
			int y1 = box.get(position).getPosition().y ;
			
			// Taps below the item's bottom edge are ignored.
			if(x > box.get(position).getHeigth()+y1){
				return ;
			}
			itemClickListener.itemClick(box.get(position), position, position);
		}
			 
	}
	
	public ChildObject getItemChild(int position){
		return box.get(position);
	}

}
