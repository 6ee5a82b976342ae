/*
 * Builds a horizontal row of action buttons, adds it to the activity's scene and tracks which
 * buttons are disabled. createActionButtons picks a background from
 * ActionListManager.STATE_CURRENT, spaces and centres the row by button count, and registers this
 * object as the click listener. Subclasses supply the button texts in createButton and the actions
 * in itemClick. closeItemClick and openItemClick flip the disabled flags and grey out or restore
 * the buttons. The inner box adds extra per-gap offsets and maps a tap's x coordinate to an item
 * index.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.main.adapter.ActionAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.MainActivity;

import java.util.ArrayList;
import java.util.List;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

public class ActionList implements WItemClickListener{
	
	public static final int T_NORMAL = 0;
	public static final int T_MAX_DISTANCE = 1;
	/**
	 * Shared by every list; it is filled once by the first four-button box that wakes up while x
	 * is still 0, and is never reset here.
	 */
	public static Point clockPosition = new Point();
	
	/**
	 * 动作按钮的状态--该项是否Disable
	 */
	protected boolean[] closePositions = { false, false, false, false };
	ActionListBox actionButtonList;
	
	Context mContext;
	BaseGameActivity mActivity;
	
	public ActionList(BaseGameActivity thiz){
		this.mActivity = thiz;
		this.mContext = thiz.getBaseContext();
	}
	
	public void showActionList() {
		// Every newly shown list starts with all flags cleared; four slots cover the largest
		// button count, so a position of 4 or more would overflow.
		closePositions = new boolean[] { false, false, false, false };
		actionButtonList.setLayerIndex(1000);
		// The listener removes itself after the first animation ends, so it fires only once per
		// show.
		actionButtonList
		.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject no) {

			}

			@Override
			public void animationEnd(ChildObject no) {
				actionButtonList.setAnimationListener(null);

			}
		});
		actionButtonList.setPosition(actionButtonList.getPosition().x,
		actionButtonList.getPosition().y);
	}
	
	public void createButton() {

	}
	
	private int type;
	
	protected void setType(int type){
		this.type = type;
	}
	
	/**
	 * Must run before showActionList, getItemChild or the click methods, since it creates
	 * actionButtonList.
	 */
	public void createActionButtons(int[] actions) {
		actionButtonList = new ActionListBox(this.mContext);
		Bitmap bmp;
		if(ActionListManager.STATE_CURRENT == ActionListManager.STATE_GAMEOVER){
			bmp = LBitmapUtil.decodeResource(this.mContext, R.drawable.gameover_infos_leavebg);
		}else{
			bmp = GlobalSkins.getInstance(this.mContext).getOneBitmap(BitmapPaths.game_bg_play_btn);
		}
		
		ActionAdapter adapter = new ActionAdapter(mContext);
		adapter.setBackground(bmp);
		adapter.setTextList(actions);
	
		// Gap between buttons as a fraction of the scaled background width: 0.2 by default, 0.05
		// for four buttons, 0.4 for three; with width 100 and scale 1.5 that gives 30, 7 and 60.
		int linespace = (int) (bmp.getWidth() * BaseGameActivity
				.getDefaultScaleX() * 0.2f);
		if(actions.length == 4){
			linespace = (int) (bmp.getWidth() * BaseGameActivity
					.getDefaultScaleX() * 0.05f);
			// Outside the guandan type, a four-button row also gets extra offsets of 50 and 70
			// units scaled from an 800-wide base, applied as described in ActionListBox.wakeUp.
			if (MainActivity.lordType != LordKnowledge.TYPE_GUANDAN) {				
				actionButtonList
				.setItemSpaces(new int[] {
						(int) (50 * BaseGameActivity
								.getScaleXBase800()),
						(int) (70 * BaseGameActivity
								.getScaleXBase800()), 0, 0 });
			}
		}
		if(actions.length == 3){
			linespace = (int) (bmp.getWidth() * BaseGameActivity
					.getDefaultScaleX() * 0.4f);
		}
		// type must be set through setType before this method runs; T_MAX_DISTANCE shifts the row
		// left by 14% of screen width and opens the next gap by 25%.
		switch(type){
		case T_MAX_DISTANCE:
			actionButtonList
			.setItemSpaces(new int[] {
					(int) (-BaseGameActivity.screenWidth* 0.14f),
					(int) (BaseGameActivity.screenWidth* 0.25f) });
			break;
		}
		actionButtonList.setLineSpace(linespace);
		actionButtonList.setScroll(false);
		// Centres the row: left x is the centre minus half of (count × scaled width + (count−1) ×
		// gap); the centre is 44.5% of the screen for four buttons and 50% otherwise. Example:
		// screen 1000, scaled width 150, two buttons, gap 30 → 500 − 330/2 = 335. Item offsets are
		// not part of this sum.
		if(actions.length == 4){
			actionButtonList.setPosition((int) (BaseGameActivity.screenWidth* 0.445f)
					- (int) ((bmp.getWidth() * actions.length * BaseGameActivity
							.getDefaultScaleX() + (actions.length - 1)
							* linespace) / 2), (int) (BaseGameActivity.screenHeight * 0.47f));			
		}else{
			actionButtonList.setPosition((int) (BaseGameActivity.screenWidth* 0.5f)
					- (int) ((bmp.getWidth() * actions.length * BaseGameActivity
							.getDefaultScaleX() + (actions.length - 1)
							* linespace) / 2), (int) (BaseGameActivity.screenHeight * 0.47f));
		}
		actionButtonList.setAdapter(adapter);
		actionButtonList.setItemClickListener(this);
		addOneChild(actionButtonList);
	}

	@Override
	public void itemClick(ChildObject child, int position, long id) {
		// The base handler only stops on a disabled position; subclasses repeat this check and
		// then act.
		if (closePositions[position]) {
			return;
		}
	}
	
	public void closeItemClick(int[] postions) {
		for (int i : postions) {
			closePositions[i] = true;
		}
		ColorMatrix cm = new ColorMatrix();
		// Zero saturation draws the button in greyscale to show it is disabled.
		cm.setSaturation(0);
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		for (int position : postions) {
			getItemChild(position).setColorFilter(cf);
		}
	}
	
	public void openItemClick(int[] postions) {
		for (int i : postions) {
			closePositions[i] = false;
		}
		ColorMatrix cm = new ColorMatrix();
		// An all-ones scale matrix leaves colours unchanged, which undoes the greyscale filter.
		cm.setScale(1f, 1f, 1f, 1f);
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		for (int position : postions) {
			getItemChild(position).setColorFilter(cf);
		}
	}
	
	public void addOneChild(ChildObject child){
		mActivity.addOneChild(child);
	}
	
	/**
	 * Only detaches the row from the activity; the flags and bitmaps stay as they are.
	 */
	public void clear(){
		mActivity.removeOneChild(actionButtonList);
	}
	
	public ChildObject getItemChild(int position) {
		return actionButtonList.getItemChild(position);
	}
	
	class ActionListBox extends LSListChildBox {

		List<Integer> itemSpaces = new ArrayList<Integer>();


		public ActionListBox(Context context) {
			super(context);

		}

		/**
		 * Values are appended, so two calls add up rather than replace each other.
		 */
		public void setItemSpaces(int[] itemSpaces) {
			if (itemSpaces != null) {
				for (int i = 0; i < itemSpaces.length; i++) {
					this.itemSpaces.add(itemSpaces[i]);
				}
			}
		}

		@Override
		public void wakeUp() {
			super.wakeUp();

			// Offset i moves item i and every item after it, so offsets accumulate: with {50, 70},
			// item 0 moves 50 and items 1 to 3 move 120.
			for (int i = 0; i < itemSpaces.size(); i++) {
				for (int j = i; j < box.size(); j++) {
					box.get(j).move(itemSpaces.get(i), 0);
				}
			}
			if(box.size() == 4 && (ActionList.clockPosition.x == 0)){
				// The clock goes midway between the first button's right edge and the second
				// button's left edge, at half the first button's height.
				ActionList.clockPosition.x = (box.get(0).getPosition().x + box.get(0).getWidth() + box.get(1).getPosition().x)/2;
				ActionList.clockPosition.y = (int) (box.get(0).getPosition().y + box.get(0).getHeigth()*0.5f);
			}
			
		}

		@Override
		public void itemClick(int x, int y) {

			if (itemClickListener != null) {
				// Converts the tap to box-relative x, then subtracts each item's width, LINE_SPACE
				// and offset, counting the items passed before x2 goes negative. Example: widths
				// 100, LINE_SPACE 20, offsets 0, tap at 150 → 30 after the first item, so position
				// is 1.
				int x2 = x - getPosition().x;
				int position = 0;
				try {
					for (int i = 0; i < box.size(); i++) {
						ChildObject co = box.get(i);
						x2 -= co.getWidth() + LINE_SPACE
								+ itemSpaces.get(i);
						if (x2 >= 0) {
							position++;
						} else {
							break;
						}
					}
				} catch (Exception e) {
					// Reached when itemSpaces has fewer entries than box and get(i) throws; this
					// loop walks box from the start again, subtracting only width and LINE_SPACE
					// and keeping the current x2 and position.
					for (ChildObject co : box) {
						x2 -= co.getWidth() + LINE_SPACE;
						if (x2 >= 0) {
							position++;
						} else {
							break;
						}
					}

				}

				LogWawa.i("position:" + position);
				// A tap past the last item makes position equal box.size(), and is dropped.
				if (position >= box.size()) {
					return;
				}
				int x_tmp_second = box.get(position).getPosition().x;
				// A tap beyond the chosen item's right edge is not delivered.
				if (x <= x_tmp_second
						+ box.get(position).getWidth()) {
					itemClickListener.itemClick(box.get(position), position, position);
				}
				
			}
		}

		@Override
		public int getWidth() {
			// Adds every offset, which may be negative, to the width of the underlying list.
			int r = super.getWidth();
			for (int i : itemSpaces) {
				r += i;
			}
			return r;
		}

	}
}
