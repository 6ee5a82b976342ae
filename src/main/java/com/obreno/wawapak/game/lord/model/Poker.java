/*
 * Immutable-looking card value with a number 0..14 and colour 0..4, both checked only in the
 * constructor. Equality and hashCode use number and colour, ignoring extra. The natural order is
 * ascending number then colour, and DescPokerComparator reverses both.
 */
package com.obreno.wawapak.game.lord.model;

import com.obreno.wawapak.game.lord.util.LogUitl;

import java.util.Comparator;

public class Poker implements Comparable<Poker> {

	private int pokerNum;// 0~14
	private int pokerColor;// 0~4
	private int extra = 0;
	
	public Poker(int num, int color) {
		if (num > 14 || num < 0) {
			LogUitl.i("Poker num", "" + num);
			throw new RuntimeException("poker num error");
		}
		// -1 is accepted and stored as colour 0; any other value outside 0..4 throws.
		if (color == -1) {
			color = 0;
		}
		if (color > 4 || color < 0) {
			LogUitl.i("Poker color", "" + color);
			throw new RuntimeException("poker color error");
		}
		pokerNum = num;
		pokerColor = color;
	}

	/**
	 * Setters skip the constructor's range checks.
	 */
	public void setPokerNum(int pokerNum) {
		this.pokerNum = pokerNum;
	}

	public int getPokerNum() {
		return pokerNum;
	}

	public void setPokerColor(int pokerColor) {
		this.pokerColor = pokerColor;
	}

	public int getPokerColor() {
		return pokerColor;
	}
	public void setExtra(int e){
		this.extra = e;
	}
	public int getExtra(){
		return this.extra;
	}

	@Override
	public int compareTo(Poker another) {
		// E.g. 5*1 against 5*3 gives 1-3 = -2; 7*0 against 5*3 gives 7-5 = 2.
		return pokerNum - another.getPokerNum() == 0 ? pokerColor - another.getPokerColor()
				: pokerNum - another.getPokerNum();
	}

	// 实现此方法必须实现hashCode方法
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else {
			// Exact class match, so a subclass instance never equals a Poker.
			if (obj == null || obj.getClass() != Poker.class) {
				return false;
			} else {
				Poker temp = (Poker) obj;
				return (temp.getPokerNum() == pokerNum && temp.getPokerColor() == pokerColor);
			}
		}
	}

	@Override
	public String toString() {
		return pokerNum + "*" + pokerColor;
	}

	// 牌值0对应"3"，依次递增
	public static String getNumStringValue(int num) {
		String v;
		switch (num) {
		case 8:
			v = "J";
			break;
		case 9:
			v = "Q";
			break;
		case 10:
			v = "K";
			break;
		case 11:
			v = "A";
			break;
		case 12:
			v = "2";
			break;
		default:
			v = "" + (num + 3);
			break;
		}
		return v;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal cards hash equally; extra does not
		// affect it.
		return (pokerNum + 629) * 37 + pokerColor;
	}

	// 降序
	public static class DescPokerComparator implements Comparator<Poker> {

		@Override
		public int compare(Poker o1, Poker o2) {
			return o2.getPokerNum() - o1.getPokerNum() == 0 ? o2.getPokerColor() - o1.getPokerColor() : o2
					.getPokerNum() - o1.getPokerNum();
		}
	}
}
