/*
 * Runs one card-game session on Android. initGameManager picks a concrete manager by game type and
 * keeps it as the one static instance, which getInstance returns. Server events such as game
 * start, played cards, substitution, chat, game over, awards and resume are turned into updates of
 * the shared GameContext and calls on MainActivity's managers. The player's own actions go out
 * through MessageSender. mGameContext is assigned in this class only in sendChatMsg, which copies
 * it from the singleton, so every handler needs it set before it runs. The turn flow is
 * handleTurnPoker, then checkSelfCanTurnPoker, then selfTurnOut or selfNotTurnOut, linked by flags
 * stored in the context.
 */
package com.obreno.wawapak.game.lord.logic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.main.manager.ManManager;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.PokerSoundController;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.ai.bean.Hand;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.bean.PokerType;
import com.obreno.wawapak.game.lord.ai.prompt.FourGuyPokerTypeUnit;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.ai.prompt.PokerTypeUnit;
import com.obreno.wawapak.game.lord.ai.prompt.PromptChosePokerUnit;
import com.obreno.wawapak.game.lord.chat.ChatInfoStore;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.impl.ClassicGameManager;
import com.obreno.wawapak.game.lord.logic.impl.HappyGameContext;
import com.obreno.wawapak.game.lord.logic.impl.HappyGameManager;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameContext;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameManager;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.game.lord.window.SimpleWindow;
import com.obreno.wawapak.game.lord.window.SimpleWindowData;
import com.obreno.wawapak.game.lord.window.WindowObserver;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.Locale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.galvavio.game.main.manager.ActionListManager;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.util.XPlayer;
/**
 * 斗地主游戏服务类，负责接收各类消息，分发处理。
 */
public class GameManager {

	/**
	 * Log tag passed to LogUitl by this class.
	 */
	private static final String TAG = "GameManager";

	/**
	 * The only active manager; initGameManager replaces it and destory clears it, so the next
	 * getInstance builds a new one.
	 */
	private static GameManager instance = null;

	/**
	 * Static, so it is shared by every manager instance; initGameManager writes it through the new
	 * instance.
	 */
	public static MainActivity mainActivity = null;

	/**
	 * Per-game state that all handlers read and write: seats, hands, flags and the current biggest
	 * hand.
	 */
	protected GameContext mGameContext = null;

	/**
	 * Built in the constructor; actionContinueGame posts message 8 to it with a 15-second delay.
	 */
	protected SysMessageHandler sysMessageHandler = null;

	private static final boolean AUTO_CONTINUE_GAME = false;

	private int sAutoGameCount = 0;

	/**
	 * Reset to 0 by startGame and handleResumeGame; nothing else in this class changes it.
	 */
	public int bujiaoCount;

	// 房间类型
	private static int RoomType;

	/**
	 * If creating the SysMessageHandler throws, the exception is printed and construction still
	 * finishes with sysMessageHandler left null.
	 */
	protected GameManager() {
		try {
			sysMessageHandler = new SysMessageHandler(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Branch order matters: classic is tested first, then happy or any standalone room, then
	 * laizi. For example, lordType LAIZI in a room where isAlone() is true gets a
	 * HappyGameManager. A type matching no branch throws a RuntimeException before any state is
	 * stored.
	 */
	public static GameManager initGameManager(MainActivity mainActivity,
			int lordType, int roomType) {

		System.out.println("lordType="+lordType+"; roomType="+roomType);
		if (lordType == LordKnowledge.LORD_TYPE_CLASSICS) {
			instance = new ClassicGameManager();
		} else if(lordType == LordKnowledge.LORD_TYPE_HAPPY || WaWaSystem.gameRoomInfo.isAlone()){
			instance = new HappyGameManager();
		}
		else if (lordType == LordKnowledge.LORD_TYPE_LAIZI) {
			instance = new LaiziGameManager();
		} else {
			throw new RuntimeException("GameManager instance error!");
		}

		// Assigns the static field, so every manager, old or new, now sees this activity.
		instance.mainActivity = mainActivity;
		RoomType = roomType;
		return instance;
	}

	/**
	 * Lazy creation uses the static MainActivity.lordType and MainActivity.zoneWinType as the room
	 * type, together with whatever activity is stored in the static mainActivity at that moment.
	 */
	public static GameManager getInstance() {
		if (instance == null) {
			initGameManager(mainActivity, MainActivity.lordType,
					MainActivity.zoneWinType);
		}
		return instance;
	}

	/**
	 * mGameContext must be non-null here, because initData runs on it before both references are
	 * dropped.
	 */
	public void destory() {
		mGameContext.initData();
		this.mGameContext = null;
		this.instance = null;
	}

	/**
	 * Starts a dealt hand in a fixed order: reset flags, load the start data, sort every hand in
	 * descending order, set SEND_POKER, move the clock to the first player's seat, request images,
	 * then build and deal the cards on screen. Any exception is printed and stops the rest of the
	 * sequence.
	 */
	public void startGame(GameContext.GameStartData gsd) {
		try {
			mainActivity.beginGame();
			mGameContext.setHaveShowGameOver(false);
			mGameContext.setGetTreasureBox(false);

			bujiaoCount = 0;
			GameHelp.vibrator(); // 震动提醒
			mGameContext.initGameStartData(gsd);
			for (int i = 0; i < mGameContext.getPlayerCount(); i++) {
				List<Poker> list = mGameContext.getPlayerPoker(i);
				Collections.sort(list, new Poker.DescPokerComparator());
			}

			mGameContext.setGameStatus(GameStatus.SEND_POKER);
			// The server names the first player by user id; getPlayerIndex turns it into a seat,
			// where seat 0 is always the local player.
			int firstid = gsd.firstPlayer;
			int firstPlayer = mGameContext.getPlayerIndex(firstid);
			mGameContext.setFirstPlayer(firstPlayer);
			mainActivity.clock.changePosition(firstPlayer);

			if (firstPlayer == 0) { // 当前一个玩家改为自己
				mGameContext.setIsSelfChoosing(true);
			}

			if (mGameContext.isSelfChoosing()) {
				if (!mGameContext.isSubstituted(0)) {
				}
			}
			for (Player p : mGameContext.getPlayers()) {
				// Seat 0 is the local player, who requests the image by head image id. Other
				// players with head id 101 are requested as type 17 by user id instead.
				if (p.getId() == mGameContext.getPlayers()[0].getId()) {
					MessageSender.sendHeadImageRequest(
							RemoteImage.RemoteImgType_Head,
							p.getHeadImgId());
				} else {
					LogWawa.i("request image 17" + p.getId());
					if (p.getHeadImgId() == 101) {
						MessageSender.sendHeadImageRequest(17, p.getId());
					} else {
						MessageSender.sendHeadImageRequest(
								RemoteImage.RemoteImgType_Head,
								p.getHeadImgId());
					}
				}
				// Every seat also gets its level icon, requested by that player's score level.
				MessageSender.sendLevelIconRequest(
						RemoteImage.RemoteImgType_LevelIcon,
						p.getJiFenLevel());
				LogUitl.i(TAG, "request HeadImage " + p.getNickName() + ":"
						+ p.getHeadImgId());
			}
			mainActivity.startGame();

			// The cards must be added before faPai deals them out.
			mainActivity.mPokerManager.addPokers();
			mainActivity.mPokerManager.faPai();
			mainActivity.mManManager.startGame(false);
			mainActivity.setBottomBarCash(WaWaSystem.sysUser
					.getIntValue(XPlayer.KEY_Bean_Int));
			LogWawa.i("wrsc+12");
			// Draws the room's base value and the current total multiple in the bottom bar.
			initScrollMultiple();
			SdkUtil.StartGame(WaWaSystem.getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no activity is attached.
	 */
	protected void showTreasureBoxNews() {
		if (mainActivity != null) {
			mainActivity.showTeatureNews();
		}
	}

	/**
	 * Handles one play or pass by userId, then hands the turn to nextPlay. The turn counter is
	 * bumped first, so delayed auto-pass tasks from an earlier turn can tell they are stale. Then
	 * the old overlays are cleared, the next player's previously shown cards are removed, and that
	 * player becomes the current site.
	 */
	public void handleTurnPoker(int userId, byte[] playCards, int nextPlay) {
		mGameContext.increaseTurnedOutId();
		mainActivity.mAnimalManager.closeHopper();
		mainActivity.mAnimalManager.clearActionAllResultObject();
		mainActivity.mAnimalManager.removeNoBiggerTip();

		mainActivity.mPokerManager.removeTurnedPokers(mGameContext
				.getPlayerIndex(nextPlay));
		// 设置出牌玩家
		mainActivity.mManManager.setCurrentPlaySite(mGameContext
				.getPlayerIndex(nextPlay));

		// -1 marks that no seat transfer is pending; any pending transfer is dropped once a play
		// arrives.
		if (mGameContext.getSiteTransfer() != -1) {
			mGameContext.setSiteTransfer(-1);
		}

		// An unknown user id only logs the seats present; processing then goes on with seat -1.
		int currPlayerSite = mGameContext.getPlayerIndex(userId);
		if(currPlayerSite==-1){
			LogUitl.e(TAG, "currUserId="+userId);
			for(int i=0;i<mGameContext.getPlayerCount();i++){
				LogUitl.e(TAG, i+"="+mGameContext.getPlayers()[i].getId());
			}
		}

		List<Poker> turnedPokers;
		// 若不出牌
		if (playCards == null) {
			// A null card array means the player passed; result text 7 is shown and the play is
			// treated as an empty list from here on.
			mainActivity.mAnimalManager.showActionResultText(currPlayerSite,
					7);
			turnedPokers = new ArrayList<Poker>();
		} else {
			// 转换为扑克对象
			turnedPokers = PokerUtil.transformByteToPoker(playCards);
			String info = "";
			for (Poker poker : turnedPokers) {
				info += "--num" + poker.getPokerNum() + " color"
						+ poker.getPokerColor();
			}
			LogUitl.i(TAG, info);
			List<Poker> palyerPokers = mGameContext
					.getPlayerPoker(currPlayerSite);
			// 将已出的牌从用户的牌中删除
			for (Poker poker : turnedPokers) {
				if (palyerPokers == null) {
					break;
				}
				if (palyerPokers.contains(poker)) {
					palyerPokers.remove(poker);
					if (mGameContext.getPlayerIndex(userId) != 0) { // 其他玩家出的牌表
						BasePokerActivity.jipai[poker.getPokerNum()]--;
					}
				}
			}
			mainActivity.refreshJipaiPanel();
			// 排序
			java.util.Collections.sort(
					mGameContext.getPlayerPoker(currPlayerSite),
					new Poker.DescPokerComparator());
			// 保存地主一次出牌的张数
			if (currPlayerSite == mGameContext.getLordSite()
					&& mGameContext.getFirstLordPlayCardNum() == 0) {
				mGameContext.setFirstLordPlayCardNum(turnedPokers.size());
			}
		}

		// Re-arms handleChoosePokersPrompt, which disables itself after one use per turn.
		mGameContext.setCanclePrompt(false);
		// 记录出的牌，以便显示或窗口显示
		mGameContext.setTurnedPoker(currPlayerSite, turnedPokers);
		// The play is stored per seat for display, the turn order is set to this seat, and the
		// played cards are added to the full history. That history is what showLookBackWindow
		// shows.
		mainActivity.mPokerManager.turnOut(currPlayerSite);
		// 保存出牌顺序

		mGameContext.setTurnOrder(currPlayerSite);
		// 保存已经出的牌（仅在此处保存）
		mGameContext.addHadTurnedPoker(turnedPokers);
		// 自己要出牌
		if (mGameContext.getPlayerIndex(nextPlay) == 0) {
			// 如果上一手牌是王炸（类型123）则直接不出
			if (mGameContext.getCurrBiggestHand() != null
					&& mGameContext.getCurrBiggestHand().size() > 0
					&& getPokerAnalyzeInstance(mGameContext.getCurrBiggestHand())
							.getType() == PokerAnalyze.ROCKET) {

				// The rocket cannot be beaten, so the local player passes at once.
				selfNotTurnOut();
			} else if (mGameContext.getCurrBiggestHand() != null
					&& mGameContext.getCurrBiggestHand().size() != 0
					|| mGameContext.getSelftPokers().size() != 1) {

				// 自己只剩一张牌而上一手不止一张，无法接牌
				if (mGameContext.getSelftPokers().size() == 1
						&& mGameContext.getCurrBiggestHand().size() > 1) {

					// One card cannot answer a multi-card hand, so the player passes. When
					// isOtherHasOne is true, the pass waits 1 second, and an exception, for
					// example after the game has closed, is only logged.
					mGameContext.setIsSelfChoosing(true);
					if (mGameContext.isOtherHasOne()) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								try {

									selfNotTurnOut();
								} catch (Exception e) {
									LogWawa.e("游戏已经推出，延迟代码无效！");
									e.printStackTrace();
								}
							}
						}, 1000);
					} else {
						selfNotTurnOut();
					}
				} else {
					mainActivity.mActionListManager.showActionList(ActionListManager.STATE_CHUPAI);

					mGameContext.setIsSelfChoosing(true);

					// Recomputes whether the cards already popped form a legal answer, before the
					// buttons are used.
					checkSelfCanTurnPoker();

					List<Poker> selfPokers = mGameContext.getSelftPokers();

					List<Poker> lastHand = mGameContext.getCurrBiggestHand();
					if (lastHand != null && lastHand.size() > 0) {

						// isCanTurnOutPoker returns null when no combination in the hand beats
						// lastHand; that sets the no-bigger flag and shows its tip.
						if (isCanTurnOutPoker(selfPokers, lastHand) != null) {
							mGameContext.setIsNoPokerCanTurnOut(false);
						} else {
							mGameContext.setIsNoPokerCanTurnOut(true);
							mainActivity.mAnimalManager.showNoBiggerTip();
						}

					}
				}
			}
			// 如果手中只剩最后一张牌
			else {
				// 执行点击选牌
				mGameContext.getPokerPop()[0] = true;
				// Leading with one card left: card 0 is popped, checked and played without waiting
				// for input.
				checkSelfCanTurnPoker();
				selfTurnOut();
			}
		}

		mainActivity.clock.changePosition(mGameContext
				.getPlayerIndex(nextPlay));
		// 如果轮到自己出牌并且手中没有大过上一手的牌，5秒后自动不出
		if (mGameContext.getPlayerIndex(nextPlay) == 0
				&& mGameContext.isNoPokerCanTurnOut()) {
			// The first task moves the clock to 5 seconds after 300 ms. The second passes at 5
			// seconds, but only if the player is still choosing, the game is not over and the turn
			// counter still equals the value captured here. For example, if id was captured as 7
			// and another play raised the counter to 8, the pass is skipped.
			mainActivity.mHandler.postDelayed(new Runnable() {
				int id = mGameContext.getTurnedOutId();

				public void run() {
					mainActivity.clock.setTime(5000);
				}
			}, 300);
			mainActivity.mHandler.postDelayed(new Runnable() {
				int id = mGameContext.getTurnedOutId();

				public void run() {
					try {
						if ((mGameContext != null)
								&& mGameContext.isSelfChoosing()
								&& (id == mGameContext.getTurnedOutId())
								&& !mGameContext.isGameOver()) {
							selfNotTurnOut();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 5000);
		}

		// After the local player's own play, the action buttons are cleared and all popped cards
		// are lowered.
		if (currPlayerSite == 0) {
			mainActivity.mActionListManager.clear();
			mGameContext.resetPokerPop();
		}

		showPokerTypeAnim(turnedPokers);
		// 播声音
		if (turnedPokers != null && turnedPokers.size() != 0) {
			SoundManager.play(SoundManager.Sound_Play_Chu);
		}

		//显示提醒玩家还剩几张牌
		//HK去掉此功能
		if(!WaWaSystem.getRegion().equals("hk")){
			if (mGameContext.getPlayerPoker(currPlayerSite).size() == 1
					&& !mGameContext.hadReportRemainPoker(currPlayerSite)) {
				PokerAnalyze pa = new PokerAnalyze(turnedPokers);
				// 如果本场景下没报过牌或翻炸弹
				if (mGameContext.isPlayerFirstTurnPoker(currPlayerSite)
						|| pa.getType() == PokerAnalyze.T_BOMB
						|| pa.getType() == PokerAnalyze.ROCKET) {
					if (pa.getType() == PokerAnalyze.T_BOMB
							|| pa.getType() == PokerAnalyze.ROCKET) {
						GameHelp.vibrator(); // 震动提醒
					}
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(), turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), true));
				}
				if (Math.random() > 0.5) {
					SoundManager.play(SoundManager.Sound_Play_Bao1);
				} else {
					SoundManager.play(SoundManager.Sound_Play_Bao1_3);
				}
				mGameContext.markHadReportRemainPoker(currPlayerSite);
			} else if (mGameContext.getPlayerPoker(currPlayerSite).size() == 2
					&& !mGameContext.hadReportRemainPoker(currPlayerSite)) {
				PokerAnalyze pa = new PokerAnalyze(turnedPokers);
				// 如果本场景下没报过牌
				if (mGameContext.isPlayerFirstTurnPoker(currPlayerSite)
						|| pa.getType() == PokerAnalyze.T_BOMB
						|| pa.getType() == PokerAnalyze.ROCKET) {
					if (pa.getType() == PokerAnalyze.T_BOMB
							|| pa.getType() == PokerAnalyze.ROCKET) {
						GameHelp.vibrator(); // 震动提醒
					}
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(), turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), true));
				}
				mGameContext.markHadReportRemainPoker(currPlayerSite);
			} // 翻出小王
			else if (turnedPokers.size() == 1
					&& turnedPokers.get(0).getPokerNum() == 13) {
				SoundManager.play(SoundManager.Sound_Play_XiaoWang);
			} // 翻出大王
			else if (turnedPokers.size() == 1
					&& turnedPokers.get(0).getPokerNum() == 14) {
				SoundManager.play(SoundManager.Sound_Play_DaWang);
			} else if (turnedPokers != null && turnedPokers.size() > 0) {
				PokerAnalyze pa = new PokerAnalyze(turnedPokers);
				// 如果本场景下没翻过牌或翻炸弹
				if (!mGameContext.isPlayerFirstTurnPoker(currPlayerSite)
						&& pa.getType() != PokerAnalyze.T_BOMB
						&& pa.getType() != PokerAnalyze.ROCKET) {
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(), turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), false));
				} else {
					if (pa.getType() == PokerAnalyze.T_BOMB
							|| pa.getType() == PokerAnalyze.ROCKET) {
						GameHelp.vibrator(); // 震动提醒
					}
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(), turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), true));
				}
			} else {
				SoundManager.playBuChuSound();
			}
		}else{
			// 香港版本去掉报牌功能
			if (turnedPokers != null && turnedPokers.size() > 0) {
				PokerAnalyze pa = new PokerAnalyze(turnedPokers);
				// 如果本场景下没翻过牌或翻炸弹
				if (!mGameContext.isPlayerFirstTurnPoker(currPlayerSite)
						&& pa.getType() != PokerAnalyze.T_BOMB
						&& pa.getType() != PokerAnalyze.ROCKET) {
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(), turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), false));
				} else {
					if (pa.getType() == PokerAnalyze.T_BOMB
							|| pa.getType() == PokerAnalyze.ROCKET) {
						GameHelp.vibrator(); // 震动提醒
					}
					SoundManager.play(PokerSoundController.getSoundType(
							pa.getType(), turnedPokers.get(0).getPokerNum(),
							turnedPokers.size(), true));
				}
			} else if (mGameContext.getPlayerPoker(currPlayerSite).size() == 1
					&& !mGameContext.hadReportRemainPoker(currPlayerSite)) {
					SoundManager.play(SoundManager.Sound_Play_Bao1);
					mGameContext.markHadReportRemainPoker(currPlayerSite);
			} else if (mGameContext.getPlayerPoker(currPlayerSite).size() == 2
					&& !mGameContext.hadReportRemainPoker(currPlayerSite)) {
				SoundManager.play(SoundManager.Sound_Play_Bao2);
				mGameContext.markHadReportRemainPoker(currPlayerSite);
			} else if (turnedPokers.size() == 1 && turnedPokers.get(0).getPokerNum() == 13) {
				SoundManager.play(SoundManager.Sound_Play_XiaoWang);
			} else if (turnedPokers.size() == 1 && turnedPokers.get(0).getPokerNum() == 14) {
				SoundManager.play(SoundManager.Sound_Play_DaWang);
			} else {
				SoundManager.playBuChuSound();
			}	
		}
	}

	/**
	 * 自己点击进行选择，检查正确性，如果正确则发出出牌
	 */
	public void selfTurnOut() {

		LogWawa.i();

		if (mGameContext.isSelfCanTurnPoker()) {
			mainActivity.mActionListManager.clear();
			showHopperAnimation();

			List<Poker> selfChoosedPoker = mGameContext.getSelfChoosedPoker();

			MessageSender.sendTurnOutPoker(PokerUtil
					.transformPokerToByte(selfChoosedPoker));

			mGameContext.setIsSelfChoosing(false);
		}
	}

	/**
	 * A standalone room encodes a pass as an empty byte array, while a networked room sends one
	 * zero byte. Both paths clear the choosing flag.
	 */
	public void selfNotTurnOut() {
		// 首轮不能不出牌
		if (!mGameContext.isSelfFirstTurnPoker()) {
			mainActivity.mActionListManager.clear();
			showHopperAnimation();

			// 单机
			if (WaWaSystem.gameRoomInfo.isAlone()) {
				MessageSender.sendTurnOutPoker(new byte[0]);
			} else {
				MessageSender.sendTurnOutPoker(new byte[] { 0 });
			}
			mGameContext.setIsSelfChoosing(false);
		}
	}

	/**
	 * 处理玩家的托管或者取消托管的事件
	 */
	public void handleSubstitute(int userId, final int type) {
		LogUitl.i(TAG, "userId = " + userId);
		int site;
		try {

			site = mGameContext.getPlayerIndex(userId);

		} catch (NullPointerException e) {
			LogUitl.e(TAG, "handleSubstitute :getPlayerIndex is null = Msg先后错误！");
			return;
		}
		if (type == 0) {
			mGameContext.setSubstituted(site, true);
		} else {
			mGameContext.setSubstituted(site, false);
		}
		// For the local seat, the robot overlay and the analytics event run on a new thread. The
		// pending-request flag is cleared so requestSubtitute can send again.
		if (site == 0) {
			(new Thread(new Runnable() {

				@Override
				public void run() {
					if (type == 0) {
						mainActivity.mAnimalManager.showTuoGuanRobot();
						mainActivity.mPokerManager.showOrReTuoGuanRobot(true);
						UMengManager.getInstance().onEvent(
								"game_trusteeship");
					} else {
						mainActivity.mAnimalManager.removeTuoGuanRobot();
						mainActivity.mPokerManager.showOrReTuoGuanRobot(false);
						UMengManager.getInstance().onEvent(
								"game_trusteeship_cancel");
					}
				}
			})).start();

			mGameContext.setSubsStatusWait(false);
		}

		LogUitl.i(TAG, "site = " + site + "isSubstitute"
				+ mGameContext.isSubstituted(site));
	}

	/**
	 * 发送请求取消托管或者托管的请求
	 * 
	 * @param isSubstitued
	 *            true 托管，false 取消托管
	 */
	public void requestSubtitute(boolean isSubstitued) {
		LogWawa.i(isSubstitued);
		if (WaWaSystem.gameRoomInfo.isAlone()) {
			return;
		}
		if (getInstance().getGameContext().getGameStatus().ordinal() <= GameStatus.SEND_POKER
				.ordinal()) {
			return;
		}
		if (getInstance().getGameContext().getGameStatus().ordinal() > GameStatus.PLAYING_POKER
				.ordinal()) {
			return;
		}
		LogWawa.i("=======111111");
		if (isSubstitued && getInstance().getGameContext().isSubstituted(0)) {
			return;
		}
		LogWawa.i("=======2222222");
		if (mGameContext.isSubsStatusWait()) {
			return;
		}
		LogWawa.i("=======3333333");
		// 0：托管，1：取消托管
		MessageSender
				.sendSubstituteRequest(isSubstitued ? 0
						: 1);
		// Stays true until handleSubstitute sees the server's answer for seat 0, which blocks
		// duplicate requests.
		mGameContext.setSubsStatusWait(true);
		mGameContext.setIsSelfChoosing(false);
	}

	/**
	 * 进入PLAYING_POKER状态。
	 */
	public void enterPlayingPoker() {

		try {
			LogWawa.i();

			mainActivity.mAnimalManager.clearUserWaitInfo();
			mainActivity.mAnimalManager.clearActionAllResultObject();

			mGameContext.setGameStatus(GameStatus.PLAYING_POKER);

			mainActivity.addjipaiIcon();

			BasePokerActivity.isJpSend = false;

			mGameContext.setTurnOrder(-1);
			if (mGameContext.getFirstPlayer() == 0) {// 如果是自己
				mGameContext.setIsSelfChoosing(true);
				mainActivity.clock.changePosition(0);
				// In laizi games, the action list and hand reset run only after the laizi
				// animation ends, through the callback.
				if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
					mainActivity.showLaiziMachine(mGameContext.getLaizi(),
							new Runnable() {

								@Override
								public void run() {
									mainActivity.mActionListManager
											.showActionList(ActionListManager.STATE_CHUPAI);
									resetSelfPoker();
								}
							});
				} else {
					mainActivity.mActionListManager.showActionList(ActionListManager.STATE_CHUPAI);
					resetSelfPoker();
				}
			} else {
				if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
					// This cast needs a LaiziGameContext whenever lordType is laizi; the animation
					// is shown only when the calling phase happened.
					if (((LaiziGameContext) mGameContext).isHadJiaoPai()) {
						mainActivity.showLaiziMachine(mGameContext.getLaizi(),
								new Runnable() {

									@Override
									public void run() {
										resetSelfPoker();
									}
								});
					} else {
						resetSelfPoker();
					}
				} else {
					resetSelfPoker();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重置自己的牌并恢复托管显示
	 */
	public void resetSelfPoker() {
		mainActivity.mPokerManager.resetPokers();
		resetRobot();
	}

	/**
	 * Acts only while seat 0 is substituted; the robot overlay is removed and shown again after
	 * the hand is rebuilt.
	 */
	public void resetRobot() {
		if (mGameContext != null && mGameContext.isSubstituted(0)) {
			mainActivity.mAnimalManager.removeTuoGuanRobot();
			mainActivity.mAnimalManager.showTuoGuanRobot();
		}
	}

	/**
	 * 检查自己是否可以出牌,并保存计算结果。
	 */
	public void checkSelfCanTurnPoker() {
		LogWawa.i();
		List<Poker> pokers = mGameContext.getSelfChoosedPoker();
		PokerAnalyze currTurnPokers = getPokerAnalyzeInstance(pokers);
		if (pokers == null || pokers.size() == 0 || !currTurnPokers.isRightful()) {
			mGameContext.setSelfCanTurnPoker(false);
			return;
		}

		List<Poker> lastBiggest = mGameContext.getCurrBiggestHand();
		boolean selfCanTurnPoker;
		if (lastBiggest == null || lastBiggest.size() == 0) {
			selfCanTurnPoker = currTurnPokers.isRightful();
		} else {
			System.out.println(lastBiggest.size());
			// Each test ORs onto the previous one. A rocket beats anything. A bomb beats a
			// non-bomb. A bomb beats a bomb only if it is longer. Otherwise type and length must
			// match and the big card must be higher. For example, a pair of 7s beats a pair of 5s,
			// and four 3s lose to four 9s.
			PokerAnalyze lastPokers = getPokerAnalyzeInstance(lastBiggest);
			// 123：王炸，4：炸弹
			if (currTurnPokers.getType() == PokerAnalyze.ROCKET) {
				selfCanTurnPoker = true;
			} else {
				selfCanTurnPoker = false;
			}

			if (selfCanTurnPoker
					|| ((currTurnPokers.getType() == PokerAnalyze.T_BOMB) && lastPokers
							.getType() != PokerAnalyze.T_BOMB)) {
				selfCanTurnPoker = true;
			} else {
				selfCanTurnPoker = false;
			}

			if (selfCanTurnPoker
					|| ((currTurnPokers.getType() == PokerAnalyze.T_BOMB)
							&& lastPokers.getType() == PokerAnalyze.T_BOMB && currTurnPokers
							.getLength() > lastPokers.getLength())) {
				selfCanTurnPoker = true;
			} else {
				selfCanTurnPoker = false;
			}

			if (selfCanTurnPoker
					|| ((currTurnPokers.getLength() == lastPokers.getLength())
							&& (currTurnPokers.getType() == lastPokers.getType()) && (currTurnPokers
							.getBigPoker().getPokerNum() > lastPokers.getBigPoker()
							.getPokerNum()))) {
				selfCanTurnPoker = true;
			} else {
				selfCanTurnPoker = false;
			}
		}

		mGameContext.setSelfCanTurnPoker(selfCanTurnPoker);
	}

	/**
	 * 处理游戏结束，显示结算界面。
	 */
	public void handleGameOver(final GameOverCommonData gameOverCommonData) {
		LogWawa.i();
		if (mGameContext.haveShowGameOver()) {
			return;
		}
		LogWawa.i();

		ManManager.closeHead();
		mGameContext.setHaveShowGameOver(true);
		mGameContext.setGetTreasureBox(false);
		mainActivity.moveJipaiPanel();
		mGameContext.getWindowObservable().closeAllWindows();
		if (WaWaSystem.getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity) WaWaSystem.getActivity();

			if (mGameContext instanceof HappyGameContext) {
				((HappyGameContext) mGameContext).setHadJiaoPai(false);
			}

			MainActivity.canNotAffortItem = false;

			if (MainActivity.lordType == LordKnowledge.TYPE_SHUANGKOU
					|| MainActivity.lordType == LordKnowledge.TYPE_GUANDAN) {
				return;
			}
			if (mGameContext.getGameStatus() == GameStatus.QIANG_DI_ZHU
					|| mGameContext.getGameStatus() == GameStatus.NOT_START
					|| mGameContext.getGameStatus() == GameStatus.SEND_POKER
					|| mGameContext.getGameStatus() == GameStatus.CALL_SCORE
					|| mGameContext.getGameStatus() == GameStatus.JIAO_DI_ZHU
					|| mGameContext.getGameStatus() == GameStatus.PLAYING_POKER) {
				return;
			}
			// 初始化房间管理器

			RoomManager.getInstance().initRoomManager(mainActivity,
					mGameContext);

			mainActivity.mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					RoomManager.getInstance()
							.showGameOver(gameOverCommonData);
				}

			}, 800);
		}
	}

	/**
	 * 发送离开游戏消息。
	 */
	public void sendLeaveGame() {

		WaWaSystem.setLastActivity(WaWaSystem.getActivity());

		System.out.println("send request leave game &&&&&&&&&&&&&77");

		if (WaWaSystem.getCommunication() != null) {
			int gameId = mGameContext.getGameOverCommonData().gameId;
			int userId = mGameContext.getSelfUserId();
			// 是否是体验场，固定为0
			int isGameExperiencing = 0;

			MessageSender.sendLeaveGameMsg(gameId, userId, isGameExperiencing);
			WaWaSystem.showWait(WaWaSystem.getActivity(),
					WaWaSystem.getActivity().getString(R.string.wait_tip2),
					null);
		} else {
			// Without a connection, a standalone room simply closes the activity, and a networked
			// room shows the network error dialog.
			if (WaWaSystem.getActivity() instanceof MainActivity) {
				if (WaWaSystem.gameRoomInfo.isAlone()) {
					WaWaSystem.getActivity().finish();
				} else {
					AllMessage.showNetErrorDialog();
				}
			}
		}
	}

	/**
	 * Message 0 disables action item 2 and re-enables it after the delay only if
	 * WaWaSystem.CanContinue is still true. Message 1 enables item 2 at once. The delay runs on
	 * the activity's handler, not on this one.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message message) {
			LogWawa.i("cancontinue:" + message.what);
			switch (message.what) {
			case 0:
				// 2：继续游戏按钮，先禁用，30秒后若可继续再开启
				mainActivity.mActionListManager
						.closeItemClick(new int[] { 2 });
				mainActivity.mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (WaWaSystem.CanContinue ) {
							mainActivity.mActionListManager
									.openItemClick(new int[] { 2 });
						}
					}

				}, 30000);

				break;

			case 1:
				mainActivity.mActionListManager
						.openItemClick(new int[] { 2 });
				break;

			}
		}
	};

	/**
	 * 发送继续游戏。
	 */
	public void actionContinueGame() {

		int gameId = mGameContext.getGameId();
		int userId = mGameContext.getSelfUserId();
		mGameContext.initData();
		MainActivity mainActivity = ((MainActivity) (WaWaSystem.getActivity()));
		mainActivity.showGameSpeedMatchView();
		// 发送继续游戏

		MessageSender.sendContinueGame(gameId, userId);

		// 设置15s发送继续游戏失败，如果没有接收到反馈信息
		sysMessageHandler.sendMessageDelayed(
				Message.obtain(sysMessageHandler, 8),
				15000);

		mainActivity.clearRubbish();

		if (!WaWaSystem.GameOverForCharge) {
			mainActivity.addWaitingChild();
		}
	}

	/**
	 * 发送快速开始
	 */
	public void handleQuickStart() {
		// Requests a quick start in the current game and zone, with 0 and an empty string as the
		// fixed first and fourth arguments.
		int userId = mGameContext.getSelfUserId();
		MessageSender.sendQuickStart(0, MainActivity.gameId,
				MainActivity.gameZoneId, "", userId);
	}

	/**
	 * 处理离开游戏消息。
	 * 
	 * @param isSuccess
	 *            离开游戏是否成功
	 */
	public void handleLeaveGame(boolean isSuccess) {
		// Always closes the wait dialog opened by sendLeaveGame. Only on success is the activity
		// marked as exiting and finished.
		WaWaSystem.ignoreWait();
		System.out.println("handleLeaveGame=!!!!");
		if (isSuccess) {
			MainActivity mainActivity = (MainActivity) WaWaSystem.getActivity();
			mainActivity.gameExit = true;
			LogUitl.i(TAG, "success leave game!");
			mainActivity.finish();
			LogUitl.i("MainActivity", "finish2");
		}
	}

	/**
	 * 聊天信息
	 * 
	 * @param content
	 */
	public void sendChatMsg(String content) {
		// A manager whose own context is null borrows the singleton's context, and keeps it from
		// then on.
		if (mGameContext == null) {
			GameManager mana = (GameManager) getInstance();
			mGameContext = mana.mGameContext;
		}
		int gameId = mGameContext.getGameId();
		int userId = mGameContext.getSelfUserId();
		String nickName = mGameContext.getPlayerName(0);
		// Style, receiver and font are fixed, so every message goes out with the same settings.
		int speakStyle = 0;
		int receiverID = 0;
		int waFont = 1;

		MessageSender.sendChatMsg(gameId, userId, nickName, speakStyle,
				receiverID, waFont, content);
	}

	/**
	 * 显示魔法表情在固定用户位置
	 */
	public void showMagicFace(int site, int magicId) {
		mainActivity.mMagicManager.showMagic(site, magicId);
	}

	/**
	 * 发送道具请求
	 * 
	 * @param propId
	 */
	public void sendPropRequest(int propId) {
		LogWawa.i(propId);
		int userId = mGameContext.getSelfUserId();
		// The request always asks for one item at a price of 0.
		int price = 0;
		int count = 1;
		MessageSender.sendMagicRequest(propId, price, count, userId);
	}

	/**
	 * 显示他人聊天信息
	 * 
	 * @param gamePlayID
	 * @param fromUserID
	 * @param type
	 * @param chatStr
	 */
	public void handleOtherChatMsg(int gamePlayID, int fromUserID, int type,
			String chatStr, String userNick, int toUserID) {

		// Type 100 messages are shown even after GAME_OVER, while other types are ignored then.
		if (type != 100) {
			if (mGameContext.getGameStatus() == GameStatus.GAME_OVER) {
				return;
			}
		}
		Player[] players = mGameContext.getPlayers();
		if (players == null)
			return;
		// The sender's seat is the array index. The bubble is shown there, and the history line
		// gets colour markup chosen by the sender's VIP level.
		for (int i = 0; i < players.length; i++) {
			if (players[i] != null) {
				if (players[i].getId() == fromUserID) {
					mainActivity.mAnimalManager.showChat(i, chatStr);

					Player mPlayer = players[i];
					if (mPlayer == null) {
						break;
					}
					switch (mPlayer.getVip()) {
					case 1:
						ChatInfoStore.SaveChatHistory("[meta fontColor=\"0xec00ac\" /]"
								+ userNick
								+ ":[meta fontColor=\"0xFFFFFF\" /]" + chatStr);

						break;
					case 2:
						ChatInfoStore.SaveChatHistory("[meta fontColor=\"0x336c00\" /]"
								+ userNick
								+ ":[meta fontColor=\"0xFFFFFF\" /]" + chatStr);

						break;
					case 3:
						ChatInfoStore.SaveChatHistory("[meta fontColor=\"0x7f3000\" /]"
								+ userNick
								+ ":[meta fontColor=\"0xFFFFFF\" /]" + chatStr);

						break;
					case 5:
						// 该类型不保存聊天记录
						break;
					default:
						ChatInfoStore.SaveChatHistory("[meta fontColor=\"0x0000ff\" /]"
								+ userNick
								+ ":[meta fontColor=\"0x000000\" /]" + chatStr);

						break;

					}

				}

			}
		}

		System.out.println("gamePlayID=" + gamePlayID + " fromUserID="
				+ fromUserID + " type=" + type + " chatStr=" + chatStr
				+ " userNick=" + userNick);

	}

	/**
	 * 显示动画：地主发动时指向其他玩家，否则指向地主
	 * 
	 * @param site
	 *            发动方位置
	 * @param animType
	 *            动画类型
	 */
	public void showAnim(int site, AnimationType animType) {
		if (mGameContext != null) {
			int lordSite = mGameContext.getLordSite();
			boolean isLord = site == lordSite;
			int playerCount = getInstance().getGameContext().getPlayerCount();// 得到玩家数量
			List<Integer> toSites = new ArrayList<Integer>();
			for (int i = 0; i < playerCount; i++) {
				if (isLord) {
					if (i != site) {
						toSites.add(i);
					}
				} else {
					if (i == lordSite) {
						toSites.add(i);
						break;
					}
				}
			}
			mainActivity.mAnimalManager.showAnimation(site, toSites, animType);
		}
	}

	public void showMenuAnim(int menuItem) {
	}

	// -----------------------------------------动画
	public void showHopperAnimation() {
		// Plays the hopper animation from seat 0, so its targets follow the lord rule in showAnim.
		showAnim(0, AnimationType.HOPPER);
	}

	/**
	 * 根据牌的类型显示动画。
	 * 
	 * @param turnedPokers
	 */
	protected void showPokerTypeAnim(List<Poker> turnedPokers) {
		// An empty play returns early, while null is passed on to getPokerTypeAnim. Bomb, rocket
		// and spring call the setScrollMultiple hook. The animation starts from the turn order
		// that handleTurnPoker set just before.
		if (turnedPokers != null && turnedPokers.size() == 0) {
			return;
		}

		AnimationType animType = LordKnowledge.getPokerTypeAnim(turnedPokers);
		if ((animType == AnimationType.BOMB)
				|| (animType == AnimationType.ROCKET)
				|| (animType == AnimationType.SPRING)) {
			setScrollMultiple();
		}
		if (animType != null && GameHelp.animation) {
			showAnim(mGameContext.getTurnOrder(), animType);

		}

	}

	// ----------------------------------
	
	public SysMessageHandler getSysMessageHandler() {
		return sysMessageHandler;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	public void handleCallScore(int currPlayerId, int score,
			int flag, int nextPlayerId,
			List<Poker> bottomPokers) {
	}

	public void handleQiangDiZhu(int userId, int isGrab, int flagQiangDiZhu,
			int nextFirstPlay, List<Poker> bottomPokers) {
	}

	public void enterCallScore() {
	}

	public void handleJiaoPai(int userID, int flag, int nextFirstPlay,
			List<Poker> bottomPokers) {
	}

	public void handleMingPai(int userId) {
	}

	public void sendSelfJiaoPai(boolean isJiao) {

	}

	public void selfCallScore(int callScoreValue) {
		
	}

	public void sendSelfQiangDiZhu(boolean isQiang) {

	}

	public void setScrollMultiple() {
	}

	public void initScrollMultiple() {

		// zoneWinType 1 shows pointBase as the base, and every other zone shows fortuneBase; both
		// are paired with the context's total multiple.
		if (MainActivity.zoneWinType == 1) {
			mainActivity.setBottomBarResult(WaWaSystem.gameRoomInfo.pointBase,
					mGameContext.getTotalMultiple());
			mainActivity.addRoomIcon();

		} else {
			mainActivity.setBottomBarResult(
					WaWaSystem.gameRoomInfo.fortuneBase,
					mGameContext.getTotalMultiple());
			mainActivity.addRoomIcon();
			LogWawa.i("xin:" + "fortuneBase：="
					+ WaWaSystem.gameRoomInfo.fortuneBase + ";Multiple="
					+ mGameContext.getTotalMultiple());
		}
		LogWawa.i("xin:" + "fortuneBase：="
				+ WaWaSystem.gameRoomInfo.fortuneBase + ";Multiple="
				+ mGameContext.getTotalMultiple());

	}

	// ****************************************************************************
	// 处理明牌选择
	public void selfMingPaiChoose(boolean ismingpai) {
	}

	/**
	 * 提示选牌
	 * 
	 *@param selfPokers
	 *            自己的牌
	 */
	public void handlePrompt(List<Poker> selfPokers, List<Poker> lastHand,
			boolean isDeliver) {

	}

	/**
	 * Both hands are converted to the PokerList form. Four-guy games use their own rule set. A
	 * null result means nothing in selfPokers beats lastHand.
	 */
	public PokerList isCanTurnOutPoker(List<Poker> selfPokers,
			List<Poker> lastHand) {
		PokerList selfPokerList = PokerListAdapter
				.transIntformToChar(selfPokers);

		PokerList lastHandPokerList = PokerListAdapter
				.transIntformToChar(lastHand);
		PokerList acceptPoker;

		if (LordKnowledge.isFourGuyPoker(MainActivity.lordType)) {
			acceptPoker = FourGuyPokerTypeUnit.getTurnPoker(selfPokerList,
					lastHandPokerList);

		} else {
			acceptPoker = PokerTypeUnit.getTurnPoker(selfPokerList,
					lastHandPokerList);
		}

		return acceptPoker;
	}

	/**
	 * 处理用户选牌提示
	 */
	public void handleChoosePokersPrompt() {
		// The flag limits prompting to once per turn, until handleTurnPoker clears it. When
		// leading with fewer than 2 cards chosen, the flag is reset so a later attempt can prompt.
		if (mGameContext.isCanclePrompt()) {
			return;
		}

		mGameContext.setCanclePrompt(true);

		List<Poker> selfPokers = mGameContext.getSelftPokers();
		List<Poker> lastHand = mGameContext.getCurrBiggestHand();
		System.out.println("handler choose poker " + lastHand);

		if (lastHand != null && lastHand.size() > 0) {

			// 需要接牌或者压牌
			// 处理整理提示
			handleChosePokerPrompt(selfPokers, lastHand, false);
		}
		// 第一次出牌
		else {
			// 当选择的牌小于2张的时候，不提示
			if (mGameContext.getSelfChoosedPoker().size() < 2) {
				mGameContext.setCanclePrompt(false);
				return;
			}
			// 处理整理提示
			handleChosePokerPrompt(selfPokers, lastHand, true);

		}
	}

	/**
	 * 根据已选的牌给出提示，并弹起对应的牌
	 */

	public PokerList handleChosePokerPrompt(List<Poker> selfPokers,
			List<Poker> lastHandList, boolean isDeliver) {
		System.out
				.println("ClassicGameManager****************handleChosePokerPrompt!");
		PokerList selfPokerList = PokerListAdapter
				.transIntformToChar(selfPokers);
		PokerList chosedPokers = PokerListAdapter
				.transIntformToChar(mGameContext.getSelfChoosedPoker());

		PokerList promptChosedPoker;
		if (isDeliver) {
			boolean isRight = getPokerAnalyzeInstance(
					mGameContext.getSelfChoosedPoker()).isRightful();
			promptChosedPoker = PromptChosePokerUnit.deliverPrompt(
					selfPokerList, chosedPokers, isRight);
		} else {

			PokerList lastHandPokerList = PokerListAdapter
					.transIntformToChar(lastHandList);

			PokerType lastHandType;

			if (MainActivity.lordType == LordKnowledge.LORD_TYPE_FOURGUY) {
				lastHandType = FourGuyPokerTypeUnit.findSplitType(
						lastHandPokerList).pokerType;
			} else {
				lastHandType = PokerTypeUnit.findSplitType(lastHandPokerList).pokerType;
			}

			Hand lastHand = new Hand(lastHandPokerList, lastHandType);

			promptChosedPoker = PromptChosePokerUnit.contactPrompt(
					selfPokerList, lastHand, chosedPokers,
					MainActivity.lordType);
		}

		if (promptChosedPoker == null || promptChosedPoker.size() <= 0) {
			return promptChosedPoker;
		} else {
			mGameContext.resetPokerPop();

			// 以下是刷新扑克

			for (int i = selfPokerList.size() - 1; i >= 0; i--) {

				char c = PokerListAdapter.getPokerCharValue(selfPokers.get(i)
						.getPokerNum());
				if (promptChosedPoker.contains(c)) {

					mGameContext.getPokerPop()[i] = true;
					promptChosedPoker.remove(new char[] { c });
					if (promptChosedPoker.size() == 0) {
						break;
					}
				}
			}
			return promptChosedPoker;

		}

	}

	/**
	 * 处理奖励：101为宝箱，2501为宝箱兑换豆
	 * 
	 * @param awardObjectType
	 *            奖励类型
	 * @param awardObjectID
	 *            奖励ID
	 * @param awardData1
	 *            宝箱数额
	 * @param awardData3
	 *            提示内容
	 * @param Luckypoint
	 * @param playCount
	 */
	public void handleAwardTreasureBox(int awardObjectType, int awardObjectID,
			String awardData1, String awardData3, int Luckypoint,
			int playCount) {

		// Type 101 builds the box message, using the silver wording in zoneWinType 5, and records
		// the box amount. awardData1 must parse as an int. It then creates window 6 and asks the
		// server to open the box.
		SimpleWindow window;
		switch (awardObjectType) {
		// 宝箱类型
		case 101:
			String treasurebox = Locale.get(WaWaSystem.getActivity(),
					R.string.ID_LordLayout_009);
			String str = String.format(
					Locale.get(WaWaSystem.getActivity(),
							R.string.lord_treasure_box_2), playCount,
					treasurebox, Luckypoint);

			if (MainActivity.zoneWinType == 5) {
				treasurebox = Locale.get(WaWaSystem.getActivity(),
						R.string.lord_treasure_box_silver);
				str = String.format(Locale.get(WaWaSystem.getActivity(),
						R.string.lord_treasure_box_6), playCount, treasurebox,
						Luckypoint);
			}
			// window data
			//改变字体颜色的高级text 的变长数组
			int[] indexs = new int[3];
			//第一位数字开始下标
			indexs[0] = str.indexOf(playCount + "");
			//宝箱开始下标
			indexs[1] = str.indexOf(treasurebox);
			//幸运值开始下标
			indexs[2] = str.indexOf(Luckypoint + "",
					indexs[1] + treasurebox.length());
			String[] vars = new String[] { playCount + "", treasurebox,
					Luckypoint + "" };
			if (WaWaSystem.getActivity() instanceof MainActivity) {
				SimpleWindowData windowData = new SimpleWindowData();
				windowData.setChangeColorText(vars);
				windowData.setChangeColorTextIndex(indexs);
				windowData.setContent(str);
				windowData.setOtherData(new Object[] { awardObjectID, awardData1 });
				mGameContext.setTreasureAccount(Integer
						.parseInt(awardData1));
				window = new SimpleWindow(WaWaSystem.getActivity(),
						6, 2, windowData);
				LogWawa.i("treasure =" + awardObjectID + ";" + awardData1);
				MessageSender.sendOpenTreasureBox(awardObjectID);
			}
			break;

		// 获取 宝箱兑换豆
		case 2501:
			Log.i("text", "awardObjectID=" + awardObjectID + " awardData3=" + awardData3);
			// Type 2501 acts only for a positive id: it shows awardData3, and it overwrites the
			// bean count with Luckypoint unless that is 0.
			if (awardObjectID > 0) {
				SimpleDialogHelper.showBasicDialogTips(
						WaWaSystem.getActivity(), awardData3);
				if (Luckypoint != 0) {
					WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Bean_Int,
							Luckypoint);
				}
			}
			break;

		default:
			break;

		}
	}

	public void showSaveTreasureBox() {
		// The period 7 is both formatted into the text and located again in it to colour it; the
		// result is shown in window 9.
		int period = 7;
		String str = String.format(Locale.get(WaWaSystem.getActivity(),
				R.string.lord_treasure_box_3), period);

		int[] indexs = new int[] { str.indexOf(period + "") };
		String[] vars = new String[] { period + "" };
		if (WaWaSystem.getActivity() instanceof MainActivity) {
			SimpleWindowData windowData = new SimpleWindowData();
			windowData.setChangeColorText(vars);
			windowData.setChangeColorTextIndex(indexs);
			windowData.setContent(str);
			windowData.setOtherData(null);
			SimpleWindow window = new SimpleWindow(WaWaSystem.getActivity(),
					9, 1, windowData);
			handleShowWindow(window);
		}
	}

	/**
	 * 地主回看窗口
	 */
	public void showLookBackWindow() {
		// Shows every card recorded by addHadTurnedPoker this hand, under the look-back title
		// image.
		mainActivity.mPokerManager.showPokerWindow2(
				mGameContext.getHadTurnedPokers(),							//已翻的牌
				GlobalSkins.getInstance(mainActivity.getBaseContext()).getOneBitmap(
						BitmapPaths.game_text_huikan));						//位图组
	}

	/**
	 * 显示开启宝箱界面
	 * 
	 * @param account
	 */
	public void showOpenTreasureBox(int account) {
		// The bean amount is coloured in the text and shown in window 10.
		String gold = Locale.get(WaWaSystem.getActivity(), R.string.bean);
		String str = String.format(Locale.get(WaWaSystem.getActivity(),
				R.string.lord_treasure_box_4), account, gold);
		int[] indexs = new int[] { str.indexOf(account + "") };
		String[] vars = new String[] { account + "" };

		if (WaWaSystem.getActivity() instanceof MainActivity) {
			SimpleWindowData windowData = new SimpleWindowData();
			windowData.setChangeColorText(vars);
			windowData.setChangeColorTextIndex(indexs);
			windowData.setContent(str);
			windowData.setOtherData(null);
			SimpleWindow window = new SimpleWindow(WaWaSystem.getActivity(),
					10, 1, windowData);
			handleShowWindow(window);
		}
	}

	/**
	 * 放下选中的牌
	 */
	public void putDownChoosedPoker() {
		// Clearing the flag as well stops selfTurnOut from sending a selection that was just
		// lowered.
		mGameContext.resetPokerPop();
		mGameContext.setSelfCanTurnPoker(false);
	}

	/**
	 * 自己选报还不报
	 * 
	 * @param isChooseYes
	 */
	public void selfSiChuanJiaoPai(boolean isChooseYes) {
	}
	

	// 切牌  (isKanPai: true 切 ；false  不切)
	public void selfChooseKanPai(boolean isKanPai) {
		
	}
	/**
	 * Returns a new analyzer for every call; subclasses can override this single point to change
	 * the rules.
	 */
	public PokerAnalyze getPokerAnalyzeInstance(List<Poker> poker) {
		return new PokerAnalyze(poker);
	}

	/**
	 * 处理玩家禁言信息：类型10011101时只标记被禁言玩家，其他类型显示禁言提示
	 */
	public void handleForbidSpeadk(int fromUserID, int toUserID, int type) {
		// Seats are resolved by getPlayerIndex, so an unknown user id yields seat -1.
		if (type == 10011101) {
			mGameContext.setForbidSpeadMark(mGameContext.getPlayerIndex(toUserID), true);
		} else {
			mainActivity.showNoSpeaking(mGameContext.getPlayerIndex(fromUserID),
					mGameContext.getPlayerIndex(toUserID), type);
		}
	}

	/**
	 * 关闭窗口
	 * 
	 * @param windowObserver
	 */
	public void handleCloseWindow(WindowObserver windowObserver) {
		mGameContext.getWindowObservable().closeWindow(windowObserver);
	}

	/**
	 * 显示窗口
	 * 
	 * @param windowObserver
	 */
	public void handleShowWindow(WindowObserver windowObserver) {
		try {
			// Windows are shown only while isPrepareFinish() is false; any exception is printed
			// and dropped.
			if (!mainActivity.isPrepareFinish()) {
				mGameContext.getWindowObservable().showWindow(windowObserver,
						mainActivity.getContentView());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleTurnPoker(int userId, byte[] playCards,
			byte[] replacedCards, int nextPlayUseID) {

	}
	
	public boolean isThreePlayerGame(){
		// True only when the game is not guandan, shuangkou or four-guy, a context exists and it
		// holds exactly 3 players.
		return MainActivity.lordType != LordKnowledge.TYPE_GUANDAN && MainActivity.lordType != LordKnowledge.TYPE_SHUANGKOU
				&& MainActivity.lordType != LordKnowledge.LORD_TYPE_FOURGUY
				&& getInstance().getGameContext() != null
				&& getInstance().getGameContext().getPlayerCount() == 3;
	}
	
	/**
	 * 判断是否显示底牌
	 * @return
	 */
	public static boolean isHaveBottoms(){
		// Only guandan and shuangkou games have no bottom cards.
		if(MainActivity.lordType==LordKnowledge.TYPE_GUANDAN ||
				MainActivity.lordType==LordKnowledge.TYPE_SHUANGKOU){
			return false;
		}
		return true;
	}
	
	/**
	 * 判断是否为斗地主游戏
	 * @return
	 */
	public static boolean isLordGame(){
		if(MainActivity.lordType == LordKnowledge.TYPE_GUANDAN ||
				MainActivity.lordType == LordKnowledge.TYPE_SHUANGKOU){
			return false;
		}
		return true;
	}

	/**
	 * 恢复游戏数据
	 * @param gsd
	 */
	public void handleResumeGame(GameContext.GameStartData gsd) {
		// Rebuilds a hand after reconnecting. Unlike startGame, it does not set the status or the
		// first player, requests every other player's image as type 17 by user id and asks for
		// each player's dropped-player info with type 11. It also rebuilds the hand without
		// dealing and restores forbid-talk marks.
		try {
			
			mGameContext.setHaveShowGameOver(false);
			mGameContext.setGetTreasureBox(false);
			
			bujiaoCount = 0;
			GameHelp.vibrator(); // 震动提醒
			mGameContext.initGameStartData(gsd);
			for (int i = 0; i < mGameContext.getPlayerCount(); i++) {
				List<Poker> list = mGameContext.getPlayerPoker(i);
				Collections.sort(list, new Poker.DescPokerComparator());
			}

			for (Player p : mGameContext.getPlayers()) {
				if (p.getId() == mGameContext.getPlayers()[0].getId()) {
					MessageSender.sendHeadImageRequest(
							RemoteImage.RemoteImgType_Head,
							p.getHeadImgId());
				} else {
					LogWawa.i("request image 17" + p.getId());
					MessageSender.sendHeadImageRequest(17, p.getId());
				}
				MessageSender.sendLevelIconRequest(
						RemoteImage.RemoteImgType_LevelIcon,
						p.getJiFenLevel());
				
				//发送查询牌局中掉线玩家的信息
				MessageSender.sendRequestInfo(p.getId(), 11,MainActivity.gameId,MainActivity.playTypeID);
				LogUitl.i(TAG, "request HeadImage " + p.getNickName() + ":"
						+ p.getHeadImgId());
			}
			mainActivity.resumeGame();

			mainActivity.mPokerManager.resetPokers();
			mainActivity.mManManager.startGame(true);
			mainActivity.setBottomBarCash(WaWaSystem.sysUser
					.getIntValue(XPlayer.KEY_Bean_Int));
			
			//禁言断线重连
			Player[] allPlayer = mGameContext.getPlayers();
			// Each player marked as forbidden to talk gets the forbid mark on their seat again.
			for(Player p : allPlayer) {
				if(p.isForbidTalk()) {
					LogWawa.i("xin:" + "  show no speaking icon=" + mGameContext.getPlayerIndex(p.getId()));
					mGameContext.setForbidSpeadMark(mGameContext.getPlayerIndex(p.getId()), p.isForbidTalk());
				}
			}
			initScrollMultiple();

		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
	}
	/**
	 * Only happy and laizi games get a name; roomName stays empty, so other types return an empty
	 * string.
	 */
	public String getRoomName(){
		
		String gameName="";
		String roomName = "";
		WaWaSystem.gameRoomInfo.getZoneMulti();
		if (MainActivity.lordType == LordKnowledge.LORD_TYPE_HAPPY) {
			gameName = WaWaSystem.getString(R.string.happy);
			
		} else if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
			gameName = WaWaSystem.getString(R.string.laizi);
		}
		
		return gameName+roomName;
	}
}
