/*
 * Custom View that keeps a list of children and paints them on each draw pass. A Handler bound to
 * the main looper lets any thread queue work or a redraw onto the UI thread. Children are
 * positioned when added and destroyed when the list is cleared.
 */
package com.example.testanimation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SfView extends View {
	List<ChildObject> childs = new ArrayList<ChildObject>();
	
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
	 * them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public SfView(Context context) {
		super(context);
	}

	public SfView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SfView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void addChild(ChildObject child,int x,int y){
		// Position is applied before the child joins the list, so the next draw already sees it at
		// (x, y).
		child.updatePosition(x, y);
		childs.add(child);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Children are drawn in insertion order, so a later child paints over an earlier one.
		for(ChildObject child:childs){
			child.onDraw(canvas);
		}
	}

	public void submit2drawThread(Runnable r){
		mHandler.post(r);
	}
	
	
	public void submit2drawThreadDelayed(Runnable r,long time){
		mHandler.postDelayed(r, time);
	}
	
	public void requestUpdateCanvas(){
		// invalidate is posted rather than called directly, which makes this method usable from
		// non-UI threads.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		});
	}
	
	public void removeAllChild(){
		// Each child gets onDestroy before the list is emptied.
		if(childs != null){
			for(ChildObject c : childs){
				c.onDestroy();
			}
			childs.clear();
		}
	}
}
