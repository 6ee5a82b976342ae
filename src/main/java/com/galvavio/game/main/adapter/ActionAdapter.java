/*
 * Supplies one ChildBox per action button, and each box fills itself when its addChilds runs.
 * setBackground and setTextList must be called first, and getCount is the length of textList. In
 * the game-over state a box holds a single background chosen by position. Otherwise it holds a
 * clipped button cell plus a centered label from a static cache of ten label bitmaps sliced from
 * one asset sheet.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.main.LayerConst;
import com.galvavio.game.main.TagConst;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.util.LBitmapUtil;

public class ActionAdapter extends BaseChildAdapter {

	Context mContext;
	/**
	 * Each entry is an index into the label cache, for example {3, 7} gives two buttons labelled
	 * with slots 3 and 7.
	 */
	int[] textList;// 动作的文本位图

	public void setBackground(Bitmap bg) {
		this.bg = bg;
	}

	Bitmap bg = null;
	/**
	 * Static, so all adapter instances share the sliced labels; it stays null until the first
	 * addChilds call.
	 */
	private static Bitmap[] bitmapCache = null;

	public ActionAdapter(Context ctx) {
		mContext = ctx;
	}

	public void setTextList(int[] textList) {
		this.textList = textList;
	}

	@Override
	public int getCount() {
		return textList.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Expects bitmapCache to be non-null, which addChilds ensures before calling. A missing or
	 * recycled slot below 10 rebuilds the whole cache from the sheet, and an index of 10 or more
	 * returns null, leaving the label blank.
	 */
	private Bitmap getBitmapCache(int position) {// 处理频繁创建而导致的不可预知的回收问题
		Bitmap tmpBmp = null;
		if (bitmapCache.length > textList[position]) {
			tmpBmp = bitmapCache[textList[position]];
		}

		if (tmpBmp == null || tmpBmp.isRecycled()) {
			if (textList[position] < 10) {
				bitmapCache = LBitmapUtil
						.getBitmapsByBitmap(mContext, LBitmapUtil
								.decodeBitmapFromAssets(mContext,
										BitmapPaths.game_list_btn_text), 10, 1,
								BaseGameActivity.getDefaultScaleX());
				if (bitmapCache.length > textList[position]) {
					tmpBmp = bitmapCache[textList[position]];
				}
			}
		}
		return tmpBmp;

	}

	@Override
	public ChildObject getChildObject(final int position) {
		ChildBox childBox = new ChildBox(mContext) {

			@Override
			public void addChilds() {
				if (bitmapCache == null || bitmapCache.length == 0) {
					bitmapCache = LBitmapUtil.getBitmapsByBitmap(mContext,
							LBitmapUtil.decodeBitmapFromAssets(mContext,
									BitmapPaths.game_list_btn_text), 10, 1,
							BaseGameActivity.getDefaultScaleX());
				}
				// Game-over boxes get the leave background at position 0 and the go-on background
				// at position 1; other positions get no background.
				if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_GAMEOVER) {
					ChildObject child = new ChildObject(mContext);
					child.setLayerIndex(LayerConst.MENU_LIST);
					if (position == 0) {
						child.addBackground(LBitmapUtil.decodeResource(
								mContext,
								R.drawable.gameover_infos_leavebg));
					} else if (position == 1) {
						child.addBackground(LBitmapUtil.decodeResource(
								mContext,
								R.drawable.gameover_infos_goonbg));
					}
					child.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_WIDTH);
					child.setAntialias(true);
					this.addOneChild(child);
				} else {
					ClipChild child = new ClipChild(mContext);
					// The button sheet is split into two cells in one column; position 0 uses the
					// first cell and every later position uses the second.
					child.setRowAndCol(2, 1);
					if (ActionAdapter.this.getCount() == 2) {
						if (position == 0) {
							child.setCurrentBitmapPos(0, 0);
						} else {
							child.setCurrentBitmapPos(0, 1);
						}
					} else {
						if (position == 0) {
							child.setCurrentBitmapPos(0, 0);
						} else {
							child.setCurrentBitmapPos(0, 1);
						}
					}
					child.setLayerIndex(LayerConst.MENU_LIST);
					child.addBackground(ActionAdapter.this.bg);
					child.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_WIDTH);
					child.setAntialias(true);
					this.addOneChild(child);
					Bitmap tmpBmp = ActionAdapter.this.getBitmapCache(position);

					ChildObject textChild = new ChildObject(mContext);
					textChild.setLayerIndex(LayerConst.MENU_LIST);
					textChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);

					if (tmpBmp != null) {
						textChild.addBackground(tmpBmp);
					}

					// Centers the label on the button, for example a 200-wide button with an
					// 80-wide label gives x = 100 - 40 = 60.
					textChild.setPosition(child.getWidth() / 2
							- textChild.getWidth() / 2, child.getHeigth() / 2
							- textChild.getHeigth() / 2);
					this.addOneChild(textChild);
				}
			}
		};

		childBox.setTag(TagConst.TAG_ACTION_LIST);
		return childBox;
	}

}
