/*
 * Receives purchase SDK callbacks and turns them into server reports and UI messages. onInitFinish
 * starts the charge through SdkUtil.MMIAPCharge when initialisation returns 100; for any other
 * code it posts the reason text to the IAPHandler as message 10000. onBillingFinish reports
 * success codes with result 29 and every other code with result 24 through
 * AllMessage.sendRequestAfterCharge. It reads the selected item of the menu given to setMenu and
 * the order ID held in the static MMIAPHelp.afterChargeorderID, which it clears afterwards.
 */
package com.obreno.wawapak.sdkHelp;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";
	private Context mContext = null;
	private IAPHandler iapHandler = null;
	private ChargeMenu menu;
	private String payCode;

	public IAPListener(Context context, IAPHandler iapHandler) {
		mContext = context;
		this.iapHandler = iapHandler;
	}
	
	public void setMenu(ChargeMenu menu) {
		this.menu = menu;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void onAfterApply() {

	}

	public void onAfterDownload() {

	}

	public void onBeforeApply() {

	}

	public void onBeforeDownload() {

	}

	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "";
		WaWaSystem.ignoreWait();
		// The message is obtained for every code but filled and sent only in the default branch,
		// carrying the reason text from Purchase.getReason.
		Message message = iapHandler
				.obtainMessage(10000);

		switch (code) {
		// 初始化成功，调用计费接口
		case 100:
			WaWaSystem.ignoreWait();
			LogWawa.i("kent:mm Init finish, 初始化结果 = OK");
			SdkUtil.MMIAPCharge(mContext, ChargeCenterActivity.nd91Menu);
			break;

		default:
			result = "初始化结果：" + Purchase.getReason(code);
			LogWawa.i("kent:mm Init finish, 初始化结果 = " + result);
			message.obj = result;
			message.sendToTarget();
			break;
		}
	}
	
	public void onBillingFinish(int code, HashMap arg1) {
		try {
			Log.i(TAG, "billing finish, status code = " + code);
			String result = "订购结果：";
			iapHandler.obtainMessage(10001);
			String paycode = null;
			String tradeID = null;
			// 以下为部分错误码
			// 状态码说明可以参考文档中的‘计费接口’
			switch (code) {
			// 订购成功
			case 102:
			// All five of these codes are handled as a completed purchase.
			case 104:
			case 1001100:
			case 1002100:
			case 1001:
				Log.i("Tag", "money="+menu.money[menu.currSelect]+" chargeCmd="+menu.chargeCmd[menu.currSelect]);
				String spServiceArr = menu.spServiceID[menu.currSelect];
				int spId = menu.sp[menu.currSelect];
				int serviceID = 0;
				// The selected spServiceID may hold a number and a text joined by a comma or a
				// dot, e.g. "12.ab" gives serviceID 12 and spServiceArr "ab". The comma is checked
				// first. A value with neither keeps serviceID 0 and the whole string.
				if(menu.spServiceID[menu.currSelect].indexOf(",") != -1) {
					serviceID = Integer.parseInt(menu.spServiceID[menu.currSelect].split(",")[0]);
					spServiceArr = menu.spServiceID[menu.currSelect].split(",")[1];
				} else if(menu.spServiceID[menu.currSelect].indexOf(".") != -1) {
					serviceID = Integer.parseInt(menu.spServiceID[menu.currSelect].split("\\.")[0]);
					spServiceArr = menu.spServiceID[menu.currSelect].split("\\.")[1];
					Log.i("Tag", "spServiceArr="+spServiceArr);
				}
				result = "订购结果：订购成功";
				
				HashMap paramsht = arg1;
				// The report is sent only when the SDK supplies the result map. Without the map,
				// this branch neither reports nor clears afterChargeorderID.
				if (paramsht != null) {
					// 贵方可以在此处获取到本次交易的交易流水号(TradeID)
					// 和用户在贵方的计费账号(Paycode),账号有可能是手机号码
					tradeID = (String) paramsht.get("TradeID");
					paycode = (String) paramsht.get("Paycode");
					if (paycode != null && paycode.trim().length() != 0) {
						result += "," + "Paycode:" + paycode;
					}
					if (tradeID != null && tradeID.trim().length() != 0) {
						result += "," + "tradeid:" + tradeID;
					}
					try {
						if (menu != null) {
							int sp = 0;
							String spServiceID = null;
							int resultCost = 0;
							// In direct-full mode, sp and the service ID come from the first
							// spServiceID entry split on a dot, and money is used as is. Otherwise
							// they come from the sp and spServiceId arrays at currSelect, and
							// money is divided by 100, so 600 gives 6.
							if (menu.isDrectFull)
							{
								String[] serviceIDSz = menu.spServiceID[0].split("\\.");
								sp = Integer.parseInt(serviceIDSz[0]);
								spServiceID = serviceIDSz[1];
								resultCost = menu.money[menu.currSelect];
							}
							else{
								sp = menu.sp[menu.currSelect];
								spServiceID = String.valueOf(menu.spServiceId[menu.currSelect]);
								resultCost = menu.money[menu.currSelect]/100;
							}
							// The signature text combines the SDK's Paycode and TradeID with the
							// stored order ID; it is logged and sent along with the report.
							String signatureStrings = "MsgType=Trusted2ServQueryReq,"
							+ "Version=2.4.0,"
							+ "AppID=" + paycode
							+ ",OrderID=" +tradeID
							+ ",TradeID="
							+ MMIAPHelp.afterChargeorderID
							+ ",OrderType=" + 1;
							LogWawa.i("signatureStrings="+signatureStrings);
							int type = 1;
							AllMessage.sendRequestAfterCharge(resultCost, sp,
									spServiceID, type,
									29,
									MMIAPHelp.afterChargeorderID,
									signatureStrings,
									14, "3.1.3",
									null);
						}
					} catch (Exception e) {
						LogWawa.i("发送订单详情至后台失败");
						e.printStackTrace();
					}
					// Cleared so that a later callback does not report against the same order.
					MMIAPHelp.afterChargeorderID = null;
				
				}
				break;
			// 用户主动关闭界面，未完成交易，取消了操作
			case 401:
			default:
				result = "订购结果：" + Purchase.getReason(code);
				// A cancel (401) or code 0 also sends the follow-up request, whether or not an
				// order ID is stored.
				if(code == 401 || code ==0){
					AllMessage.sendRequestInfo(-1,38,1001,0);
				}
				LogWawa.i("MMIAP24Help.afterChargeorderID="+MMIAPHelp.afterChargeorderID);
				// The failure report is sent only while an order ID is stored. paycode and tradeID
				// are still null on this path, so the signature carries them as the text null. A
				// cancel sends "CANCELED"; other codes send the code as text.
				if(MMIAPHelp.afterChargeorderID != null) {
					try {
						if (menu != null) {
							int sp = 0;
							String spServiceID = null;
							int resultCost = 0;
							if (menu.isDrectFull)
							{
								String[] serviceIDSz = menu.spServiceID[0].split("\\.");
								sp = Integer.parseInt(serviceIDSz[0]);
								spServiceID = serviceIDSz[1];
								resultCost = menu.money[menu.currSelect];
							}
							else{
								sp = menu.sp[menu.currSelect];
								spServiceID = String.valueOf(menu.spServiceId[menu.currSelect]);
								resultCost = menu.money[menu.currSelect]/100;
							}
							String signatureStrings = "MsgType=Trusted2ServQueryReq,"
							+ "Version=2.4.0,"
							+ "AppID=" + paycode
							+ ",OrderID=" +tradeID
							+ ",TradeID="
							+ MMIAPHelp.afterChargeorderID
							+ ",OrderType=" + 1;
							LogWawa.i("signatureStrings="+signatureStrings);
							int type = 1;
							if(code == 401) {
								AllMessage.sendRequestAfterCharge(resultCost, sp,
										spServiceID, type,
										24,
										MMIAPHelp.afterChargeorderID,
										signatureStrings,
										14, "3.1.3",
										"CANCELED");
							} else {
								AllMessage.sendRequestAfterCharge(resultCost, sp,
										spServiceID, type,
										24,
										MMIAPHelp.afterChargeorderID,
										signatureStrings,
										14, "3.1.3",
										""+code);
							}
						}
					} catch (Exception e) {
						LogWawa.i("发送订单详情至后台失败");
						e.printStackTrace();
					}
				}
				MMIAPHelp.afterChargeorderID = null;
				break;
			}
			// The result text goes only to standard output. Exceptions in this method are caught
			// below and printed rather than passed back to the SDK.
			System.out.println(result);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onQueryFinish(int arg0, HashMap arg1) {

	}

	public void onUnsubscribeFinish(int arg0) {

	}

}
