/*
 * Drives the card-table screen: it builds and removes sprites (ChildObject) for the waiting
 * banners, bottom bar, clock, room icon, charge and chat icons, the jipai panel and the prop
 * animations thrown between seats 0, 1 and 2. onCreate either sends the user back to
 * MainMenuActivity when the global user or room info is missing, or creates the six managers that
 * most later methods delegate to. The round runs through addChildsWithGlobalBitmap,
 * addLoadingChild or addWaitingChild, startGame or resumeGame, beginGame, endGame and
 * clearRubbish, which flip the shared flags isLoading, isWaitContinue and hasShowLaiMachine. The
 * static lists gameChildList and waitingChildList collect sprites per phase so they can be removed
 * in bulk on a worker thread. Clicks arrive through childClickDown, keyed by the tags "mingPai"
 * and "pokertype", and through listeners attached to single sprites.
 */
package com.galvavio.game.test;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.BitmapSplitParam;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.main.child.AutoRollChild;
import com.galvavio.game.main.child.BatteryChild;
import com.galvavio.game.main.child.BlinkButton;
import com.galvavio.game.main.child.BottomBar;
import com.galvavio.game.main.child.ClockChild;
import com.galvavio.game.main.child.NumberClockChild;
import com.galvavio.game.main.child.PhoneNetWorkStateChild;
import com.galvavio.game.main.child.PokerChild;
import com.galvavio.game.main.child.ScoreBoard;
import com.galvavio.game.main.child.SpreadChild;
import com.galvavio.game.main.child.TimeChild;
import com.galvavio.game.main.child.TreasureIcon;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.main.manager.AnimalManager;
import com.galvavio.game.main.manager.MagicManager;
import com.galvavio.game.main.manager.ManManager;
import com.galvavio.game.main.manager.MenuListManager;
import com.galvavio.game.main.manager.PokerManager;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.AnimationSingleChild;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.chat.ChatInfoStore;
import com.obreno.wawapak.game.lord.chat.ChatWindow;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.logic.RoomManager;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.window.PokerTypeDialog;
import com.obreno.wawapak.game.lord.window.SimpleWindow;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.GamePropInfo;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.moregame.DownloadController;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Toast;

import java.util.ArrayList;
import java.util.List;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

public class BasePokerActivity extends BaseGameActivity implements WItemClickListener, ImageTools.ImageUser {

	public int site = 0;

	private int moveTime = 0;
	private int sTime = 0;
	private int moveX;
	private int num = 0;
	private Boolean isNotice = false;

	/**
	 * The six managers are created in onCreate only on the branch where the session data exists;
	 * after the redirect branch they stay null.
	 */
	public MenuListManager mMenuListManager;
	public ActionListManager mActionListManager;
	public ManManager mManManager;
	public AnimalManager mAnimalManager;
	public PokerManager mPokerManager;

	/**
	 * Replaced by addBottomBar only when it is null or the game status lies past GAME_OVER;
	 * setBottomBarResult, startGame and resumeGame update the existing bar.
	 */
	public BottomBar bottomBar;
	/**
	 * Created hidden (alpha 0) by addClock. startGame, resumeGame and the end of the laizi roll
	 * show it; endGame and the start of showLaiziMachine hide it; onDestroy kills it.
	 */
	public ClockChild clock;

	/**
	 * Click gate for the charge button. A click while it is true sends the request and sets it
	 * false. A click while it is false sends nothing and posts a task that sets it true 3000 ms
	 * later. So taps at 0 s and 1 s send once, and sending is re-armed at 4 s.
	 */
	private boolean isclik = true;

	public MagicManager mMagicManager;

	/**
	 * Created in onCreate before the session check and used for the exit dialog button images;
	 * onDestroy recycles it and sets it to null.
	 */
	protected ImageCache mImageChache;
	ImageCache imgca;
	/**
	 * Started in onCreate. showDialogTouchBox and removeDialogTouchBox run their add and remove
	 * steps as tasks on it rather than on the calling thread.
	 */
	JobQueue mJobQueue;

	/**
	 * True from onCreate until the start message arrives (isRecvStartGameMsg, startGame) or
	 * removeLoadingView runs. While it is true the loading blink keeps re-arming, pokertype clicks
	 * are ignored, and isSpeedMatching reports true.
	 */
	boolean isLoading = true;

	/**
	 * Set by addWaitingChild and cleared by startGame; the waiting blink loop re-arms only while
	 * it is true.
	 */
	boolean isWaitContinue = false;
	/**
	 * Set true by onCreate and false by addWaitingChild.
	 */
	boolean isEnterHouse = true;

	/**
	 * Reset to false when a round starts, when showLaiziMachine begins, and on a resume during
	 * JIAO_DI_ZHU or QIANG_DI_ZHU. Set true once the laizi card has been shown. In LORD_TYPE_LAIZI
	 * rooms the mingPai click is ignored until it is true.
	 */
	boolean hasShowLaiMachine = false;
	boolean isStartGame = false;

	private PhoneNetWorkStateChild.MyPhoneStateListener phoneStateListener;

	/**
	 * These receivers are unregistered only in removeTitleBarChild, which onDestroy calls.
	 */
	private PhoneNetWorkStateChild.WiFiNetWorkChangeReceiver wiFiNetWorkChangeReceiver;
	private BatteryChild batteryChild;
	private BatteryChild.BatterChangerReceiver batterChangerReceiver;
	private PhoneNetWorkStateChild netWorkStateChild;
	private ChildBox titleBarChild;
	private Resources res;
	private int width;

	Drawable[] dd;
	TimeChild timeChild;
	/**
	 * Room-type icon. addRoomIcon builds it once, and its later calls only swap the bitmap.
	 */
	ChildObject icon;
	public boolean isSimpleWindow;
	public SimpleWindow simpleWindow;

	/**
	 * Order matters here: the image cache and job queue exist before the session check, so
	 * onDestroy finds them even when this activity finishes straight away on the redirect branch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageChache = ImageCache.create(this);
		mJobQueue = new JobQueue();
		mJobQueue.start();
		// 游戏可能因为某种原因被退出
		if (WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null) {
			// Either global being null sends the user to MainMenuActivity with the "restart" extra
			// and finishes this activity. In that case no manager or sprite is built.
			LogWawa.e("################restart");
			// 跳回前面的界面
			Intent intent = new Intent(this, MainMenuActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an existing
			// MainMenuActivity in the task instead of stacking another copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("restart", true);
			startActivity(intent);

			finish();
		} else {
			// Sets the shared DownloadController pause flag while a game is running; nothing in
			// this class clears it.
			pauseMoreGameDownLoadList();
			isEnterHouse = true;
			// initialize runs before the managers below are created, so an override must not touch
			// them.
			initialize();

			mPokerManager = new PokerManager(this);
			mAnimalManager = new AnimalManager(this);
			mManManager = new ManManager(this);
			mMagicManager = new MagicManager(this);
			mActionListManager = new ActionListManager(this);
			mMenuListManager = new MenuListManager(this);

			// Both ming icons start empty. addMingPaiIcon later gives mingpaiIcon its bitmap, and
			// openMingPaiIcon(0) replaces littleMingIcon with a new sprite.
			mingpaiIcon = new ChildObject(mContext);
			littleMingIcon = new ChildObject(mContext);

			this.isLoading = true;

			// Uses the same bitmap as the setBackground() override.
			setBackground(this.getOneBackground(BitmapPaths.game_bg));

		}
	}

	/**
	 * Pauses the global more-game download list through the DownloadController singleton.
	 */
	private void pauseMoreGameDownLoadList() {
		DownloadController.getInstance().setPause(true);

	}

	/**
	 * Empty hook for subclasses; onCreate calls it on the normal branch only.
	 */
	protected void initialize() {

	}

	/**
	 * Shared ming icon for seats 1 and 2. openMingPaiIcon adds it. closeMingPaiIcon hides it with
	 * alpha 0 and no clicks instead of removing it.
	 */
	ChildObject mingpaiIcon;
	ChildObject littleMingIcon;// 明牌的小图标
	// 出牌类型
	private ChildObject pokeyTypeObj;

	/**
	 * Builds the poker-type icon once; later calls do nothing while pokeyTypeObj is set, and
	 * onDestroy removes it.
	 */
	private void addPokerTypeIcon() {
		if (pokeyTypeObj == null) {
			pokeyTypeObj = new ChildObject(this);
			pokeyTypeObj.setLayerIndex(9);
			pokeyTypeObj
					.addBackground(GlobalSkins.getInstance(this)
							.getOneBitmap(BitmapPaths.game_bg_poker_type));
			pokeyTypeObj
					.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
			// Placed at 25% of width and 92% of height, which is (320, 662) on a 1280x720 screen.
			pokeyTypeObj.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.25f),
					(int) (BaseGameActivity.screenHeight * 0.92f)
					);
			addOneChild(pokeyTypeObj);
			pokeyTypeObj.setClickable(true);
			// childClickDown matches the "pokertype" tag to open PokerTypeDialog.
			pokeyTypeObj.setTag("pokertype");
			pokeyTypeObj.setChildChickDownListener(this);
		}
	}

	private void removeTitleBarChild() {// 注销电池和wifi状态的广播接收器

		// Both calls share one try, so an exception from the first skips the second; the exception
		// is only printed.
		try {
			unregisterReceiver(batterChangerReceiver);
			unregisterReceiver(wiFiNetWorkChangeReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void prepareResource() {
		// Registers game_bg as the only background path, with no split parameters.
		this.setSeveralParams(new BitmapSplitParam[0]);
		this.setBackgroundPaths(new Object[] { BitmapPaths.game_bg });
		this.setSeveralParams(new BitmapSplitParam[0]);
	}

	@Override
	public void setBackground() {
		this.setBackground(this.getOneBackground(BitmapPaths.game_bg));
	}

	/**
	 * Resets the table for a new round. Old game sprites are removed on a worker thread and the
	 * ming icon is hidden. A fresh waiting touch box is added, and the poker, animal and action
	 * managers drop their old state.
	 */
	public void clearRubbish() {
		this.clearOldGameChilds();
		this.closeMingPaiIcon();
		// The new box at layer 5 also goes into waitingChildList, so clearOldWaitingChilds removes
		// it along with the waiting banners; removeLoadingView removes it through
		// waittingTouchBox.
		waittingTouchBox = new TouchBox(mContext);
		waittingTouchBox.setLayerIndex(5);
		waitingChildList.add(waittingTouchBox);
		addOneChild(waittingTouchBox);

		if (mPokerManager != null) {
			mPokerManager.clearOldPokers();
		}
		if (mAnimalManager != null) {
			mAnimalManager.removeTuoGuanRobot();
			mAnimalManager.clearOld();
		}
		if (mActionListManager != null) {
			mActionListManager.clear();
		}
	}

	/**
	 * Picks the laizi or happy bitmap from MainActivity.lordType. The first call creates and
	 * places the icon; later calls clear and swap the bitmap and keep the position.
	 */
	public void addRoomIcon() {
		if (icon != null) {
			icon.clearBackgroud();
			LogWawa.i(MainActivity.lordType);
			if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
				icon.addBackground(GlobalSkins.getInstance(mContext)
						.getOneBitmap(BitmapPaths.game_laizi));
			} else {
				icon.addBackground(GlobalSkins.getInstance(mContext)
						.getOneBitmap(BitmapPaths.game_happy));
			}
		} else {
			icon = new ChildObject(mContext);
			if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI) {
				icon.addBackground(GlobalSkins.getInstance(mContext)
						.getOneBitmap(BitmapPaths.game_laizi));
			} else {
				icon.addBackground(GlobalSkins.getInstance(mContext)
						.getOneBitmap(BitmapPaths.game_happy));
			}

			if (WaWaSystem.getActivity().getResources().getString(R.string.platform).equals("PPS")) {
				// x centres the icon as screenWidth/2 - width/2, so a 200-px icon on a 1280-px
				// screen sits at 540. y is 30% of height, which is 216 on a 720-px screen.
				icon.setPosition(BaseGameActivity.screenWidth / 2
										- icon.getWidth() / 2 , (int) (BaseGameActivity.screenHeight * 0.3f));
			} else {
				icon.setPosition(BaseGameActivity.screenWidth / 2
						- icon.getWidth() / 2 , (int) (BaseGameActivity.screenHeight * 0.3f));
			}

			addOneChild(icon);
		}
	}

	public ClipChild getRoomNameChild()// 房间名称
	{
		return name;
	}

	/**
	 * Shows the waiting banner used before a round starts, with a bright blink sweeping across it.
	 * The banner and blink are kept in loading and blind so removeLoadingView can take them down.
	 */
	public void addLoadingChild() {

		// Any earlier banner and blink are passed to removeOneDialogChild before new ones are
		// built.
		if (loading != null) {
			removeOneDialogChild(loading);
		}
		if (blind != null) {
			removeOneDialogChild(blind);
		}

		GlobalSkins.getInstance(mContext).recyclePokerBitmaps();

		ChildObject waiting = new ChildObject(mContext);
		// A resume room gets the waiting-for-resume text and every other room the
		// waiting-for-continue text. A null gameRoomInfo falls into the continue case.
		if (WaWaSystem.gameRoomInfo != null
				&& WaWaSystem.gameRoomInfo.isResume()) {
			waiting.addBackground(GlobalSkins.getInstance(mContext)
					.getOneBitmap(BitmapPaths.game_text_waiting_for_resume));
		} else {
			waiting.addBackground(GlobalSkins.getInstance(mContext)
					.getOneBitmap(BitmapPaths.game_text_waiting_for_continue));
		}
		// The banner is centred horizontally with its bottom edge at 70% of height. On a 720-px
		// screen a 60-px banner gets y = 504 - 60 = 444.
		waiting.setPosition(BaseGameActivity.screenWidth / 2
				- waiting.getWidth() / 2, (int) (BaseGameActivity.screenHeight
				* 0.7f - waiting.getHeigth()));
		addOneChild(waiting);

		// For region "hk" the banner shifts left by 10% of width (128 px on 1280). A
		// NumberClockChild is placed at the banner's right edge, vertically centred on it, and
		// added to waitingChildList for later bulk removal.
		if (WaWaSystem.getRegion().equals("hk")) {
			//如果是香港
			waiting.move((int)(-BaseGameActivity.screenWidth*0.1f), 0);
			NumberClockChild numClock = new NumberClockChild(mContext);
			numClock.setPosition(
					waiting.getPosition().x + waiting.getWidth(),
					waiting.getPosition().y + waiting.getHeigth() / 2
							- numClock.getHeigth() / 2);
			addOneChild(numClock);
			waitingChildList.add(numClock);
		}


		// 闪烁的那个字符添加
		final ChildObject blink = new ChildObject(mContext);
		blink.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_bg_waiting_blink));
		blink.setPosition(waiting.getPosition().x, waiting.getPosition().y);
		addOneChild(blink);

		// Blink loop: when a sweep ends, a thread hides the blink, waits 2 s and starts the next
		// sweep only while isLoading is true. Once isLoading is false the listener is dropped, so
		// the loop stops after that cycle.
		blink.setAnimationListener(new WAnimationListener() {
			@Override
			public void animationStart(ChildObject child) {
				blink.setAlpha(255);
			}

			@Override
			public void animationEnd(ChildObject child) {
				// A separate thread keeps the 2-second sleep off whatever thread reports the
				// animation end.
				new Thread(new Runnable() {
					@Override
					public void run() {
						blink.setAlpha(0);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (isLoading) {
							// Centres the blink vertically in the banner: banner y 444, height 60
							// and blink height 20 give y = 444 + 20 = 464.
							int y = waiting.getPosition().y
									+ (waiting.getHeigth() - blink.getHeigth())
									/ 2;
							// Sweeps over 1000 ms from the banner's left edge to its right edge
							// less the blink width.
							blink.moveTo(waiting.getPosition().x, y,
									waiting.getPosition().x
											+ waiting.getWidth()
											- blink.getWidth(), y, 1000);
						} else {
							blink.setAnimationListener(null);
						}
					}
				}).start();
			}
		});

		// Starts the first sweep directly; every later sweep comes from the listener above.
		int y = waiting.getPosition().y
				+ (waiting.getHeigth() - blink.getHeigth()) / 2;
		blink.moveTo(waiting.getPosition().x, y, waiting.getPosition().x
				+ waiting.getWidth() - blink.getWidth(), y, 1000);

		loading = waiting;
		this.blind = blink;

	}

	/**
	 * 是否收到了开始游戏的消息
	 */
	public void isRecvStartGameMsg(boolean b) {
		// Sets isStartGame to b and isLoading to its opposite, so receiving the start message also
		// ends the loading blink loop.
		isStartGame = b;
		isLoading = !b;
	}

	/**
	 * Begins a new round. It resets the per-round flags, enables table taps on pokers, shows the
	 * clock, clears the waiting sprites and chat history, and puts the action list into
	 * STATE_CHUPAI.
	 */
	public void startGame() {
		this.hasShowLaiMachine = false;
		this.isWaitContinue = false;
		// Until this flag is true, addTable's double tap never reaches putDownPoker.
		isclickblepoker = true;

		this.isLoading = false;
		if (this.clock != null) {
			clock.setAlpha(255);
		}
		isRecvStartGameMsg(true);
		// The removal runs on a worker thread, so the waiting sprites may still be on screen when
		// this method returns.
		clearOldWaitingChilds();
		ChatInfoStore.clearHistory();

		// Seats are opened only when the room is not alone; gameRoomInfo must be non-null at this
		// point.
		if (!WaWaSystem.gameRoomInfo.isAlone()) {
			this.mMenuListManager.openAllPosition();
		}
		if (this.mAnimalManager != null) {
			this.mAnimalManager.closeHopper();
			this.mAnimalManager.removeTuoGuanRobot();
		}
		if (this.mActionListManager != null) {
			// The list is switched to STATE_CHUPAI first and then cleared.
			this.mActionListManager.showActionList(ActionListManager.STATE_CHUPAI);
			this.mActionListManager.clear();
		}
		if (this.bottomBar != null) {
			this.bottomBar.setResultAlpha(255);
		}
	}

	/**
	 * Takes down the loading banner, then shows a room-change notice if the last room differs.
	 */
	public void beginGame() {
		removeLoadingView();
		showRoomUpOrDown();

	}

	/**
	 * Shows a toast and a dialog once when the player has moved to a room with a different
	 * limination than LastRoomData. A higher limination uses the up tip and dialog 3; a lower one
	 * uses the down tip and dialog 4. The "%d" in the tip string is replaced as plain text by the
	 * room name. LastRoomData is cleared only after a notice, so when the limination is equal it
	 * stays set for the next check.
	 */
	private void showRoomUpOrDown() {
		if (RoomManager.LastRoomData == null)
			return;
		if (WaWaSystem.gameRoomInfo.getLimination() != RoomManager.LastRoomData
				.getLimination()) {
			String tips = "";

			String roomName = WaWaSystem.gameRoomInfo
					.getItemName();
			LogWawa.i("wrsc 房间升降==>" + roomName);
			if (WaWaSystem.gameRoomInfo.getLimination() > RoomManager.LastRoomData
					.getLimination()) {
				tips = WaWaSystem.getString(R.string.room_up_tips).replace("%d",
						roomName);
				mAnimalManager.showPoDialog(3, null);
			} else {
				tips = WaWaSystem.getString(R.string.room_down_tips).replace(
						"%d", roomName);
				mAnimalManager.showPoDialog(4, null);
			}
			Toast.makeText(mContext, tips, 2000).show();
			RoomManager.LastRoomData = null;
		}
	}

	/**
	 * Restores a round in progress. It shows the clock, resets the action list to STATE_CHUPAI,
	 * removes the loading and waiting sprites, opens all seats and hides the robot.
	 */
	public void resumeGame() {
		LogWawa.i();
		clock.setAlpha(255);
		if (this.mActionListManager != null) {
			this.mActionListManager.showActionList(ActionListManager.STATE_CHUPAI);
			this.mActionListManager.clear();
		}

		// hasShowLaiMachine is reset only when resuming during JIAO_DI_ZHU or QIANG_DI_ZHU; in
		// later states it keeps its current value.
		if (GameManager.getInstance().getGameContext().getGameStatus() == GameStatus.JIAO_DI_ZHU
				|| GameManager.getInstance().getGameContext().getGameStatus() == GameStatus.QIANG_DI_ZHU) {
			this.hasShowLaiMachine = false;
		}

		this.removeLoadingView();
		this.clearOldWaitingChilds();
		ChatInfoStore.clearHistory();
		this.mMenuListManager.openAllPosition();
		if (this.mAnimalManager != null) {
			this.mAnimalManager.closeHopper();
			this.mAnimalManager.removeTuoGuanRobot();
		}
		if (this.mPokerManager != null) {
			this.mPokerManager.showOrReTuoGuanRobot(false);
		}
		if (this.bottomBar != null) {
			this.bottomBar.setResultAlpha(255);
		}
	}

	/**
	 * childClickDown reads this to hold back the mingPai window in laizi rooms until the roll has
	 * finished.
	 */
	public boolean hasShowLaiziMachine() {
		return this.hasShowLaiMachine;
	}

	public void setHasShowLaiziMachine(boolean b) {
		hasShowLaiMachine = b;
	}

	/**
	 * Built once by showDialogTouchBox at layer 200; a click on it removes it.
	 */
	TouchBox gameDialogTouchBox;

	public void showDialogTouchBox() {
		if (gameDialogTouchBox == null) {
			gameDialogTouchBox = new TouchBox(mContext);
			gameDialogTouchBox.setVisible(true);
			gameDialogTouchBox.setLayerIndex(200);
			gameDialogTouchBox
					.setChildChickDownListener(new WClickDownListener() {

						@Override
						public void childClickDown(ChildObject childObject) {
							removeDialogTouchBox();
						}
					});
		}

		// Each call posts one task that removes and re-adds the same box, so the box is built once
		// and reused across calls.
		mJobQueue.postRun(new JobQueue.Task() {
			@Override
			public void run() {
				removeOneChild(gameDialogTouchBox);
				addOneChild(gameDialogTouchBox);
			}
		});
	}

	/**
	 * Adds a background touch box at layer 0 that turns a double tap into putDownPoker while
	 * mPokerManager.pokerClickable is true. While that flag is false, taps are ignored and not
	 * timed.
	 */
	public void addOtherNoClickTouchBox() {
		otherNoClickTouchBox = new TouchBox(mContext);
		otherNoClickTouchBox.setLayerIndex(0);
		otherNoClickTouchBox.setChildChickDownListener(new WClickDownListener() {
			long lastTime = 0;

			@Override
			public void childClickDown(ChildObject childObject) {
				if (mPokerManager.pokerClickable) {
					// Two taps less than 200 ms apart trigger it. Taps at 1000 and 1150 ms give
					// 150 < 200, so the pokers are put down; the assignment that follows then sets
					// lastTime to 1150.
					if ((System.currentTimeMillis() - lastTime) < 200) {
						if (mActionListManager != null) {
							mActionListManager.putDownPoker();
						}
						lastTime = 0;
					}
					lastTime = System.currentTimeMillis();
				}
			}
		});
		addOneChild(otherNoClickTouchBox);
	}

	/**
	 * Does nothing until showDialogTouchBox has built the box; the removal runs as a task on
	 * mJobQueue.
	 */
	public void removeDialogTouchBox() {
		if (this.gameDialogTouchBox != null) {
			mJobQueue.postRun(new JobQueue.Task() {

				@Override
				public void run() {
					removeOneChild(gameDialogTouchBox);
				}
			});
		}
	}

	/**
	 * Ends a round. It hides the clock, clears the animal, poker and action state, and closes the
	 * dialogs. It also clears the bottom pokers, the laizi marker and some seats.
	 */
	public void endGame() {
		LogWawa.i();
		if (this.clock != null) {
			this.clock.setAlpha(0);
		}
		if (this.mAnimalManager != null) {
			this.mAnimalManager.closeHopper();
			this.mAnimalManager.removeTuoGuanRobot();
			this.mAnimalManager.clearOld();
		}
		if (this.mPokerManager != null) {
			this.mPokerManager.showOrReTuoGuanRobot(false);
		}
		// STATE_CURRENT is a static field of ActionListManager; the list is kept when it is
		// already in STATE_GAMEOVER.
		if (this.mActionListManager != null && ActionListManager.STATE_CURRENT != ActionListManager.STATE_GAMEOVER) {
			this.mActionListManager.clear();
		}
		clearGameDialogs();
		mMenuListManager.clearBottomPokers();
		mMenuListManager.clearLaizi();
		mMenuListManager.closeSomePositon();
	}

	/**
	 * Clears the info, poker and magic dialogs, skipping any manager that is null.
	 */
	public void clearGameDialogs() {
		if (this.mManManager != null) {
			this.mManManager.clearInfos();
		}
		if (this.mPokerManager != null) {
			this.mPokerManager.clearDialog();
		}
		if (this.mMagicManager != null) {
			this.mMagicManager.clearDialog();
		}
	}

	/**
	 * Shows the waiting-for-continue banner between rounds. The layout and blink loop match
	 * addLoadingChild, but the loop follows isWaitContinue. The banner, blink and clock go into
	 * waitingChildList instead of loading and blind, so clearOldWaitingChilds removes them.
	 */
	public void addWaitingChild() {
		this.clearGameDialogs();
		// Marks the table as waiting. startGame clears isWaitContinue, which stops the blink loop
		// after its current cycle.
		isEnterHouse = false;
		isWaitContinue = true;

		GlobalSkins.getInstance(mContext).recyclePokerBitmaps();

		ChildObject waiting = new ChildObject(mContext);
		waiting.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_text_waiting_for_continue));
		waiting.setPosition(BaseGameActivity.screenWidth / 2
				- waiting.getWidth() / 2, (int) (BaseGameActivity.screenHeight
				* 0.7f - waiting.getHeigth()));
		addOneChild(waiting);

		if (WaWaSystem.getRegion().equals("hk")) {
			//如果是香港
			waiting.move((int)(-BaseGameActivity.screenWidth*0.1f), 0);
			NumberClockChild numClock = new NumberClockChild(mContext);
			numClock.setPosition(
					waiting.getPosition().x + waiting.getWidth(),
					waiting.getPosition().y + waiting.getHeigth() / 2
							- numClock.getHeigth() / 2);
			addOneChild(numClock);
			waitingChildList.add(numClock);
		}

		// 闪烁的那个字符添加
		final ChildObject blink = new ChildObject(mContext);
		blink.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_bg_waiting_blink));
		blink.setPosition(waiting.getPosition().x, waiting.getPosition().y);
		addOneChild(blink);

		blink.setAnimationListener(new WAnimationListener() {
			@Override
			public void animationStart(ChildObject child) {
				blink.setAlpha(255);
			}

			@Override
			public void animationEnd(ChildObject child) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						blink.setAlpha(0);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Read from the worker thread; it stays true until startGame.
						if (isWaitContinue()) {
							int y = waiting.getPosition().y
									+ (waiting.getHeigth() - blink.getHeigth())
									/ 2;
							blink.moveTo(waiting.getPosition().x, y,
									waiting.getPosition().x
											+ waiting.getWidth()
											- blink.getWidth(), y, 1000);
						} else {
							blink.setAnimationListener(null);
						}
					}
				}).start();
			}
		});

		int y = waiting.getPosition().y
				+ (waiting.getHeigth() - blink.getHeigth()) / 2;
		blink.moveTo(waiting.getPosition().x, y, waiting.getPosition().x
				+ waiting.getWidth() - blink.getWidth(), y, 1000);

		// Then tells mManManager to show its waiting state and to remove the poker counts.
		this.mManManager.showWaittingContinue();
		waitingChildList.add(waiting);
		waitingChildList.add(blink);
		mManManager.removePokerCounts();
	}

	/**
	 * 清除旧的游戏过程中的精灵
	 */
	public static List<ChildObject> gameChildList = new ArrayList<ChildObject>();
	/**
	 * gameChildList is static, so every instance of this activity shares it; sprites that belong
	 * to one round, such as the laizi card and the little icons, are added to it. A new thread
	 * removes them, empties the list, hides the chat icon, removes the jipai sprites and clears
	 * isUsedjipai. Meanwhile the caller's thread clears the forbid marks.
	 */
	public void clearOldGameChilds() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (ChildObject c : gameChildList) {
					removeOneChild(c);
					removeOneDialogChild(c);
				}
				gameChildList.clear();
				noChat();
				moveJipaiPanel();
				isUsedjipai = false;
			}
		}).start();
		// Only indices 1 and 2 are reset; index 0 is left unchanged.
		for (int i = 1; i < 3; i++) {
			if (GameManager.getInstance().getGameContext().getForbidSpeadMark(i)) {
				GameManager.getInstance().getGameContext().setForbidSpeadMark(i, false);
			}
		}

	}

	/**
	 * 清除老的等待状态精灵
	 */
	public static List<ChildObject> waitingChildList = new ArrayList<ChildObject>();

	/**
	 * waitingChildList is static and shared like gameChildList. On a new thread, each sprite is
	 * removed from both the normal and the dialog layer, then the list is emptied.
	 */
	public void clearOldWaitingChilds() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (ChildObject c : waitingChildList) {
					removeOneChild(c);
					removeOneDialogChild(c);
				}
				waitingChildList.clear();
				if (WaWaSystem.getActivity() instanceof MainActivity) {
					if (GameManager.mainActivity.treasureIcon != null) {
					}
				}
			}
		}).start();
	}

	/**
	 * 移除匹配中的精灵
	 */
	public void removeLoadingView() {
		// Ends the loading phase. isLoading goes false, so the blink loop drops its listener. The
		// banner, blink and waiting touch box are removed, and an open exit_window is closed.
		LogWawa.i();
		this.isLoading = false;

		if (loading != null) {
			removeOneChild(loading);
			loading = null;
		}
		if (blind != null) {
			removeOneChild(blind);
			blind = null;
		}
		removeOneChild(waittingTouchBox);
		if (exit_window != null) {
			exit_window.closeWindow();
		}

	}

	/**
	 * Returned as is by getRoomNameChild.
	 */
	ClipChild name;
	/**
	 * Current loading banner and its blink from addLoadingChild; removeLoadingView sets both back
	 * to null.
	 */
	ChildObject loading;
	ChildObject blind;
	/**
	 * Set by clearRubbish at layer 5 and also listed in waitingChildList.
	 */
	TouchBox waittingTouchBox;
	TouchBox otherNoClickTouchBox;

	/**
	 * True while the table is still waiting for the start message.
	 */
	public boolean isSpeedMatching() {
		return isLoading;
	}

	@Override
	protected void setCursor_And_Cut() {
	}

	/**
	 * Builds the whole table once the global bitmaps are ready, in this order: loading banner,
	 * bottom bar, background and table touch boxes, room icon, three seats, ming icon, clock,
	 * menu, charge icon and chat icon.
	 */
	@Override
	public void addChildsWithGlobalBitmap() {

		LogWawa.i();
		addLoadingChild();
		// 底部菜单栏
		addBottomBar();
		addOtherNoClickTouchBox();
		addTable();

		addRoomIcon();

		// Seat 1 is the only one added with true; seats 1 and 2 start with a poker count of 0.
		mManManager.addMan(1, true);
		mManManager.addMan(2, false);
		mManManager.addMan(0, false);
		mManManager.showPokerCount(1, 0);
		mManManager.showPokerCount(2, 0);

		addMingPaiIcon();

		addClock();
		mMenuListManager.addMenu();
		
		addChargeIcon();
		addChatIcon();
	}
	/**
	 * Keeps one charge icon on the dialog layer that matches FirstRechargeManager: the looping
	 * first-charge animation while isShowIcon() is true, and the blink button otherwise. An
	 * existing icon is swapped only when its class no longer matches that state, so repeated calls
	 * leave a matching icon alone.
	 */
	protected void addChargeIcon() {
		if(chargeIcon != null) {
			if(FirstRechargeManager.getInstance().isShowIcon()) {
				if(chargeIcon instanceof BlinkButton) {
					removeOneDialogChild(chargeIcon);
					chargeIcon = addFirstChargeButton();
					addOneDialogChild(chargeIcon);
				}
			} else {
				if(chargeIcon instanceof AnimationSingleChild) {
					removeOneDialogChild(chargeIcon);
					chargeIcon = addChargeButton();
					addOneDialogChild(chargeIcon);
				}
			}
		} else {
			if(FirstRechargeManager.getInstance().isShowIcon()) {
				chargeIcon = addFirstChargeButton();
			} else {
				chargeIcon = addChargeButton();
			}
			addOneDialogChild(chargeIcon);
		}
	}

	/**
	 * 添加微聊图标
	 */
	ChildObject chatChild = null;
	/**
	 * Each call makes a new chat sprite, adds it and hides it at once through noChat; openChat
	 * shows it.
	 */
	public void addChatIcon() {
			chatChild = addChatChild();
			addOneChild(chatChild);
			noChat();
	}
	public ChildObject addChatChild() {
		ChildObject chatChild = new ChildObject(mContext);
		chatChild.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		chatChild.addBackgroundRes(R.drawable.chat_face);
		chatChild.setAntialias(true);
		// Right-aligned with a 10-unit margin scaled by getScaleYBase480. A 1280-px screen, an
		// 80-px icon and scale 1.5 give 1280 - 80 - 15 = 1185.
		int x1 = BaseGameActivity.screenWidth - chatChild.getWidth() - (int) (10 * getScaleYBase480());
		int y = (int) (BaseGameActivity.screenHeight * 0.52f);
		chatChild.setPosition(x1, y);
		chatChild.setLayerIndex(700);
		chatChild.setChildChickDownListener(new WClickDownListener() {
			@Override
			public void childClickDown(ChildObject childObject) {
				LogWawa.i(GameManager.mainActivity.getMotionEvent().getX()+"wrsc132"+childObject.getRect().left +"wrsc132"+childObject.getRect().right);
				// 点击图标右半部分打开魔法表情，否则打开文字聊天
				if(childObject.getRect().right - GameManager.mainActivity.getMotionEvent().getX() <= childObject.getWidth()/2){
					showChatWindow(true, 0);
					UMengManager.getInstance().onEvent("game_chat_magic");
				}else{
					showChatWindow(true, 1);
					UMengManager.getInstance().onEvent("game_chat_txt");
				}
			}
		});

		LogWawa.i("wrsc==>chat"+chatChild.getPosition().x+"ss"+chatChild.getPosition().y);
		return chatChild;
	}

	/**
	 * Hides the chat icon with alpha 0 and no clicks, and only once chargeIcon exists; the icon is
	 * not removed.
	 */
	public void noChat(){
		if(chargeIcon != null) {
			chatChild.setAlpha(0);
			chatChild.setClickable(false);
		}
	}

	/**
	 * Builds the chat icon first when chargeIcon is null, then makes it visible and clickable.
	 */
	public void openChat() {
		if(chargeIcon == null) {
			addChatIcon();
		}
		chatChild.setAlpha(255);
		chatChild.setClickable(true);
	}

	/**
	 * Holds either an AnimationSingleChild (first charge) or a BlinkButton (regular charge);
	 * addChargeIcon tells them apart with instanceof.
	 */
	ChildObject chargeIcon = null;

	private ChildObject addFirstChargeButton() {
		// One row of 16 frames. The time array holds one duration per frame, 4950 ms per loop in
		// total, with the last frame held for 2000 ms.
		AnimationSingleChild firstCharge = new AnimationSingleChild(mContext);
		firstCharge.setRowAndCol(1, 16);
		firstCharge.setPlayBoundary(0, 16, 0, 0);
		firstCharge.setTimeArray(new int[] { 1050, 150, 50, 550, 50, 50, 50, 50, 50, 150, 150,
				150, 150, 150, 150, 2000 });
		firstCharge.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		firstCharge.setAntialias(true);
		firstCharge.addBackgroundRes(R.drawable.icon_first_charge);
		int x = BaseGameActivity.screenWidth - firstCharge.getWidth() - (int) (10 * getScaleYBase480());
		// Right-aligned like the chat icon, at 37% of height, above the chat icon's 52%.
		int y = (int) (BaseGameActivity.screenHeight * 0.37f);
		firstCharge.setPosition(x, y);
		firstCharge.setLoop(true);
		firstCharge.setLayerIndex(700);
		firstCharge.setChildChickDownListener(new WClickDownListener() {
			@Override
			public void childClickDown(ChildObject childObject) {
				LogWawa.i("lxl first charge click!");
				// A click opens the charge dialog with FirstRechargeManager.minHomeLimite.
				FirstRechargeManager.getInstance().showChargeDialog(true, null, FirstRechargeManager.minHomeLimite);
			}
		});
		firstCharge.start();
		return firstCharge;
	}

	private ChildObject addChargeButton() {
		// Regular charge button on the right edge at 40% of height, with a light dot that runs
		// around its rounded outline.
		final BlinkButton charge = new BlinkButton(mContext);
		charge.setAntialias(true);
		charge.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		charge.addBackgroundRes(R.drawable.icon_get_bean);
		int x = BaseGameActivity.screenWidth - charge.getWidth()
				- (int) (BaseGameActivity.screenWidth * 0.02f);
		int y = (int) (BaseGameActivity.screenHeight * 0.4f);
		charge.setPosition(x, y);
		charge.setLayerIndex(700);
		charge.setChildChickDownListener(new WClickDownListener() {
			@Override
			public void childClickDown(ChildObject childObject) {
				LogWawa.i("charge click!");
				// Both global flags are set on every click, before the isclik gate.
				WaWaSystem.afterChargeFastForGame = true;
				HallActivity.isAutoCharge = true;
				if(!isclik) {
					WaWaSystem.mainhandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							isclik = true;
						}
					}, 3000);
				}else {
					isclik = false;
					// Only zoneWinType 2 and 5 send anything, and only when the animal manager is
					// not already showing TPYE_SHOW_WAIT_FULL; other zone types just toggle
					// isclik.
					if (MainActivity.zoneWinType == 2) {
						if(GameManager.mainActivity.mAnimalManager.getWaitType() != AnimalManager.TPYE_SHOW_WAIT_FULL){
							Toast.makeText(mContext, R.string.waiting_purchase, 2000).show();
							AllMessage
									.sendFullChargeMoneyInfo(13);
						}
					} else if (MainActivity.zoneWinType == 5) {
						if (GameManager.mainActivity.mAnimalManager.getWaitType() != AnimalManager.TPYE_SHOW_WAIT_FULL) {
							Toast.makeText(mContext, R.string.waiting_purchase, 2000).show();
							AllMessage.sendFullChargeMoneyInfo(13);
						}
					}
				}
			}
		});
		// 光点沿按钮的圆角矩形边框移动的轨迹
		int height = (int) (charge.getHeigth() - 1*BaseGameActivity.getDefaultScaleY());
		int radius = height/2;
		int width = charge.getWidth() - charge.getHeigth() + (int) (2* BaseGameActivity.getDefaultScaleY());
		int left = x + radius+ (int)(0*BaseGameActivity.getDefaultScaleY());
		int top = (int) (y-1*BaseGameActivity.getDefaultScaleY());
		final int right = left + width;
		final int bottom = top + height;
		// State machine over steps 0 to 4: the top edge left to right, the right arc, the bottom
		// edge right to left, the left arc, then a pause at the start point. t is twice the
		// milliseconds elapsed since the step began, and each step change restarts start_time.
		charge.start(getLinks(), new BlinkButton.PointGetter() {
			
			private long start_time = 0;
			private int step = 0;
			double degree;
			@Override
			public Point getPoint() {
				Point p = new Point();
				if (start_time == 0) {
					start_time = System.currentTimeMillis();
					p.x = left;
					p.y = top;
					step = 0;
				} else {
					double t = (System.currentTimeMillis() - start_time) * 2;
					switch (step) {
					case 0:
						// 0.1 * t means 0.2 px per real millisecond, so the 142-px edge from the
						// example takes 710 ms.
						p.x = left + (int) (0.1 * t);
						p.y = top;
						if (p.x >= right) {
							step++;
							start_time = System.currentTimeMillis();
						}
						break;
					case 1:
						// The angle starts at -90 degrees and grows 0.15 degrees per unit of t.
						// Once it passes +90, x falls below right, after about 600 ms, and the
						// point snaps to (right, bottom).
						degree = ((-90 + 0.15 * t) / 180.) * Math.PI;
						p.x = (int) (right + radius * Math.cos(degree));
						p.y = (int) (top + radius + radius * Math.sin(degree));
						if (p.x < right) {
							step++;
							start_time = System.currentTimeMillis();
							p.x = right;
							p.y = bottom;
						}
						break;
					case 2:
						p.x = right - (int) (0.1 * t);
						p.y = bottom;
						if (p.x <= left) {
							step++;
							start_time = System.currentTimeMillis();
							p.x = left;
							p.y = bottom;
						}
						break;
					case 3:
						// The same arc on the left, from 90 to 270 degrees. The step ends once x
						// passes left, and showStart(255) is called.
						degree = ((90 + 0.15 * t) / 180.) * Math.PI;
						p.x = (int) (left + radius * Math.cos(degree));
						p.y = (int) (top + radius + radius * Math.sin(degree));
						if (p.x > left) {
							step++;
							start_time = System.currentTimeMillis();
							charge.showStart(255);
						}
						break;
					case 4:
						p.x = left;
						p.y = top;
						// Waits until t passes 8000 (4000 ms real), then restarts from step 0 with
						// playing on. While t < 2000 it calls showStart with 255 or 0 and keeps
						// playing off.
						if (t > 8000) {
							step = 0;
							start_time = 0;
							charge.setPlaying(true);
						}else{
							if(t<2000){
								charge.showStart((t/100) % 2 == 0 ?255:0);
								charge.setPlaying(false);
							}
						} 
						break;
					}
				}
				return p;
			}
		});
		return charge;
	}
	/**
	 * Builds the four sprites that charge.start receives. Indices 0 and 1 share one round-rect
	 * bitmap from ImageFactory; 2 and 3 use the treasure light scaled to 0.2 and 0.3. All start at
	 * (100, 100).
	 */
	private List<ChildObject> getLinks(){
		Bitmap b = ImageFactory.getInstance().getRoundRectPicture(null, 3, 2, -1, -1, 0, 0, -1, 1).getBitmap();
		List<ChildObject> list = new ArrayList<ChildObject>();
		int count = 4;
		for(int i=0;i<count;i++){
			ChildObject c = new ChildObject(mContext);
			if(i==3){
				c.addBackgroundRes(R.drawable.treasure_anim_light);
				c.scale(0.3f, 0.3f);
			}else if(i==2){
				c.addBackgroundRes(R.drawable.treasure_anim_light);
				c.scale(0.2f, 0.2f);
			}else{
				c.addBackground(b);
			}
			c.setPosition(100, 100);
			list.add(c);
		}
		return list;
	}

	/**
	 * Adds an invisible "table" touch box at layer 2 whose double tap puts down the chosen pokers.
	 */
	public void addTable() {

		TouchBox table = new TouchBox(mContext);
		table.setVisible(false);
		table.setTag("table");
		table.setChildChickDownListener(new WClickDownListener() {
			long lastTime = 0;
			@Override
			public void childClickDown(ChildObject childObject) {
				// A tap within 200 ms of the last one, with isclickblepoker or pokerClickable
				// false, returns early without updating lastTime. The next tap is then still timed
				// from the earlier one.
				if(System.currentTimeMillis() - lastTime < 200) {
					if(!isclickblepoker) {
						return;
					}
					if(!mPokerManager.pokerClickable) {
						return;
					} else {
						if (mActionListManager != null) {
							mActionListManager.putDownPoker();
						}
						lastTime = 0;
					}
				}
				lastTime = System.currentTimeMillis();
			}

		});
		table.setLayerIndex(2);
		addOneChild(table);
	}

	/**
	 * Builds a new bottom bar only when none exists or the status ordinal is past GAME_OVER;
	 * otherwise the existing bar stays.
	 */
	public void addBottomBar() {

		if (bottomBar == null
				|| GameManager.getInstance().getGameContext().getGameStatus()
						.ordinal() > GameStatus.GAME_OVER.ordinal()) {
			bottomBar = new BottomBar(mContext);
			bottomBar.setGameCount(2 * 6, 20);
			bottomBar.setResult(0, 0);

			LogWawa.d("lxl-->with=" + bottomBar.getWidth());
			// Centred horizontally at 13% of height, which is 93 px on a 720-px screen.
			bottomBar.setPosition((BaseGameActivity.screenWidth - bottomBar
					.getWidth()) / 2,
					(int) (BaseGameActivity.screenHeight * 0.13f));
			addOneChild(bottomBar);

		}
	}

	/**
	 * The first call creates the treasure icon near the bottom-left corner on the dialog layer;
	 * later calls ask the existing icon to rebuild its children.
	 */
	public void addTreasureTaskIcon() {
		if (treasureIcon == null) {
			treasureIcon = new TreasureIcon(mContext);
			treasureIcon.setPosition((int)(BaseGameActivity.screenWidth*0.01f),(int)(BaseGameActivity.screenHeight*0.98f));
			addOneDialogChild(treasureIcon);
		} else {
			treasureIcon.addChilds();
		}
	}
	public TreasureIcon treasureIcon;

	public void setBottomBarCash(int cash) {
	}

	public void setBottomBarResult(int score1 , int score2) {
		if (bottomBar != null) {
			bottomBar.setResult(score1, score2);
		}
	}

	/**
	 * Each call builds a new 45-second clock centred on screen at layer 51, hidden with alpha 0
	 * until startGame or resumeGame shows it.
	 */
	public void addClock() {
		LogWawa.i("添加闹钟");
		clock = new ClockChild(mContext);
		clock.setAntialias(true);
		clock.setTime(45 * 1000);
		clock.setTag("clock");
		clock.setLayerIndex(51);
		clock.setPosition(screenWidth / 2 - clock.getWidth() / 2, screenHeight
				/ 2 - clock.getHeigth() / 2);
		clock.setAlpha(0);

		addOneDialogChild(clock);
	}

	/**
	 * Plays the laizi roll, then flies the chosen card to the top and hands control back through
	 * runnable. The clock stays hidden and hasShowLaiMachine stays false until the roll finishes.
	 */
	public void showLaiziMachine(int laizi, final Runnable runnable) {
		this.hasShowLaiMachine = false;
		this.clock.setAlpha(0);
		final AutoRollChild mofa = new AutoRollChild(this);
		mofa.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		mofa.setLayerIndex(10000);
		mofa.setPosition(BaseGameActivity.screenWidth / 2 - mofa.getWidth() / 2,
				(int) (118 * getScaleYBase480()));
		final int number = laizi;
		// When the roll ends, a 0.4-scale card of value (4, number) appears at 42% of height and
		// is listed in gameChildList, and the roll is removed. A worker thread then moves the card
		// to (52% width, 1% height) over 200 ms. When that move ends, the card is removed and
		// mMenuListManager shows the laizi value.
		mofa.setPokerChild(number, new AutoRollChild.OnChooseLaiZiFinsh() {
			@Override
			public void onChooseLaiZiFinsh() {
				final PokerChild pc = new PokerChild(mContext);
				pc.setValue(4, number);
				pc.scale(0.4f, 0.4f);
				pc.setPosition(BaseGameActivity.screenWidth / 2
						- pc.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.42f));
				addOneChild(pc);
				pc.setAnimationListener(new WAnimationListener() {
					@Override
					public void animationStart(ChildObject child) {
					}

					@Override
					public void animationEnd(ChildObject child) {
						removeOneChild(child);
						mMenuListManager.addLaizi(number);
					}
				});
				gameChildList.add(pc);
				int newPokerNum = number;
				if (newPokerNum > 10) {
					newPokerNum = newPokerNum - 11;
				} else {
					newPokerNum = newPokerNum + 2;
				}

				if (mofa != null) {
					removeOneChild(mofa);
				}
				
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						pc.moveTo(pc.getPosition().x, pc.getPosition().y,(int) (BaseGameActivity.screenWidth * 0.52f),
							(int) (BaseGameActivity.screenHeight * 0.01f), 200);
					// Runs right after moveTo is issued, on this worker thread: showing the clock,
					// setting the flag, running the caller's runnable and showing the tip all
					// happen here, not on the thread that called showLaiziMachine.
					clock.setAlpha(255);

					hasShowLaiMachine = true;
					runnable.run();
					// The tip names the card through Poker.getNumStringValue and is shown only in
					// LORD_TYPE_LAIZI rooms.
					String text = String.format(getString(R.string.lazi_tip_current_state),
							Poker.getNumStringValue(number));
					if(MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI)
						AnimalManager.showToast(text);

					}
				}).start();
				
			}
		});
		addOneChild(mofa);
	}

	/**
	 * Shows the laizi value directly, without the roll.
	 */
	public void showLaizi(int laizi) {
		this.mMenuListManager.addLaizi(laizi);

	}

	ScoreBoard sb;

	/**
	 * Score board at the top centre, with both values starting from MainActivity.zoneMulti;
	 * setScoreValue updates it later.
	 */
	public void addScoreBoard() {
		sb = new ScoreBoard(mContext);

		sb.setResult(MainActivity.zoneMulti,MainActivity.zoneMulti);
		sb.setPosition(screenWidth / 2 - sb.getWidth() / 2, 0);

		addOneChild(sb);
	}

	/**
	 * Does nothing until addScoreBoard has created the board.
	 */
	public void setScoreValue(int lastDiZhu, int lastMultiple) {
		if (sb != null) {
			sb.setResult(lastDiZhu, lastMultiple);
			sb.notifyDataChange();
		}
	}

	/**
	 * Prepares the shared ming icon without adding it: scale 0.368, layer 20, tag "mingPai", right
	 * edge at half height, greyed by a saturation-0 color matrix. closeMingPaiIcon then keeps it
	 * hidden until openMingPaiIcon adds it.
	 */
	public void addMingPaiIcon() {
		mingpaiIcon.addBackground(GlobalSkins.getInstance(mContext)
				.getOneBitmap(BitmapPaths.game_icon_mingpai));
		mingpaiIcon.setLayerIndex(20);
		mingpaiIcon.setTag("mingPai");
		mingpaiIcon.scale(0.368f, 0.368f);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		mingpaiIcon.setColorFilter(cf);

		mingpaiIcon.setPosition(screenWidth - mingpaiIcon.getWidth(),
				(int) (screenHeight * 0.5f));

		closeMingPaiIcon();
	}

	/**
	 * Animates a prop thrown from fromSite to toSite. An icon flies while growing and then
	 * shrinking. On landing, a frame animation plays over the target seat, or centred on screen
	 * when toSite is 0, and then fades out.
	 */
	public void showNoSpeaking(final int fromSite, int toSite,
			int propId) {
		final ChildObject childani = new ChildObject(this);
		childani.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		childani.setAntialias(false);
		final AnimationSingleChild childendAnimal = new AnimationSingleChild(this);
		childendAnimal
				.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		childendAnimal.setLoop(false);
		childendAnimal.setAntialias(false);
		final ChildObject childZi = new ChildObject(this);
		childZi.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		childZi.setAntialias(false);
		int i = 0;
		int number = 0;
		// The price of the first prop in GamePropInfoList with this propFid becomes the number on
		// childZi; with no match it stays 0.
		for (i = 0; i < WaWaSystem.GamePropInfoList.size(); i++) {
			if (propId == WaWaSystem.GamePropInfoList.get(i).propFid) {
				number = WaWaSystem.GamePropInfoList.get(i).propPrice;
				break;
			}
		}
		// The price text is drawn by GameHelp.getNumPic and scaled to 0.4.
		childZi.addBackground(ImageCache.getScaleBitmap(GameHelp.getNumPic(mContext, number,
				R.drawable.gameover_infos_jianbean,
				R.drawable.gameover_infos_lossbeantxnumber, -1, null),
				0.4f));
		LogWawa.d("lxl-->=child=" + childani + ",  childendAnimal="
				+ childendAnimal);
		int fromX = 0, fromY = 0, toX = 0, toY = 0;
		int moveTime = 400;
		int closeTime = 0;
		// Each listed propId sets the flying icon and the landing strip. closeTime is how long the
		// landing animation plays before it fades, and the last frame is held 10000 ms so it stays
		// up until the fade. Any other propId leaves both without a bitmap and closeTime at 0.
		switch (propId) {
		case 10011104:
			childani.addBackgroundRes(R.drawable.icon_lxl_hua);
			if (toSite != 0) {
				childendAnimal.addBackgroundRes(R.drawable.animal_lxl_hua);
				childendAnimal.setRowAndCol(1, 5);
				childendAnimal.setPlayBoundary(0, 5, 0, 0);
				childendAnimal.setTimeArray(new int[] { 100, 100, 100, 100,
						10000 });
				// Centred over the target seat's man sprite through initFinalPositon.
				Point p = initFinalPositon(toSite, childendAnimal);
				childendAnimal.setPosition(p.x, p.y);
				closeTime=500;
			} else {
				childendAnimal.addBackgroundRes(R.drawable.animal_lxl_hua_big);
				childendAnimal.setRowAndCol(1, 9);
				childendAnimal.setPlayBoundary(0, 9, 0, 0);
				childendAnimal.setTimeArray(new int[] { 100, 100, 100, 100,
						100, 100, 100, 100, 10000 });
				childendAnimal.setPosition((BaseGameActivity.screenWidth - childendAnimal.getWidth()) / 2, (BaseGameActivity.screenHeight - childendAnimal
						.getHeigth()) / 2);
				closeTime=900;
			}
			break;
		case 10011105:
			childani.addBackgroundRes(R.drawable.icon_lxl_jidan);
			if (toSite != 0) {
				childendAnimal.addBackgroundRes(R.drawable.animal_lxl_jidan);
				childendAnimal.setRowAndCol(1, 2);
				childendAnimal.setPlayBoundary(0, 2, 0, 0);
				childendAnimal.setTimeArray(new int[] { 100, 10000 });
				Point p = initFinalPositon(toSite, childendAnimal);
				childendAnimal.setPosition(p.x, p.y);
				closeTime=200;
			} else {
				childendAnimal.addBackgroundRes(R.drawable.animal_lxl_jidan_big);
				childendAnimal.setRowAndCol(1, 4);
				childendAnimal.setPlayBoundary(0, 4, 0, 0);
				childendAnimal.setTimeArray(new int[] { 100, 100, 100, 10000 });
				childendAnimal.setPosition((BaseGameActivity.screenWidth - childendAnimal.getWidth()) / 2, (BaseGameActivity.screenHeight - childendAnimal
						.getHeigth()) / 2);
				closeTime=400;
			}

			break;
		case 10011108:
			childani.addBackgroundRes(R.drawable.icon_lxl_pijiu);
			if (toSite != 0) {
				childendAnimal.addBackgroundRes(R.drawable.animal_lxl_pijiu);
				childendAnimal.setRowAndCol(1, 5);
				childendAnimal.setPlayBoundary(0, 5, 0, 0);
				childendAnimal.setTimeArray(new int[] { 100, 100, 100, 100,
						10000 });
				Point p = initFinalPositon(toSite, childendAnimal);
				childendAnimal.setPosition(p.x, p.y);
				closeTime=500;
			} else {
				childendAnimal.addBackgroundRes(R.drawable.animal_lxl_pijiu_big);
				childendAnimal.setRowAndCol(1, 5);
				childendAnimal.setPlayBoundary(0, 5, 0, 0);
				childendAnimal.setTimeArray(new int[] { 100, 100, 100, 100,
						10000 });
				childendAnimal.setPosition((BaseGameActivity.screenWidth - childendAnimal.getWidth()) / 2, (BaseGameActivity.screenHeight - childendAnimal
						.getHeigth()) / 2);
				closeTime=500;
			}
			break;
		case 10011109:
			childani.addBackgroundRes(R.drawable.icon_lxl_banzhuan);
			if (toSite != 0) {
				childendAnimal.addBackgroundRes(R.drawable.animal_lxl_banzhuan);
				childendAnimal.setRowAndCol(1, 7);
				childendAnimal.setPlayBoundary(0, 7, 0, 0);
				childendAnimal.setTimeArray(new int[] { 100, 100, 100, 100,
						100, 100, 10000 });
				Point p = initFinalPositon(toSite, childendAnimal);
				childendAnimal.setPosition(p.x, p.y);
				closeTime=700;
			} else {
				childendAnimal
						.addBackgroundRes(R.drawable.animal_lxl_banzhuan_big);
				childendAnimal.setRowAndCol(1, 7);
				childendAnimal.setPlayBoundary(0, 7, 0, 0);
				childendAnimal.setTimeArray(new int[] { 100, 100, 100, 100,
						100, 100, 10000 });
				childendAnimal.setPosition((BaseGameActivity.screenWidth - childendAnimal.getWidth()) / 2, (BaseGameActivity.screenHeight - childendAnimal
						.getHeigth()) / 2);
				closeTime=700;
			}
			break;
		}
		// When the sender is seat 0, one owned prop of this kind is used up if the count is above
		// 0. Otherwise the price sprite rises 40 scaled units over 1 s and is then removed. Only
		// the first matching entry is looked at.
		if (fromSite == 0) {
			for (i = 0; i < WaWaSystem.GamePropInfoList.size(); i++) {
				if (WaWaSystem.GamePropInfoList.get(i).propFid == propId) {
					if (WaWaSystem.GamePropInfoList.get(i).propCount > 0) {
						WaWaSystem.GamePropInfoList.get(i).propCount--;
						break;
					} else {
						childZi.setPosition(
								(int) (33 * getScaleYBase480()),
								(int) (BaseGameActivity.screenHeight - 150 * getScaleYBase480()));
						childZi.setAnimationListener(new WAnimationListener() {

							@Override
							public void animationStart(ChildObject child) {

							}

							@Override
							public void animationEnd(ChildObject child) {
								removeOneChild(childZi);
							}
						});
						addOneChild(childZi);
						childZi.moveTo(
								childZi.getPosition().x,
								childZi.getPosition().y,
								childZi.getPosition().x,
								childZi.getPosition().y - (int) (40 * getScaleYBase480()),
								1000);
						break;
					}
				}
			}
		}

		// Seat positions: seat 0 left middle (2.1%, 45%), seat 1 top right (89%, 1.8%), seat 2 top
		// left (2.1%, 1.8%). Any other seat stays at (0, 0).
		switch (fromSite) {
		case 0:
			fromX = (int) (BaseGameActivity.screenWidth * 0.021f);
			fromY = (int) (BaseGameActivity.screenHeight * 0.45f);
			break;
		case 1:
			fromX = (int) (BaseGameActivity.screenWidth * 0.89f);
			fromY = (int) (BaseGameActivity.screenHeight * 0.018f);
			break;

		case 2:
			fromX = (int) (BaseGameActivity.screenWidth * 0.021f);
			fromY = (int) (BaseGameActivity.screenHeight * 0.018f);
			break;
		}
		// Flights to or from seat 1 take 600 ms instead of 400.
		if (fromSite == 1 || toSite == 1) {
			moveTime = 600;
		}
		switch (toSite) {
		case 0:
			// When the target is seat 0, the icon lands at the screen centre, offset by half its
			// size.
			toX = (int) (BaseGameActivity.screenWidth * 0.5f - childani.getWidth() / 2);
			toY = (int) (BaseGameActivity.screenHeight * 0.5f - childani
					.getHeigth() / 2);
			break;
		case 1:
			toX = (int) (BaseGameActivity.screenWidth * 0.89f);
			toY = (int) (BaseGameActivity.screenHeight * 0.018f);
			break;

		case 2:
			toX = (int) (BaseGameActivity.screenWidth * 0.021f);
			toY = (int) (BaseGameActivity.screenHeight * 0.018f);
			break;
		}
		childani.setPosition(fromX, fromY);
		// The flight has two halves of scaleTime each: first to the midpoint while scaling from 1
		// to 1.5, then to the target while scaling back. On 1280x720, seat 1 to seat 2 runs (1139,
		// 12) to (582, 12) to (26, 12), 300 ms each.
		final int scaleTime = moveTime / 2;
		final int ltoX = toX;
		final int ltoY = toY;
		final int ct = closeTime;
		childani.moveTo(childani.getPosition().x, childani.getPosition().y,
				(toX + fromX) / 2, (toY + fromY) / 2, scaleTime);
		childani.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {
				// scaleTo starts together with the move and has the same duration.
				child.scaleTo(1, 1, 1.5f, 1.5f, scaleTime);

			}

			@Override
			public void animationEnd(ChildObject child) {
				childani.moveTo(child.getPosition().x, child.getPosition().y,
						ltoX, ltoY, scaleTime);
				childani.setAnimationListener(new WAnimationListener() {

					@Override
					public void animationStart(ChildObject child) {
						childani.scaleTo(1.5f, 1.5f, 1f, 1f, scaleTime);
					}

					@Override
					public void animationEnd(ChildObject child) {
						// On landing the listener is dropped before the icon is removed, and the
						// landing strip starts. After ct ms on the main handler it fades from 255
						// to 0 over 400 ms and is then removed.
						childani.setAnimationListener(null);
						removeOneChild(childani);
						addOneChild(childendAnimal);

						childendAnimal.start();
						WaWaSystem.mainhandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								childendAnimal.alphaTo(255, 0, 400);
								childendAnimal.setAnimationListener(new WAnimationListener() {
									
									@Override
									public void animationStart(ChildObject child) {
										
									}
									
									@Override
									public void animationEnd(ChildObject child) {
										childendAnimal.setAnimationListener(null);
										removeOneChild(childendAnimal);
									}
								});

								
							}
						}, ct);

					}

				});

			}

		});
		addOneChild(childani);
	}

	/**
	 * Centres ch over the man sprite of toSite: a man at (1100, 10) sized 120x150 and ch sized
	 * 80x80 give (1120, 45). Returns (0, 0) when manBox is null or has no entry for toSite.
	 */
	private Point initFinalPositon(int toSite, ChildObject ch) {
		int px = 0, py = 0;
		if (ManManager.manBox != null && ManManager.manBox.size() > toSite) {
			ChildObject object = ManManager.manBox.get(toSite);
			px = object.getPosition().x + (object.getWidth() - ch.getWidth()) / 2;
			py = object.getPosition().y + (object.getHeigth() - ch.getHeigth()) / 2;
		}
		return new Point(px, py);
	}

	ChildObject littleIcon;

	/**
	 * Puts the little icon at the seat's base point plus 8.5% of height (61 px on 720) and lists
	 * it in gameChildList so clearOldGameChilds removes it. An unknown seat leaves it at x 0 and
	 * that height.
	 */
	public void showNoSpeakIcon(int toSite) {
		int pX = 0;
		int pY = 0;
		switch (toSite) {
		case 0:
			pX = (int) (BaseGameActivity.screenWidth * 0.021f);
			pY = (int) (BaseGameActivity.screenHeight * 0.45f);
			break;
		case 1:
			pX = (int) (BaseGameActivity.screenWidth * 0.89f);
			pY = (int) (BaseGameActivity.screenHeight * 0.018f);

			break;

		case 2:
			pX = (int) (BaseGameActivity.screenWidth * 0.021f);
			pY = (int) (BaseGameActivity.screenHeight * 0.018f);
			break;
		}
		littleIcon = new ChildObject(this);
		littleIcon.addBackgroundRes(R.drawable.game_littleicon);
		littleIcon.setPosition(pX, (int) (BaseGameActivity.screenHeight * 0.085f) + pY);
		gameChildList.add(littleIcon);
		addOneChild(littleIcon);
	}

	/**
	 * Seat 0 gets a new little ming icon aligned to the top-right of its man sprite, listed in
	 * gameChildList; if that sprite is null it falls back to (8.5% width, 40% height). Seats 1 and
	 * 2 reuse mingpaiIcon: it is moved, and its grey filter is replaced by an identity scale
	 * matrix so it shows in full colour. It then becomes visible and clickable.
	 */
	public void openMingPaiIcon(int site) {
		switch (site) {
		case 0:
			littleMingIcon = new ChildObject(this);
			littleMingIcon.addBackgroundRes(R.drawable.little_ming_icon);
			ChildObject object = ManManager.manBox.get(site);
			float width = BaseGameActivity.screenWidth * 0.085f;
			float high = BaseGameActivity.screenHeight * 0.4f;
			if (object != null) {
				width = object.getPosition().x + object.getWidth() - littleMingIcon.getWidth();
				high = object.getPosition().y;
			}
			littleMingIcon.setPosition((int) width, (int) high);
			gameChildList.add(littleMingIcon);
			addOneChild(littleMingIcon);
			break;
		case 1:
			// For seat 1 the icon's right edge goes to 88% of width, at 2% of height.
			mingpaiIcon.setPosition((int) (BaseGameActivity.screenWidth * 0.88
					- mingpaiIcon.getWidth()), (int) (BaseGameActivity.screenHeight * 0.02));
			ColorMatrix cm = new ColorMatrix();
			cm.setScale(1, 1, 1, 1);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			mingpaiIcon.setColorFilter(cf);
			mingpaiIcon.setChildChickDownListener(this);
			mingpaiIcon.setAlpha(255);
			mingpaiIcon.setClickable(true);
			addOneChild(mingpaiIcon);
			break;
		case 2:
			mingpaiIcon.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.13),
					(int) (BaseGameActivity.screenHeight * 0.02));
			ColorMatrix cm2 = new ColorMatrix();
			cm2.setScale(1, 1, 1, 1);
			ColorMatrixColorFilter cf2 = new ColorMatrixColorFilter(cm2);
			mingpaiIcon.setColorFilter(cf2);
			mingpaiIcon.setChildChickDownListener(this);
			mingpaiIcon.setAlpha(255);
			mingpaiIcon.setClickable(true);
			addOneChild(mingpaiIcon);
			break;
		}

	}

	public void closeMingPaiIcon() {
		if (mingpaiIcon != null) {
			mingpaiIcon.setAlpha(0);
			mingpaiIcon.setClickable(false);
		}

	}

	/**
	 * Dispatches by tag. "mingPai" opens the window of mPokerManager's ming pokers when there are
	 * any, but in LORD_TYPE_LAIZI rooms only after the laizi roll has finished. "pokertype" opens
	 * PokerTypeDialog only when not loading.
	 */
	@Override
	public void childClickDown(ChildObject childObject) {
		LogWawa.i(childObject.getTag());
		if (childObject.getTag() != null) {
			if (childObject.getTag().equals("mingPai")) {
				if (MainActivity.lordType == LordKnowledge.LORD_TYPE_LAIZI
						&& !this.hasShowLaiziMachine()) {
					return;
				}
				if (mPokerManager.getMingPaiPokers().size() > 0) {
					mPokerManager.showPokerWindow(
							mPokerManager.getMingPaiPokers(), null);
				}
			} else if (childObject.getTag().equals("pokertype")) {
				if (!isLoading) {
					new PokerTypeDialog(this).showDialog();
				}
			}
		}
	}

	/**
	 * Opens the dialog without the isLoading check that childClickDown applies.
	 */
	public void showTypeDialog() {
		new PokerTypeDialog(this).showDialog();
	}

	@Override
	public void childClickUp(ChildObject childObject) {
		super.childClickUp(childObject);
		Object tag = childObject.getTag();
		// Releasing any tagged child other than "poker" cancels the poker selection; untagged
		// children leave it alone.
		if (tag != null && !tag.equals("poker")) {
			mPokerManager.cancleChoose();
		}

	}

	@Override
	public void clickMove(ChildObject childObject) {

	}

	@Override
	protected void addChildsWithLocalityBitmap() {

	}
	@Override
	public void itemClick(ChildObject child, int position, long id) {
		Object tag = child.getTag();
		LogWawa.i(tag);
		if (tag != null && tag.equals("menu_List")) {
		}
	}

	/**
	 * Plays a bubble over a list item. It grows in 400 ms from scale 1 to s, the item width
	 * divided by the bubble width. It then splits into two half-size bubbles that run to the
	 * list's left and right edges and are removed.
	 */
	public void showListItemClickEffect(LSListChildBox ls, int position) {
		final Point p = ls.getItemChild(position).getPosition();
		final ChildObject bubble = new ChildObject(mContext);
		bubble.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
				"images/bubble.png"));
		bubble.setPosition(p.x, p.y);
		final float s = ls.getItemChild(position).getWidth() * 1f
				/ bubble.getWidth();
		addOneChild(bubble);
		bubble.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {

			}

			@Override
			public void animationEnd(ChildObject child) {
				removeOneChild(bubble);
				final ChildObject b1 = new ChildObject(mContext);
				b1.addBackground(GlobalSkins.getInstance(mContext)
						.getOneBitmap("images/bubble.png"));
				b1.setPosition(p.x, p.y);
				b1.scale(s / 2, s / 2);
				addOneChild(b1);
				b1.setAnimationListener(new WAnimationListener() {

					@Override
					public void animationStart(ChildObject child) {

					}

					@Override
					public void animationEnd(ChildObject child) {
						removeOneChild(b1);
					}
				});
				// The duration is 3 ms per pixel of distance, divided by the default X scale: an
				// item at x 300, a list at 100 and scale 1.5 give 200 * 3 / 1.5 = 400 ms. The y is
				// the item's y plus half the list height.
				b1.moveTo(p.x, p.y + ls.getHeigth() / 2 - b1.getHeigth() / 2,
						ls.getPosition().x, p.y + ls.getHeigth() / 2
								- b1.getHeigth() / 2,
						(int) ((p.x - ls.getPosition().x) * 3 / BaseGameActivity
								.getDefaultScaleX()));
				final ChildObject b2 = new ChildObject(mContext);
				b2.addBackground(GlobalSkins.getInstance(mContext)
						.getOneBitmap("images/bubble.png"));
				b2.setPosition(p.x, p.y);
				b2.scale(s / 2, s / 2);
				addOneChild(b2);
				b2.setAnimationListener(new WAnimationListener() {

					@Override
					public void animationStart(ChildObject child) {

					}

					@Override
					public void animationEnd(ChildObject child) {
						removeOneChild(b2);
					}
				});
				// The same for the right edge: a list 600 px wide gives (700 - 300) * 3 / 1.5 =
				// 800 ms.
				b2.moveTo(p.x, p.y + ls.getHeigth() / 2 - b2.getHeigth() / 2,
						ls.getPosition().x + ls.getWidth(), p.y
								+ ls.getHeigth() / 2 - b2.getHeigth() / 2,
						(int) ((ls.getPosition().x + ls.getWidth() - p.x) * 3 / BaseGameActivity
								.getDefaultScaleX()));
			}
		});
		bubble.scaleTo(1f, 1f, s, s, 400);
	}
	/**
	 * Opens a ChatWindow of the given type only when the current activity is MainActivity; isChat
	 * is not read.
	 */
	public void showChatWindow(boolean isChat, int type) {
		if (WaWaSystem.getActivity() instanceof MainActivity) {
			ChatWindow chatWindow = new ChatWindow(WaWaSystem.getActivity(), type);
			GameManager.getInstance().handleShowWindow(chatWindow);

		}
	}
	/**
	 * removeLoadingView closes it when it is set.
	 */
	SimpleWindow exit_window;

	/**
	 * Asks before leaving. The left button sends the leave message and, one second later on a
	 * worker thread, finishes the current activity if it is a MainActivity. The right button only
	 * closes the dialog. Both buttons use images with empty text.
	 */
	public void showExitWindow() {
		SimpleDialog exitDig = new SimpleDialog(this,  getString(R.string.ID_GameMenu_26));
		exitDig.setOnleftClick(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				GameManager.getInstance().sendLeaveGame();

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (WaWaSystem.getInstance().getActivity() instanceof MainActivity) {
							WaWaSystem.getInstance().getActivity().finish();
						}
					}
				}).start();
				UMengManager.getInstance().onEvent("game_exit_game_sure");
			}

		});
		exitDig.setOnrightClick(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				exitDig.dissmiss();
				UMengManager.getInstance().onEvent("game_exit_game_cancel");
			}

		});
		((TextView) exitDig.getButton(SimpleDialog.TYPE_Right))
				.setBackgroundDrawable(mImageChache.getDrawable(mContext,
						R.drawable.quitgame_goon));
		((TextView) exitDig.getButton(SimpleDialog.TYPE_Left))
				.setBackgroundDrawable(mImageChache.getDrawable(mContext,
						R.drawable.quitgame_leave));
		exitDig.setRighttext("");
		exitDig.setLefttext("");
		exitDig.setTipsGravity(Gravity.CENTER);
		exitDig.showDialog();
	}

	/**
	 * Shared counts per getPokerNum value from 0 to 14. getJipai fills it from getSelfNext1Pokers
	 * and getSelfNext2Pokers, and the panel shows it in reverse.
	 */
	public static int[] jipai = new int[15];

	ArrayList<SimpleTextChild> pai;

	/**
	 * The current buy dialog, kept so its close and buy handlers can dismiss it.
	 */
	SimpleDialog simpleDialog;
	/**
	 * Set once a jipai prop request is sent from the notice. showjpNotice does nothing while it is
	 * true, and addJipaiPanel resets it.
	 */
	public static boolean isJpSend = false;

	/**
	 * 添加记牌器背景
	 */
	public void addJipaiPanel() {
		// Opening the panel clears the sent flag, so a later notice can be shown again.
		if (isJpSend) {
			isJpSend = false;
		}
		// The panel sits bottom-centre on the dialog layer at layer 20, with 15 count texts laid
		// over it.
		jipaiPanel = new ChildObject(mContext);
		jipaiPanel.addBackgroundRes(R.drawable.jipaiqi);
		jipaiPanel.setAntialias(true);
		jipaiPanel.setLayerIndex(20);

		jipaiPanel.setPosition((BaseGameActivity.screenWidth - jipaiPanel
						.getWidth()) / 2,
				(BaseGameActivity.screenHeight - jipaiPanel.getHeigth()));
		addOneDialogChild(jipaiPanel);

		pai = new ArrayList<SimpleTextChild>();
		for (int i = 0; i < 15; i++) {
			SimpleTextChild txtTitle = new SimpleTextChild(mContext);
			// Reversed order: the leftmost text shows jipai[14] and the rightmost shows jipai[0].
			txtTitle.setText("" + jipai[14 - i]);
			txtTitle.getPaint().setColor(-1);
			txtTitle.getPaint().setTextSize(18 * getScaleYBase480());
			txtTitle.setBorder((int) (0.8f * getScaleYBase480()), -1);
			// Columns step width/15 across 11/12 of the panel, plus an offset of 27 scaled units
			// (21 on screens taller than 1080 px). A panel 660 wide at x 310 with scale 1 gives
			// width 605 and step 40, so column 0 is at 310 + 40 + 27 = 377.
			int width = jipaiPanel.getWidth() * 11 / 12;
			if (WaWaSystem.screenHeight<=1080){
				txtTitle.setPosition(
						(int) (jipaiPanel.getPosition().x + width / 15 + i
								* width / 15 + 27 * getScaleYBase480()),
						(int) (jipaiPanel.getPosition().y
								+ jipaiPanel.getHeigth() / 2 + txtTitle
								.getHeigth() + 3 * getScaleYBase480()));
			}else {
				txtTitle.setPosition(
						(int) (jipaiPanel.getPosition().x + width / 15 + i
								* width / 15 + 21 * getScaleYBase480()),
						jipaiPanel.getPosition().y
								+ jipaiPanel.getHeigth() / 2 + txtTitle
								.getHeigth());
			}

			addOneDialogChild(txtTitle);
			pai.add(txtTitle);
		}

	}
	
	
	/**
	 * 绘制记牌器按钮
	 */
	ChildObject jipaiIcon;
	/**
	 * jp caches the jipai prop info; each icon click refreshes it from GamePropInfoList.
	 */
	GamePropInfo jp;
	ChildObject jpBg;
	SimpleTextChild jpNumber;
	SpreadChild jpNotice;
	/**
	 * Builds the jipai icon at the bottom-left once, until moveJipaiPanel clears jipaiIcon. jp
	 * becomes the last GamePropInfoList entry with propFid 10011107, or an empty GamePropInfo when
	 * none matches.
	 */
	public void addjipaiIcon() {
		if (jipaiIcon == null) {
			jp = new GamePropInfo();
			jipaiIcon = new ChildObject(mContext);
			jipaiIcon.addBackgroundRes(R.drawable.room_cardnote);
			jipaiIcon.setPosition((int) (BaseGameActivity.screenWidth * 0.01f),
					(int) (BaseGameActivity.screenHeight * 0.99f - jipaiIcon
							.getHeigth()));

			for (int i = 0; i < WaWaSystem.GamePropInfoList.size(); i++) {
				if (WaWaSystem.GamePropInfoList.get(i).propFid == 10011107) {
					jp = WaWaSystem.GamePropInfoList.get(i);
				}
			}
			jipaiIcon.setChildChickDownListener(new WClickDownListener() {

				@Override
				public void childClickDown(ChildObject childObject) {
					LogWawa.i("jipai0");
					int i = 0;
					for (i = 0; i < WaWaSystem.GamePropInfoList.size(); i++) {
						if (WaWaSystem.GamePropInfoList.get(i).propFid == 10011107) {
							jp = WaWaSystem.GamePropInfoList.get(i);
						}
					}
					// Clicks count only while the status ordinal lies strictly between
					// QIANG_DI_ZHU and GAME_OVER.
					if (GameManager.getInstance().getGameContext().getGameStatus()
							.ordinal() <= GameStatus.QIANG_DI_ZHU.ordinal()
							|| GameManager.getInstance().getGameContext()
									.getGameStatus().ordinal() >= GameStatus.GAME_OVER
									.ordinal()) {
						return;
					}

					// Once the prop is in use, the icon toggles the panel. Otherwise it folds an
					// open notice, or offers a notice: type 1 to use an owned prop, type 2 to buy
					// one.
					if (isUsedjipai) {
						if (jipaiPanel == null) {
							LogWawa.i("jipai1");
							showJPQ();
						} else {
							LogWawa.i("jipai2");
							removeOneDialogChild(jipaiPanel);
							jipaiPanel = null;
							if (pai.size() != 0) {
								for (i = 0; i < 15; i++) {
									if(pai.get(i) != null) {
										removeOneDialogChild(pai.get(i));
									}
								}
							}
						}
					} else {
						if (jpNotice != null && jpNotice.getWidth() > 0) {
							LogWawa.i("jipai3");
							jpNotice.spreadto(jpNotice.getWidth(), 0, 300);
						} else {
							if (jp.propCount > 0) {
								LogWawa.i("jipai4");
								showjpNotice(jp,1);
							} else if (jp.propCount <= 0) {
								LogWawa.i("jipai5");
								showjpNotice(jp,2);
							}
						}
					}
				}
			});

			jipaiIcon.setLayerIndex(900);
			addOneDialogChild(jipaiIcon);

			// A count badge is shown only when the player owns at least one; counts above 99 show
			// "!".
			if (jp.propCount > 0) {
				int textSize_n = (int) (BaseGameActivity.screenHeight * 0.04f);
				int textColor_n = -1;
				Paint paint_n = new Paint();
				paint_n.setColor(textColor_n);
				paint_n.setTextSize(textSize_n);

				if (jpBg == null) {
					jpBg = new ChildObject(mContext);
					jpBg.setLayerIndex(900);
					jpBg.addBackgroundRes(R.drawable.number_pro);
					jpBg.setPosition(0, BaseGameActivity.screenHeight
							- jpBg.getHeigth());
					addOneDialogChild(jpBg);
				}
				if (jpNumber == null) {
					jpNumber = new SimpleTextChild(mContext);
					if (jp.propCount > 99) {
						jpNumber.setText("!");
					} else {
						jpNumber.setText(jp.propCount + "");
					}
					jpNumber.setPaint(paint_n);
					jpBg.setLayerIndex(900);
					// y centres the text on a badge line pushed 3.5% of height lower. With height
					// 720, badge 40 and text 28: (int)(745.2 - 40 + 20 - 14) = 711.
					jpNumber.setPosition(
							jpBg.getWidth() / 2 - jpNumber.getWidth() / 2,
							(int) (BaseGameActivity.screenHeight * 1.035f
									- jpBg.getHeigth() + jpBg.getHeigth() / 2 - jpNumber
									.getHeigth() / 2));
					addOneDialogChild(jpNumber);
				}
			}
		}
	}

	/**
	 * Makes sure the badge background and number exist, then syncs them with GamePropInfoList. A
	 * count of 0 removes both; any other count sets the text ("!" above 99) and recentres it on
	 * the badge.
	 */
	public void updateJpq() {
		if (jpBg == null) {
			jpBg = new ChildObject(mContext);
			jpBg.setLayerIndex(900);
			jpBg.addBackgroundRes(R.drawable.number_pro);
			jpBg.setPosition(0, BaseGameActivity.screenHeight
					- jpBg.getHeigth());
			addOneDialogChild(jpBg);
		}
		if (jpNumber == null) {
			int textSize_n = (int) (BaseGameActivity.screenHeight * 0.04f);
			int textColor_n = -1;
			Paint paint_n = new Paint();
			paint_n.setColor(textColor_n);
			paint_n.setTextSize(textSize_n);
			jpNumber = new SimpleTextChild(mContext);
			jpNumber.setText(jp.propCount + "");
			jpNumber.setPaint(paint_n);
			jpBg.setLayerIndex(900);
			jpNumber.setPosition(
					jpBg.getWidth() / 2 - jpNumber.getWidth() / 2,
					(int) (BaseGameActivity.screenHeight * 1.035f
							- jpBg.getHeigth() + jpBg.getHeigth() / 2 - jpNumber
							.getHeigth() / 2));
			addOneDialogChild(jpNumber);
		}
		for (int j = 0; j < WaWaSystem.GamePropInfoList.size(); j++) {
			if (WaWaSystem.GamePropInfoList.get(j).propFid == 10011107) {
				LogWawa.i("wrsc//==1"+WaWaSystem.GamePropInfoList.get(j).propCount);
				if (WaWaSystem.GamePropInfoList.get(j).propCount == 0) {
					if (jpBg != null) {
						removeOneDialogChild(jpBg);
						jpBg = null;
					}
					if (jpNumber != null) {
						removeOneDialogChild(jpNumber);
						jpNumber = null;
					}
					continue;
				}
				//判断如果是大于两位数量做处理
				if (WaWaSystem.GamePropInfoList.get(j).propCount > 99) {
					jpNumber.setText("!");
				} else {
					jpNumber.setText(WaWaSystem.GamePropInfoList.get(j).propCount + "");
				}
				jpNumber.setPosition(
						jpBg.getPosition().x + jpBg.getWidth() / 2
								- jpNumber.getWidth() / 2,
						(int) (BaseGameActivity.screenHeight * 1.035f
								- jpBg.getHeigth() + jpBg.getHeigth() / 2 - jpNumber
								.getHeigth() / 2));
			}
		}
	}

	ChildObject jipaiPanel;

	/**
	 * Recomputes the counts, then toggles. An open panel is removed by moveJipaiPanel, which also
	 * takes down the icon, badge and notice; otherwise a new panel is built.
	 */
	public void showJPQ() {
		getJipai();
		if (jipaiPanel != null) {
			moveJipaiPanel();
		} else {
			addJipaiPanel();
		}

	}

	/**
	 * While the panel is open, rewrites the 15 texts from jipai in the same reversed order as
	 * addJipaiPanel.
	 */
	public void refreshJipaiPanel() {
		if(jipaiPanel != null) {
			for (int i = 0; i < 15; i++) {
				pai.get(i).setText(jipai[14 - i]+"");
			}
		}
	}

	/**
	 * Static. When true, the icon toggles the panel instead of offering the prop;
	 * clearOldGameChilds sets it false.
	 */
	public static boolean isUsedjipai = false;

	/**
	 * Removes every jipai sprite from the dialog layer and nulls the references, so addjipaiIcon
	 * and addJipaiPanel build fresh ones next time. The text list keeps its entries.
	 */
	public void moveJipaiPanel() {

		if (jipaiPanel != null) {
			removeOneDialogChild(jipaiPanel);
			jipaiPanel = null;
		}
		if (jipaiIcon != null) {
			removeOneDialogChild(jipaiIcon);
			jipaiIcon = null;
		}
		if (jpNumber != null) {
			removeOneDialogChild(jpNumber);
			jpNumber = null;
		}
		if (jpBg != null) {
			removeOneDialogChild(jpBg);
			jpBg = null;
		}
		if (jpNotice != null) {
			removeOneDialogChild(jpNotice);
			jpNotice = null;
		}
		if (pai!=null && pai.size() != 0) {
			for (int i = 0; i < pai.size(); i++) {
				if(pai.get(i) != null) {
					removeOneDialogChild(pai.get(i));
				}
			}
		}

	}

	/**
	 * 获得计算结果
	 */
	public int[] getJipai() {
		// Zeroes the shared array, then counts the pokers from getSelfNext1Pokers and
		// getSelfNext2Pokers by getPokerNum; a value outside 0..14 throws. Two cards of number 3
		// in the first list and one in the second give jipai[3] = 3.
		for (int i = 0; i < 15; i++) {
			jipai[i] = 0;
		}
		List<Poker> selfNext1Pokers = GameManager.getInstance().getGameContext()
				.getSelfNext1Pokers();
		List<Poker> selfNext2Pokers = GameManager.getInstance().getGameContext()
				.getSelfNext2Pokers();
		for (int i = 0; i < selfNext1Pokers.size(); i++) {
			jipai[selfNext1Pokers.get(i).getPokerNum()]++;
		}
		for (int i = 0; i < selfNext2Pokers.size(); i++) {
			jipai[selfNext2Pokers.get(i).getPokerNum()]++;
		}
		return jipai;
	}

	/**
	 * 购买弹框
	 * 
	 * @param p
	 */
	public void showBuyDialog(final GamePropInfo p, final int userid,
			final int type) {
		// Builds the prop dialog. Type 1 shows the owned count and the use button and sends the
		// request with price 0. Other types show the price and the charge button and send
		// propPrice. Once the status has reached SHOW_REMAIN_POKER, purchases are refused with a
		// toast.
		simpleDialog = new SimpleDialog(GameManager.mainActivity, R.layout.game_property_exchange
				, new SimpleDialog.InitOtherView() {
					@Override
					public void initOtherView(View view, ImageCache imageCache) {
						ImageCache mImageCache = ImageCache.create(mContext);
						view.findViewById(R.id.img_btnClose).setBackgroundDrawable(
								mImageCache.getDrawable(mContext, R.drawable.dialog_close_btn));
						view.findViewById(R.id.property_exchange_bg1).setBackgroundDrawable(
								mImageCache.getDrawable(mContext, R.drawable.get_pro2_bg));
						view.findViewById(R.id.img_btnClose).setOnClickListener(
								new ListenerUtil.OnClickListener() {

									@Override
									public void onClickSingle(View v) {
										simpleDialog.dissmiss();
									}
								});
						TextView title = (TextView) view
								.findViewById(R.id.property_exchange_tvTitle);
						if (type == 1) {
							title.setText(R.string.game_pro_title1);
						} else {
							title.setText(R.string.game_pro_title);
						}

						ImageView surebuy = (ImageView) view
								.findViewById(R.id.property_exchange_btn);
						if (type == 1) {
							surebuy.setBackgroundResource(R.drawable.jipai_buy);
						} else {
							surebuy.setBackgroundResource(R.drawable.charge_btn_bg);
						}
						((ImageView) view.findViewById(R.id.property_exchange_img))
								.setImageResource(R.drawable.room_card);
						((ImageView) view.findViewById(R.id.property_exchange_img))
								.setBackgroundDrawable(mImageCache.getDrawable(mContext,
										R.drawable.game_beans_bg));
						((TextView) view.findViewById(R.id.property_exchange_name))
								.setText(WaWaSystem.getString(R.string.manchild_prop)
										+ p.propName);
						if (type == 1) {
							((TextView) view
									.findViewById(R.id.property_exchange_termofvalidity))
									.setText(WaWaSystem.getString(R.string.manchild_count)
											+ p.propCount
											+ WaWaSystem.getString(R.string.manchild_num));
						} else {
							((TextView) view
									.findViewById(R.id.property_exchange_termofvalidity))
									.setText(WaWaSystem.getString(R.string.manchild_price)
											+ p.propPrice
											+ WaWaSystem.getString(R.string.manchild_bean));
						}
						((TextView) view.findViewById(R.id.property_exchange_price))
								.setText(WaWaSystem.getString(R.string.manchild_validity)
										+ p.propDate);
						((TextView) view.findViewById(R.id.property_exchange_desc))
								.setText(WaWaSystem.getString(R.string.manchild_explain)
										+ p.propDesc);
						surebuy.setOnClickListener(new ListenerUtil.OnClickListener() {
							@Override
							public void onClickSingle(View v) {
								if (GameManager.getInstance().getGameContext()
										.getGameStatus().ordinal() >= GameStatus.SHOW_REMAIN_POKER
										.ordinal()) {
									Toast.makeText(mContext, R.string.no_play, 2000).show();
									return;
								} else {
									if (type == 1) {
										MessageSender.sendPropRequest(p.propId, 0, 1, userid);
									} else {
										MessageSender.sendPropRequest(p.propId, p.propPrice,
												1, userid);
									}
									simpleDialog.dissmiss();
								}
							}
						});
					}
				}
		);
		simpleDialog.showDialog();
	}

	/**
	 * Tear-down order: kill the clock, unregister the receivers, remove the poker-type and
	 * treasure icons, notify ImageFactory and recycle the image cache. isLoading is then set false
	 * so a pending loading blink thread stops re-arming, and only after that is super called.
	 */
	@Override
	protected void onDestroy() {
		if(clock != null) {
			clock.kill();
		}
		removeTitleBarChild();
		if (pokeyTypeObj != null) {
			removeOneChild(pokeyTypeObj);
		}
		if(treasureIcon != null) {
			removeOneDialogChild(treasureIcon);
		}
		ImageFactory.notifyDestroy(this);
		if (mImageChache != null) {
			mImageChache.recycle();
		}
		mImageChache = null;
		isLoading = false;
		super.onDestroy();
	}

	@Override
	public void addOneChild(ChildObject obj) {
		super.addOneChild(obj);
	}

	/**
	 * Shows the jipai notice strip to the right of the icon. The jp_bg bitmap, scaled by
	 * screenHeightScale, is copied into a new ARGB_8888 bitmap and the text is drawn on it; the
	 * strip then spreads open over 300 ms. jipaiIcon must already exist. Nothing happens once a
	 * request has been sent.
	 */
	public void showjpNotice(final GamePropInfo p, final int type) {
		if (isJpSend) {
			return;
		}
		if (jpNotice == null) {
			jpNotice = new SpreadChild(mContext);
		} else {
			removeOneDialogChild(jpNotice);
		}
		jpNotice.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		Paint paint_new = new Paint();
		paint_new.setColor(-1);
		paint_new.setTextSize(WaWaSystem.screenHeightScale * 22);
		paint_new.setUnderlineText(true);
		Bitmap tbp = ImageCache.getScaleBitmap(LBitmapUtil.decodeResource(
				mContext, R.drawable.jp_bg), WaWaSystem.screenHeightScale);
		Bitmap ttbp = Bitmap.createBitmap(tbp.getWidth(), tbp.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(ttbp);
		cv.drawBitmap(tbp, 0, 0, null);

		// Type 1 draws the use text. Type 2 draws the buy text with any "300" replaced by the
		// price, or by 100 when p is null.
		if (type==1){
			cv.drawText(
					WaWaSystem.getString(R.string.jipai_play),
					BaseGameActivity.screenWidth * 0.04f, BaseGameActivity.screenHeight * 0.08f,
					paint_new);
		}else if (type==2){
			int price = 100;
			if (p==null){
				price =100;
			}else{
				price = p.propPrice;
			}
			paint_new.setTextSize(WaWaSystem.screenHeightScale * 18);
			cv.drawText(
					WaWaSystem.getString(R.string.jipai_buy).replace("300",price+""),
					WaWaSystem.screenHeightScale * 8, BaseGameActivity.screenHeight * 0.08f,
					paint_new);
		}
		jpNotice.clearBackgroud();
		jpNotice.addBackground(ttbp);
		jpNotice.setPosition(jipaiIcon.getWidth(), BaseGameActivity.screenHeight
				- jipaiIcon.getHeigth());
		jpNotice.spreadto(0, tbp.getWidth(), 300);
		jpNotice.setLayerIndex(900);
		width = tbp.getWidth();
		jpNotice.setChildChickDownListener(new WClickDownListener() {

			@Override
			public void childClickDown(ChildObject childObject) {
				// A click sends the prop request only inside the QIANG_DI_ZHU..GAME_OVER window,
				// with price 0 for type 1 and propPrice for type 2. It then spreads the strip back
				// from its width to 0 and sets isJpSend. The event is logged on every click.
				if (type==1){
					if (GameManager.getInstance().getGameContext().getGameStatus()
							.ordinal() > GameStatus.QIANG_DI_ZHU.ordinal()
							&& GameManager.getInstance().getGameContext()
							.getGameStatus().ordinal() < GameStatus.GAME_OVER
							.ordinal()) {
						MessageSender.sendPropRequest(p.propId, 0, 1,
								GameManager.getInstance().getGameContext().getSelfUserId());
						jpNotice.spreadto(jpNotice.getWidth(), 0, 300);
						isJpSend = true;
					}
				}else if (type==2){
					if (GameManager.getInstance().getGameContext().getGameStatus()
							.ordinal() > GameStatus.QIANG_DI_ZHU.ordinal()
							&& GameManager.getInstance().getGameContext()
							.getGameStatus().ordinal() < GameStatus.GAME_OVER
							.ordinal()) {
						MessageSender.sendPropRequest(p.propId, p.propPrice, 1,
								GameManager.getInstance().getGameContext().getSelfUserId());
						jpNotice.spreadto(jpNotice.getWidth(), 0, 300);
						isJpSend = true;
					}
				}

				UMengManager.getInstance().onEvent("prop_jipaiqi");
			}
		});
		addOneDialogChild(jpNotice);

	}

	/**
	 * False until startGame sets it; it gates addTable's double tap.
	 */
	private boolean isclickblepoker = false;

	public boolean isWaitContinue() {
		return isWaitContinue;
	}

	@Override
	public void LTouchEvent(MotionEvent event) {
		super.LTouchEvent(event);
		// After the base handling, every ACTION_UP is passed to mPokerManager.childClickUp with
		// null as the child.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (mPokerManager != null) {
				mPokerManager.childClickUp(null);
			}
		}
	}

}
