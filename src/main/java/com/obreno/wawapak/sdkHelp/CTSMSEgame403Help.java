/*
 * Bridges the game's charge flow to the EgamePay SDK and to the CheckTool exit and more-games
 * screens. ctsmsPay builds a parameter map from the selected item of the given menu and passes it
 * to EgamePay.pay. The anonymous listener then reports the outcome to the server through
 * AllMessage.sendRequestAfterCharge, using charge data read from the static
 * ChargeCenterActivity.nd91Menu. A cancel on a menu whose requestType is 3 goes on to
 * onCloseDilog, which may show the first-recharge dialog before sending a follow-up request.
 * onResume and onPause forward lifecycle events to EgameAgent.
 */
package com.obreno.wawapak.sdkHelp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.alipay.android.app.sdk.R;
import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.MyApplication;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.party3.CTSMEgame_Single_Interface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * 爱游戏4.0.3接口类
 */
public class CTSMSEgame403Help implements CTSMEgame_Single_Interface {
	private static final String TAG = "Charge::CTSMS_sdk403 三网支付";

	@Override
	public void initApp(Context context) {
		//在此初始化
		EgamePay.init(context);
	}

	/**
	 * 爱游戏支付接口 参数说明: money:支付的金额（单位为分） payDescription:支付的道具描述
	 * paySerialNo:我方程序的订单号 chargeCmd:爱游戏道具的计费代码。
	 */
	@Override
	public void ctsmsPay(final Context context, final int money, ChargeMenu chargeMenu, String orderId) {
		
		// The amount is passed on unchanged as text in fen, so 600 stays "600". Description and
		// command come from the currSelect index, so currSelect must be a valid index into both
		// name and chargeCmd.
		String payPrice = String.valueOf(money);
		String payDescription = chargeMenu.name[chargeMenu.currSelect];
		String paySerialNo = orderId;
		String chargeCmd = chargeMenu.chargeCmd[chargeMenu.currSelect];
		
		// The keys put here are the same ones the listener callbacks read back from the map the
		// SDK returns.
		HashMap<String, String> payParams = new HashMap<String, String>();
		LogWawa.i("egame: money=" + payPrice + ",payDescription=" + payDescription + ",paySerialNo=" + paySerialNo + ",chargeCmd=" + chargeCmd);
		// 说明：该笔计费所之道具的真实价格，单位为分
		payParams.put("toolsPrice", payPrice);
		// 说明：该笔计费的简单描述
		payParams.put("toolsDesc", payDescription);
		// 说明：CP商的自定义参数，该参数会在支付成功的回调函数中透传给CP商。
		payParams.put("cpParams", paySerialNo);
				
		EgamePay.pay(context, payParams, new EgamePayListener() {
			// Evaluated once, when the listener is created, from the static nd91Menu rather than
			// from the chargeMenu argument. Each callback passes elements 2, 0, 1 and 3, in that
			// order, as the first four report arguments, and parses 2, 0 and 3 as integers.
			String [] chargeInfo = Party3Util.getInfoToCharge(ChargeCenterActivity.nd91Menu);
			int result = 0;
			
			/**
			 * 计费成功回调接口
			 */
			@Override
			public void paySuccess(Map<String, String> payParams) {
				String cp_params = payParams.get("cpParams");
				String alias = payParams.get("toolsAlias");
				String desc = payParams.get("toolsDesc");
				String price = payParams.get("toolsPrice");
				android.util.Log.i(TAG, "cp_params=" + cp_params + " alias=" + alias + " desc=" + desc + " price=" + price);

				android.util.Log.i(TAG, "充值：" + desc + "，金额：" + payParams.get("toolsPrice") + "支付成功");
				System.out.println("paySucceed");
				// The success path reports result code 29, while failure and cancel report 24.
				// This field is shared by the three callbacks of the same listener.
				result = 29;
				try {
					// Any exception here is caught below, for example a non-numeric or missing
					// chargeInfo element. It also skips the first-recharge update and the log that
					// follow.
					AllMessage.sendRequestAfterCharge(Integer
							.parseInt(chargeInfo[2]),
							Integer.parseInt(chargeInfo[0]), chargeInfo[1],
							Integer.parseInt(chargeInfo[3]), result,SdkUtil.CTSMSEgameId, null,36,"V4.0.3","success");
					
					//===============修改首充状态==========
					if(!FirstRechargeManager.isRechargeUser&&!FirstRechargeManager.showStata){
				      	// Runs only when both static first-recharge flags are false. It stores
				      	// both preferences as true and commits after each put. The static fields
				      	// themselves are not changed here.
				      	SharedPreferencesUtil.getInstance().putBoolean("ShowStata", true).commit();
				      	SharedPreferencesUtil.getInstance().putBoolean("IsRechargeUser", true).commit();
				      }
					android.util.Log.i(TAG, "charge after CTSMS "+ price
						+ Integer.parseInt(chargeInfo[0])
						+ chargeInfo[1]
						+ Integer.parseInt(chargeInfo[3]) + result +"null"+"null"+36
						+ "V4.0.3" +"succeed");
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * 计费失败回调接口
			 * 
			 * @param errorInt
			 *            计费失败错误信息代码
			 */
			@Override
			public void payFailed(Map<String, String> payParams, int errorInt) {
				// Failure and cancel dismiss the loading window. The success path leaves it as it
				// is.
				if (ChargeManager.loadWindow != null) {
					ChargeManager.loadWindow.dismiss();
				}
				System.out.println("payFailed");
				String cp_params = payParams.get("cpParams");
				String alias = payParams.get("toolsAlias");
				String desc = payParams.get("toolsDesc");
				String price = payParams.get("toolsPrice");
				android.util.Log.i(TAG, "cp_params=" + cp_params + " alias=" + alias + " desc=" + desc + " price=" + price);
				android.util.Log.i(TAG, "充值金额：" + payParams.get("toolsPrice") + "支付失败：错误代码："+ errorInt);
				result = 24;
				try {
					// The last argument carries errorInt as text, where success sends "success"
					// and cancel sends "CANCELED".
					AllMessage.sendRequestAfterCharge(Integer
							.parseInt(chargeInfo[2]),
							Integer.parseInt(chargeInfo[0]), chargeInfo[1],
							Integer.parseInt(chargeInfo[3]), result,
							SdkUtil.CTSMSEgameId, null,36,"V4.0.3",String.valueOf(errorInt));
					android.util.Log.i(TAG, "charge after CTSMS "
							+ Integer.parseInt(chargeInfo[2])
							+ Integer.parseInt(chargeInfo[0])
							+ chargeInfo[1]
							+ Integer.parseInt(chargeInfo[3]) + result
							+ SdkUtil.CTSMSEgameId+"null"+36
							+ "V4.0.3" + String.valueOf(errorInt));
					// 提示充值失败
					Toast.makeText(MyApplication.getAppContext(), R.string.charge_failed, 2 * 1000).show();
				} catch (Exception e) {
					e.printStackTrace();                                                                          
				}
			}

			/**
			 * 取消计费回调接口
			 */
			@Override
			public void payCancel(Map<String, String> payParams) {
				if (ChargeManager.loadWindow != null) {
					ChargeManager.loadWindow.dismiss();
				}
				System.out.println("payCancel");
				String cp_params = payParams.get("cpParams");
				String alias = payParams.get("toolsAlias");
				String desc = payParams.get("toolsDesc");
				String price = payParams.get("toolsPrice");
				android.util.Log.i(TAG, "cp_params=" + cp_params + " alias=" + alias + " desc=" + desc + " price=" + price);

				// Only a cancel on a menu with requestType 3 opens the first-recharge path; other
				// cancels only report.
				if (ChargeCenterActivity.nd91Menu != null&& ChargeCenterActivity.nd91Menu.requestType == 3) {
					//弹出充值警告窗口
					onCloseDilog();
					
				}

				android.util.Log.i(TAG, "充值金额：" + payParams.get("toolsPrice") + "支付已取消");
				result = 24;
				try {
					AllMessage.sendRequestAfterCharge(Integer
							.parseInt(chargeInfo[2]),
							Integer.parseInt(chargeInfo[0]), chargeInfo[1],
							Integer.parseInt(chargeInfo[3]), result,
							SdkUtil.CTSMSEgameId, null,36,"V4.0.3","CANCELED");
					android.util.Log.i(TAG, "charge after CTSMS "
							+ Integer.parseInt(chargeInfo[2])
							+ Integer.parseInt(chargeInfo[0])
							+ chargeInfo[1]
							+ Integer.parseInt(chargeInfo[3]) + result
							+ SdkUtil.CTSMSEgameId +"null"+ 36
							+ "V4.0.3"+ "CANCELED");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void exit(Context context) {
		// CheckTool shows its own exit prompt. Confirming stops server communication first and
		// then ends the process with System.exit(0); cancelling only logs.
		CheckTool.exit(context, new ExitCallBack() {
			@Override
			public void exit() {
				WaWaSystem.stopCommunication();
				System.exit(0);
			}

			@Override
			public void cancel() {
				LogWawa.i("爱游戏4.0.3退出取消....");
			}
		});

	}

	@Override
	public void moreGame(Context context) {
		LogWawa.i("爱游戏4.0.3调用更多游戏");
		CheckTool.more(context);

	}

	/**
	 * Forwards the host activity's resume to EgameAgent for its statistics, paired with the pause
	 * hook below.
	 */
	@Override
	public void onResume(Activity activity) {
		// 统计
		EgameAgent.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {

		// 统计
		EgameAgent.onPause(activity);

	}
	
	/**
	 * 取消充值，关闭充值Dialog
	 */
	private void onCloseDilog() {
		
	    	// Users not yet marked as recharge users get the first-recharge dialog, and the
	    	// follow-up request is sent only when they close it without charging. Otherwise the
	    	// request is sent at once. The other three close callbacks do nothing.
	    	if (!FirstRechargeManager.isRechargeUser
	    			&& !FirstRechargeManager.showStata) {
	    		FirstRechargeManager.getInstance().showChargeDialog(true,
	    				new FirstRechargeManager.OnCloseDialogAll() {
	    					@Override
	    					public void closeDialogNotCharge() {
	    						//直接发起最后一次充值请求
	    						AllMessage.sendRequestInfo(-1,38,1001,0);
	
	    					}
	
	    					@Override
	    					public void closeDialogLast() {
	
	    					}
	
	    					@Override
	    					public void closeDialogFinsh() {
	
	    					}
	
	    					@Override
	    					public void closeDialogCharge() {
	
	    					}
	    				},-1);
	    	}else{
	    		//直接发起最后一次充值请求
	    		AllMessage.sendRequestInfo(-1,38,1001,0);
	    	}
	}
}
