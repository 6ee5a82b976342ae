/*
 * Sets up game state for three players with up to 20 cards per hand, and treats a round as
 * finished once any player has no cards left.
 */
package com.obreno.wawapak.game.lord.logic;

import com.obreno.wawapak.game.lord.model.Player;

import java.util.ArrayList;

public class ThreeGuyGameContext extends GameContext {

	
	@Override
	public void initData() 
	{
		// The superclass is initialised first, and then the three-player arrays are allocated.
		super.initData();
		players = new Player[3];
		pokerPop = new boolean[20];
		turnedPoker = new ArrayList[3];
		bottomPokers = new ArrayList<>(3);
		hadReportRemainPoker = new boolean[3];
		forbidSpeadMark = new boolean[3];
	}
	
	@Override
	public boolean isPlayPokerOver() {
		return players[0].getPokers().size() == 0 || players[1].getPokers().size() == 0 
				|| players[2].getPokers().size() == 0;
	}
}
