/*
 * Plain public holder for a hand's type, deciding card, chosen cards and their replacements.
 */
package com.obreno.wawapak.game.lord.model;

import java.util.List;

public class PokerHand {
	public int type;
	public Poker big;
	public List<Poker> choose;
	public List<Poker> replace;
	
	@Override
	public String toString() {
		return "hand: #type=" + type + " #big=" + big + " #choose:" + choose + " #replace:" + replace;
	}
}
