/*
 * Wraps the dcLoader Utils payment SDK for initialisation and single purchases. initSDK reads the
 * app, CP and contact details from string resources, registers a PayResultListener and sets
 * ChargeMenu.LTWOSHOPInitFlag. sendCTSMS stores the menu and order ID in fields before calling
 * pay. The inner PayResultListener reads those fields when the SDK answers and turns the status
 * into a report through AllMessage.sendRequestAfterCharge.
 */
package com.obreno.wawapak.sdkHelp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.party3.LTSMSInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.unicom.dcLoader.Utils;

public class LTSMSHelp implements LTSMSInterface {
	private ChargeMenu menu;
	/**
	 * menu and orderId hold the latest purchase. A second sendCTSMS made before the first answer
	 * arrives replaces them before the listener reads them.
	 */
	private String orderId = "";

	@Override
	public void initSDK(Context context) {
		
		String ltsdkAppid = context.getString(R.string.ltsdk_appid);
		String ltsdkCpid = context.getString(R.string.ltsdk_cpcode);
		String ltsdkWarecode = context.getString(R.string.ltsdk_cpid);
		String ltsdkCompany = context.getString(R.string.ltsdk_company_name);
		String ltsdkPhone = context.getString(R.string.ltsdk_telphone_num);
		String ltsdkGameName = context.getString(R.string.ltsdk_game_name);
		

		Utils.getInstances().init(context, ltsdkAppid, //appid
				ltsdkCpid, //cpcode
				ltsdkWarecode, //cpid
				ltsdkCompany, //cp公司名称
				ltsdkPhone, //客服电话
				ltsdkGameName,  //游戏名称
				new PayResultListener()
		);
		// Set right after init returns, without waiting for any SDK result.
		ChargeMenu.LTWOSHOPInitFlag = true;
	}

	@Override
	public void sendCTSMS(ChargeMenu menu, String orderId) {
		this.menu = menu;
		this.orderId = orderId;
		Activity actiivty = WaWaSystem.getActivity();
		// The amount comes from the selected item. It is divided by 100 unless in direct-full
		// mode, so 600 becomes "6".
		int tempChargeCost = this.menu.money[this.menu.currSelect] / 100;
		if (this.menu.isDrectFull)
		{
			tempChargeCost = this.menu.money[this.menu.currSelect];
		}
		
		// Base info is set on the current game activity before each pay call, using the notice URL
		// resource.
		Utils.getInstances().setBaseInfo(actiivty,true,false,actiivty.getString(R.string.ltsdk_notice_url));
		// Requests single VAC mode, and a new PayResultListener handles this purchase's answer.
		Utils.getInstances().pay(actiivty, 
				                 this.menu.command[this.menu.currSelect], //商品ID
				                 " ",
				                 this.menu.name[this.menu.currSelect],
				                 ""+tempChargeCost, //贵方计费金额(元)
				                 orderId,
				                 "uid",
				                 Utils.VacMode.single, 
				                 new PayResultListener()
		);
	}

	/**
	 * 沃支付的回调监听
	 */
	public class PayResultListener implements Utils.UnipayPayResultListener {

		@Override
		public void PayResult(String paycode, int success, int arg2, String errMsg) {
			Log.i("LTSMSHelp", "enter VacResult2 status="+paycode+" errorMsg="+errMsg);
			int sp = 0;
			String spServiceID = null;
			int resultCost = 0;
			// Uses the same cost rule as sendCTSMS. Direct-full takes the first spServiceID entry
			// split on a dot with money unchanged, e.g. "5.abc" gives sp 5 and "abc". Otherwise it
			// uses the arrays at currSelect with money / 100.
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
			// orderId fills both OrderID and TradeID, and the SDK's paycode becomes AppID.
			String signatureStrings = "MsgType=Trusted2ServQueryReq,"
			+ "Version=1.2.0,"
			+ "AppID=" + paycode
			+ ",OrderID=" +orderId
			+ ",TradeID="
			+ orderId
			+ ",OrderType=" + 1;
			LogWawa.i("signatureStrings="+signatureStrings);
			int type = menu.type[menu.currSelect];
			// Item types 13 and 2 are reported as type 1; other types pass through unchanged.
			if(type==13
				||type==2) {
				type = 1;
			}
			// 1 - 充值成功；2 - 充值失败；3 - 充值取消
			switch (success) {
			case 1: //充值成功
				LogWawa.i("联通沃商店成功充值返回：payCode:" + paycode + "flag:" + success + "flag2:" + arg2 + "desc:" + errMsg);
				try {
					AllMessage.sendRequestAfterCharge(resultCost,
							sp, spServiceID, type,
							29,
							orderId,
							signatureStrings,
							16, "1.2.0", 
							""+success);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2: //充值失败
				LogWawa.i("联通沃商店失败充值返回：payCode:" + paycode + "flag:" + success + "flag2:" + arg2 + "desc:" + errMsg);
				try {
					AllMessage.sendRequestAfterCharge(resultCost,
							sp, spServiceID, type,
							24,
							orderId,
							signatureStrings,
							16, "1.2.0", 
							""+success);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3://充值取消
				try {
					AllMessage.sendRequestAfterCharge(resultCost,
							sp, spServiceID, type,
							24,
							orderId,
							signatureStrings,
							16, "1.2.0", 
							"CANCELED");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after the report and outside its try, so it still goes out if the report
				// throws.
				AllMessage.sendRequestInfo(-1,38,1001,0);
				LogWawa.i("联通沃商店取消 充值返回：payCode:" + paycode + "flag:" + success + "flag2:" + arg2 + "desc:" + errMsg);
				break;
			}
		}
	}
}
