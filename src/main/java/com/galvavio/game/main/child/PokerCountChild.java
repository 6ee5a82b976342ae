/*
 * Shows a card-count badge: a background image with a number child kept centered on it. The number
 * starts at 7. setCount swaps in a new number image, recenters it, and shows or hides the whole
 * box.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.scene.WaWaSystem;

public class PokerCountChild extends ChildBox {
	ChildObject bgChild ;
	ChildObject text;

	public PokerCountChild(Context context) {
		super(context);
		bgChild = new ChildObject(WaWaSystem.getActivity());
		bgChild.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		bgChild.addBackgroundRes(R.drawable.poker_count_img);
		text = new ChildObject(context);
		text.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		text.addBackground(GameHelp.getNumPic(mContext, 7, R.drawable.poker_number_one, R.drawable.game_pokercount, -1, null));
	}

	public void setCount(int count) {
		Bitmap bp = null;
		// Counts 10–19 pass only the units digit together with the poker_number_one resource (13
		// becomes 3). Counts 20–29 all show the fixed poker_two_zero image. Other counts pass the
		// whole value with no such resource.
		if (count / 10 == 1) {
			bp = GameHelp.getNumPic(mContext, (count % 10), R.drawable.poker_number_one, R.drawable.game_pokercount, -1, null);
			text.clearBackgroud();
			text.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			text.addBackground(bp);
		} else if (count / 10 == 2) {
			text.clearBackgroud();
			text.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
			text.addBackgroundRes(R.drawable.poker_two_zero);
		} else {
			bp = GameHelp.getNumPic(mContext, count, -1, R.drawable.game_pokercount, -1, null);
			text.clearBackgroud();
			text.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			text.addBackground(bp);
		}
		// Centering uses the new image's size, so it must come after addBackground.
		text.setPosition(bgChild.getPosition().x + bgChild.getWidth() / 2 - text.getWidth() / 2, bgChild.getPosition().y + bgChild.getHeigth() / 2 - text.getHeigth() / 2);
		// A zero count hides the box only while the game status is at or before SEND_POKER. A
		// later zero leaves the alpha as it was.
		if (count == 0 && GameManager.getInstance().getGameContext().getGameStatus().ordinal() <= GameStatus.SEND_POKER.ordinal()) {
			setAlpha(0);
		} else if (count > 0) {
			setAlpha(255);
		}
	}

	@Override
	public int getWidth() {
		return bgChild.getWidth();
	}

	@Override
	public int getHeigth() {
		return bgChild.getHeigth();
	}

	@Override
	public void addChilds() {
		addOneChild(bgChild);
		// Initial placement is horizontally centered with the top at 80% of the background height;
		// setCount later recenters the text vertically.
		text.setPosition(bgChild.getWidth() / 2 - text.getWidth() / 2, (int) (bgChild.getHeigth() * 0.8f));
		addOneChild(text);
	}
}
