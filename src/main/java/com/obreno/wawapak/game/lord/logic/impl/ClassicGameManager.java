/*
 * Runs classic-mode bidding and play hints over a ClassicGameContext that the constructor also
 * hands to the base manager, so both read the same state. Bids go out through MessageSender and
 * clear the self-choosing flag. Doubling rewrites the total multiple and the bottom bar. The hint
 * path maps suggested cards back to positions in the hand and marks them in the context's pop
 * array.
 */
package com.obreno.wawapak.game.lord.logic.impl;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.ai.prompt.PokerTypeUnit;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.List;
import com.galvavio.game.main.manager.ActionListManager;

/**
 * 经典斗地主逻辑管理
 */
public class ClassicGameManager extends GameManager{

	ClassicGameContext mGameContext = null;

	public ClassicGameManager(){
		mGameContext = new ClassicGameContext();

		mGameContext.setLordType(1);

		// Shares the context with the base class; without this, base methods would read a
		// different object than this field.
		super.mGameContext = mGameContext;
	}

	/**
	 * 自己决定叫分
	 * @param callScoreValue 分数
	 */
	@Override
	public void selfCallScore(int callScoreValue) {
		MessageSender.sendSelfCallScore(callScoreValue);
		
		mGameContext.setIsSelfChoosing(false);
	}

	/**
	 * 倍数翻倍并刷新底栏
	 */
	@Override
	public void setScrollMultiple() {
		LogWawa.i();
		int totalMultiple = mGameContext.getTotalMultiple();
		// Doubles by adding the value to itself, e.g. 2 becomes 4.
		totalMultiple = totalMultiple + totalMultiple;
		mGameContext.setTotalMultiple(totalMultiple);

		// Zone win type 1 shows the room's point base; any other value shows its fortune base.
		if(MainActivity.zoneWinType == 1){
			mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.pointBase,mGameContext.getTotalMultiple());
		}else{
			mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.fortuneBase,mGameContext.getTotalMultiple());
		}
	}

	/**
	 * 提示自己手上可出的牌
	 */
	@Override
	public void handlePrompt(List<Poker> selfPokers,List<Poker> lastHand,boolean isChuPai) {
		mGameContext.resetPokerPop();
		PokerList selfPokerList = PokerListAdapter.transIntformToChar(selfPokers);

		PokerList acceptPoker = null;
		if(isChuPai){
			acceptPoker = PokerTypeUnit.findSendPokers(selfPokerList);
		}else{
			PokerList lastHandPokerList = PokerListAdapter.transIntformToChar(lastHand);
			acceptPoker = PokerTypeUnit.getTurnPoker(selfPokerList, lastHandPokerList);
		}

		if(acceptPoker != null){
			List<Poker> pokers = PokerListAdapter.transCharformToInt(acceptPoker);

			List<Integer> pokerNumbers = new ArrayList<Integer>();
			List<Integer> selfPokerNumbers = new ArrayList<Integer>();

			for(Poker poker : pokers){
				pokerNumbers.add(poker.getPokerNum());
			}

			for(Poker poker : selfPokers){
				selfPokerNumbers.add(poker.getPokerNum());
			}

			boolean[] pokerPop = mGameContext.getPokerPop();

			for(int pokerNumber : pokerNumbers){
				// indexOf gives the first slot holding this number, and the loop then skips slots
				// already marked. This way two cards with the same number land on two slots,
				// provided equal numbers sit next to each other in selfPokers.
				int found = selfPokerNumbers.indexOf(pokerNumber);

				if(found > -1){

					while(pokerPop[found])
						found++;

					pokerPop[found] = true;
				}

				System.out.println("found=" + found);
			}
			checkSelfCanTurnPoker();
		}else{
			// With nothing to suggest, control goes to selfNotTurnOut.
			selfNotTurnOut();
		}
	}

	/**
	 * 进入叫分阶段
	 */
	@Override
	public void enterCallScore() {
		// Site 0 is the local player, so the call buttons appear only then; the status and the
		// turn move to the first player either way.
		if(mGameContext.getFirstPlayer() == 0){
			mainActivity.mActionListManager.showActionList(ActionListManager.STATE_JIAODIZHU);
		}
		mGameContext.setGameStatus(GameStatus.CALL_SCORE);
		mGameContext.setSiteTransfer(mGameContext.getFirstPlayer());
	}
	

}
