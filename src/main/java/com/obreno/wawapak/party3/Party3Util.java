/*
 * Routes in-game charging and platform login or logout to per-platform helper objects chosen by an
 * integer tag or a platform name. getMMIAPHelp turns a tag into a helper instance. Callers cast
 * that helper to the matching interface and treat null as "not supported". The charge entry points
 * store the flag and menu in static fields of ChargeCenterActivity before handing off to SdkUtil
 * or ChargeManager. Later steps such as handle640112 and the mHandler retry then read the menu
 * stored by an earlier call. getInfoToCharge and CTSMSCharge derive the sp, service id, amount and
 * money type from the selected menu entry by the same rules.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.XPlayer;

public class Party3Util {
	private static String Tag = "Party3Util";
	/**
	 * Tags accepted by getMMIAPHelp. The values are not contiguous. Tags with no case there, such
	 * as SDK2066 (0) or TAG_DUOKU (11), fall through to SdkUtil.getSDKHELPER.
	 */
	public static final int SDK2066 = 0;
	public static final int TAG_LEDOU = 1;
	public static final int TAG_QYMP = 2;
	public static final int TAG_ND91 = 3;
	public static final int TAG_TWBILLING = 4;			//台湾计费
	public static final int TAG_TCLBANK = 5;			//TCL银行计费
	public static final int TAG_SAMSUNG = 6;			//三星数码
	public static final int TAG_DIANJIN91 = 10;
	public static final int TAG_DUOKU = 11; 			//多酷
	public static final int TAG_JIAYOU = 22;			//嘉游
	public static final int TAG_LTLINK = 14;			//联通沃商店
	public static final int TAG_ZHIDIAN = 19;			//指点互动
	public static final int TAG_UMENG = 25;				//友盟
	public static final int TAG_LEWA = 26;
	public static final int TAG_YUNVA = 54;             //云娃
	
	public static final int TAG_FUHAO = 38;
	
	public static final int TCLBANK_SP = 8239;
	public static final int MMIAP_SP = 8241;

	/**
	 * Platform names compared with WaWaSystem.getPlatform() in handleGoogleMessage and passed to
	 * CustommizeVersionUtil.getSDKPlatform in equalPlatform and quit.
	 */
	public static String NAME_LEDOU = "LeDou";
	public static String smsOrder = "smsOrder";
	public static String NAME_QYMP = "QYMP";
	public static String NAME_ND91 = "91sdk";
	public static String NAME_TWBILLING = "TWBilling";
	public static String NAME_TCLBANK = "TCLBank";
	public static String NAME_SAMSUNG = "samsung";
	public static String NAME_DIANJIN91 = "DianJin91";
	public static String NAME_DUOKU = "DuoKu";
	public static String NAME_JINLI_LIANTONG = "JinLi_LianTong";
	public static String NAME_LTLINK = "LTLink";
	public static String NAME_ZHIDIAN = "ZhiDian";
	public static String NAME_JIAYOU = "JiaYou";
	public static String NAME_UMENG = "UMeng";
	public static String NAME_LEWA = "LeWa";
	
	public static String NAME_FUHAO = "FuHao";
	
	public static String NAME_QUANMIN = "QuanMin";
	public static final int LOGON_TYPE_SINA = 33;
	public static final int LOGON_TYPE_ZHIDIAN = 28;
	public static final int LOGON_TYPE_YAYA = 31;
	
	/**
	 * Holds the helper built by the latest getMMIAPHelp call and is shared by all callers.
	 */
	private static Object MMIAPHelp = null;
	
	private static String access_token;
	
	public static boolean LTClickFlag = false;
	public static boolean lewaIsInit = false; 
	public static void initApp(Activity mContext){
		SdkUtil.init(mContext);
	}
	/**
	 * Auto-login is off only when the Oppo or SDK3G platform check matches; every other
	 * configuration gets true.
	 */
	public static boolean isAutoLoginSDK(){
		if( CustommizeVersionUtil.getSDKPlatform("Oppo",WaWaSystem.getActivity())){
			return false;
		}else if( CustommizeVersionUtil.getSDKPlatform("SDK3G",WaWaSystem.getActivity())){
			return false;
		}else{
			return true;
		}
	}
	
	
	/**
	 * Each listed tag loads its helper class by name and builds a new instance through the
	 * no-argument constructor. A class that is absent or cannot be constructed throws, the
	 * exception is caught and logged, and null is returned. The default branch returns SdkUtil's
	 * result directly and skips the final logging.
	 */
	public static Object getMMIAPHelp(int spTag) {
		try {
			Log.i(Tag, "spName=" + spTag);
			// The reset makes a failed load return null rather than the helper left from a
			// previous call.
			MMIAPHelp = null;
			
			switch (spTag) {
			case TAG_LEDOU:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.LeDouHelp")
						.newInstance();
				break;
			case TAG_QYMP:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.QympHelp")
						.newInstance();
				break;

			case TAG_ND91:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.Nd91Help")
						.newInstance();
				break;

			case TAG_TWBILLING:
				MMIAPHelp = Class
						.forName("com.obreno.wawapak.sdkHelp.TWBillingHelp")
						.newInstance();
				break;
			case TAG_TCLBANK:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.TCLHelp")
						.newInstance();
				break;
			case TAG_SAMSUNG:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.SamsungHelp")
						.newInstance();
				break;
			case TAG_DIANJIN91:
				MMIAPHelp = Class
						.forName("com.obreno.wawapak.sdkHelp.DianJin91Help")
						.newInstance();
					break;
			case TAG_LTLINK:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.LinkHelp")
						.newInstance();
				break;
			case TAG_ZHIDIAN:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.ZhiDianHelp").newInstance();
				break;
			case TAG_JIAYOU:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.JiaYouHelp").newInstance();
				break;
			case TAG_UMENG:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.UMengHelp").newInstance();
				break;
			case TAG_LEWA:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.LewaHelp").newInstance();
				break;
			case TAG_FUHAO:
				MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.FuHaoHelp").newInstance();
				break;
			case TAG_YUNVA:
                MMIAPHelp = Class.forName("com.obreno.wawapak.sdkHelp.YunvaHelper").newInstance();
                break;
			default:
				LogWawa.i("toby:----------sdkutil into ..");
				return  SdkUtil.getSDKHELPER(spTag);
	
			}

		} catch (Exception e) {
			Log.i(Tag, "MMIAPHelp=" + MMIAPHelp);
			e.printStackTrace();
		}
		Log.i(Tag, "MMIAPHelp=" + MMIAPHelp);
		return MMIAPHelp;
	}
	
	//支付
	public static void handleCharge(Activity mContext ,int flag ,ChargeMenu menu ) {
		WaWaSystem.ignoreWait();
		Log.i(Tag, "enter handleCharge flag=" + flag + " menu size=" + menu.money.length);
		ChargeCenterActivity.flag = flag;
		ChargeCenterActivity.nd91Menu = menu;
		SdkUtil.requestOrderId(mContext,menu);
	}
	
	
	
	//googleplay 支付
	
	public static void handleGoogleMessage(Activity mContext, ChargeMenu tempChargeMenu) {
		LogWawa.i("enter handleGoogleMessage ");
		ChargeCenterActivity.flag = tempChargeMenu.flag[0];
		ChargeCenterActivity.nd91Menu = tempChargeMenu;
		if(WaWaSystem.getPlatform().equals(Party3Util.NAME_DIANJIN91)){
			DianJin91Interface dianJin91Help = (DianJin91Interface) Party3Util.getMMIAPHelp(Party3Util.TAG_DIANJIN91);

			if(dianJin91Help != null){
				dianJin91Help.charge(WaWaSystem.getActivity(), tempChargeMenu.money[0]*100);
				
			}else{
				ChargeManager.showNoSupportDialog(mContext);
				WaWaSystem.ignoreWait();
			}
			
		}else if(WaWaSystem.getPlatform().equals(Party3Util.NAME_TWBILLING)){
			TWBillingInterface twBillingHelp = (TWBillingInterface) Party3Util.getMMIAPHelp(Party3Util.TAG_TWBILLING);
			if(twBillingHelp != null){
				twBillingHelp.handleTWCharge(mContext, tempChargeMenu);
			}
		}else{
			SdkUtil.requestOrderId(mContext, tempChargeMenu);			
		}
		
	}
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Passed to the WoQin pay call when mHandler receives a retry message.
	 */
	private static String orderId = "";

	//请求消息
	public static void handle640112( int flag ,String data ) {
		WaWaSystem.ignoreWait();
		if (CustommizeVersionUtil.getSDKPlatform("KuYuSdk20140925",
				WaWaSystem.getActivity())) {
			KuYu_new_Interface kuyunew = (KuYu_new_Interface) SdkUtil
					.getSDKHELPER(4134);
			if (kuyunew != null) {
				LogWawa.i("kuyunew 联通沃商店 支付........");
				String kyorderid = kuyunew.onPaymentClick(
						WaWaSystem.getActivity(), ChargeCenterActivity.nd91Menu,
						data, flag);

				kuyunew.onPaymentSuccess(WaWaSystem.getActivity(), data, kyorderid);

			}
		}
		try {
			Log.i(Tag, "enter handle640112 flag=" + flag + " data=" + data);
			
			SdkUtil.charge(WaWaSystem.getActivity(),ChargeCenterActivity.nd91Menu,data);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The log line reads menu.desc[0], so desc must have at least one element. The first two
	 * branches apply only to TAG_LTLINK with an empty first description. In that case a missing
	 * MM-charge flag shows the apology dialog, and a menu that is not a member application goes
	 * through handleCharge.
	 */
	public static void directCharge(int flag, ChargeMenu menu) {
		ChargeCenterActivity.flag = flag;
		ChargeCenterActivity.nd91Menu = menu;
		LogWawa.i("flag=" + flag + " desc="
				+ menu.desc[0]);
		// Boolean.parseBoolean gives false for any string other than "true" in any letter case, so
		// an unexpected resource value leads to the apology dialog.
		if (flag == TAG_LTLINK && menu.desc[0]==null && !Boolean.parseBoolean(WaWaSystem.getActivity().getResources().getString(R.string.isHasMMCharge))) {
			SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(), WaWaSystem.getString(R.string.party3util_tip_sorry));
		} else  if (flag == TAG_LTLINK  && menu.desc[0]==null && !menu.isApplyMember) {
			handleCharge(WaWaSystem.getActivity() , menu.flag[0] ,menu);
		} else {
			
				ChargeManager.checkFastChargeType(WaWaSystem.getActivity(), menu);
				
		}

	}
	
	/**
	 * Shows the wait indicator and then sends the charge request built from menu.currSelect. It
	 * uses the same derivation as getInfoToCharge plus the selected command.
	 */
	protected static void CTSMSCharge(Context mContext, ChargeMenu menu,
			int opType) {
		WaWaSystem.showWait(mContext,mContext.getString(R.string.common_loading_data), "...");
		LogWawa.i("toby:isDrect="+menu.isDrectFull);
		int sp=0;
		String spServiceId="";
		int money=0;
		
		// On the direct-full path spServiceID[0] must contain a dot. For "12.345" this gives sp 12
		// and service id "345", and the amount is used unchanged. On the other path the amount is
		// divided by 100 with integer division, so 650 becomes 6.
		if(menu.isDrectFull){
			String[] spAttr = menu.spServiceID[0].split("\\.");
			sp = Integer.parseInt(spAttr[0]);
			spServiceId = spAttr[1];
			money = menu.money[ menu.currSelect];
		}else{
			sp = menu.sp[menu.currSelect ];
			spServiceId = String.valueOf(menu.spServiceId[menu.currSelect ]);
			money = menu.money[menu.currSelect ]/100;
		}
		
		// Money types 13 and 2 are sent as type 1; all other types pass through unchanged.
		int moneyType = menu.type[menu.currSelect ];
		if (menu.type[menu.currSelect ] == 13||menu.type[menu.currSelect ] == 2){
			moneyType = 1;
		}
		
		AllMessage.sendRequestRequestLXMoney(0,
				money,
				sp, spServiceId, moneyType, 
				opType,menu.command[menu.currSelect ],null);
	}
	
	/**
	 * Charges through the LTLink helper with the current user's id. When no helper can be loaded,
	 * it shows the no-support dialog and clears the wait indicator.
	 */
	protected static void LTLinkCharge(Activity mContext,String orderID, ChargeMenu menu) {
		LinkInterface linkHelp = (LinkInterface) getMMIAPHelp(TAG_LTLINK);
		int userID = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
		if (linkHelp != null) {
			linkHelp.charge(mContext,userID,orderID,menu);
		} else {
			ChargeManager.showNoSupportDialog(mContext);
			WaWaSystem.ignoreWait();
		}
	}
	public static String getAccess_token() {
		return access_token;
	}
	public static void setAccess_token(String access_token) {
		Party3Util.access_token = access_token;
	}

	/**
	 * True when any of eight platform checks matches. The || chain stops at the first match.
	 */
	public static boolean equalPlatform() {
		
		return  (CustommizeVersionUtil.getSDKPlatform("Oppo",WaWaSystem.getActivity()) ||
				CustommizeVersionUtil.getSDKPlatform(Party3Util.NAME_ND91,WaWaSystem.getActivity()) ||
				CustommizeVersionUtil.getSDKPlatform(Party3Util.NAME_DIANJIN91,WaWaSystem.getActivity()) ||
				CustommizeVersionUtil.getSDKPlatform("SDK2066",WaWaSystem.getActivity()) ||
				CustommizeVersionUtil.getSDKPlatform(Party3Util.NAME_ZHIDIAN,WaWaSystem.getActivity()) ||
				CustommizeVersionUtil.getSDKPlatform("Yaya",WaWaSystem.getActivity()) ||
				CustommizeVersionUtil.getSDKPlatform("SinaSDK",WaWaSystem.getActivity()) || 
				CustommizeVersionUtil.getSDKPlatform(NAME_LEDOU, WaWaSystem.getActivity()) );
	}
	
	
	/**
	 * The logout happens only when the platform_for_zhidian resource equals NAME_ZHIDIAN and the
	 * helper loads. The check uses WaWaSystem's activity, while the logout is given the context
	 * argument.
	 */
	public static void quit(Activity context){
		
		if (WaWaSystem.getActivity().getResources().getString(R.string.platform_for_zhidian).equals(NAME_ZHIDIAN)) {
			
			ZhiDianInterface zhiDianHelp = (ZhiDianInterface) Party3Util.getMMIAPHelp(Party3Util.TAG_ZHIDIAN);
			if(zhiDianHelp !=null)
			{ 
				zhiDianHelp.logout(context);
			}
			
		}
		
		
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	public static String CMUserId = "";
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that initialises this class.
	 * Message 1 retries WoQin payment and passes this handler so that the helper can post results
	 * back. 999999 shows the error dialog. Any other value shows the network-failure dialog and
	 * resets what to 1.
	 */
	public static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LogWawa.i("toby:---重试---->");
				if (CustommizeVersionUtil.getSDKPlatform("WoQin",
						WaWaSystem.getActivity())){
					IWoQinInterface woqin=(IWoQinInterface)SdkUtil.getSDKHELPER(4124);
					woqin.pay(ChargeCenterActivity.nd91Menu, Party3Util.mHandler, orderId);
				}
				
				break;
			case 999999:
				LogWawa.i("toby:---出错---->");
				SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(), WaWaSystem.getString(R.string.party3util_tip_wrong));
				
				break;

			default:
				LogWawa.i("toby:---网络失败---->");
				SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(), WaWaSystem.getString(R.string.party3util_tip_netwrong));
				
				what = 1;
				break;
			}
			
			
			

		}
	};
	/**
	 * Set back to 1 by mHandler's default branch.
	 */
	public static int what = 1;
	
	/**
	 * Returns {sp, serviceId, amount, moneyType} as strings for menu.currSelect. For example, a
	 * non-direct entry with sp 5, service id 77, money 600 and type 13 gives {"5", "77", "6",
	 * "1"}.
	 */
	public static String[] getInfoToCharge(ChargeMenu menu){
		String[] param ;
		int sendSP;
		String spServiceId;
		int money;
		if(menu.isDrectFull){
			String[] spAttr = menu.spServiceID[0].split("\\.");
			sendSP = Integer.parseInt(spAttr[0]);
			spServiceId = spAttr[1];
			money = menu.money[menu.currSelect ];
		}else{
			sendSP = menu.sp[menu.currSelect ];
			spServiceId = String.valueOf(menu.spServiceId[menu.currSelect ]);
			money = menu.money[menu.currSelect ]/100;
		}
		

		int moneyType =menu.type[menu.currSelect ];
		if (menu.type[menu.currSelect ] == 13||menu.type[menu.currSelect ]  == 2){
			moneyType = 1;
		}
		param = new String[]{"" + sendSP, spServiceId,
				"" + money, "" + moneyType };
		return param;
		
	}

	
}
