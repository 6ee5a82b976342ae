/*
 * Shows the hand's bottom cards as small card sprites over a box background. setPokers must supply
 * the cards and the wildcard rank before addChilds builds the children. With no wildcard the cards
 * sit apart in a row; with one they overlap by half a width, and an extra card shows the wildcard
 * rank. The reported width is the box's width.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.List;

public class BottomPokersChild extends ChildBox {

	List<Poker> pokers;
	ChildObject boxBg;
	private int laizi = -1;
	
	public BottomPokersChild(Context context) {
		super(context);
	}

	public void setPokers(List<Poker> pokers,int laizi) {
		this.pokers = pokers;
		this.laizi=laizi;
	}

	/**
	 * This flag is only stored and returned here; drawing does not read it.
	 */
	boolean visible = false;
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible){
		this.visible=visible;
	}
	

	@Override
	public void addChilds() {

		boxBg = new ChildObject(mContext);
		boxBg.addBackgroundRes(R.drawable.phone_info);
		boxBg.setPosition(0, 0);
		addOneChild(boxBg);

		// Without cards, only the box background is added.
		if (pokers == null)
			return;
		
		// A negative laizi means no wildcard. For example, at 800 px screen width with 40 px cards
		// the x positions are 14, 62 and 110.
		if (laizi<0) {
			for (Poker p : pokers) {
				PokerChild pc = new PokerChild(mContext);
				pc.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
				pc.scale(0.3f, 0.3f);
				pc.setValue(p.getPokerColor(), p.getPokerNum());
				int moveX = 0;

				// Only list positions 0 to 2 get an offset; any further card stays at x 0.
				switch (pokers.indexOf(p)) {
				case 0:
					moveX = (int) (0.018f * BaseGameActivity.screenWidth);
					break;
				case 1:
					moveX = (int) (0.028f * BaseGameActivity.screenWidth + pc.getWidth());
					break;
				case 2:
					moveX = (int) (0.038f * BaseGameActivity.screenWidth + pc.getWidth() * 2);
					break;
				}
				pc.setPosition(moveX, (int) (0.002f * BaseGameActivity.screenHeight));
				addOneChild(pc);

				// The width is taken once from the box background and then reused.
				if (allPokerWidth == 0)
					allPokerWidth = boxBg.getWidth();
				LogWawa.i(allPokerWidth+"wrsc==> allp" + allPokerWidth);

			}
		}else{
			for (Poker p : pokers) {
				PokerChild pc = new PokerChild(mContext);
				pc.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
				pc.scale(0.3f, 0.3f);
				pc.setValue(p.getPokerColor(), p.getPokerNum());
				int moveX = 0;

				// The overlapping layout steps by half a card width; with the same 800 px and 40
				// px example the cards land at 14, 34 and 54.
				switch (pokers.indexOf(p)) {
				case 0:
					moveX = (int) (0.018f * BaseGameActivity.screenWidth);
					break;
				case 1:
					moveX = (int) (0.018f * BaseGameActivity.screenWidth + 0.5 * pc.getWidth());
					break;
				case 2:
					moveX = (int) (0.018f * BaseGameActivity.screenWidth + pc.getWidth());
					break;
				}
				pc.setPosition(moveX, (int) (0.002f * BaseGameActivity.screenHeight));
				addOneChild(pc);

				if (allPokerWidth == 0)
					allPokerWidth = boxBg.getWidth();
				LogWawa.i(allPokerWidth+"wrsc==> allp" + allPokerWidth);

			}
			// extra card showing the wildcard rank
			PokerChild pclzizi = new PokerChild(mContext);
			pclzizi.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
			pclzizi.scale(0.3f, 0.3f);
			// Suit value 4 with rank laizi draws the wildcard marker card; it lands at 1.5 card
			// widths plus 5.7% of screen width, 105 px in that example.
			pclzizi.setValue(4, laizi);

			pclzizi.setPosition((int) (1.5*pclzizi.getWidth() + 0.057f * BaseGameActivity.screenWidth), (int) (0.002f * BaseGameActivity.screenHeight));
			addOneChild(pclzizi);
		}

	}

	int allPokerWidth = 0;
	int allPokerHeight = 0;

	@Override
	public int getWidth() {
		// Stays 0 if addChilds ran with no cards.
		return allPokerWidth;
	}

	@Override
	public int getHeigth() {
		return allPokerHeight;
	}

}
