/*
 * Finds every candidate play of a requested card pattern in a hand held as a PokerTable of
 * per-suit, per-rank counts. findPoker copies the hand, passes the copy to LaiziFreeControl in the
 * laizi mode, and dispatches on the pattern type to one finder. The basic finders scan ranks 0 to
 * 14, sum the four suit counts of each rank, and build one PokerTable per candidate. Combined
 * patterns are made by crossing the lists from those scans or by merging tables returned by the
 * basic finders. Every finder returns null rather than an empty list when nothing matches, so
 * callers must null-check.
 */
package com.obreno.wawapak.game.lord.ai.common;

import android.util.Log;

import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;

public class PokerSearch {

	/**
	 * 过滤出符合牌型的出牌，赖子场(lordType == 4)会先通过LaiziFreeControl更新牌表
	 * 
	 * @param initPokertable
	 *            手牌
	 * @param _pokerType
	 *            牌型
	 * @param _length
	 *            长度
	 * @return 找不到时返回null
	 */
	public List<PokerTable> findPoker(PokerTable initPokertable, int _pokerType,
			final int _length) {
		// 清理出可用牌库
		PokerTable pokers = new PokerTable(initPokertable.getList());
		// The hand is rebuilt into a new table from its card list, so the laizi update and every
		// finder below work on this copy and the caller's table keeps its counts.
		if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
			LaiziFreeControl.getInstance().update(pokers);
		}
		Log.w("PokerManager", "choose poker size:" + pokers.getList().size());

		List<PokerTable> result = null;
		// _length is the total card count of the play, and the multi-unit cases turn it into a
		// unit count: a pair chain of 6 cards becomes findLinkType_x2 with 3 pairs, and a plane
		// with wings of 10 cards becomes find_nx3_nx2 with 2 triple-plus-pair units.
		switch (_pokerType) {
		case PokerAnalyze.T_ONE:
			result = find_1(pokers);
			break;
		case PokerAnalyze.T_TWO:
			result = find_1x2(pokers);
			break;
		case PokerAnalyze.T_THREE:
			result = find_1x3(pokers);
			break;
		case PokerAnalyze.T_BOMB:
			result = findBomb(pokers, _length);
			break;
		case PokerAnalyze.T_SHUNZI_1:
			result = findLinkType(pokers, _length);
			break;
		case PokerAnalyze.T_SHUNZI_2:
			result = findLinkType_x2(pokers, _length / 2);
			break;
		// A four with attachments is told apart by length: 6 cards means four plus one pair and 8
		// means four plus two pairs. Any other length falls through to the triple-chain case, so 9
		// cards asks for three consecutive triples.
		case PokerAnalyze.FOUR_TWO:
			if (_length == 6) {
				result = find_1x4_2x1(pokers);
				break;
			}
			if (_length == 8) {
				result = find_1x4_2x2(pokers);
				break;
			}
			// 其他长度继续按飞机查找
		case PokerAnalyze.T_SHUNZI_3:
			result = findLinkType_x3(pokers, _length / 3);
			break;
		case PokerAnalyze.THREE_ONE:
			result = find_1x3_1(pokers);
			break;
		case PokerAnalyze.THREE_TWO:
			result = find_1x3_1x2(pokers);
			break;
		// A length of 4 needs two of each of ranks 13 and 14; any other length looks for one of
		// each.
		case PokerAnalyze.ROCKET:
			if (_length == 4) {
				result = find_King4(pokers);
			} else {
				result = find_Rocket(pokers);
			}
			break;
		case PokerAnalyze.PLANE_WING:
			result = find_nx3_nx2(pokers, _length / 5);
			break;
		case PokerAnalyze.TONGHUASHUN:
			result = findSingleLink(pokers, _length);
			break;

		// An unknown type gives null, the same result as a known type with no match.
		default:
			result = null;
			break;
		}

		return result;
	}

	/**
	 * Singles are ranks holding exactly one card, so a rank held as a pair or more never offers a
	 * single here.
	 */
	public List<PokerTable> find_1(PokerTable initPokertable) {
		return findSameCard(initPokertable, 1, false);
	}

	/**
	 * 找到数量为unit_count的同点数牌
	 * 
	 * @param initPokertable
	 * @param unit_count
	 *            数量
	 * @param bigger
	 *            大于还是等于unit_count
	 * @return
	 */
	public List<PokerTable> findSameCard(PokerTable initPokertable,final int unit_count,
			boolean bigger) {

		PokerTable pokers = new PokerTable(initPokertable.getList());

		List<PokerTable> result = new ArrayList<PokerTable>();

		// Ranks are scanned in ascending order, so results come out lowest rank first, with one
		// table per qualifying rank.
		for (int j = 0; j < 15; j++) {
			int times = 0;
			for (int i = 0; i < 4; i++) {

				times += pokers.getItemCount(i, j);
			}
			// With bigger true, a rank holding more than unit_count also qualifies, but only
			// unit_count cards are taken from it; for example, unit_count 2 on a rank with three
			// cards gives one pair. With bigger false, that rank is skipped.
			if (times == unit_count || (times > unit_count && bigger)) {
				List<Poker> item = new ArrayList<Poker>();
				// Cards are taken from suit 0 upward, so the lowest suit indexes present are used
				// first.
				for (int k = 0; k < 4; k++) {
					for (int w = 0; w < pokers.getItemCount(k, j); w++) {
						if (item.size() < unit_count) {// 控制数量
							// Ranks 13 and 14 are rebuilt with color 4. PokerTable stores color
							// modulo 4, so these cards land back in row 0, which is where
							// find_Rocket and find_King4 read them.
							if(j == 13 || j == 14){
								item.add(new Poker(j, 4));	
							}else{
								item.add(new Poker(j, k));	
							}	
						}
					}
				}
				// 将取出来的牌计入结果
				result.add(new PokerTable(item));
			}

		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}

		return result;
	}


	public List<PokerTable> find_1x2(PokerTable initPokertable) {
		return findSameCard(initPokertable, 2, false);
	}

	/**
	 * Needs exactly one card counted in row 0 of rank 13 and exactly one in row 0 of rank 14. Both
	 * cards are built with color 4, which maps back to that row.
	 */
	public List<PokerTable> find_Rocket(PokerTable initPokertable ){
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();
		if(pokers.getItemCount(0, 13) == 1 && pokers.getItemCount(0, 14) == 1){
			List<Poker> item = new ArrayList<Poker>();
			item.add(new Poker(13, 4));
			item.add(new Poker(14, 4));
			// 将取出来的牌计入结果
			result.add(new PokerTable(item));
		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Requires exactly two in each of those cells, so three or more of either rank fails the
	 * equality test.
	 */
	public List<PokerTable> find_King4(PokerTable initPokertable ){
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();
		if(pokers.getItemCount(0, 13) == 2 && pokers.getItemCount(0, 14) == 2){
			List<Poker> item = new ArrayList<Poker>();
			item.add(new Poker(13, 4));
			item.add(new Poker(13, 4));
			item.add(new Poker(14, 4));
			item.add(new Poker(14, 4));
			// 将取出来的牌计入结果
			result.add(new PokerTable(item));
		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		
		return result;
	}
	
	
	/**
	 * Same test and same result as find_Rocket.
	 */
	public List<PokerTable> find_King2(PokerTable initPokertable ){
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();
		if(pokers.getItemCount(0, 13) == 1 && pokers.getItemCount(0, 14) == 1){
			List<Poker> item = new ArrayList<Poker>();
			item.add(new Poker(13, 4));
			item.add(new Poker(14, 4));
			// 将取出来的牌计入结果
			result.add(new PokerTable(item));
		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Every exact pair is crossed with every exact triple, so 2 pairs and 1 triple give 2 results.
	 * A rank with four cards joins neither list. A rank cannot be both a pair and a triple, so the
	 * two parts never share a rank.
	 */
	public List<PokerTable> find_1x3_1x2(PokerTable initPokertable ){
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();

		// 两张牌集合
		List<List<Poker>> temp2list = new ArrayList<List<Poker>>();
		// 三张牌集合
		List<List<Poker>> temp3list = new ArrayList<List<Poker>>();


		for (int j = 0; j < 15; j++) {
			int times = 0;
			for (int i = 0; i < 4; i++) {

				times += pokers.getItemCount(i, j);
			}
			if (times == 2) {
				List<Poker> twoItem = new ArrayList<Poker>();
				for (int k = 0; k < 4; k++) {
					for (int w = 0; w < pokers.getItemCount(k, j); w++) {					
							if(j == 13 || j == 14){
								twoItem.add(new Poker(j, 4));	
							}else{
								twoItem.add(new Poker(j, k));	
							}	
						
					}
				}
				// 将取出来的牌按照两张计入结果
				temp2list.add(twoItem);
			}

			if (times == 3) {
				List<Poker> threeItem = new ArrayList<Poker>();
				for (int k = 0; k < 4; k++) {
					for (int w = 0; w < pokers.getItemCount(k, j); w++) {
						
							if(j == 13 || j == 14){
								threeItem.add(new Poker(j, 4));	
							}else{
								threeItem.add(new Poker(j, k));	
							}		
						
					}
				}
				// 将取出来的牌按照三张计入结果
				temp3list.add(threeItem);
			}

		}

		for(List<Poker> item2:temp2list){
			for(List<Poker> item3:temp3list){
				List<Poker> itemlist = new ArrayList<Poker>();
				itemlist.addAll(item2);
				itemlist.addAll(item3);
				// 将取出来的牌计入结果
				result.add(new PokerTable(itemlist));

			}
		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Same cross product with singles in place of pairs: each rank held exactly once meets each
	 * rank held exactly three times, giving singles × triples results of 4 cards each.
	 */
	public List<PokerTable> find_1x3_1(PokerTable initPokertable ){
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();
		
		// 单张集合
		List<List<Poker>> temp1list = new ArrayList<List<Poker>>();
		// 三张牌集合
		List<List<Poker>> temp3list = new ArrayList<List<Poker>>();

		for (int j = 0; j < 15; j++) {
			int times = 0;
			for (int i = 0; i < 4; i++) {

				times += pokers.getItemCount(i, j);
			}
			if (times == 1) {
				List<Poker> oneItem = new ArrayList<Poker>();
				for (int k = 0; k < 4; k++) {
					for (int w = 0; w < pokers.getItemCount(k, j); w++) {
						
							if(j == 13 || j == 14){
								oneItem.add(new Poker(j, 4));	
							}else{
								oneItem.add(new Poker(j, k));	
							}	
					}
				}
				// 将取出来的牌按照单张计入结果
				temp1list.add(oneItem);
			}

			if (times == 3) {
				List<Poker> threeItem = new ArrayList<Poker>();
				for (int k = 0; k < 4; k++) {
					for (int w = 0; w < pokers.getItemCount(k, j); w++) {

							if(j == 13 || j == 14){
								threeItem.add(new Poker(j, 4));	
							}else{
								threeItem.add(new Poker(j, k));	
							}	
				
					}
				}
				// 将取出来的牌按照三张计入结果
				temp3list.add(threeItem);
			}

		}

		for(List<Poker> item1:temp1list){
			for(List<Poker> item3:temp3list){
				List<Poker> itemlist = new ArrayList<Poker>();
				itemlist.addAll(item1);
				itemlist.addAll(item3);
				// 将取出来的牌计入结果
				result.add(new PokerTable(itemlist));

			}
		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		
		return result;
	}

	public List<PokerTable> find_1x3(PokerTable initPokertable){
		return findSameCard(initPokertable, 3, false);
	}
	
	/**
	 * 四带两对
	 * @param initPokertable
	 * @return
	 */
	public List<PokerTable> find_1x4_2x2(PokerTable initPokertable ){
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();

		// 两张牌集合
		List<List<Poker>> temp2list = new ArrayList<List<Poker>>();
		// 两对组合的集合
		List<List<Poker>> temp22list = new ArrayList<List<Poker>>();
		// 四张牌集合
		List<List<Poker>> temp4list = new ArrayList<List<Poker>>();


		// Ranks with exactly two cards become pair candidates and ranks with exactly four become
		// the four; a rank of three fits neither.
		for (int j = 0; j < 15; j++) {
			int times = 0;
			for (int i = 0; i < 4; i++) {

				times += pokers.getItemCount(i, j);
			}
			if (times == 2) {
				List<Poker> twoItem = new ArrayList<Poker>();
				for (int k = 0; k < 4; k++) {
					for (int w = 0; w < pokers.getItemCount(k, j); w++) {			
							if(j == 13 || j == 14){
								twoItem.add(new Poker(j, 4));	
							}else{
								twoItem.add(new Poker(j, k));	
							}		
						
					}
				}
				// 将取出来的牌按照两张计入结果
				temp2list.add(twoItem);
			}

			if (times == 4) {
				List<Poker> threeItem = new ArrayList<Poker>();
				for (int k = 0; k < 4; k++) {
					for (int w = 0; w < pokers.getItemCount(k, j); w++) {
					
								threeItem.add(new Poker(j, k));	
					}
				}
				// 将取出来的牌按照四张计入结果
				temp4list.add(threeItem);
			}

		}
		
		//两对组合在一起
		for(int x=0;x<temp2list.size();x++){
			// The y > x bound picks each unordered pair of distinct pairs once, so 3 pairs give 3
			// two-pair combinations. Each combination is then joined to every four, giving 8-card
			// results.
			for(int y=x+1;y<temp2list.size();y++){
				List<Poker> item = new ArrayList<Poker>();
				item.addAll(temp2list.get(x));
				item.addAll(temp2list.get(y));
				temp22list.add(item);
				
			}
		}

		for(List<Poker> item2:temp22list){
			for(List<Poker> item3:temp4list){
				List<Poker> itemlist = new ArrayList<Poker>();
				itemlist.addAll(item2);
				itemlist.addAll(item3);
				// 将取出来的牌计入结果
				result.add(new PokerTable(itemlist));

			}
		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * 四带一对
	 * @param initPokertable
	 * @return
	 */
	public List<PokerTable> find_1x4_2x1(PokerTable initPokertable ){
		// Each exact pair crossed with each exact four gives a 6-card play, so the result count is
		// pairs × fours.
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();

		// 两张牌集合
		List<List<Poker>> temp2list = new ArrayList<List<Poker>>();
		// 四张牌集合
		List<List<Poker>> temp4list = new ArrayList<List<Poker>>();


		for (int j = 0; j < 15; j++) {
			int times = 0;
			for (int i = 0; i < 4; i++) {

				times += pokers.getItemCount(i, j);
			}
			if (times == 2) {
				List<Poker> twoItem = new ArrayList<Poker>();
				for (int k = 0; k < 4; k++) {
					for (int w = 0; w < pokers.getItemCount(k, j); w++) {
							if(j == 13 || j == 14){
								twoItem.add(new Poker(j, 4));	
							}else{
								twoItem.add(new Poker(j, k));	
							}	
					}
				}
				// 将取出来的牌按照两张计入结果
				temp2list.add(twoItem);
			}

			if (times == 4) {
				List<Poker> threeItem = new ArrayList<Poker>();
				for (int k = 0; k < 4; k++) {
					for (int w = 0; w < pokers.getItemCount(k, j); w++) {
							if(j == 13 || j == 14){
								threeItem.add(new Poker(j, 4));	
							}else{
								threeItem.add(new Poker(j, k));	
							}		
					}
				}
				// 将取出来的牌按照四张计入结果
				temp4list.add(threeItem);
			}

		}

		for(List<Poker> item2:temp2list){
			for(List<Poker> item3:temp4list){
				List<Poker> itemlist = new ArrayList<Poker>();
				itemlist.addAll(item2);
				itemlist.addAll(item3);
				// 将取出来的牌计入结果
				result.add(new PokerTable(itemlist));

			}
		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		
		return result;
	}

	/**
	 * 四带两张单牌
	 * @param initPokertable
	 * @return
	 */
	public List<PokerTable> find_1x4_2(PokerTable initPokertable ){
		// For each four, two distinct singles are chosen with x before y, so 4 singles and 1 four
		// give 6 results.
		List<PokerTable> result = new ArrayList<PokerTable>();
		List<PokerTable> singles = find_1(initPokertable);
		List<PokerTable> fours = findBomb(initPokertable, 4);

		// 每个四张与任意两张不同的单张组合
		if (singles != null && fours != null) {
			for (int x = 0; x < singles.size(); x++) {
				for (int y = x + 1; y < singles.size(); y++) {
					for (PokerTable four : fours) {
						// A fresh table is built from the four's cards because the same four is
						// reused for every pair of singles, and merge changes the table it is
						// called on.
						PokerTable item = new PokerTable(four.getList());
						item.merge(singles.get(x));
						item.merge(singles.get(y));
						result.add(item);
					}
				}
			}
		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		return result;
	}

	public List<PokerTable> find_nx3_nx2(PokerTable initPokertable, int length) {
		// Here length is the number of triples in the chain, and each triple carries one pair.
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();

		List<PokerTable> templist_nx3 = new ArrayList<PokerTable>();
		List<PokerTable> templist_1x2 = new ArrayList<PokerTable>();
		if (findLinkType_x3(pokers, length) != null) {
			templist_nx3.addAll(findLinkType_x3(pokers, length));
		}
		if (find_1x2(pokers) != null) {
			templist_1x2.addAll(find_1x2(pokers));
		}
		// Only the first length pairs are attached to each chain; these are the lowest ranks,
		// since find_1x2 scans upward, and no other choice of pairs is tried. With fewer pairs
		// than triples, no result is made. Pairs come from ranks holding exactly two cards, while
		// chain ranks hold at least three, so the two never overlap.
		if (templist_1x2.size() >= length) {
			for (PokerTable table : templist_nx3) {
				for (int i = 0; i < length; i++) {
					// Merging in place is harmless here because findLinkType_x3 builds a new table
					// for each chain.
					table.merge(templist_1x2.get(i));
				}
				result.add(table);
			}
		}
		if (result.size() == 0) {
			result = null;
		}
		
		return result;
	}


	public List<PokerTable> findBomb(PokerTable initPokertable, int length) {
		return findSameCard(initPokertable, length, false);
	}

	/**
	 * 单顺
	 * 
	 * @param initPokertable
	 * @param length
	 * @return
	 */
	public List<PokerTable> findLinkType(PokerTable initPokertable,final int length) {
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();
		// start marks the first rank of the current unbroken run, and a rank with no card moves it
		// past that rank. Only ranks 0 to 11 are scanned, so ranks 12 to 14 never join a chain.
		int start = 0;

		// 顺子 最大到A
		for (int j = 0; j < 12; j++) {
			int times = 0;
			for (int i = 0; i < 4; i++) {
				times += pokers.getItemCount(i, j);
			}
			if (times < 1) {
				start = j + 1;
			}
			// When the run ending at j reaches length ranks, that window is emitted and start
			// moves up one, so the next present rank gives the next overlapping window. With
			// length 5 and ranks 0 to 6 all present, the windows 0–4, 1–5 and 2–6 are found.
			if ((j + 1 - start) == length) {
				// 顺子循环一次,这里面是每张单牌
				List<Poker> link = new ArrayList<Poker>();
				for (int m = start; m <= j; m++) {
					// 一组单张的牌组成
					List<Poker> oneLinkItem = new ArrayList<Poker>();
					// One card per rank is taken, from the lowest suit index present.
					for (int n = 0; n < 4; n++) {
						for (int w = 0; w < pokers.getItemCount(n, m); w++) {
							if (oneLinkItem.size() < 1) {// 控制数量
								oneLinkItem.add(new Poker(m, n));
							}
						}
					}
					link.addAll(oneLinkItem);
				}
	
				// 将取出来的牌按照length计入结果
				result.add(new PokerTable(link));
				start++;

			}

		}

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}

		return result;
	}

	/**
	 * 双顺
	 * 
	 * @param initPokertable
	 * @param length
	 * @return
	 */
	public List<PokerTable> findLinkType_x2(PokerTable initPokertable,final int length) {
		// Works like findLinkType's sliding window, but a rank breaks the run when it holds fewer
		// than two cards, and two cards are taken per rank. length counts pairs, not cards.
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();

		int start = 0;

		// 顺子 最大到A
		for (int j = 0; j < 12; j++) {
			int times = 0;
			for (int i = 0; i < 4; i++) {
				times += pokers.getItemCount(i, j);
			}
			if (times < 2) {
				start = j + 1;
			}

			if ((j + 1 - start) == length) {
				List<Poker> link = new ArrayList<Poker>();
				for (int m = start; m <= j; m++) {
					// 每个点数取一对
					List<Poker> twoLinkItem = new ArrayList<Poker>();
					for (int n = 0; n < 4; n++) {
						for (int w = 0; w < pokers.getItemCount(n, m); w++) {
							if (twoLinkItem.size() < 2) {// 控制数量
								twoLinkItem.add(new Poker(m, n));
							}
						}
					}
					link.addAll(twoLinkItem);
				}
				
				// 将取出来的牌按照length计入结果
				result.add(new PokerTable(link));
				start++;

			}

		}
		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		return result;
	}

	public List<PokerTable> findLinkType_x3(PokerTable initPokertable, int length) {
		PokerTable pokers = new PokerTable(initPokertable.getList());
		
		List<PokerTable> result = new ArrayList<PokerTable>();
		
		int start = 0;
		// Triple chains stop below rank 12 like the other chains, but a lone triple (length 1) may
		// also use rank 12.
		int upBoundary = 12;
		//十张牌时有四张的点数
		int fourTimeNum = -1;
		
		if(length == 1){//单个三张时可以找到2，否则只找到A
			upBoundary = 13;
		}
		
		for (int j = 0; j < upBoundary; j++) {
			int times = 0;
			for (int i = 0; i < 4; i++) {
				times += pokers.getItemCount(i, j);
			}
			
			//如果牌的数量为十张，四张的点数作为翅膀，不参与组成飞机
			if(pokers.getList().size() == 10 && times == 4){
				fourTimeNum = j;
				start = j + 1;
			}else{
				// Otherwise a rank with fewer than three cards breaks the run; a rank with more
				// than three still counts, and only three of its cards are taken below.
				if (times < 3) {
					start = j + 1;
				}
				if ((j + 1 - start) == length) {
					List<Poker> link = new ArrayList<Poker>();
					for (int m = start; m <= j; m++) {
						// 每个点数取三张
						List<Poker> threeLinkItem = new ArrayList<Poker>();
						for (int n = 0; n < 4; n++) {
							for (int w = 0; w < pokers.getItemCount(n, m); w++) {
								if (threeLinkItem.size() < 3) {// 控制数量
								    //如果只有十张牌，四张的点数不取
									if(pokers.getList().size() == 10 && fourTimeNum == m){
									}else{
										threeLinkItem.add(new Poker(m, n));
									}
								}
							}
						}
						link.addAll(threeLinkItem);
					}
					
					// 将取出来的牌计入结果
					result.add(new PokerTable(link));
					start++;
				}
			}
			

		}
		
		

		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		return result;

	}

	/**
	 * 找同花色的单顺
	 * @param initPokertable
	 * @param length
	 * @return
	 */
	public List<PokerTable> findSingleLink(PokerTable initPokertable, final int length) {

		// Each suit is scanned on its own, so every chain is a single suit. After each hit,
		// start++ holds the window at exactly length ranks, so for a positive length the >= test
		// acts like ==.
		PokerTable pokers = new PokerTable(initPokertable.getList());
		List<PokerTable> result = new ArrayList<PokerTable>();

		for (int i = 0; i < 4; i++) {
			int start = 0;
			// 顺子 最大到A
			for (int j = 0; j < 12; j++) {

				if (pokers.getItemCount(i, j) < 1) {
					start = j + 1;
				}

				if ((j + 1 - start) >= length) {
					List<Poker> linkItem = new ArrayList<Poker>();
					for (int k = start; k <= j; k++) {
						// Cards are built straight from suit i, since every rank in the window has
						// at least one card of that suit.
						linkItem.add(new Poker(k, i));
					}
					// 将取出来的牌计入结果
					result.add(new PokerTable(linkItem));
					start++;
				}

			}
		}
		// 重置为空结果
		if (result.size() == 0) {
			result = null;
		}
		return result;

	}

	/**
	 * length is the number of triples. Each triple chain carries the first length singles, lowest
	 * ranks first, and no result is made when there are fewer singles than triples. Singles come
	 * from ranks held exactly once, so they never share a rank with the chain.
	 */
	public List<PokerTable> findLinkType_x3_Wing_1(PokerTable initPokertable,final int length){
		List<PokerTable> result = new ArrayList<PokerTable>();
		List<PokerTable> link_x3 = new ArrayList<PokerTable>();
		List<PokerTable> templist1 = new ArrayList<PokerTable>();
		//找到三顺和可携带的单张
		if (findLinkType_x3(initPokertable, length) != null) {
			link_x3.addAll(findLinkType_x3(initPokertable, length));
		}
		if (find_1(initPokertable) != null) {
			templist1.addAll(find_1(initPokertable));
		}

		if (link_x3 != null && templist1.size() >= length) {
			for (PokerTable table : link_x3) {
				for (int pos = 0; pos < length; pos++) {
					// The chain tables come fresh from findLinkType_x3, so merging singles into
					// them in place alters no other result.
					table.merge(templist1.get(pos));
				}
				result.add(table);
			}
		}
		
		if (result.size() == 0) {
			result = null;
		}

		return result;

	}
	
	/**
	 * Same as findLinkType_x3_Wing_1 but with exact pairs as wings, so a chain of length triples
	 * gains length pairs; for example, 2 triples plus 2 pairs make 10 cards.
	 */
	public List<PokerTable> findLinkType_x3_Wing_2(PokerTable initPokertable,final int length){
		List<PokerTable> result = new ArrayList<PokerTable>();
		List<PokerTable> link_x3 = new ArrayList<PokerTable>();
		List<PokerTable> templist2 = new ArrayList<PokerTable>();
		//找到三顺和可携带的对子
		if (findLinkType_x3(initPokertable, length) != null) {
			link_x3.addAll(findLinkType_x3(initPokertable, length));
		}
		if (find_1x2(initPokertable) != null) {
			templist2.addAll(find_1x2(initPokertable));
		}

		if (link_x3 != null && templist2.size() >= length) {
			for (PokerTable table : link_x3) {
				for (int pos = 0; pos < length; pos++) {
					table.merge(templist2.get(pos));
				}
				result.add(table);
			}
		}
		
		if (result.size() == 0) {
			result = null;
		}

		return result;

	}
	
}
