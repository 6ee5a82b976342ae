/*
 * Hosts a card-game table screen on the BasePokerActivity framework and keeps session parameters
 * in static fields that the receiver and other code read. onCreate registers the screen-lock
 * receiver, requests prop data and hooks the first-recharge icon. initialize then parses the
 * launch intent, builds GameManager and the MessageReceiver, and enters the room, through a
 * reflectively loaded ConnectInterface for alone rooms or through network messages otherwise.
 * Lifecycle callbacks pause, resume and stop background music, and onDestroy releases the game
 * logic and resets the static flags. Most lifecycle methods return early when the shared user or
 * room info is missing.
 */
package com.obreno.wawapak.game.lord;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.game.lord.event.MessageReceiver;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.SystemManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.service.connect.ConnectInterface;

import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.util.XPlayer;
public class MainActivity extends BasePokerActivity
{
	/**
	 * Frame interval in milliseconds: 1000 / 40 = 25 ms, which gives 40 refreshes per second.
	 */
	public static final int REFRESH_SCREEN_INTERVAL = 1000 / 40;

	private static final String TAG = "MainActivity";

	private static MainActivity LastActivity;

	RelativeLayout gamebox;

	/**
	 * Static session parameters; parserData overwrites most of them from the launch intent each
	 * time initialize runs, and they otherwise keep their values across instances.
	 */
	public static int gameId = 0;
	public static int gameZoneId = 0;
	public static int playTypeID = 0;
	public static int lordType = LordKnowledge.LORD_TYPE_CLASSICS;
	public static int zoneWinType = 1;
	public static int fortuneBase;// 基础筹码
	public static int zoneMulti = 1;
	public static int superMatch = 0;
	public static boolean canNotAffortItem = false;
	// 是否等待聚宝鼠
	public static boolean treasureShowing = false;
	// 是否有gameOver的弹窗在显示
	public static boolean isOverWindowShowing = false;
	// 是否禁止监听事件
	public static boolean isUnClick = false;
	/**
	 * These two flags gate music restarts in onResume and in LongPressUnlockReceiver; onDestroy
	 * resets both to false.
	 */
	public static boolean isStartGame = false;
	public static boolean isGameOver = false;


	/**
	 * Assigned in initialize only for alone rooms, where enterHouse uses it to create the local
	 * game; onDestroy clears its room when it is present.
	 */
	public static ConnectInterface mConnectInterface;
	private LongPressUnlockReceiver mBroadcastReceiver;


	public String order;
	public boolean gameExit = false;

	/**
	 * Becomes true once the global bitmap children are added; read through isHadInitLord.
	 */
	private boolean hadInitLord = false;


	public boolean isGoBroke;// 别家是否破产

	private MessageReceiver messageReceiver = null;


	/**
	 * Hall type that requestEnterHouse sends for a super match that has a group order.
	 */
	public final int HallType_SuperMatch = 3;//超级赛

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set before the missing-session check, so GameManager has its back-reference even when
		// the rest of setup is skipped.
		GameManager.mainActivity = this;

		if(WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null){
			return;
		}

        GameHelp.loadSetting(this);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Clears dialog and charge flags that a previous table may have left set.
		isOverWindowShowing = false;
        ChargeManager.hasChargeContinueDialog = false;
        WaWaSystem.GameOverForCharge = false;

		// Registered here and unregistered in onDestroy; both calls sit behind the same
		// missing-session check, which keeps them paired.
		mBroadcastReceiver = new LongPressUnlockReceiver();
		Log.e(TAG,"onCreate");
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(mBroadcastReceiver, filter);
		
		//请求道具数据
		AllMessage.sendRequestPorp(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int), 1001, 2);


		//注册监听充值图标
		FirstRechargeManager.getInstance().register(this, new FirstRechargeManager.OnChangIcon() {
			@Override
			public void cahngIcon() {
				addChargeIcon();
			}
		});
	}



	/**
	 * Rebuilds the game manager and message handler for the current lordType and zoneWinType.
	 * Unlike initialize, it neither reparses the intent nor re-enters the room.
	 */
	public void reCreat()
	{
		if(WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null){
			return;
		}

        gameExit = false;
		GameManager.initGameManager(this, lordType,zoneWinType);

		messageReceiver = new MessageReceiver(this);
		// mainhandler must point at the new receiver, because enterHouse posts its resume messages
		// through it.
		WaWaSystem.mainhandler=messageReceiver;
	}

	@Override
	protected void initialize()
	{
		if(WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null){
			return;
		}

		// Only alone rooms load the local connection class by reflection. If loading fails, the
		// stack trace is printed and mConnectInterface keeps whatever value it already had.
		try {
			if(WaWaSystem.gameRoomInfo.isAlone()) {
				mConnectInterface = (ConnectInterface) Class.forName("com.service.connect.ConnectHandler")
						.newInstance();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		
		super.initialize();

		gameExit = false;
		// Must run before initGameManager so that lordType and zoneWinType reflect this launch.
		parserData();// 解析参数

		GameManager.initGameManager(this, lordType,zoneWinType);

		messageReceiver = new MessageReceiver(this);
		WaWaSystem.mainhandler=messageReceiver;

		// Room entry depends on mainhandler being set just above, because its resume paths send
		// through it.
		enterHouse();
		// Music is stopped on entry; onResume restarts it through isScreenSock only after a game
		// has started.
		closeMusic();

	}
	
	@Override
	public void addChildsWithGlobalBitmap() {

		if(WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null){
			return;
		}

		hadInitLord = true;
		super.addChildsWithGlobalBitmap();
	}

	/**
	 * 解析参数
	 */
	private void parserData()
	{
		Intent intent = getIntent();
		// Every read has a default, so a missing extra yields play type 1, game 1001, zone 0, win
		// type 1, multiplier 1, no super match and base 100.
		playTypeID = intent.getIntExtra("playType", 1);
		gameId = intent.getIntExtra("gameId", 1001);
		LogWawa.i("###############gameid:" + gameId);
		gameZoneId = intent.getIntExtra("gameZoneId", 0);
		zoneWinType = intent.getIntExtra("zoneWinType", 1);
		zoneMulti = intent.getIntExtra("zoneMulti", 1);
		superMatch = intent.getIntExtra("supermatch", 0);
		order = intent.getStringExtra("order");
		fortuneBase = intent.getIntExtra("fortuneBase", 100);
		// A multiplier below 1 from the intent, such as 0 or a negative value, is clamped to 1.
		if (zoneMulti < 1)
		{
			zoneMulti = 1;
		}

		// Game 1010 with play type 1 and game 1017 map to fixed lord types; otherwise the play
		// type id doubles as the lord type. For example, game 1001 with play type 3 gives lordType
		// 3.
		if(gameId==1010 && playTypeID==1)
		{
			lordType = LordKnowledge.TYPE_SHUANGKOU;
		}else if(gameId==1017)
		{
			lordType = LordKnowledge.TYPE_GUANDAN;
		}else{
			lordType = playTypeID;
		}
	}

	/**
	 * 根据房间信息来通讯
	 * 
	 */
	public void requestEnterHouse() {
		// A super match counts only if the order is longer than one character. For example, an
		// order of "A" is sent as group "no" with hall type 0.
		int hall_type = 0;
		if(superMatch == 1 && order != null && order.length() > 1){
			hall_type = HallType_SuperMatch;
		}

		String groupName = "no";
		if(order != null && order.length() > 1 ){
			groupName = order;
		}
		MessageSender.enterGame(MainActivity.gameId,
				WaWaSystem.gameRoomInfo.getGameZoneID(), hall_type, groupName);
	}

	/**
	 * 进入房间，一小时内未发送过611时先发送611再请求进入
	 */
	public void enterHouse() {
		LogWawa.i("enter House !");
		// In alone rooms the sender switches to the local implementation and a game is created;
		// the branches below still run afterwards.
		if (WaWaSystem.gameRoomInfo.isAlone()) {
			LogWawa.i("alone enter house !");
			MessageSender.setSenderInterface(new MessageSender.AloneSender());
			mConnectInterface.createGame(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int), 110, 119); //首次进同步玩家编号
		}
		if (WaWaSystem.gameRoomInfo != null
				&& !WaWaSystem.gameRoomInfo.isResume()) {
			LogWawa.i("normal enter House !");


			// The enter message is sent again only if more than an hour (3,600,000 ms) has passed
			// since the last send; otherwise the room is requested directly.
			if(System.currentTimeMillis() - WaWaSystem.time_send611 > 60*60*1000){
				WaWaSystem.isSend611 = false;
			}else {
				WaWaSystem.isSend611 = true;
			}


			if(!WaWaSystem.isSend611) {
				AllMessage.sendEnterGame(gameId, 5, "", WaWaSystem.gameRoomInfo.getPlayType(), WaWaSystem.gameRoomInfo.getZoneWinType());

				WaWaSystem.time_send611 = System.currentTimeMillis();
				// Waits 200 ms after the enter message and skips the room request if another
				// screen is in front by then.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (WaWaSystem.getActivity() instanceof MainActivity) {
						requestEnterHouse();
					}
					}
				},200);

			}else{
				requestEnterHouse();
			}
		} else if (WaWaSystem.gameRoomInfo.resumeData != null) {

			// Resume data is already present, so it is forwarded to mainhandler as message 459031.
			LogWawa.i("enterHouse resume game !");

			Message newMsg = new Message();
			newMsg.what = 459031;
			newMsg.obj = WaWaSystem.gameRoomInfo.resumeData;
			WaWaSystem.mainhandler.sendMessage(newMsg);
		} else {
			// Resume data has not arrived yet: the code checks once more after 7 seconds and
			// forwards the data only if it has arrived and a handler still exists. There is no
			// further retry.
			WaWaSystem.mainhandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LogWawa.i("enterHouse retry resume game !");
					if (WaWaSystem.gameRoomInfo.resumeData != null) {
						LogWawa.i("enterHouse resume success!");

						Message newMsg = new Message();
						newMsg.what = 459031;
						newMsg.obj = WaWaSystem.gameRoomInfo.resumeData;
						if (WaWaSystem.mainhandler != null){
							WaWaSystem.mainhandler.sendMessage(newMsg);
						}
					}
				}
			}, 7000);
		}
	}

	/**
	 * 播放音效
	 */
	private void playMusic() {
		WaWaSystem.setMustStopMusic(false);
		SoundManager.getInstance(this).startBgMusic();
	}

	/**
	 * 暂停音效
	 */
	private void pauseMusic() {
		// Raises the must-stop flag before pausing; playMusic clears it again.
		WaWaSystem.setMustStopMusic(true);
		SoundManager.getInstance(getApplicationContext()).pauseBgMusic();
	}

	/**
	 * 关闭音效
	 */
	private void closeMusic() {
		// Stops the track without touching the must-stop flag, unlike pauseMusic.
		SoundManager.getInstance(getApplicationContext()).stopBgMusic();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After the system adjusts the volume, the background music is set back to the stored
		// musicVolume (default 30) when sound is enabled. The key then reports as not handled.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			super.onKeyDown(keyCode, event);
			if (GameHelp.soundandmusic) {
				SoundManager.getInstance(this).setBgMusicVolume(
						GameHelp.setting.getInt("musicVolume", 30));
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Closes an open simple window before the missing-session check, so this runs even without
		// a session.
		if(simpleWindow!=null && isSimpleWindow)
		{
			GameManager.getInstance().handleCloseWindow(simpleWindow);
			isSimpleWindow = false;
		}

		if(WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null){
			return;
		}

		
		pauseMusic();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogWawa.i();

		if(WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null){
			return;
		}


		// 离开游戏
		gameExit = true;
		// The exit is marked and pending waits are dropped before the game logic is torn down.
		WaWaSystem.ignoreWait();
		
		/** 释放游戏逻辑 */
		GameManager.getInstance().destory();
		if(mConnectInterface != null)
		{
			mConnectInterface.clearRoom();
		}


	
		messageReceiver = null;	
		closeMusic();
		// Resets the static flags so the next table does not inherit blocked back keys, blocked
		// clicks or a running-game state.
		treasureShowing = false;  
		isOverWindowShowing = false;
		isUnClick = false;
		isStartGame = false;
		isGameOver = false;

		RemoteImage.clearOtherPlayerImageListeners();



		if (mBroadcastReceiver != null)
		{
			unregisterReceiver(mBroadcastReceiver);
		}
	}

	public void showGameSpeedMatchView() {
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is ignored while the treasure or game-over window is showing. Before
		// GAME_OVER it asks for confirmation; from GAME_OVER onward it sends a leave message and
		// closes the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK )
		{	
			LogWawa.i("treasureShowing:"+treasureShowing);
			LogWawa.i("isOverWindowShowing:"+isOverWindowShowing);
			
        
			if(treasureShowing||isOverWindowShowing)
			{
				return false;
			}

			GameStatus mGameStatus = GameManager.getInstance().getGameContext().getGameStatus();		
			// Relies on the declaration order of GameStatus: every status declared before
			// GAME_OVER counts as a game still in play.
			if(mGameStatus.ordinal() < GameStatus.GAME_OVER.ordinal())
			{			
				showExitWindow();
			}
			else
			{
				GameManager.getInstance().sendLeaveGame();

				// Waits 1 s, then finishes only if the current activity is still a MainActivity.
				new Thread(new Runnable() {
                    @Override
					public void run(){
                    	try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    	if(SystemManager.getActivity() instanceof MainActivity){
                    		SystemManager.getActivity().finish();
                    	}
                    }
                }
				).start();
		
			}

		}
		return false;
	}



	public boolean isHadInitLord() {
		return hadInitLord;
	}


	public boolean isShoingNetWorkDisconnected = false;
	// 断网时弹出断网窗口
	public void showNetWorkDisconnected() {
		// Shows the dialog at most once while the flag stays true, and never in alone rooms.
		if (isShoingNetWorkDisconnected ) {
			return;
		}
		if(WaWaSystem.gameRoomInfo.isAlone())
		{
			return;
			
		}
		AllMessage.showNetErrorDialog();
		isShoingNetWorkDisconnected = true;
		LogUitl.d(TAG, "showNetWorkDisconnected");
	}

	public boolean isShowingNetWorkBadTip = false;
	// 网络差时弹出
	public void showNetWorkBadTip() {
		// Shows the slow-network toast at most once while the flag stays true.
		if (isShowingNetWorkBadTip) {
			return;
		}
		Toast.makeText(this, R.string.lord_toast_network_slow,
				Toast.LENGTH_LONG).show();
		
		isShowingNetWorkBadTip = true;
		
	}

	public boolean isShowingNetWorkReconnect = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	protected void onResume() {
		super.onResume();

		if(WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null){
			return;
		}

		// Music resumes only for a game that has started and is not over, and only if the keyguard
		// is not showing.
		if(MainActivity.isStartGame && !MainActivity.isGameOver) {
			isScreenSock();
		}
		// The delayed room request in enterHouse compares WaWaSystem.getActivity() against this
		// class, so the screen registers itself here.
		WaWaSystem.setActivity(this);
		try {
			switch (GameManager.getInstance().getGameContext()
					.getGameStatus()) {
			case GAME_OVER:
				break;
			case SEND_POKER:
				break;
			
		}
		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	public void showTeatureNews() {

	}

	/** 设置昼夜切换背景 **/
	public void changeBackground(boolean isDay) {

	}
	
	private boolean isDay = true; 
	public boolean isDay() {
		return isDay;
	}
	
	int changeDayTime = -1;
	int changeNightTime = -1;

	/**
	 * Day and night bounds are read from string resources once and cached, with -1 meaning not yet
	 * loaded. The time is packed as hour*100+minute (18:05 becomes 1805) and counts as day only
	 * when it lies strictly between the two bounds.
	 */
	public boolean checkIsDayTime() {
		if (changeDayTime == -1) {
			changeDayTime = Integer.parseInt(mContext
					.getString(R.string.backgroundChangeDayTime));
		}
		if (changeNightTime == -1) {
			changeNightTime = Integer.parseInt(mContext
					.getString(R.string.backgroundChangeNightTime));
		}
		Time time = new Time();
		time.setToNow();
		int hour = time.hour;
		int minute = time.minute;
		int times = hour * 100 + minute;
		try {
			switch (GameManager.getInstance().getGameContext()
					.getGameStatus()) {
			case GAME_OVER:
			case SEND_POKER:
				break;

			default :
				break;
			}
		} catch (Exception e) {
		}
		return (times > changeDayTime && times < changeNightTime);
	}

	/**
	 * The background changes only when the computed period differs from the value isDay reports.
	 */
	public void changeBackgroundByTime() {
		if(checkIsDayTime() != isDay()) {
			changeBackground(checkIsDayTime());
		}
	}

	/**
	 * Copies the keyguard state into WaWaSystem.isScreenLocked and starts music only when
	 * unlocked, so music does not begin behind the lock screen.
	 */
	public void isScreenSock(){
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

		if(mKeyguardManager.inKeyguardRestrictedInputMode()){
			//锁住了
			WaWaSystem.isScreenLocked = true;

		}else{
			//没锁
			WaWaSystem.isScreenLocked = false;
			playMusic();
			
		}
	}

}
