/*
 * Tracks the current wild rank, and counts, lists or removes its cards in a PokerTable whose
 * counts are indexed by color 0 to 3 and rank. The rank lives in a static field shared by the lone
 * instance and the static helpers, so update or setFree must run before getFreeList or clearFree
 * read it.
 */
package com.obreno.wawapak.game.lord.ai.common;

import com.obreno.wawapak.game.lord.logic.impl.LaiziGameManager;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

public class LaiziFreeControl {

	private int freeCount = 0;
	private static int free = 0;
	private LaiziFreeControl(){}
	private static LaiziFreeControl instance = null;
	public static LaiziFreeControl getInstance(){
		if(instance == null){
			instance = new LaiziFreeControl();
		}
		return instance;
	}
	
	public void update(PokerTable table){
		setFree(LaiziGameManager.getInstance().getGameContext().getLaizi());
		freeCount = 0;
		for(int color = 0;color < 4;color ++){
			freeCount += table.getItemCount(color, free);
		}
	}
	public void setFree(int fr){
		free = fr;
	}
	public int getFree(){
		return free;
	}
	public int getRedFreeCount(){
		return freeCount;
	}
	
	public static List<Poker> getFreeList(PokerTable table){
		List<Poker> list = new ArrayList<Poker>();
		for(int color = 0;color < 4;color ++){
			for(int w = 0;w < table.getItemCount(color, free);w ++){
				list.add(new Poker(free, color));
			}
		}
		return list;
	}

	/**
	 * Changes the given table in place by zeroing the wild rank in all four colors, which is why
	 * LaiziPokerCompare always hands it copies.
	 */
	public static void clearFree(PokerTable table) {
		for(int color = 0;color < 4;color ++){
			table.setTableItemValue(color, free, 0);
		}
	}
}
