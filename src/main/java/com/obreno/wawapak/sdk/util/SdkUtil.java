/*
 * Sends every third-party SDK call in the app through static methods. getSDKHELPER turns an
 * integer flag into a new helper object loaded by reflection. The other methods check which
 * channel keys CustommizeVersionUtil reports as enabled, cast the helper to its interface and
 * forward the call. Lifecycle hooks (init, initInApp, initInHall, the onResume, onPause and
 * onDestroy variants, and exit) pass events on, and most of them use else-if chains so that only
 * the first enabled channel acts. A purchase takes two calls: requestOrderId picks a request by
 * pMenu.flag[0] and sends it through AllMessage.sendRequestRequestLXMoney, then charge receives
 * the returned order string and starts the matching SDK payment, with the static fields and
 * ChargeCenterActivity.nd91Menu carrying state between the two.
 */
package com.obreno.wawapak.sdk.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.LogonDialog;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.ChargeTask;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.party3.AiDianInterface;
import com.obreno.wawapak.party3.AliPayInterface;
import com.obreno.wawapak.party3.AnZhiInterface;
import com.obreno.wawapak.party3.BuBuGaoInterface;
import com.obreno.wawapak.party3.BubblingPayInterface;
import com.obreno.wawapak.party3.CMInterface;
import com.obreno.wawapak.party3.CTASdkInterface;
import com.obreno.wawapak.party3.CTSMEgame403Interface;
import com.obreno.wawapak.party3.CTSMEgameInterface;
import com.obreno.wawapak.party3.CTSMEgame_Single_Interface;
import com.obreno.wawapak.party3.CTSMSInterface;
import com.obreno.wawapak.party3.CTSMS_new_Interface;
import com.obreno.wawapak.party3.CTShopInterface;
import com.obreno.wawapak.party3.ChangBaInterface;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.party3.DKSingleInterface;
import com.obreno.wawapak.party3.DaMaiCountInterface;
import com.obreno.wawapak.party3.DaoDaoInterface;
import com.obreno.wawapak.party3.DataEyeInterface;
import com.obreno.wawapak.party3.HuaFuBaoInterface;
import com.obreno.wawapak.party3.HuaWeiPayInterface;
import com.obreno.wawapak.party3.ILXDjSdkInterace;
import com.obreno.wawapak.party3.ILXSdkInterace;
import com.obreno.wawapak.party3.ILieBaoInterface;
import com.obreno.wawapak.party3.IWoQinInterface;
import com.obreno.wawapak.party3.IXinPayInterface;
import com.obreno.wawapak.party3.JinLiInterface;
import com.obreno.wawapak.party3.JinShanInterface;
import com.obreno.wawapak.party3.JingDongInterface;
import com.obreno.wawapak.party3.KuYu_new_Interface;
import com.obreno.wawapak.party3.LTSMSInterface;
import com.obreno.wawapak.party3.LeTvPayInterface;
import com.obreno.wawapak.party3.MMIAPInterface;
import com.obreno.wawapak.party3.MumayiInterface;
import com.obreno.wawapak.party3.OppoInterface;
import com.obreno.wawapak.party3.PPSInterface;
import com.obreno.wawapak.party3.PaoJiaoInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.PengPengInterface;
import com.obreno.wawapak.party3.PinXuanInterface;
import com.obreno.wawapak.party3.QH360PayInterface;
import com.obreno.wawapak.party3.SDK2066Interface;
import com.obreno.wawapak.party3.SDK3GInterface;
import com.obreno.wawapak.party3.SkyInterface;
import com.obreno.wawapak.party3.SkyMdoInterface;
import com.obreno.wawapak.party3.SnailInterface;
import com.obreno.wawapak.party3.SytxInterface;
import com.obreno.wawapak.party3.UmengPushInterface;
import com.obreno.wawapak.party3.WXInterface;
import com.obreno.wawapak.party3.WoGame1Interface;
import com.obreno.wawapak.party3.YayaInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.ExitApplication;
import com.obreno.wawapak.util.MobileUtil;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import com.obreno.wawapak.util.XPlayer;

/**
 * Has no instances; all state lives in static fields shared by every caller. Stored boolean
 * preferences stop some SDK setup from repeating, and exit can clear two of them.
 */
public class SdkUtil {
	

	/**
	 * Holds the helper built by the latest getSDKHELPER call. Each call resets it to null and
	 * creates a new instance, so it is never a cache: two calls with the same flag return two
	 * different objects, and any state a caller sets on one helper object is not on the next.
	 */
	private static Object SDKHELPER=null;
	/**
	 * Order string from the latest charge call. charge stores data here before its switch, and the
	 * flag 30 and flag 32 cases assign the same value again after paying.
	 */
	public static String orderId="";
	/**
	 * Set by charge for flag 18 when the CTShop key is enabled, to the order string that came
	 * back, just before helper 4131 is asked to charge.
	 */
	public static String CTShopOrderId="";
	/**
	 * Set by charge for flag 15. On the CTSMS_NEW path it is the order string as returned;
	 * otherwise it is the decimal form of the number parsed from the last nine characters of the
	 * SMS command.
	 */
	public static String CTSMSOrderId="";
	/**
	 * Set by charge for flag 36 to the returned order string before one of helpers 4117, 4116 or
	 * 4118 is asked to pay with it.
	 */
	public static String CTSMSEgameId="";
	/**
	 * Order part of the latest returned SMS data: the second split part for flag 11, the first
	 * split part for flag 29, and the whole string in the flag 12 branch that pays through helper
	 * 4112.
	 */
	public static String smsOrder="";
	/**
	 * These five fields are written by requestOrderId for flag 12 when helper 4098's channel is
	 * enabled. charge reads money, description, productId and url back in the same branch, so that
	 * charge call depends on the request step running first; without it, 0 and empty strings are
	 * passed to the helper.
	 */
	private static long money = 0 ;
	private static String description = "";
	private static int productId = 0 ;
	private static int flag = 0;
	private static String url = "";

	/**
	 * 按标记加载对应的SDK帮助类，加载失败时返回null。
	 * 
	 * @param pFlag
	 * @return
	 */
	public static Object getSDKHELPER(int pFlag){
		// Resetting to null first means any failure below leaves null as the result. Every branch
		// calls Class.forName(...).newInstance(), which needs the class on the classpath and a
		// public no-argument constructor. A missing class, a throwing constructor or a failing
		// static initialiser is swallowed by the two catch blocks. Callers cast the result to the
		// interface they expect and must test it for null; a loaded class that does not implement
		// that interface fails with ClassCastException at the caller's cast.
		SDKHELPER=null;
		
		try{
			switch (pFlag) {
			case 1:
				SDKHELPER =  Class.forName("com.obreno.wawapak.sdkHelp.UMengPushHelp").newInstance();
				break;
			case 4098:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.QH360PayHelp").newInstance();
				break;
			case 4099:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.XinPayHelper").newInstance();
				break;
			case 4100:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.LieBaoHelper").newInstance();
				break;
			case 4101:
				SDKHELPER =  Class.forName("com.obreno.wawapak.sdkHelp.PPSHelp").newInstance();
				break;
			case 4102:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.SnailHelper").newInstance();
				break;
			case 4103:
				SDKHELPER =  Class.forName("com.obreno.wawapak.sdkHelp.MoPinSdkHelp").newInstance();
				break;
			case 4104:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.WXHelp").newInstance();
				break;	
			case 4105:
				SDKHELPER =  Class.forName("com.obreno.wawapak.sdkHelp.AliPayHelp").newInstance();
				break;
			case 4106:
				SDKHELPER =  Class.forName("com.obreno.wawapak.sdkHelp.OppoHelp").newInstance();
				break;
			case 4107:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.MumayiHelp").newInstance();
				break;
			case 4108:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.HuaWeiPayHelp").newInstance();
				break;
			case 4109:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.BuBuGaoHelp").newInstance();
				break;
			case 4110:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.JinShanHelper").newInstance();
				break;
			case 4111:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.BubblingPayHelp").newInstance();
				break;
			case 4112:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.LXSdkHelp").newInstance();
				break;
			case 4113:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.WoGameHelp").newInstance();
				break;
			case 4114:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.PaoJiaoHelp").newInstance();
				break;
			case 4115:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.SDK3GHelp").newInstance();
				break;
			case 4116:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.CTSMSEgame403Help").newInstance();
				break;
			case 4117:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.CTSMSEgameHelp").newInstance();
				break;
			case 4118:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.CTSMSEgame403Help").newInstance();
				break;
			// Flags 4119 and 4120 fall through to the same case and build the same helper class.
			case 4119:
			case 4120:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.CMHelp").newInstance();
				break;
			case 4121:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.CTSMSHelp").newInstance();
				break;
			case 4122:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.MMIAPHelp").newInstance();
				break;
			case 4123:
				// Flag 4123 tries LTSMSHelp first and falls back to LTSMSHelp2 only when the first
				// class is not found. Any other failure in the first attempt, or a failure of the
				// fallback, reaches the outer catch and yields null. Flag 4146 builds LTSMSHelp
				// with no such fallback.
				try {
					SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.LTSMSHelp").newInstance();
				} catch (ClassNotFoundException e) {
					SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.LTSMSHelp2").newInstance();
				}
				break;
			case 4124:
				SDKHELPER=Class.forName("com.obreno.wawapak.sdkHelp.WoQinhelper").newInstance();
				break;
			case 4125:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.AiDianHelp").newInstance();
				break;
			case 4126:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.ChangBaHelp").newInstance();
				break;
			case 4127:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.LXDjSdkHelp").newInstance();
				break;
			case 4128:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.DaMaiCountHelp").newInstance();
				break;
			case 4129:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.PengPengHelp").newInstance();
				break;
			case 4130:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.SytxSDKHelp").newInstance();
				break;
			case 4131:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.CTShopHelp").newInstance();
				break;
			case 4132:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.SendMessageHelp").newInstance();
				break;
			case 4133:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.KuYuSDKHelp").newInstance();
				break;
			case 4134:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.KuYu_new_Help").newInstance();
				break;
			case 4135:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.SkyHelp").newInstance();
				break;
			case 4136:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.SkyMdoHelp").newInstance();
				break;
			case 4137:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.SDK2066Help").newInstance();
				break;
			case 4138:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.SinaHallHelp").newInstance();
				break;
			case 4139:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.JingDongHelp").newInstance();
				break;
			case 4140:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.JinLiHelp").newInstance();
				break;
			case 4141:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.HuaFuBaoHelp").newInstance();
				break;
			case 4142:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.YayaHelp").newInstance();
				break;
			case 4143:
				LogWawa.i("dataeye:数据之眼帮助类");
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.DataEyeSDKHelp").newInstance();
				break;
			case 4144:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.PinXuanHelp").newInstance();
				break;
			case 4145:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.CTASdkHelp").newInstance();
				break;
			case 4146:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.LTSMSHelp").newInstance();
				break;
			case 4147:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.LeTvPayHelper").newInstance();
				break;
			case 4148:
				SDKHELPER =  Class.forName("com.obreno.wawapak.sdkHelp.AnZhiHelper").newInstance();
				break;
			case 4149:
				SDKHELPER = Class.forName("com.obreno.wawapak.sdkHelp.DKSingleHelper").newInstance();
				break;
			case 4150:
				SDKHELPER =  Class.forName("com.obreno.wawapak.sdkHelp.DaoDaoHelper").newInstance();
				break;
				// Flags outside 1 and 4098–4150 only log and leave the result null.
				default:
				LogWawa.i("SDKhelper is null!");
				break;
			}
		}catch (Exception e){
			// 加载失败时返回当前结果
		}catch (Throwable e) {
			// 加载失败时返回当前结果
		}
		// The new helper, or null when the flag is unknown or loading failed.
		return SDKHELPER;
	}
	
	
	
	/**
	 * Runs the activity-level setup of each enabled SDK. The blocks are independent ifs, so every
	 * enabled channel is set up, in the order written. Most channel checks pass
	 * WaWaSystem.getActivity() rather than pContext, so their outcome depends on the activity
	 * WaWaSystem returns. Three blocks are also guarded by stored flags so their SDK is set up
	 * only once across calls: one in a private preferences file, and "cmsdk" and "kuyu" in the
	 * default shared preferences.
	 */
	public static void init(Activity pContext){
		/*
		 * 多酷单机的init方法
		 */
		if(CustommizeVersionUtil.getSDKPlatform("DKSingle", WaWaSystem.getActivity())){
			LogWawa.i("DKSingle----->dukuo single init sdk!");
			DKSingleInterface dkHelper=(DKSingleInterface)getSDKHELPER(4149);
			if(dkHelper!=null){
				dkHelper.initSDK(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("UmengPush", WaWaSystem.getActivity())){
			UmengPushInterface push = (UmengPushInterface) getSDKHELPER(1);
			if(push != null){
				push.init(pContext);
			}
		}
		
		//用于判断猎豹是否初始化过，初始化过就不用再初始化了
		SharedPreferences share = pContext.getSharedPreferences("liebao", Activity.MODE_PRIVATE);
		// The flag defaults to false, so on first run, or after app data is cleared, the block
		// guarded by the is_liebao check below can run.
		boolean isLieBaoInit = share.getBoolean("liebao_init", false);
		
		if (CustommizeVersionUtil.getSDKPlatform("360SDK", WaWaSystem.getActivity())) {
			QH360PayInterface qihu =(QH360PayInterface
					)getSDKHELPER(4098);
			if(qihu!=null){
				qihu.qh360init(pContext);
			} 
		}
		if(CustommizeVersionUtil.getSDKPlatform("changba", WaWaSystem.getActivity())){
			ChangBaInterface changba = (ChangBaInterface) getSDKHELPER(4126);
			if(changba != null)
				changba.initCBData(pContext);
		}
		if(CustommizeVersionUtil.getSDKPlatform("xin", WaWaSystem.getActivity())){
			IXinPayInterface xin = (IXinPayInterface) getSDKHELPER(4099);
			if(xin != null){
				LogWawa.i("toby:xin init...");
				xin.init(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("Snail", WaWaSystem.getActivity())){
			LogWawa.i("snail:init snail sdk----->");
			SnailInterface snail=(SnailInterface)getSDKHELPER(4102);
			if(snail!=null){
				snail.initApp(pContext);
			}
		}
		// Runs only while the stored flag is false and the is_liebao string resource parses as
		// true (Boolean.parseBoolean accepts "true" in any letter case and treats everything else
		// as false). The flag is written only after the helper loaded and init returned, so a
		// helper that failed to load is tried again on the next call.
		if((isLieBaoInit == false) && Boolean.parseBoolean(pContext.getResources().getString(R.string.is_liebao))){ 
			ILieBaoInterface liebao = (ILieBaoInterface) getSDKHELPER(4100);
			if(liebao != null){
				liebao.init(pContext);
				SharedPreferences share1 = pContext.getSharedPreferences("liebao", Activity.MODE_PRIVATE);
				SharedPreferences.Editor ed = share1.edit();
				ed.putBoolean("liebao_init", true).commit(); //设置已经初始化过了
				LogWawa.i("liebao: 设置已经初始化...");
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("PPS", WaWaSystem.getActivity())){
			PPSInterface pps = (PPSInterface) getSDKHELPER(4101);
			if(pps != null){
				pps.initSDK(pContext);
			}
		}
		// getBooleanExtra defaults to true when "logonAgain" is absent, so this block is skipped
		// only when the starting intent explicitly carries false.
		if (CustommizeVersionUtil.getSDKPlatform("Mumayi", pContext)
				&& pContext.getIntent().getBooleanExtra("logonAgain", true)) {
			MumayiInterface mumayi = (MumayiInterface) getSDKHELPER(4107);
			if (mumayi != null) {
				// Both the app key and the name come from string resources read through
				// WaWaSystem's activity, not pContext.
				String mumayi_appkey = WaWaSystem.getActivity().getString(R.string.mumayi_appkey);
				String appname = WaWaSystem.getActivity().getString(R.string.appname);
				LogWawa.i("charge mumayi 参数，mumayi_appkey=" + mumayi_appkey + "appname=" + appname);
				mumayi.initSdk(pContext, mumayi_appkey, appname);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("HuaWei", pContext)){
			HuaWeiPayInterface huawei = (HuaWeiPayInterface) getSDKHELPER(4108);
			if(huawei != null){
				System.out.println("huawei:华为初始化......");
				huawei.huaweiInit(pContext);
			}
		}
		// Under this key the helper set up here is 4110; helper 4109 is the one used for login,
		// payment and onActivityResult under the same key.
		if (CustommizeVersionUtil.getSDKPlatform("BuBuGao", WaWaSystem.getActivity())) {
			LogWawa.i("toby:init jinshan sdk----->");
			JinShanInterface jinshan=(JinShanInterface)getSDKHELPER(4110);
			if(jinshan != null){
				jinshan.initApp(pContext);
			}
		}
		if (CustommizeVersionUtil.getSDKPlatform("LXSdk", WaWaSystem.getActivity())) {
			LogWawa.i("toby:init 联想sdk------>");
			ILXSdkInterace lxsdk=(ILXSdkInterace)getSDKHELPER(4112);
			if(lxsdk != null){
				lxsdk.initSdk(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("WoGame", WaWaSystem.getActivity())){
			WoGame1Interface woGameHelp=(WoGame1Interface)getSDKHELPER(4113);
			if(woGameHelp!=null){
				woGameHelp.Init(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("PaoJiao", WaWaSystem.getActivity())){
			LogWawa.i("paojiao:init paojiao sdk ----------->");
			PaoJiaoInterface paojiao=(PaoJiaoInterface)getSDKHELPER(4114);
			if(paojiao!=null)
				paojiao.initActivity(pContext);
		}
		if(CustommizeVersionUtil.getSDKPlatform("SDK3G", pContext)){
			SDK3GInterface sdk3GHelp=(SDK3GInterface)getSDKHELPER(4115);
			if(sdk3GHelp!=null){
				sdk3GHelp.initSDK(pContext);
			}
		}
		// One helper, 4116, serves both the 403 and 404 keys here and again in moreGames, charge
		// and exit.
		if (CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_403",WaWaSystem.getActivity())||CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_404",WaWaSystem.getActivity()) ) {
			LogWawa.i("toby:init 爱游戏 4.0.3 sdk----->");
			CTSMEgame403Interface egame = (CTSMEgame403Interface) getSDKHELPER(4116);
			if(egame!=null){
				egame.initApp(pContext);
			}
		}
		if (CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame", WaWaSystem.getActivity())) {
			LogWawa.i("toby:init 爱游戏 sdk----->");
			CTSMEgameInterface ctsmsEgameHelp=(CTSMEgameInterface)getSDKHELPER(4117);
			if(ctsmsEgameHelp!=null){
				ctsmsEgameHelp.initApp(pContext);
			}
		}
		// Both single-mode keys use helper 4118, which charge and the BAct resume and pause hooks
		// also use.
		if(CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_Single",WaWaSystem.getActivity()) || CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_Single_404",WaWaSystem.getActivity())){
			LogWawa.i("toby:init 爱游戏 4.0.3  三网支付 sdk----->");
			CTSMEgame_Single_Interface uni_stat=(CTSMEgame_Single_Interface)getSDKHELPER(4118);
			if(uni_stat!=null){
				uni_stat.initApp(pContext);
			}
		}
		
		/*
		 * 处理，是否需要初始化基地SDK
		 */
		SharedPreferences cmsdk_setting = PreferenceManager.getDefaultSharedPreferences(pContext);
		// This flag lives in the default shared preferences. The cmsdk branch of exit sets it back
		// to false so that the next init runs this setup again.
		boolean isInitcmsdk = cmsdk_setting.getBoolean("cmsdk", false);
		LogWawa.i("cmsdk:----isInitcmsdk=" + isInitcmsdk);
	    // Uses an exact, case-sensitive "true".equals, unlike the Boolean.parseBoolean check used
	    // for is_liebao above.
	    if("true".equals(pContext.getString(R.string.cmsdk)) && isInitcmsdk == false){
	    	/*
	    	 * 基地SDK初始化
	    	 */
	    	CMInterface cmHelp=(CMInterface)getSDKHELPER(4119);
			if(cmHelp!=null){
				// The user id is read from WaWaSystem.sysUser under XPlayer.KEY_UserID_Int and
				// passed as its decimal string, so sysUser must be set when init runs. The flag is
				// committed only after initApp returns.
				cmHelp.initApp(pContext,String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)));
				cmsdk_setting.edit().putBoolean("cmsdk", true).commit();
			}
	    	
	    }
	    if(CustommizeVersionUtil.getSDKPlatform("UnicomNew", WaWaSystem.getActivity())) {
			LTSMSInterface ltWoShopHelp = (LTSMSInterface)getSDKHELPER(4123);
			// Setup is skipped once ChargeMenu.LTWOSHOPInitFlag is true; LTSMSCharge applies the
			// same check before it requests an order.
			if(ltWoShopHelp != null && !ChargeMenu.LTWOSHOPInitFlag) {
				ltWoShopHelp.initSDK(WaWaSystem.getActivity());
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("AiDian",WaWaSystem.getActivity()))
		{
			LogWawa.i("toby:init aidian sdk----->");
			AiDianInterface aidian=(AiDianInterface)getSDKHELPER(4125);
			if(aidian != null){
				aidian.init(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("changba", WaWaSystem.getActivity())){//changba,唱吧SDK初始化
			LogWawa.i("changba:init 唱吧SDK初始化 ----->");
			ChangBaInterface changba = (ChangBaInterface) getSDKHELPER(4126);
			if(changba != null)
				changba.initCBData(pContext);
		}
		if(CustommizeVersionUtil.getSDKPlatform("LXDjSdk", WaWaSystem.getActivity())){//联想单机
			LogWawa.i("lxdj:init 联想单机 SDK初始化 ----->");
			ILXDjSdkInterace lxdj = (ILXDjSdkInterace) getSDKHELPER(4127);
			if(lxdj != null){
				lxdj.initSdk(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("DaMai", WaWaSystem.getActivity()))
		{
			DaMaiCountInterface daMaiHelp = (DaMaiCountInterface) getSDKHELPER(4128);
			if(daMaiHelp != null){
				daMaiHelp.onDaMaiCreate(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("PengPeng", WaWaSystem.getActivity())){
			PengPengInterface pengpeng = (PengPengInterface) getSDKHELPER(4129);
			if(pengpeng != null){
				pengpeng.initPPSdk();
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("SYTX", WaWaSystem.getActivity())){//手游天下
			LogWawa.i("toby:init 手游天下 sdk----->");
			SytxInterface sytx=(SytxInterface)getSDKHELPER(4130);
			if(sytx != null){
				sytx.init(pContext);
			}
		}
		
		/*
		 * 库遇SDK只在未初始化时初始化一次，exit时会重置该标记。
		 */
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(pContext);
		// Stays false until the block below commits true; exit writes false again unconditionally.
		boolean isInitKuyu = setting.getBoolean("kuyu", false);
		
		LogWawa.i("kuyu:----isInitKuyu=" + isInitKuyu);

		// Runs pushInit, then setAppKpshForbid(pContext, false), then the commit, in that order.
		// If either SDK call throws, the flag stays false and the next init tries again.
		if (CustommizeVersionUtil.getSDKPlatform("KuYuSdk20140925",WaWaSystem.getActivity()) && isInitKuyu == false) {
			/**
			 * 初始化库遇SDK，代码初始化。
			 */
			System.out.println("yq:kuyuSDK 初始化");
			KuYu_new_Interface kuyu = (KuYu_new_Interface) getSDKHELPER(4134);
			kuyu.pushInit(pContext);
			kuyu.setAppKpshForbid(pContext, false);
			setting.edit().putBoolean("kuyu", true).commit();
		}
		
		/**
		 * 京东SDK的初始化
		 */
		if(CustommizeVersionUtil.getSDKPlatform("JingDong", pContext)){
			JingDongInterface jingDong = (JingDongInterface) getSDKHELPER(4139);
			if(jingDong != null){
				jingDong.init(pContext,pContext);
			}
		}
		
		/**
		 * 数据之眼的初始化，添加通道报表
		 */
		if(CustommizeVersionUtil.getSDKPlatform("DataEye", WaWaSystem.getActivity())){
			// Only the report mode is set here; initInHall logs the account in on the same helper
			// and exit calls quit.
			DataEyeInterface dataEye = (DataEyeInterface) getSDKHELPER(4143);
			if(dataEye != null){
				dataEye.setReportMode();
			}
			
		}
		
		/*
		 * 品轩SDK的初始化。
		 */
		if(CustommizeVersionUtil.getSDKPlatform(SDKConstants.NAME_PINXUAN, pContext)){
			PinXuanInterface pinxuan = (PinXuanInterface) getSDKHELPER(4144);
			if(pinxuan != null){
				pinxuan.initSDK(pContext);
			}
		}
		
		
		/**
		 * 安智SDK 的初始化
		 */
		if(CustommizeVersionUtil.getSDKPlatform("AnZhi",WaWaSystem.getActivity())){
			LogWawa.i("AnZhi-------> anzhi  sdk  init sdk !");
			// Setup only; initInHall shows this helper's floating icon once the hall opens.
			AnZhiInterface anzhi=(AnZhiInterface)getSDKHELPER(4148);
				if(anzhi!=null){
					anzhi.anZhiInit(pContext);
				}
		}
	}
	

	/**
	 * 初始化内部渠道SDK时，可以在此处理
	 * @param context
	 */
	public static void initInApp(Context context) {
		
		// Application-level setup taking a plain Context. The native library "megjb" is loaded
		// only when the cmsdk resource is exactly "true". The independent ifs that follow each set
		// up their own helper, and several of them pass getApplicationContext() rather than the
		// given context.
		if(context.getString(R.string.cmsdk).equals("true")){
			System.out.println("System.loadLibrary megjb");
			try {
				System.loadLibrary("megjb");
			} catch (Exception e) {
			e.printStackTrace();
			} 
		}	
		if(CustommizeVersionUtil.getSDKPlatform("Oppo", context)){
			OppoInterface oppoInterface = (OppoInterface) getSDKHELPER(4106);
			oppoInterface.initSDK(context);
			LogWawa.i("oppo application init");
		}
		// This block and the next test the same key, so helpers 4135 and 4136 are configured
		// together, each with the application context.
		if(CustommizeVersionUtil.getSDKPlatform("Sky", context)){
			SkyInterface skyInterface = (SkyInterface)getSDKHELPER(4135);
			skyInterface.applicationConfig(context.getApplicationContext());
			LogWawa.i("sky application");
		}
		if(CustommizeVersionUtil.getSDKPlatform("Sky", context)){
			SkyMdoInterface skyMdoInterface = (SkyMdoInterface) getSDKHELPER(4136);
			skyMdoInterface.applicationConfig(context.getApplicationContext());
			LogWawa.i("skyMdo application");
		}
		
		/**
		 * 品轩SDK的初始化，在application中执行。
		 */
		if(CustommizeVersionUtil.getSDKPlatform(SDKConstants.NAME_PINXUAN, context)){
			PinXuanInterface pinxuan = (PinXuanInterface) getSDKHELPER(4144);
			if(pinxuan != null){
				LogWawa.i("toby:------> pinxuan app init...");
				pinxuan.initFrontiaApplication(context);
			}
		}
		
		/**
		 * CTA Application初始化
		 */
		if(CustommizeVersionUtil.getSDKPlatform("CTASdk", context)){
			CTASdkInterface ctaHelper = (CTASdkInterface) getSDKHELPER(4145);
			if(ctaHelper != null){
				LogWawa.i("CTA 进入初始化");
				ctaHelper.init(context);
			}
		}
		
		if(CustommizeVersionUtil.getSDKPlatform("UnicomShop", context)){
			// This helper is obtained from Party3Util.getMMIAPHelp(4146) rather than getSDKHELPER.
			// charge's flag 16 case builds flag 4146 through getSDKHELPER instead.
			LTSMSInterface unishop = (LTSMSInterface) Party3Util.getMMIAPHelp(4146);
			if(unishop != null){
				unishop.initSDK(context);
			}
		}
		/*
		 * 多酷单机的init方法
		 */
		if(CustommizeVersionUtil.getSDKPlatform("DKSingle", context)){
			LogWawa.i("DKSingle--->DKsingle initFrontiaApplication");
			DKSingleInterface dksingle=(DKSingleInterface)getSDKHELPER(4149);
			if(dksingle!=null){
				dksingle.initFrontiaApplication(context);
			}
		}
		
		if(CustommizeVersionUtil.getSDKPlatform("daodaopay",context)){
			DaoDaoInterface ddpay = (DaoDaoInterface) getSDKHELPER(4150);
			
			// The app key resource is read only for the log line; ddpay.init receives just the
			// context.
			String appKey = context.getString(R.string.ddpay_appKey);
			
			LogWawa.i("daodaopay:appKey=" + appKey + ",context=" + context);
			
			if(ddpay != null) {
				ddpay.init(context);
			}
		}
	}
	
	
	/**
	 * Hall-entry hooks, each an independent if: helper 4126 reloads its data, helper 4134 runs
	 * init with the activity, helper 4143 logs the account in, and helper 4148 shows its floating
	 * icon.
	 */
	public static void initInHall(Activity activity) {
		if(CustommizeVersionUtil.getSDKPlatform("changba", WaWaSystem.getActivity())){//changba,唱吧SDK初始化
			ChangBaInterface changba = (ChangBaInterface) getSDKHELPER(4126);
			if(changba != null)
				changba.initCBData(activity);
		}
		
		if(CustommizeVersionUtil.getSDKPlatform("KuYuSdk20140925", WaWaSystem.getActivity())){
			KuYu_new_Interface kuyunew = (KuYu_new_Interface) getSDKHELPER(4134);
			if(kuyunew != null){
				LogWawa.i("kuyunew 初始化........");
				kuyunew.init(activity);
			}
		}

		if(CustommizeVersionUtil.getSDKPlatform("DataEye", WaWaSystem.getActivity())){
			DataEyeInterface dataEye = (DataEyeInterface) getSDKHELPER(4143);
			if(dataEye != null){
				LogWawa.i("dataeye:把账号设置到数据之眼里面去：");
				dataEye.login();
			}
		}
		/*
		 * 如果开启了安智sdk，需要在大厅显示工具条。
		 */
		if(CustommizeVersionUtil.getSDKPlatform("AnZhi", WaWaSystem.getActivity())){
			AnZhiInterface anzhi=(AnZhiInterface)getSDKHELPER(4148);
				if(anzhi!=null){
					LogWawa.i("AnZhi:安智sdk在大厅显示悬浮框！");
					anzhi.showFloaticon();
				}
		}
	}

	
	/**
	 * 自动登陆。
	 * 依据当前渠道进行登陆，品轩渠道返回false，其余返回true。
	 * @param pContext
	 * @return
	 */
	public static boolean autoLogin(Activity pContext){
		// An else-if chain, so only the first matching channel logs in. Most tests use
		// getSDKPlatformLogin, but the 4106, 4111 and 4115 branches use getSDKPlatform. The method
		// returns false only when no earlier branch matched and the NAME_PINXUAN login check
		// holds. Every other path returns true, including a matched branch whose helper was null
		// and the case where nothing matched.
		if (CustommizeVersionUtil.getSDKPlatformLogin("360SDK",
				WaWaSystem.getActivity())) {
			/*******************************360自动登陆*/
			QH360PayInterface qihu = (QH360PayInterface)getSDKHELPER(4098);
			if(qihu!=null)
				qihu.qh360Login(pContext);
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("Snail", pContext)){
			/*******************************Snail登陆*/
			SnailInterface snail=(SnailInterface)getSDKHELPER(4102);
			if(snail!=null){
				snail.login(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("changba", WaWaSystem.getActivity())){
			ChangBaInterface changba = (ChangBaInterface) getSDKHELPER(4126);
			if(changba != null)
				changba.onCBLogin();
		}else if(CustommizeVersionUtil.getSDKPlatform("Oppo", pContext)){
			OppoInterface oppoInterface = (OppoInterface) getSDKHELPER(4106);
			if(oppoInterface != null){
				oppoInterface.logon(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("PPS", WaWaSystem.getActivity())){
			PPSInterface pps =(PPSInterface)getSDKHELPER(4101);
			if(pps != null){
				pps.login(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("Mumayi", WaWaSystem.getActivity())){
			MumayiInterface mumayi = (MumayiInterface) getSDKHELPER(4107);
			if(mumayi != null){
				mumayi.logon();
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("HuaWei", WaWaSystem.getActivity())){
			HuaWeiPayInterface huawei = (HuaWeiPayInterface) getSDKHELPER(4108);
			if(huawei != null){
				System.out.println("huawei:华为账户登陆.......");
				huawei.login(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("BuBuGao", WaWaSystem.getActivity())){
			LogWawa.i("bbg:login vivo...");
			BuBuGaoInterface buBuGaoHelp=(BuBuGaoInterface)getSDKHELPER(4109);
			if(buBuGaoHelp != null){
				buBuGaoHelp.login(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("BuBuGao", WaWaSystem.getActivity())){
			JinShanInterface jinshan=(JinShanInterface)getSDKHELPER(4110);
			if(jinshan != null){
				jinshan.login(false);
			}
		}else if (CustommizeVersionUtil.getSDKPlatform("Bubbling",pContext)) {
			BubblingPayInterface bubblingHelp = (BubblingPayInterface) getSDKHELPER(4111);
			if(bubblingHelp != null){
				bubblingHelp.bubblingLogin(pContext);
			}
			
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("LXSdk", pContext)){
			ILXSdkInterace lxsdk=(ILXSdkInterace)getSDKHELPER(4112);
			if(lxsdk != null){
				lxsdk.logon(pContext);
			}
		}
		else if(CustommizeVersionUtil.getSDKPlatformLogin("WoGame", WaWaSystem.getActivity())){
			WoGame1Interface wogame=(WoGame1Interface)getSDKHELPER(4113);
			if(wogame!=null){
				wogame.login();
			}
		}else if (CustommizeVersionUtil.getSDKPlatform("SDK3G", pContext)) {
			SDK3GInterface sdk3GHelp=(SDK3GInterface)getSDKHELPER(4115);
			if(sdk3GHelp != null)
				sdk3GHelp.quickLogon(pContext);
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("PengPeng", WaWaSystem.getActivity())){
			PengPengInterface pengpeng = (PengPengInterface) getSDKHELPER(4129);
			if(pengpeng != null){
				pengpeng.loginPP();
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("SDK2066", WaWaSystem.getActivity())){
			SDK2066Interface sdk2066Help=(SDK2066Interface)getSDKHELPER(4137);
			if(sdk2066Help != null)
				sdk2066Help.logon(pContext);
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("Yaya", pContext)){
			YayaInterface yayanHelp = (YayaInterface) getSDKHELPER(4142);
			if (yayanHelp != null) {
				// Only this branch shows the wait dialog before calling logon.
				WaWaSystem.showWait(pContext, null, null);
				yayanHelp.logon(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("CTASdk", pContext)){
			CTASdkInterface ctaHelper = (CTASdkInterface) getSDKHELPER(4145);
			if(ctaHelper != null){
				LogWawa.i("CTA 进入登陆");
				ctaHelper.login(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("LeTvPay", WaWaSystem.getActivity())){
			//乐视SDK初始化
			LeTvPayInterface letvpay = (LeTvPayInterface) getSDKHELPER(4147);
			// This branch calls init on helper 4147 rather than a login method.
			if(letvpay != null){
				letvpay.init(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("AnZhi",WaWaSystem.getActivity())){
			AnZhiInterface anzhi=(AnZhiInterface)getSDKHELPER(4148);
			if(anzhi!=null){
				anzhi.anZhiLogon(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin(SDKConstants.NAME_PINXUAN, pContext)){
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * SDK3G渠道快速登陆。
	 * @param activity
	 * @return 始终为false
	 */
	public static boolean fastLogin(Activity activity){
		// Returns false whether or not the quick logon ran.
		if(CustommizeVersionUtil.getSDKPlatform("SDK3G", activity)){
			SDK3GInterface sdk3GHelp=(SDK3GInterface)getSDKHELPER(4115);
			if(sdk3GHelp != null)
				sdk3GHelp.quickLogon(activity);
		}
		return false;
	}
	

	
	/**
	 * 显示更多游戏。
	 * @param pContext
	 */
	public static void moreGames(Activity pContext){
		// Else-if chain over four channel tests; the final else covers every other channel.
		if (CustommizeVersionUtil.getSDKPlatformLogin("360SDK", WaWaSystem.getActivity())) {//more
			QH360PayInterface qihu = (QH360PayInterface)getSDKHELPER(4098);
			if(qihu != null){
				qihu.qh360Register(pContext);
			}
		}else if (CustommizeVersionUtil.getSDKPlatform("BuBuGao", pContext)) {
			WaWaSystem.downApplication("http://dl.ijinshan.com/kphone/release/shoujikong_outlink.apk", "shoujikong_outlink.apk");
		}else if(CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_403", WaWaSystem.getActivity())||CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_404",WaWaSystem.getActivity())){
			CTSMEgame403Interface ctsmegame = (CTSMEgame403Interface) getSDKHELPER(4116);
			if(ctsmegame != null) {
				ctsmegame.moreGame(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatform("AiDian", pContext)){
			AiDianInterface aidian = (AiDianInterface)getSDKHELPER(4125);
			if(aidian != null){
				aidian.load();
			}
		}
		else{
			// When MainMenuActivity.isInstallProgram finds the target package, only the open tip
			// is shown. Otherwise one download is started and the downloading tip is shown on
			// every call.
			if(MainMenuActivity.isInstallProgram("com.duoku.gamesearch")){
				Toast.makeText(pContext, R.string.mainmenuactivity_tip_open, Toast.LENGTH_LONG).show();	
			}else{ 
				// isDownloading is shared and set right after the download starts, so later calls
				// skip a second download but still show the tip. Nothing in this method sets it
				// back to false.
				if( !MainMenuActivity.isDownloading){
					WaWaSystem.downApplication("http://wap.51qipai.cn/rd/duoku_dl.jsp?type=2", "duoku.apk");
					MainMenuActivity.isDownloading = true;
				}
				
				Toast.makeText(pContext, R.string.mainmenuactivity_tip_isdown, Toast.LENGTH_LONG).show();
			}	
		}
	}
	

	/**
	 * 切换账号
	 * @param pContext
	 */
	public static void changeUser(Activity pContext) {
		// Else-if chain over the channels; when none matches, a full-screen LogonDialog with the
		// Wawa_Dialog_Fullscreen style is shown instead.
		if (CustommizeVersionUtil.getSDKPlatformLogin("360SDK", WaWaSystem.getActivity())) {
			QH360PayInterface qihu = (QH360PayInterface) getSDKHELPER(4098);
			if (qihu != null) {
				qihu.qh360_switch_account(pContext);
			}
		} else if (CustommizeVersionUtil.getSDKPlatform("Snail", pContext)) {
			SnailInterface snail = (SnailInterface) getSDKHELPER(4102);
			if (snail != null) {
				// Switching is done as a logout followed by a login on the same helper instance,
				// in that order.
				snail.logOut(pContext);
				snail.login(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("PPS", WaWaSystem.getActivity())){
			PPSInterface pps =(PPSInterface)getSDKHELPER(4101);
			if(pps != null){
				pps.changeAccount(pContext);
			}
		}else if (CustommizeVersionUtil.getSDKPlatform("Oppo", pContext)) {
			OppoInterface oppoHelper = (OppoInterface) getSDKHELPER(4106);
			if (oppoHelper != null) {
				oppoHelper.changeAccount();
			}
		}else if (CustommizeVersionUtil.getSDKPlatform("Mumayi", WaWaSystem.getActivity())) {
			MumayiInterface mumayi = (MumayiInterface) getSDKHELPER(4107);
			if (mumayi != null) {
				mumayi.switchAccount();
			}
		}
		else if(CustommizeVersionUtil.getSDKPlatform("BuBuGao", WaWaSystem.getActivity())){
			BuBuGaoInterface buBuGaoHelp=(BuBuGaoInterface)getSDKHELPER(4109);
			if(buBuGaoHelp != null){
				buBuGaoHelp.switchAcount(pContext);
			}
		} else if(CustommizeVersionUtil.getSDKPlatform("WoGame", WaWaSystem.getActivity())){
			WoGame1Interface woGameHelp=(WoGame1Interface)getSDKHELPER(4113);
			if(woGameHelp!=null){
				// Passes WaWaSystem.getActivity() rather than pContext to the helper.
				woGameHelp.switchAccount(WaWaSystem.getActivity());
			}			
		} else if(CustommizeVersionUtil.getSDKPlatformLogin("PaoJiao", WaWaSystem.getActivity())){
			PaoJiaoInterface paojiao=(PaoJiaoInterface)getSDKHELPER(4114);
			if(paojiao!=null){
				System.out.println("paojiao:泡椒账号登陆.....");
				paojiao.login(pContext);
			}
		} else if(CustommizeVersionUtil.getSDKPlatform("SDK3G", pContext)){
			SDK3GInterface sdk3GHelp=(SDK3GInterface)getSDKHELPER(4115);
			if(sdk3GHelp != null)
				sdk3GHelp.logon(pContext);
		}else if(CustommizeVersionUtil.getSDKPlatform("changba", WaWaSystem.getActivity())){
			ChangBaInterface changba = (ChangBaInterface) getSDKHELPER(4126);
			if(changba != null)
				changba.ChangeCBAccount();
		}else {
			new LogonDialog(pContext,R.style.Wawa_Dialog_Fullscreen).show();
		}
	}
	/**
	 * 充值请求。
	 * @param pContext
	 * @param pMenu
	 */
	public static void requestOrderId(Activity pContext ,ChargeMenu pMenu){
		// First step of a purchase: chooses how to ask the server for an order by pMenu.flag[0].
		// Most routes show a wait dialog and end in AllMessage.sendRequestRequestLXMoney. The
		// reply is later handed to charge, which switches on the same flag. Flag 21 and a few flag
		// 12 channels pay or send SMS without any order request.
		LogWawa.i("requestOrderId flag= "+pMenu.flag[0]);
		// Stored before any check, so charge and the helpers that read
		// ChargeCenterActivity.nd91Menu see this menu even when the SIM check below returns early.
		ChargeCenterActivity.nd91Menu = pMenu;

		// Example: flag 14 with no usable SIM shows the no-SIM dialog and returns with no request
		// sent; flags 13 and 35 continue to the switch.
		if((!(GameHelp.getSimCardState())) && pMenu.flag[0] != 13 
				&& pMenu.flag[0] != 35){
			//非卡机时，只有支付宝和微信可以直接通过。
			ChargeManager.showNoSimCardDialog(pContext);
			return;
		}
		
		
		// Routes by flag[0], the first entry's flag, while amounts, names and ids below come from
		// index currSelect.
		switch(pMenu.flag[0]){
		// Several flags reuse CTSMSCharge and differ only in the opType sent: 11→23, 17→16, 23→27,
		// 26→37, 30→41 and 36→51. Flags 15 and 18 do the same after the prefix check, and 29 after
		// rewriting command[0].
		case 11:
			CTSMSCharge(pContext, pMenu, 23);
			break;
		case 12:
			// Flag 12 is a chain over channels. Most matching channels send an order request with
			// their own opType through party3ReqOrderId. The exceptions are buBuGaoReqOrderId,
			// mo9charge, helper 4139, which charges at once, and helper 4140, which obtains the
			// order itself. If no channel matches, the unsupported dialog is shown.
			if(CustommizeVersionUtil.getSDKPlatform("360SDK", WaWaSystem.getActivity())){
				party3ReqOrderId(pContext, pMenu, 20);
				
				// Saved right after the request is sent. charge reads money, description,
				// productId and url back in its branch for this same channel. Money is stored as
				// sent in the menu, with no division by 100.
				money = pMenu.money[pMenu.currSelect]; 
				description = pMenu.name[pMenu.currSelect]; 
				productId = pMenu.itemID[pMenu.currSelect]; 
				flag = pMenu.flag[pMenu.currSelect];
				url = pMenu.menuData[pMenu.currSelect];
				
			}else if(CustommizeVersionUtil.getSDKPlatform("xin", WaWaSystem.getActivity())){
				LogWawa.i("toby:xin requestOrderId...");
				// Some channels in this chain share an opType: 50 is used by five channels, 32 by
				// two, and 31 by the two channels configured together in initInApp.
				party3ReqOrderId(pContext, pMenu, 50);
			}else if(CustommizeVersionUtil.getSDKPlatform("PPS", WaWaSystem.getActivity())){
				LogWawa.i("toby: pps requestOrderId...");
				party3ReqOrderId(pContext, pMenu, 38);
			}else if(CustommizeVersionUtil.getSDKPlatform("Oppo", WaWaSystem.getActivity())){
				LogWawa.i("toby: oppo requestOrderId...");
				party3ReqOrderId(pContext, pMenu, 35);
			}else if(CustommizeVersionUtil.getSDKPlatform("Mumayi", WaWaSystem.getActivity())){
				LogWawa.i("toby: mumayi requestOrderId...");
				party3ReqOrderId(pContext, pMenu, 32);
			}else if(CustommizeVersionUtil.getSDKPlatform("BuBuGao", pContext)){
				buBuGaoReqOrderId(pContext, pMenu);
			}else if(CustommizeVersionUtil.getSDKPlatform("BuBuGao", pContext)){
				LogWawa.i("toby: jinshan charge...");
				party3ReqOrderId(pContext, pMenu, 40); 
			}else if(CustommizeVersionUtil.getSDKPlatform("Bubbling", pContext)){
				LogWawa.i("toby: BUBBILING charge...");
				party3ReqOrderId(pContext, pMenu, 19); 
			}
			else if(CustommizeVersionUtil.getSDKPlatform("LXSdk", pContext)){
				LogWawa.i("toby: lenovo charge.......");
				party3ReqOrderId(pContext, pMenu, 36);
			}
			else if(CustommizeVersionUtil.getSDKPlatform("PaoJiao", pContext)){
				LogWawa.i("toby: paojiao charge.......");
				party3ReqOrderId(pContext, pMenu, 49);
			}
			else if(CustommizeVersionUtil.getSDKPlatform("SDK3G", pContext)){
				LogWawa.i("toby: SDK3G charge.......");
				party3ReqOrderId(pContext, pMenu, 17);
			}
			else if(CustommizeVersionUtil.getSDKPlatform("mo9", pContext)){
				LogWawa.i("mo9  handleGoogleMessage  请求订单号"+pMenu.isDrectFull);
				mo9charge(pContext, pMenu);
			}
			else if(CustommizeVersionUtil.getSDKPlatform("LXDjSdk", WaWaSystem.getActivity())){
				LogWawa.i("toby: lenovo charge.......");
				party3ReqOrderId(pContext, pMenu, 50);
			}
			else if(CustommizeVersionUtil.getSDKPlatform("Sky", pContext)){
				LogWawa.i("toby: sky charge.......");
				party3ReqOrderId(pContext,pMenu,31);
			}else if (CustommizeVersionUtil.getSDKPlatform("SkyMdo", pContext)) {
				LogWawa.i("toby: skymdo charge.......");
				party3ReqOrderId(pContext,pMenu,31);
			}else if (CustommizeVersionUtil.getSDKPlatform("SDK2066", pContext)) {
				LogWawa.i("toby: SDK2066 charge.......");
				party3ReqOrderId(pContext,pMenu,14);
			}
			else if (CustommizeVersionUtil.getSDKPlatform("SinaSDK", pContext)) {
				LogWawa.i("toby: sinahall charge.......");
				party3ReqOrderId(pContext,pMenu,28);
			}else if(CustommizeVersionUtil.getSDKPlatform("JingDong", pContext)){
				JingDongInterface jingDongInterface = (JingDongInterface) getSDKHELPER(4139);
				// Helper 4139 is charged with money/100 and no order request, and the quick-charge
				// flag is not consulted. Example: 600 becomes 6. The helper is used without a null
				// test.
				jingDongInterface.charge(WaWaSystem.getActivity(), ChargeCenterActivity.nd91Menu.money[ChargeCenterActivity.nd91Menu.currSelect]/100);
			}else if (CustommizeVersionUtil.getSDKPlatform("JinLi", pContext)) {
				// Helper 4140's getOrderID handles the order step itself. Without the helper, the
				// unsupported dialog appears and the wait is cleared.
				JinLiInterface jinLiHelp = (JinLiInterface) getSDKHELPER(4140);
				if(jinLiHelp != null)
					jinLiHelp.getOrderID(pContext, pMenu);
				else {
					ChargeManager.showNoSupportDialog(pContext);
					WaWaSystem.ignoreWait();
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("HuaFuBao", pContext)){
				LogWawa.i("toby: huafubao charge.......");
				party3ReqOrderId(pContext, pMenu, 32);
			}else if (CustommizeVersionUtil.getSDKPlatform("Yaya", pContext)) {
				LogWawa.i("toby: yaya charge.......");
				party3ReqOrderId(pContext, pMenu, 21);
			}else if(CustommizeVersionUtil.getSDKPlatform("LeTvPay", pContext)){
				LogWawa.i("toby: letvpay charge.......");
				party3ReqOrderId(pContext, pMenu, 50);
			}else if(CustommizeVersionUtil.getSDKPlatform("AnZhi",WaWaSystem.getActivity())){
				LogWawa.i("toby: anzhi charge.......");
				party3ReqOrderId(pContext, pMenu, 50);
			}else if(CustommizeVersionUtil.getSDKPlatform("daodaopay",WaWaSystem.getActivity())) {
				LogWawa.i("toby: daodaopay charge.......");
				party3ReqOrderId(pContext, pMenu, 50);
			}
			else{
				ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
			}
			break;
		// aliPayCharge shows its own wait dialog and sends the order request; this flag is also
		// one of the two that pass the no-SIM check.
		case 13:
			/**
			 * 直接在这里触发支付宝支付
			 */
			aliPayCharge(pContext,pMenu);
			break;
		case 14:
			/**
			 * 中国移动，基地支付
			 */
			if(APNMatchTools.isYDOperator()){
				WaWaSystem.showWait(pContext, null, null);
				MMIAPCharge(pContext,pMenu);
			}else{
				SimpleDialogHelper.showBasicDialogTips(pContext, pContext.getString(R.string.party3util_tip_cm_hint));
			}
			break;
		case 15:
			/**
			 * 中国电信
			 */
			if(!(GameHelp.getIdCode().startsWith("46003") || GameHelp.getIdCode().startsWith("20404"))){
				SimpleDialogHelper.showBasicDialogTips(pContext, pContext.getString(R.string.party3util_tip_ct_hint));
				break;
			}
			// The CTSMS_NEW key selects opType 33 instead of 8. charge tests the same key to
			// choose between its two pay paths.
			if (CustommizeVersionUtil.getSDKPlatform("CTSMS_NEW", pContext)) {
				CTSMSCharge(pContext, pMenu, 33);
			}else {
				CTSMSCharge(pContext, pMenu, 8);
			}
			break;
		case 16:
			/**
			 * 沃商店
			 */
			if(APNMatchTools.isLTOperator()){
				LTSMSCharge(pContext,pMenu);
			}else{
				SimpleDialogHelper.showBasicDialogTips(pContext, pContext.getString(R.string.party3util_tip_lt_hint));
			}
			break;
		case 17:
			CTSMSCharge(pContext, pMenu, 16);
			break;
		case 18:
			if(!(GameHelp.getIdCode().startsWith("46003") || GameHelp.getIdCode().startsWith("20404"))){
				SimpleDialogHelper.showBasicDialogTips(pContext, pContext.getString(R.string.party3util_tip_ct_hint));
				break;
			}
			CTSMSCharge(pContext, pMenu, 22);
			break;
		case 21:
			// Both SMS are handed to ChargeTask directly; flag 21 makes no order request and shows
			// no wait dialog.
			LTYoushiCharge(pContext, pMenu);
			break;
		case 23:
			CTSMSCharge(pContext, pMenu, 27);
			break;
		case 26:
			CTSMSCharge(pContext, pMenu, 37);
			break;
		case 29:
			// Rewrites command[0] before the request, so CTSMSCharge sends "signedData=" + name[0]
			// + "," + chargeCmd[0] when currSelect is 0. Example: name "Pack" and chargeCmd "C9"
			// give "signedData=Pack,C9".
			String name = "signedData=" + pMenu.name[0];
			pMenu.command[0] =  name +
					","+ pMenu.chargeCmd[0];
			LogWawa.d("lxl menu.command[0]="+pMenu.command[0]);
			CTSMSCharge(pContext,pMenu, 48);
			break;
		case 30:
			CTSMSCharge(pContext, pMenu, 41);
			break;
		case 32:
			// Goes to huaWeiReqOrderId without a channel test; charge's flag 32 case checks the
			// HuaWei key before paying.
			huaWeiReqOrderId(pContext, pMenu);
			break;
		case 35:
			/**
			 * 在requestOrderId中获取微信的预支付订单号
			 */
			weiXinRequestId(pMenu, pContext);
			break;
		case 36:
			CTSMSCharge(pContext, pMenu, 51);
			break;
			default:
				// Unknown flags log the not-supported text and show the unsupported dialog.
				LogWawa.i(WaWaSystem.getActivity().getString(R.string.charge_not_support_tip));
				ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
				break;
		}
	}
	
	
	
	/**
	 * 拿到订单号后调用对应渠道的支付。
	 */
	public static void charge(Activity pContext ,ChargeMenu pMenu,String data){
		// Second step of a purchase. data carries the order string, and the switch uses the same
		// pMenu.flag[0] as requestOrderId, so both calls must see the same menu. Most branches
		// read amounts from ChargeCenterActivity.nd91Menu, which requestOrderId stored. Many
		// branches show the unsupported dialog and clear the wait when their helper is missing.
		orderId=data;
		LogWawa.i("charge flag="+pMenu.flag[0]+" data="+data);
		switch(pMenu.flag[0]){
		case 11:
			// splitSMSString turns the part before the first unescaped comma into command[0] and
			// the next part into smsOrder. Example: "CMD,ORD7" gives command "CMD" and smsOrder
			// "ORD7". Data without a comma yields one element, and content[1] then throws
			// ArrayIndexOutOfBoundsException.
			String[] content = splitSMSString(data);
			ChargeCenterActivity.nd91Menu.command[0] = content[0];
			smsOrder = content[1];
			ChargeManager.smsCharge(ChargeCenterActivity.nd91Menu,WaWaSystem.getActivity());
			break;
		case 12:
			// Pays with the money, product id, name and url saved by requestOrderId, with data as
			// the order id.
			if(CustommizeVersionUtil.getSDKPlatform("360SDK",WaWaSystem.getActivity())){
				QH360PayInterface qihu =(QH360PayInterface
						)getSDKHELPER(4098);
				if(qihu!=null){
					Log.i("360TAG", " money: "+String.valueOf(SdkUtil.money)+
							" orderid: "+data+
							" productId: "+String.valueOf(productId)+
							" name: "+description+
						  " url: "+SdkUtil.url);
					qihu.qh360Pay(WaWaSystem.getActivity(),String.valueOf(SdkUtil.money),data,String.valueOf(productId),description,SdkUtil.url);
				}else{
					// Most branches of this chain handle a missing helper the same way:
					// unsupported dialog, then ignoreWait to clear the dialog left by
					// requestOrderId.
					ChargeManager.showNoSupportDialog(pContext);
					WaWaSystem.ignoreWait();
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("xin", WaWaSystem.getActivity())){
				IXinPayInterface xin = (IXinPayInterface) getSDKHELPER(4099);
				if(xin != null){
					LogWawa.i("toby:xin pay...");
					xin.pay(pContext, pMenu, data);
				}else{
					ChargeManager.showNoSupportDialog(pContext);
					WaWaSystem.ignoreWait();
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("PPS", WaWaSystem.getActivity())){
				PPSInterface pps = (PPSInterface) getSDKHELPER(4101);
				if(pps != null){
					pps.chargePPS(pContext, pMenu, data);
				}else{
					ChargeManager.showNoSupportDialog(pContext);
					WaWaSystem.ignoreWait();
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("Oppo", WaWaSystem.getActivity())){
				OppoInterface oppoInterface = (OppoInterface) getSDKHELPER(4106);
				if(oppoInterface != null){
					oppoInterface.callFixedKebiPayment(pContext, pMenu, data);
				}
				else{
					ChargeManager.showNoSupportDialog(pContext);
					WaWaSystem.ignoreWait();
				}
			}else if(WaWaSystem.getPlatform().equals("Mumayi") || CustommizeVersionUtil.getSDKPlatform("Mumayi", pContext)){
				MumayiInterface mumayi=(MumayiInterface)getSDKHELPER(4107);
				if(mumayi != null){
					mumayi.pay(pContext, pMenu, data);
				}else{
					ChargeManager.showNoSupportDialog(pContext);
					WaWaSystem.ignoreWait();
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("BuBuGao", pContext)){
				LogWawa.i("bbg:----------->bbg订单号:"+data);
				BuBuGaoInterface buBuGaoHelp=(BuBuGaoInterface)getSDKHELPER(4109);
				if(buBuGaoHelp != null){
					buBuGaoHelp.pay(pContext, pMenu, data);
				}else{
					ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
					WaWaSystem.ignoreWait();
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("BuBuGao", pContext)){
				LogWawa.i("toby:------>金山订单号："+data);
				JinShanInterface jinshan =(JinShanInterface) getSDKHELPER(4110);
				if(jinshan != null){
					jinshan.pay(pContext, pMenu, data);
				}else{
					ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
					WaWaSystem.ignoreWait();
				}
			}
			else if(CustommizeVersionUtil.getSDKPlatform("LXSdk", pContext)){
				ILXSdkInterace lxsdk=(ILXSdkInterace)getSDKHELPER(4112);
				if(lxsdk != null){
					// smsOrder takes the whole order string here, not a split part.
					smsOrder=data;
					lxsdk.pay(pContext, pMenu, data);
				}else{
					ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
					WaWaSystem.ignoreWait();
				}
			}
			else if(CustommizeVersionUtil.getSDKPlatform("PaoJiao", pContext)){
				LogWawa.i("toby:----------->泡椒订单号"+data);
				PaoJiaoInterface paojiao=(PaoJiaoInterface)getSDKHELPER(4114);
				if(paojiao!=null){
					paojiao.pay(pContext, pMenu, data);
				}else{
					ChargeManager.showNoSupportDialog(pContext);
					WaWaSystem.ignoreWait();
				}
				
			}
			else if(CustommizeVersionUtil.getSDKPlatform("SDK3G", WaWaSystem.getActivity())){
				SDK3GInterface sdk3GHelp=(SDK3GInterface)getSDKHELPER(4115);
				// Reads the money of the selected item. The isDrectFull rule is the same as
				// elsewhere: quick-charge amounts are already in the final unit, others are
				// divided by 100 (e.g. 1000 becomes 10).
				int money =  ChargeCenterActivity.nd91Menu.money[ChargeCenterActivity.nd91Menu.currSelect];
				if (!ChargeCenterActivity.nd91Menu.isDrectFull) {
					money /= 100;
				}
				if(sdk3GHelp!=null){
					sdk3GHelp.charge(WaWaSystem.getActivity(), money, data);
				}else{
					ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
					WaWaSystem.ignoreWait();
				}
			}else if (CustommizeVersionUtil.getSDKPlatform("mo9", WaWaSystem.getActivity())) {
				
				// The url is everything after the first comma. Example: "A1,page" gives "page".
				// With no comma, indexOf returns -1 and substring(0) yields all of data.
				String url = data.substring(data.indexOf(",")+1);
				LogWawa.i("mo9:-------->mo9订单号="+data+",url="+url);
				WaWaSystem.openWapExplorer(url, "mo9支付");
			}else if(CustommizeVersionUtil.getSDKPlatform("AnZhi",WaWaSystem.getActivity())){
				AnZhiInterface anzhi=(AnZhiInterface)getSDKHELPER(4148);
				LogWawa.i("anzhi:安智的订单号="+data);
				if(anzhi!=null){
					anzhi.anZhiPay(pContext,pMenu, data);
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("LXDjSdk", WaWaSystem.getActivity())){
				LogWawa.i("lxdj:联想单机订单号="+data);
				ILXDjSdkInterace lxdj = (ILXDjSdkInterace) getSDKHELPER(4127);
				if(lxdj != null){
					lxdj.pay(WaWaSystem.getActivity(), ChargeCenterActivity.nd91Menu, data);
				}else{
					ChargeManager.showNoSupportDialog(pContext);
					WaWaSystem.ignoreWait();
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("LeTvPay", pContext)){
				LogWawa.i("letvpay:----------->letvpay订单号:" + data);
				LeTvPayInterface letvpay = (LeTvPayInterface) getSDKHELPER(4147);
				if(letvpay != null){
					letvpay.charge(pContext,pMenu,data);
				}else{
					ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
					WaWaSystem.ignoreWait();
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("DKSingle",WaWaSystem.getActivity())){
				DKSingleInterface dksingleHelp=(DKSingleInterface)getSDKHELPER(4149);
				// Same division rule as the branch above: money 600 without quick charge becomes
				// 6, and with quick charge it stays 600.
				int money=pMenu.money[pMenu.currSelect];
				if(!(pMenu.isDrectFull))
					money=money/100;
				LogWawa.i("DKSingle---> duoku single pay money  "+money);
				if(dksingleHelp != null){
					dksingleHelp.pay(pContext,money,pMenu,data);
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("daodaopay",WaWaSystem.getActivity())) {
					DaoDaoInterface ddpay =(DaoDaoInterface) getSDKHELPER(4150);
					if(ddpay != null) {
						LogWawa.i("daodaopay---> daodaopay  "+data);
						ddpay.pay(pContext, pMenu, data);
					}
			}
		break;
		case 13:
			// Flags 13, 15 and 36 all set ChargeCenterActivity.flag to -1 before paying.
			ChargeCenterActivity.flag=-1;
			AliPayInterface aliPayHelp=(AliPayInterface)getSDKHELPER(4105);
			if(aliPayHelp != null){
				aliPayHelp.mobilePay(pContext, ChargeCenterActivity.nd91Menu, data);
			}else{
				ChargeManager.showNoSupportDialog(pContext);
				WaWaSystem.ignoreWait();
			}
			break;
		case 14:
			// The wait shown by requestOrderId for this flag is cleared before the purchase
			// starts. The helper gets the order string and the menu stored in nd91Menu.
			WaWaSystem.ignoreWait();
			MMIAPInterface mmIAPHelp=(MMIAPInterface)getSDKHELPER(4122);
			if(mmIAPHelp != null){
				mmIAPHelp.purchase(WaWaSystem.getActivity(), data,ChargeCenterActivity.nd91Menu);
			}else{
				ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
				WaWaSystem.ignoreWait();
			}
			break;
		case 15:
			if(!(GameHelp.getIdCode().startsWith("46003") || GameHelp.getIdCode().startsWith("20404"))){
				SimpleDialogHelper.showBasicDialogTips(pContext, pContext.getString(R.string.party3util_tip_ct_hint));
				break;
			}
			
			// On this path, the order string from the server is used as is. The fee follows the
			// usual rule: 1000 without quick charge becomes 10.
			if (CustommizeVersionUtil.getSDKPlatform("CTSMS_NEW", WaWaSystem.getActivity())) {
				/*
				 * 联网支付时，orderId就是服务器返回的订单号
				 */
				ChargeCenterActivity.flag=-1;
				CTSMSInterface ctsmsHelp=(CTSMSInterface)getSDKHELPER(4121);
				CTSMSOrderId=data;
				int fee = ChargeCenterActivity.nd91Menu.money[ChargeCenterActivity.nd91Menu.currSelect];
				if(!(ChargeCenterActivity.nd91Menu.isDrectFull))
					fee=fee/100;
				ctsmsHelp.ctsmsPay(fee,CTSMSOrderId);
			}else {
				ChargeCenterActivity.flag=-1;
				// Both branches build flag 4121 but cast it to a different interface; this path
				// calls initApp before sending.
				CTSMS_new_Interface ctsmsHelp=(CTSMS_new_Interface)getSDKHELPER(4121);
				ctsmsHelp.initApp(WaWaSystem.getActivity());
				String smsCmd = data;
				// When data has exactly two comma parts, the second is the SMS command; otherwise
				// all of data is. Its last nine characters are parsed as an int: "X,AB123456789"
				// gives 123456789. A tail that is not numeric throws NumberFormatException, and a
				// command shorter than nine characters throws from substring.
				if (data.split(",").length == 2) {
					smsCmd = data.split(",")[1];
				}
				int ctGameUserID = Integer.parseInt(smsCmd.substring(smsCmd.length()-9));						
				CTSMSOrderId=""+ctGameUserID;
				int fee = ChargeCenterActivity.nd91Menu.money[ChargeCenterActivity.nd91Menu.currSelect];
				if(!(ChargeCenterActivity.nd91Menu.isDrectFull))
					fee=fee/100;
				ctsmsHelp.sendCTSMS(ctGameUserID,fee);
			}
			break;
		case 16:
			// The UnicomShop key uses helper 4146 and every other channel uses 4123; both receive
			// sendCTSMS(pMenu, data).
			if (CustommizeVersionUtil.getSDKPlatform("UnicomShop", WaWaSystem.getActivity())) {
				LTSMSInterface unicomshop = (LTSMSInterface)getSDKHELPER(4146);
				if (unicomshop != null) {
					unicomshop.sendCTSMS(pMenu, data);
				} else{
					ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
					WaWaSystem.ignoreWait();
				}
			}else{
				LTSMSInterface lTSMSHelp=(LTSMSInterface)getSDKHELPER(4123);
				LogWawa.i("wo shop 订单号："+data);
				if(lTSMSHelp != null){
					LogWawa.i("wo shop send 订单号："+pMenu);
					lTSMSHelp.sendCTSMS(pMenu, data);
				}else {
					ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
					WaWaSystem.ignoreWait();
				}
			}
			break;
		case 18:
			if(CustommizeVersionUtil.getSDKPlatform("CTShop", pContext)){
				// Stores the order string before helper 4131 charges. A missing helper ends the
				// case with no dialog.
				CTShopOrderId = data;
				
				CTShopInterface ctShopHelp =(CTShopInterface) getSDKHELPER(4131);
				if(ctShopHelp!=null)
					ctShopHelp.charge(pContext, pMenu, data);
			}else {
				ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
				WaWaSystem.ignoreWait();
			}
			break;		
		case 23:
			CMInterface cmHelp=(CMInterface)getSDKHELPER(4119);
			if(cmHelp != null){
				cmHelp.charge(WaWaSystem.getActivity(), data, 
						ChargeCenterActivity.nd91Menu.command[ChargeCenterActivity.nd91Menu.currSelect]);
			}else{
				ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
				WaWaSystem.ignoreWait();
			}
			break;	
		case 26:
			SkyInterface skyInterface = (SkyInterface) getSDKHELPER(4135);
			if(skyInterface != null){
				skyInterface.pay(WaWaSystem.getActivity(), ChargeCenterActivity.nd91Menu, data);
			}else {
				ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
				WaWaSystem.ignoreWait();
			}
			break;
		case 29:
			// data needs at least three comma parts, in the order: order, destination, command.
			// Example: "O1,N2,C3" gives smsOrder "O1", sendTo[0] "N2" and command[0] "C3". With an
			// escaped comma, splitSMSString returns only two parts and ltcontent[2] throws.
			String[] ltcontent = splitSMSString(data);
			ChargeCenterActivity.nd91Menu.command[0] = ltcontent[2];
			ChargeCenterActivity.nd91Menu.sendTo[0] = ltcontent[1];
			smsOrder = ltcontent[0];
			ChargeManager.smsCharge(ChargeCenterActivity.nd91Menu, WaWaSystem.getActivity());
			break;
		case 30:
			if(CustommizeVersionUtil.getSDKPlatform("WoQin",WaWaSystem.getActivity())){
				IWoQinInterface woqin = (IWoQinInterface) getSDKHELPER(4124);
				// The helper receives Party3Util.mHandler along with the menu and the order
				// string; orderId is then set to data again.
				if(woqin != null)
					woqin.pay(pMenu, Party3Util.mHandler,data);
				orderId=data;
			}
			else
			{
				ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
				WaWaSystem.ignoreWait();
			}
			break;
		case 32:
			System.out.println("yq:toby:华为订单号------->"+data);
			System.out.println("yq:toby:华为请求URL------>"+ChargeCenterActivity.nd91Menu.menuData[0]);
			if(CustommizeVersionUtil.getSDKPlatform("HuaWei", WaWaSystem.getActivity())){
				// Helper 4108 gets the stored menu and the order string; the two print lines above
				// log the order and menuData[0] first.
				HuaWeiPayInterface huawei = (HuaWeiPayInterface) getSDKHELPER(4108);
				huawei.pay(WaWaSystem.getActivity(), ChargeCenterActivity.nd91Menu, data );
				orderId=data;
			}else{
				ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
				WaWaSystem.ignoreWait();
			}
			
			break;
		case 35:
			// Flag 35 pays through helper 4104 with the stored menu and the order string.
			WXInterface weiXinHelper = (WXInterface) getSDKHELPER(4104);
			if(weiXinHelper != null){
				/**
				 * 拉起微信支付
				 */
				weiXinHelper.startPay(ChargeCenterActivity.nd91Menu,data);
			}else{
				ChargeManager.showNoSupportDialog(pContext);
				WaWaSystem.ignoreWait();
			}
			break;
		case 36:
			// chargeCmd and command are read only for the log lines, and the fee is logged before
			// the /100 rule is applied.
			String chargeCmd = ChargeCenterActivity.nd91Menu.chargeCmd[ChargeCenterActivity.nd91Menu.currSelect];
			String common = ChargeCenterActivity.nd91Menu.command[ChargeCenterActivity.nd91Menu.currSelect];
			ChargeCenterActivity.flag=-1;
			int fee = ChargeCenterActivity.nd91Menu.money[ChargeCenterActivity.nd91Menu.currSelect];
			LogWawa.i("peach:---->fee="+fee);
			LogWawa.i("egame:chargeCMD="+chargeCmd+",common="+common+",data="+data+",money="+fee);
			CTSMSEgameId=data;
			if(!(ChargeCenterActivity.nd91Menu.isDrectFull))
				fee=fee/100;
			// Three key groups select helpers 4117, 4116 and 4118, called with the same arguments.
			// When none is enabled, the unsupported dialog appears and the wait is cleared.
			if(CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame", WaWaSystem.getActivity())){
				CTSMEgameInterface ctsmsEgameHelp1=(CTSMEgameInterface)getSDKHELPER(4117);
				if(ctsmsEgameHelp1!=null){
					ctsmsEgameHelp1.ctsmsPay(WaWaSystem.getActivity(), fee, ChargeCenterActivity.nd91Menu, CTSMSEgameId);
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_403",WaWaSystem.getActivity())||CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_404",WaWaSystem.getActivity())){
				CTSMEgame403Interface egame=(CTSMEgame403Interface)getSDKHELPER(4116);
				if(egame!=null){
					egame.ctsmsPay(WaWaSystem.getActivity(), fee, ChargeCenterActivity.nd91Menu, CTSMSEgameId);
				}
			}else if(CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_Single",WaWaSystem.getActivity())||CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_Single_404",WaWaSystem.getActivity())){
				LogWawa.i("peach:---->爱游戏纯短信");
				CTSMEgame_Single_Interface uni_stat=(CTSMEgame_Single_Interface)getSDKHELPER(4118);
				if(uni_stat!=null){
					LogWawa.i("peach:---->爱游戏纯短信2");
					uni_stat.ctsmsPay(WaWaSystem.getActivity(), fee, ChargeCenterActivity.nd91Menu, CTSMSEgameId);
				}
			}else{
				ChargeManager.showNoSupportDialog(pContext);
				WaWaSystem.ignoreWait();
			}
			break;
		default:
			// Any other flag shows the unsupported dialog and clears the wait.
			ChargeManager.showNoSupportDialog(WaWaSystem.getActivity());
			WaWaSystem.ignoreWait();
			break;
		}
	}
	/**
	 * 退出事件。
	 */
	public static void onDestroy(Activity pContext) {
		// Acts only for MainMenuActivity or HallActivity instances; other activities pass through
		// with nothing done.
		if(pContext instanceof MainMenuActivity){
			if(CustommizeVersionUtil.getSDKPlatform("Snail", pContext)){
				SnailInterface snail=(SnailInterface)getSDKHELPER(4102);
				if(snail!=null){
					snail.unInitApp(pContext);
				}
			}
			if (CustommizeVersionUtil.getSDKPlatform("BuBuGao", WaWaSystem.getActivity())) {
				JinShanInterface jinshan=(JinShanInterface)getSDKHELPER(4110);
				if(jinshan != null){
					System.out.println("toby: 注销监听");
					jinshan.unInitApp();
				}
			}
		}else if (pContext instanceof HallActivity) {
			if (CustommizeVersionUtil.getSDKPlatform("Oppo", 
					pContext)) {
				OppoInterface oppo = (OppoInterface) getSDKHELPER(4106);
				if(oppo != null) {
					// For the hall, helper 4106 receives its pause call on destroy as well as in
					// onPause.
					oppo.onOppoPause(WaWaSystem.getActivity());
				}
			}
			if(CustommizeVersionUtil.getSDKPlatform("HuaWei", 
					pContext)){
				HuaWeiPayInterface huawei = (HuaWeiPayInterface) getSDKHELPER(4108);
				if(huawei != null){
					System.out.println("yq:华为初始化......");
					huawei.HWOnDestory(pContext);
				}
			}
		}
	}
	/**
	 * Does nothing when called.
	 */
	public static void onDestroyInBAct(Activity pContext) {
		
	}
	/**
	 * Does nothing when called.
	 */
	public static void onDestroyInApp(Context context) {
		
	}
	/**
	 * 返回事件
	 */
	public static void onResume(Activity pContext) {
		// For MainMenuActivity this resumes helpers 4102 and 4111; for HallActivity it shows
		// helper 4106's sprite; for any other activity it does nothing.
		if(pContext instanceof MainMenuActivity){
			if(CustommizeVersionUtil.getSDKPlatform("Snail", pContext)){
				SnailInterface snail=(SnailInterface)getSDKHELPER(4102);
				if(snail!=null){
					snail.snailResume();
				}
			}
			if(CustommizeVersionUtil.getSDKPlatform("Bubbling", pContext)){
				BubblingPayInterface bubblingHelp= (BubblingPayInterface) getSDKHELPER(4111);
				if(bubblingHelp!= null){
					bubblingHelp.bubblingPayonResume(pContext);
				}
			}
		}else if (pContext instanceof HallActivity) {
			if (CustommizeVersionUtil.getSDKPlatform("Oppo", pContext)) {
				OppoInterface oppo = (OppoInterface) getSDKHELPER(4106);
				if (oppo != null) {
					oppo.showSprite();
				}
			}
		}
	}
	/**
	 * Runs for whatever activity it is given, with no type check. Helpers 4118, 4134, 4143 and
	 * 4149 each get onResume when their key is enabled, and onPauseInBAct mirrors this for the
	 * same four helpers.
	 */
	public static void onResumeInBAct(Activity pContext) {
		if(CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_Single",WaWaSystem.getActivity())){
			CTSMEgame_Single_Interface uni_stat=(CTSMEgame_Single_Interface)getSDKHELPER(4118);
			if(uni_stat!=null){
				LogWawa.i("CTSMEgame_Single_Interface:onResume()");
				uni_stat.onResume(pContext);
			}
		}
		
		if(CustommizeVersionUtil.getSDKPlatform("KuYuSdk20140925",WaWaSystem.getActivity())){
			KuYu_new_Interface kuyu = (KuYu_new_Interface) getSDKHELPER(4134);
			if(kuyu != null){
				LogWawa.i("kuyunew onResume(....)");
				kuyu.onResume(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("DataEye", WaWaSystem.getActivity())){
			DataEyeInterface dataEye = (DataEyeInterface) getSDKHELPER(4143);
			if(dataEye != null){
				LogWawa.i("dataeye:onResume()");
				dataEye.onResume(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("DKSingle", WaWaSystem.getActivity())){
			LogWawa.i("DKSingle----->dukuo single init sdk!");
			DKSingleInterface dkHelper=(DKSingleInterface)getSDKHELPER(4149);
			if(dkHelper!=null){
				dkHelper.dkOnResume(pContext);
			}
		}
		
		
	}
	/**
	 * Does nothing when called.
	 */
	public static void onResumeInApp(Context context) {
		
	}
	/**
	 * 暂停事件
	 */
	public static void onPause(Activity pContext) {
		// The type-specific part mirrors onResume. The helper 4149 pause after it runs for every
		// activity type.
		if(pContext instanceof MainMenuActivity){
			if(CustommizeVersionUtil.getSDKPlatform("Snail", pContext)){
				SnailInterface snail=(SnailInterface)getSDKHELPER(4102);
				if(snail!=null){
					snail.snailPause();
				}
			}
			if(CustommizeVersionUtil.getSDKPlatform("Bubbling", pContext)){
				BubblingPayInterface bubblingHelp = (BubblingPayInterface) getSDKHELPER(4111);
				if(bubblingHelp != null){
					bubblingHelp.bubblingPayonPause(pContext);
				}
			}
		}else if (pContext instanceof HallActivity) {
			if (CustommizeVersionUtil.getSDKPlatform("Oppo", pContext)) {
				OppoInterface oppo = (OppoInterface) getSDKHELPER(4106);
				if (oppo != null) {
					oppo.onOppoPause(WaWaSystem.getActivity());
				}
			}
		}
		/*
		 * 多酷单机暂停
		 */
		if(CustommizeVersionUtil.getSDKPlatform("DKSingle", WaWaSystem.getActivity())){
			LogWawa.i("DKSingle----->dukuo single pinxuanOnpause sdk!");
			DKSingleInterface dkHelper=(DKSingleInterface)getSDKHELPER(4149);
			if(dkHelper!=null){
				dkHelper.pinxuanOnpause(pContext);
			}
		}
	}
	/**
	 * Pairs with onResumeInBAct: the same four helpers, each receiving onPause.
	 */
	public static void onPauseInBAct(Activity pContext) {
		if(CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_Single",WaWaSystem.getActivity())){
			CTSMEgame_Single_Interface uni_stat=(CTSMEgame_Single_Interface)getSDKHELPER(4118);
			if(uni_stat!=null){
				LogWawa.i("CTSMEgame_Single_Interface:onResume()");
				uni_stat.onPause(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("KuYuSdk20140925",WaWaSystem.getActivity())){
			KuYu_new_Interface kuyu = (KuYu_new_Interface) getSDKHELPER(4134);
			if(kuyu != null){
				LogWawa.i("kuyunew onResume(....)");
				kuyu.onPause(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("DataEye", WaWaSystem.getActivity())){
			DataEyeInterface dataEye = (DataEyeInterface) getSDKHELPER(4143);
			if(dataEye != null){
				LogWawa.i("dataeye:onResume()");
				dataEye.onPause(pContext);
			}
		}
		
		if(CustommizeVersionUtil.getSDKPlatform("DKSingle", WaWaSystem.getActivity())){
			LogWawa.i("DKSingle----->dukuo single init sdk!");
			DKSingleInterface dkHelper=(DKSingleInterface)getSDKHELPER(4149);
			if(dkHelper!=null){
				dkHelper.dkOnPause(pContext);
			}
		}
	}
	
	/**
	 * Does nothing when called.
	 */
	public static void onPauseInApp(Context context) {
		
	}
	/**
	 * 退出游戏，依据当前渠道调用对应SDK的退出。
	 * @param pContext
	 * 
	 */
	public static void exit(Activity pContext) {
		// The kuyu flag is reset before the chain, whatever channel is active, so the next init
		// repeats that SDK's push setup. After this, an else-if chain lets only the first matching
		// channel exit.
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(WaWaSystem.getActivity());
		setting.edit().putBoolean("kuyu", false).commit(); 
		if(CustommizeVersionUtil.getSDKPlatformLogin("KuYuSdk20140925",WaWaSystem.getActivity())){
			KuYu_new_Interface kuyu = (KuYu_new_Interface) getSDKHELPER(4134);
			if(kuyu != null){
				kuyu.exitKuYu(WaWaSystem.getActivity());
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("360SDK",WaWaSystem.getActivity())){
			QH360PayInterface qihu = (QH360PayInterface)getSDKHELPER(4098);
			if(qihu != null){
				qihu.qh360logout(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("Snail", pContext)){
			SnailInterface snail=(SnailInterface)getSDKHELPER(4102);
			if(snail!=null){
				LogWawa.i("snail: 退出数字蜗牛");
				snail.logOut(pContext);
				// Restores the screen brightness saved in WaWaSystem.systemBrightness (writing
				// Settings.System needs the write-settings permission), cancels notification 9999,
				// stops communication and ends the app through ExitApplication. The helper 4110
				// branch repeats this sequence.
				Settings.System.putInt(WaWaSystem.getActivity().getContentResolver(),  
						Settings.System.SCREEN_BRIGHTNESS,   
						WaWaSystem.systemBrightness);
				NotificationManager nm=(NotificationManager)WaWaSystem.getActivity().getSystemService(
						Context.NOTIFICATION_SERVICE);
				nm.cancel(9999);
				WaWaSystem.stopCommunication();
				ExitApplication.getInstance().exit();
			}
		}else if(CustommizeVersionUtil.getSDKPlatform("DataEye",WaWaSystem.getActivity())){
			DataEyeInterface dataEye = (DataEyeInterface) getSDKHELPER(4143);
			if(dataEye != null){
				LogWawa.i("dataeye:数据之眼退出");
				dataEye.quit();
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("Mumayi",WaWaSystem.getActivity())){
			MumayiInterface mimayi = (MumayiInterface) getSDKHELPER(4107);
			if(mimayi != null){
				LogWawa.i("mumayi:木蚂蚁退出...");
				mimayi.logout(WaWaSystem.getActivity());
				
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("HuaWei",WaWaSystem.getActivity())){
			HuaWeiPayInterface huawei = (HuaWeiPayInterface) getSDKHELPER(4108);
			huawei.logout(WaWaSystem.getActivity());
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("BuBuGao",WaWaSystem.getActivity())){
			JinShanInterface jinshan=(JinShanInterface)getSDKHELPER(4110);
			if(jinshan != null){
				System.out.println("toby: 退出金山");
				jinshan.loginOut();
				Settings.System.putInt(WaWaSystem.getActivity().getContentResolver(),  
						Settings.System.SCREEN_BRIGHTNESS,   
						WaWaSystem.systemBrightness);
				NotificationManager nm=(NotificationManager)WaWaSystem.getActivity().getSystemService(
						Context.NOTIFICATION_SERVICE);
				nm.cancel(9999);
				WaWaSystem.stopCommunication();
				ExitApplication.getInstance().exit();
			}
		}else if(CustommizeVersionUtil.getSDKPlatform("Bubbling",pContext)){
			BubblingPayInterface bubblingPayHelp= (BubblingPayInterface) getSDKHELPER(4111);
			// Destroy runs only while the helper reports a logged-on state.
			if(bubblingPayHelp!= null&&bubblingPayHelp.isLogon()){
				
				bubblingPayHelp.bubblingPayDestroy();
			}	
		}else if(CustommizeVersionUtil.getSDKPlatform("LXSdk", pContext)){
			
			ILXSdkInterace lenovo=(ILXSdkInterace)getSDKHELPER(4112);
			if(lenovo != null){
				lenovo.exitGame();
			}
		}else if(CustommizeVersionUtil.getSDKPlatform("WoGame", WaWaSystem.getActivity())){
			WoGame1Interface woGameHelp =(WoGame1Interface)getSDKHELPER(4113);
			if(woGameHelp != null){
				woGameHelp.recyle(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("PaoJiao", pContext)){
			PaoJiaoInterface paojiao=(PaoJiaoInterface)getSDKHELPER(4114);
			if(paojiao != null){
				LogWawa.i("paojiao 退出....");
				paojiao.logout(pContext);
			}
		}
		else if(CustommizeVersionUtil.getSDKPlatform("SDK3G", WaWaSystem.getActivity())){
			SDK3GInterface sdk3gHelp=(SDK3GInterface)getSDKHELPER(4115);
			if(sdk3gHelp != null){
				LogWawa.i("3GSDK 退出....");
				sdk3gHelp.logout();
			}
		}else if(CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_403",WaWaSystem.getActivity())||CustommizeVersionUtil.getSDKPlatform("CTSMS_Egame_404",WaWaSystem.getActivity())){
			CTSMEgame403Interface egame=(CTSMEgame403Interface)getSDKHELPER(4116);
			if(egame != null){
				LogWawa.i("爱游戏4.0.3 退出....");
				egame.exit(WaWaSystem.getActivity());
			}
		}
		else if (CustommizeVersionUtil.getSDKPlatformLogin(SDKConstants.NAME_PINXUAN, pContext)) {
			/*
			 * 品轩注销
			 */
			PinXuanInterface pinxuan = (PinXuanInterface) getSDKHELPER(4144);
			if(pinxuan != null){
				LogWawa.i("toby:------> pinxuan exit...");
				pinxuan.exitPinXuan(pContext);
			}	
		}
		else if ("true".equals(pContext.getString(R.string.cmsdk)) && CustommizeVersionUtil.getSDKPlatform("cmsdk",WaWaSystem.getActivity())) {
			/*
			 * 退出基地sdk通用版本
			 */
			SharedPreferences cmsdk_setting = PreferenceManager.getDefaultSharedPreferences(WaWaSystem.getActivity());
			// Resetting the flag lets the next init set up the SDK again. The reset happens before
			// the helper is loaded, so it applies even when loading fails.
			cmsdk_setting.edit().putBoolean("cmsdk", false).commit();
			CMInterface cmHelp=(CMInterface)getSDKHELPER(4119);
			if(cmHelp != null){
				LogWawa.i("基地SDK 通用版 退出....");
				cmHelp.exitGame(WaWaSystem.getActivity());
			}
			
		}
		else if (CustommizeVersionUtil.getSDKPlatform("LXDjSdk", WaWaSystem.getActivity())) {
			ILXDjSdkInterace lxdj = (ILXDjSdkInterace) getSDKHELPER(4127);
			if(lxdj != null){
				LogWawa.i("lxdj:联想单机游戏退出.....");
				lxdj.exitGame();
			}
		} 
		else if (CustommizeVersionUtil.getSDKPlatform("JingDong", pContext)) {
			
			/*
			 * 京东sdk 进行退出
			 */
			JingDongInterface jingDong = (JingDongInterface) getSDKHELPER(4139);
			if(jingDong != null){
				jingDong.exitGame();
			}
		}else if (CustommizeVersionUtil.getSDKPlatform("JinLi",pContext)) {
			JinLiInterface jinLiHelp = (JinLiInterface) getSDKHELPER(4140);
			if(jinLiHelp != null){
				jinLiHelp.logout(WaWaSystem.getActivity());
			}
		}
		else if (CustommizeVersionUtil.getSDKPlatform("AnZhi",pContext)) {
			AnZhiInterface anzhi = (AnZhiInterface) getSDKHELPER(4148);
			if(anzhi != null){
				LogWawa.i("anzhi:安智sdk 退出");
				anzhi.anZhiLogout(pContext);
			}
		}
		else if (CustommizeVersionUtil.getSDKPlatform("CTASdk",pContext)) {
			
			/*
			 * CTA sdk的退出方法调用
			 */
			CTASdkInterface ctaHelper = (CTASdkInterface) getSDKHELPER(4145);
			if(ctaHelper != null){
				LogWawa.i("CTA logout.....");
				ctaHelper.logout(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatformLogin("changba",pContext)){
			ChangBaInterface changBa = (ChangBaInterface) getSDKHELPER(4126);
			if(changBa != null)
				changBa.onCBDestroy();
		}
		else{
			// Reached only when no branch matched; a matched branch whose helper is null does not
			// fall back to this exit.
			GameHelp.exitFromGame(pContext);
		}
	}
	/**
	 * Shared order request for flag 12 channels: shows a wait dialog, derives the amount and
	 * service ids, and sends them with the caller's opType and no signed data. moneyType 13 and 2
	 * are sent as 1; other values pass unchanged.
	 */
	private static void party3ReqOrderId(Context mContext,ChargeMenu menu,int opType){
		WaWaSystem.showWait(mContext, null, null);
		int sp;
		String spServiceId;
		int money;
		int moneyType=menu.type[menu.currSelect];
		if(moneyType==13||moneyType==2){
			moneyType=1;
		}
		
		//快充时sp和spServiceId取自"sp.serviceId"格式的字符串
		if(menu.isDrectFull){
			// Example: spServiceID[0] "7.1001" gives sp 7 and spServiceId "1001". Index 0 is used
			// whatever currSelect is. A value without a dot, or with a non-numeric first part,
			// throws. On this path money is sent as stored.
			String spServiceID[]=menu.spServiceID[0].split("\\.");
			sp	  = Integer.parseInt(spServiceID[0]);
			spServiceId = spServiceID[1];
			money = menu.money[menu.currSelect];
		}else{
			sp= menu.sp[menu.currSelect];
			spServiceId =String.valueOf( menu.spServiceId[menu.currSelect]);
			// Non-quick amounts use integer division by 100, so 650 becomes 6.
			money = menu.money[menu.currSelect]/100;
		}
		AllMessage.sendRequestRequestLXMoney(0, money, sp, spServiceId, moneyType, opType,
				null, null);
	}

	/**
	 * 此处与Activity中的onActivityResult进行联系。
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*
		 * 监听xin支付的回调函数
		 */
		if(CustommizeVersionUtil.getSDKPlatform("xin", WaWaSystem.getActivity())){
			// These four checks are independent ifs, unlike the else-if chains elsewhere, so every
			// enabled channel among them receives the same result.
			IXinPayInterface xin = (IXinPayInterface) getSDKHELPER(4099);
			if(xin != null){
				LogWawa.i("toby:xin onActivityResult...");
				xin.onActivityResult(requestCode, resultCode, data);
			}
		}
		
		if(CustommizeVersionUtil.getSDKPlatform("BuBuGao", WaWaSystem.getActivity())){
			LogWawa.i("bbg:步步高充值回调。。");
			BuBuGaoInterface buBuGaoHelp=(BuBuGaoInterface)getSDKHELPER(4109);
			if(buBuGaoHelp != null){
				buBuGaoHelp.onActivityResult(requestCode, resultCode, data);
			}
		}
	
		if(CustommizeVersionUtil.getSDKPlatform("CTShop", WaWaSystem.getActivity())){
			CTShopInterface ctShopHelp=(CTShopInterface) getSDKHELPER(4131);
			if(ctShopHelp!=null)
				ctShopHelp.onActivityResult(requestCode, resultCode, data);
		}
		if(CustommizeVersionUtil.getSDKPlatform("HuaFuBao", WaWaSystem.getActivity())){
			HuaFuBaoInterface huaFuBaoHelp=(HuaFuBaoInterface) getSDKHELPER(4141);
			if(huaFuBaoHelp!=null)
				huaFuBaoHelp.onActivityResult(requestCode, resultCode, data);
		}
		
	}
	
	/**
	 * 切换到官方论坛
	 * @param pContext
	 */
	public static void go2BBS(Activity pContext) {
		// Else-if chain: helper 4098 opens its forum, two keys open fixed pages in the wap
		// browser, helper 4125 loads, and any other channel opens a default page.
		if (CustommizeVersionUtil.getSDKPlatformLogin("360SDK", WaWaSystem.getActivity())) {
			QH360PayInterface qihu = (QH360PayInterface)getSDKHELPER(4098);
			if(qihu != null){
				qihu.qh360Bbs(pContext);
			}
		}else if(CustommizeVersionUtil.getSDKPlatform("SDK3G", pContext)){
			WaWaSystem.openWapExplorer(pContext.getString(R.string.sdk3G_more_pleasant_surprise_url), null);
		}else if(CustommizeVersionUtil.getSDKPlatform("SuNing", pContext)){
			WaWaSystem.openWapExplorer("http://mapp.suning.com/", "苏宁应用商店");
		}else if(CustommizeVersionUtil.getSDKPlatform("AiDian", WaWaSystem.getActivity())){
			AiDianInterface aidian = (AiDianInterface)getSDKHELPER(4125);
			if(aidian != null){
				aidian.load();
			}
		}
		else{
			WaWaSystem.openWapExplorer("http://wap.51qipai.cn/rd/duoku_dl.jsp?type=1", null);
		}
	}

	/***
	 * 支持防沉迷界面
	 * @param pContext
	 */
	public static void fangChenMi(Activity pContext) {
		// Only helper 4098's channel has this screen; for other channels the call does nothing.
		if (CustommizeVersionUtil.getSDKPlatformLogin("360SDK", WaWaSystem.getActivity())) {
			QH360PayInterface qihu = (QH360PayInterface)getSDKHELPER(4098);
			if(qihu != null){
				qihu.qh360_Anti_Addiction(pContext);
			}
		}
		
	}
	public static void Tongji(Activity pContext){
		// Helper 4100's login is gated only by the is_liebao resource, not by the stored flag that
		// init checks. Helper 4101's createRole runs independently afterwards.
		if(Boolean.parseBoolean(pContext.getResources().getString(R.string.is_liebao))){
			ILieBaoInterface liebao = (ILieBaoInterface) getSDKHELPER(4100);
			if(liebao != null){
				liebao.login(pContext);
			}
		}
		if(CustommizeVersionUtil.getSDKPlatform("PPS", WaWaSystem.getActivity())){
			PPSInterface pps =(PPSInterface)getSDKHELPER(4101);
			if(pps != null){
				pps.createRole(pContext);
			}
		}
	}
	/**
	 * 游戏开始
	 * @param pContext
	 */
	public static void StartGame(Activity pContext){
		// Only helper 4101 is told that the game started.
		if(CustommizeVersionUtil.getSDKPlatform("PPS", WaWaSystem.getActivity())){
			PPSInterface pps =(PPSInterface)getSDKHELPER(4101);
			if(pps != null){
				pps.entryGame(pContext);
			}
		}
	}
	/**
	 * 微信请求订单号
	 */
	public static void weiXinRequestId(ChargeMenu menu,Activity activity) {
		// Order request for flag 35 with opType 47. The loading dialog uses the
		// common_loading_data text.
		WaWaSystem.showWait(WaWaSystem.getActivity(),
				WaWaSystem.getActivity().getString(R.string.common_loading_data), "...");
		
		// menuData is read only for the log line.
		String signedData = menu.menuData[menu.currSelect];
		LogWawa.i("weixin:menu.menuData="+signedData);
		// appID is the text before the first comma of command[currSelect]: "A,B" gives "A". It
		// becomes the signed data of the request.
		String appID = menu.command[menu.currSelect].split(",")[0];
		LogWawa.i("weixin:appID="+appID);
		int sp;
		String spServiceId;
		int money;
		// Same quick and non-quick split as party3ReqOrderId, including division by 100 only on
		// the non-quick path.
		if(menu.isDrectFull){
			String spServiceID[]=menu.spServiceID[0].split("\\.");
			sp	  = Integer.parseInt(spServiceID[0]);
			spServiceId = spServiceID[1];
			money = menu.money[menu.currSelect];
			LogWawa.i("weixin:快充 sp="+sp+",spServiceId="+spServiceId+"money="+money);
		}else{
			sp= menu.sp[menu.currSelect];
			spServiceId = String.valueOf(menu.spServiceId[menu.currSelect]);
			money = menu.money[menu.currSelect]/100;
		}
		LogWawa.i("toby:------>微信请求订单号sp="+sp+"--money="+money);
		int moneyType = menu.type[menu.currSelect];
		if(moneyType==13||moneyType==2){
			moneyType=1;
		}
		// Helper 4104 is loaded only to confirm it is available. The request itself goes through
		// AllMessage, and this instance is not used again.
		WXInterface weiXinHelper = (WXInterface) getSDKHELPER(4104);
		if(weiXinHelper != null){
			AllMessage.sendRequestRequestLXMoney(0, money, sp, spServiceId,
					moneyType, 47, appID, null);
		}else{
			ChargeManager.showNoSupportDialog(activity);
			WaWaSystem.ignoreWait();
		}
	}
	
	/***
	 * 执行支付宝支付
	 * menu 支付相关的信息
	 * **/
	public static void aliPayCharge(Activity mContext ,ChargeMenu menu) {
		
		// Builds the order-info string, passes it to helper 4105 and sends it as signed data with
		// opType 5. Example for a non-quick item named Gold at money 600:
		// subject="Gold"&body="Gold"&total_fee="6"&notify_url="<menuData>". Quick charge keeps the
		// stored amount and takes notify_url from wapURL.
		WaWaSystem.showWait(mContext,mContext.getString(R.string.common_loading_data), "...");
		int sp;
		String spServiceId;
		int money;
		int moneyType=menu.type[menu.currSelect];
		if(moneyType==13||moneyType==2){
			moneyType=1;
		}
		
		String strOrderInfo = "subject=\"" + menu.name[menu.currSelect] + "\"";
		strOrderInfo += "&body=\"" + menu.name[menu.currSelect] + "\"";
		if(menu.isDrectFull){
			strOrderInfo += "&total_fee=\"" + menu.money[menu.currSelect] + "\"";
		}else{
			strOrderInfo += "&total_fee=\"" + menu.money[menu.currSelect] /100 + "\"";
		}
		String spServiceID[];
		//支付宝回调地址
		
		if(menu.isDrectFull){
			spServiceID=menu.spServiceID[0].split("\\.");
			sp	  = Integer.parseInt(spServiceID[0]);
			spServiceId = spServiceID[1];
			money = menu.money[menu.currSelect];
			strOrderInfo +="&notify_url=\"" + menu.wapURL[menu.currSelect] + "\"";
		}else{
			sp= menu.sp[menu.currSelect];
			spServiceId =String.valueOf( menu.spServiceId[menu.currSelect]);
			money = menu.money[menu.currSelect]/100;
			strOrderInfo +="&notify_url=\"" + menu.menuData[menu.currSelect] + "\"";
		}
		
		LogWawa.i("peach:---->strOrderInfo="+strOrderInfo);

		AliPayInterface aliPayHelp = (AliPayInterface) getSDKHELPER(4105);
		// Without the helper, no request is sent; the unsupported dialog appears and the wait is
		// cleared.
		if(aliPayHelp != null){
			aliPayHelp.setOrderInfo(strOrderInfo);
			/*
			 * 充值请求
			 */
			AllMessage.sendRequestRequestLXMoney(0, money, sp, spServiceId,
					moneyType, 5, strOrderInfo, null);
		}else{
			ChargeManager.showNoSupportDialog(mContext);
			WaWaSystem.ignoreWait();
		}
	}

	/**
	 * 执行华为的请求
	 * @param pMenu
	 */
	private static void huaWeiReqOrderId(Activity pContext,ChargeMenu pMenu){
		// Order request for flag 32 with opType 42. Signed data joins the command (command on
		// quick charge, chargeCmd otherwise), the amount and the item name twice with commas.
		// Example: chargeCmd "C1", money 600 and name "Gold" give "C1,6,Gold,Gold".
		LogWawa.i("toby: huawei charge...");
		WaWaSystem.showWait(pContext, null, null);
		int sp;
		String spServiceId;
		int money;
		
		String common;
		int moneyType=pMenu.type[pMenu.currSelect];
		if(moneyType==13||moneyType==2){
			moneyType=1;
		}
		int type = 42;
		if(pMenu.isDrectFull){
			String spServiceID[]=pMenu.spServiceID[0].split("\\.");
			sp	  = Integer.parseInt(spServiceID[0]);
			spServiceId = spServiceID[1];
			money = pMenu.money[pMenu.currSelect];
			//获取命令代码。
			common = pMenu.command[pMenu.currSelect];
		}else{
			sp= pMenu.sp[pMenu.currSelect];
			spServiceId =String.valueOf( pMenu.spServiceId[pMenu.currSelect]);
			money = pMenu.money[pMenu.currSelect]/100;
			common = pMenu.chargeCmd[pMenu.currSelect];
		}
		
		//数据拼接方式。
		String signedData =  common +
				","+money+","+pMenu.name[pMenu.currSelect]+","+pMenu.name[pMenu.currSelect];
		System.out.println("yq:signedData="+signedData+",sp="+sp+",spServiceId="+spServiceId+",money="+money);
		AllMessage.sendRequestRequestLXMoney(0, money, sp, spServiceId,
				moneyType, type, signedData, null);
	}
	/**
	 * 执行步步高的请求
	 * @param pMenu
	 */
	private static void  buBuGaoReqOrderId(Activity pContext,ChargeMenu pMenu){
		// Order request with opType 53 that always takes the non-quick path: money/100, with sp
		// and spServiceId from currSelect, even when isDrectFull is set. Signed data is menuData,
		// name and name joined by commas, e.g. "M,Gold,Gold".
		LogWawa.i("bbg:步步高请求订单号...");
		WaWaSystem.showWait(pContext, null, null);
		
		int moneyType=pMenu.type[pMenu.currSelect];
		if(moneyType==13||moneyType==2){
			moneyType=1;
		}
		String signedDate = pMenu.menuData[pMenu.currSelect] + ","
				+ pMenu.name[pMenu.currSelect]
						+ "," + pMenu.name[pMenu.currSelect] ;
		LogWawa.i("bbg:步步高请求订单号 ...signedDate="+signedDate);	

		int type = 53;//步步高渠道请求计费点。
		AllMessage.sendRequestRequestLXMoney(0, pMenu.money[pMenu.currSelect]/100, pMenu.sp[pMenu.currSelect],
				String.valueOf(pMenu.spServiceId[pMenu.currSelect]), 
				moneyType, type,
				signedDate, null);
	}
	/**
	 * Order request with opType 54; signed data is command + "," + name. charge later opens the
	 * text after the first comma of the reply in the wap browser.
	 */
	private static void mo9charge(Context mContext,ChargeMenu menu){
		LogWawa.i("mo9:请求订单号,是否是快充："+menu.isDrectFull);
		WaWaSystem.showWait(mContext, null, null);
		
		int moneyType=menu.type[menu.currSelect];
		if(moneyType==13||moneyType==2){
			moneyType=1;
		}
		int sp;
		String spServiceId;
		int money;
		int opType = 54;//mo9渠道
		if(menu.isDrectFull){
			String spServiceID[] = menu.spServiceID[0].split("\\.");
			sp	  = Integer.parseInt(spServiceID[0]);
			spServiceId = spServiceID[1];
			money = menu.money[menu.currSelect];
		}else {
			sp= menu.sp[menu.currSelect];
			spServiceId =String.valueOf(menu.spServiceId[menu.currSelect]);
			money = menu.money[menu.currSelect]/100;
		}
		 String signedData = menu.command[menu.currSelect]+","+
				 menu.name[menu.currSelect];
		LogWawa.i("mo9:签名="+signedData+",sp="+sp+",money="+money+",spServiceId="+spServiceId);
		AllMessage.sendRequestRequestLXMoney(0, money, sp, spServiceId,moneyType, opType, 
    			signedData,null);
	}
	/**
	 * 移动基地内购的请求支付代码。
	 * 未初始化时先初始化，已初始化则请求计费点。
	 * @param mContext
	 * @param menu
	 */
	public static void MMIAPCharge(Context mContext,ChargeMenu menu) {
		// Stores the menu for charge, then splits command[currSelect] into three comma parts:
		// appID, appKey and payCode. Fewer parts throw. While ChargeMenu.MMInitFlag is false, the
		// call runs only initApp (with both WaWaSystem's activity and mContext) and sends no
		// request. Once the flag is true, it sends an order request with opType 15 and no signed
		// data.
		Log.i("Tag", "menu select="+menu.currSelect);
		ChargeCenterActivity.nd91Menu = menu;
		/*
		 * 数据格式如下，appID，appKey，paycode
		 */
		String[] appStr = menu.command[menu.currSelect].split(",");
		String appID=appStr[0];
		String appKey = appStr[1];
		String payCode = appStr[2];
		
		MMIAPInterface mmIAPHelp=(MMIAPInterface)getSDKHELPER(4122);
		if(mmIAPHelp == null){
			ChargeManager.showNoSupportDialog(mContext);
			WaWaSystem.ignoreWait();
		}else{
			if(!ChargeMenu.MMInitFlag){
				mmIAPHelp.initApp(WaWaSystem.getActivity(), mContext, appID, appKey, payCode, menu);
			}else{
				int sp ;
				String spServiceId;
				int money;
				if(menu.isDrectFull){
					String spServiceID[] =menu.spServiceID[0].split("\\.");
					sp	  = Integer.parseInt(spServiceID[0]);
					spServiceId = spServiceID[1];
					money = menu.money[menu.currSelect];
				}
				else {
					sp= menu.sp[menu.currSelect];
					spServiceId =String.valueOf(menu.spServiceId[menu.currSelect]);
					money = menu.money[menu.currSelect]/100;
				}
				
				int moneyType = menu.type[menu.currSelect];
				if(moneyType==13||moneyType==2){
					moneyType=1;
				}
				
				int type = 15;//内购渠道请求计费点。
				AllMessage.sendRequestRequestLXMoney(0, money, sp, spServiceId,
						moneyType, type, null, null);
			}
		}
		
	}
	
	/**
	 * 联通沃商店的充值方法
	 * @param mContext
	 * @param menu
	 */
	private static void LTSMSCharge(Context mContext,ChargeMenu menu) {
		// Order request for flag 16. First sets up the shop helper: flag 4146 via
		// Party3Util.getMMIAPHelp, or 4123 while ChargeMenu.LTWOSHOPInitFlag is false. It then
		// stores the menu for charge and sends opType 11 with a key=value info string and extra
		// fields.
		WaWaSystem.showWait(mContext,mContext.getString(R.string.common_loading_data), "...");
		if(CustommizeVersionUtil.getSDKPlatform("UnicomShop",mContext)){
			LTSMSInterface unishop = (LTSMSInterface) Party3Util.getMMIAPHelp(4146);
			if(unishop != null){
				unishop.initSDK(mContext);
			}
		}else
		{
			LTSMSInterface ltWoShopHelp = (LTSMSInterface) getSDKHELPER(4123);
			if(ltWoShopHelp != null && (!ChargeMenu.LTWOSHOPInitFlag) )
				ltWoShopHelp.initSDK(WaWaSystem.getActivity());//初始化sdk
			
		}
		ChargeCenterActivity.nd91Menu = menu;
	
		int sp;
		String spServiceId;
		int money;
		if(menu.isDrectFull){
			String spServiceID[]=menu.spServiceID[0].split("\\.");
			sp	  = Integer.parseInt(spServiceID[0]);
			spServiceId = spServiceID[1];
			money = menu.money[menu.currSelect];
		}else{
			sp= menu.sp[menu.currSelect];
			spServiceId =String.valueOf( menu.spServiceId[menu.currSelect]);
			money = menu.money[menu.currSelect]/100;
		}
		
		int moneyType = menu.type[menu.currSelect];
		if(moneyType==13||moneyType==2){
			moneyType=1;
		}
		
		// The package info supplies the app's own versionName for appversion.
		PackageManager packageManager = WaWaSystem.getActivity().getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(
					WaWaSystem.getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		/*
			1	appname=  #游戏名
			2	feename=  #资费名称
			3	appdeveloper=  #客户
			4	macaddress= #MAC地址
			5	appid=  #付费应用ID
			6	ipaddress=  #用户IP
			7	serviceid=  #支付点
			8	channelid=  #本地渠道 
			9	cpid= #CPID
			10	imei= #IMEI
			11	appversion=  #应用版本
		*/
		String appname = "appname="+WaWaSystem.getActivity().getString(R.string.ltsdk_game_name).replace(",", "，，").replace("=", "＝＝")+",";
		String feename = "feename="+menu.name[menu.currSelect].replace(",", "，，").replace("=", "＝＝")+",";
		String appdeveloper = "appdeveloper="+WaWaSystem.getActivity().getString(R.string.ltsdk_company_name).replace(",", "，，").replace("=", "＝＝")+",";
		// Colons are removed from the MAC address before escaping: "aa:bb:cc" becomes "aabbcc".
		String macaddress = "macaddress="+APNMatchTools.getMacAddress().replace(":", "").replace(",", "，，").replace("=", "＝＝")+",";
		String appid = "appid="+WaWaSystem.getActivity().getString(R.string.ltsdk_appid).replace(",", "，，").replace("=", "＝＝")+",";
		String ipaddress ="ipaddress="+APNMatchTools.getIpAddress().replace(",", "，，").replace("=", "＝＝")+",";
		String serviceid = "serviceid="+menu.command[menu.currSelect].replace(",", "，，").replace("=", "＝＝")+",";
		// The channel id is the text of the asset premessable.txt; getFromAssets gives "" when it
		// cannot be read.
		String channelid = "channelid="+getFromAssets("premessable.txt").replace(",", "，，").replace("=", "＝＝")+",";
		String cpid = "cpid="+WaWaSystem.getActivity().getString(R.string.ltsdk_cpid).replace(",", "，，").replace("=", "＝＝")+",";
		String imei = "imei="+APNMatchTools.getIMEI().replace(",", "，，").replace("=", "＝＝")+",";
		String appversion = "appversion="+packInfo.versionName.replace(",", "，，").replace("=", "＝＝");
		// In each value, every ASCII comma was replaced by two full-width commas and every '=' by
		// two full-width equals signs, so the only ASCII commas and '=' left are the separators
		// added here. Example: item name "A,B=1" becomes "feename=A，，B＝＝1,". appversion comes last
		// and has no trailing comma.
		String infoString = appname+feename+appdeveloper+macaddress+appid+ipaddress+serviceid+channelid+cpid+imei+appversion;
		
		/*
		 * 处理是否是首充的计费点，取第一个计费点的类型判断。
		 */
		boolean isFirstCharge = false;
		// First-charge status comes from menuType[0] being 1, whatever currSelect is.
		if(menu.menuType[0] == 1){
			isFirstCharge = true;
		}
		LogWawa.i("计费点："+serviceid+"isFirstCharge="+isFirstCharge);
		
		String sdkversion = WaWaSystem.getActivity().getString(R.string.ltsdk_sdk_version);
		
		// Besides the usual amounts, the request carries command[currSelect] twice, the info
		// string, the SDK version resource, the first-charge flag and magicID[0].
		AllMessage.sendRequestRequestLXMoney(0, money, sp, spServiceId,
				moneyType, 11, menu.command[menu.currSelect], infoString,
				menu.command[menu.currSelect],sdkversion,isFirstCharge,menu.magicID[0]);
	}
	
	 /**
	  * Reads the asset through WaWaSystem's activity into a buffer sized by available(), using one
	  * read call, and decodes it as UTF-8. Any exception prints a trace and returns the empty
	  * string.
	  */
	 private static String getFromAssets(String fileName){   
		 String result = "";   
		 try {  
			  InputStream in = WaWaSystem.getActivity().getResources().getAssets().open(fileName);   
			  //获取文件的字节数   
			  int lenght = in.available();   
			  //创建byte数组   
			  byte[] buffer = new byte[lenght];   
			  //将文件中的数据读到byte数组中   
			  in.read(buffer);   
			  result = EncodingUtils.getString(buffer, "UTF-8");  
			 } 
		 catch (Exception e) {   
			 e.printStackTrace();  
		 }  
		  return result;  
	 }

	/**
	 * 短信类支付请求订单号。
	 * @param mContext
	 * @param menu
	 */
	private static void CTSMSCharge(Context mContext,ChargeMenu menu, int opType) {
		// Generic SMS order request. It uses the same wait dialog, amount and moneyType rules as
		// party3ReqOrderId, with command[currSelect] as signed data and the caller's opType.
		WaWaSystem.showWait(mContext,mContext.getString(R.string.common_loading_data), "...");
		int sp;
		String spServiceId;
		int money;
		LogWawa.i("toby:isDrect="+menu.isDrectFull);
		if(menu.isDrectFull){
			String spServiceID[] = menu.spServiceID[0].split("\\.");
			sp	  = Integer.parseInt(spServiceID[0]);
			spServiceId = spServiceID[1];
			money = menu.money[menu.currSelect];
		}else{
			sp= menu.sp[menu.currSelect];
			spServiceId =String.valueOf(menu.spServiceId[menu.currSelect]);
			money = menu.money[menu.currSelect]/100;
		}
		
		int moneyType=menu.type[menu.currSelect];
		if(moneyType==13||moneyType==2){
			moneyType=1;
		}

		AllMessage.sendRequestRequestLXMoney(0, money, sp, spServiceId,
				moneyType, opType, menu.command[menu.currSelect], null);
	}
	/**
	 * 联通短信，新支付方式，依次发送两条短信。
	 * @param mContext
	 * @param menu
	 */
	private static void LTYoushiCharge(Activity mContext,ChargeMenu menu) {
		// command[0] holds two "number,content" pairs separated by ';'. Example: "N1,T1;N2,T2"
		// gives one ChargeTask N1 and T1 and a second ChargeTask N2 and T2. Both use the tips and
		// loopTimes of currSelect. Fewer than two pairs, or a pair without a comma, throws.
		String[] command = menu.command[0].split(";");
		String nums1 = command[0].split(",")[0];
		String contents1 = command[0].split(",")[1];
		ChargeTask sms1 = new ChargeTask(mContext);
		sms1.fullTip = menu.tips[menu.currSelect];
		sms1.initSmsInfo(nums1, contents1,menu.loopTimes[menu.currSelect]);
		
		// The second task is set up only after MobileUtil.sleep(3000L) returns.
		MobileUtil.sleep(3000L);
		
		String nums2 = command[1].split(",")[0];
		String contents2 = command[1].split(",")[1];
		ChargeTask sms2 = new ChargeTask(mContext);
		sms2.fullTip = menu.tips[menu.currSelect];
		sms2.initSmsInfo(nums2, contents2,menu.loopTimes[menu.currSelect]);
	}
	private static String[] splitSMSString(String splitString)
	{
		//"\,"为转义的逗号，先替换掉再按逗号拆分
		String ss[] ;
		// Without an escaped comma (backslash then comma), this is a plain split. With one, each
		// escaped comma is swapped for a marker, the string is split, and only the first part gets
		// its commas back. Just two elements are returned: "a\,b,c,d" gives ["a,b", "c"].
		if(!splitString.contains("\\,"))
		{
			ss = splitString.split(",");
		}
		else{
			String orderString[] = splitString.replace("\\,", "smsCharge").split(",");
			String newSpString = orderString[0].replace("smsCharge", ",");
			ss = new String[]{newSpString,orderString[1]};
		}
		return ss;
		
	}
	/**
	 * Helper 1 gets onAppStart when the push key is enabled.
	 */
	public static void UmengPushAppStart(Context pContext){
		if(CustommizeVersionUtil.getSDKPlatform("UmengPush", WaWaSystem.getActivity())){
			UmengPushInterface push = (UmengPushInterface) getSDKHELPER(1);
			if(push != null){
				push.onAppStart(pContext);
			}
		}
	}
	/*
	 * 渠道弹窗屏蔽，本地做弹窗处理
	 */
	public static void onCloseDilog(){
		//如果选择了不充值，向服务器发送通知
		if(!FirstRechargeManager.isRechargeUser&&!FirstRechargeManager.showStata){
			// When the user is not a recharge user and FirstRechargeManager.showStata is false,
			// the first-recharge dialog is shown, and the notification is sent only if the dialog
			// is closed through closeDialogNotCharge. In every other state the same notification
			// is sent at once.
			FirstRechargeManager.getInstance().showChargeDialog(true,new FirstRechargeManager.OnCloseDialogAll(){
				@Override
				public void closeDialogNotCharge() {
					// Same request as the else branch below; the other three callbacks do nothing.
					AllMessage.sendRequestInfo(-1, 38, 1001, 0);
				}
				@Override
				public void closeDialogLast() {}
				@Override
				public void closeDialogFinsh() {}
				@Override
				public void closeDialogCharge() {}
			},-1);
		}else
			AllMessage.sendRequestInfo(-1, 38, 1001, 0);
		
	}
}
