/*
 * Connects the game to GameInterface billing. initApp fills cpParams and logs in with game strings
 * from resources. On login codes 1 or 2, it records the user id, sets initFlag and starts run on a
 * new thread. charge starts doBilling with the shared payCallback, which reports each outcome to
 * the server through AllMessage, using charge info from ChargeCenterActivity.nd91Menu. run keeps
 * retrying initialization every hour while initFlag is false. exitGame shuts down the SDK and then
 * the process. All state is static, so it is shared across instances and threads.
 */
package com.obreno.wawapak.sdkHelp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.alipay.android.app.sdk.R;
import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.party3.CMInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.ChargeManager;

public class CMHelp implements CMInterface,Runnable {
	/**
	 * One hour in milliseconds: 60*60*1000 = 3,600,000.
	 */
	private static final long SESSION_TIME = 60*60*1000; 
	private static String mKey =null;
	private static String mUserId =null;
	
	/**
	 * Marks the start of the current retry window. 0 means unset, and run fills it in on its first
	 * pass.
	 */
	private static long getKeyTime =0;
	private static boolean initFlag =false;
	private static long now = 0;
	
	@Override
	public void initApp(Activity activity,String cpPararm) {
		LogWawa.i("enter cmsdk init");
		// Sixteen entries, each set to "0". Only cpParams[0] is read, in a log line inside run.
		cpParams = new String[16];
		for(int i=0;i<cpParams.length;i++){
			cpParams[i] = "0";
			LogWawa.i("toby:this.cpParams------->" + cpParams[i]);
		}
        login();
		if (GameInterface.isMusicEnabled()) {
			WaWaSystem.cmMusicEnable = true;
		} else {
			WaWaSystem.cmMusicEnable = true;
		}
		
	}

	/**
	 * @param activity
	 * @param index  支付代码(指令)计费点
	 */
	@Override
	public void charge(Activity activity, String orderID,String index) {
		this.orderID = orderID;
		// orderID is stored before billing so that payCallback can report this order. A second
		// charge made before the callback fires overwrites it.
		GameInterface.doBilling(activity,  2, 2, index, orderID, payCallback);
	}
	
	 /**
	  * Code 1 reports 29 with the numeric code, code 3 reports 24 with "CANCELED", and any other
	  * code reports 24 with the numeric code. chargeInfo entries 0, 2 and 3 must parse as ints.
	  */
	 final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
	        @Override
	        public void onResult(int resultCode, String billingIndex, Object obj) {
	        	// The loading window is closed first, whatever the result.
	        	if (ChargeManager.loadWindow != null){
	        		ChargeManager.loadWindow.dismiss();
	        	}
	        	
	        	String[] chargeInfo = Party3Util.getInfoToCharge(ChargeCenterActivity.nd91Menu);
	            LogWawa.i("resultCode="+resultCode+" billingIndex="+billingIndex+" obj="+obj);
	            switch (resultCode) {
	                case 1: //支付成功
	                	AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]), 29, orderID, null, 23, "V29121", resultCode + "");
	                	// Both preferences are set to true only the first time, when neither flag
	                	// is already set.
	                	if(FirstRechargeManager.isRechargeUser == false && FirstRechargeManager.showStata == false){
							SharedPreferencesUtil.getInstance().putBoolean("ShowStata", true).commit();
							SharedPreferencesUtil.getInstance().putBoolean("IsRechargeUser", true).commit();
						}
	                	break;
	                case 3: //支付取消
						AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]), 24, orderID, null, 23, "V29121", "CANCELED");
						if(ChargeCenterActivity.nd91Menu != null && ChargeCenterActivity.nd91Menu.requestType == 3){
							SdkUtil.onCloseDilog();
						}
	                	break;
	                default:
						AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]), 24, orderID, null, 23, "V29121", resultCode + "");
	                	break;
	            }
	        }
	    };
	 public static String getmKey() {
		return mKey;
	}
	 
	/**
	 * This assigns the static field, so the change is seen by every instance.
	 */
	public void setmKey(String mKey) {
		this.mKey = mKey;
	}
	 public static String getmUserId() {
		return mUserId;
	}
	 
	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	/**
	 * Runs the hourly retry loop on its own thread, the same way the login success path does.
	 */
	public void start() {
		Thread	mainThread = new Thread(this);
		// 启动线程
		mainThread.start();
	}
	private static String[] cpParams ;
	private static String orderID ;
	 private String gameName;
	 private String provider;
	 private String serviceTel;
	 private String loginNo;
	public void login(){
		gameName   = WaWaSystem.getActivity().getString(R.string.jidi_gameName);
        provider   = WaWaSystem.getActivity().getString(R.string.jidi_provider);
        serviceTel = WaWaSystem.getActivity().getString(R.string.jidi_serviceTel);
        loginNo    = WaWaSystem.getActivity().getString(R.string.jidi_loginNo);
        
        LogWawa.i("cmsdk:gameName="+gameName+",provider="+provider+",serviceTel="+serviceTel+",loginNo="+loginNo);
        
		GameInterface.initializeApp(WaWaSystem.getActivity(),gameName,provider,serviceTel,loginNo, new GameInterface.ILoginCallback() {
			@Override
			public void onResult(int i, String s, Object o) {
				System.out.println("Login.Result=" + s + "login.code---->" + i +"o="+o);
				// Only codes 1 and 2 set initFlag. Every other code leaves it false, which keeps
				// the retry in run active.
				switch(i){
				case 1:
				case 2:
					Party3Util.CMUserId = s;
					initFlag =true;
					Toast.makeText(WaWaSystem.getActivity(), "Login隐士 或显示 登录成功 " +s, Toast.LENGTH_SHORT).show();
					Thread	mainThread = new Thread(CMHelp.this);
					// 启动线程
					mainThread.start();
					break;
				case 22:
					Party3Util.CMUserId = "login faild";
					Toast.makeText(WaWaSystem.getActivity(), "Login 显示登录失败", Toast.LENGTH_SHORT).show();
					break;
				case 11:
					Party3Util.CMUserId = "login faild";
					Toast.makeText(WaWaSystem.getActivity(), "基地登陆i="+i+",s="+s, Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(WaWaSystem.getActivity(), "基地登陆有问题    i="+i+",s="+s, Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
	}
	
	@Override
	public void run() {
		// Gives this thread a Looper for SDK calls made from it. Looper.loop() is reached only
		// after the while loop breaks.
		Looper.prepare();
		
		while(true){
			if(getKeyTime == 0){
				getKeyTime = System.currentTimeMillis();
			}
			// This local variable shadows the static field now, which therefore stays 0.
			long now = System.currentTimeMillis();
			LogWawa.i("initFlag=" + initFlag + " time=" + (now - getKeyTime) +" getKeyTime="+getKeyTime);
			// Example: if getKeyTime is T, the first pass has now ≈ T, which is not greater than T
			// + 3,600,000, so the thread just sleeps. After the hour-long sleep, now is past that
			// bound, so initialization is retried and the window restarts.
			if(initFlag == false && now > getKeyTime + SESSION_TIME){
				//未初始化成功，则重新初始化
				getKeyTime = System.currentTimeMillis();
				LogWawa.i("activity=" + WaWaSystem.getActivity() + " cpParam=" + cpParams[0]);
				
				gameName   = WaWaSystem.getActivity().getString(R.string.jidi_gameName);
		        provider   = WaWaSystem.getActivity().getString(R.string.jidi_provider);
		        serviceTel = WaWaSystem.getActivity().getString(R.string.jidi_serviceTel);
		        loginNo    = WaWaSystem.getActivity().getString(R.string.jidi_loginNo);
		        
				GameInterface.initializeApp(WaWaSystem.getActivity(),gameName,provider,serviceTel,loginNo, new GameInterface.ILoginCallback() {
					@Override
					public void onResult(int i, String s, Object o) {
						System.out.println("Login.Result=" + s + "login.code---->" + i);
						switch(i){
						case 1:
						case 2:
							Party3Util.CMUserId = s;
							initFlag =true;
							Toast.makeText(WaWaSystem.getActivity(), "Login隐士 或显示 登录成功 " +s, Toast.LENGTH_SHORT).show();
							break;
						case 22:
							Party3Util.CMUserId = "login faild";
							Toast.makeText(WaWaSystem.getActivity(), "Login 显示登录失败", Toast.LENGTH_SHORT).show();
							break;
						case 11:
							Party3Util.CMUserId = "login faild";
							Toast.makeText(WaWaSystem.getActivity(), "基地登陆i="+i+",s="+s, Toast.LENGTH_SHORT).show();
							break;
						default:
							break;
						}
					}
				});
	  		}
	  		// An interrupt only prints the stack trace, and the loop goes on.
	  		try {
	  			//休眠1个小时
				Thread.sleep(SESSION_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// Uses now from before the sleep. Every retry resets getKeyTime, so the loop can only
			// end after initialization succeeds: once about 25 hourly passes push now - getKeyTime
			// past 86,400,000.
			if(now - getKeyTime > 24 * 60*60*1000){
				break;
			}
		}
		
		Looper.loop();
	}

	@Override
	public void exitGame(Activity activity) {
		// Clears the "cmsdk" preference if it is set, before the process exits.
		SharedPreferences cmsdk_setting = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean isInitcmsdk = cmsdk_setting.getBoolean("cmsdk", false);
		if (isInitcmsdk) {
			cmsdk_setting.edit().putBoolean("cmsdk", false).commit();
		}
		LogWawa.i("cmsdk exitGame="+activity);
		GameInterface.exitApp();
		WaWaSystem.stopCommunication();
		// Ends the process, so nothing placed after this call runs.
		System.exit(0);
	}

}
