/*
 * Game state for the laizi variant, in which one card number chosen by the game context (getLaizi)
 * sorts ahead of all others. It keeps one replacement list per seat, holding the cards a played
 * hand stood in for, and getCurrBiggestHand prefers that list over the raw turned cards. It also
 * holds the candidate hands a player may choose between, plus paging and choose flags, and sorts
 * the player's own hand with laizi cards first while a hand is being played.
 */
package com.obreno.wawapak.game.lord.logic.impl;

import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.model.PokerHand;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LaiziGameContext extends HappyGameContext {

	/**
	 * Set by callers when several candidate hands exist and one must be picked from chooseList.
	 */
	private boolean needChoose = false;
	private int currentPage = 0; // 当前是那一页，默认是0
	/**
	 * Number of candidate entries shown per page; currentPage counts from 0.
	 */
	public static final int pokersCountEachPage = 3;
	private List<PokerHand> chooseList;
	/**
	 * -1 means nobody has played yet; getCurrBiggestHandReplaced then returns an empty list.
	 */
	private int lastTurnedUserID = -1;
	/**
	 * Indexed by seat, matching getPlayerIndex, and filled with four empty lists in initData.
	 */
	private List<List<Poker>> turnReplaceds;
	private int nextSite = 0;
	private boolean flagQiangDiZhuOver = false;

	@Override
	public void initData() {
		super.initData();
		setFortuneBase(3);
		chooseList = new ArrayList<PokerHand>();
		turnReplaceds = new ArrayList<List<Poker>>();
		// One replacement list per seat, so index 0..3 is valid before any hand is played.
		for (int i = 0; i < 4; i++) {
			turnReplaceds.add(new ArrayList<Poker>());
		}
	}

	public int getLastTurnedUserID() {
		return lastTurnedUserID;
	}

	public void setLastTurnedUserID(int lastTurnedUserID) {
		this.lastTurnedUserID = lastTurnedUserID;
	}

	@Override
	public List<Poker> getCurrBiggestHand() {
		// 如果当前最大是赖子的话，就返回赖子出的时候替代什么
		List<Poker> tempRetValue = getCurrBiggestHandReplaced();
		// A null or empty replacement list means the last hand used no substitution, so the raw
		// turned cards are searched instead.
		if (tempRetValue == null || tempRetValue.size() == 0) {
			int tempOrder = 0;
			boolean isFourGuy = false;
			if (getPlayerCount() == 4) {
				isFourGuy = true;
			}
			List<Poker> lastBiggest = null;
			// Looks at most playerCount-1 seats, stepping back from seat 0 and skipping seats
			// whose turned list is empty (passes); if every one is empty, the last examined, empty
			// or null, list is returned.
			for(int i = 0; i < getPlayerCount() - 1; i++) {
				int lastPlayer = LordKnowledge.getLastPlayerIndex(tempOrder, isFourGuy);
				lastBiggest = turnedPoker[lastPlayer];
				if (lastBiggest == null || lastBiggest.size() <= 0) {
					tempOrder = lastPlayer;
					continue;
				}
				break;
			}
			return lastBiggest;
		} else {
			return tempRetValue;
		}
	}

	@Override
	public boolean isOtherHasOne() {
		// True when either of the two other hands holds exactly one card.
		return (getSelfNext2Pokers().size() == 1) || (getSelfNext1Pokers().size() == 1);
	}

	public List<Poker> getCurrBiggestHandReplaced() {
		List<Poker> lastBiggest = null;
		// With no last player the result is an empty list; a known ID whose seat index is -1 or 4
		// and above yields null, which getCurrBiggestHand treats like empty.
		if (lastTurnedUserID > -1 && turnReplaceds != null && turnReplaceds.size() > 0) {
			int index = getPlayerIndex(lastTurnedUserID);
			// The bound of 4 only allows for four players; turnReplaceds holds four entries.
			if (index > -1 && index < 4) {
				lastBiggest = turnReplaceds.get(index);
			}
		} else {
			lastBiggest = new ArrayList<Poker>();
		}
		return lastBiggest;
	}

	public List<Poker> getTurnReplaceds(int site) {
		return turnReplaceds.get(site);
	}

	public void setTurnReplaceds(int site, List<Poker> pokers) {
		turnReplaceds.set(site, pokers);
	}

	public int getNextSite() {
		return nextSite;
	}

	public void setNextSite(int site) {
		this.nextSite = site;
	}

	@Override
	public boolean isPlayPokerOver() {
		// Always false in this variant, whatever the hands hold.
		return false;
	}

	@Override
	public List<PokerHand> getListReplacable() {
		return chooseList;
	}

	public PokerHand getChooseList(int index) {
		// An index past the end gives null; a negative index still throws from List.get.
		return (index >= chooseList.size()) ? null : chooseList.get(index);
	}

	public void setListReplacable(List<PokerHand> list) {
		chooseList = list;
	}

	public void clearListReplacable() {
		chooseList = new ArrayList<PokerHand>();
	}

	public boolean isNeedChoose() {
		return needChoose;
	}

	public void setNeedChoose(boolean t) {
		needChoose = t;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int t) {
		currentPage = t;
	}

	public int getCurrType() {
		return getLastTurned().type;
	}

	public Poker getCurrBigPoker() {
		return getLastTurned().big;
	}
	
	public boolean isQiangDiZhuOver(){
		return flagQiangDiZhuOver;
	}
	
	public void setQiangDiZhuOver(boolean isOver){
		flagQiangDiZhuOver = isOver;
	}

	@Override
	public List<Poker> getSelftPokers() {
		List<Poker> list = players[0].getPokers();
		// The list is the player's own, so the sort reorders the stored hand in place, and only
		// during PLAYING_POKER.
		if (getGameStatus().ordinal() == GameStatus.PLAYING_POKER.ordinal()) {
			Collections.sort(list, new LaiziPokerComparator());
		}
		return list;
	}
	/**
	 * Sorts by descending number with laizi first; e.g. laizi 5, comparing 5 with 12: n1 becomes
	 * 100, result 12-100 = -88, so the 5 comes first.
	 */
	public static class LaiziPokerComparator implements Comparator<Poker> {

		@Override
		public int compare(Poker o1, Poker o2) {
			int n1 = o1.getPokerNum();
			int n2 = o2.getPokerNum();
			// The laizi is read from the GameManager singleton on every comparison.
			if (n1 == GameManager.getInstance().getGameContext().getLaizi()) {
				n1 = 100;
			}
			if (n2 == GameManager.getInstance().getGameContext().getLaizi()) {
				n2 = 100;
			}
			return n2 - n1 == 0 ? o2.getPokerColor() - o1.getPokerColor() : n2 - n1;
		}
	}
}
