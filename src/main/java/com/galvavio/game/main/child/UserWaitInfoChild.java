/*
 * Renders three strings as separate text bitmaps and lays them out left to right as one row inside
 * a single box. setText must run before addChilds, getWidth or getHeigth, because it creates the
 * three children those methods read. The first and third segments always use a fixed gradient with
 * a border. The middle segment takes either that style or the caller's colour. clearBackgroud
 * recycles the box's bitmaps and the three segment bitmaps.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.util.LogWawa;

public class UserWaitInfoChild extends ChildBox {

	ChildObject firstChild;
	ChildObject secondChild;
	ChildObject thirdChild;

	Bitmap firstBitmap;
	Bitmap secondBitmap;
	Bitmap thirdBitmap;

	int textHeight;

	String[] content;

	int mVipColor = -1;

	public UserWaitInfoChild(Context context) {
		super(context);
	}

	/**
	 * content needs at least three entries; entries past index 2 are ignored and each segment is
	 * drawn at the given textHeight.
	 */
	public void setText(String[] content, int textHeight, int color) {
		this.content = content;

		mVipColor = color;

		int color22 = mContext.getResources().getColor(
				R.color.darkbrown_dialog_text);
		firstChild = new ChildObject(mContext);
		firstChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		firstBitmap = new com.obreno.wawapak.font.BitmapFont(content[0],
				textHeight).setGradient(0xfffffb05, 0xffffbf4a).disableBold().setBorder(color22).getBitmap();

		firstChild.addBackground(firstBitmap);

		secondChild = new ChildObject(mContext);
		secondChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);

		LogWawa.i("mVipColor:" + mVipColor);
		// A one-character middle string gets the same gradient and border as the outer segments; a
		// longer one is drawn flat in the colour passed in, e.g. "7" is gradient and "VIP7" is
		// coloured.
		if (content[1].length() == 1) {
			secondBitmap = new com.obreno.wawapak.font.BitmapFont(content[1],
					textHeight).setGradient(0xfffffb05, 0xffffbf4a).disableBold().setBorder(color22).getBitmap();
		} else {
			secondBitmap = new com.obreno.wawapak.font.BitmapFont(content[1],
					textHeight).setColor(mVipColor).getBitmap();
		}
		secondChild.addBackground(secondBitmap);

		// Each child starts at the right edge of the previous one: with widths 40 and 25, the
		// second sits at x 40 and the third at x 65.
		secondChild.setPosition(firstChild.getWidth(), 0);

		thirdChild = new ChildObject(mContext);
		thirdChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);

		thirdBitmap = new com.obreno.wawapak.font.BitmapFont(content[2], textHeight)
				.setGradient(0xfffffb05, 0xffffbf4a).disableBold().setBorder(color22).getBitmap();
		thirdChild.addBackground(thirdBitmap);

		thirdChild.setPosition(
				firstChild.getWidth() + secondChild.getWidth(), 0);
	}

	@Override
	public void clearBackgroud() {
		// Marks the box as no longer live before freeing bitmaps; none of the recycled bitmaps may
		// be drawn after this call.
		isLife = false;
		synchronized (Bitmaps) {
			for (int i = 0; i < Bitmaps.size(); i++) {
				Bitmaps.get(i).recycle();
			}

			Bitmaps.clear();
		}
		firstBitmap.recycle();
		secondBitmap.recycle();
		thirdBitmap.recycle();
	}

	@Override
	public void addChilds() {
		addOneChild(firstChild);
		addOneChild(secondChild);
		addOneChild(thirdChild);

	}

	@Override
	public int getWidth() {
		return firstChild.getWidth() + secondChild.getWidth()
				+ thirdChild.getWidth();
	}

	@Override
	public int getHeigth() {
		// Height comes from the first segment only, which matches the others because all three are
		// drawn at the same textHeight.
		return firstChild.getHeigth();
	}

}
