/*
 * Starts a WxPay payment for the selected ChargeMenu item and reports its outcome to the server.
 * startPay stores the menu and the order ID, builds a query string with createOrderInfo, and hands
 * it to WxPay with this object as the callback. onCallBack later reads that stored menu and the
 * static wxOrderId, so startPay must run before any callback arrives.
 */
package com.obreno.wawapak.sdkHelp;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.WXInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.mellario.pay.wechat.WxPay;
import com.mellario.pay.wechat.util.SkyPaySignerInfo;
import com.mellario.pay.wechat.util.WxPayCallBack;

public class WXHelp implements WXInterface, WxPayCallBack {

	private static final String ORDER_INFO_CHANNEL_ID = "channelId";
	private static final String ORDER_INFO_GAME_TYPE = "gameType";
	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
	private static final String ORDER_INFO_PAY_METHOD = "payMethod";
	private static final String ORDER_INFO_PRODUCT_NAME = "productName";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";

	/**
	 * This field is static, so a second startPay before the first callback overwrites the ID that
	 * callback reports.
	 */
	public static String wxOrderId = "";
	private ChargeMenu menu;

	@Override
	public void onCallBack(int result) {
		// chargeInfo fields 0 to 3 feed the report below. Fields 2, 0 and 3 must parse as
		// integers, or the report is dropped by the catch.
		String[] chargeInfo = Party3Util.getInfoToCharge(menu);
		int sp_id = 0;
		String serviceId = "0";
		if (menu.isDrectFull) {
			// For a direct-full menu, the first spServiceID entry holds both values joined by a
			// dot. For example, "12.34" gives sp_id 12 and serviceId "34". A value without a dot
			// throws here.
			String[] temp = menu.spServiceID[0].split("\\.");

			sp_id = Integer.parseInt(temp[0]);
			serviceId = temp[1];
		} else {
			sp_id = menu.sp[menu.currSelect];
			serviceId = String.valueOf(menu.spServiceId[menu.currSelect]);
		}
		int money = menu.moneyFen[menu.currSelect];
		String signatureStrings = "MsgType=Trusted2ServQueryReq,Version=1.0,OrderID="
				+ wxOrderId;
		LogWawa.i("signatureStrings=" + signatureStrings);
		// Only results 0 and 1 send a report; any other result does nothing.
		switch (result) {
		case 0:
			try {
				/**
				 * 发送成功請求數據要使用成功的命令值:29
				 * */
				AllMessage.sendRequestAfterCharge(Integer
						.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer
						.parseInt(chargeInfo[3]), 29, wxOrderId, null, 35, "V2.2.0 21017", "success");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				/**
				 * 发送失敗请求数据要使用失败的命令值24，这是请求数据
				 * */
				AllMessage.sendRequestAfterCharge(Integer
						.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer
						.parseInt(chargeInfo[3]), 24, wxOrderId, null, 35, "V2.2.0 21017", "error");
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}
	}

	@Override
	public void startPay(ChargeMenu menu, String order) {
		this.menu = menu;
		// order has the form "orderId,merchantId,merchantPasswd", and its first field becomes
		// wxOrderId.
		wxOrderId = order.split(",")[0];
		String orderInfo = createOrderInfo(menu, order);
		LogWawa.i("dev:wx orderInfo------>" + orderInfo);
		WxPay.getInstance().startPay(WaWaSystem.getActivity(), orderInfo, this);
	}

	private String createOrderInfo(ChargeMenu menu, String order) {
		String reAdd;
		String merchantPasswd = "";
		String merchantId = "";
		String[] infos = null;
		// The merchant fields are filled only when the order has exactly three comma fields;
		// otherwise they stay empty strings.
		if (order != null && order.split(",").length == 3) {
			infos = order.split(",");
			merchantPasswd = infos[2];
			merchantId = infos[1];
		}
		LogWawa.i("dev:infos---->mid=" + merchantId);
		String appId = menu.chargeCmd[menu.currSelect];
		LogWawa.i("dev:menu.moneyFen[menu.currSelect] ---->"
				+ menu.moneyFen[menu.currSelect]);
		// In the normal case money is divided by 100 with integer division, so 550 gives "5". The
		// direct-full branch below passes money unchanged.
		String price = menu.money[menu.currSelect] / 100 + "";
		reAdd = menu.menuData[menu.currSelect];
		// Direct-full menus take the notify address, app ID and price from wapURL, command and raw
		// money instead.
		if (menu.isDrectFull) {
			reAdd = menu.wapURL[menu.currSelect];
			appId = menu.command[menu.currSelect];
			price = menu.money[menu.currSelect] + "";
		}
		LogWawa.i("dev:wx money fen ---->" + price + ",add ---->" + reAdd);
		String channelId = "daiji_xx";
		String payType = "0";
		String gameType = "1";
		String systemId = "300024";
		String paymethod = "3rd";
		/**
		 * create skypaysignerinfo
		 * */
		SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
		skyPaySignerInfo.setMerchantPasswd(merchantPasswd);
		skyPaySignerInfo.setMerchantId(merchantId);
		skyPaySignerInfo.setAppId(appId);
		skyPaySignerInfo.setAppName(WaWaSystem.getActivity().getString(
				R.string.appname));
		skyPaySignerInfo.setAppVersion("1");
		skyPaySignerInfo.setPayType(payType);
		skyPaySignerInfo.setPrice(price);
		skyPaySignerInfo.setOrderId(infos[0]);
		skyPaySignerInfo.setNotifyAddress(reAdd);
		// The signed part from SkyPaySignerInfo is appended after the fixed payMethod, systemId,
		// channelId and gameType pairs.
		String signOrderInfo = skyPaySignerInfo.getOrderString();
		/**
		 * create order info
		 * */
		String orderInfo = ORDER_INFO_PAY_METHOD + "=" + paymethod + "&"
				+ ORDER_INFO_SYSTEM_ID + "=" + systemId + "&"
				+ ORDER_INFO_CHANNEL_ID + "=" + channelId + "&"
				+ ORDER_INFO_GAME_TYPE + "=" + gameType + "&" + signOrderInfo;
		/***
		 * add product name and prod desc info.
		 * */
		String orderDesc = menu.name[menu.currSelect];
		// The product name is the localised bean string and the description is the item's menu
		// name. Both are joined with no URL encoding, as in
		// "&productName=<bean>&orderDesc=<name>".
		String cashType = WaWaSystem.getString(R.string.bean);
		LogWawa.i("dev:------>" + cashType);
		orderInfo += "&" + ORDER_INFO_PRODUCT_NAME + "=" + cashType + "&"
				+ ORDER_INFO_ORDER_DESC + "=" + orderDesc;

		return orderInfo;
	}

}
