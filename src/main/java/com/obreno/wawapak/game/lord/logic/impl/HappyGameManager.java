/*
 * Drives happy mode through calling the lord, grabbing it, the optional card reveal and play.
 * Server messages update a HappyGameContext shared with the base manager and drive the action
 * list, wait text, clock, animations and sounds. Seat 0 is the local player: only when the next
 * seat is 0 are choice buttons shown and the self-choosing flag set, and the send methods clear
 * that flag after replying. Each grab and each reveal doubles the total multiple through
 * setScrollMultiple. When grabbing ends, the lord receives the bottom cards and message 2 is later
 * posted to sysMessageHandler.
 */
package com.obreno.wawapak.game.lord.logic.impl;

import android.os.Message;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.ai.prompt.PokerTypeUnit;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.galvavio.game.main.manager.ActionListManager;

/**
 * 欢乐斗地主逻辑管理
 */
public class HappyGameManager extends GameManager {
	HappyGameContext mGameContext = null;

	public HappyGameManager() {
		mGameContext = new HappyGameContext();

		// Type 2 marks happy mode (classic uses 1). The same object then goes to the base class so
		// both layers share state.
		mGameContext.setLordType(2);
		
		super.mGameContext = mGameContext;
	}

	/**
	 * 出牌消息
	 * 
	 * @param userId
	 * @param playCards
	 * @param nextPlay
	 */
	@Override
	public void handleTurnPoker(int userId, byte[] playCards, int nextPlay) {
		// A play that arrives while the status is not PLAYING_POKER first enters the playing
		// phase, then the base handler processes it.
		if(mGameContext.getGameStatus() != GameStatus.PLAYING_POKER){
			enterPlayingPoker();
		}
		super.handleTurnPoker( userId,  playCards,  nextPlay);
	}

	/**
	 * 叫地主消息
	 * @param userId
	 * @param flag
	 * @param nextFirstPlay
	 * @param bottomPokers
	 */
	@Override
	public void handleJiaoPai(int userId, int flag, int nextFirstPlay,
			List<Poker> bottomPokers) {
		mainActivity.mActionListManager.clear();
		// A pending turn transfer is cancelled when a call result arrives.
		if (mGameContext.getSiteTransfer() != -1) {
			mGameContext.setSiteTransfer(-1);
		}

		int currPlayerSite = mGameContext.getPlayerIndex(userId);
		int nextPlayerSite = mGameContext.getPlayerIndex(nextFirstPlay);

		mainActivity.clock.changePosition(nextPlayerSite);
		boolean isJiaoPai = false;
		// Flag 1 means the player called the lord; any other value is a pass.
		if(flag == 1){
			isJiaoPai = true;
		}
		
		if (isJiaoPai) {
			mainActivity.mAnimalManager.showActionResultText(currPlayerSite, 0);
			// bujiaoCount counts passes since the last call: a call resets it and each pass adds
			// one.
			bujiaoCount = 0;
			SoundManager.play(SoundManager.Sound_Call_JiaoDiZhu);
		} else {
			mainActivity.mAnimalManager.showActionResultText(currPlayerSite, 1);
			bujiaoCount++;
			if(Math.random() > 0.5){
				SoundManager.play(SoundManager.Sound_Call_BuJiao);
			}else{
				SoundManager.play(SoundManager.Sound_Call_BuJiao_2);
			}
		}

		mGameContext.setIsJiaoPai(currPlayerSite, isJiaoPai);
		mGameContext.setTurnOrder(currPlayerSite);
		mGameContext.setCallScoreTimes(mGameContext.getCallScoreTimes() + 1);
		// This flag is overwritten by every message, so it reflects only the latest player's
		// choice; a pass after a call sets it back to false.
		mGameContext.setHadJiaoPai(isJiaoPai);

		// Bottom cards are not expected with a call message in this mode; a non-empty list aborts
		// with an exception.
		if (bottomPokers != null && bottomPokers.size() > 0) {
			throw new RuntimeException("pu tong cai fu fang  no qiang di zhu");
		} else if (nextPlayerSite == 0) {
			mGameContext.setIsSelfChoosing(true);
			if (mGameContext.isHadJiaoPai()) {
				mainActivity.mActionListManager.showActionList(ActionListManager.STATE_QIANGDIZHU);
				mainActivity.mAnimalManager.showUserWaitInfo(new String[] {
						mainActivity.getString(R.string.wait),
						mainActivity.getString(R.string.you),
						mainActivity.getString(R.string.qiangdizhu) },
						GameManager.getInstance().getGameContext()
								.getPlayers()[nextPlayerSite].getVipColor(),
						true);
			} else {
				mainActivity.mActionListManager.showActionList(ActionListManager.STATE_JIAODIZHU);
				// After two passes in a row, item 0 of the call list is disabled; for example,
				// pass then pass leaves the count at 2.
				if(bujiaoCount >= 2){
					mainActivity.mActionListManager.closeItemClick(new int[]{0});
				}
				mainActivity.mAnimalManager.showUserWaitInfo(new String[] {
						mainActivity.getString(R.string.wait),
						mainActivity.getString(R.string.you),
						mainActivity.getString(R.string.jiaodizhu) },
						GameManager.getInstance().getGameContext()
								.getPlayers()[nextPlayerSite].getVipColor(),
						true);
			}
		} else {
			// For other seats, only a wait message with their nickname is shown.
			if (mGameContext.isHadJiaoPai()) {
				mainActivity.mAnimalManager.showUserWaitInfo(new String[] {
						mainActivity.getString(R.string.wait),
						mGameContext.getPlayers()[nextPlayerSite]
								.getNickName(),
						mainActivity.getString(R.string.qiangdizhu) },
						GameManager.getInstance().getGameContext()
								.getPlayers()[nextPlayerSite].getVipColor(),
						false);
			} else {
				mainActivity.mAnimalManager.showUserWaitInfo(new String[] {
						mainActivity.getString(R.string.wait),
						mGameContext.getPlayers()[nextPlayerSite]
								.getNickName(),
						mainActivity.getString(R.string.jiaodizhu)},
						GameManager.getInstance().getGameContext()
								.getPlayers()[nextPlayerSite].getVipColor(),
						false);
			}
		}

	}

	/**
	 * 欢乐斗地主抢地主消息
	 * 
	 * @param userId
	 * @param isGrab
	 * @param isQiangDiZhuOver
	 *            是否完成(0：未完成 1：完成)
	 * @param nextFirstPlay
	 *            下一个斗地主玩家的id
	 * @param bottomPokers
	 */
	@Override
	public void handleQiangDiZhu(int userId, int isGrab, int isQiangDiZhuOver,
			int nextFirstPlay, List<Poker> bottomPokers) {
		mainActivity.mActionListManager.clear();
		
		if (mGameContext.getGameStatus() != GameStatus.QIANG_DI_ZHU) {
			mGameContext.setGameStatus(GameStatus.QIANG_DI_ZHU);
		}

		int currPlayerSite = mGameContext.getPlayerIndex(userId);

		int nextPlayerSite = mGameContext.getPlayerIndex(nextFirstPlay);

		boolean isQiangDiZhu = false;
		// isGrab 1 means the seat grabbed. The flag is stored both on the player object and in the
		// per-seat array used for the sound count below.
		if(isGrab == 1){
			isQiangDiZhu = true;
		}

		// 设置抢地主标记
		mGameContext.getPlayerById(userId).setQiangdizhu(isQiangDiZhu);
		mGameContext.setIsQiangDiZhu(currPlayerSite, isQiangDiZhu);
		mGameContext.setTurnOrder(currPlayerSite);

		mainActivity.clock.changePosition(nextPlayerSite);
		// Value 0 means grabbing continues and the next seat is prompted. Value 1 means grabbing
		// is over and nextFirstPlay is the lord.
		if (isQiangDiZhuOver == 0) {
			if (nextPlayerSite == 0) {
				mGameContext.setIsSelfChoosing(true);
				if (mGameContext.isHadJiaoPai()) {
					mainActivity.mActionListManager.showActionList(ActionListManager.STATE_QIANGDIZHU);
					mainActivity.mAnimalManager.showUserWaitInfo(
									new String[] {
											mainActivity.getString(R.string.wait),
											mainActivity.getString(R.string.you),
											mainActivity.getString(R.string.qiangdizhu) },
									GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(),
									true);
				} else {
					mainActivity.mActionListManager.showActionList(ActionListManager.STATE_JIAODIZHU);
					mainActivity.mAnimalManager.showUserWaitInfo(new String[] {
															mainActivity.getString(R.string.wait),
															mainActivity.getString(R.string.you),
															mainActivity.getString(R.string.jiaodizhu) },
											GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(),
											true);
				}
			} else {
				// The wait text for another seat takes its grab or call wording from
				// mainActivity.isHadInitLord(), not from the context's call flag used above.
				if (mainActivity.isHadInitLord()) {
					mainActivity.mAnimalManager.showUserWaitInfo(
							new String[] {
									mainActivity.getString(R.string.wait),
									mGameContext.getPlayers()[nextPlayerSite]
											.getNickName(), mainActivity.getString(R.string.qiangdizhu) },
							GameManager.getInstance().getGameContext()
									.getPlayers()[nextPlayerSite].getVipColor(),
							false);
				} else {
					mainActivity.mAnimalManager.showUserWaitInfo(
							new String[] {
									mainActivity.getString(R.string.wait),
									mGameContext.getPlayers()[nextPlayerSite]
											.getNickName(), mainActivity.getString(R.string.jiaodizhu) },
							GameManager.getInstance().getGameContext()
									.getPlayers()[nextPlayerSite].getVipColor(),
							false);
				}
			}
		} else if (isQiangDiZhuOver == 1) {
			//进入明牌阶段
			mGameContext.setGameStatus(GameStatus.HAPPY_MING_PAI);
			// The bottom cards join the lord's hand, which is re-sorted in descending order; the
			// lord seat also becomes the first player.
			mGameContext.setBottomPokers(bottomPokers);
			mGameContext.getPlayerPoker(nextPlayerSite).addAll(bottomPokers);
			Collections.sort(mGameContext.getPlayerPoker(nextPlayerSite), new Poker.DescPokerComparator());
			mGameContext.setLordSite(nextPlayerSite);
			mGameContext.setFirstPlayer(nextPlayerSite);
			
			mainActivity.mManManager.showManFigure(nextFirstPlay);
			mainActivity.mPokerManager.turnBottomPokers();
			mainActivity.mPokerManager.resetPokers();
			
			if (nextPlayerSite == 0){
				// When isAlone() holds, the local lord declines the reveal automatically and
				// message 2 follows after 600 ms, the same path as declining by hand.
				if (WaWaSystem.gameRoomInfo.isAlone()){
					//直接选择不明牌
					MessageSender.sendSelfNoMingPai();
					mGameContext.setSelfMingChoose(0);
					sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler,2), 600);
				}else{
					mGameContext.setSelfMingPaiChoosing(true);
					mainActivity.mAnimalManager.clearActionAllResultObject();
					mainActivity.mActionListManager.showActionList(ActionListManager.STATE_MINGPAI);
					mainActivity.mAnimalManager.showUserWaitInfo(new String[] {
							mainActivity.getString(R.string.shifou),
							"",
							mainActivity.getString(R.string.mingpai) },
					GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(),
					true);
				}
			}else{
				mainActivity.mAnimalManager.showUserWaitInfo(new String[] {
						mainActivity.getString(R.string.wait),
						mGameContext.getPlayers()[nextPlayerSite].getNickName(),
						mainActivity.getString(R.string.mingpai) },
				GameManager.getInstance().getGameContext().getPlayers()[nextPlayerSite].getVipColor(),
				true);
				// For another lord, message 2 is posted after 1000 ms without waiting for their
				// choice.
				sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler,2), 1000);
			}

			// The turn transfer goes to the lord seat.
			mGameContext.setSiteTransfer(nextPlayerSite);
		}

		// A grab doubles the multiple, e.g. 3 becomes 6; a pass only shows result text 3.
		if (isQiangDiZhu) {
			mainActivity.mAnimalManager.showActionResultText(currPlayerSite, 2, currPlayerSite == 0);
			showAnim(currPlayerSite,AnimationType.QIANDIZHU);
			setScrollMultiple();
		}else{
			mainActivity.mAnimalManager.showActionResultText(currPlayerSite, 3);
		}
		
		//播放语音
		int hadQiangTimes = 0;
		// Counts seats with a grab flag, the current seat included. A second or later grab plays
		// the re-grab voice; for example, seats 1 and 0 grabbing gives a count of 2.
		for(int i = 0 ; i < mGameContext.getPlayerCount(); i++){
			if(mGameContext.getIsQiangDiZhu(i)){
				hadQiangTimes ++;
			}
		}
		
		if(!isQiangDiZhu){
			SoundManager.play(SoundManager.Sound_Call_BuQiang);
		}else{
			if(hadQiangTimes >= 2){
				if(Math.random() > 0.5){
					SoundManager.play(SoundManager.Sound_Call_ZaiQiang);
				}else{
					SoundManager.play(SoundManager.Sound_Call_ZaiQiang_2);
				}
			}else{
				SoundManager.play(SoundManager.Sound_Call_QiangDiZhu);
			}
		}
		
	}
	

	/**
	 * 自己决定叫地主
	 */
	@Override
	public void sendSelfJiaoPai(boolean isJiao) {
		MessageSender.sendSelfJiaoPai(isJiao);

		mGameContext.setIsSelfChoosing(false);
	}

	/**
	 * 自己决定抢地主
	 */
	@Override
	public void sendSelfQiangDiZhu(boolean isQiang) {
		MessageSender.sendSelfQiangDiZhu(isQiang);

		mGameContext.setIsSelfChoosing(false);
	}

	/***
	 * 进入叫地主阶段
	 */
	@Override
	public void enterCallScore() {
		LogWawa.i();
		// Matches the classic entry except that the status is JIAO_DI_ZHU; buttons appear only
		// when seat 0 starts.
		if (mGameContext.getFirstPlayer() == 0) {
			mainActivity.mActionListManager.showActionList(ActionListManager.STATE_JIAODIZHU);
		}
		mGameContext.setGameStatus(GameStatus.JIAO_DI_ZHU);
		mGameContext.setSiteTransfer(mGameContext.getFirstPlayer());
	}
	
	/**
	 * 玩家明牌
	 */
	@Override
	public void handleMingPai(int userId) {
		mainActivity.mActionListManager.clear();
		
		mGameContext.getPlayerById(userId).setMingpai(true);

		int site = mGameContext.getPlayerIndex(userId);
		mGameContext.setMingPaiPlayer(site);

		mainActivity.mAnimalManager.showActionResultText(site, 4, site == 0);
		
		// Only a local reveal schedules message 2 here, 1000 ms later; for other seats the message
		// was posted when grabbing ended.
		if(site == 0){
			//自己明牌后延时发送系统消息
			sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler,2), 1000);
		}
		
		
		showAnim(site,AnimationType.X2);
		//播放语音
		if(Math.random() > 0.5){
			SoundManager.play(SoundManager.Sound_Call_MingPai);
		}else{
			SoundManager.play(SoundManager.Sound_Call_MingPai_2);
		}
		
		
		// A reveal doubles the multiple just as a grab does, e.g. 4 becomes 8.
		setScrollMultiple();
		
		mainActivity.openMingPaiIcon(site);
	
	}
	
	/**
	 * 玩家自己决定是否明牌
	 * @param isMingPai
	 */
	@Override
	public void selfMingPaiChoose(boolean isMingPai){
		mGameContext.setSelfMingPaiChoosing(false);

		// Declining sends the refusal, stores 0 and posts message 2 after 600 ms. Revealing sends
		// the hand as bytes and stores 1; handleMingPai posts message 2 when it handles seat 0.
		if (!isMingPai) {
			MessageSender.sendSelfNoMingPai();
			mGameContext.setSelfMingChoose(0);
			sysMessageHandler.sendMessageDelayed(Message.obtain(sysMessageHandler,2), 600);
		} else {
			MessageSender.sendSelfMingPai(isMingPai, PokerUtil.transformPokerToByte(mGameContext.getSelftPokers()));
			mGameContext.setSelfMingChoose(1);
		}
	}
	
	/**
	 * 倍数翻倍并刷新底栏
	 */
	@Override
	public void setScrollMultiple() {
		LogWawa.i();
		// Doubles the total multiple (2 becomes 4). The result is shown beside the point base when
		// zone win type is 1, otherwise beside the fortune base.
		int totalMultiple = mGameContext.getTotalMultiple();
		totalMultiple = totalMultiple + totalMultiple;
		mGameContext.setTotalMultiple(totalMultiple);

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
		System.out.println("*****************************************handlePrompt!!!!");
		// Clears every pop mark first so only the new suggestion stays marked.
		mGameContext.resetPokerPop();
		PokerList selfPokerList = PokerListAdapter.transIntformToChar(selfPokers);

		PokerList acceptPoker = null;
		// Leading asks findSendPokers for a hand built from selfPokers alone. Following also
		// converts lastHand the same way and passes both to getTurnPoker.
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
			
			System.out.println("pokerNumbers=" + pokerNumbers.size());
			System.out.println("selfPokerNumbers=" + selfPokerNumbers.size());

			boolean[] pokerPop = mGameContext.getPokerPop();

			for(int pokerNumber : pokerNumbers){
				// Maps each suggested number to a slot in the hand: the first match, moved past
				// slots already marked. Duplicates therefore take neighbouring slots, which picks
				// the right cards when equal numbers are adjacent.
				int found = selfPokerNumbers.indexOf(pokerNumber);

				if(found > -1){

					while(pokerPop[found])
						found++;

					pokerPop[found] = true;
				}

				System.out.println("found=" + found);
			}
			checkSelfCanTurnPoker();
			// Unlike classic mode, the marks are then handed to the poker manager's
			// promptTurnPokers.
			mainActivity.mPokerManager.promptTurnPokers(mGameContext.getPokerPop());
		}else{
			// With no suggestion, the hint ends in selfNotTurnOut.
			selfNotTurnOut();
		}
	}

	
}
