/*
 * A card variant whose face comes from a static four-image surface sheet, loaded once at the
 * default scale by the first constructor and shared by all instances. Its setFrontFrame adds the
 * chosen image as the background (index 2 for 13, 1 for 14, otherwise 0).
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.util.LBitmapUtil;

public class PokerChild2 extends PokerChild {
	private static Bitmap[] pokerBg;

	public PokerChild2(Context context) {
		super(context);

		if (pokerBg == null) {
			pokerBg = LBitmapUtil.getBitmaps(mContext, BitmapPaths.game_list_poker_surface, 1, 4, BaseGameActivity.getDefaultScaleY());
		}
	}

	@Override
	protected void setFrontFrame(int number) {
		switch (number) {
		case 13:
			addBackground(pokerBg[2]);
			break;
		case 14:
			addBackground(pokerBg[1]);
			break;
		default:
			addBackground(pokerBg[0]);
			break;
		}
	}
}
