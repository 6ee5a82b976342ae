/*
 * Holds shared constants for game variants, hand categories, seat offsets, win kinds and card
 * indices, plus static helpers for seat rotation and for picking the animation of a played hand.
 * The seat helpers take an isFourGuy flag that switches between a ring of four seats and a ring of
 * three. isFourGuyPoker tells which variant codes use the four-seat ring. One animation helper
 * classifies a card list through the GameManager singleton; the other maps an already known type
 * code and card count.
 */
package com.obreno.wawapak.game.lord.rule;

import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.ui.AnimationType;

import java.util.List;

public class LordKnowledge {
	public static final int LORD_TYPE_CLASSICS = 1;
	public static final int LORD_TYPE_HAPPY = 2;
	public static final int LORD_TYPE_LAIZI = 4;
	public static final int LORD_TYPE_FOURGUY = 41;//四人斗地主
	public static final int LORD_TYPE_SICHUAN = 7;
	public static final int DIZHU_IS_NULL = -1;
	/**
	 * These two codes, together with LORD_TYPE_FOURGUY, are the only ones isFourGuyPoker reports
	 * as four-seat.
	 */
	public final static int TYPE_SHUANGKOU=99;//双扣斗地主
	public final static int TYPE_GUANDAN=98;//关蛋抓分
	// poker type
	public final static int TYPE_F = 0;
	public final static int TYPE_M = 1;
	public final static int TYPE_R = 2;
	public final static int TYPE_B = 3;
	public final static int TYPE_W = 4;

	// self
	public final static int SITE_SELF = 0;
	/**
	 * Seat offsets continue from SITE_SELF = 0 up to 3.
	 */
	public final static int SITE_SELF_NEXT_1 = 1;
	public final static int SITE_SELF_NEXT_2 = 2;
	public final static int SITE_SELF_NEXT_3 = 3;

	// win type
	public final static int WIN_TYPE_GENERAL = 1;
	public final static int WIN_TYPE_FORTUNE = 2;
	public final static int WIN_TYPE_WADOU = 5;

	// poker's name
	public final static int P_3 = 0;
	/**
	 * Starting from P_3 = 0, the indices run without gaps to P_BW = 14, fifteen values, the same 0
	 * to 14 column range that getMaxPokerNomal scans.
	 */
	public final static int P_4 = 1;
	public final static int P_5 = 2;
	public final static int P_6 = 3;
	public final static int P_7 = 4;
	public final static int P_8 = 5;
	public final static int P_9 = 6;
	public final static int P_10 = 7;
	public final static int P_J = 8;
	public final static int P_Q = 9;
	public final static int P_K = 10;
	public final static int P_A = 11;
	public final static int P_2 = 12;
	public final static int P_SW = 13;
	public final static int P_BW = 14;

	/**
	 * get the opposite player index
	 * 
	 * @param currIndex
	 * @return
	 */
	public static int getOppositePlayerIndex(int currIndex) {
		// Adds 2 around a ring of four: 0→2, 1→3, 2→0, 3→1.
		return currIndex == 3 ? 1 : (currIndex == 2 ? 0 : currIndex + 2);
	}

	/**
	 * get the Player index of the next(speak side) player and gaming status
	 * (isFourGuy)
	 * 
	 * @param currIndex
	 * @return
	 */
	public static int getNextPlayerIndex(int currIndex, boolean isFourGuy) {
		// In four-seat mode 3 wraps to 0; otherwise the three-seat rule applies.
		return isFourGuy ? (currIndex == 3 ? 0 : currIndex + 1)
				: getNextPlayerIndex(currIndex);
	}

	/**
	 * get the Player index of the next(speak side) player
	 * 
	 * @param currIndex
	 * @return
	 */
	private static int getNextPlayerIndex(int currIndex) {
		// Three-seat ring 0→1→2→0; only 2 wraps, so inputs outside 0 to 2 simply get one added.
		if (currIndex == 2) {
			return 0;
		} else {
			return currIndex + 1;
		}
	}

	/**
	 * get the Player index of the last(no speak side) player and gaming status
	 * (isFourGuy)
	 * 
	 * @param currIndex
	 * @return
	 */
	public static int getLastPlayerIndex(int currIndex, boolean isFourGuy) {
		// Reverse of getNextPlayerIndex: with four seats 0 wraps to 3.
		return isFourGuy ? (currIndex == 0 ? 3 : currIndex - 1)
				: getLastPlayerIndex(currIndex);
	}

	/**
	 * get the Player index of the last(no speak side) player
	 * 
	 * @param currIndex
	 * @return
	 */
	private static int getLastPlayerIndex(int currIndex) {
		// 0 wraps to 2; any other value has one subtracted.
		if (currIndex == 0) {
			return 2;
		} else {
			return currIndex - 1;
		}
	}

	/**
	 * whether it is FourGuy CardType
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isFourGuyPoker(int type) {
		return type==LORD_TYPE_FOURGUY||type==TYPE_SHUANGKOU||type==TYPE_GUANDAN;
	}

	/**
	 * get the animation for the type of the given pokers
	 * 
	 * @param pokers
	 */
	public static AnimationType getPokerTypeAnim(List<Poker> pokers) {
		// Only the getType() result of the analyzer supplied by the GameManager singleton is used.
		PokerAnalyze currTurnPokers = GameManager.getInstance()
				.getPokerAnalyzeInstance(pokers);
		AnimationType animType = null;
		// Only the types checked in this chain get an animation; any other code, including
		// T_BOMB_SOFT and the T_ codes with carried cards, yields null.
		if (currTurnPokers.getType() == PokerAnalyze.THREE_ONE) {
			animType = AnimationType.THREE_CARRY_ONE;
		} else if (currTurnPokers.getType() == PokerAnalyze.THREE_TWO) {
			animType = AnimationType.THREE_CARRY_TWO;
		} else if (currTurnPokers.getType() == PokerAnalyze.FOUR_TWO) {
			animType = AnimationType.FOUR_CARRY_TWO;
		} else if (currTurnPokers.getType() == PokerAnalyze.T_SHUNZI_2) {
			animType = AnimationType.CONN_PAIR;
		} else if (currTurnPokers.getType() == PokerAnalyze.T_SHUNZI_1) {
			animType = AnimationType.SHUN_ZI;
		} else if (currTurnPokers.getType() == PokerAnalyze.T_SHUNZI_3
				|| currTurnPokers.getType() == PokerAnalyze.PLANE_WING) {
			animType = AnimationType.PLANE;
		} else if (currTurnPokers.getType() == PokerAnalyze.ROCKET) {
			animType = AnimationType.ROCKET;
		} else if (currTurnPokers.getType() == PokerAnalyze.T_BOMB) {
			animType = AnimationType.BOMB;
		}
		return animType;
	}

	/**
	 * @return the animation
	 */
	public static AnimationType getPokerTypeAnim(int type, int length) {
		AnimationType animType = null;
		switch (type) {
		case PokerAnalyze.T_THREE_1:
		case PokerAnalyze.THREE_ONE:// 三带一
			// The card count separates one triple from a plane: 4 cards give THREE_CARRY_ONE, 8
			// cards give PLANE.
			if (length > 4) {
				animType = AnimationType.PLANE;
			} else {
				animType = AnimationType.THREE_CARRY_ONE;
			}
			break;
		case PokerAnalyze.T_THREE_2:
		case PokerAnalyze.THREE_TWO:// 三带对
			// Same split at 5 cards: 5 gives THREE_CARRY_TWO, 10 gives PLANE.
			if (length > 5) {
				animType = AnimationType.PLANE;
			} else {
				animType = AnimationType.THREE_CARRY_TWO;
			}
			break;
		case PokerAnalyze.T_FOUR_2:
		case PokerAnalyze.T_FOUR_4:
		case PokerAnalyze.FOUR_TWO:
			animType = AnimationType.FOUR_CARRY_TWO;
			break;
		case PokerAnalyze.T_SHUNZI_2:
			animType = AnimationType.CONN_PAIR;
			break;
		case PokerAnalyze.T_SHUNZI_1:
			animType = AnimationType.SHUN_ZI;
			break;
		case PokerAnalyze.T_SHUNZI_3:
		case PokerAnalyze.PLANE_WING:
			animType = AnimationType.PLANE;
			break;
		case PokerAnalyze.T_ROCKET_2:
		case PokerAnalyze.T_ROCKET_4:
		case PokerAnalyze.ROCKET:
			animType = AnimationType.ROCKET;
			break;
		case PokerAnalyze.T_BOMB:
		case PokerAnalyze.T_BOMB_SOFT:
		case PokerAnalyze.T_BOMB_LAIZI:
		case PokerAnalyze.T_BOMB_5:
		case PokerAnalyze.T_BOMB_6:
		case PokerAnalyze.T_BOMB_7:
		case PokerAnalyze.T_BOMB_8:
			animType = AnimationType.BOMB;
			break;
		}
		// Null when no case matched the type.
		return animType;
	}
}
