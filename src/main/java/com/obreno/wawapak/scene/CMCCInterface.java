/*
 * Runs a billing login over HTTP on a background thread and reports the outcome to a listener
 * Component. start() checks the URL, records the start time, reads the operation type from integer
 * slot 1, clears cached credentials and starts run(). run() optionally waits, then calls
 * getUserKey for up to two attempts, writes the result into slots 0 and 10000, and calls
 * listenter.stateChanged. parseUserID reads line-based name=value fields and stores a user id, a
 * key and an expiry time in the static uidMap, which checkKey, delaySession and clear read and
 * update. For the login type, run repeats every hour; any other type reports once.
 */
package com.obreno.wawapak.scene;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.ConnectorHelper;
import com.obreno.wawapak.communication.HttpRequest;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.util.Hashtable;
import java.util.Random;

/**
 * The getIntValue, setIntValue and setObjectValue slots inherited from Component carry the
 * operation type in, and the result and error text out.
 */
public final class CMCCInterface extends Component implements Runnable {
	private static final String Tag = "CMCCInterface";
	
	public static final int TYPE_Login = 2;       // 首次登录中国移动计费，或当用户ID和KEY过期后重新调用登录接口重新鉴权。
	public static final int TYPE_Charge = 3;      // 计费
	public static final int TYPE_Balance = 4;     // 余额查询
	public static final int TYPE_BuyGameTool = 5; // 购买游戏道具
	public static final int TYPE_QueryConsumeList = 6;  // 消费列表查询

    private static final long SESSION = 4*60*60*1000-10*60*1000; //session时间，单位ms，比4小时少10分钟
	private int loginType;
    
    private static final String RMS_USERID = "ncmcc_userid";
    /**
     * The map is static, so cached credentials are shared by every instance. Each accessor uses
     * the fixed keys uid0, key0 and time0, whatever itemID is passed.
     */
    private static Hashtable uidMap = new Hashtable();//用于中国移动的code用户信息
	private static int itemID = 0;  // 物品ID
	
	private static final String CT_ADDRESS_CMCC = "http://10.233.235.41:9088/gameinterface/LoginClientGame?netElementId=888999&cpId=YOUR_CP_ID&cpProductId=YOUR_CP_PRODUCT_ID&channelId=YOUR_CHANNEL_ID";

	private final HttpRequest req;
	private Context mContext;
	/**
	 * Stays 0 until a response carries a parsable status, or contains 1875 without hRet=.
	 * getUserKey stops retrying once it is positive, and getErrorInfo turns it into a message.
	 */
	private int statusCode;      // 返回错误代码
	private long now;            // 启动时间(ms)
	private Component listenter;
	
	public CMCCInterface(Context context,String url, Component listenter) {
		super(context);
		this.mContext = context;
		statusCode = 0;
		this.listenter = listenter;
		// When the platform resource equals CTOL, the url argument is replaced by a fixed login
		// URL. On the CTNET APN type, the value from WaWaSystem.getIMEI() is appended as a query
		// parameter.
		if (WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).equals("CTOL"))
		{
				if (APNMatchTools.getCTApnType(context).equals(APNMatchTools.CTNET))
		    	{
					url = "http://10.233.235.41:9088/gameinterface/LoginClientGame?netElementId=888999&cpId=YOUR_CP_ID&cpProductId=YOUR_CP_PRODUCT_ID&channelId=YOUR_CHANNEL_ID&msisdn=&imsi="+WaWaSystem.getIMEI();
		    	}
		    	else
		    	{
		    		url = "http://10.233.235.41:9088/gameinterface/LoginClientGame?netElementId=888999&cpId=YOUR_CP_ID&cpProductId=YOUR_CP_PRODUCT_ID&channelId=YOUR_CHANNEL_ID";
		    	}
		}
	    

		// The request is built once and reused by every attempt and every hourly repeat. It also
		// collects a debug log through append.
		req = new HttpRequest(url, "GET", null, null);
		System.out.println("CMCCInterface listenter="+this.listenter+",url="+url) ;
	}

	public void start() {
		// A null or non-http URL shows a tip dialog and clears WaWaSystem.isInstalling without
		// starting the thread.
		if(req.getURL()==null||!req.getURL().startsWith("http")){
			SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(), 
					WaWaSystem.getString(R.string.cmcc_ctnetinterface_tip_adr)+req.getURL()+WaWaSystem.getString(R.string.cmcc_ctnetinterface_tip_wrong));
			WaWaSystem.isInstalling=false;
			return;
		}
		now = System.currentTimeMillis(); // System.currentTimeMillis()表示当前系统时间的毫秒值
		loginType = getIntValue(1); // 获取操作类型
		// Clearing happens before the thread starts, so checkKey returns false until the new login
		// succeeds.
		clear(0);                   // 清空
		Thread mainThread = new Thread(this); // 开始线程
		mainThread.start();        // run方法执行
	}

	/**
	 * 返回UserID
	 */
	public static String getUserID(int itemID) {
		return (String) uidMap.get("uid" + 0);
	}

	/**
	 * 保存UserID
	 */
	private static void putUserID(int itemID, String uid) {
		uidMap.put("uid"+0, uid);
	}

	/**
	 * 返回UserKEY
	 */
	public static String getUserKEY(int itemID) {
		return (String) uidMap.get("key" + 0);
	}

	/**
	 * 保存UserKEY
	 */
	private static void putUserKEY(int itemID, String key) {
		uidMap.put("key"+0, key);
	}

	/**
	 * 保存时间
	 */
	private static void putTimes(int itemID, long time) {
		uidMap.put("time"+0, Long.toString(time));
	}

	/**
	 * 返回时间
	 */
	private static long getTimes(int itemID) {
		// An absent time reads as 0, which checkTime treats as already expired.
		String time = (String) uidMap.get("time"+0);
		if (time == null) {
			return 0;
		} else {
			return Long.parseLong(time);
		}
	}

	/**
	 * 校验用户是否登录
	 */
	public static boolean checkKey(int itemID) {
		long time = getTimes(itemID);
		String uid = getUserID(itemID);
		String key = getUserKEY(itemID);
		Log.i("CMCCInterface", "uid="+uid+" key="+(key == null ? null : "***")+" time="+time);
		// Returns true only when both id and key are longer than one character after trimming and
		// the stored expiry is still in the future.
		return notNull(uid) && notNull(key) && checkTime(time);
	}

	/**
	 * 校验有效期
	 */
	private static boolean checkTime(long time) {
		return System.currentTimeMillis() < time ;
	}

	private static boolean notNull(String key) {
		// Values of length 0 or 1 after trimming count as absent, so " x " fails.
		return key != null && key.trim().length() > 1;
	}
	
	private String getErrorInfo() {
		String info = null;

		// The listed status codes and -1 map to fixed messages. Any other code gets a generic
		// message, worded differently on the OL platform, with the code appended in parentheses
		// unless it is 0.
		switch (statusCode) {
		case 1832:
			info = Locale.get(mContext,R.string.ID_CMCCInterface_05);
			break;
		case 1876:
			info = Locale.get(mContext,R.string.ID_CMCCInterface_08);
			break;
		case 1875:
			info = Locale.get(mContext,R.string.ID_CMCCInterface_07);
			break;
		case 1836:
			info = Locale.get(mContext,R.string.ID_CMCCInterface_06);
			break;
		case 1877:
			info = Locale.get(mContext,R.string.ID_CMCCInterface_09);
			break;
		case 1879:
			info = Locale.get(mContext,R.string.ID_CMCCInterface_010) ;
			break;
		case 1325:
			info = Locale.get(mContext,R.string.ID_CMCCInterface_04);
			break;
		case -1:
			info = Locale.get(mContext,R.string.ID_CMCCInterface_03);
			break;
		default:
			if("OL".equals(WaWaSystem.getPlatform()))
				info = Locale.get(mContext,R.string.ID_CMCCInterface_011)  
					+ (statusCode == 0 ? "" : Locale.get(mContext,R.string.ID_CMCCInterface_017) + statusCode + ")") ;	
			else
				info = Locale.get(mContext,R.string.ID_CMCCInterface_012)
					+ (statusCode == 0 ? "" : Locale.get(mContext,R.string.ID_CMCCInterface_017) + statusCode + ")");		
			break;
		}
		return info;
	}

	// 始终返回false
	public static boolean hasCmccUserIDRecord(){
		return false;
	}
	
	public static boolean checkCmccUserID(String userId){
		return false;
	}
	
	public void run() {
		// Looper.prepare lets code on this worker thread create Handlers. The Looper.loop after
		// the while keeps the thread processing messages after a non-login operation has reported.
		Looper.prepare();

		while(true){
			int sec = 0;
			LogWawa.i("移动伪码");
			// 登录前随机等待12~19秒
			if (loginType == TYPE_Login) {
				// If slot 5 holds -1, the wait is skipped, and sec stays -1 and is logged that
				// way.
				sec = getIntValue(5);
				if (sec != -1) {
					Random randomGenerator = new Random();
					// nextInt() % 8 lies in -7..7 and its absolute value in 0..7, so sec is 12000
					// to 19000 ms.
					sec = (12 + (Math.abs(randomGenerator.nextInt() % 8))) * 1000;	
					MobileUtil.sleep( sec <=0 ? 3000:sec);
				}
			}
			getIntValue(1);
			boolean value = getUserKey(); // 获取用户密钥
			System.out.println("run loginType="+loginType+",listenter="+listenter+" value="+value);
			// Slot 1 is rewritten with the type read in start(). Slot 0 then gets 1 on success or
			// 2 on failure, with the error text placed in slot 10000.
			setIntValue(1, loginType);
			if (value) {
				setIntValue(0, 1); // 成功
				req.append(WaWaSystem.getString(R.string.cmcc_ctnetinterface_tip_landsuccess)+"sleep="+sec+WaWaSystem.getString(R.string.cmcc_ctnetinterface_tip_time)+"("
								+ (System.currentTimeMillis() - now) + "ms)\n");
			} else {
				setIntValue(0, 2); // 失败
				setObjectValue(10000, getErrorInfo()); // 错误信息
				req.append(WaWaSystem.getString(R.string.cmcc_ctnetinterface_tip_landfail)+"sleep="+sec+WaWaSystem.getString(R.string.cmcc_ctnetinterface_tip_time)+"("
						+ (System.currentTimeMillis() - now) + "ms)\n");
			}
		
			// The listener is called on this worker thread, not on the thread that called start().
			listenter.stateChanged(this); // 通知监听者
			// Only the login type loops. After notifying, it sleeps one hour (3,600,000 ms) and
			// logs in again. An interrupt is printed and the next attempt starts at once.
			if(loginType != TYPE_Login )
				break;
			else{
				try {
					Thread.sleep( 1*60*60*1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		Looper.loop();
	}
	
	/**
	 * 获取用户密钥
	 */
	private boolean getUserKey(){
		boolean value = false;
		req.setDebug(true);
		req.append(WaWaSystem.getString(R.string.cmcc_ctnetinterface_tip_begin));
		// i takes the values 1 and 2, so at most two requests are sent. A thrown error is appended
		// to req and logged, and then the next try follows.
		for(int i=1;i<3;i++){
		 try{
				byte[] rawData = ConnectorHelper.sendHttpRequest(req);
				Log.i("CMCCInterface", "rawData length="+rawData.length);
				if(rawData!=null)
		  {
			   value = parseUserID(new String(rawData));
			   Log.i("CMCCInterface", " value="+value);
    }
		 }catch(Throwable e){
			    req.append("error=").append(e.toString()).append("\n");
			    Log.i("CMCCInterface", "error="+e.toString());
    }
			req.append("code="+statusCode+WaWaSystem.getString(R.string.cmcc_ctnetinterface_tip_times)+i+WaWaSystem.getString(R.string.cmcc_ctnetinterface_tip_timeof)+"("+ (System.currentTimeMillis() - now) + "ms)\n");
			Log.i("CMCCInterface", "code="+statusCode+",第"+i+"次耗时("+ (System.currentTimeMillis() - now) + "ms)\n");
   // A positive statusCode means the server answered with a status, so no second attempt is made.
   // A failure with statusCode still 0 or negative runs the second attempt.
   if(value||statusCode>0) break;
		}
		return value;
  }
	
	private void startThread() {
		Thread mainThread = new Thread(this);
		mainThread.start();
	}
	
	/**
	 * 解析登录返回数据
	 */
	private boolean parseUserID(String returnData) {
		System.out.println("returnData length="+returnData.length());
		req.append("returnData=").append(returnData).append("\n");
		boolean returnValue = false;
		String hRet = null;

		// A body without hRet= that mentions 1875 is treated as status 1875. Any other body
		// without hRet= fails with statusCode left unchanged.
		if (returnData.indexOf("hRet=") == -1 && returnData.indexOf("1875") != -1) {
			statusCode = 1875;
			return returnValue;
		}

		if (returnData.indexOf("hRet=") == -1)
			return returnValue;
		String[] tempResult = null;
		// The separator is chosen in the order CRLF, CR, LF. A single-line body leaves tempResult
		// null and no field is read, so hRet stays null and the login fails.
		if (returnData.indexOf("\r\n") != -1) {
			tempResult = MobileUtil.split(returnData, "\r\n");
		} else if (returnData.indexOf("\r") != -1) {
			tempResult = MobileUtil.split(returnData, "\r");
		} else if (returnData.indexOf("\n") != -1) {
			tempResult = MobileUtil.split(returnData, "\n");
		} 
		String userId = null, status = null, key = null;
		
		String userIdParam , keyPrarm;
		if(WaWaSystem.getPlatform() .equals( "OL") && WaWaSystem.getPlatform().equals( "ct")) 
		{//联网版接口
			userIdParam = "custId";
			keyPrarm = "md5code";
		}else{
			userIdParam = "userId";
			keyPrarm = "key";
		}
		if (tempResult != null) {
			for (int i = 0; i < tempResult.length; i++) {
				req.append("\ntempResult[").append(i+"]=").append(tempResult[i]);
				// Each substring skips the field name and its equals sign: 5 characters for hRet=,
				// 7 for userId= and status=, and 4 for key=. For example, "hRet=0" yields "0".
				if (tempResult[i].startsWith("hRet")) {
					hRet = tempResult[i].substring(5).trim();
				} else if (tempResult[i].startsWith(userIdParam)) {
					userId = tempResult[i].substring(7).trim();
				} else if (tempResult[i].startsWith(keyPrarm)) {
					key = tempResult[i].substring(4).trim();
				} else if (tempResult[i].startsWith("status")) {
					status = tempResult[i].substring(7).trim();
				}
			}
		}
		// An unparsable status is logged into req, and statusCode keeps its earlier value.
		if (notNull(status)) {
			try{
				statusCode = Integer.parseInt(status); // 状态码
			}catch(Throwable e){
				req.append("\nparseInt error(").append(status).append(")");
			}
		}
		req.append("\nhRet=").append(hRet);
		req.append("\nstatus=").append(statusCode+"");
		req.append("\nuserId=").append(userId);
		req.append("\nkey=").append(key);
		Log.i("CMCCInterface", "hRet="+hRet+" userid="+userId+" key="+(key == null ? null : "***")+" statusCode="+status+" returnValue="+returnValue);
		// Success depends only on hRet being "0". Id and key are stored only when present and not
		// the text null. The expiry, now plus SESSION (13,800,000 ms), is set only when both
		// cached values are usable.
		if ("0".equals(hRet)) {
			if (notNull(userId) && !"null".equals(userId))
				putUserID(itemID, userId);
			if (notNull(key) && !"null".equals(key))
				putUserKEY(itemID, key);
			if (notNull(getUserID(itemID)) && notNull(getUserKEY(itemID)))
				putTimes(itemID, System.currentTimeMillis() + SESSION);
			returnValue = true;
		}
		return returnValue;
	}
	
	/**
	 * 删除缓存信息
	 */
	public static void clear(int itemID){
		// Removes all three entries, whatever itemID is passed.
		uidMap.remove("uid" + 0);
		uidMap.remove("key"+0);
		uidMap.remove("time"+0);
	}
	
	/**
	 * 延长session有效期
	 */
	public static void delaySession(int itemID){
		// Extends the session from the stored expiry, or from now when none is stored, so with no
		// stored time the result is now + 13,800,000 ms. The new expiry is written even when no id
		// or key is cached.
		long time = getTimes(itemID);
		if(time<=0)
			time = System.currentTimeMillis();
		putTimes(0, time+SESSION);
	}

}
