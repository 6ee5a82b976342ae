/*
 * Pairs a sorted card list with its play type, so that hands can be compared by their key rank.
 * For triple and quad types, the key comes from the counter that PokerList rebuilds after each
 * change. For other types it is the first card of the descending-sorted list.
 */
package com.obreno.wawapak.game.lord.ai.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 一手牌
 */
public class Hand extends PokerList {
	private PokerType type;

	/**
	 * 构造一手牌
	 * 
	 * @param chars
	 */
	public Hand(char[] chars, PokerType type) {
		super(chars);
		this.type = type;
	}

	/**
	 * 构造一手牌
	 */
	public Hand(PokerList handCards, PokerType type) {
		this.type = type;
		// super() has already made empty collections, and add copies the ids and then sorts and
		// counts them.
		add(handCards);
	}


	public PokerType getType() {
		return type;
	}

	/**
	 * 获取牌组中最大值 飞机，3带一，3带一对
	 */
	public Character getMaxChar() {
		// Returns the highest id whose count is exactly 3, or 0 if none has that count; for ids
		// x,x,x,y with x above y this gives x.
		if (type == PokerType.Type_x3_1 || type == PokerType.Type_x3_2
				|| type == PokerType.ThreeLink_1xn
				|| type == PokerType.ThreeLink_2xn) {
			Map<Character, Integer> counter = getCounter();
			List<Character> keys = null;
			keys = new ArrayList<Character>(counter.keySet());
			Collections.sort(keys);
			char max_x3 = 0;
			for (char id : keys) {
				if (counter.get(id) == 3) {
					if (id > max_x3) {
						max_x3 = id;
					}
				}
			}
			return max_x3;
		}
		// The keys are sorted ascending, so with two ids that each have count 4 the lower one is
		// returned.
		if (type == PokerType.Type_x4_2 || type == PokerType.Type_x4_2x2) {
			Map<Character, Integer> counter = getCounter();
			List<Character> keys = null;
			keys = new ArrayList<Character>(counter.keySet());
			Collections.sort(keys);
			for (char id : keys) {
				if (counter.get(id) == 4) {
					return id;
				}
			}
		}
		return getMaxValue();
	}

	/**
	 * 得到牌组中别的最大值 、飞机，3带一，3带一对
	 */
	public Character getOtherMaxChar() {
		if (type == PokerType.Type_x3_1 || type == PokerType.Type_x3_2
				|| type == PokerType.ThreeLink_1xn
				|| type == PokerType.ThreeLink_2xn) {
			Map<Character, Integer> counter = getCounter();
			List<Character> keys = null;
			keys = new ArrayList<Character>(counter.keySet());
			Collections.sort(keys);
			char val_other = 0;
			for (char id : keys) {
				// The counter also holds every known id with count 0, so the count check skips
				// those; for x,x,x,y this yields y.
				if (counter.get(id) > 0 && counter.get(id) != 3) {
					if (id > val_other) {
						val_other = id;
					}
				}
			}
			return val_other;
		}
		if (type == PokerType.Type_x4_2 || type == PokerType.Type_x4_2x2) {
			Map<Character, Integer> counter = getCounter();
			List<Character> keys = null;
			keys = new ArrayList<Character>(counter.keySet());
			Collections.sort(keys);
			for (char id : keys) {
				if (counter.get(id) > 0 && counter.get(id) != 4) {
					return id;
				}
			}
		}
		return getMaxValue();
	}

}
