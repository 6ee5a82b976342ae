/*
 * Compares two plays without wild cards by reducing each PokerTable to one rank key and checking
 * which key is strictly larger, so ties return false. compare picks the key by play type: the
 * highest rank with exactly three copies for three-based types, exactly four copies for
 * four-with-attachments types, and otherwise the highest rank present. The nested comparators
 * compute the same keys and return their difference for ascending sorts.
 */
package com.obreno.wawapak.game.lord.ai.common;

import java.util.Comparator;

public class PokerCompare {

	public static boolean compare(PokerTable tableA,PokerTable tableB,PokerType type){
		boolean result = false;
		switch(type){
		case Type_x3_2:
		case Type_x3_1:
		case ThreeLink_2xn:
		case ThreeLink_1xn:
			result = compare_x3_n(tableA,tableB);
			break;
		case Type_x4_2x2:
		case Type_x4_2:
			result = compare_x4_n(tableA,tableB);
			break;
		default:
			result = compareNomal(tableA,tableB);
			break;
		}
		return result;
	}
	/**
	 * The last hit in this scan of ranks 0 to 14 is the top rank. An empty table keys to 0, the
	 * same as a table whose top rank is 0.
	 */
	public static boolean compareNomal(PokerTable tableA,PokerTable tableB){
		int maxA = 0;
		int maxB = 0;
		for (int j = 0; j < 15; j++) {
			for (int i = 0; i < 4; i++) {
				if (tableA.getItemCount(i, j) > 0) {
					maxA = j;
				}

				if (tableB.getItemCount(i, j) > 0) {
					maxB = j;
				}
			}
		}
		return maxA > maxB;
	}
	/**
	 * Only a rank with exactly three copies counts, so three 7s with two 4s give key 7. A rank
	 * holding four copies is ignored, and with no triple the key stays 0.
	 */
	public static boolean compare_x3_n(PokerTable tableA,PokerTable tableB){
		int maxA = 0;
		int maxB = 0;
		for (int j = 0; j < 15; j++) {
			int atimes = 0;
			int btimes = 0;
			for (int i = 0; i < 4; i++) {
				atimes += tableA.getItemCount(i, j);
				btimes += tableB.getItemCount(i, j);
			}
			if(atimes == 3){
				maxA = j;
			}
			
			if(btimes == 3){
				maxB = j;
			}
		}
		return maxA > maxB;
	}
	/**
	 * Same scan as compare_x3_n, but the key is the highest rank with exactly four copies.
	 */
	public static boolean compare_x4_n(PokerTable tableA,PokerTable tableB){
		int maxA = 0;
		int maxB = 0;
		for (int j = 0; j < 15; j++) {
			int atimes = 0;
			int btimes = 0;
			for (int i = 0; i < 4; i++) {
				atimes += tableA.getItemCount(i, j);
				btimes += tableB.getItemCount(i, j);
			}
			if(atimes == 4){
				maxA = j;
			}
			
			if(btimes == 4){
				maxB = j;
			}
		}
		return maxA > maxB;
	}

	public static class TableComparator_x4_n implements Comparator<PokerTable>{


		@Override
		public int compare(PokerTable object1, PokerTable object2) {
			int maxA = 0;
			int maxB = 0;
			for (int j = 0; j < 15; j++) {
				int atimes = 0;
				int btimes = 0;
				for (int i = 0; i < 4; i++) {
					atimes += object1.getItemCount(i, j);
					btimes += object2.getItemCount(i, j);
				}
				if(atimes == 4){
					maxA = j;
				}
				
				if(btimes == 4){
					maxB = j;
				}
			}
			return maxA - maxB;
		}
		
	}

	public static class TableComparator_x3_n implements Comparator<PokerTable>{


		@Override
		public int compare(PokerTable object1, PokerTable object2) {
			int maxA = 0;
			int maxB = 0;
			for (int j = 0; j < 15; j++) {
				int atimes = 0;
				int btimes = 0;
				for (int i = 0; i < 4; i++) {
					atimes += object1.getItemCount(i, j);
					btimes += object2.getItemCount(i, j);
				}
				if(atimes == 3){
					maxA = j;
				}
				
				if(btimes == 3){
					maxB = j;
				}
			}
			return maxA - maxB;
		}
		
	}
	public static class TableComparator_Nomal implements Comparator<PokerTable>{


		@Override
		public int compare(PokerTable object1, PokerTable object2) {
			int maxA = 0;
			int maxB = 0;
			for (int j = 0; j < 15; j++) {
				for (int i = 0; i < 4; i++) {
					if (object1.getItemCount(i, j) > 0) {
						maxA = j;
					}

					if (object2.getItemCount(i, j) > 0) {
						maxB = j;
					}
				}
			}
			return maxA - maxB;
		}
		
	}
}
