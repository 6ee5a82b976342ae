/*
 * Helpers for the prompt AI that choose which cards to lead. singlePrinciple asks PokerTypeUnit,
 * or FourGuyPokerTypeUnit in four-player mode, for combinations of a given SplitType. It passes
 * them to findMinPokerList, which cuts the list down to its lowest combination.
 */
package com.obreno.wawapak.game.lord.ai.prompt;

import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.bean.SplitType;

import java.util.List;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

/**
 * @Title: FindPokerUtil
 * @Description: 查找牌辅助工具类
 */
public class FindPokerUtil {
	/**
	 * @Title: findMinPokerList
	 * @Description:获得牌类组合中最小的组合,并移除较大的组合
	 */
	protected static PokerList findMinPokerList(List<PokerList> pokerLists,
			SplitType splitType) {
		if (pokerLists == null)
			return null;

		int i = 0;
		// A knockout that mutates the list: entries 0 and 1 are compared and the larger is
		// removed. Every branch decrements i before the increment, so i is back at 0 on each pass.
		// Ties on getMaxChar go to getOtherMaxChar, dropping the right entry unless the left one
		// is larger. For example, max chars [9,5,7] become [5,7], then [5].
		while (pokerLists.size() - 1 > 0) {
			PokerList leftPker = pokerLists.get(i);
			PokerList rightPker = pokerLists.get(1);
			Hand leftHand = new Hand(leftPker, splitType.pokerType);
			Hand rightHand = new Hand(rightPker, splitType.pokerType);

			if (leftHand.getMaxChar().charValue() > rightHand.getMaxChar().charValue()) {
				pokerLists.remove(leftPker);
				i--;
			} else if (leftHand.getMaxChar() == rightHand.getMaxChar()) {
				if (leftHand.getOtherMaxChar().charValue() > rightHand.getOtherMaxChar().charValue()) {
					pokerLists.remove(leftPker);
					i--;
				} else {
					pokerLists.remove(rightPker);
					i--;
				}
			} else {
				pokerLists.remove(rightPker);
				i--;
			}
			i++;
		}
		System.out.println("findMinPokerList-->pokerLists**="
				+ pokerLists.size());
		// An empty list skips the loop, so get(0) throws IndexOutOfBoundsException.
		return pokerLists.get(0);
	}

	/**
	 * @Title: singlePrinciple
	 * @Description:单牌原则
	 */
	protected static PokerList singlePrinciple(PokerList selfPoker) {
		PokerList pokerList = null;
		List<PokerList> singleList = PokerTypeUnit.findPokerByType(selfPoker,
				SplitType.PT_1, null);
		if (singleList != null && singleList.size() > 0) {
			List<PokerList> triSingleList = PokerTypeUnit.findPokerByType(
					selfPoker, SplitType.PT_1x3, null);
			// Triples are used when their count exceeds the singles count minus two; for example,
			// 3 singles and 2 triples gives 2 > 1, so a triple-based hand is led.
			if (triSingleList != null
					&& triSingleList.size() > singleList.size() - 2) {

				if (MainActivity.lordType == LordKnowledge.LORD_TYPE_FOURGUY) {
					List<PokerList> getList = FourGuyPokerTypeUnit
							.findPokerByType(selfPoker, SplitType.PT_1x3_2x1,
									null);
					pokerList = findMinPokerList(getList, SplitType.PT_1x3_2x1);
				} else if (MainActivity.lordType == LordKnowledge.TYPE_SHUANGKOU) {
					pokerList = findMinPokerList(singleList, SplitType.PT_1);
				} else {
					// 拆三带一
					List<PokerList> getList = PokerTypeUnit.findPokerByType(
							selfPoker, SplitType.PT_1x3_1, null);
					pokerList = findMinPokerList(getList, SplitType.PT_1x3_1);
					// A null combination list falls back to the first bare triple.
					if (pokerList == null) {
						if (triSingleList.size() > 0)
							pokerList = triSingleList.get(0);
					}
				}
			} else {
				// 出最小单牌
				pokerList = findMinPokerList(singleList, SplitType.PT_1);
			}
		}
		return pokerList;
	}
}
