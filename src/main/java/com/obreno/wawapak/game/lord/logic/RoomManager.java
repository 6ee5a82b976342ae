/*
 * Holds the single room-and-recharge controller used after each game: it decides from the player's
 * bean count and the room list whether they are broke, should drop to a cheaper room, or should
 * move up. A settlement call builds the game-over dialog and runs that check once. Later calls
 * then switch rooms, ask for a recharge, offer free beans, or close the game. The static player
 * state in stata and the settlement time in showResultTime are shared across these calls.
 * initRoomManager must run first, because most methods use the stored activity.
 */
package com.obreno.wawapak.game.lord.logic;

import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GiveDialog;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.dialog.simpledialog.CurrActivityDialogManager;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.gameover.GameOverInfosDialog;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.WaWaSystem;

import com.galvavio.game.main.manager.ActionListManager;
import com.obreno.wawapak.util.XPlayer;
//换房间 充值接口封装
public class RoomManager {
	private static RoomManager roomManager;
	/**
	 * Set by compareBean (0 when play type is 2, 1 when it is 4, otherwise 0) and read later by
	 * pushRoom, so pushRoom depends on a compareBean call having run before it.
	 */
	private int index = 0;//当前玩法对应的房间列表索引
	private RoomManager(){}
	public static Node LastRoomData;
	public static final int S_default =  0;					//默认状态
	public static final int S_po = 1;							//破产状态
	public static final int S_downRoom = 2;			//掉档状态
	public static final int S_upRoom = 3;				//升档状态
	public static final int S_WaitPoMenu = 1; //潜在破产状态
	public static final int S_WaitDownMenu = 2;//潜在掉档状态
	public static final int S_WaitPoResult = 11; //可以查看结果后破产状态
  public static final int S_WaitPoFristIsResult = 113;//破产第二天
	public static final int S_WaitPoFristResult = 111;//破产第二天
  public static final int S_WaitDownFristResult = 112;//掉档第二天
	public static final int S_WaitPoGiveRuning = 114;//是否赠送金豆
	public static final int S_WaitPoGiveRunend = 115;
	public static int stata = 0;			//记录玩家的当前状态
	private MainActivity mainActivity;
	private GameContext mGameContext;
	
	GameOverInfosDialog overInfosDialog = null;
	
	public static boolean giveBean = false;
	/**
	 * Minimum time, in milliseconds, between showing the settlement dialog and showing a drop or
	 * bankruptcy prompt.
	 */
	private static final long showResultStaTime = 3000;//显示结算界面 3秒后进行各种检查
	private long showResultTime;
	
	/**
	 * Must be called before showGameOver, pushToRoom or startGame, since they use the activity and
	 * context stored here; it also forgets the previous room.
	 */
	public void initRoomManager(MainActivity activity,GameContext mGameContext){
		this.mainActivity = activity;
		this.mGameContext = mGameContext;
		LastRoomData = null;
	}
	
	/**
	 * Resets the state before finishing, and only finishes when the foreground activity is the
	 * game screen.
	 */
	public void endGame(){
		stata = RoomManager.S_default;
		if(WaWaSystem.getActivity() instanceof MainActivity){
			WaWaSystem.getActivity().finish();
		}
	}
	/**
	 * Lazily creates the single instance, checking again under the class lock so two threads
	 * cannot both construct it.
	 */
	public static RoomManager getInstance(){
		if(roomManager == null){
			synchronized (RoomManager.class) {
				if(roomManager == null){
					roomManager = new RoomManager();
				}
			}
		}
			
		return roomManager;
	}
	
	// 显示赠送金豆
	public boolean showGiveBean(){
		// tot is the seconds elapsed since the stored sTime minus the stored lastTime, and nowtot
		// is the same elapsed time minus tTime; both stay negative until enough time has passed.
		int tot = (int) ((System.currentTimeMillis() - SharedPreferencesUtil.getInstance().getLong("sTime", -1/**第一次加入游戏sharfrelement没有值**/))/1000) 
		- SharedPreferencesUtil.getInstance().getInt("lastTime", -1);
		int nowtot = (int) ((System.currentTimeMillis() - SharedPreferencesUtil.getInstance().getLong("sTime", 0)/** 第一次-每次进入的时间默认为0***/)/1000) 
				- SharedPreferencesUtil.getInstance().getInt("tTime", 0);
		LogWawa.d("lxl-->put tot="+tot+"nowtot="+nowtot+" isHasBean="+SharedPreferencesUtil.getInstance().getBoolean("isHasBean", false)+"stata="+stata);
		//当前在线时间大于0&& 当前用户的金豆小于破产的时候  赠送金豆的金额
		if(SharedPreferencesUtil.getInstance().getInt("tTime", 0/**默认为0***/)>=0 
				&& WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) < SharedPreferencesUtil.getInstance().getInt("poType", -1)){
		   //如果当前的状态为114  第一天加入的游戏的时间
			if(stata == RoomManager.S_WaitPoGiveRuning && nowtot >= 0){
				stata = RoomManager.S_WaitPoGiveRunend;
				SharedPreferencesUtil.getInstance().putBoolean("isHasBean", true).commit();
				Component.hasGive = true;
			}
			//查看sharfrelement 是否领取过金豆  没有领取过金豆 & 不是领取完状态
			if(tot >= 0 && (!SharedPreferencesUtil.getInstance().getBoolean("isHasBean", false) && stata != RoomManager.S_WaitPoGiveRunend)){
				//保存当前占的时间
				LogWawa.d("lxl-->put time"+System.currentTimeMillis());
			    SharedPreferencesUtil.getInstance().putInt("lastTime", SharedPreferencesUtil.getInstance().getInt("tTime", -1)).commit();
			    SharedPreferencesUtil.getInstance().putLong("sTime", System.currentTimeMillis()).commit();
		        stata = RoomManager.S_WaitPoGiveRuning;
		    }
			// Whichever branch ran above, the dialog is shown and true is returned whenever the
			// outer condition held.
			giveBean = true;
			new GiveDialog(mainActivity).showDialog();
		    return true;
		}
		return false;
	}
	
	public void reset(){
		stata = RoomManager.S_default;
		LastRoomData = null;
	}

	
	/**
	 * 破产升档掉档
	 * @return
	 */
	private int compareBean() {
		// index is reset on every call, so a play type other than 2 or 4 uses list 0.
		index = 0;
				int flag = 0;
				// min starts at the current room's entry limit and drops to the lowest limit in
				// the play type's list, so bankruptcy means the player cannot afford any room.
				// Example: limits 1000, 5000 and 20000 with current room 5000 give min 1000.
				int min = WaWaSystem.gameRoomInfo.getLimination();
				if(WaWaSystem.gameRoomInfo.getPlayType() == 2){
					index = 0;
				}else if(WaWaSystem.gameRoomInfo.getPlayType() == 4){
					index = 1;
				}
				if(WaWaSystem.allRoomDatas != null){
					for (int i = 0; i < WaWaSystem.allRoomDatas.get(index).size(); i++) {
						if(WaWaSystem.allRoomDatas.get(index).get(i).getLimination() < min){
							min = WaWaSystem.allRoomDatas.get(index).get(i).getLimination();
						}
					}
				}else if(!WaWaSystem.gameRoomInfo.isAlone()){
					if(WaWaSystem.getActivity() instanceof MainActivity){
						WaWaSystem.getActivity().finish();
					}
				}
				LogWawa.i("wrsc=====> 最小准入" + min);
				LogWawa.i("wrsc=====> c财富" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));
				//破产
				if(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) < min){
					flag = 1;
				}
				//升档
				if(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) > WaWaSystem.gameRoomInfo.getFortuneMax() && WaWaSystem.gameRoomInfo.getFortuneMax() != 0){
					flag = 3;
				}
				//掉档
				if(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) < WaWaSystem.gameRoomInfo.getLimination() && flag != 1){
					flag = 2;
				}
				LogWawa.i("wrsc=====> 结束类型" + flag);
				return flag;
	}
	// 游戏结算处理
	public void showGameOver(GameOverCommonData gameOverCommonData){
		// LastRoomData keeps the room that was just played, because pushRoom may replace
		// gameRoomInfo.
		LastRoomData = WaWaSystem.gameRoomInfo;
		CurrActivityDialogManager.getInstance().closeCurActivityDialog(mainActivity);
		// Example: fortuneBase 100 and zoneMulti 2 give dizhu 200, and zongFan 12 then gives
		// beishu 6 by integer division; a zoneMulti of 0 would throw here.
		int dizhu = WaWaSystem.gameRoomInfo.fortuneBase*WaWaSystem.gameRoomInfo.getZoneMulti();
		int beishu = gameOverCommonData.zongFan/WaWaSystem.gameRoomInfo.getZoneMulti();
		// pushToRoom(true) runs while the arguments are evaluated, before showResultTime is
		// updated. The dialog flag is therefore true only for bankruptcy or a drop, which return
		// false when account is true.
		overInfosDialog = new GameOverInfosDialog(mainActivity, gameOverCommonData,dizhu,beishu,!pushToRoom(true)/**做一次操作***/);
		showResultTime = System.currentTimeMillis();
		LogWawa.d("lxl-> starttime"+showResultTime);
		overInfosDialog.showDialog();
	}
	// 破产，掉档，升档处理
	public boolean pushToRoom(boolean account){
		int type = compareBean();
		mainActivity.isGoBroke = false;
		LogWawa.d("lxl-> stata = "+type+"account="+account);
		switch (type) {
		case 1://破产	
			if(account){//直接跳出弹窗
				 // stata is set to S_po just above, so the 5-second timer is always scheduled
				 // here. It closes the game only if no later call has changed stata by then.
				 stata = type;
				 mainActivity.isGoBroke = true;
				 if(stata == RoomManager.S_po){
					 WaWaSystem.mainhandler.postDelayed(new Runnable() {//5秒钟没有处理关闭游戏和滚动金额
							
							@Override
							public void run() {
								if(RoomManager.stata == RoomManager.S_po){
									endGame();
								}
							}
						}, 5000);
				 }
			}else{
				// When not settling, a bankrupt player is first offered free beans; only if that
				// offer does not apply is a recharge requested.
				if(!showGiveBean()){
					stata = RoomManager.S_default;
					requestCharge();
				}
			}
			break;
		case 2: //掉档
			// During settlement a drop only requests a recharge and keeps the drop state. After
			// settlement, the room is switched without a dialog, so the null menu is never
			// dereferenced.
			if(account){
				stata = type;
				requestCharge();
			}else{
				stata = RoomManager.S_default;
				pushRoom(type, null,false);//没有充值接口因为第一次执行这个方法是在结算中进行的 需要在结算后的三秒后显示升档掉档
				return true;
			}
			break;
		case 3: //升档
			stata = RoomManager.S_default;
			pushRoom(type, null,false);//没有充值接口因为第一次执行这个方法是在结算中进行的 需要在结算后的三秒后显示升档掉档
			return true;
		default:
			return true;
		}
		return false;
	}
	
	//需要进行充值
	private void requestCharge(){
		AllMessage.sendFullChargeMoneyInfo(13);
	}
	
	// 进入房间处理
	public void startGame(){
		// Does nothing until initRoomManager has supplied both objects. The multiplier set-up runs
		// after enterHouse, using the zone multiplier of the room chosen last.
		if(mainActivity != null && mGameContext != null){
			 mGameContext.initData();
			 GameManager.getInstance().setScrollMultiple();//设置加倍底数
			 mainActivity.removeOneChild(mainActivity.getRoomNameChild());
			 mainActivity.clearRubbish();
			 mainActivity.addWaitingChild();
			 mainActivity.enterHouse();
			 //根据选进的不同房间设置底数
			 mGameContext.setTotalMultiple(WaWaSystem.gameRoomInfo.getZoneMulti());
			 GameManager.getInstance().initScrollMultiple();
		}
	}
	//显示结束动画按钮
	public void showGameoverBtn(){
		mainActivity.mActionListManager.showActionList(ActionListManager.STATE_GAMEOVER);
	}
	
	/**
	 * menu must be non-null when type is S_downRoom with showDialog true, and also for S_po. These
	 * paths, and S_po, also use the dialog created by showGameOver.
	 */
	public void pushRoom(final int type,final ChargeMenu menu,boolean showDialog){
		LogWawa.d("lxl-> stata = "+type+"menu="+menu+"showDialog="+showDialog);
		switch (type) {
		case S_downRoom: //掉档
		case S_upRoom: //升档
			int max = 0;
			Node node = WaWaSystem.gameRoomInfo;
				//寻找最匹配的房间
				for (int i = 0; i < WaWaSystem.allRoomDatas.get(index).size(); i++) {
					if(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) >= WaWaSystem.allRoomDatas.get(index).get(i).getLimination()){
						if(WaWaSystem.allRoomDatas.get(index).get(i).getLimination() > max){
							node = WaWaSystem.allRoomDatas.get(index).get(i);
							max = WaWaSystem.allRoomDatas.get(index).get(i).getLimination();
						}
					}
				}
				WaWaSystem.gameRoomInfo = node;
				FirstRechargeManager.getInstance().setCurHomeLimite(WaWaSystem.gameRoomInfo.getLimination());
				if(type == S_downRoom && showDialog){
					long curTimed = System.currentTimeMillis();
					// Once 3 seconds have passed since settlement, the drop prompt shows at once;
					// otherwise it waits for the remainder. The bean prompt appears only when the
					// menu's first amount is non-zero.
					if(curTimed - showResultTime >= showResultStaTime){//在X秒后进行掉档
						 if(menu.money[0] != 0){
			    				GameManager.mainActivity.mAnimalManager.showPoDialog(S_downRoom,menu);
			    		 }
						 overInfosDialog.dissmissDialog();
						 mainActivity.mActionListManager.showActionList(ActionListManager.STATE_GAMEOVER);
					}else{
						// The remainder is capped at 3000 ms, which matters if the clock went
						// backwards and the elapsed time is negative. Example: 1200 ms elapsed
						// gives a delay of 1800 ms.
						long time = showResultStaTime - (curTimed - showResultTime);
						if(time > showResultStaTime){
							time = showResultStaTime;
						}
						GameManager.mainActivity.mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(menu.money[0] != 0){
					    				GameManager.mainActivity.mAnimalManager.showPoDialog(S_downRoom,menu);
					    		}
								overInfosDialog.dissmissDialog();
								mainActivity.mActionListManager.showActionList(ActionListManager.STATE_GAMEOVER);
							}
						}, time);
					}
				}
				break;
			case S_po: //破产
				long curTime = System.currentTimeMillis();
				LogWawa.d("lxl-> leavetime"+(curTime - showResultTime));
				// Same 3-second rule as the drop prompt, but the bankruptcy prompt is always
				// shown, whatever the menu amounts are.
				if((curTime - showResultTime) >= showResultStaTime){//在X秒后弹出破产
					GameManager.mainActivity.mAnimalManager.showPoDialog(S_po,menu);
					overInfosDialog.dissmissDialog();
					mainActivity.mActionListManager.showActionList(ActionListManager.STATE_GAMEOVER);
				}else{//在Xd秒后-消耗的时间之后进行提示
					long time = showResultStaTime - (curTime - showResultTime);
					if(time > showResultStaTime){
						time = showResultStaTime;
					}
					GameManager.mainActivity.mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							GameManager.mainActivity.mAnimalManager.showPoDialog(S_po,menu);
							overInfosDialog.dissmissDialog();
							mainActivity.mActionListManager.showActionList(ActionListManager.STATE_GAMEOVER);
						}
					}, time);
				}
				break;
			default:
				break;
			}
			
	}
}
