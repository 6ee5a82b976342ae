/*
 * Classifies a played set of cards into one pattern for a landlord-style card game. The
 * constructor sorts the given list in place, stores its size in length, and then runs the
 * detectors in a fixed order. The first detector that matches fills in type, bigPoker and numSpan,
 * and callers read these back through the getters. isRightful records whether any pattern matched.
 */
package com.obreno.wawapak.game.lord.rule;

import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PokerAnalyze {
	/**
	 * When this is null, getReplacedPokers hands back the analysed list itself.
	 */
	protected List<Poker> replacedPokers;

	/**
	 * Both the T_ codes and the named codes below are stored in the same type field, so their
	 * values must stay distinct.
	 */
	public static final int T_ONE = 1;
	public static final int T_TWO = 2; // 对子
	public static final int T_THREE = 3;
	public static final int T_BOMB = 4;
	public static final int T_BOMB_SOFT = 5;
	public static final int T_BOMB_LAIZI = 6;
	public static final int T_SHUNZI_1 = 7;
	public static final int T_SHUNZI_2 = 8;
	public static final int T_SHUNZI_3 = 9;
	public static final int T_THREE_1 = 10;
	public static final int T_THREE_2 = 11;
	public static final int T_FOUR_2 = 12;
	public static final int T_FOUR_4 = 13;
	public static final int T_ROCKET_2 = 14;
	public static final int T_ROCKET_4 = 15;
	public static final int T_BOMB_5 = 16;
	public static final int T_BOMB_6 = 17;
	public static final int T_BOMB_7 = 18;
	public static final int T_BOMB_8 = 19;

	public static final int THREE_ONE = 121; // 三带一
	public static final int THREE_TWO = 122; // 三带二
	public static final int ROCKET = 123; // 火箭
	public static final int FOUR_TWO = 124; // 四带二个
	public static final int PLANE_WING = 125; // 飞机带翅膀
	public static final int TONGHUASHUN = 126; // 同花顺
	List<Poker> poker;
	/**
	 * The card that ranks the hand within its pattern, such as the triple's card for a
	 * three-with-one. It stays null when no pattern matched.
	 */
	protected Poker bigPoker = null;

	protected int type = 0; // 当前牌的类型
	protected int length = 0; // 当前牌的数量
	/**
	 * The count of consecutive groups: cards in a straight, pairs in a pair run, triples in a
	 * plane. It is 1 for patterns that are not runs.
	 */
	protected int numSpan = 0; // 飞机的数量 or 顺子。。

	protected boolean isRightful = false; // 是否正确的出牌方式

	/**
	 * 是否合法的牌型
	 */
	public boolean isRightful() {
		return isRightful;
	}

	/**
	 * 牌的初始化
	 */
	public PokerAnalyze(List<Poker> poker) {
		// The caller's list is kept, not copied, so the sort in analyze reorders it.
		this.poker = poker;
		init();
		isRightful = analyze();
	}

	/**
	 * 复原牌类型以及牌的数量
	 */
	protected void init() {
		length = 0;
		type = 0;
	}

	/**
	 * 分析牌型
	 */
	protected boolean analyze() {
		boolean ok = false;
		// 把牌型按照从小到大排序
		Collections.sort(poker);
		length = poker.size(); // 这个是牌的张数
		switch (length) {
		// An empty hand leaves type at 0 and is not a valid play.
		case 0: {
		}
			break;
		case 1: // 一张牌
		{
			type = T_ONE;
			bigPoker = poker.get(0);
			setNumSpan(1);
			ok = true;
		}
			break;
		default:
			// The || chain stops at the first match, so order decides the type. Four equal cards
			// would also pass isThreeTakeOne, so isBomb must come before it.
			if (isPair() || isRocket() || isBomb() || isTongHuaShun()
					|| isShunZi() || isThree() || isThreeTakeOne()
					|| isThreeTakeTwo() || isConn_Pair() || isPlaneWithWing()
					|| isFour_Two() || isPlaneNoWing()) {
				ok = true;
			}
			break;
		}
		return ok;
	}

	/**
	 * 出牌的牌型是否是一个对子
	 */
	protected boolean isPair() {
		boolean ok = false;
		if (length != 2) {
			ok = false;
		} else {
			if (poker.get(0).getPokerNum() == poker.get(1).getPokerNum()) {
				bigPoker = poker.get(0);
				type = T_TWO;
				setNumSpan(1);
				ok = true;
			} else {
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * Returns true when every card has the same number as the first; a single card gives true. The
	 * list must not be empty.
	 */
	protected boolean isSame(List<Poker> poker)
	{
		boolean ok = true;
		int fp = poker.get(0).getPokerNum();
		for (int i = 1; i < poker.size(); i++) {
			if (fp != poker.get(i).getPokerNum()) {
				ok = false;
				break;
			}
		}
		return ok;
	}

	/**
	 * 是否为火箭
	 */
	protected boolean isRocket() {
		// 固定两张牌
		boolean ok = false;

		if (length != 2) {
			ok = false;
		} else {
			// After sorting, the two jokers appear as numbers 13 then 14. bigPoker is a newly
			// built card here, not one taken from the hand.
			if (length == 2
					&& (poker.get(0).getPokerNum() == 13 && poker.get(1)
							.getPokerNum() == 14)) {
				bigPoker = new Poker(14, 0);
				type = ROCKET;
				setNumSpan(1);
				ok = true;
			} else {
				ok = false;
			}
		}

		return ok;
	}

	/**
	 * 是否为炸弹
	 */
	protected boolean isBomb() {
		boolean ok = false;
		if (length < 4) {
			ok = false;
		} else {
			// Any length of four or more equal cards counts as a bomb.
			if (isSame(poker)) {
				bigPoker = poker.get(0);
				type = T_BOMB;
				setNumSpan(1);
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * 是否为三不带
	 */
	protected boolean isThree() {
		boolean ok = false;
		if (length != 3) {
			ok = false;
		} else {
			if (isSame(poker.subList(0, 3))) {
				bigPoker = poker.get(0);
				type = T_THREE;
				setNumSpan(1);
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * 是否为三带一
	 */
	protected boolean isThreeTakeOne() {
		boolean ok = false;
		// 4张
		if (length != 4) {
			ok = false;
		} else {
			// After sorting, the triple is either the first three cards or the last three. For
			// example, 3,7,7,7 fails the first check, so bigPoker is the card at index 1.
			boolean isThree1 = isSame(poker.subList(0, 3));
			if (isThree1) {
				bigPoker = poker.get(0);
				type = THREE_ONE;
				setNumSpan(1);
				ok = true;
			} else {
				if (isSame(poker.subList(1, 4))) {
					bigPoker = poker.get(1);
					type = THREE_ONE;
					setNumSpan(1);
					ok = true;
				}
			}
		}
		return ok;
	}

	/**
	 * 三带一对
	 */
	protected boolean isThreeTakeTwo() {
		boolean ok = false;
		// 5张
		if (length != 5) {
			ok = false;
		} else {
			boolean isThree = isSame(poker.subList(0, 3));
			boolean isTwo = isSame(poker.subList(3, 5));
			if (isThree && isTwo) {
				bigPoker = poker.get(0);
				type = THREE_TWO;
				setNumSpan(1);
				ok = true;
			} else {
				// This branch checks for the pair first and then the triple. For example,
				// 4,4,9,9,9 sets bigPoker to index 2, a 9.
				isThree = isSame(poker.subList(0, 2));
				isTwo = isSame(poker.subList(2, 5));
				if (isThree && isTwo) {
					bigPoker = poker.get(2);
					type = THREE_TWO;
					setNumSpan(1);
					ok = true;
				}
			}
		}
		return ok;
	}

	/**
	 * 是否为顺子 顺子没有大小王，没有2
	 */
	protected boolean isShunZi() {
		boolean ok = false;
		if (length < 5) {
			ok = false;
		} else {

			Poker bigpoker = poker.get(length - 1);
			// 判断牌是否有重复的牌
			for (int i = 0; i < poker.size() - 1; i++) {
				if (poker.get(i).getPokerNum() == poker.get(i + 1)
						.getPokerNum()) {
					return false;
				}
			}

			// No card numbered 12 or higher may appear in a straight, and the highest card is
			// last.
			if (bigpoker.getPokerNum() >= 12) {
				return false;
			}
			if (poker.get(0).getPokerNum() + length - 1 == bigpoker
					.getPokerNum()) {
				bigPoker = poker.get(length - 1);
				type = T_SHUNZI_1;
				setNumSpan(length);
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * 是否为四带二
	 */
	protected boolean isFour_Two() {
		boolean ok = false;
		if (length != 6 && length != 8) {
			ok = false;
		} else {
			if (length == 6) {
				// With six cards, four equal cards may start at index 0, 1 or 2. The other two
				// cards are not checked against each other.
				boolean is4_11 = isSame(poker.subList(0, 4));
				boolean is4_12 = isSame(poker.subList(1, 5));
				boolean is4_13 = isSame(poker.subList(2, 6));

				if (is4_11) {
					bigPoker = poker.get(0);
				} else if (is4_12) {
					bigPoker = poker.get(1);
				} else if (is4_13) {
					bigPoker = poker.get(2);
				} else {
					return ok;
				}
				type = FOUR_TWO;
				setNumSpan(1);
				ok = true;
			} else {

				boolean is4_21 = isSame(poker.subList(0, 4));
				boolean is4_22 = isSame(poker.subList(2, 6));
				boolean is4_23 = isSame(poker.subList(4, 8));

				// With eight cards, the four may sit first, in the middle or last, and the
				// remaining four must form two pairs. For example, 5,5,7,7,7,7,9,9 takes the
				// middle branch and bigPoker is a 7.
				if (is4_21 && isSame(poker.subList(4, 6))
						&& isSame(poker.subList(6, 8))) {
					bigPoker = poker.get(0);
					type = FOUR_TWO;
					setNumSpan(1);
					ok = true;
				} else if (is4_22 && isSame(poker.subList(0, 2))
						&& isSame(poker.subList(6, 8))) {
					bigPoker = poker.get(2);
					type = FOUR_TWO;
					setNumSpan(1);
					ok = true;
				} else if (is4_23 && isSame(poker.subList(0, 2))
						&& isSame(poker.subList(2, 4))) {
					bigPoker = poker.get(4);
					type = FOUR_TWO;
					setNumSpan(1);
					ok = true;
				}

			}
		}
		return ok;
	}

	/**
	 * 判断是否为连对 3344 556677
	 */
	protected boolean isConn_Pair() {
		boolean ok = false;
		// 至少6张，且只能是偶数
		if (length < 6 || length % 2 != 0) {
			ok = false;
		} else {

			boolean isDuiZi = true;
			for (int i = 0; i < length / 2; i++) {
				// Once one slice fails to be a pair, isDuiZi stays false for the rest of the loop.
				if (isDuiZi && isSame(poker.subList(i * 2, i * 2 + 2))) {
					isDuiZi = true;
				} else {
					isDuiZi = false;
				}
			}
			// 判断多对的牌数是否连续
			if (isDuiZi
					&& (poker.get(0).getPokerNum() == (poker.get(length - 1)
							.getPokerNum() - (length / 2) + 1))
					&& (poker.get(length - 1).getPokerNum() < 12)) {
				bigPoker = poker.get(length - 1);
				type = T_SHUNZI_2;
				setNumSpan(length / 2);
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * 无翅膀的飞机: 333444 或333444555666 or 444 555666 777888 999101010 以此类推
	 */
	protected boolean isPlaneNoWing() {
		boolean ok = false;
		if (length < 6 && length % 3 != 0) {
			ok = false;
		} else {
			if (poker.get(length - 1).getPokerNum() == 12) {
				return false;
			}
			// 从头开始数3个一样，跳3个，继续数看是否跟开始时一样
			for (int i = 0; i <= length - 3; i++) {
				if (isSame(poker.subList(i, i + 3))) {
					i = i + 2;
					if (length - i > 1 && length - i < 4) {
						return false;
					}
				} else {
					return false;
				}
			}

			setNumSpan(length / 3);

			// For example, 5,5,5,6,6,6 gives 6−5=1, which equals numSpan 2 − 1.
			if (poker.get(poker.size() - 1).getPokerNum()
					- poker.get(0).getPokerNum() != numSpan - 1) {
				return false;
			}
			bigPoker = poker.get(poker.size() - 1);
			type = T_SHUNZI_3;
			ok = true;
		}
		return ok;
	}

	/**
	 * Always returns false here, so this class never reports TONGHUASHUN unless a subclass
	 * overrides this method.
	 */
	protected boolean isTongHuaShun() {
		return false;
	}

	/**
	 * 飞机带翅膀：连续的三张，每个三张带一张单牌或带一对
	 */
	protected boolean isPlaneWithWing() {
		if (length != 8 && length != 10 && length != 12 && length != 15
				&& length != 16 && length != 20 && length != 24 && length != 25
				&& length != 28 && length != 30 ) {
			return false;
		}

		List<Poker> tempPokers = new ArrayList<Poker>();
		// temp starts as the sorted hand itself and is replaced later by a copy.
		List<Poker> temp = poker;
		// 把三张一样的牌放入tempPoker中

		for (int i = 0; i <= temp.size() - 3; i++) {
			List<Poker> poker3 = temp.subList(i, i + 3);
			if (tempPokers.size() == 0 && isSame(poker3)) {
				// For these lengths, a four-of-a-kind at the front is skipped so it can serve as
				// wings. For example, 5,5,5,5,6,6,6,7,7,7 collects 666 and 777, and the four 5s
				// later count as two wing pairs.
				if ((temp.size() == 10 || temp.size() == 15
						|| temp.size() == 16)
						&& temp.size() >= i + 4
						&& poker3.get(0).getPokerNum() == temp.get(i + 3)
								.getPokerNum()) { // 第一组三张后紧跟同点数的第四张时，跳过这四张
					i = i + 3;
				} else {
					tempPokers.addAll(poker3);
					i = i + 2;
				}

			} else {
				if (tempPokers.size() != 0 && isSame(poker3)) {
					tempPokers.addAll(poker3);
					i = i + 2;
				} else {
					// Once collection has started, a card whose number differs from the last
					// collected card ends the scan.
					if (tempPokers.size() != 0
							&& temp.get(i).getPokerNum() != tempPokers
									.get(tempPokers.size() - 1).getPokerNum()) {
						break; // 如果是3345直接break，进入后端的判断
					}
				}
			}
		}
		// At least two triples must have been collected.
		if (tempPokers.size() <= 3) {
			return false;
		}

		// 将 3331 3332中的1，2去除, 3334445556666中的666去除，如果666在开始的地方去除前3个，末尾去除后面的
		for (int i = 0; i < tempPokers.size() - 3; i = i + 3) {
			if ((tempPokers.get(i + 3).getPokerNum()
					- tempPokers.get(i).getPokerNum()) != 1) {
				if (i == 0) {
					tempPokers.remove(0);
					tempPokers.remove(0);
					tempPokers.remove(0);
				} else {
					tempPokers.remove(tempPokers.size() - 1);
					tempPokers.remove(tempPokers.size() - 1);
					tempPokers.remove(tempPokers.size() - 1);
				}
			}
		}
		
		// 检查tempPoker飞机中的数量上的3是否是连续的

		int kk = tempPokers.get(0).getPokerNum();

		if (tempPokers.get(tempPokers.size() - 1).getPokerNum() == 12) {
			return false; // 三张2不能组成飞机
		}

		// Each triple's number may exceed the previous one by at most 1.
		for (int i = 0; i < tempPokers.size() / 3; i++) {
			if (i == 0) {
				continue;
			} else {
				if (tempPokers.get(i * 3).getPokerNum() - kk > 1) {
					return false;
				}
				kk = tempPokers.get(i * 3).getPokerNum();
			}
		}

		// 得到排除飞机后剩余的牌
		temp = new ArrayList<Poker>(poker);
		// Removal goes through equals, leaving only the wing cards in temp.
		for (Poker pp : tempPokers) {
			if (temp.contains(pp)) {
				temp.remove(pp);
			}
		}
		// For example, 3,3,3,4,4,4,7,9 collects two triples and leaves 7 and 9. Two leftovers
		// match the two triples, so the wings are singles and bigPoker is a 4.
		if (temp.size() == tempPokers.size() / 3) {
			// 每个三张带一张单牌
			bigPoker = tempPokers.get(tempPokers.size() - 1);
			type = PLANE_WING;
			setNumSpan(tempPokers.size() / 3);
			return true;
		} else if (temp.size() == (tempPokers.size() / 3) * 2) {
			for (int i = 0; i < temp.size(); i += 2) {
				if (temp.get(i).getPokerNum() != temp.get(i + 1).getPokerNum()) {
					return false;
				}
			}
			bigPoker = tempPokers.get(tempPokers.size() - 1);
			type = PLANE_WING;
			setNumSpan(tempPokers.size() / 3);
			return true;
		}
		return false;

	}

	/**
	 * Returns null when no pattern matched.
	 */
	public Poker getBigPoker() {
		return bigPoker;
	}

	/**
	 * Returns 0 when no pattern matched.
	 */
	public int getType() {
		return type;
	}

	public int getLength() {
		return length;
	}

	public void setNumSpan(int numSpan) {
		this.numSpan = numSpan;
	}

	public int getNumSpan() {
		return numSpan;
	}

	/**
	 * Falls back to the sorted hand when no replacement list has been set.
	 */
	public List<Poker> getReplacedPokers() {
		return replacedPokers == null ? poker : replacedPokers;
	}
}
