/*
 * Picks a response from the player's own cards that beats the previous hand. getAcceptTable routes
 * on the static MainActivity.lordType to a mode-specific finder. In laizi mode the previous hand
 * is wrapped in a PokerTable and LaiziPokerAnalyze gives its type code and length.
 * LaiziPokerSearch then lists same-shaped candidates, and LaiziPokerCompare sorts and tests them.
 * If no same-type candidate wins, bombs, soft bombs or the king pair are tried, depending on the
 * type code; null means no response was found.
 */
package com.obreno.wawapak.game.lord.ai.common;

import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.rule.LaiziPokerAnalyze;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

public class PokerTableUtil {
	
	/**
	 *  @Title: getAcceptTable 
	 *  @Description:获取接管牌力的桌牌  
	 *  @param lastList 上一手牌力
	 *  @param lastType 上一手牌力牌型,-1为没有设置
	 */
	public static PokerTable getAcceptTable(List<Poker> selfPoker,
			List<Poker> lastList, int lastType) {
		// Any lordType other than guandan or laizi yields null, so callers must handle a null
		// table.
		if (MainActivity.lordType == LordKnowledge.TYPE_GUANDAN) {
			return getGuandanAcceptTable(selfPoker, lastList);
		} else if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
			return getLaiziAcceptTable(selfPoker, lastList, lastType);
		} else {
			return null;
		}
	}
	
	public static PokerTable getGuandanAcceptTable(List<Poker> selfPoker,
			List<Poker> lastList) {
		// Guandan mode does no search here and always returns null.
		return null;
	}
	
	public static PokerTable getLaiziAcceptTable(List<Poker> selfPoker,
			List<Poker> lastList, int lastType) {
		PokerTable table = null;
		PokerTable pt = new PokerTable(lastList);
		LaiziPokerAnalyze LA = new LaiziPokerAnalyze(lastList);
		// A lastType of -1 means the caller gave no type, so it is derived from the cards; the
		// length always comes from the analysis.
		int type = lastType==-1?LA.getType():lastType;
		int length = LA.getLength();
		LaiziPokerSearch LS = new LaiziPokerSearch();

		List<PokerTable> Tables = null;
		// 先尝试查找大过自己的牌
		Tables = LS.findPoker(new PokerTable(selfPoker), type, length);
		
		System.out.println("##last hand type:" + type + "  length:" + length);
		
		PokerTable result = null;
		if (Tables != null) {
			// Each group of type codes has its own comparator and compare method: candidates are
			// sorted, then the first one that the matching compare says beats pt is taken.
			if (type == 10 || type == 11 || type == 12
					|| type == 13) {
				Collections.sort(Tables, new LaiziPokerCompare.TableComparator_xn_n());
				for (PokerTable pokerTable : Tables) {
					if (LaiziPokerCompare.compare_xn_n(pokerTable, pt)) {
						result = pokerTable;
						break;
					}
				}
			} else if (type == 7 || type == 9
					|| type == 8) {
				Collections.sort(Tables, new LaiziPokerCompare.TableComparator__Link());	
				for (PokerTable pokerTable : Tables) {
					Log.w("getAcceptTable", "init table size" + pokerTable.getList().size());	
					if (LaiziPokerCompare.compareLink(pokerTable, pt)) {
						Log.w("getAcceptTable", "table size" + pokerTable.getList().size());
						result = pokerTable;
						break;
					}
				}
			} else {
				LogWawa.i();
				Collections.sort(Tables, new LaiziPokerCompare.TableComparator_Nomal());
				for (PokerTable pokerTable : Tables) {
					if (LaiziPokerCompare.compareNomal(pokerTable, pt)) {
						LogWawa.i("table, lastTable : " + pokerTable + "," + pt);
						result = pokerTable;
						break;
					}
				}
			}
		}
		// A same-type winner is always preferred over any bomb or king pair.
		if (result != null) {// 大过自己
			Log.w("getAcceptTable", "no need bomb");
			return result;
		} else {// 没有大过自己的牌
			LogWawa.i();
			// 依牌型查找炸弹或对王
			if (type == 5) {
				// Each search runs twice on fresh PokerTable wrappers, once to test for null and
				// once to take the first result.
				if (LS.findBomb(new PokerTable(selfPoker), 4) != null) {
					table = (PokerTable) LS.findBomb(new PokerTable(selfPoker), 4).get(0);
					return table;
				} else {
					if (LS.find_King2(new PokerTable(selfPoker)) != null) {
						table = (PokerTable) LS.find_King2(new PokerTable(selfPoker)).get(0);
						return table;
					}
				}
			} else if (type == 14) {
				// Type 14 is never answered here, not even with a bomb or king pair.
				return null;
			} else if (type == 4) {
				Log.w("getAcceptTable", "need bomb 2");
				if (LS.find_King2(new PokerTable(selfPoker)) != null) {
					table = (PokerTable) LS.find_King2(new PokerTable(selfPoker)).get(0);
					return table;
				}
			} else if(type == 6){
				if (LS.find_King2(new PokerTable(selfPoker)) != null) {
					table = (PokerTable) LS.find_King2(new PokerTable(selfPoker)).get(0);
					return table;
				}
			}else{
				LogWawa.i();
				// For the remaining codes the order is 4-card bomb, then soft bomb, then king
				// pair; only type 1 goes on to scan single cards.
				if (LS.findBomb(new PokerTable(selfPoker), 4) != null)
				{
					table = (PokerTable) LS.findBomb(new PokerTable(selfPoker), 4).get(0);
					return table;
				}
				else if(LS.findSoftBomb(new PokerTable(selfPoker), 4)!=null){
					table = (PokerTable) LS.findSoftBomb(new PokerTable(selfPoker), 4).get(0);
					return table;
				}
				else {
					if (LS.find_King2(new PokerTable(selfPoker)) != null) {
						table = (PokerTable) LS.find_King2(new PokerTable(selfPoker)).get(0);
						return table;
					} else if (type == 1) {
						LogWawa.i();
						// Sorting is in place, so the caller's selfPoker order changes; the first
						// card in this order that compareNomal finds beating pt is returned as a
						// one-card table.
						Collections.sort(selfPoker, new Poker.DescPokerComparator());
						for (Poker poker : selfPoker) {
							List<Poker> pokerList = new ArrayList<Poker>();
							pokerList.add(poker);
							PokerTable pokerTable = new PokerTable(pokerList);
							if (LaiziPokerCompare.compareNomal(pokerTable, pt)) {
								LogWawa.i("LaiziPokerCompare.compareNomal(itemTable, lastTable)");
								return pokerTable;
							}
						}
					}
				}	
			}
		}
		// Reached when no fallback matched, for example types 4 and 6 without a king pair.
		return null;
	}
}
