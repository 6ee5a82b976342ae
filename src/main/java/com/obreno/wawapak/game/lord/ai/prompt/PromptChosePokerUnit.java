/*
 * Completes the cards a player has raised into a hand that can be played. deliverPrompt walks
 * DELIVER_TYPES in order and asks PokerTypeUnit for every hand of each type. contactPrompt asks
 * for hands that beat lastHand, then falls back to bombs and then the rocket. Both pass their
 * candidates to findMinContains, which drops any candidate missing a chosen card, counting each
 * card separately, and lets FindPokerUtil pick the smallest one left. The first type that leaves a
 * candidate wins, so the order of the array is the priority.
 */
package com.obreno.wawapak.game.lord.ai.prompt;

import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.bean.SplitType;
import com.obreno.wawapak.game.lord.ai.split.EnumSplit;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

import java.util.Iterator;
import java.util.List;

/**
 * @Title: PromptChosePokerUnit
 * @Description: 选牌提示：把玩家已弹起的牌补全成一手可出的牌
 */
public class PromptChosePokerUnit {

	/** 主动出牌时依次尝试的牌型，前面的优先 */
	private static final SplitType[] DELIVER_TYPES = {
			SplitType.PT_5x1, SplitType.PT_6x1, SplitType.PT_7x1, SplitType.PT_8x1,
			SplitType.PT_9x1, SplitType.PT_10x1, SplitType.PT_11x1, SplitType.PT_12x1,
			SplitType.PT_3x2, SplitType.PT_4x2, SplitType.PT_5x2, SplitType.PT_6x2,
			SplitType.PT_7x2, SplitType.PT_8x2, SplitType.PT_9x2, SplitType.PT_10x2,
			SplitType.PT_2x3, SplitType.PT_3x3, SplitType.PT_4x3, SplitType.PT_5x3, SplitType.PT_6x3,
			SplitType.PT_1x3_1, SplitType.PT_1x3_2x1,
			SplitType.PT_2x3_2x1, SplitType.PT_3x3_3x1, SplitType.PT_4x3_4x1, SplitType.PT_5x3_5x1,
			SplitType.PT_2x3_2x2, SplitType.PT_3x3_3x2, SplitType.PT_4x3_4x2,
			SplitType.PT_1x4_2, SplitType.PT_1x4_2x2 };

	/**
	 * 主动出牌时补全已选的牌
	 * 
	 * @return 包含已选牌的最小一手牌；已选的牌本身可出或无法补全时返回null
	 */
	public static PokerList deliverPrompt(PokerList selfPoker, PokerList chosen, boolean chosenIsRightful) {
		// When the chosen cards already form a legal hand, nothing is added and the prompt returns
		// null rather than a larger hand.
		if (chosenIsRightful) {
			return null;
		}
		for (SplitType type : DELIVER_TYPES) {
			// Each type gets its own candidate list, and findMinContains removes entries from that
			// list in place.
			PokerList result = findMinContains(PokerTypeUnit.findPokerByType(selfPoker, type, null), chosen, type);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * 跟牌时补全已选的牌
	 * 
	 * @return 包含已选牌、能压过lastHand的最小一手牌（先找同牌型，再找炸弹、火箭），没有时返回null
	 */
	public static PokerList contactPrompt(PokerList selfPoker, Hand lastHand, PokerList chosen, int lordType) {
		// An empty selection would be contained in every candidate, so it is rejected before any
		// search.
		if (chosen.isEmpty()) {
			return null;
		}
		if (LordKnowledge.isFourGuyPoker(lordType)) {
			// 四人场只看最小的可出牌是否包含已选的牌
			PokerList turnPoker = FourGuyPokerTypeUnit.getTurnPoker(selfPoker, lastHand);
			return turnPoker != null && contains(turnPoker, chosen) ? turnPoker : null;
		}

		SplitType lastType = PokerTypeUnit.findSplitType(lastHand);
		// An unrecognised last hand, or the rocket type PT_GH that the final fallback searches
		// for, ends the prompt with null.
		if (lastType == null || lastType == SplitType.PT_GH) {
			return null;
		}
		PokerList result = findMinContains(PokerTypeUnit.getTurnPokerByTouch(selfPoker, chosen, lastHand), chosen,
				lastType);
		// A four-card bomb is tried only when the last hand was not a four-card bomb itself,
		// because the same-type search above has already covered that case.
		if (result == null && lastType != SplitType.PT_1x4) {
			result = findMinContains(EnumSplit.findBomb(selfPoker, 4), chosen, SplitType.PT_1x4);
		}
		if (result == null) {
			// The rocket is the last fallback, and it is reached even when the last hand was a
			// bomb.
			result = findMinContains(EnumSplit.find_Rocket(selfPoker), chosen, SplitType.PT_GH);
		}
		return result;
	}

	/** 去掉不包含已选牌的候选，返回剩下的最小一手 */
	private static PokerList findMinContains(List<PokerList> pokerLists, PokerList chosen, SplitType splitType) {
		if (pokerLists == null) {
			return null;
		}
		// Removes through the iterator, so the list passed in is changed.
		for (Iterator<PokerList> iterator = pokerLists.iterator(); iterator.hasNext();) {
			if (!contains(iterator.next(), chosen)) {
				iterator.remove();
			}
		}
		return pokerLists.size() > 0 ? FindPokerUtil.findMinPokerList(pokerLists, splitType) : null;
	}

	private static boolean contains(PokerList pokers, PokerList chosen) {
		for (char id : chosen.charSet()) {
			// Compares counts per card. A chosen pair of 7s needs a candidate with at least two
			// 7s, so a candidate holding one 7 fails.
			if (pokers.getCounter().get(id) < chosen.getCounter().get(id)) {
				return false;
			}
		}
		return true;
	}
}
