/*
 * Thin wrappers around PokerSearch that find every candidate hand of a given shape. Each call
 * converts the char-form PokerList into an int-form PokerTable through PokerListAdapter, runs one
 * PokerSearch query and converts each resulting table back to a PokerList. toLists turns an empty
 * result into null, so callers test for null and never see an empty list. find_1 adds a second
 * pass that splits larger groups for singles, plus a filter that keeps only singles beating a
 * previous card.
 */
package com.obreno.wawapak.game.lord.ai.split;

import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.common.PokerSearch;
import com.obreno.wawapak.game.lord.ai.common.PokerTable;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Title: EnumSplit
 * @Description: 按牌型拆牌。牌用字符表示（见PokerConstants），查找由PokerSearch在牌表上完成；
 *               每个方法返回可修改的候选列表，每个候选是一手牌，找不到时返回null。
 */
public class EnumSplit {

	/**
	 * One PokerSearch instance serves every static method; the methods shown keep no state of
	 * their own between calls.
	 */
	private static final PokerSearch search = new PokerSearch();

	/** 单顺：n张连续的单牌，3到A */
	public static List<PokerList> findLinkType(PokerList pokers, int n) {
		return toLists(search.findLinkType(toTable(pokers), n));
	}

	/** 连对：n个连续的对子 */
	public static List<PokerList> findLinkType_x2(PokerList pokers, int n) {
		return toLists(search.findLinkType_x2(toTable(pokers), n));
	}

	/** 三顺：n个连续的三张 */
	public static List<PokerList> findLinkType_x3(PokerList pokers, int n) {
		return toLists(search.findLinkType_x3(toTable(pokers), n));
	}

	/** 炸弹：n张同点数的牌 */
	public static List<PokerList> findBomb(PokerList pokers, int n) {
		return toLists(search.findBomb(toTable(pokers), n));
	}

	/**
	 * 单张：先取只有一张的点数；没有时若split为true，从其余点数中各拆一张。
	 * lastHand不为null时只取比它大的单张。
	 */
	public static List<PokerList> find_1(PokerList pokers, PokerList lastHand, boolean split) {
		// The table is built once and reused by both single-card passes.
		PokerTable table = toTable(pokers);
		List<PokerList> result = bigger(toLists(search.find_1(table)), lastHand);
		// The split pass runs when the first pass found nothing, and also when none of its singles
		// beat lastHand, because bigger returns null once it has removed every entry. Example:
		// with one 4, a pair of 9s and lastHand 6, the first pass yields only the 4, bigger drops
		// it, and the split pass offers a 9.
		if (result == null && split) {
			result = bigger(toLists(search.findSameCard(table, 1, true)), lastHand);
		}
		return result;
	}

	/** 对子：split为false时只取正好两张的点数，为true时也从三张、四张中拆出一对 */
	public static List<PokerList> find_1x2(PokerList pokers, boolean split) {
		return toLists(search.findSameCard(toTable(pokers), 2, split));
	}

	public static List<PokerList> find_1x3(PokerList pokers) {
		return toLists(search.find_1x3(toTable(pokers)));
	}

	public static List<PokerList> find_1x3_1(PokerList pokers) {
		return toLists(search.find_1x3_1(toTable(pokers)));
	}

	public static List<PokerList> find_1x3_2x1(PokerList pokers) {
		return toLists(search.find_1x3_1x2(toTable(pokers)));
	}

	public static List<PokerList> find_1x4_2(PokerList pokers) {
		return toLists(search.find_1x4_2(toTable(pokers)));
	}

	public static List<PokerList> find_1x4_2x2(PokerList pokers) {
		return toLists(search.find_1x4_2x2(toTable(pokers)));
	}

	public static List<PokerList> find_2x3_2x1(PokerList pokers) {
		// The wing variants differ only in the count they pass, so find_2x3_2x1 through
		// find_5x3_5x1 all go to findLinkType_x3_Wing_1.
		return toLists(search.findLinkType_x3_Wing_1(toTable(pokers), 2));
	}

	public static List<PokerList> find_3x3_3x1(PokerList pokers) {
		return toLists(search.findLinkType_x3_Wing_1(toTable(pokers), 3));
	}

	public static List<PokerList> find_4x3_4x1(PokerList pokers) {
		return toLists(search.findLinkType_x3_Wing_1(toTable(pokers), 4));
	}

	public static List<PokerList> find_5x3_5x1(PokerList pokers) {
		return toLists(search.findLinkType_x3_Wing_1(toTable(pokers), 5));
	}

	public static List<PokerList> find_2x3_2x2(PokerList pokers) {
		// Likewise, find_2x3_2x2 through find_6x3_6x2 all go to findLinkType_x3_Wing_2 with their
		// count.
		return toLists(search.findLinkType_x3_Wing_2(toTable(pokers), 2));
	}

	public static List<PokerList> find_3x3_3x2(PokerList pokers) {
		return toLists(search.findLinkType_x3_Wing_2(toTable(pokers), 3));
	}

	public static List<PokerList> find_4x3_4x2(PokerList pokers) {
		return toLists(search.findLinkType_x3_Wing_2(toTable(pokers), 4));
	}

	public static List<PokerList> find_5x3_5x2(PokerList pokers) {
		return toLists(search.findLinkType_x3_Wing_2(toTable(pokers), 5));
	}

	public static List<PokerList> find_6x3_6x2(PokerList pokers) {
		return toLists(search.findLinkType_x3_Wing_2(toTable(pokers), 6));
	}

	/** 火箭：大小王 */
	public static List<PokerList> find_Rocket(PokerList pokers) {
		return toLists(search.find_Rocket(toTable(pokers)));
	}

	/** 王炸：两副牌的四个王 */
	public static List<PokerList> find_King(PokerList pokers) {
		return toLists(search.find_King4(toTable(pokers)));
	}

	private static PokerTable toTable(PokerList pokers) {
		// A new table is built on every call; no PokerTable is kept between calls.
		return new PokerTable(PokerListAdapter.transCharformToInt(pokers));
	}

	private static List<PokerList> toLists(List<PokerTable> tables) {
		// Null and empty search results both become null, so callers can stop at a single null
		// check.
		if (tables == null || tables.size() == 0) {
			return null;
		}
		List<PokerList> result = new ArrayList<PokerList>();
		for (PokerTable table : tables) {
			// Each table's int-form list is turned back into the char form that the rest of the AI
			// code works with.
			result.add(PokerListAdapter.transIntformToChar(table.getList()));
		}
		return result;
	}

	/** 只留下比lastHand大的单张 */
	private static List<PokerList> bigger(List<PokerList> singles, PokerList lastHand) {
		// Without a lastHand nothing is filtered, and a null input stays null.
		if (singles == null || lastHand == null) {
			return singles;
		}
		for (Iterator<PokerList> iterator = singles.iterator(); iterator.hasNext();) {
			// Compares max values only, so a single equal to lastHand is dropped too: a lastHand
			// of 8 removes the 8 and everything below it.
			if (iterator.next().getMaxValue() <= lastHand.getMaxValue()) {
				iterator.remove();
			}
		}
		// Returns null instead of an empty list so find_1 can start its split pass on the same
		// null test.
		return singles.size() > 0 ? singles : null;
	}
}
