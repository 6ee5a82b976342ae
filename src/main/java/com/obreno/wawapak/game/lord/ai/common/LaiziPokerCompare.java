/*
 * Decides whether one wild-card play beats another, and orders such plays for sorting. Each entry
 * point copies both tables, strips the wild rank with LaiziFreeControl.clearFree, and reduces each
 * table to one rank key, chosen by play type. The boolean methods answer strictly greater, so ties
 * return false, while the comparators return keyA minus keyB for ascending sorts. Stripping reads
 * LaiziFreeControl's own stored rank, not the free field refreshed here.
 */
package com.obreno.wawapak.game.lord.ai.common;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameManager;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.Comparator;

public class LaiziPokerCompare {

	public static int free = 2;
	public static int COLOR_RED = 2;
	/**
	 * The three-group and link cases pass already stripped copies, which the called method copies
	 * and strips again. The default case passes the untouched tables, because compareNomal needs
	 * them for its wild-only checks.
	 */
	public static boolean compare(PokerTable table1, PokerTable table2,PokerType type) {
		PokerTable tableA = new PokerTable(table1.getList());
		PokerTable tableB = new PokerTable(table2.getList());
		free = LaiziGameManager.getInstance().getGameContext().getLaizi();
		LaiziFreeControl.clearFree(tableA);
		LaiziFreeControl.clearFree(tableB);

		boolean result = false;
		
		switch(type){
		case Type_x3_2:
		case Type_x3_1:
			result = compare_xn_n(tableA, tableB);
			break;
		case ThreeLink:
		case PairLink:
		case SingleLink:
			case SingleLink_SC:
			result = compareLink(tableA, tableB);
			break;
		default:
			result = compareNomal(table1, table2);
			break;
		}
		
		return result;
	}

	public static boolean compareNomal(PokerTable table1, PokerTable table2) {
		PokerTable tableA = new PokerTable(table1.getList());
		PokerTable tableB = new PokerTable(table2.getList());
		free = LaiziGameManager.getInstance().getGameContext().getLaizi();
		LaiziFreeControl.clearFree(tableA);
		LaiziFreeControl.clearFree(tableB);
		int maxA = -1;
		int maxB = -1;
		// The last hit in this scan of ranks 0 to 14 is the highest rank left. Ranks 13 and 14
		// shift up by one, so rank 14 keys to 15 and rank 12 keys to 12, and no scanned rank ever
		// keys to 13.
		for (int j = 0; j < 15;j ++) {
			for (int i = 0; i < 4; i++) {
				if (tableA.getItemCount(i, j) > 0) {
					if(j >= 13){
						maxA = j + 1;
					}else{
						maxA = j;
					}
				}

				if (tableB.getItemCount(i, j) > 0) {
					if(j >= 13){
						maxB = j + 1;
					}else{
						maxB = j;
					}
				}
			}
		}
		
		//是否4个癞子
		if((LaiziFreeControl.getFreeList(table1).size() == 4)
				&& table1.getList().size() == 4){
			// A play of exactly four wilds gets key 13, above every key from ranks 0 to 12 and
			// below the shifted keys 14 and 15.
			maxA = 13;
		}
		if((LaiziFreeControl.getFreeList(table2).size() == 4)
				&& table2.getList().size() == 4){
			maxB = 13;
		}
		
		// No rank from 0 to 14 remained after stripping, as in an all-wild play of fewer than four
		// cards, so the key falls back to the first card's number.
		if(maxA == -1){
			maxA = ((Poker) table1.getList().get(0)).getPokerNum();
		}
		if(maxB == -1){
			maxB = ((Poker) table2.getList().get(0)).getPokerNum();
		}
		
		LogWawa.i("maxA = " + maxA + "  maxB = " + maxB);
		
		return maxA > maxB;
	}
	
	public static boolean compare_xn_n(PokerTable table1, PokerTable table2){
		PokerTable tableA = new PokerTable(table1.getList());
		PokerTable tableB = new PokerTable(table2.getList());
		free = LaiziGameManager.getInstance().getGameContext().getLaizi();
		LaiziFreeControl.clearFree(tableA);
		LaiziFreeControl.clearFree(tableB);
		
		int maxA = getMax_1xn_n(tableA);
		int maxB = getMax_1xn_n(tableB);
		
		return (maxA > maxB);
	}

	/**
	 * Remembers the highest rank, 0 to 12, that holds exactly 1, 2, 3 or 4 copies, and returns the
	 * one from the largest group present. For example, three of rank 5 and two of rank 9 give no
	 * four, so the key is 5. With no cards in ranks 0 to 12, the key is 0.
	 */
	private static int getMax_1xn_n(PokerTable table) {
		PokerTable tempTable = new PokerTable(table.getList());
		LaiziFreeControl.clearFree(tempTable);
		int max_1 = -1;
		int max_2 = -1;
		int max_3 = -1;
		int max_4 = -1;
		for(int j = 0;j < 13;j ++){
			int times = 0;
			for(int i = 0;i < 4;i ++){
				times += tempTable.getItemCount(i, j);
			}
			switch(times){
			case 1:
				max_1 = j;
				break;
			case 2:
				max_2 = j;
				break;
			case 3:
				max_3 = j;
				break;
			case 4:
				max_4 = j;
				break;
			}
		}
		// fall back to the highest rank of the largest group present
		if(max_4 >= 0){
			
		}else{
			if(max_3 >= 0){
				max_4 = max_3;
			}else{
				if(max_2 >= 0){
					max_4 = max_2;
				}else{
					if(max_1 >= 0){
						max_4 = max_1;
					}else{
						max_4 = 0;
					}
					
				}
			}
		}
		return max_4;
	}
	public static boolean compareLink(PokerTable table1, PokerTable table2){
		PokerTable tableA = new PokerTable(table1.getList());
		PokerTable tableB = new PokerTable(table2.getList());
		free = LaiziGameManager.getInstance().getGameContext().getLaizi();
		LaiziFreeControl.clearFree(tableA);
		LaiziFreeControl.clearFree(tableB);
		
		int a = 0;
		int b = 0;
		a = getLinkMax(tableA);		
		b = getLinkMax(tableB);
		
		return a > b;
	}

	/**
	 * Returns the highest rank from 0 to 12 that holds any card, or 0 if none, so an empty table
	 * and one topped by rank 0 share a key.
	 */
	public static int getLinkMax(PokerTable table) {
		int max = 0;
		for(int j = 0;j < 13;j ++){
			int times = 0;
			for(int i = 0;i < 4;i ++){
				times += table.getItemCount(i, j);
				if(times > 0){
					max = j;
				}
			}			
		}
		return max;
	}

	public static class TableComparator__Link implements Comparator<PokerTable>{
		@Override
		public int compare(PokerTable object1, PokerTable object2) {
			PokerTable tableA = new PokerTable(object1.getList());
			PokerTable tableB = new PokerTable(object2.getList());
			free = LaiziGameManager.getInstance().getGameContext().getLaizi();
			LaiziFreeControl.clearFree(tableA);
			LaiziFreeControl.clearFree(tableB);
			
			int maxA = getLinkMax(tableA);
			int maxB = getLinkMax(tableB);
			
			return maxA - maxB;
		}
		
		
		
	}

	/**
	 * Orders plays ascending by the group key from getMax_1xn_n.
	 */
	public static class TableComparator_xn_n implements Comparator<PokerTable>{


		@Override
		public int compare(PokerTable object1, PokerTable object2) {
			PokerTable tableA = new PokerTable(object1.getList());
			PokerTable tableB = new PokerTable(object2.getList());
			free = LaiziGameManager.getInstance().getGameContext().getLaizi();
			LaiziFreeControl.clearFree(tableA);
			LaiziFreeControl.clearFree(tableB);
			int maxA = getMax_1xn_n(tableA);
			int maxB = getMax_1xn_n(tableB);
			return (maxA - maxB);
		}
		
	}

	/**
	 * Uses compareNomal's key rules, including the four-wilds key of 13 and the first-card
	 * fallback, returned as a difference.
	 */
	public static class TableComparator_Nomal implements Comparator<PokerTable>{


		@Override
		public int compare(PokerTable object1, PokerTable object2) {
			PokerTable tableA = new PokerTable(object1.getList());
			PokerTable tableB = new PokerTable(object2.getList());
			free = LaiziGameManager.getInstance().getGameContext().getLaizi();
			LaiziFreeControl.clearFree(tableA);
			LaiziFreeControl.clearFree(tableB);
			int maxA = -1;
			int maxB = -1;
			for (int j = 0; j < 15;j ++) {
				for (int i = 0; i < 4; i++) {
					if (tableA.getItemCount(i, j) > 0) {
						if(j >= 13){
							maxA = j + 1;
						}else{
							maxA = j;
						}
					}

					if (tableB.getItemCount(i, j) > 0) {
						if(j >= 13){
							maxB = j + 1;
						}else{
							maxB = j;
						}
					}
				}
			}
			
			//是否4个癞子
			if((LaiziFreeControl.getFreeList(object1).size() == 4)
					&& object1.getList().size() == 4){
				maxA = 13;
			}
			if((LaiziFreeControl.getFreeList(object2).size() == 4)
					&& object2.getList().size() == 4){
				maxB = 13;
			}
			
			if(maxA == -1){
				maxA = ((Poker) object1.getList().get(0)).getPokerNum();
			}
			if(maxB == -1){
				maxB = ((Poker) object2.getList().get(0)).getPokerNum();
			}
			
			return (maxA - maxB);
		}
		
	}
}
