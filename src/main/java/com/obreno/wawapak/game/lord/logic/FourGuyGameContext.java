/*
 * Four-seat game context. initData sizes the shared seat arrays and lists for four players. The
 * class also times a spread-poker animation: resetSpreadPokerTime stamps the start, and
 * getSpreadPokerAnimProgress turns elapsed time into a fraction of 300 ms. Once the full time has
 * passed, it copies the current middle index into oldMinddleIndex.
 */
package com.obreno.wawapak.game.lord.logic;

import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

public class FourGuyGameContext extends GameContext {
	public final static float SPREAD_POKER_ANIM_TIME = 300.0F;
	private int spreadPokerMiddleIndex = -1;//四人斗地主:摊牌时候中间时候的扑克索引
	private int oldMinddleIndex = -1;
	private long spreadPokerTime = 0;
	
	@Override
	public void initData() {
		// super.initData runs before the assignments below, so the four-seat arrays set here are
		// the ones left in place.
		super.initData();
		players = new Player[4];
		// handlePrompt indexes pokerPop by position in the local hand, so a hand can have up to 33
		// cards.
		pokerPop = new boolean[33];
		turnedPoker = new ArrayList[4];
		bottomPokers = new ArrayList<Poker>(8);
		hadReportRemainPoker = new boolean[4];
		forbidSpeadMark = new boolean[4];
		spreadPokerMiddleIndex = -1;
	}
	
	public List<Poker> getSelfNext3Pokers() {
		return players[3].getPokers();
	}
	
	@Override
	public boolean isSelfFirstTurnPoker() {
		// True when seats 1, 2 and 3 have no turned cards, with a null list counted as empty. Seat
		// 0 is not checked.
		return (turnedPoker[2] == null || turnedPoker[2].size() == 0) &&
			   (turnedPoker[1] == null || turnedPoker[1].size() == 0) &&
			   (turnedPoker[3] == null || turnedPoker[3].size() == 0);
	}

	@Override
	public boolean isPlayPokerOver() {
		//有一个玩家的牌数量为0，就是结束了
		return players[0].getPokers().size() == 0 ||
			   players[1].getPokers().size() == 0 || 
			   players[2].getPokers().size() == 0 || 
			   players[3].getPokers().size() == 0;
	}
	
	public int getSpreadPokerMiddleIndex() {
		return spreadPokerMiddleIndex;
	}

	public void setSpreadPokerMiddleIndex(int spreadPokerMiddleIndex) {
		this.spreadPokerMiddleIndex = spreadPokerMiddleIndex;
		resetSpreadPokerMiddleIndex();
	}
	
	public void resetSpreadPokerMiddleIndex() {
	}

	public int getOldMinddleIndex() {
		return oldMinddleIndex;
	}

	public void setOldMinddleIndex(int oldMinddleIndex) {
		this.oldMinddleIndex = oldMinddleIndex;
	}

	public void resetSpreadPokerTime() {
		spreadPokerTime = System.currentTimeMillis();
	}
	
	public float getSpreadPokerAnimProgress() {
		long deltaTime = System.currentTimeMillis() - spreadPokerTime;
		// Elapsed time is divided by a float, so the result is fractional. At 150 ms it returns
		// 0.5; at 300 ms or later it returns 1 and stores the current middle index as the old one.
		if (deltaTime >= SPREAD_POKER_ANIM_TIME) {
			oldMinddleIndex = spreadPokerMiddleIndex;
			return 1;
		}
		return deltaTime / SPREAD_POKER_ANIM_TIME;
	}
}
