/*
 * Converts between PokerList's character form of ranks ('3' to '9', then 'a' to 'h') and Poker
 * objects with numeric ranks 0 to 14. Both conversion methods and getPokerCharValue use the same
 * fifteen-entry correspondence, so a round trip returns the same ranks; any value outside it
 * throws an exception. The static map holds no state beyond that table.
 */
package com.obreno.wawapak.game.lord.ai.prompt;

import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PokerListAdapter {

	/**
	 * Stays null until the first getPokerCharValue call fills it; the other methods use their
	 * switch statements instead.
	 */
	private static Map<Integer, Character> pokerMap = null;

	/**
	 * Reads the characters of pokerList.toString() one by one, so the list's string form must
	 * contain only rank characters; anything else, a separator included, throws RuntimeException.
	 * For example, "3a" gives ranks 0 and 7.
	 */
	public static List<Poker> transCharformToInt(PokerList pokerList) {
		List<Poker> pokers = new ArrayList<Poker>();
		char[] pkArray = pokerList.toString().toCharArray();
		for(char pk : pkArray){
			int pkValue = 0;
			switch (pk) {
			case '3':
				pkValue = 0;
				break;
			case '4':
				pkValue = 1;
				break;
			case '5':
				pkValue = 2;
				break;
			case '6':
				pkValue = 3;
				break;
			case '7':
				pkValue = 4;
				break;
			case '8':
				pkValue = 5;
				break;
			case '9':
				pkValue = 6;
				break;
			case 'a':
				pkValue = 7;
				break;
			case 'b':
				pkValue = 8;
				break;
			case 'c':
				pkValue = 9;
				break;
			case 'd':
				pkValue = 10;
				break;
			case 'e':
				pkValue = 11;
				break;
			case 'f':
				pkValue = 12;
				break;
			case 'g':
				pkValue = 13;
				break;
			case 'h':
				pkValue = 14;
				break;
			default:
				throw new RuntimeException("Error Poker Char " + pk);
			}
			pokers.add(new Poker(pkValue, 0));
		}
		return pokers;
	}

	/**
	 * Inverse of transCharformToInt: each Poker's getPokerNum in 0..14 becomes one rank character,
	 * for example 14 becomes 'h', and any other number throws RuntimeException.
	 */
	public static PokerList transIntformToChar(List<Poker> list) {
		System.out.println("list="+list + "; size="+list.size());
		PokerList pokerList = new PokerList();
		for (Poker poker : list) {
			int pokerNum = poker.getPokerNum();
			switch (pokerNum) {
			case 0:
				pokerList.add('3');
				break;
			case 1:
				pokerList.add('4');
				break;
			case 2:
				pokerList.add('5');
				break;
			case 3:
				pokerList.add('6');
				break;
			case 4:
				pokerList.add('7');
				break;
			case 5:
				pokerList.add('8');
				break;
			case 6:
				pokerList.add('9');
				break;
			case 7:
				pokerList.add('a');
				break;
			case 8:
				pokerList.add('b');
				break;
			case 9:
				pokerList.add('c');
				break;
			case 10:
				pokerList.add('d');
				break;
			case 11:
				pokerList.add('e');
				break;
			case 12:
				pokerList.add('f');
				break;
			case 13:
				pokerList.add('g');
				break;
			case 14:
				pokerList.add('h');
				break;
			default:
				throw new RuntimeException("Error Poker Number " + pokerNum);
			}
		}
		return pokerList;
	}
	
	/**
	 * For a key outside 0..14, the map returns null, and unboxing that null to char throws
	 * NullPointerException.
	 */
	public static char getPokerCharValue(int key) {
		if (pokerMap == null) {
			pokerMap = new HashMap<Integer, Character>();
			pokerMap.put(0, '3');
			pokerMap.put(1, '4');
			pokerMap.put(2, '5');
			pokerMap.put(3, '6');
			pokerMap.put(4, '7');
			pokerMap.put(5, '8');
			pokerMap.put(6, '9');
			pokerMap.put(7, 'a');
			pokerMap.put(8, 'b');
			pokerMap.put(9, 'c');
			pokerMap.put(10, 'd');
			pokerMap.put(11, 'e');
			pokerMap.put(12, 'f');
			pokerMap.put(13, 'g');
			pokerMap.put(14, 'h');
		}
		return pokerMap.get(key);
	}
}
