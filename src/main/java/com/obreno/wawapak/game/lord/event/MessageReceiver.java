/*
 * Handles server messages and its own timed follow-up messages for the card-game screen. Each
 * BytesReader payload is decoded in the exact field order the server writes it, and the results go
 * to GameManager and MainActivity. handleMessage filters and routes: it forwards messages while
 * another activity is in front, rebuilds room state on reconnect and unpacks generic replies. It
 * then lets WaWaSystem.execute try each message first and falls back to handleLordGameMsg.
 * handleLordGameMsg holds back in-round messages that arrive before the game has start data or
 * while cards are dealt. It re-posts copies every 100 ms and keeps their order in cacheMessage.
 * Game-over work is split into timed steps, chained through GameOverTask posts back to this same
 * handler.
 */
package com.obreno.wawapak.game.lord.event;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.R;
import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.main.manager.ManManager;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.gameover.GuanDanGameOverCommonData;
import com.obreno.wawapak.game.lord.gameover.ShuangKouGameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.logic.impl.HappyGameContext;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameContext;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameManager;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.game.lord.util.SaveUtil;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.hall.TodayPlayedRecordManger;
import com.obreno.wawapak.item.GamePropInfo;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.party3.ChangBaInterface;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;
import com.obreno.wawapak.util.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.main.manager.AnimalManager;
import com.obreno.wawapak.util.XPlayer;
public class MessageReceiver extends Handler {

	/**
	 * Tag passed to LogUitl for the deferral and per-message trace lines written by
	 * handleLordGameMsg.
	 */
	private static final String TAG = "MessagerReceiver";

	/**
	 * MSG_LEAVEGAME_BACK is compared with the 3-byte sub-type inside a MSG_GENERIC payload, not
	 * with msg.what.
	 */
	public static final int MSG_LEAVEGAME_BACK = 0x60102;
	public static final int MSG_STARTGAME_FAIL = 0x60104;

	/**
	 * Protocol codes compared with msg.what in handleLordGameMsg. The start and resume codes skip
	 * the "game not ready" deferral that every other code goes through.
	 */
	private static final int MSG_START_GAME = 0x70101;
	private static final int MSG_PLAY_CARD = 0x70103;
	private static final int MSG_GAMEOVER = 0x70104;
	private static final int MSG_JIAO_PAI = 0x7010D;
	private static final int MSG_QIANG_DI_ZHU = 0x7010E;
	private static final int MSG_MING_PAI = 0x7010F;
	private static final int MSG_RESUME_GAME = 0x70117;
	private static final int MSG_PLAY_CARD_SHUANG_KOU = 0x290102;
	private static final int MSG_START_GAME_SHUANG_KOU = 0x290101;
	private static final int MSG_SHUANGKOU_GAMEOVER = 0x290103;

	/**
	 * Guandan codes. The tribute and play-card codes are only logged. Start and game-over have
	 * their own parsing paths.
	 */
	public static final int MSG_GUANDAN_START = 0x280101;
	public static final int MSG_PLAY_CARD_GUANDAN = 0x280103;
	public static final int MSG_TRIBUTE = 0x280102;
	public static final int MSG_GUANDAN_GAMEOVER = 0x280104;
	private static final int MSG_SUBSTITUTE = 0x6010F;

	private static final int MSG_BANKRUPTCY = 0x1013C;

	/**
	 * Award-related codes handled in the main switch of handleLordGameMsg. Each reads its own
	 * fixed field layout from the body.
	 */
	public static final int MSG_GET_WASHOW = 0x1010A;
	public static final int MSG_GET_TREASURE_BOX = 0x60114;
	public static final int MSG_GET_ONLINE_TREASURE_BOX = 0x60116;

	public static final int MSG_COMMON_GAMEOVER = 0x60117;

	/**
	 * what value for generic responses. Their real sub-type sits in the first three bytes of the
	 * payload.
	 */
	public static final int MSG_GENERIC = 0x00;

	/**
	 * Flag values for call and grab actions, paired as continue/over and no/yes, with 0 and 1 in
	 * each pair.
	 */
	public static final int FLAG_CALLSCORE_CONTINUE = 0;
	public static final int FLAG_CALLSCORE_OVER = 1;
	// 表示不叫地主
	public static final int FLAG_BUJIAO = 0;
	public static final int FLAG_JIAOPAI = 1;
	// 表示不抢地主
	public static final int FLAG_BUQIANG = 0;
	// 表示抢地主
	public static final int FLAG_QIANGDIZHU = 1;
	public static final int FLAG_QIANGDIZHU_CONTINUE = 0;
	public static final int FLAG_QIANGDIZHU_OVER = 1;

	/**
	 * Copies of messages waiting to be re-delivered. The list order is the order in which they
	 * will be processed. Entries are the exact Message objects later handed back to handleMessage,
	 * so membership and head checks work on those same objects.
	 */
	public List<Message> cacheMessage = new ArrayList<Message>();
	/**
	 * Captured from the GameManager singleton in the constructor. It is fetched again after a
	 * reconnect rebuilds the screen.
	 */
	private GameManager mGameManager = null;
	/**
	 * Sent when a player uses a prop on someone. The handler maps the prop id to a function id
	 * (fid) and acts on that.
	 */
	public static final int PROP_USETOINFORES = 0x110305;
	/**
	 * Static flag set back to true each time local code 3 runs, just before the result numbers are
	 * shown.
	 */
	public static boolean isShowGameOverWindowAfterGameResultNumbers = true;
	/**
	 * Function id of the last prop handled. It is reset to 0 before each lookup in
	 * GamePropInfoList.
	 */
	private int fid;
	/**
	 * Type and reader of the most recent message seen by handleMessage. The delay Runnable reads
	 * them, so they hold whatever arrived last.
	 */
	private int tmpMsgType;
	/**
	 * Local codes posted by GameOverTask. The switch in handleLordGameMsg matches them as cases 2,
	 * 3, 4 and 5. They reach it only after WaWaSystem.execute declines them, and only once start
	 * data exists and cards are not being dealt.
	 */
	private static final int MSG_SHOW_GAMEOVER_WINDOW = 2;
	private static final int MSG_SHOW_GAMEOVER_ANIM = 3;
	private static final int MSG_SHOW_NUMBERFLOW_ANIM = 4;
	private static final int MSG_SHOW_TREASURE_BOX = 5;

	private BytesReader tmpReader;
	public MainActivity mMainActivity;

	/**
	 * Takes the GameManager instance current at construction. handleMessage drops every message
	 * while this reference is null.
	 */
	public MessageReceiver(MainActivity ma) {
		mGameManager = GameManager.getInstance();
		mMainActivity = ma;
	}

	@Override
	public void handleMessage(final Message msg) {
		try {
			// While isPrepareFinish() reports true, every incoming message is discarded before any
			// parsing.
			if (mMainActivity.isPrepareFinish()) {
				return;
			}
			if (mGameManager == null) {
				return;
			}
			// While another activity is in front, the message is passed on through
			// WaWaSystem.transferMessage and none of the game handling below runs.
			if (!(WaWaSystem.getActivity() instanceof MainActivity)) {
				WaWaSystem.transferMessage(msg);
				return;
			} else {
				// Any message reaching the game screen clears both network-warning flags. If the
				// current wait overlay is the bad-network type, it is dismissed as well.
				GameManager.mainActivity.isShowingNetWorkBadTip = false;
				GameManager.mainActivity.isShowingNetWorkReconnect = false;
				if (GameManager.mainActivity.mAnimalManager.getWaitType() == AnimalManager.TPYE_SHOW_WAIT_BAD_NET) {
					mMainActivity.mAnimalManager.egnoreWait();
				}
			}

			mMainActivity.changeBackgroundByTime();
			// Kept in fields so the delay Runnable can re-run the latest message through
			// WaWaSystem.execute.
			tmpMsgType = msg.what;
			// msg.obj is a BytesReader except for what == 26, whose Object[] the branch below reads.
			// The what == 16711681 message carries its data in the Bundle instead.
			tmpReader = msg.obj instanceof BytesReader ? (BytesReader) msg.obj : null;
			int msgType = msg.what;
			// 首充礼包的远程图片
			if (msgType == 16711681) {
				// ids[0] is read for the log line, so an empty or missing array throws here. The
				// outer catch logs the exception and the message is dropped.
				int[] ids = msg.getData().getIntArray("ImageIds");
				LogWawa.d("lxl 游戏里收到首充礼包" + ids[0]);
				FirstRechargeManager.getInstance().handlReceiveRemoteImage(ids);

				return;
			}

			if (msgType == 393530) {// 断线返场
				// The reconnect payload is read strictly in order: game id, zone id, a discarded
				// int, play type, win type, fortune and point bases, multiple, box flag, limit,
				// max fortune and item name. Each read moves the cursor, so changing one field
				// shifts every later one.
				int gameID = tmpReader.readInt();
				int gameZoneID = tmpReader.readInt();
				Node gameRoomInfo = new Node(gameZoneID, "");
				gameRoomInfo.setGameZoneID(gameZoneID);
				gameRoomInfo.setGameID(gameID);

				// Value is unused but must be read to advance past its four bytes.
				tmpReader.readInt();
				gameRoomInfo.setPlayType(tmpReader.readShort());
				gameRoomInfo.setZoneWinType(tmpReader.readByte());
				gameRoomInfo.fortuneBase = tmpReader.readInt();
				gameRoomInfo.pointBase = tmpReader.readInt();
				gameRoomInfo.setZoneMulti(tmpReader.readShort());
				gameRoomInfo.setResume(true);
				gameRoomInfo.setHasMoneyBox(tmpReader.readByte() == 1);
				gameRoomInfo.setLimination(tmpReader.readInt());
				gameRoomInfo.setFortuneMax(tmpReader.readInt());
				gameRoomInfo.setItemName(tmpReader.readUTF());
				LogWawa.i(
						"############gameId:" + gameID + " "
								+ " node.getGameId:" + gameRoomInfo.getGameID()
								+" node.getFortuneMax="+gameRoomInfo.getFortuneMax()+"  node.getItemName"+gameRoomInfo.getItemName());
				// The rebuilt room becomes the global WaWaSystem.gameRoomInfo. Later start-game
				// handling reads its play type and item name from here.
				WaWaSystem.time_send611 = System.currentTimeMillis();
				WaWaSystem.gameRoomInfo = gameRoomInfo;
				LogWawa.i("wrsc=====> WaWaSystem.gameRoomInfo.getLimination()"
						+ WaWaSystem.gameRoomInfo.getLimination()+"WaWaSystem.gameRoomInfo.getFortuneMax()"+WaWaSystem.gameRoomInfo.getFortuneMax());
				if (mMainActivity != null) {
					MainActivity.playTypeID = gameRoomInfo.getPlayType();
					MainActivity.gameId = gameRoomInfo.getGameID();
					MainActivity.gameZoneId = gameRoomInfo.getGameZoneID();
					MainActivity.zoneWinType = gameRoomInfo.getZoneWinType();
					MainActivity.zoneMulti = gameRoomInfo.getZoneMulti();
					MainActivity.superMatch = gameRoomInfo.getSuperMatch();
					mMainActivity.order = gameRoomInfo.getOrder();
					// Clamped so later multiple products never start from zero or a negative. For
					// example, a zone multiple of 0 becomes 1.
					if (MainActivity.zoneMulti < 1) {
						MainActivity.zoneMulti = 1;
					}
					// Game 1010 with play type 1 selects Shuangkou and game 1017 selects Guandan.
					// Any other room uses its play type as the lord variant. This value picks the
					// parser used for the next start message.
					if (MainActivity.gameId == 1010
							&& MainActivity.playTypeID == 1) {
						MainActivity.lordType = LordKnowledge.TYPE_SHUANGKOU;
					} else if (gameID ==1017){
						MainActivity.lordType = LordKnowledge.TYPE_GUANDAN;
					}else{
						MainActivity.lordType = MainActivity.playTypeID;
					}
					// The screen is recreated first. The singleton is then fetched again so this
					// handler works with the instance that exists after reCreat.
					mMainActivity.reCreat();
					mGameManager = GameManager.getInstance();
					// Context state is reset only when both the manager and its context exist. The
					// total multiple is then seeded from the room's zone multiple.
					if (mGameManager != null
							&& mGameManager.getGameContext() != null) {
						mGameManager.getGameContext().initData();
						GameManager.getInstance().setScrollMultiple();
						mMainActivity.removeOneChild(mMainActivity
								.getRoomNameChild());
						mMainActivity.clearRubbish();
						mGameManager.getGameContext().setTotalMultiple(
								WaWaSystem.gameRoomInfo.getZoneMulti());
						GameManager.getInstance().initScrollMultiple();
					}
				}
			} else {
				if (msgType == MSG_GENERIC) {
					// 公用协议
					BytesReader in = (BytesReader) msg.obj;
					// Rewinds the shared reader so the header is read from the start. The same
					// object is later passed to WaWaSystem.execute with its cursor just past the
					// data string.
					in.reset();

					// Header layout: a 3-byte sub-type, four skipped bytes, a one-byte result,
					// then a UTF string. A null string is turned into an empty one so it can be
					// logged and shown.
					int mType = in.readInt3(); // type占3个字节
					in.skip(4);
					int result = in.read();
					String data = in.readUTF();
					if (data == null) {
						data = "";
					}
					System.out.println("MSG_GENERIC:mType=" + mType
							+ "; result=" + result + "; data=" + data);
					switch (mType) {
					// A result of 0 is reported to GameManager as success. Any other value is
					// reported as failure.
					case MSG_LEAVEGAME_BACK:
						if (result == 0) {
							mGameManager.handleLeaveGame(true);
						} else {
							mGameManager.handleLeaveGame(false);
						}

						break;
					// Shows the server text, closes the current activity and asks for money info
					// for the local user.
					case 393483:
						Toast.makeText(WaWaSystem.getActivity(),
								data, 2000).show();
						WaWaSystem.getActivity().finish();
						AllMessage.sendRequestMoneyInfo(mGameManager
								.getGameContext().getSelfUserId(), 4,
								13);
						break;

					}

				}
				LogWawa.i("wrsc ::5" + msgType);
				// WaWaSystem.execute gets first chance at each message. The lord-game switch runs
				// only when it returns false. handleMessage ignores the boolean returned by
				// handleLordGameMsg.
				if (!WaWaSystem.execute(msgType, tmpReader)) {
					handleLordGameMsg(msg, tmpReader, msgType);
				}

				// The bottom-bar balance is refreshed after every routed message, whether it was
				// handled or deferred.
				updateWadou();

				// For what == 26, msg.obj is an Object[] of the tip text and the ChargeMenu.
				if (msg.what == 26) {
					// Shows a double-confirm dialog built from the text and ChargeMenu packed into
					// the Object[] payload.
					SimpleDialogHelper.showTypeDoubleConfirmDialog(
							WaWaSystem.getActivity(),
							(String) ((Object[]) (Object[]) msg.obj)[0],
							(ChargeMenu) ((Object[]) (Object[]) msg.obj)[1], 26);
				}
			}
		} catch (Exception e) {
			// Any exception stops processing of this message and is only logged. The handler keeps
			// serving later messages.
			LogWawa.e(e);
		}

	}

	/**
	 * Shows cash when the zone win type is 2 and beans when it is 5. For any other win type the
	 * bar is left as it is.
	 */
	private void updateWadou() {
		if (mMainActivity != null) {
			if (MainActivity.zoneWinType == 2) {
				mMainActivity.setBottomBarCash(WaWaSystem.sysUser
						.getIntValue(XPlayer.KEY_Cash_Int));
			} else if (MainActivity.zoneWinType == 5) {
				mMainActivity.setBottomBarCash(WaWaSystem.sysUser
						.getIntValue(XPlayer.KEY_Bean_Int));
			}
		}
	}

	/**
	 * Returns true when a message was handled or re-posted for ordering, and false when it was
	 * deferred for game state or is not a lord-game code. The start and resume branch returns true
	 * even when it re-posts itself.
	 */
	private boolean handleLordGameMsg(Message msg, BytesReader body,
			int msgType) {
		// In the laizi variant, a play-card message can arrive before the laizi card has been
		// shown. If grabbing the landlord is over but the status is not yet PLAYING_POKER, the
		// game is moved to play first so the card can be handled.
		if (msgType == MessageReceiver.MSG_PLAY_CARD
				&& MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI
				&& !mMainActivity.hasShowLaiziMachine()) {
			LogWawa.i("laizi play_card must be has showed the laizi poker!");
			if (GameManager.getInstance().getGameContext().getGameStatus() != GameStatus.PLAYING_POKER) {
				if (((LaiziGameContext) GameManager.getInstance()
						.getGameContext()).isQiangDiZhuOver()) {
					LogWawa.i("to show the laizi poker!");
					GameManager.getInstance().enterPlayingPoker();
				}
			}
		}

		// Cache position of the current message, or -1 if it was not taken from the cache. The
		// SEND_POKER branch below uses it to put a re-deferred message back in its old slot.
		int index = -1;
		LogWawa.d("lxl->msgType=" + msgType + "cacheMessage.size()="
				+ cacheMessage.size() + "cacheMessage.contains(msg)"
				+ cacheMessage.contains(msg) + "cacheMessage.indexOf(msg)="
				+ cacheMessage.indexOf(msg) + "cacheMessage.get(0)");
		// 缓存中还有未处理的消息时按顺序延迟处理
		if (cacheMessage.size() > 0) {
			// Ordering rule: while copies are waiting, a message that is not the head goes back
			// into its own slot with a fresh 100 ms copy. A brand-new message is appended behind
			// the waiting ones. Only the head copy gets through to be processed.
			if (cacheMessage.contains(msg)) {
				// Compared by object identity, because the cached entries are the exact Message
				// objects that come back to this handler.
				if (cacheMessage.get(0) != msg) {
					// A new Message is built because the one being handled belongs to the current
					// dispatch. The copy takes its slot so the queue order is unchanged.
					Message m = new Message();
					m.what = msgType;
					m.obj = body;
					sendMessageDelayed(m, 100);
					index = cacheMessage.indexOf(msg);
					cacheMessage.remove(index);
					cacheMessage.add(index, m);
					LogWawa.d("lxl->msgType=" + msgType + "一个消息"
							+ cacheMessage.size() + "cacheMessage.get(0)="
							+ (String.valueOf(cacheMessage.get(0)) != null ? cacheMessage
									.get(0).what : "null"));
					return true;
				} else {
					// The head has come back, so it leaves the cache and is processed now. index
					// is 0 at this point, which lets a SEND_POKER deferral put it back at the
					// front.
					index = cacheMessage.indexOf(msg);
					cacheMessage.remove(0);
					LogWawa.d("lxl->msgType=" + msgType + "最后一个消息");
				}
			} else {
				// A new arrival while others are waiting is queued at the tail. For example, with
				// copies [A, B] waiting, C becomes [A, B, C] and is not handled until A and B have
				// gone.
				Message m = new Message();
				m.what = msgType;
				m.obj = body;
				sendMessageDelayed(m, 100);
				cacheMessage.add(m);
				LogWawa.d("lxl->msgType=" + msgType + "新来的消息"
						+ cacheMessage.size());
				return true;
			}
		}
		LogWawa.i("wrsc +1234");
		boolean consumed;
		// Every code except the three start codes and resume waits until the context has start
		// data. It also waits while the status is SEND_POKER, during dealing.
		if (msgType != MSG_START_GAME
				&& msgType != MSG_START_GAME_SHUANG_KOU
				&& msgType != MSG_GUANDAN_START && msgType != MSG_RESUME_GAME) {
			// 游戏未开始或正在发牌时延迟处理
			if (GameManager.getInstance().getGameContext().getGameStartData() == null) {
				// With no start data yet, the copy is appended to the end of the cache and retried
				// after 100 ms.
				Message m = new Message();
				m.what = msgType;
				m.obj = body;
				sendMessageDelayed(m, 100);
				cacheMessage.add(m);
				LogUitl.i(TAG, "delay msg (game not init)" + msgType);
				consumed = false;
			} else if (GameManager.getInstance().getGameContext().getGameStatus() == GameStatus.SEND_POKER) {
				Message m = new Message();
				m.what = msgType;
				m.obj = body;
				sendMessageDelayed(m, 100);
				// During dealing, the copy goes back to its previous slot (0 if it was the head),
				// or to the end if it was not cached.
				if (index == -1) {
					index = cacheMessage.size();
				}
				cacheMessage.add(index, m);
				LogUitl.i(TAG, "delay msg (game sending poker)" + msgType);
				consumed = false;
			} else {
				switch (msgType) {
				// Local code 2 sends the current game-over data straight to
				// GameManager.handleGameOver.
				case 2: {
					System.out.println("handler game over!!!!!!!!!!!!!!!!!!!!!!!!!");
					GameOverCommonData gameOverCommonData = mGameManager
							.getGameContext().getGameOverCommonData();
					mGameManager.handleGameOver(gameOverCommonData);
					return true;
				}
				// Local code 3 is the last step of the lord game-over chain. It stops the music,
				// marks the game as ended, and shows the result numbers 800 ms later on the
				// activity handler.
				case 3: {
					SoundManager.getInstance(mMainActivity).stopBgMusic();
					GameOverCommonData mData = mGameManager.getGameContext()
							.getGameOverCommonData();
					MainActivity.isStartGame = false;
					MainActivity.isGameOver = true;
					mData.getResultFlag(0);
					long m_delay = 800L;
					mMainActivity.mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							try {
								mMainActivity.mAnimalManager.showGameResultNums();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, m_delay);

					// The created Timer is never scheduled.
					new Timer();
					isShowGameOverWindowAfterGameResultNumbers = true;
					LogWawa.d("lx::xxxxxxxxcase gameOverData.taskTipsData[1] > 0，taskTipsData[1]="
							+ mData.taskTipsData[1]);
					return true;
				}
				// Local code 4 follows the score-flow delay. It reveals the other players'
				// remaining cards, sets GAME_OVER and vibrates, then queues local code 3 after 50
				// ms.
				case 4: {
					mMainActivity.closeMingPaiIcon();

					mMainActivity.mPokerManager.turnOutAllOthersRemainPoker();
					mGameManager.getGameContext().setGameStatus(
							GameStatus.GAME_OVER);
					GameHelp.vibrator();

					Timer timer = new Timer();
					timer.schedule(new GameOverTask(MSG_SHOW_GAMEOVER_ANIM), 50L);

					return true;
				}
				// Local code 5 builds a treasure-box description from taskTipsData entries 0, 1
				// and 3. Zone type 5 swaps in the silver label and format string. The game-over
				// window is opened 4 s later if the game activity is still in front.
				case 5: {
					GameOverCommonData mGsd = mGameManager.getGameContext()
							.getGameOverCommonData();
					int tipValue1 = mGsd.taskTipsData[0];
					int tipValue2 = mGsd.taskTipsData[1];
					int tipValue3 = mGsd.taskTipsData[3];
					String tipLabel = Locale.get(WaWaSystem.getActivity(),
							R.string.ID_LordLayout_009);
					String replaceAfterTreasure = Locale.get(
							WaWaSystem.getActivity(),
							R.string.lord_treasure_box_1);
					String DescriptionText = String.format(replaceAfterTreasure,
							tipValue1, tipValue2, tipLabel, tipValue3);
					if (MainActivity.zoneWinType == 5) {
						tipLabel = Locale.get(WaWaSystem.getActivity(),
								R.string.lord_treasure_box_silver);
						replaceAfterTreasure = Locale.get(WaWaSystem.getActivity(),
								R.string.lord_treasure_box_5);
						DescriptionText = String.format(replaceAfterTreasure,
								tipValue1, tipValue2, tipLabel);
					}
					// Each offset is searched starting after the previous number, so a value that
					// appears twice maps to its later position. For example, with tipValue1 7
					// found at 10, tipValue2 is searched from 11.
					int[] orders = new int[4];
					orders[0] = DescriptionText.indexOf(tipValue1 + "");
					orders[1] = DescriptionText.indexOf(tipValue2 + "",
							orders[0] + ("" + tipValue1).length());
					orders[2] = DescriptionText.indexOf(tipValue3 + "",
							orders[1] + ("" + tipValue2).length());
					orders[3] = DescriptionText.indexOf(tipLabel);
					String[] colorTxt = new String[4];
					colorTxt[0] = "" + tipValue1;
					colorTxt[1] = "" + tipValue2;
					colorTxt[2] = "" + tipValue3;
					colorTxt[3] = tipLabel;
					// The delayed call fetches GameManager again inside the Runnable instead of
					// using the field captured at this point.
					if (WaWaSystem.getActivity() instanceof MainActivity) {
						mMainActivity.mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									GameManager mGameManager = GameManager
											.getInstance();
									GameOverCommonData gameOverCommonData = mGameManager
											.getGameContext()
											.getGameOverCommonData();
									mGameManager
											.handleGameOver(gameOverCommonData);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 4000);
					}
					return true;
				}
				case MSG_GET_WASHOW:
					System.out
							.println("handler get washow!!!!!!!!!!!!!!!!!!!!!!!!!");
					handleWashow(body);
					return true;
				// User-info payload. Every field is read in order, even the discarded ones,
				// because each read moves the cursor to the next field.
				case 65804: {// 用户信息
					int userID = body.readInt();
					body.readUTF();
					body.readInt();
					body.readUTF();
					int vip = body.read();
					body.readUnsignedShort();
					int cash = body.readInt();
					int gender = body.read();
					body.readInt();
					body.readInt();
					body.readUTF();
					body.readUTF();
					body.readUTF();
					body.readUTF();
					body.readUTF();
					body.readInt();
					body.readUTF();
					body.readUTF();
					body.readInt();
					body.readInt();
					int allGame = body.readInt();
					int winPercent = body.read();
					int terminate = body.read();
					int escape = body.read();
					int gamePoint = body.readInt();
					int gameLevel = body.readUnsignedShort();
					// A level icon request is sent as soon as the level is read, before the rest
					// of the payload is parsed.
					MessageSender.sendLevelIconRequest(RemoteImage.RemoteImgType_LevelIcon, gameLevel);
					String gameLevelName = body.readUTF();
					int winGame = body.readInt();
					body.readUTF();
					int bean = body.readInt();
					// A count-prefixed list of (int, UTF, UTF) entries. Each is read and discarded
					// only to get past it.
					int ssCount = body.readUnsignedShort();
					for (int i = 0; i < ssCount; i++) {
						body.readInt();
						body.readUTF();
						body.readUTF();
					}
					body.readUTF();
					body.readInt();
					body.readUTF();
					int maxKeepWin = body.readUnsignedShort();
					int keepWin = body.readUnsignedShort();
					int rockNum = body.readInt();
					body.readUnsignedShort();
					// Skips ten unused bytes to reach the location string.
					body.skip(10);
					String location = body.readUTF();
					System.out.println("userID=" + userID + "; gender=" + gender
							+ "; escape=" + escape + ";terminate=" + terminate
							+ " cash=" + cash + " Bean=" + bean + ";keepwin"
							+ keepWin + ";RcokNum" + rockNum + "=======>");
					LogWawa.i(maxKeepWin + "mm" + gamePoint + "m1mssCount"
							+ ssCount + "scode");
					Player[] players = mGameManager.getGameContext().getPlayers();
					LogWawa.i("###userinfo -----players:" + players);
					LogWawa.i("###userinfo -----players length:" + players.length);
					// Only the player whose id matches is updated. If none matches, the payload
					// has been read but no player changes.
					for (Player p : players) {
						LogWawa.i("###userinfo -----p.getId():" + p.getId());
						if (p.getId() != userID) {
							continue;
						}
						p.setEscape(terminate);
						System.out.println("p.getId()=" + p.getId()
								+ "; Escape=" + p.getEscape());
						p.setGender(gender);
						p.setWinPercent(winPercent);
						p.setVip(vip);
						// Zone type 2 uses the cash field and other zones use the bean field. For
						// the local user, both cases write into the bean key of sysUser.
						if (MainActivity.zoneWinType == 2) {
							p.setCash(cash);
							if (userID == mGameManager.getGameContext()
									.getSelfUserId()) {
								WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Bean_Int, cash);
							}
						} else {
							p.setCash(bean);
							if (userID == mGameManager.getGameContext()
									.getSelfUserId()) {
								WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Bean_Int, bean);
							}
						}
						p.setgamePoints(gamePoint);
						p.setwinCount(winGame);
						p.setoffRate(terminate);
						p.setplayCount(allGame);
						p.setJiFenLevel(gameLevel);
						p.setGameLevelName(gameLevelName);
						p.setKeepWin(keepWin);
						p.setWinNumber(maxKeepWin);
						p.setRockNum(rockNum);
						p.setLocation(location);
						break;
					}
					// fl becomes 1 if any player has a zero or negative balance. Only when all
					// balances are positive are the first three figures repositioned.
					int fl = 0;
					for (Player p : players) {
						if (p.getCash() <= 0) {
							fl = 1;
						}
					}
					if (fl == 0) {
						for (int i = 0; i < 3; i++) {
							ManManager.manBox.get(i).setPos();
						}
					}
					// Falls out of the switch, so this case returns false even though it was
					// processed.
					break;
				}
				case MSG_BANKRUPTCY:
					handleBackRuptcy(body);
					return true;
				// Chat fields are read in order and passed unchanged to GameManager.
				case 393486: {// 聊天
					int gamePlayID = body.readInt();
					int fromUserID = body.readInt();
					int type = body.read();
					String chatStr = body.readUTF();
					String userNick = body.readUTF();
					int toUserID = body.readInt();
					LogWawa.i("#chat content:" + chatStr);
					mGameManager.handleOtherChatMsg(gamePlayID, fromUserID, type,
							chatStr, userNick, toUserID);
					return true;
				}
				case MSG_SUBSTITUTE: {
					// Three leading ints are skipped before the substituted user's id and one-byte
					// flag.
					body.readInt();
					body.readInt();
					body.readInt();
					int userID = body.readInt();
					int substitute = body.read();
					mGameManager.handleSubstitute(userID, substitute);
					LogUitl.i(TAG, "MSG_SUBSTITUTE");
					return true;
				}
				// Marks the box as received before parsing. awardData2 and awardShowTime are only
				// logged.
				case MSG_GET_TREASURE_BOX: {
					mGameManager.getGameContext().setGetTreasureBox(
							true);

					int awardObjectType = body.readShort();
					int awardObjectID = body.readInt();
					String awardData1 = body.readUTF();
					String awardData2 = body.readUTF();
					String awardData3 = body.readUTF();
					int Luckypoint = body.readInt();
					int playCount = body.readShort();
					int awardShowTime = body.readShort();
					// Award type 302 increases a persisted "boxNumber" counter by one. commit
					// writes it at once. For example, a stored 4 becomes 5.
					if (awardObjectType == 302) {
						int boxNumber = SharedPreferencesUtil
								.getInstance().getInt("boxNumber", 0);
						boxNumber++;
						SharedPreferencesUtil.getInstance()
								.putInt("boxNumber", boxNumber)
								.commit();

					}
					System.out.println("awardObjectType = "
							+ awardObjectType + " , awardData1 = "
							+ awardData1 + " , awardData2 = "
							+ awardData2 + " , awardData3 = "
							+ awardData3 + " , awardShowTime = "
							+ awardShowTime);
					mGameManager.handleAwardTreasureBox(
							awardObjectType, awardObjectID, awardData1,
							awardData3, Luckypoint, playCount);

					return true;
				}
				// Adds the box money to the local bean count and removes this room from the
				// unreceived-box list.
				case MSG_GET_ONLINE_TREASURE_BOX: {
					int moneyBoxId = body.readInt();
					int result = body.readShort();
					int money = body.readInt();
					int correspondence = body.readInt();
					String desc = body.readUTF();
					WaWaSystem.beanNumber = money;
					//玩豆显示累加冰豆进去
					WaWaSystem.sysUser.setIntValue(
							XPlayer.KEY_Bean_Int,
							WaWaSystem.sysUser
									.getIntValue(XPlayer.KEY_Bean_Int) + money);
					LogWawa.i("moneyBoxId=" + moneyBoxId + ";result="
							+ result + ";money=" + money
							+ ";correspondence=" + correspondence
							+ ";desc=" + desc);
					GameManager.getInstance().getGameContext().getGameStartData();
					TodayPlayedRecordManger
							.getInstance()
							.removUnReceivedBoxRoomName(
									GameManager.getInstance()
											.getRoomName());// 删除该房间剩余宝箱
					if (GameManager.mainActivity.treasureIcon != null) {
					}

					return true;
				}
				case MSG_COMMON_GAMEOVER: {// 统一游戏结束协议
					// The flag is reset so the shared game-over data can be shown again. The
					// payload itself is decoded by GameOverCommonData.
					GameManager.getInstance().getGameContext().setHaveShowGameOver(
							false);
					mMainActivity.endGame();
					System.out
							.println("handle common game over**********");
					GameOverCommonData gameOverCommonData = mGameManager
							.getGameContext().getGameOverCommonData();
					gameOverCommonData.handleGameOverCommonData(
							body, mGameManager.getGameContext());
					updateWadou();
					return true;
				}
				// The game-play id is checked first. A message for an earlier round is dropped
				// with true, so nothing is queued for it.
				case MSG_PLAY_CARD:
				case MSG_PLAY_CARD_SHUANG_KOU: {
					LogUitl.i(TAG,
							"Play Card:"
									+ MobileUtil.byte2hex(body
											.buffer()));// 出牌
					int gamePlayId = body.readInt();
					if (gamePlayId != mGameManager.getGameContext()
							.getGamePlayId()) {
						LogWawa.i("ignore message : current gpid = "
								+ mGameManager.getGameContext().getGamePlayId()
								+ "refuse gpid = " + gamePlayId);
						return true;
					}
					int userId = body.readInt();
					byte[] playCards = body.readBytes();
					int nextPlay = body.readInt();
					LogUitl.e("MessagerReceiver", "userId" + userId + "playCards "
							+ playCards + "nextPlay " + nextPlay);
					// A non-null card array whose first byte is 0 is treated as a pass and turned
					// into null.
					if (playCards != null && playCards[0] == 0) {
						playCards = null;
					}
					// 癞子玩法在消息末尾附带替换牌的信息
					if ((body.position() < body.length())
							&& MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
						// In the laizi variant, bytes left after nextPlay hold the replacement
						// cards, a type byte and a big-card byte. These go to the laizi manager's
						// overload. The cast depends on mGameManager being a LaiziGameManager in
						// this mode.
						byte[] replaced = body.readBytes();
						System.out.print("ReceiveMessage:The replaced card = {");
						for (byte b : replaced) {
							System.out.print(b + ", ");
						}
						System.out.println("} position=" + body.position());
						byte type = body.readByte();
						byte bigPoker = body.readByte();

						((LaiziGameManager) mGameManager).handleTurnPoker(userId,
								playCards, replaced, nextPlay, type, bigPoker);

					} else {
						mGameManager.handleTurnPoker(userId, playCards, nextPlay);
					}
					LogUitl.i(TAG, "MSG_PLAY_CARD");
					return true;
				}
				// Sets GAME_OVER, ends the game and parses the result. If the result is for this
				// round, it schedules the spring animation and then the score-flow step.
				case MSG_GAMEOVER: {
					mGameManager.getGameContext().setGameStatus(
							GameStatus.GAME_OVER);
					GameManager.getInstance().getGameContext().setHaveShowGameOver(
							false); /* 这里不一定下出结果统计界面，还要等动画 */
					mMainActivity.endGame();
					System.out
							.println("---------------handle noname game over**********");
					boolean useful = handleGameOver(body);
					if (useful) {
						GameOverCommonData gocd = mGameManager.getGameContext()
								.getGameOverCommonData();
						// A spring shows its animation at 0 ms and moves the score-flow step to
						// 2200 ms. Without a spring the step runs at 1200 ms.
						int delay = 0;
						if (gocd.spring > 0) {
							new Timer()
									.schedule(
											new TimerTask() {

												@Override
												public void run() {
													mGameManager
															.showAnim(
																	-111,
																	AnimationType.SPRING);
												}
											}, delay);
							delay += 2200;
						} else {
							delay += 1200;
						}
						Timer timer = new Timer();
						timer.schedule(new GameOverTask(MSG_SHOW_NUMBERFLOW_ANIM),
								delay);
					}
					return true;
				}
				// The payload gives who called, the call flag, the next player and any bottom
				// cards.
				case MSG_JIAO_PAI: {
					int gamePlayId = body.readInt();
					if (gamePlayId != mGameManager.getGameContext()
							.getGamePlayId()) {
						LogWawa.i("ignore message : current gpid = "
								+ mGameManager.getGameContext().getGamePlayId()
								+ "refuse gpid = " + gamePlayId);
						return true;
					}
					int userIdJiaoFen = body.readInt();
					int jiaoFlag = body.read();
					int nextFirstPlay = body.readInt();
					byte[] dataJiaoFen = body.readBytes();
					List<Poker> bottomPokers_J = null;
					// Bottom cards are decoded only when the array is non-empty and its first byte
					// is non-zero. Otherwise null is passed, meaning no cards were revealed.
					if (dataJiaoFen != null && dataJiaoFen.length > 0
							&& dataJiaoFen[0] != 0) {
						bottomPokers_J = PokerUtil.transformByteToPoker(dataJiaoFen);
					}
					mGameManager.handleJiaoPai(userIdJiaoFen, jiaoFlag,
							nextFirstPlay, bottomPokers_J);
					LogUitl.i(TAG, "MSG_JIAO_PAI action=" + jiaoFlag);
					return true;
				}
				// Same layout as calling, with separate grab and grab-over flags before the next
				// player and the bottom cards.
				case MSG_QIANG_DI_ZHU: {
					int gamePlayId = body.readInt();
					if (gamePlayId != mGameManager.getGameContext()
							.getGamePlayId()) {
						LogWawa.i("ignore message : current gpid = "
								+ mGameManager.getGameContext().getGamePlayId()
								+ "refuse gpid = " + gamePlayId);
						return true;
					}
					int userId_qiangDiZhu = body.readInt();
					int isGrab = body.read();
					int isQiangDiZhuOver = body.read();
					int nextFirstPlay = body.readInt();
					byte[] data_qiangDiZhu = body.readBytes();
					List<Poker> bottomPokers_Q = null;
					if (data_qiangDiZhu != null && data_qiangDiZhu.length > 0
							&& data_qiangDiZhu[0] != 0) {
						bottomPokers_Q = PokerUtil
								.transformByteToPoker(data_qiangDiZhu);
					}
					mGameManager.handleQiangDiZhu(userId_qiangDiZhu, isGrab,
							isQiangDiZhuOver, nextFirstPlay, bottomPokers_Q);
					LogUitl.i(TAG, "MSG_QIANG_DI_ZHU");
					return true;
				}
				case MSG_MING_PAI: {
					// The game-play id is skipped here without being compared, unlike the other
					// in-round messages.
					body.skip(4); // gamePlayId
					int uId = body.readInt();
					mGameManager.handleMingPai(uId);
					LogUitl.i(TAG, "MSG_MING_PAI");
					return true;
				}
				case 1114882:
					GamePropInfo.handlePropResponse(body);
					return true;
				// Asks for fresh info about the prop user, then turns propID into a function id by
				// scanning GamePropInfoList.
				case PROP_USETOINFORES: {
					int gamePlayID = body.readInt();
					int propID = body.readInt();
					int fromUserID = body.readInt();
					int useToUserID = body.readInt();//收到道具的人的userID
					MessageSender.sendRequestInfo(fromUserID,
							11,
							MainActivity.gameId, MainActivity.playTypeID);
					LogWawa.i("xin:  gamePlayID=" + gamePlayID + ";propID="
							+ propID + ";fromUserID=" + fromUserID + ";+useToUserID");

					// fid starts at 0. If several entries share the propID, the last match wins.
					fid = 0;
					for (int i = 0; i < WaWaSystem.GamePropInfoList.size(); i++) {
						if (propID == WaWaSystem.GamePropInfoList.get(i).propId) {
							fid = WaWaSystem.GamePropInfoList.get(i).propFid;
						}
						LogWawa.i("wrsc==> fid"
								+ WaWaSystem.GamePropInfoList.get(i).propFid
								+ "propID=" + propID + "id="
								+ WaWaSystem.GamePropInfoList.get(i).propId);

					}
					LogWawa.i("wrsc==> fid" + fid);
					// handlePropsUserToInfo runs first for every non-zero fid. The chain below
					// then adds the extra effects for specific function ids.
					if (fid != 0) {
						handlePropsUserToInfo(fid, fromUserID, useToUserID);
					}

					// Function 10011101 marks each matching target player as unable to talk.
					if (fid == 10011101) {
						Player[] ps = mGameManager.getGameContext().getPlayers();
						if (ps != null) {
							for (Player p : ps) {
								if (p.getId() == useToUserID) {
									p.setForbidTalk(true);
								}
							}
						}
					} else if (fid == 10011201) {
						// For function 10011201 used by the local user, a toast is shown, the
						// local player's points are set to 0 and the local prop count drops by
						// one.
						if (fromUserID == GameManager.getInstance()
								.getGameContext().getSelfUserId()) {
							Toast.makeText(WaWaSystem.getActivity(),
									R.string.messagereceiver_tip_clearsuccess,
									3000).show();
						}
						LogWawa.i("wrsc==>ffid" + fid);
						if (WaWaSystem.getActivity() instanceof MainActivity) {
							if (GameManager.getInstance().getGameContext()
									.getSelfUserId() == fromUserID) {

								LogWawa.i("wrsc==>ffid" + fid);
								for (int i = 0; i < GameManager.getInstance()
										.getGameContext().getPlayers().length; i++) {
									LogWawa.i("wrsc==>ffid" + fid);

									if (fromUserID == GameManager.getInstance()
											.getGameContext().getPlayers()[i]
											.getId()) {
										LogWawa.i("wrsc==> site"
												+ GameManager.getInstance()
														.getGameContext()
														.getPlayers()[i]
														.getgamePoints());
										GameManager.getInstance().getGameContext()
												.getPlayers()[i].setgamePoints(0);
										LogWawa.i("wrsc==> site"
												+ i
												+ "point="
												+ GameManager.getInstance()
														.getGameContext()
														.getPlayers()[i]
														.getgamePoints());
										for (int j = 0; j < WaWaSystem.GamePropInfoList
												.size(); j++) {
											// Counts are decremented only while above zero, so
											// they stay at or above 0.
											if (WaWaSystem.GamePropInfoList.get(j).propFid == 10011201) {
												if (WaWaSystem.GamePropInfoList
														.get(j).propCount > 0)
													WaWaSystem.GamePropInfoList
															.get(j).propCount--;
											}
										}
									}

								}

							}
						}
					} else if (fid == 10011107
							&& fromUserID == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)) {
						// Function 10011107 used by the local user opens the card-counter view,
						// sets the used flag, and decrements and refreshes the counter.
						mMainActivity.showJPQ();
						BasePokerActivity.isUsedjipai = true;
						for (int j = 0; j < WaWaSystem.GamePropInfoList.size(); j++) {
							if (WaWaSystem.GamePropInfoList.get(j).propFid == 10011107) {
								if (WaWaSystem.GamePropInfoList.get(j).propCount > 0) {
									WaWaSystem.GamePropInfoList.get(j).propCount--;
									mMainActivity.updateJpq();
								}
							}
						}
					} else {
						// Every other function id, including 0 when no prop matched, plays a
						// magic-face animation keyed by the raw propID.
						handleMagicFaceAnimation(gamePlayID, propID, fromUserID);
					}
					return true;
				}
				// Tribute and Guandan play-card messages are only logged and reported as handled.
				case MSG_TRIBUTE:
					LogWawa.e("MSG_TRIBUTE no handle!!!!!!!");// 掼蛋进贡协议
					return true;
				case MSG_PLAY_CARD_GUANDAN:
					LogWawa.e("MSG_PLAY_CARD_GUANDAN no handle!!!!!!!");
					return true;
				// Guandan and Shuangkou results are parsed by their own methods. They go to the
				// score-flow step after a fixed 1500 ms.
				case MSG_GUANDAN_GAMEOVER: {
					mMainActivity.endGame();
					System.out
							.println("!!!!!!!!!!!!!!!!!MSG_GUANDAN_GAMEOVER***********************");
					handleGuanDanGameOver(body);
					Timer mTimer = new Timer();
					mTimer.schedule(new GameOverTask(MSG_SHOW_NUMBERFLOW_ANIM),
							1500L);
					return true;
				}
				case MSG_SHUANGKOU_GAMEOVER: {
					mMainActivity.endGame();
					System.out
							.println("!!!!!!!!!!!!!!!!!MSG_SHUANGKOU_GAMEOVER");
					handleShuangKouGameOver(body);
					Timer mTimer = new Timer();
					mTimer.schedule(new GameOverTask(MSG_SHOW_NUMBERFLOW_ANIM),
							1500L);
					return true;
				}
				default:
					break;
				}
				consumed = false;
			}
		} else {
			// If the save_laizi_log resource string is "true", the laizi save helper is called
			// before the start is processed.
			if (WaWaSystem.getActivity().getString(R.string.save_laizi_log).equals("true")) {
				SaveUtil.saveLaiziPoker("", true);
			}
			// Start and resume messages tell the activity that a start arrived, even if handling
			// is postponed below.
			if (msgType == MSG_START_GAME || msgType == MSG_RESUME_GAME) {
				mMainActivity.isRecvStartGameMsg(true);
			}
			LogWawa.i("xin:  msgType=" + msgType + ";mMainActivity.isSpeedMatching()="
					+ mMainActivity.isSpeedMatching());
			// Starts are handled only after the lord screen has been set up and no speed match is
			// in progress. A resume is allowed even during speed matching.
			if (mMainActivity.isHadInitLord()
					&& (!mMainActivity.isSpeedMatching() || msgType == MSG_RESUME_GAME)) {
				LogWawa.i("wrsc ::2" + msgType);
				WaWaSystem.isPlayedGame = true;
				if (msgType == MSG_RESUME_GAME) {
					LogWawa.i("wrsc ::1" + msgType);
					// Resume rebuilds the whole table from the snapshot, including status,
					// multiples and UI, and does not call startGame.
					resumeGameStart(body);
					SoundManager.getInstance(mMainActivity).playBgMusic(
							R.raw.playing_game_bg);
				} else {
					LogWawa.i("ssss132");
					GameContext.GameStartData gsd;
					// The payload parser depends on lordType, which was set during reconnect.
					// Shuangkou and Guandan have their own parsers.
					if (MainActivity.lordType != LordKnowledge.TYPE_SHUANGKOU && MainActivity.lordType != LordKnowledge.TYPE_GUANDAN) {
						gsd = startLordGame(body);
					} else if (MainActivity.lordType == LordKnowledge.TYPE_SHUANGKOU) {
						gsd = startShuangKouGame(body);
					} else {
						gsd = startGuanDanGame(body);
					}
					HallActivity.addBouts();
					// Stores the current room's item name as the last game played.
					SharedPreferences settings = GameHelp
							.getSetting(WaWaSystem.mContext);
					SharedPreferences.Editor mEditor = settings.edit();
					mEditor.putString("last_game_name",
							WaWaSystem.gameRoomInfo.getItemName());
					mEditor.commit();

					// Finds the smallest limit among the rooms in list 0 (play type 2) or list 1
					// (play type 4). For example, limits 500, 200 and 1000 store 200 under
					// "poType". Any other play type stores Integer.MAX_VALUE.
					int i = Integer.MAX_VALUE;

					if (WaWaSystem.gameRoomInfo.getPlayType() == 2) {
						for (Node node : WaWaSystem.allRoomDatas.get(0)) {
							if (node.getLimination() < i)
								i = node.getLimination();
						}
					} else if (WaWaSystem.gameRoomInfo.getPlayType() == 4) {
						for (Node node : WaWaSystem.allRoomDatas.get(1)) {
							if (node.getLimination() < i)
								i = node.getLimination();
						}
					}

					SharedPreferencesUtil.getInstance().putInt("poType", i)
							.commit();
					// startGame receives the parsed start data only after the bout count and
					// preferences have been written.
					mGameManager.startGame(gsd);
					SoundManager.getInstance(mMainActivity).playBgMusic(
							R.raw.playing_game_bg);
				}
				MainActivity.isStartGame = true;
				MainActivity.isGameOver = false;
			} else {
				// When the screen is not ready, the start is re-posted after 1000 ms. It is not
				// added to cacheMessage, so it does not hold up the 100 ms queue.
				Message m = new Message();
				m.what = msgType;
				m.obj = body;
				sendMessageDelayed(m, 1000);
			}
			LogUitl.i(TAG, "delay msg MSG_START_GAME" + msgType);
			consumed = true;
		}
		return consumed;
	}

	private GameContext.GameStartData startShuangKouGame(BytesReader body) {
		return null;

	}

	private GameContext.GameStartData startGuanDanGame(BytesReader body) {
		return null;
	}

	/**
	 * Maps a card rank to a zero-based index. 2 maps to 12 and anything else to pNum − 3, so 3
	 * gives 0 and 14 gives 11.
	 */
	private int pokerNumTrans(byte pNum) {
		if (pNum == 2)
			return 12;
		return pNum - 3;
	}

	/**
	 * The switch receives a function id (fid) from the prop list. Several ids share the
	 * forbid-speak handler. Ids not listed do nothing here.
	 */
	private void handlePropsUserToInfo(int propID, int fromId, int useToUserID) {
		switch (propID) {
		case 10011101:
			mGameManager.handleForbidSpeadk(fromId, useToUserID, propID);
			break;
		// Function 10011102 aimed at the local user opens the look-back window and decrements the
		// local count while it is above zero.
		case 10011102:
			if (useToUserID == WaWaSystem.sysUser
					.getIntValue(XPlayer.KEY_UserID_Int)) {
				GameManager.getInstance().showLookBackWindow();
				for (int i = 0; i < WaWaSystem.GamePropInfoList.size(); i++) {
					if (WaWaSystem.GamePropInfoList.get(i).propFid == 10011102) {
						if (WaWaSystem.GamePropInfoList.get(i).propCount > 0)
							WaWaSystem.GamePropInfoList.get(i).propCount--;
					}
				}
			}
			break;
		case 10011104:
			mGameManager.handleForbidSpeadk(fromId, useToUserID, propID);
			break;
		case 10011105:
			mGameManager.handleForbidSpeadk(fromId, useToUserID, propID);
			break;
		case 10011108:
			mGameManager.handleForbidSpeadk(fromId, useToUserID, propID);
			break;
		case 10011109:
			mGameManager.handleForbidSpeadk(fromId, useToUserID, propID);
			break;
		}

	}

	private GameContext.GameStartData startLordGame(BytesReader body) {
		GameContext gameContext = GameManager.getInstance().getGameContext();
		// An inner-class instance created from the current context. The start payload is read
		// strictly in order into its fields.
		GameContext.GameStartData gsd = gameContext.new GameStartData();
		LogUitl.i(TAG, "GameStartCommand execute");

		gsd.gameId = body.readInt();// 当前游戏ID
		gsd.gamePlayId = body.readInt();

		gsd.playTimeOut = body.readUnsignedShort();

		// One unsigned byte gives the player count. It sizes every per-seat array and drives every
		// per-player loop below.
		int playerCount = body.read();
		gsd.playerCount = playerCount;
		gsd.playerIds = new int[playerCount];
		gsd.playerNickNames = new String[playerCount];
		gsd.playerIcons = new int[playerCount];
		gsd.playerGrades = new int[playerCount];
		gsd.playerVips = new int[playerCount];
		gsd.teamLevels = new int[playerCount];
		gsd.playerCashs = new int[playerCount];
		gsd.isTeamLeader = new int[playerCount];
		gsd.isTongLeader = new int[playerCount];
		gsd.isPropDoublePower = new int[playerCount];
		gsd.isRegion = new int[playerCount];
		gsd.jiFenLevel = new int[playerCount];
		gsd.magicStartShow = new int[playerCount];
		gsd.playerPokers = new byte[playerCount][];
		// Per-player block: id, nick, icon, grade, VIP, team level, cards, cash, three one-byte
		// flags, region and score level. The order must match the server exactly.
		for (int j = 0; j < playerCount; j++) {
			gsd.playerIds[j] = body.readInt();
			gsd.playerNickNames[j] = body.readUTF();
			gsd.playerIcons[j] = body.readInt();
			gsd.playerGrades[j] = body.readUnsignedShort();
			gsd.playerVips[j] = body.read();
			System.out.println("~~~~gsd.playerVips[j]=" + gsd.playerVips[j]);
			gsd.teamLevels[j] = body.readUnsignedShort();//用户战队等级
			gsd.playerPokers[j] = body.readBytes();
			System.out.println("~~~~playerPokers[j]="
					+ gsd.playerPokers[j].length);
			gsd.playerCashs[j] = body.readInt();
			System.out.println("~~~~playerCashs[j]=" + gsd.playerCashs[j]);
			gsd.isTeamLeader[j] = body.read();
			gsd.isTongLeader[j] = body.read();
			gsd.isPropDoublePower[j] = body.read();
			gsd.isRegion[j] = body.readInt();
			gsd.jiFenLevel[j] = body.readUnsignedShort();// 积分比赛等级
		}

		gsd.firstPlayer = body.readInt();
		gsd.attachData = body.readUTF();

		gsd.taskNum4Award = body.readShort();
		gsd.playedNum4Award = body.readShort();
		// sysUser gets the raw played and target counts before the target is changed below.
		WaWaSystem.sysUser.setIntValue(XPlayer.KEY_BOX_NUMBER,
				gsd.playedNum4Award);
		WaWaSystem.sysUser.setIntValue(XPlayer.KEY_BOX_MAXNUMBER,
				gsd.taskNum4Award);
		LogWawa.i("wrsc==>" + gsd.taskNum4Award + "max" + gsd.playedNum4Award);
		{
			gsd.taskEachNumAward = gsd.taskNum4Award;

			gsd.taskEachNumAward = gsd.taskNum4Award;

			// The target is rounded up to the next multiple of the interval. With interval 5 and
			// 12 played, delta is 2 and the target is 15. With 10 played, delta becomes 5 and the
			// target stays 10. An interval of 0 keeps the target equal to the played count.
			int delta = 0;
			if (gsd.taskNum4Award != 0) {
				delta = gsd.playedNum4Award % gsd.taskNum4Award;
			}
			if (delta == 0) {
				delta = gsd.taskNum4Award;
			}
			gsd.taskNum4Award = gsd.playedNum4Award
					+ (gsd.taskNum4Award - delta);
		}
		for (int j = 0; j < playerCount; j++) {
			gsd.magicStartShow[j] = body.read();
		}

		gsd.fortuneBase = body.readInt();
		System.out.println("gsd.fortuneBase=" + gsd.fortuneBase);
		// The wire byte is shifted down by one, so a byte of 0 is stored as -1. The byte after it
		// is discarded.
		gsd.laizi = body.readByte() - 1;
		body.readByte();

		gsd.kongs = new String[playerCount];
		for (int j = 0; j < playerCount; j++) {
			gsd.kongs[j] = body.readUTF();
			LogWawa.i("lxl->kongs=" + gsd.kongs[j]);
		}
		// A single byte before each per-player block is read and dropped. The loops rely on
		// playerCount.
		body.readByte();
		gsd.genders = new int[playerCount];
		for (int j = 0; j < playerCount; j++) {
			gsd.genders[j] = body.readByte();
			LogWawa.i("lxl->genders=" + gsd.genders[j]);
		}

		body.readByte();
		gsd.onlineTypes = new String[playerCount];
		gsd.isMember = new boolean[playerCount];
		for (int j = 0; j < playerCount; j++) {
			gsd.onlineTypes[j] = body.readUTF();
			LogWawa.i("onlineTypes=" + gsd.onlineTypes[j]);
			// An entry with exactly three comma-separated parts marks a member when the third part
			// is "1". For example, "x,y,1" gives true. Other shapes leave false.
			if (gsd.kongs[j] != null && gsd.kongs[j].split(",").length == 3) {
				gsd.isMember[j] = gsd.kongs[j].split(",")[2].equals("1");
				LogWawa.i("isMember=" + gsd.isMember[j]);
			}
		}

		body.readByte();

		// These per-player strings are read only for logging.
		for (int i = 0; i < playerCount; i++) {
			String casHead = body.readUTF();
			LogWawa.i("lxl" + casHead);
		}

		// keepWin is zero-filled here, and the card-counter flag is reset for the new game.
		gsd.keepWin = new int[playerCount];
		LogWawa.i("lxl->keepWin:" + gsd.keepWin);
		BasePokerActivity.isUsedjipai = false;
		LogWawa.i("hasBox:" + gsd.hasBox + ";boxSwitch=" + gsd.boxSwitch
				+ ";boxId=" + gsd.boxId + ";boxTime=" + gsd.boxOpenTime);
		return gsd;
	}

	// 从游戏初始信息恢复游戏
	private GameContext.GameStartData resumeGameStart(BytesReader body) {
		// The resume snapshot is parsed into start data and passed to handleResumeGame. Lord seat,
		// ming-pai state, clock, status-specific UI and the multiple are then rebuilt. Its
		// per-player field order differs from startLordGame.
		LogWawa.i();
		GameContext.GameStartData gsd = mGameManager.getGameContext().new GameStartData();
		gsd.isResume = true;
		LogUitl.i(TAG, "GameStartCommand execute");
		gsd.gamePlayId = body.readInt();
		gsd.playTimeOut = body.readUnsignedShort();

		// 得到下一个出牌或者抢庄的用户的id
		int nextPlayUserID = body.readInt();
		// 得到当前地主id
		int lord = body.readInt();
		// Bottom cards go straight into the context before the rest of the snapshot is read.
		byte[] baseCard = body.readBytes();
		mGameManager.getGameContext().setBottomPokers(PokerUtil.transformByteToPoker(baseCard));
		LogWawa.i("##getBottomPokers:"+mGameManager.getGameContext().getBottomPokers());

		int BankScore = (int) body.readByte();
		LogWawa.i("##BankScore:"+BankScore);
		// Status code read from the snapshot. It selects the switch branch further down that
		// rebuilds the table.
		int gameStatus = body.readByte();
		LogWawa.i("##gameStatus:"+gameStatus);
		int currTurnUserId = body.readInt();
		LogWawa.i("##currTurnUserId:"+currTurnUserId);
		byte[] playCards = body.readBytes();
		if(playCards != null){
			LogWawa.i("##playCards:" + PokerUtil.transformByteToPoker(playCards));	
		}else{
			LogWawa.i("##playCards:" + playCards);	
		}
		
		int boomCount = (int) body.readByte();
		LogWawa.i("##boomCount:"+boomCount);

		gsd.laizi = body.readByte() - 1;
		LogWawa.i("##gsd.laizi:"+gsd.laizi);

		// Uses the same round-up target as startLordGame. With interval 3 and 7 played, the target
		// becomes 9.
		gsd.taskNum4Award = body.readShort();
		gsd.playedNum4Award = body.readShort();
		gsd.taskEachNumAward = gsd.taskNum4Award;
		LogWawa.i("##taskNum4Award:"+gsd.taskNum4Award);
		int delta = 0;
		if (gsd.taskNum4Award != 0) {
			delta = gsd.playedNum4Award % gsd.taskNum4Award;
		}
		if (delta == 0) {
			delta = gsd.taskNum4Award;
		}
		gsd.taskNum4Award = gsd.playedNum4Award
				+ (gsd.taskNum4Award - delta);
		LogWawa.i("##playedNum4Award:"+gsd.playedNum4Award);
		boolean isMingpai = false;
		// A byte of 1 means a ming-pai is active. The lord is then treated as the player who
		// showed cards.
		int isMing = (body.readByte());
		if (isMing == 1) {
			isMingpai = true;
		} else {
			isMingpai = false;
		}
		int playerCount = body.read();
		LogWawa.i("##player count:"+playerCount);
		gsd.playerCount = playerCount;
		gsd.playerIds = new int[playerCount];
		gsd.playerNickNames = new String[playerCount];
		gsd.playerIcons = new int[playerCount];
		gsd.playerGrades = new int[playerCount];
		gsd.playerVips = new int[playerCount];
		gsd.teamLevels = new int[playerCount];
		gsd.playerCashs = new int[playerCount];
		gsd.isTeamLeader = new int[playerCount];
		gsd.isTongLeader = new int[playerCount];
		gsd.isPropDoublePower = new int[playerCount];
		gsd.isRegion = new int[playerCount];
		gsd.jiFenLevel = new int[playerCount];
		gsd.magicStartShow = new int[playerCount];
		gsd.playerPokers = new byte[playerCount][];
		gsd.genders = new int[playerCount];
		gsd.onlineTypes = new String[playerCount];

		// Per-player order here is id, nick, cards, icon, VIP, grade, gender, online type and grab
		// flag.
		gsd.qiangdizhus = new boolean[playerCount];
		for (int j = 0; j < playerCount; j++) {
			gsd.playerIds[j] = body.readInt();
			gsd.playerNickNames[j] = body.readUTF();
			gsd.playerPokers[j] = body.readBytes();
			gsd.playerIcons[j] = body.readInt();
			gsd.playerVips[j] = body.read();
			gsd.playerGrades[j] = body.readUnsignedShort();
			gsd.genders[j] = body.readByte();
			gsd.onlineTypes[j] = body.readUTF();
			gsd.qiangdizhus[j] = body.readByte() == 1;
		}
		gsd.forbidTalk = new boolean[playerCount];
		for (int j = 0; j < playerCount; j++) {
			gsd.forbidTalk[j] = body.readByte() == 1;
			LogWawa.i("xin:  forbidTalk=" + gsd.forbidTalk[j]);
		}
		// A count-prefixed list of strings that are read and discarded.
		int pCount = body.readByte();
		for (int i = 0; i < pCount; i++) {
			body.readUTF();
		}
		// Member flags have their own count byte, so this array's length follows that byte and not
		// playerCount.
		int m = body.readByte();
		gsd.isMember = new boolean[m];
		for (int i = 0; i < m; i++) {
			gsd.isMember[i] = body.readByte() == 1;
		}
		gsd.hasBox = body.readByte();
		gsd.boxSwitch = body.readByte();
		gsd.boxId = body.readInt();
		gsd.boxOpenTime = body.readInt();
		gsd.keepWin = new int[playerCount];
		for (int i = 0; i < playerCount; i++) {
			gsd.keepWin[i] = body.readUnsignedShort();
		}
		BasePokerActivity.isUsedjipai = false;//是不是启用过记牌器
		// One byte per player. The card-counter flag is set only when the local user's byte is 1.
		int k;
		for (int i = 0; i < playerCount; i++) {
			k = body.readByte();
			if (gsd.playerIds[i] == WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)
					&& k == 1) {
				BasePokerActivity.isUsedjipai = true;
			}
		}
		// A pending box adds this room to the list of unreceived boxes.
		if(gsd.hasBox == 1){
			TodayPlayedRecordManger.getInstance().addUnReceivedBoxRoomName(GameManager.getInstance().getRoomName());
		}
		LogWawa.i("hasBox:" + gsd.hasBox + ";boxSwitch=" + gsd.boxSwitch
				+ ";boxId=" + gsd.boxId + ";boxTime=" + gsd.boxOpenTime);
		mGameManager.handleResumeGame(gsd);
		// The lord seat is set after handleResumeGame, turning the lord's user id into a seat
		// index.
		mGameManager.getGameContext().setLordSite(
				mGameManager.getGameContext().getPlayerIndex(lord));

		// 是否有人明牌了
		// 设置明牌的人,并显示明牌按钮
		if (isMingpai) {
			((HappyGameContext) (HappyGameContext) mGameManager
					.getGameContext()).setMingPaiPlayer(mGameManager
					.getGameContext().getPlayerIndex(lord));
			((HappyGameContext) mGameManager.getGameContext()).getPlayerById(
					lord).setMingpai(true);
			((HappyGameContext) mGameManager.getGameContext())
					.setMingPaiPlayer(mGameManager.getGameContext()
							.getPlayerIndex(lord));
			// The ming-pai icon opens at the lord's seat.
			mMainActivity.openMingPaiIcon(mGameManager.getGameContext()
					.getPlayerIndex(lord));
		}
		int nextPlaySite = mGameManager.getGameContext().getPlayerIndex(
				nextPlayUserID);
		mMainActivity.clock.changePosition(nextPlaySite);
		// Status 1 resumes grabbing. Status 2 resumes the ming-pai choice. Status 0 restarts
		// calling, with the next player first. Status 3 resumes play. Other values change no
		// status.
		switch (gameStatus) {
		case 1:

			mMainActivity.setHasShowLaiziMachine(true);
			mGameManager.getGameContext()
					.setGameStatus(GameStatus.QIANG_DI_ZHU);
			((HappyGameContext) mGameManager.getGameContext())
					.setHadJiaoPai(true);// 用来标志是否交过牌
			break;
		case 2:
			mMainActivity.setHasShowLaiziMachine(true);

			if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
				mMainActivity.showLaizi(gsd.laizi);
			}
			// If the local user is next, the ming-pai action list and a choose prompt are shown.
			// Otherwise a wait label with that player's nick is shown.
			if (nextPlayUserID == mGameManager.getGameContext()
					.getSelfUserId()) {
				((HappyGameContext) (HappyGameContext) mGameManager
						.getGameContext()).setSelfMingPaiChoosing(true);
				mMainActivity.mActionListManager.showActionList(ActionListManager.STATE_MINGPAI);
				mMainActivity.mAnimalManager
						.showUserWaitInfo(
								new String[] {
										mMainActivity.getString(R.string.shifou),
										"",
										mMainActivity
												.getString(R.string.mingpai) },
								GameManager
										.getInstance()
										.getGameContext()
										.getPlayers()[nextPlaySite]
										.getVipColor(), true);
			} else {
				mMainActivity.mAnimalManager
						.showUserWaitInfo(
								new String[] {
										mMainActivity.getString(R.string.wait),
										mGameManager
												.getGameContext()
												.getPlayers()[nextPlaySite]
												.getNickName(),
										mMainActivity
												.getString(R.string.mingpai)},
								GameManager
										.getInstance()
										.getGameContext()
										.getPlayers()[nextPlaySite]
										.getVipColor(), false);
			}
			mGameManager.getGameContext().setGameStatus(
					GameStatus.QIANG_DI_ZHU);
			mMainActivity.mPokerManager.showBottomPokers();
			mMainActivity.mManManager.showManFigure(lord);
			mMainActivity.addjipaiIcon();
			break;
		case 0:
			gsd.firstPlayer = nextPlayUserID;
			mMainActivity.setHasShowLaiziMachine(true);
			mGameManager.getGameContext().setFirstPlayer(nextPlaySite);
			mGameManager.getGameContext().setGameStatus(
					GameStatus.JIAO_DI_ZHU);
			// Sends what = 1 to GameManager's system handler once the status is JIAO_DI_ZHU.
			GameManager
					.getInstance()
					.getSysMessageHandler()
					.sendMessage(
							Message.obtain(GameManager.getInstance()
									.getSysMessageHandler(), 1));
			break;

		case 3:
			mMainActivity.setHasShowLaiziMachine(true);
			mMainActivity.mPokerManager.showBottomPokers();
			mGameManager.getGameContext().setGameStatus(
					GameStatus.PLAYING_POKER);
			mMainActivity.mPokerManager.resetPokers();
			if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
				mMainActivity.showLaizi(gsd.laizi);
			}
			// When the last player to play is not the next player, their last cards are replayed
			// onto the table. In laizi mode, the cards are passed as both the played and the
			// replaced set, with type and big card set to 0.
			if (currTurnUserId != nextPlayUserID) {
				if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
					((LaiziGameManager) mGameManager).handleTurnPoker(
							currTurnUserId, playCards, playCards,
							nextPlayUserID, (byte) 0, (byte) 0);
				} else {
					mGameManager.handleTurnPoker(currTurnUserId, playCards,
							nextPlayUserID);
				}
			}
			mMainActivity.addjipaiIcon();
			mMainActivity.mManManager.showManFigure(lord);
			break;
		}
		// Rebuilds the multiple. Start from the zone multiple, then take BankScore − 1 plus bombs,
		// plus 1 for ming-pai, steps. Each step but the last doubles the total, and the last calls
		// setScrollMultiple. For example, 2, 1 bomb and ming-pai give 3 steps: two doublings, then
		// the scroll update.
		mGameManager.getGameContext().setTotalMultiple(MainActivity.zoneMulti);
		if (BankScore > 0) {
			BankScore--;
			BankScore += boomCount;
			if (isMingpai) {
				BankScore++;
			}
			LogWawa.i("resume BankScore:" + BankScore);
			for (int h = 0; h < BankScore; h++) {
				if (h == BankScore - 1) {
					mGameManager.setScrollMultiple();
				} else {
					mGameManager
							.getGameContext()
							.setTotalMultiple(
									mGameManager.getGameContext()
											.getTotalMultiple() * 2);
				}
			}
		}
		// Card counts are refreshed for seats 1 and 2, so the context needs at least three
		// players.
		mMainActivity.mManManager.showPokerCount(
				1,
				GameManager.getInstance().getGameContext().getPlayers()[1]
						.getPokers().size());
		mMainActivity.mManManager.showPokerCount(
				2,
				GameManager.getInstance().getGameContext().getPlayers()[2]
						.getPokers().size());
		return gsd;
	}

	// 双扣游戏结束
	private void handleShuangKouGameOver(BytesReader body) {
		// Header: an int and two strings are discarded, then the total multiple and the player
		// count.
		body.readInt();
		body.readUTF();
		body.readUTF();
		int totalMulti = body.read();
		int playerCount = body.readUnsignedShort();
		int[] userIDs = new int[playerCount];
		int[] ranks = new int[playerCount];
		int[] grades = new int[playerCount];
		int[] allPlayCount = new int[playerCount];
		int[] neededPlayCount = new int[playerCount];
		System.out.println("bombMultiple=" + totalMulti + "; playerCount="
				+ playerCount + "; MainActivity.zoneMulti="
				+ MainActivity.zoneMulti);
		for (int j = 0; j < playerCount; j++) {
			// i works out to j, so the arrays keep the order in which players appear on the wire.
			int i = (j + playerCount + 0) % playerCount;
			userIDs[i] = body.readInt();
			ranks[i] = body.read();
			grades[i] = body.readUnsignedShort();
			body.readUTF();
			body.readBytes();
			allPlayCount[i] = body.readUnsignedShort();
			neededPlayCount[i] = body.readUnsignedShort();
			System.out.println("userIDs=" + userIDs[i] + "; ranks=" + ranks[i]
					+ "; grades=" + grades[i]);
		}
		// selfpos is the local player's index in the start data's player ids. It falls back to 0
		// when no id matches.
		int selfpos = 0;
		int[] temp = mGameManager.getGameContext().getGameStartData().playerIds;
		Player[] self = mGameManager.getGameContext().getPlayers();
		for (int j = 0; j < temp.length; j++) {
			if (temp[j] == self[0].getId()) {
				selfpos = j;
				break;
			}
		}
		ShuangKouGameOverCommonData gameOverData = (ShuangKouGameOverCommonData) mGameManager
				.getGameContext().getGameOverCommonData();
		gameOverData.taskTipsData = new int[] { allPlayCount[selfpos],
				neededPlayCount[selfpos], 0, 0 };
		body.printAfterRead(0);

		// Ranks 0 and 2, and ranks 1 and 3, are compared as pairs, so four entries are expected. A
		// pair finishing 1 and 2 gives 4, 1 and 3 gives 2, and 1 and 4 gives 0. Other rank
		// patterns leave skMultiple unchanged.
		if ((ranks[0] == 1 && ranks[2] == 2) || (ranks[0] == 2 && ranks[2] == 1)
				|| (ranks[1] == 1 && ranks[3] == 2)
				|| (ranks[1] == 2 && ranks[3] == 1)) {
			gameOverData.skMultiple = 4;
		} else if ((ranks[0] == 1 && ranks[2] == 3)
				|| (ranks[0] == 3 && ranks[2] == 1)
				|| (ranks[1] == 1 && ranks[3] == 3)
				|| (ranks[1] == 3 && ranks[3] == 1)) {
			gameOverData.skMultiple = 2;
		} else if ((ranks[0] == 1 && ranks[2] == 4)
				|| (ranks[0] == 4 && ranks[2] == 1)
				|| (ranks[1] == 1 && ranks[3] == 4)
				|| (ranks[1] == 4 && ranks[3] == 1)) {
			gameOverData.skMultiple = 0;
		}
		// Total multiple = pair multiple × wire multiple × zone multiple. For example, 4 × 2 × 3
		// is 24.
		gameOverData.zongFan = gameOverData.skMultiple * totalMulti
				* MainActivity.zoneMulti;
		gameOverData.fortuneBase = mGameManager.getGameContext()
				.getFortuneBase();

		gameOverData.bombMultiple = totalMulti;
		// Nicks and VIP levels are copied from the current seat order into the game-over data.
		for (int p = 0; p < self.length; p++) {
			gameOverData.playerNickNames[p] = self[p].getNickName();
			gameOverData.playerVips[p] = self[p].getVip();
		}
	}

	// 掼蛋游戏结束
	private void handleGuanDanGameOver(BytesReader body) {
		// Per-player block: id, rank, grade, level name and cards. Play-id, upgrade, unit and an
		// unused string follow, and then one block of play counts per player.
		int count = body.readUnsignedShort();
		int[] userID = new int[count];
		byte[] ranking = new byte[count];
		int[] grade = new int[count];
		String[] gameLevelName = new String[count];
		byte[][] playerCards = new byte[count][];
		int[] allPlayCount = new int[count];
		int[] neededPlayCount = new int[count];
		for (int i = 0; i < count; i++) {
			userID[i] = body.readInt();
			ranking[i] = body.readByte();
			grade[i] = body.readUnsignedShort();
			gameLevelName[i] = body.readUTF();
			playerCards[i] = body.readBytes();
			System.out.println("index :\t" + i + "\t ID :\t " + userID[i]
					+ " Rank :\t" + ranking[i]);
		}
		int gamePlayID = body.readInt();
		byte updateGrade = body.readByte();
		String unit = body.readUTF();
		body.readUTF();
		for (int i = 0; i < count; i++) {
			allPlayCount[i] = body.readUnsignedShort();
			neededPlayCount[i] = body.readUnsignedShort();
		}
		System.out.println("gamePlayID : \t" + gamePlayID
				+ "\tupdateGrade : \t" + updateGrade);

		// Here selfpos is found in the result's own id order, not in the start data.
		int selfpos = 0;
		int[] temp = userID;
		Player[] self = mGameManager.getGameContext().getPlayers();
		for (int j = 0; j < temp.length; j++) {
			if (temp[j] == self[0].getId()) {
				selfpos = j;
				break;
			}
		}
		GuanDanGameOverCommonData gameOverData = (GuanDanGameOverCommonData) mGameManager
				.getGameContext().getGameOverCommonData();
		gameOverData.taskTipsData = new int[] { allPlayCount[selfpos],
				neededPlayCount[selfpos], 0, 0 };
		gameOverData.goverUserID = userID;
		body.printAfterRead(0);

		gameOverData.setRank(ranking);
		gameOverData.gOverFortuneUnit = unit;
		gameOverData.setUpgrade(updateGrade);
		// Uses the same pair rule as Shuangkou, but the multiple is a double: 1 and 2 gives 2.0, 1
		// and 3 gives 1.0, and 1 and 4 gives 0.5.
		if ((ranking[0] == 1 && ranking[2] == 2)
				|| (ranking[0] == 2 && ranking[2] == 1)
				|| (ranking[1] == 1 && ranking[3] == 2)
				|| (ranking[1] == 2 && ranking[3] == 1)) {
			gameOverData.setGdMultiple(2.0);
		} else if ((ranking[0] == 1 && ranking[2] == 3)
				|| (ranking[0] == 3 && ranking[2] == 1)
				|| (ranking[1] == 1 && ranking[3] == 3)
				|| (ranking[1] == 3 && ranking[3] == 1)) {
			gameOverData.setGdMultiple(1.0);
		} else if ((ranking[0] == 1 && ranking[2] == 4)
				|| (ranking[0] == 4 && ranking[2] == 1)
				|| (ranking[1] == 1 && ranking[3] == 4)
				|| (ranking[1] == 4 && ranking[3] == 1)) {
			gameOverData.setGdMultiple(0.50);
		}
		for (int p = 0; p < self.length; p++) {
			gameOverData.playerNickNames[p] = self[p].getNickName();
			gameOverData.playerVips[p] = self[p].getVip();
		}
	}

	/**
	 * Returns false only when the play id is not the current one. The caller then skips the
	 * game-over animation schedule.
	 */
	private boolean handleGameOver(BytesReader body) {
		// Array sizes come from the context's player count, not from the payload.
		int playerCount = mGameManager.getGameContext().getPlayerCount();
		int gamePlayId = body.readInt();
		if (gamePlayId != mGameManager.getGameContext().getGamePlayId()) {
			LogWawa.i("ignore message : current gpid = "
					+ mGameManager.getGameContext().getGamePlayId()
					+ "refuse gpid = " + gamePlayId);

			return false;
		}

		body.skip(4);
		int[] userIds = new int[playerCount];
		byte[][] gover_card = new byte[playerCount][];
		int[] gover_DLWLFlag = new int[playerCount];
		int[] gameZongFan_SiChuan = new int[playerCount];
		int[] scores = new int[playerCount];
		// Per-player fixed part: user id, a skipped int, score, a skipped short, cards, a skipped
		// byte, result flag, total count, two skipped ints and a discarded string.
		for (int j = 0; j < playerCount; j++) {
			int i = (j + playerCount + 0) % playerCount;
			userIds[j] = body.readInt(); // userID
			body.skip(4);
			scores[j] = body.readInt();
			body.skip(2);
			gover_card[i] = body.readBytes();
			body.skip(1);
			gover_DLWLFlag[i] = body.read();
			gameZongFan_SiChuan[i] = body.readUnsignedShort(); // 总番
			body.skip(4);
			body.skip(4);
			body.readUTF();
			byte[] temp = gover_card[i];
			System.out.println("gOver i = " + i + "; gover_DLWLFlag[aj]="
					+ gover_DLWLFlag[i]);
			if (temp != null) {
				for (int m = 0; m < temp.length; m++) {
					System.out.println(" " + temp[m]);
				}
			}
			System.out.println("");
		}

		// Each of these two blocks is length-prefixed, so the unsigned short is read and that many
		// bytes are skipped.
		body.skip(body.readUnsignedShort());
		body.skip(body.readUnsignedShort());
		int gover_zoneType = body.read();
		int gover_zoneMulti = body.readUnsignedShort();
		String gover_timeSpend = body.readUTF();
		int gover_bankerUserID = body.readInt();
		int bankScore = (int) body.read();
		int gover_boomCount = (int) body.read();
		int zongFan = body.readUnsignedShort();
		int fortuneBase = body.readInt();
		int gover_bigBoomCount = (int) body.read();

		System.out.println("gover_zoneType=" + gover_zoneType
				+ " gover_zoneMulti = " + gover_zoneMulti
				+ " , gover_timeSpend = " + gover_timeSpend
				+ " , gover_bankerUserID = " + gover_bankerUserID
				+ " , bankScore = " + bankScore + ", gover_boomCount="
				+ gover_boomCount + "; zongFan=" + zongFan
				+ "; fortuneBase=" + fortuneBase + ";gover_bigBoomCount= "
				+ gover_bigBoomCount);

		int[] AllPlayCount = new int[playerCount];
		int[] neededPlayCount = new int[playerCount];
		int[] LuckyPoint = new int[playerCount];
		int[] GreatAward = new int[playerCount];

		GameContext.LordGameOverData lordGameOverData = new GameContext.LordGameOverData();
		lordGameOverData.infos = new GameContext.LordGameOverData.PlayerGameInfo[playerCount];
		for (int i = 0; i < lordGameOverData.infos.length; i++) {
			lordGameOverData.infos[i] = new GameContext.LordGameOverData.PlayerGameInfo();
		}
		// Play counts, lucky points and big awards come in wire order, and i equals j here.
		for (int j = 0; j < playerCount; j++) {
			int i = (j + playerCount + 0) % playerCount;

			AllPlayCount[i] = body.readShort();
			neededPlayCount[i] = body.readShort();
			LuckyPoint[i] = body.readInt();
			GreatAward[i] = body.readInt();

		}

		for (int j = 0; j < playerCount; j++) {
			// Gift details are stored by seat, mapping each user id to its seat index. infos is
			// therefore seat-ordered, while the count arrays above stay in wire order.
			int aj = GameManager.getInstance().getGameContext()
					.getPlayerIndex(userIds[j]);
			{
				lordGameOverData.infos[aj].continueWinNum = body.readShort();
				lordGameOverData.infos[aj].topWinNum = body.readShort();
				lordGameOverData.infos[aj].giftCount = body.readByte();
				// Item arrays are allocated only when giftCount is positive. A count of 0 leaves
				// them null, and the loop below does not run.
				if (lordGameOverData.infos[aj].giftCount > 0) {
					lordGameOverData.infos[aj].ItemName = new String[lordGameOverData.infos[aj].giftCount];
					lordGameOverData.infos[aj].ItemId = new int[lordGameOverData.infos[aj].giftCount];
					lordGameOverData.infos[aj].ItemCount = new int[lordGameOverData.infos[aj].giftCount];
					lordGameOverData.infos[aj].ItemFId = new int[lordGameOverData.infos[aj].giftCount];
					lordGameOverData.infos[aj].ItemFunType = new int[lordGameOverData.infos[aj].giftCount];
				}

				LogWawa.i("continueWinNum=" + "aj=" + aj + ";"
						+ lordGameOverData.infos[aj].continueWinNum
						+ ";topWinNum=" + lordGameOverData.infos[aj].topWinNum
						+ ";giftCount="
						+ lordGameOverData.infos[aj].giftCount);
				for (int i = 0; i < lordGameOverData.infos[aj].giftCount; i++) {
					lordGameOverData.infos[aj].ItemName[i] = body.readUTF();
					lordGameOverData.infos[aj].ItemId[i] = body.readInt();
					lordGameOverData.infos[aj].ItemCount[i] = body.readInt();
					lordGameOverData.infos[aj].ItemFId[i] = body.readInt();
					lordGameOverData.infos[aj].ItemFunType[i] = body
							.readShort();
					LogWawa.i("ItemName aj=" + aj + ";"
							+ lordGameOverData.infos[aj].ItemName[i]
							+ ";ItemId="
							+ lordGameOverData.infos[aj].ItemId[i]
							+ ";ItemCount="
							+ lordGameOverData.infos[aj].ItemCount[i]
							+ ";ItemFId=" + lordGameOverData.infos[aj].ItemFId[i]
							+ ";ItemFunType="
							+ lordGameOverData.infos[aj].ItemFunType[i]);
				}
				// For seat 0, the win streak is also written into sysUser key 76.
				if (aj == 0) {
					WaWaSystem.sysUser.setIntValue(
							76,
							lordGameOverData.infos[aj].continueWinNum);
				}
			}
			System.out.println(aj + " executeGameOver AllPlayCount[aj] = "
					+ AllPlayCount[aj] + " , neededPlayCount[aj] = "
					+ neededPlayCount[aj] + " , LuckyPoint[aj] = "
					+ LuckyPoint[aj] + " , GreatAward[aj] = "
					+ GreatAward[aj]);
			LogWawa.i("PlayerGameInfo:" + "aj=" + aj + ";"
					+ lordGameOverData.infos[aj].continueWinNum);

		}
		// Seat 0's entry updates today's streak records for this room.
		GameContext.LordGameOverData.PlayerGameInfo selfOverData = lordGameOverData.infos[0];
		if (selfOverData != null) {
			TodayPlayedRecordManger.getInstance().setLastGameContinueWinNum(
					selfOverData.continueWinNum);
			TodayPlayedRecordManger.getInstance()
					.setLastGameContinueWinRoomName(
							GameManager.getInstance().getRoomName());
			TodayPlayedRecordManger.getInstance().addTopWinNum(
					GameManager.getInstance().getRoomName(),
					selfOverData.topWinNum);

			for (int i = 0; i < lordGameOverData.infos[0].giftCount; i++) {
				// Gifts whose function id is 10010998 add their count to the local bean balance.
				if (selfOverData.ItemFId[i] == 10010998) {
					WaWaSystem.sysUser.setIntValue(
							XPlayer.KEY_Bean_Int,
							WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int)
									+ selfOverData.ItemCount[i]);
				}
			}
		}
		mGameManager.getGameContext().setLordGameOverData(lordGameOverData);
		int spring = 0;

		GameOverCommonData gameOverData = mGameManager.getGameContext()
				.getGameOverCommonData();

		// The shared game-over data is reset for this player count before it is filled.
		gameOverData.initData(playerCount);
		// In zone type 5, each seat's cash is set from the goverTFortune entry at the same index,
		// after initData.
		if (MainActivity.zoneWinType == 5) {
			if (WaWaSystem.sysUser == null) {
				WaWaSystem.sysUser = new Component(WaWaSystem.getActivity());
			}
			for (int i = 0; i < gameOverData.goverTFortune.length; i++) {
				int site = i;
				mGameManager.getGameContext().getPlayers()[site]
						.setCash(gameOverData.goverTFortune[i]);
			}

		}
		int selfpos = 0;
		int[] temp = mGameManager.getGameContext().getGameStartData().playerIds;
		Player[] self = mGameManager.getGameContext().getPlayers();
		for (int j = 0; j < temp.length; j++) {
			if (temp[j] == self[0].getId()) {
				selfpos = j;
				break;
			}
		}

		// Task tips hold played count, needed count, big award and lucky point for the local
		// player.
		gameOverData.taskTipsData = new int[] { AllPlayCount[selfpos],
				neededPlayCount[selfpos], GreatAward[selfpos],
				LuckyPoint[selfpos], };
		// The result flag is taken from the lord seat's point of view. checkSpring is told whether
		// that flag is 1.
		int resultFlag = gameOverData.getResultFlag(mGameManager
				.getGameContext().getLordSite());
		if (gameOverData.checkSpring(resultFlag == 1, mGameManager
				.getGameContext())) {
			spring = 1;
		}

		String[] nicks = gameOverData.playerNickNames;
		for (int p = 0; p < self.length; p++) {
			nicks[p] = self[p].getNickName();
			gameOverData.playerVips[p] = self[p].getVip();
		}

		gameOverData.spring = spring;
		gameOverData.fortuneBase = fortuneBase;
		gameOverData.gover_boomCount = gover_boomCount;

		gameOverData.zongFan = zongFan;

		gameOverData.gover_DLWLFlag = gover_DLWLFlag;

		gameOverData.lordSite = mGameManager.getGameContext().getLordSite();

		// The head image comes from the remote cache and falls back to the default icon. A
		// third-party SDK bitmap replaces it when the binding setting is on and the platform check
		// passes.
		Player player = mGameManager.getGameContext().getPlayers()[0];
		int headId = player.getHeadImgId();
		Bitmap head = RemoteImage.getHeadImage(headId);
		if (head == null) {
			int iconId = GameHelp.getDefaultHeadIconFromGenderAndId(-1, -1);
			head = LBitmapUtil.decodeResource(WaWaSystem.getActivity(),
					iconId);

		}
		if (GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean(
				"boolean_party3_banding", false)
				&& CustommizeVersionUtil.getSDKPlatform("changba",
						WaWaSystem.getActivity())) {
			ChangBaInterface changba = (ChangBaInterface) SdkUtil
					.getSDKHELPER(4126);
			if (changba != null) {
				head = changba.getCBUserBitmap();
			}
		}
		gameOverData.head = head;
		gameOverData.level = mGameManager.getGameContext().getUserLevelImg();
		if (GameManager.mainActivity.treasureIcon != null) {
		}
		return true;
	}

	private void handleWashow(BytesReader reader) {
		int userID = reader.readInt();
		// An unknown user gives -1 and returns before the rest of the payload is read.
		int pos = mGameManager.getGameContext().getPlayerIndex(userID);
		if (pos == -1)
			return;
		reader.readUTF();
		byte[] userImage = reader.readBytes();
		Bitmap image = null;
		System.out.println("userId=" + userID + "; userImage=" + userImage);
		// Only payloads over 100 bytes are decoded. A decode failure is logged and leaves image
		// null.
		if (userImage != null && userImage.length > 100) {
			try {
				image = BitmapFactory.decodeByteArray(userImage, 0,
						userImage.length);
				System.out.println("image=" + image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A decoded image is stored by seat in the shared game-over data.
		if (image != null) {
			Bitmap[] washows = mGameManager.getGameContext()
					.getGameOverCommonData().washows;
			washows[pos] = image;
		}
	}

	private void handleMagicFaceAnimation(int gamePlayID, int faceId, int userId) {
		GameContext gameContext = mGameManager.getGameContext();
		// Site defaults to 0. Seat 2's id wins over seat 1, and matching the local user gives 0.
		int site = 0;
		if (userId == gameContext.getSelfUserId()) {
			site = 0;
		}
		if (userId == gameContext.getPlayers()[2].getId()) {
			site = 2;
		} else if (userId == gameContext.getPlayers()[1].getId()) {
			site = 1;
		} else if (userId == gameContext.getSelfUserId()) {
			site = 0;
		}
		mGameManager.showMagicFace(site, faceId);
	}

	/**
	 * Reads and discards the four fields of the bankruptcy message.
	 */
	private void handleBackRuptcy(BytesReader reader) {
		reader.readInt();
		reader.readShort();
		reader.readShort();
		reader.readInt();
	}

	/**
	 * Runs on the Timer's own thread. obtainMessage binds to this handler, so the step code runs
	 * on the handler's thread.
	 */
	private class GameOverTask extends TimerTask {
		private int msgType;

		public GameOverTask(int what) {
			msgType = what;
		}

		@Override
		public void run() {
			Message msg = obtainMessage();
			msg.what = msgType;
			sendMessage(msg);
		}

	}

	/**
	 * Re-runs the most recent message through WaWaSystem.execute, using whatever tmpMsgType and
	 * tmpReader hold when it runs.
	 */
	private Runnable delay = new Runnable() {
		@Override
		public void run() {
			WaWaSystem.execute(tmpMsgType, tmpReader);
		}
	};

}
