/*
 * Builds and shows the game's SimpleDialog popups: plain tip boxes, a network-failure box and a
 * chain of recharge confirmations. simpleDialogCreater makes the shared two-button frame, and each
 * charge method adds its own listeners before showing it. showTypeDoubleConfirmDialog picks the
 * next charge dialog by type code, and that dialog hands the selected ChargeMenu to ChargeManager.
 * The static menu and bundle fields carry the charge data from each call to the click listeners
 * that run later, so opening another charge dialog replaces what an earlier, still-open one will
 * use.
 */
package com.obreno.wawapak.dialog.simpledialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.SecondChargeDialog;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.ListenerUtil.OnClickListener;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.XPlayer;

//掌握通用的兑换确认dialog
public class SimpleDialogHelper {
	/**
	 * Set by the charge dialogs from their argument and read only inside click listeners, so it
	 * holds whatever the most recent call stored.
	 */
	private static ChargeMenu menu;
	/**
	 * Written only when a charge dialog receives a Bundle, and never cleared, so
	 * ChargeManager.chargeUtil may receive one stored by an earlier call.
	 */
	private static Bundle bundle;
	private static int confirm = 1;// 弹出SecondChargeDialog显示给用户的序号
	// 基本dialog，tips居中，只有关闭按钮
	public static void showBasicDialogOnlyTips(Context mContext, String tips) {
		SimpleDialog simpleDialog = new SimpleDialog(mContext, tips, SimpleDialog.TYPE_Close, SimpleDialog.TYPE_SIZE_MINI);
		simpleDialog.setTipsGravity(Gravity.CENTER);
		simpleDialog.showDialog();
	}
	
	/**
	 * Returns the shown dialog so the caller can keep a handle to it, for example to dismiss it
	 * later.
	 */
	public static SimpleDialog showBasicDialogTips(Activity mContext, String tips){
		SimpleDialog simpleDialog = new SimpleDialog(mContext, tips, SimpleDialog.TYPE_Right | SimpleDialog.TYPE_Close, SimpleDialog.TYPE_SIZE_MINI);
		simpleDialog.setTitle(mContext.getResources().getString(R.string.tips));
		simpleDialog.setTipsGravity(Gravity.CENTER);
		simpleDialog.showDialog();
		return simpleDialog;
	}

	// 大dialog，带底部界面
	public static void showBigDialogTipsAndHasBottomView(Activity mContext, String tips) {
		SimpleDialog simpleDialog = new SimpleDialog(mContext, tips, SimpleDialog.TYPE_Close, SimpleDialog.TYPE_SIZE_BIG);
		simpleDialog.setTipsGravity(Gravity.CENTER);
		// Passing null to showBottomView displays the bottom area without any caller-supplied
		// content.
		simpleDialog.showBottomView(null);
		simpleDialog.showDialog();
	}
	public static void showNetworkExceptionDialog(final Activity mContext, String tips) {
		// Without a current activity nothing is built or shown, because every listener below acts
		// through WaWaSystem.getActivity().
		if(WaWaSystem.getActivity()!=null){
			final SimpleDialog simpleDialog = new SimpleDialog(mContext, tips, SimpleDialog.TYPE_Left | SimpleDialog.TYPE_Right, SimpleDialog.TYPE_SIZE_MINI);
			simpleDialog.setTitle(mContext.getResources().getString(R.string.tips));
			simpleDialog.setTipsGravity(Gravity.CENTER);
			// With no connection the buttons are Quit and Settings; with a connection only the
			// right button is relabelled, to Retry, and the left keeps its default text.
			if(!WaWaSystem.isNetworkConnected()){
				//当前无网络,右侧按钮变为设置网络
				 simpleDialog.setLefttext(mContext.getString(R.string.commondialog_btn_quit));
				 simpleDialog.setRighttext(mContext.getString(R.string.commondialog_btn_set));
			}else{
				//右侧按钮为重试
				 simpleDialog.setRighttext(mContext.getString(R.string.commondialog_btn_retry));
			}
			// The connection is queried again here rather than cached, so the listeners follow the
			// state at this moment, which may differ from when the labels were set.
			if(!WaWaSystem.isNetworkConnected()){
				//当前无网络，左侧按钮为退出游戏
				simpleDialog.setOnleftClick(new OnClickListener() {
					@Override
					public void onClickSingle(View v) {
						// Disabling the button blocks a second tap while shutdown runs.
						v.setEnabled(false);
						// 重置屏幕亮度
				        Settings.System.putInt(WaWaSystem.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, WaWaSystem.systemBrightness);
						simpleDialog.dissmiss();
						// 取消通知栏通知
						NotificationManager notificationManger = (NotificationManager) WaWaSystem.getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
						// Cancels the notification posted under id 9999 so it does not outlive the
						// process.
						notificationManger.cancel(9999);
						WaWaSystem.getActivity().finish();
						WaWaSystem.stopCommunication();
						System.exit(0);
						simpleDialog.dissmiss();
					}
				});
			}else{
				//当前有网络，左侧按钮为回主页/房间
				simpleDialog.setOnleftClick(new OnClickListener() {
					@Override
					public void onClickSingle(View v) {
						// From any screen other than the main menu, returns to the room list with
						// false; the Retry path passes true.
						if (!(WaWaSystem.getActivity() instanceof MainMenuActivity)) {
							// 从游戏界面弹出，回房间
							WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), false);
						}
						simpleDialog.dissmiss();
					}
				});
			}
			if(!WaWaSystem.isNetworkConnected()){
				//无网络，右侧按钮为设置网络
				simpleDialog.setOnrightClick( new OnClickListener() {
					@Override
					public void onClickSingle(View v) {
						Intent intent;
						// API levels above 10 use the public wireless-settings action; older
						// levels open the settings component by explicit class name.
						if (Build.VERSION.SDK_INT > 10) {
							intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
							intent.setComponent(component);
							intent.setAction("android.intent.action.VIEW");
						}
						WaWaSystem.getActivity().startActivity(intent);
						simpleDialog.dissmiss();
					}
				});
			}else{
				//有网络，右侧按钮为重试
				simpleDialog.setOnrightClick(new OnClickListener() {
					@Override
					public void onClickSingle(View v) {
						if (WaWaSystem.getActivity() instanceof MainMenuActivity) {
							// A user registered as 0 whose enterType is not 1 gets a fresh
							// MainMenuActivity before the logon is retried.
							if (GameHelp.getRegister(WaWaSystem.getActivity()) == 0 && WaWaSystem.enterType != 1) {
								WaWaSystem.getActivity().startActivity(new Intent(WaWaSystem.getActivity(),MainMenuActivity.class));
							}
							v.setEnabled(false);
							String strName = Integer.toString(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
							String strPs = (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj);
							// The user id must have more than four digits and a password must be
							// stored: id 12345 logs on again, id 1234 only drops the waiting
							// state.
							if (strName.length() > 4 && strPs != null) {
								WaWaSystem.sendLogon(strName, strPs, 0);
							} else {
								WaWaSystem.ignoreWait();
							}
						} else {
							WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), true);
						}
						simpleDialog.dissmiss();
					}
				});
			}
			simpleDialog.showDialog();
		}
	}
	
	//用于创建确认是否兑换的dialog
	public static SimpleDialog simpleDialogCreater(final Activity mContext,String tips){
		// Left and right buttons with the right one labelled for charging; callers attach the
		// listeners and call showDialog themselves.
		SimpleDialog simpleDialog = new SimpleDialog(mContext,tips, SimpleDialog.TYPE_Right|SimpleDialog.TYPE_Left, SimpleDialog.TYPE_SIZE_MINI);
		simpleDialog.setTitle(mContext.getResources().getString(R.string.tips));
		simpleDialog.setRighttext(mContext.getResources().getString(R.string.btn_charge));
		simpleDialog.setTipsGravity(Gravity.CENTER);
		return simpleDialog;
	}
	
	// 点击充值按钮弹出此Dialog，用于判断是否进入商场，包含可以自己定义的tips和menu形式。
	public static void showTypeDoubleConfirmDialog(final Activity mContext, String tips, final Object object, final int chargeType) {
		final SimpleDialog simpleDialog = simpleDialogCreater(mContext, tips);
		simpleDialog.setOnrightClick(new OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				// If object is not a ChargeMenu, menu keeps the value an earlier dialog stored and
				// must not be null when tips[0] is read.
				if (object instanceof ChargeMenu) {// 判断object类型，如果属于ChargeMenu，则强转，用来获取ChargeMenu中的一些数据。
					menu = (ChargeMenu) object;
				}

				String chargeTips = "";
				// In the hk region the first tip is split on the full-width "！" and the text after
				// the first mark is used, so "A！B" gives "B"; a tip without the mark is used
				// whole.
				if(WaWaSystem.getRegion().equals("hk") && menu.tips[0].split("！").length > 1 ) {
					chargeTips = menu.tips[0].split("！")[1];
				} else {
					chargeTips = menu.tips[0];
				}
				// 20 opens the full-balance dialog, 24 the HK charge dialog and 26 the no-beans
				// dialog; any other code only closes this one.
				switch (chargeType) {
					case 20 :
						showTypeFullDialog(mContext, chargeTips, menu);
						break;
					case 24 :
						showHKChargeDialog(mContext, chargeTips, menu);
						break;
					case 26 :
						showTypeNoWadouDialog(mContext, chargeTips, menu);
						break;
					default :
						break;
				}
				simpleDialog.dissmiss();
			}
		});
		simpleDialog.showDialog();
	}
	
	//金币超过上限的dialog,比较特殊,使用场景为游戏内直充的时候,以及大厅的各直充
	//为了统一这个界面,这里把返回按钮和充值按钮都提进来
	public static void showTypeFullDialog(final Activity mContext,String tips,final Object object){
		final SimpleDialog simpleDialog = simpleDialogCreater(mContext, tips);
		if (GameManager.mainActivity != null) {//当类对象不为空时
			GameManager.mainActivity.mAnimalManager.egnoreWait();//强制取消显示等待框
		}
		// A Bundle is kept whole for chargeUtil and its "menu" entry is read out; anything else is
		// cast directly to ChargeMenu.
		if(object instanceof Bundle) {
			bundle = (Bundle) object;
			menu = (ChargeMenu) bundle.getSerializable("menu");
		} else {
			menu = (ChargeMenu) object;
		}
		simpleDialog.setOnleftClick(new OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				// In the hk region, inside a game whose bean balance is below the room limit,
				// cancelling sends the player to the hall with awardInfoGot set.
				if(WaWaSystem.getRegion().equals("hk") && WaWaSystem.getActivity() instanceof MainActivity  && WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) < WaWaSystem.gameRoomInfo.getLimination()){
					Intent mIntent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
					mIntent.putExtra("awardInfoGot", true);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					WaWaSystem.getActivity().startActivity(mIntent);
					simpleDialog.dissmiss();
				} else {
					LogWawa.i("zhouss:ChargeForAlpayDialog="+WaWaSystem.ChargeForAlpayDialog+"ChargeForAlpayContinue="+WaWaSystem.ChargeForAlpayContinue);
					// A dialog raised for the Alipay flow without a pending continue just clears
					// both flags and closes; otherwise the continue flag is cleared too.
					if(WaWaSystem.ChargeForAlpayDialog && !WaWaSystem.ChargeForAlpayContinue) {
						WaWaSystem.ChargeForAlpayDialog = false;
						WaWaSystem.ChargeisShowWaitDialog = false;
						simpleDialog.dissmiss();
					} else {
						WaWaSystem.ChargeForAlpayContinue = false;
						WaWaSystem.ChargeisShowWaitDialog = false;
						if(WaWaSystem.getActivity() instanceof MainActivity){
							System.out.println("当前直充显示在游戏界面内");
							// Outside speed matching, a balance below the room limit (for example
							// 500 beans against a limit of 1000) moves the player to the hall
							// instead of closing the dialog.
							if (!((MainActivity)WaWaSystem.getActivity()).isSpeedMatching() && WaWaSystem.gameRoomInfo.getLimination() > WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int)) {
								Intent mIntent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
								mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								mIntent.putExtra("awardInfoGot", true);
								WaWaSystem.getActivity().startActivity(mIntent);
							} else {
								simpleDialog.dissmiss();
							}
						} else {
							System.out.println("当前直充未显示在游戏界面内");
							simpleDialog.dissmiss();
						}
					}
				}
			}
		});

		simpleDialog.setOnrightClick(new OnClickListener() {
						
			@Override
			public void onClickSingle(View v) {
				v.setEnabled(false);
				// confirm values 2 and 3 open SecondChargeDialog on the current menu; any other
				// value goes on to the direct charge.
				if(confirm == 2 || confirm == 3) {
					SecondChargeDialog charge = new SecondChargeDialog(mContext, menu);
					charge.show();
				} else {

					WaWaSystem.ChargeForAlpayDialog = false;
					// With the SIM state check failing inside a game, a balance below the room
					// limit sends the player to the hall, and the SIM error tip follows 500 ms
					// later.
					if(!GameHelp.getSimCardState() && WaWaSystem.getActivity() instanceof MainActivity){
						System.out.println("当前直充显示在游戏界面内");
						if (!((MainActivity)mContext).isSpeedMatching() && WaWaSystem.gameRoomInfo.getLimination() > WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int)) {
							Intent mIntent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
							mIntent.putExtra("awardInfoGot", true);
							mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							WaWaSystem.getActivity().startActivity(mIntent);
							
							WaWaSystem.mainhandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									showBasicDialogOnlyTips(mContext, Locale.get(mContext, R.string.sim_card_state_erro));
								}
							}, 500);
							// Returning here skips the dismiss at the end, leaving this dialog
							// open with its right button disabled.
							return ;
						}
					}
					
					// A missing menu, or a count other than 1, stops here before any charge and
					// also leaves the dialog open.
					if(menu == null || menu.count != 1) {
						return;
					}
					// Sends the SMS only if all of these hold: the operator check passes,
					// CMLogonFlag is unset, the selected flag is 11, at least 30 000 ms have
					// passed since lastSNSChargeTime, and JDLogon is 1; JDLogonData must hold two
					// comma-separated fields.
					if(APNMatchTools.isYDOperator() && !AllMessage.CMLogonFlag && menu.flag[menu.currSelect] == 11 && System.currentTimeMillis() - WaWaSystem.lastSNSChargeTime >= 30 * 1000 && WaWaSystem.JDLogon  == 1){//移动计费且满足条件时发送短信
						HKAuth.sendSMSMessage2(WaWaSystem.JDLogonData.split(",")[0], WaWaSystem.JDLogonData.split(",")[1]);
					}
					LogWawa.i("toby:commonDialog------chargeUtil");
					ChargeManager.chargeUtil(mContext, menu, bundle);
				}
				simpleDialog.dissmiss();
			}
		});
		
		// Calls showDialog again after 500 ms on the main handler; an exception there is only
		// logged together with the current activity.
		WaWaSystem.mainhandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				try {
					simpleDialog.showDialog();
				} catch (Exception e) {
					LogWawa.i("------WaWaSystem.getActivity()"+"="+WaWaSystem.getActivity());
				}
				
			}
		}, 500);
		simpleDialog.showDialog();
	}

	public static void showTypeNoWadouDialog(final Activity mContext, String tips, final Object object) {
		final SimpleDialog simpleDialog = simpleDialogCreater(mContext,tips);
		simpleDialog.setOnrightClick(new OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				v.setEnabled(false);
				if(object instanceof ChargeMenu) {// 判断object类型，如果属于ChargeMenu，则强转，用来获取ChargeMenu中的一些数据。
					menu = (ChargeMenu) object;
				}
				// When the SIM check fails, a tip dialog opens on top and this one stays, with its
				// right button disabled.
				if(!GameHelp.getSimCardState()){
					SimpleDialogHelper.showBasicDialogTips(mContext, Locale.get(mContext, R.string.sim_card_state_erro));
				} else {
					ChargeManager.hkCharge(menu, WaWaSystem.getActivity());
					simpleDialog.dissmiss();
				}
			}
		});
		simpleDialog.showDialog();
	}
	
	//香港充值dialog
	public static void showHKChargeDialog(final Activity mContext,String tips,final Object object){
		final SimpleDialog simpleDialog = simpleDialogCreater(mContext, tips);
		if (GameManager.mainActivity != null) {//当类对象不为空时
			GameManager.mainActivity.mAnimalManager.egnoreWait();//强制取消显示等待框
		}
		// Loads menu and bundle the same way as showTypeFullDialog, so both methods write the same
		// shared fields.
		if(object instanceof Bundle) {
			bundle = (Bundle) object;
			menu = (ChargeMenu) bundle.getSerializable("menu");	
		} else {
			menu = (ChargeMenu) object;
		}
		simpleDialog.setOnrightClick(new OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				v.setEnabled(false);
				// Charges with the menu loaded above, using the current activity rather than
				// mContext.
				ChargeManager.hkCharge(menu, WaWaSystem.getActivity());
				simpleDialog.dissmiss();
			}
		});
		simpleDialog.showDialog();
	}
	
}
