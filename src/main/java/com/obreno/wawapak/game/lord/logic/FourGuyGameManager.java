/*
 * Four-player game manager. After the base class handles a turn, it calls the context's
 * spread-index hook. handlePrompt converts the hand, and the table cards when needed, with
 * PokerListAdapter. It asks FourGuyPokerTypeUnit for a leading play or one that beats the table.
 * It converts the answer back and marks those cards raised in the context's pokerPop flags, by
 * position in the hand. With a suggestion, checkSelfCanTurnPoker runs; with none, selfNotTurnOut
 * runs.
 */
package com.obreno.wawapak.game.lord.logic;

import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.prompt.FourGuyPokerTypeUnit;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

/**
 * 四人斗地主管理类
 *
 */
public abstract class FourGuyGameManager extends GameManager {
	@Override
	public void handleTurnPoker(int turnedPostion, 
			                    byte[] pokersData, 
			                    int nextPostion) {
		// Base turn handling runs first, then the four-player context's hook.
		super.handleTurnPoker(turnedPostion, pokersData, nextPostion);
		((FourGuyGameContext)mGameContext).resetSpreadPokerMiddleIndex();
	}
	
	@Override
	public void handlePrompt(List<Poker> selfPoker,
			                 List<Poker> pokers,
			                 boolean isSelfFirstTurn) {
		System.out.println("*****************************************handlePrompt!!!!");
		mGameContext.resetPokerPop();

		PokerList adapterSelfPoker = PokerListAdapter.transIntformToChar(selfPoker);
		PokerList prompt;
		// On the first turn the prompt is a leading play from the hand alone. Otherwise the cards
		// to beat are converted too and passed as the second argument.
		if (isSelfFirstTurn) {
			prompt = FourGuyPokerTypeUnit.findSendPokers(adapterSelfPoker);
		} else {
			PokerList adapterPokers = PokerListAdapter.transIntformToChar(pokers);
			prompt = FourGuyPokerTypeUnit.getTurnPoker(adapterSelfPoker, adapterPokers);
		}
		
		if (prompt != null) {
			List<Poker> descPoker = PokerListAdapter.transCharformToInt(prompt);
			// Cards are matched by getPokerNum values, not by Poker objects, so any card with the
			// same number counts as a match.
			List<Integer> promptPokerList = new ArrayList<Integer>();
			List<Integer> selfPokerList = new ArrayList<Integer>();
			for (Poker p : descPoker) {
				promptPokerList.add(p.getPokerNum());
			}
			for (Poker p : selfPoker) {
				selfPokerList.add(p.getPokerNum());
			}
			
			System.out.println("pokerNumbers=" + promptPokerList.size());
			System.out.println("selfPokerNumbers=" + selfPokerList.size());
			boolean[] pokerPop = mGameContext.getPokerPop();
			for (int num : promptPokerList) {
				// indexOf returns the first position with that number, and the loop moves on to
				// the next unraised position. For example, hand numbers [5,5,7] with suggestion
				// [5,5] raise positions 0 and 1.
				int pos = selfPokerList.indexOf(num);
				if (pos > -1) {
					// 跳过已弹起的同点数牌
					while (pokerPop[pos]) {
						pos++;
					}
					pokerPop[pos] = true;
				}
				// pos stays -1 when the suggested number is not in the hand, and then no flag is
				// set.
				System.out.println("found=" + pos);
			}
			
			checkSelfCanTurnPoker();
		} else {
			selfNotTurnOut();
		}
	}
}
