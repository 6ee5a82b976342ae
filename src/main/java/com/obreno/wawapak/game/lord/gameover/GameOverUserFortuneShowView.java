/*
 * Shows the player's fortune at game over as a scrolling number. setFortuneData stores the amount
 * and passes it, this view and the bitmaps to a GameOverScrollNumberUtil, and onDraw asks that
 * helper to paint. Integer.MAX_VALUE in fortune marks teardown, so destory sets it and drawing
 * stops.
 */
package com.obreno.wawapak.game.lord.gameover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public final class GameOverUserFortuneShowView extends View {
	private GameOverScrollNumberUtil scrollNumber;
	private int fortune;
	
	/**
	 * This constructor is used when the view is created in code; it runs init like the others.
	 */
	public GameOverUserFortuneShowView(Context context) {
		super(context);
		init();
	}
	
	public GameOverUserFortuneShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		scrollNumber = new GameOverScrollNumberUtil();
	}
	
	/**
	 * 注销此类时销毁滚动数字
	 */
	public void destory() {
		fortune = Integer.MAX_VALUE;
		scrollNumber.destory();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Integer.MAX_VALUE is the marker destory leaves. Any other value, including the default 0
		// before any data is set, lets the helper draw.
		if (fortune != Integer.MAX_VALUE) {
			scrollNumber.drawScrollNumber(canvas);
			System.out.println("gameover draw");
		}
	}

	public void setFortuneData(int fortune, Bitmap[] bitmaps) {
		this.fortune = fortune;
		scrollNumber.setShowData(this, fortune, 0, 0, bitmaps);
		
	}
}
