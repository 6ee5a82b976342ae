/*
 * Works out every hand type a chosen set of cards can form in the laizi variant and builds the
 * matching replacement hands for a play. The constructor fills a PokerTable from the cards, passes
 * it to the LaiziFreeControl singleton and runs analyze_laizi. That method stores each matching
 * type code in the static typeList and the last match in type. getReplaceList reads that static
 * list, so it must be called after constructing an analyzer for the same selection. For each type
 * it asks LaiziPokerSearch for substitutions, wraps them as PokerHand objects with their highest
 * card, and prunes duplicates and weaker variants.
 */
package com.obreno.wawapak.game.lord.rule;

import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.ai.common.LaiziFreeControl;
import com.obreno.wawapak.game.lord.ai.common.LaiziPokerSearch;
import com.obreno.wawapak.game.lord.ai.common.PokerTable;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameManager;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.model.PokerHand;

import java.util.ArrayList;
import java.util.List;

public class LaiziPokerAnalyze extends PokerAnalyze {
	private static final String TAG = LaiziPokerAnalyze.class.getSimpleName();

	/**
	 * Static, so all instances share it: each constructor replaces it, analyze_laizi clears and
	 * refills it, and getReplaceList reads whatever the most recent analysis left.
	 */
	public static List<Integer> typeList = null;
	PokerTable table;
	LaiziPokerSearch manager;

	/**
	 * 构造函数
	 * 
	 * @param pokerlist
	 *            手上牌的list
	 */
	public LaiziPokerAnalyze(List<Poker> pokerlist) {
		super(pokerlist);
		typeList = new ArrayList<Integer>();
		table = new PokerTable(pokerlist);
		LaiziFreeControl.getInstance().update(table);
		manager = new LaiziPokerSearch();
		// isRightful becomes true only when at least one type code was found.
		isRightful = analyze_laizi();
	}

	@Override
	protected boolean analyze() {
		return false;
	}

	/**
	 * Each finder that fits the card count is tried, and every success appends its code to
	 * typeList, so one selection can hold several codes while type and the span keep only the last
	 * success. Example: six cards check case 6, then a straight, three pairs (6 / 2) and two
	 * triples (6 / 3). Returns whether anything matched.
	 */
	protected boolean analyze_laizi() {
		typeList.clear();
		length = poker.size();

		switch (length) {
		case 1:
			// 单牌
			if (manager.find_1(table) != null) {
				type = 1;
				setNumSpan(1);
				typeList.add(type);
			}
			break;
		case 2:
			// 对子
			if (manager.find_1x2(table) != null) {
				type = 2;
				setNumSpan(1);
				typeList.add(type);
			}
			// 对王
			if (manager.find_King2(table) != null) {
				type = 14;
				setNumSpan(1);
				typeList.add(type);
			}
			break;
		case 3:
			// 刻子
			if (manager.findLinkType_x3(table, length / 3) != null) {
				type = 3;
				setNumSpan(1);
				typeList.add(type);
			}
			break;
		case 4:
			// findBomb runs again for the check below; the first card of the first bomb gives code
			// 6 when its number equals the laizi from the game context, otherwise code 4.
			if (manager.findBomb(table, length) != null) {
				// 癞子炸弹: the bomb is made of the laizi card itself
				if (manager.findBomb(table, length).get(0).getList().get(0)
						.getPokerNum() == LaiziGameManager.getInstance()
						.getGameContext().getLaizi()) {
					LogWawa.i("##find T_BOMB_LAIZI");
					type = 6;
					setNumSpan(1);
					typeList.add(type);
				} else {
					type = 4;
					setNumSpan(1);
					typeList.add(type);
				}

			} else {
				// 软炸
				if (manager.findSoftBomb(table, length) != null) {
					Log.i(TAG, "##findSoftBomb");
					type = 5;
					setNumSpan(1);
					typeList.add(type);
				}

				// 三个带一张
				if (manager.findLinkType_x3_Wing_1(table, length / 4) != null
						|| ((length / 4 == 1) && manager.find_1x3_1(table) != null)) {
					// Reached when the wing search succeeds or, since length / 4 is always 1 here,
					// find_1x3_1 does; the soft bomb above may also have been recorded.
					Log.i(TAG, "##find_1x3_1");
					type = 10;
					setNumSpan(1);
					typeList.add(type);
				}
			}
			break;
		case 5:
			// 三带一对
			if (manager.findLinkType_x3_Wing_2(table, length / 5) != null
					|| ((length / 5 == 1) && manager.find_1x3_1x2(table) != null)) {
				// length / 5 is always 1 in this case, so find_1x3_1x2 is tried whenever the wing
				// search fails.
				Log.i(TAG, "##find_1x3_2x1");
				type = 11;
				setNumSpan(1);
				typeList.add(type);
			}
			break;
		case 6:
			if (manager.find_1x4_2x1(table) != null) {
				Log.i(TAG, "##find_1x4_2x1");
				type = 12;
				// Both four-with cases pass 5 to setNumSpan, as the straight check below does.
				setNumSpan(5);
				typeList.add(type);
			}
			break;
		case 8:
			if (manager.find_1x4_2x2(table) != null) {
				Log.i(TAG, "##find_1x4_2x2");
				type = 13;
				setNumSpan(5);
				typeList.add(type);
			}
			break;
		default:
			// Other lengths start at code 0, but the checks below can still record types; ten
			// cards, for example, try a straight, five pairs and two triples with pair wings.
			type = 0;
			break;
		}

		// Runs after the switch for every length from 5, adding to any codes found above; each
		// finder gets the length divided by its group size, and only exact divisions are tried.
		if (length >= 5) {
			// 顺子
			if (manager.findLinkType(table, length) != null) {
				type = 7;
				setNumSpan(5);
				typeList.add(type);
			}
			// 连对
			if (length % 2 == 0 && manager.findLinkType_x2(table, length / 2) != null) {
				LogWawa.i("findLinkType_x2");
				type = 8;
				setNumSpan(length / 2);
				typeList.add(type);
			}
			// 三顺
			if (length % 3 == 0 && manager.findLinkType_x3(table, length / 3) != null) {
				LogWawa.i("findLinkType_x3");
				type = 9;
				setNumSpan(length / 3);
				typeList.add(type);
			}
		}
		// Eight cards try two triples with single wings (8 / 4), ten try two triples with pair
		// wings (10 / 5), and twelve pass % 4 but not % 5, so only the single-wing search runs.
		if (length >= 8) {
			// 航天（飞机）
			if (length % 4 == 0
					&& manager.findLinkType_x3_Wing_1(table, length / 4) != null) {
				Log.i(TAG, "##findLinkType_x3_Wing_1");
				type = 10;
				setNumSpan(length / 4);
				typeList.add(type);
			}
			// 航天（飞机）
			if (length % 5 == 0
					&& manager.findLinkType_x3_Wing_2(table, length / 5) != null) {
				Log.i(TAG, "##findLinkType_x3_Wing_2");
				type = 11;
				setNumSpan(length / 5);
				typeList.add(type);
			}
		}

		return typeList.size() > 0;
	}

	/**
	 * get the Poker with max pokerNum<br>
	 * Only Normal poke, not with "m_n" <br>
	 * 
	 * @param pokers
	 *            list of pokers to be analyzed
	 * @return Poker
	 */
	private static Poker getMaxPokerNomal(List<Poker> pokers) {
		// Scans columns 0 to 14 in ascending order and overwrites p at every non-empty cell, so
		// the last hit wins: the highest column j and, within it, the highest row i. Returns null
		// for an empty list.
		PokerTable tempTable = new PokerTable(pokers);
		Poker p = null;
		for (int j = 0; j < 15; j++)
			for (int i = 0; i < 4; i++)
				if (tempTable.getItemCount(i, j) > 0)
					p = new Poker(j, i);
		return p;

	}

	/**
	 * get the Poker with max pokerNum among the values that appear at least
	 * three times<br>
	 * 
	 * @param pokers
	 *            pokers of an "m_n" hand
	 * @return Poker
	 */
	private static Poker getMaxPoker_m_n(List<Poker> pokers) {
		PokerTable tempTable = new PokerTable(pokers);
		Poker p = null;
		// Columns stop at 12. times adds up the rows of one column, so p is set only once a column
		// holds three or more cards; counts 1,1,1,0 set p at row 2. The last such column wins.
		for (int j = 0; j < 13; j++) {
			int times = 0;
			for (int i = 0; i < 4; i++) {
				times += tempTable.getItemCount(i, j);
				if (times >= 3 && tempTable.getItemCount(i, j) > 0)
					p = new Poker(j, i);
			}
		}
		return p;
	}

	/**
	 * get the Poker with max pokerNum<br>
	 * from a "4_n" hand, whose first poker is taken<br>
	 * 
	 * @param pokers
	 *            pokers of a "4_n" hand
	 * @return Poker
	 */
	private static Poker getMaxPoker_4_n(List<Poker> pokers) {
		// Returns the first card without any search, so the result depends on the order of the
		// list passed in.
		return pokers.get(0);
	}

	/**
	 * get Max Poker in a hand of Link where Link include all "LinkType" <br>
	 * 
	 * @param pokers
	 *            pokers of a link hand
	 * @return Poker
	 */
	private static Poker getMaxPokerLink(List<Poker> pokers) {
		PokerTable tempTable = new PokerTable(pokers);
		Poker p = null;
		// Same last-hit scan as getMaxPokerNomal, but only columns 0 to 11 are considered.
		for (int j = 0; j < 12; j++)
			for (int i = 0; i < 4; i++)
				if (tempTable.getItemCount(i, j) > 0)
					p = new Poker(j, i);
		return p;
	}

	private static Poker getBigPoker(int type, List<Poker> pokers) {
		// Chooses the scan by type code: 10 and 11 use the three-of-a-column scan, 12 and 13 the
		// first card, 7 to 9 the link scan, and any other code the full scan.
		if (type == 10 || type == 11)
			return getMaxPoker_m_n(pokers);
		if (type == 12 || type == 13)
			return getMaxPoker_4_n(pokers);
		if (type == 7 || type == 8
				|| type == 9)
			return getMaxPokerLink(pokers);
		return getMaxPokerNomal(pokers);
	}

	@Override
	public Poker getBigPoker() {
		if (bigPoker != null)
			Log.w("Laizi PokerAnalyze", "big Poker" + bigPoker.getPokerNum());
		// bigPoker is inherited; when it is null the first card is returned, which throws
		// IndexOutOfBoundsException on an empty list.
		return bigPoker == null ? poker.get(0) : bigPoker;
	}

	public static List<PokerHand> getReplaceList(List<Poker> choosePokers) {
		LaiziPokerSearch manager = new LaiziPokerSearch();
		List<PokerHand> replaceList = new ArrayList<PokerHand>();
		// Loops over the static typeList from the latest analysis and builds a fresh PokerTable
		// for each search.
		for (int itemType : typeList) {
			manager.findPoker(new PokerTable(choosePokers), itemType, choosePokers.size());
			List<List<Poker>> tempList = manager.getReplaceList();
			for (List<Poker> item : tempList) {

				PokerHand ph = new PokerHand();
				ph.choose = choosePokers;
				ph.replace = item;
				ph.type = itemType;
				// big is computed from the replacement cards, not from the chosen ones.
				ph.big = getBigPoker(itemType, item);
				replaceList.add(ph);
				LogWawa.i("can be replaced :" + ph);
			}
		}
		LogWawa.i("init replace list:" + replaceList);
		// Duplicates go first; then, for each listed type, only the candidate with the highest big
		// number remains, while other types keep all their candidates.
		removeSamePokerLists(replaceList);
		removeTooMuchSmallPokerLists(replaceList, 10);// 三带一
		removeTooMuchSmallPokerLists(replaceList, 11);// 三带一对
		removeTooMuchSmallPokerLists(replaceList, 3);// 刻子
		removeTooMuchSmallPokerLists(replaceList, 12);// 四带二
		removeTooMuchSmallPokerLists(replaceList, 13);// 四带两对
		LogWawa.i("pure replace list:" + replaceList);
		return replaceList;
	}

	/**
	 * remove the repeated result, <br>
	 * where the repeated result means they are same Big Poker and same Type
	 * 
	 * @param replaceList
	 */
	private static void removeSamePokerLists(List<PokerHand> replaceList) {
		int count = replaceList.size();
		List<Boolean> sameFlags = new ArrayList<Boolean>();
		for (int i = 0; i < count; i++) {
			sameFlags.add(false);
		}

		for (int i = 0; i < count; i++)
			for (int j = 0; j < count; j++)
				if (i != j) {
					// i is flagged when another entry matches it on big and type and is not yet
					// flagged; with three equal entries, 0 and 1 are flagged and 2 survives, so
					// the last of each group is kept.
					if (replaceList.get(i).big.equals(replaceList.get(j).big)
							&& replaceList.get(i).type == replaceList.get(j).type
							&& sameFlags.get(j) == false) {
						sameFlags.set(i, true);
					}
				}

		// Removes from the end so that lower indexes stay valid.
		for (int i = count - 1; i >= 0; i--) {
			if (sameFlags.get(i)) {
				replaceList.remove(i);
			}
		}
	}

	/**
	 * keep only the hand with the biggest poker among the hands of the given
	 * type
	 * 
	 * @param replaceList
	 * @param type
	 */
	private static void removeTooMuchSmallPokerLists(List<PokerHand> replaceList,
			int type) {
		// Any exception thrown here, for example by a null big, is caught and ignored, leaving the
		// list pruned only as far as the loop got.
		try {

			int count = replaceList.size();
			int bigestIndex = -1;
			// Ties keep the earliest index because the comparison is strict; with no entry of the
			// type, bigestIndex stays -1 and nothing is removed.
			for (int i = 0; i < count; i++) {
				if (replaceList.get(i).type == type) {
					if (bigestIndex == -1)
						bigestIndex = i;
					if (replaceList.get(i).big.getPokerNum() > replaceList
							.get(bigestIndex).big.getPokerNum())
						bigestIndex = i;
				}

			}
			// Removing backward keeps every index, including bigestIndex, valid until the loop
			// reaches it.
			for (int i = count - 1; i >= 0; i--) {
				if (replaceList.get(i).type == type && i != bigestIndex) {
					replaceList.remove(i);
				}
			}
		} catch (Exception e) {
		}
	}

}
