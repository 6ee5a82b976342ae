/*
 * Holds the app-wide static state that every screen shares: context and handlers, screen metrics,
 * the logged-in user as a Component, logon and charge flags, server configuration and the single
 * connection. setContext must run first: it creates the user, reads the configuration resources
 * and starts MessageRequestCheck before any request goes out. Requests are built with BytesWriter
 * and passed to AllMessage. Replies reach execute, which dispatches on message type and either
 * handles the message or rewinds the reader and returns false so the current screen can handle it.
 * Dialogs and screen changes go through runOnUiThread, and transferMessage forwards messages that
 * a departing screen dropped.
 */
package com.obreno.wawapak.scene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.MyApplication;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.activity.VersionUpdateDialog;
import com.obreno.wawapak.activity.WaitDialog;
import com.obreno.wawapak.activity.WapExplorer;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.AbstractCommunication;
import com.obreno.wawapak.communication.ChargeTask;
import com.obreno.wawapak.communication.HttpCommunication;
import com.obreno.wawapak.communication.MessageRequestCheck;
import com.obreno.wawapak.communication.TCPCommunication;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.GamePropInfo;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.item.PropInfo;
import com.obreno.wawapak.louderspeak.LouderSpeakerManagers;
import com.obreno.wawapak.multimedia.MidPlayer;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.obreno.wawapak.util.XPlayer;

/**
 * 系统单例：当前界面、登录用户、连接和服务器消息的公用处理。
 * The message types of the requests built here (logon, register, logout, location) are listed
 * with the others at the top of AllMessage.
 */
public class WaWaSystem extends SystemManager {
	// ---------------------------------------------------------------- 界面 / 上下文
	public static Context mContext;
	/** 前台界面的消息处理器，服务器消息都发到这里 */
	public static Handler mainhandler;
	/** 主线程 Handler，不随界面变化 */
	public static Handler handler = Looper.getMainLooper() != null ? new Handler(Looper.getMainLooper()) : null;

	public static int screenWidth;
	public static int screenHeight;
	public static float screenWidthScale = 1.0f;
	public static float screenHeightScale = 1.0f;
	public static float density;
	/**
	 * 255 is the top of Android's 0 to 255 screen brightness range.
	 */
	public static int systemBrightness = 255;

	// ---------------------------------------------------------------- 用户 / 登录
	public static Component sysUser;
	public static boolean isLogining;
	/**
	 * isLogoning and isRegisting are set as opposite pairs by sendLogon and sendRegister, and both
	 * are cleared on a refusal, a server disconnect or a connection error.
	 */
	public static boolean isLogoning;
	public static boolean isRegisting;
	/** 0 注册登录，1 免注册登录 */
	public static int enterType = 1;
	public static WaitDialog logonWaitDialog;
	public static boolean needToClearSession;
	public static boolean showFirstTimeLoginInfo;
	public static boolean isSDKSaveNickName;
	public static boolean isSendPart3Banding;
	public static boolean isMineInfo;
	public static boolean isPlayedGame;
	public static String systemLocation = "";

	public static String downLoadUrl;
	public static String downDesc;
	public static String updateVersion;
	/** 0 不更新，1 可选更新，2 强制更新 */
	public static int versionStatus;

	// ---------------------------------------------------------------- 房间 / 游戏
	public static Node gameRoomInfo;
	/** 下标 0 欢乐斗地主，1 癞子斗地主 */
	public static List<List<Node>> allRoomDatas;
	/**
	 * handlePropList refills this list in place with clear and addAll, so any reference held
	 * elsewhere sees the new props.
	 */
	public static List<GamePropInfo> GamePropInfoList = new ArrayList<GamePropInfo>();
	public static int[] GameIds = { 1001 };
	public static int[][] GamePlayTypes = { { 2, 4 } };
	public static int LiminationZoneID;
	public static long time_send611;
	public static boolean isSend611;
	public static boolean isAutoChooseRoom;
	public static boolean isScreenLocked;
	public static boolean pressEnter;
	public static boolean CanContinue;
	public static boolean GameOverForCharge;
	public static int beanNumber;
	public static int beanAwardCount;
	public static int LogonDayCount;
	public static int[] dayAwrads = { 200, 400, 600, 800, 1000 };
	public static int[] extraAward = { 0 };
	public static boolean ClickHallArawd;
	public static int giftWadou;
	public static int giftJingshi;

	// ---------------------------------------------------------------- 配置
	public static String region = "";
	public static String GAME_VERSION = "";
	public static int GAME_MODULEID = 1001;
	public static int GAME_HALLID;
	public static int GAME_LANGUAGE = 1;
	public static String GAME_MODEL = Build.MODEL;
	public static String SERVER_NETSOCKET;
	public static String SERVER_HTTP;
	/**
	 * Filled by loadConfig and read lazily by getPlatform; null means it has not been read yet.
	 */
	private static String platform;

	// ---------------------------------------------------------------- 连接
	public static AbstractCommunication communication;
	/**
	 * Chooses HttpCommunication over TCPCommunication in openCommunication; only setServerURL
	 * changes it.
	 */
	private static boolean useHttp = false;

	// ---------------------------------------------------------------- 计费
	public static ChargeMenu giveMenu;
	public static String[] jinNangDesc = new String[1];
	public static String cpServiceId = "";
	public static String Sender = "";
	public static String cmCpServiceId = "";
	public static String JDLogonData = "";
	public static int YHChargeFor5;
	public static int JDLogon;
	public static long lastSNSChargeTime;
	public static long lastShowCharge;
	public static boolean ChargeForAlpayDialog;
	public static boolean ChargeForAlpayContinue;
	public static boolean ChargeisShowWaitDialog;
	public static boolean ChargeFastForHall;
	public static boolean AfterChargeFastForHall;
	public static boolean afterChargeFastForGame;
	public static boolean chargeFor5After;
	public static boolean isInstalling;
	/** 已发出、等待服务器处理的计费项 */
	private static List<Integer> chargeItems = new ArrayList<Integer>();

	// ---------------------------------------------------------------- 声音
	public static MidPlayer soundPlayer;
	public static boolean cmMusicEnable = true;
	/**
	 * Only a flag here; setMustStopMusic and isMustStopMusic read and write it.
	 */
	private static boolean mustStopMusic;

	private static final int TRANSFER_DELAY = 100;
	/**
	 * With a 100 ms delay per retry and at most 300 transfers, a message that no handler takes is
	 * dropped after about 30 seconds of retries.
	 */
	private static final int TRANSFER_RETRY = 300;
	/**
	 * Bundle key under which transferMessage counts how many times a message has been forwarded.
	 */
	private static final String TRANSFERS = "transfers";

	private WaWaSystem(Context context) {
		super(context);
	}

	/**
	 * Creates the instance under the class lock with a double check; systemInstance comes from
	 * SystemManager. If setContext has not created sysUser yet, it is created here first, and both
	 * are built from mContext, which is still null if setContext was never called.
	 */
	public static WaWaSystem getInstance() {
		if (systemInstance == null) {
			synchronized (WaWaSystem.class) {
				if (systemInstance == null) {
					if (sysUser == null) {
						sysUser = new Component(mContext);
					}
					systemInstance = new WaWaSystem(mContext);
				}
			}
		}
		return (WaWaSystem) systemInstance;
	}

	public static void setContext(Context context) {
		mContext = context;
		if (sysUser == null) {
			sysUser = new Component(context);
		}
		// Configuration is read after mContext is set, so readConfig resolves resources from this
		// context.
		loadConfig();
		// 应答检查先启动：它的任务队列线程就绪前投递的等待会被丢弃
		MessageRequestCheck.sharedInstance();
	}

	/** 读取资源中的配置 */
	private static void loadConfig() {
		// Each value falls back to its current field when the context or the resource is missing,
		// so the defaults above survive a missing resource.
		region = readConfig(R.string.region, region);
		platform = readConfig(R.string.platform, platform);
		GAME_VERSION = readConfig(R.string.version_name, GAME_VERSION);
		String gameIds = readConfig(R.string.game_id, null);
		if (gameIds != null) {
			// Only the first comma-separated id is used: "1001,1002" gives 1001, and a non-numeric
			// first part keeps the previous value.
			GAME_MODULEID = parseInt(gameIds.split(",")[0], GAME_MODULEID);
		}
		GAME_HALLID = parseInt(readConfig(R.string.game_hallid, null), GAME_HALLID);
		GAME_LANGUAGE = parseInt(readConfig(R.string.language, null), GAME_LANGUAGE);
		// Addresses are chosen here only while one is still unset; a later setServerURL call
		// replaces both.
		if (SERVER_NETSOCKET == null || SERVER_HTTP == null) {
			setServerURL(useHttp);
		}
	}

	private static String readConfig(int resId, String def) {
		Context context = getContext();
		if (context == null) {
			return def;
		}
		try {
			String value = context.getString(resId);
			// Values are trimmed, so spaces around a number in a resource don't break parseInt.
			return value == null ? def : value.trim();
		} catch (Exception e) {
			// A missing resource id throws, which is caught here; the id is logged in hex and the
			// default returned.
			LogWawa.w("missing config resource 0x" + Integer.toHexString(resId));
			return def;
		}
	}

	/**
	 * " 12 " gives 12, while null or "abc" gives def.
	 */
	private static int parseInt(String value, int def) {
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Prefers the context passed to setContext, then the current activity from SystemManager, then
	 * the application instance.
	 */
	private static Context getContext() {
		if (mContext != null) {
			return mContext;
		}
		if (getActivity() != null) {
			return getActivity();
		}
		return MyApplication.mInstance;
	}

	/** 在主线程执行 */
	private static void runOnUiThread(Runnable r) {
		// Runs the task inline when already on the main thread or when there is no main handler,
		// and posts it otherwise, so callers must not assume it has finished on return.
		if (handler == null || Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			handler.post(r);
		}
	}

	// ---------------------------------------------------------------- 字符串 / 平台 / 设备

	public static String getString(int resId) {
		return Locale.get(getContext(), resId);
	}

	public static String[] getStringArray(int resId) {
		return getContext().getResources().getStringArray(resId);
	}

	public static String getPlatform() {
		// Read lazily in case loadConfig ran without a context; an empty string is returned
		// instead of null.
		if (platform == null) {
			platform = readConfig(R.string.platform, null);
		}
		return platform == null ? "" : platform;
	}

	public static String getRegion() {
		// Re-read only while the value is empty, so a region once found is kept.
		if (region == null || region.length() == 0) {
			region = readConfig(R.string.region, "");
		}
		return region;
	}

	public static boolean isDuokuClient() {
		return getPlatform().equals(Party3Util.NAME_DUOKU);
	}

	public static int getSP() {
		// SP and OP are read from resources on every call and are 0 when the resource is missing
		// or not a number.
		return parseInt(readConfig(R.string.game_SP, null), 0);
	}

	public static int getOP() {
		return parseInt(readConfig(R.string.game_OP, null), 0);
	}

	public static String getIMEI() {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure, such as a missing permission or no telephony service, is logged and
			// gives "", so callers never see null.
			imei = tm.getDeviceId();
		} catch (Throwable e) {
			LogWawa.w("getIMEI: " + e);
		}
		return imei == null ? "" : imei;
	}

	public static String getIMSI() {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
		} catch (Throwable e) {
			LogWawa.w("getIMSI: " + e);
		}
		return imsi == null ? "" : imsi;
	}

	public static boolean isNetworkConnected() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Counts as connected only when an active network exists and reports itself connected;
			// an exception counts as disconnected.
			return info != null && info.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String getCurrentTime() {
		// A new SimpleDateFormat per call means the formatter, which is not thread-safe, is never
		// shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	public static void setMustStopMusic(boolean stop) {
		mustStopMusic = stop;
	}

	public static boolean isMustStopMusic() {
		return mustStopMusic;
	}

	/** 非单机房间且有道具数据时，其他玩家的信息框显示道具栏 */
	public static boolean isLastUseProp(Node room) {
		// Rooms where isAlone is true never show the prop bar, and an empty or null prop list
		// hides it too.
		return room != null && !room.isAlone() && GamePropInfoList != null && GamePropInfoList.size() > 0;
	}

	// ---------------------------------------------------------------- 连接

	/**
	 * 选择连接方式，并按运营商从资源中取服务器地址
	 */
	public static void setServerURL(boolean isHttp) {
		// The transport choice is recorded even if reading the addresses later fails.
		useHttp = isHttp;
		int netsock = R.string.server_netsock;
		int http = R.string.server_http;
		try {
			// On mobile data the operator selects the resource pair; any other operator keeps the
			// default pair.
			if (APNMatchTools.isMobileConnected()) {
				if (APNMatchTools.isYDOperator()) {
					netsock = R.string.server_netsock_yidong;
					http = R.string.server_http_yidong;
				} else if (APNMatchTools.isLTOperator()) {
					netsock = R.string.server_netsock_unicom;
					http = R.string.server_http_unicom;
				}
			}
			// Checked after the operator test, so Wi-Fi always falls back to the default pair.
			if ("wifi".equals(APNMatchTools.checkNetState())) {
				netsock = R.string.server_netsock;
				http = R.string.server_http;
			}
		} catch (Throwable e) {
			// An error from APNMatchTools keeps whichever resource ids were chosen before it.
			LogWawa.w("setServerURL: " + e);
		}
		// Two levels of fallback: the chosen resource, then the default resource, then the
		// previous field value, so a missing resource never clears an address that is already
		// known.
		SERVER_NETSOCKET = readConfig(netsock, readConfig(R.string.server_netsock, SERVER_NETSOCKET));
		SERVER_HTTP = readConfig(http, readConfig(R.string.server_http, SERVER_HTTP));
		LogWawa.i("setServerURL isHttp=" + isHttp + " socket=" + SERVER_NETSOCKET + " http=" + SERVER_HTTP);
	}

	public static synchronized void openCommunication() {
		// Only the address for the selected transport is checked; the other one may stay null.
		if ((useHttp ? SERVER_HTTP : SERVER_NETSOCKET) == null) {
			setServerURL(useHttp);
		}
		if (useHttp) {
			// A new communication object is created on every call, and start begins its work.
			communication = new HttpCommunication(SERVER_HTTP);
		} else {
			communication = new TCPCommunication(SERVER_NETSOCKET);
		}
		communication.start();
	}

	/**
	 * Synchronized with openCommunication and with the delayed stop in sendLogout, so the field is
	 * not cleared while another thread is assigning a new connection.
	 */
	public static synchronized void stopCommunication() {
		if (communication != null) {
			communication.stop();
			communication = null;
		}
	}

	public static AbstractCommunication getCommunication() {
		return communication;
	}

	/** 由 SystemManager 的轮询线程每 20ms 调用 */
	public static void handle() {
		// The field is copied once, so a concurrent stopCommunication that nulls it cannot strike
		// between the check and the call.
		AbstractCommunication c = communication;
		if (c != null) {
			c.handleNMessage();
		}
	}

	// ---------------------------------------------------------------- 登录 / 注册 / 注销

	public static void sendLogon(String account, String password, int loginType) {
		// Marks a logon as in progress and clears the registration state before anything is sent.
		isLogoning = true;
		isRegisting = false;
		// With no connection yet, the socket transport is selected and opened, which also resets
		// useHttp to false.
		if (communication == null) {
			setServerURL(false);
			openCommunication();
		}
		BytesWriter w = new BytesWriter();
		// The three leading bytes read as 0x020101, the request type that generic and
		// executeGeneric test for a refusal.
		w.write(new byte[] { 0x02, 0x01, 0x01 });
		w.writeUTF(account);
		w.writeUTF(password);
		w.writeByte(loginType);
		// writeDeviceInfo appends the same block for both logon and register, so its field order
		// must stay in step with whatever reads the body.
		writeDeviceInfo(w);
		byte[] body = w.toByteArray();
		AllMessage.send(body);
		// The same body is passed to MessageRequestCheck, which starts the wait keyed to this
		// request.
		MessageRequestCheck.sharedInstance().wakeUp(body);
	}

	public static void sendRegister(String password, String nickName, int gender, String phone) {
		isRegisting = true;
		isLogoning = false;
		if (communication == null) {
			setServerURL(false);
			openCommunication();
		}
		BytesWriter w = new BytesWriter();
		// The register type 0x020103 is handled alongside 0x020101 in generic and executeGeneric.
		w.write(new byte[] { 0x02, 0x01, 0x03 });
		w.writeUTF(password);
		w.writeUTF(nickName);
		w.writeByte(gender);
		w.writeUTF(phone);
		writeDeviceInfo(w);
		AllMessage.send(w.toByteArray());
		// 注册的回复也是登录回复 0x020102, 按登录请求等待
		MessageRequestCheck.sharedInstance().wakeUp(new byte[] { 0x02, 0x01, 0x01 });
	}

	/** mac, imei, imsi, SP, OP, 游戏/大厅编号, 版本, 机型 */
	private static void writeDeviceInfo(BytesWriter w) {
		// The MAC is taken from the user component, and null is written when it is absent.
		Object mac = sysUser != null ? sysUser.getObjectValue(XPlayer.KEY_MACADDRESS_OBJ) : null;
		w.writeUTF(mac == null ? null : mac.toString());
		w.writeUTF(getIMEI());
		w.writeUTF(getIMSI());
		// SP takes four bytes in the stream and OP, written as a short, takes two.
		w.writeInt(getSP());
		w.writeShort(getOP());
		w.writeInt(GAME_MODULEID);
		w.writeInt(GAME_HALLID);
		w.writeUTF(GAME_VERSION);
		w.writeUTF(GAME_MODEL);
	}

	/**
	 * 发送注销，稍后断开这次连接（期间新开的连接不受影响）
	 */
	public static void sendLogout() {
		// The logged-in flag is cleared even when there is no connection to notify.
		isLogining = false;
		// The connection is captured now, so the delayed stop closes this one even if the field is
		// replaced in the meantime.
		final AbstractCommunication current = communication;
		if (current == null) {
			return;
		}
		// A capacity of 7 fits exactly the three type bytes plus the four-byte user id.
		BytesWriter w = new BytesWriter(7);
		w.write(new byte[] { 0x02, 0x01, 0x04 });
		w.writeInt(sysUser != null ? sysUser.getIntValue(XPlayer.KEY_UserID_Int) : 0);
		// Written straight to the captured connection instead of through AllMessage, so the logout
		// cannot reach a newer connection.
		current.write(w.toByteArray());
		// After one second on the main handler the captured connection is stopped, and the field
		// is cleared only if it still points to that connection.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				synchronized (WaWaSystem.class) {
					current.stop();
					if (communication == current) {
						communication = null;
					}
				}
			}
		}, 1000);
	}

	/** 定位结果上报 */
	public static void LocationSend(String province, String city) {
		// Without a connection the report is dropped, not queued.
		if (communication == null) {
			return;
		}
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x01, 0x01, 0x03 });
		w.writeInt(sysUser != null ? sysUser.getIntValue(XPlayer.KEY_UserID_Int) : 0);
		w.writeUTF(province);
		w.writeUTF(city);
		AllMessage.send(w.toByteArray());
	}

	// ---------------------------------------------------------------- 消息

	/**
	 * 主菜单上收到的通用结果（0:0:0）。登录、注册被拒绝时在这里处理。
	 * @return true 已处理
	 */
	public static boolean generic(int reqType, int result, String text, int reason) {
		// Refusals of logon and register are handled together; a zero result still counts as
		// handled, so nothing else reacts to it.
		if (reqType == 0x020101 || reqType == 0x020103) {
			if (result != 0) {
				logonRefused(text);
			}
			return true;
		}
		return false;
	}

	private static void logonRefused(String text) {
		// Closes the waiting state before any refusal text is shown.
		ignoreWait();
		isLogoning = false;
		isRegisting = false;
		if (text != null && text.length() > 0 && getActivity() != null) {
			SimpleDialogHelper.showBasicDialogTips(getActivity(), text);
		}
	}

	/**
	 * 界面没有处理的消息。游戏中的消息和内部消息（reader 为空）返回 false，且 reader 回到消息体开头。
	 * @return true 已处理
	 */
	public static boolean execute(int msgType, BytesReader reader) {
		// Internal messages, which have no body, are never handled here.
		if (reader == null) {
			return false;
		}
		// Rewinds first, so each branch reads from the start of the body even if a screen has
		// already read part of it.
		reader.reset();
		boolean inGame = getActivity() instanceof MainActivity;
		try {
			switch (msgType) {
			case 0x000000:
				return executeGeneric(reader);
			case 0x000003: {
				// 服务器断开本次会话
				String text = reader.readUTF();
				ignoreWait();
				// The end of the session also drops the connection and any logon in progress; a
				// missing text falls back to the generic network error string.
				stopCommunication();
				isLogoning = false;
				isRegisting = false;
				if (getActivity() != null) {
					SimpleDialogHelper.showNetworkExceptionDialog(getActivity(),
							text != null ? text : getString(R.string.ID_HttpCommunication_00));
				}
				return true;
			}
			case 0x010107:
				RemoteImage.handleRemoteImage(msgType, reader);
				return true;
			case 0x01010C:
				if (inGame) {
					// 牌桌上的玩家信息由 MessageReceiver 处理
					return false;
				}
				handleUserInfo(reader);
				return true;
			case 0x110304:
				handlePropList(reader);
				return true;
			case 0x640112:
				// Java evaluates arguments left to right, so the int is read before the string, in
				// body order.
				Party3Util.handle640112(reader.readInt(), reader.readUTF());
				return true;
			case 0x640113: {
				// 快速充值：服务器给出的计费包
				ignoreWait();
				ChargeMenu menu = readChargeMenu(reader);
				// flag[0] is the chargeType of the first item, copied in readChargeMenu, and it
				// selects the direct charge path.
				Party3Util.directCharge(menu.flag[0], menu);
				return true;
			}
			case 0x640123:
				FirstRechargeManager.getInstance().setChargeMenu(readChargeMenu(reader));
				return true;
			case 0x640124:
				FirstRechargeManager.getInstance().setPropInfo(readPropInfo(reader));
				return true;
			case 0x640121: {
				int count = reader.readUnsignedShort();
				// The array always has at least one slot, so a count of 0 leaves jinNangDesc as
				// one null entry rather than an empty array.
				String[] desc = new String[Math.max(count, 1)];
				for (int i = 0; i < count; i++) {
					desc[i] = reader.readUTF();
				}
				jinNangDesc = desc;
				return true;
			}
			case 0x640115:
				return handleGiveMenu(reader);
			case 0x050101:
				LouderSpeakerManagers.getInstance().handServiceDataMessage(reader);
				return true;
			default:
				return false;
			}
		} catch (Exception e) {
			// A parse error is logged, the reader is rewound and false is returned, so the screen
			// still gets an unread body.
			LogWawa.e("execute msgType=0x" + Integer.toHexString(msgType) + " error: " + e);
			reader.reset();
			return false;
		}
	}

	/**
	 * 0x640115 充值菜单。充值中心自己解析它请求的菜单；这里只接大厅领取救济豆时的那一份
	 * （HallActivity.showGiveDialog 置 giveBeanStata = 1 后请求）：存为 giveMenu，打开赠送界面。
	 */
	private static boolean handleGiveMenu(BytesReader reader) {
		// Both the flag and the current screen must match. Otherwise the menu is left for others
		// with the reader untouched.
		if (HallActivity.giveBeanStata != 1 || !(getActivity() instanceof HallActivity)) {
			return false;
		}
		// The flag is cleared before parsing, so one request opens the give dialog at most once.
		HallActivity.giveBeanStata = 0;
		giveMenu = readChargeMenu(reader);
		((HallActivity) getActivity()).showGiveDialog();
		return true;
	}

	/** 充值菜单，布局同 ChargeCenterActivity.inflateChargeMenu */
	private static ChargeMenu readChargeMenu(BytesReader reader) {
		// The menu is sized by the item count read here, and every per-item array is filled in a
		// single pass in the field order below.
		ChargeMenu menu = new ChargeMenu(reader.readInt(), reader.readUnsignedShort());
		for (int j = 0; j < menu.count; j++) {
			menu.itemID[j] = reader.readInt();
			menu.name[j] = reader.readUTF();
			menu.icon[j] = reader.readBytes();
			menu.hot[j] = reader.readByte();
			menu.cashType[j] = reader.readByte();
			menu.chargeType[j] = reader.readByte();
			menu.toUser[j] = reader.readByte();
			menu.chargeCmd[j] = reader.readUTF();
			menu.menuData[j] = reader.readUTF();
			menu.menuFlag[j] = reader.readInt();
			menu.money[j] = reader.readInt();
			menu.sp[j] = reader.readInt();
			menu.spServiceId[j] = reader.readInt();
			menu.cash[j] = reader.readInt();
			menu.donateCash[j] = reader.readInt();
			menu.menuKey[j] = reader.readUTF();
			menu.description1[j] = reader.readUTF();
			menu.description2[j] = reader.readUTF();
			menu.description3[j] = reader.readUTF();
			// type and flag mirror cashType and chargeType, so code that reads either name sees
			// the same values.
			menu.type[j] = menu.cashType[j];
			menu.flag[j] = menu.chargeType[j];
			// "号码,指令"：短信按第一个逗号分开，其他只在正好两段时分开；计费方式 4 是地址，3 不解析
			String cmd = menu.chargeCmd[j];
			// Computed once; the branches below never touch parts when cmd is null.
			String[] parts = cmd == null ? null : cmd.split(",");
			if (cmd == null || menu.chargeType[j] == 3) {
				// 无指令
			} else if (menu.chargeType[j] == 4) {
				menu.sendTo[j] = cmd;
			} else if (menu.flag[j] == 11 && parts.length >= 2) {
				menu.sendTo[j] = cmd.substring(0, cmd.indexOf(','));
				menu.command[j] = cmd.substring(cmd.indexOf(',') + 1);
			} else if (menu.flag[j] != 11 && parts.length == 2) {
				menu.sendTo[j] = parts[0];
				menu.command[j] = parts[1];
			} else {
				menu.command[j] = cmd;
			}
			// sp 3 with service id 12 gives "3,12".
			menu.spServiceID[j] = menu.sp[j] + "," + menu.spServiceId[j];
			menu.tips[j] = menu.description1[j];
			menu.desc[j] = menu.description2[j];
		}
		// The confirm bytes and then the SMS entries follow all the items as separate blocks, so
		// they can only be read after the item loop, in this order.
		for (int j = 0; j < menu.count; j++) {
			menu.centerConfirm[j] = reader.readByte();
		}
		for (int j = 0; j < menu.count; j++) {
			menu.smsType[j] = reader.readShort();
			menu.smsOrder[j] = reader.readUTF();
		}
		return menu;
	}

	/** 道具信息：0x640124 首充礼包的道具，0x020119 每日登录奖励 */
	public static PropInfo readPropInfo(BytesReader reader) {
		PropInfo info = new PropInfo();
		info.gameCash = reader.readUTF();
		// The count is read unsigned, so it ranges from 0 to 65535 items.
		int count = reader.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			PropInfo.PropItem item = new PropInfo.PropItem();
			item.magicId = reader.readInt();
			item.magicName = reader.readUTF();
			item.magicCount = reader.readInt();
			item.fid = reader.readInt();
			info.items.add(item);
		}
		return info;
	}

	/** 本客户端自己发出的请求的通用应答 */
	private static final int[] OWN_REQUESTS = { 0x010105, 0x040101, 0x110303, 0x110306, 0x640114, 0x640116,
			0x640117, 0x640118, 0x640119, 0x64011A, 0x64011B, 0x64011C, 0x64011D, 0x64011E, 0x64011F, 0x640120,
			0x640122 };

	private static boolean executeGeneric(BytesReader reader) {
		// Body layout: a three-byte request type, four skipped bytes, one result byte, then the
		// text.
		int reqType = reader.readInt3();
		reader.skip(4);
		int result = reader.read();
		String text = reader.readUTF();
		if (reqType == 0x020101 || reqType == 0x020103) {
			if (result != 0) {
				logonRefused(text);
			}
			return true;
		}
		for (int i = 0; i < OWN_REQUESTS.length; i++) {
			if (OWN_REQUESTS[i] == reqType) {
				ignoreWait();
				// The charge requests are those from 0x640114 up in the list; any answer to them
				// clears the pending charge items, whatever the result.
				if (reqType >= 0x640114) {
					removeChargeItems();
				}
				if (text != null && text.length() > 0 && getActivity() != null) {
					SimpleDialogHelper.showBasicDialogTips(getActivity(), text);
				}
				return true;
			}
		}
		// For request types not listed here the reader is rewound for the screen.
		reader.reset();
		return false;
	}

	/** 0x01010C 用户信息：本人的财富、性别、会员，以及个人资料页的游戏信息 */
	private static void handleUserInfo(BytesReader reader) {
		// Fields are read in wire order. Unused ones are read and dropped only to advance the
		// reader, so removing any of these reads shifts every later field.
		int userID = reader.readInt();
		String nickName = reader.readUTF();
		reader.readInt();
		reader.readUTF();
		int vip = reader.read();
		reader.readUnsignedShort();
		int cash = reader.readInt();
		int gender = reader.read();
		reader.readInt();
		reader.readInt();
		reader.readUTF();
		reader.readUTF();
		reader.readUTF();
		reader.readUTF();
		reader.readUTF();
		reader.readInt();
		reader.readUTF();
		reader.readUTF();
		reader.readInt();
		reader.readInt();
		int allGame = reader.readInt();
		int winPercent = reader.read();
		int terminate = reader.read();
		reader.read();
		int gamePoint = reader.readInt();
		reader.readUnsignedShort();
		String gameLevelName = reader.readUTF();
		int winGame = reader.readInt();
		reader.readUTF();
		int bean = reader.readInt();

		// self compares the id with the stored user id; when there is no sysUser, none of the
		// user's own values are stored.
		boolean self = sysUser != null && userID == sysUser.getIntValue(XPlayer.KEY_UserID_Int);
		// shown means the profile screen is open for this very user id.
		boolean shown = getActivity() instanceof PersonInfoActivity && PersonInfoActivity.gmView != null
				&& String.valueOf(userID).equals(PersonInfoActivity.userID);
		if (self) {
			sysUser.setObjectValue(XPlayer.KEY_NickName_Obj, nickName);
			sysUser.setIntValue(XPlayer.KEY_Sex_Int, gender);
			sysUser.setIntValue(XPlayer.KEY_Vip_Int, vip);
			sysUser.setIntValue(XPlayer.KEY_Cash_Int, cash);
			sysUser.setIntValue(XPlayer.KEY_Bean_Int, bean);
		}
		// When another user's profile is open, that user's game statistics are written into
		// sysUser as well, next to the current user's own wealth and nickname.
		if (self || shown) {
			sysUser.setIntValue(60, gamePoint);
			sysUser.setObjectValue(XPlayer.KEY_GAMELEVELNAME_OBJ, gameLevelName);
			sysUser.setIntValue(XPlayer.KEY_ALLGAME_INT, allGame);
			sysUser.setIntValue(XPlayer.KEY_WINGAME_INT, winGame);
			sysUser.setIntValue(XPlayer.KEY_WINPERCENT_INT, winPercent);
			sysUser.setIntValue(XPlayer.KEY_TERMINATE_INT, terminate);
		}
		if (shown) {
			// Empty message 0 asks the profile view to refresh.
			PersonInfoActivity.gmView.mHandler.sendEmptyMessage(0);
		}
	}

	/** 0x110304 道具列表 */
	private static void handlePropList(BytesReader reader) {
		reader.readInt();
		int count = reader.readUnsignedShort();
		// The new list is built in full before the shared list is replaced, so a read error leaves
		// the old props in place.
		List<GamePropInfo> props = new ArrayList<GamePropInfo>(count);
		for (int i = 0; i < count; i++) {
			GamePropInfo prop = new GamePropInfo();
			prop.propId = reader.readInt();
			prop.propFid = reader.readInt();
			prop.propCount = reader.readInt();
			prop.propPrice = reader.readInt();
			prop.propName = reader.readUTF();
			prop.propDesc = reader.readUTF();
			prop.propDate = reader.readUTF();
			props.add(prop);
		}
		GamePropInfoList.clear();
		GamePropInfoList.addAll(props);
	}

	/**
	 * 把已离开前台的界面收到的消息转给当前界面。当前处理器就是放弃该消息的处理器时（新界面还没注册，
	 * 或那个界面打开的普通界面还在前面），稍后再交给当时的处理器：那个界面回到前台时就由它处理。
	 * 转交次数记在消息里，有上限，消息不会在处理器间无限转发。
	 */
	public static void transferMessage(Message msg) {
		// Works on a copy, because the Looper recycles the original once the handler that dropped
		// it returns.
		final Message m = Message.obtain(msg);
		int times = m.getData().getInt(TRANSFERS);
		Handler to = mainhandler;
		// After 300 transfers the message is dropped with a log line.
		if (times >= TRANSFER_RETRY) {
			LogWawa.w("transferMessage: no handler took msg 0x" + Integer.toHexString(msg.what));
			return;
		}
		m.getData().putInt(TRANSFERS, times + 1);
		// Forwarded at once only to a handler other than the one that just gave the message up.
		if (to != null && to != msg.getTarget()) {
			m.setTarget(to);
			m.sendToTarget();
			return;
		}
		// Otherwise it is retried after 100 ms with whatever mainhandler is current then. If that
		// is still the same handler, it sees the message again and may pass it back here, raising
		// the count.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mainhandler != null) {
					m.setTarget(mainhandler);
				}
				m.sendToTarget();
			}
		}, TRANSFER_DELAY);
	}

	// ---------------------------------------------------------------- 对话框 / 界面跳转

	/**
	 * 网络连接失败：结束等待和登录状态，关闭连接，提示用户（重试 / 设置网络）
	 */
	public static void showConnectErrorDialog(final int code, final String msg) {
		LogWawa.e("showConnectErrorDialog code=" + code + " msg=" + msg);
		// Can be called from the connection thread; all state changes and the dialog run on the
		// main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ignoreWait();
				isLogoning = false;
				isRegisting = false;
				stopCommunication();
				Activity activity = getActivity();
				// No dialog is shown when no screen is up or it is finishing, but the connection
				// has already been stopped.
				if (activity == null || activity.isFinishing()) {
					return;
				}
				String text = getString(R.string.ID_HttpCommunication_00);
				// A nonzero code is appended, so code 5 gives the text followed by "(5)".
				if (code != 0) {
					text = text + "(" + code + ")";
				}
				SimpleDialogHelper.showNetworkExceptionDialog(activity, text);
			}
		});
	}

	public static void showDialog(final String title, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				SimpleDialog dialog = new SimpleDialog(getActivity(), msg, SimpleDialog.TYPE_Close
						| SimpleDialog.TYPE_Right, SimpleDialog.TYPE_SIZE_MINI);
				dialog.setTitle(title);
				dialog.setTipsGravity(Gravity.CENTER);
				dialog.showDialog();
			}
		});
	}

	public static void showFailGetkeyDialog(Activity activity, String tips) {
		ignoreWait();
		SimpleDialogHelper.showBasicDialogTips(activity, tips);
	}

	public static void showVersionUpdateDialog(final String desc, final String version, final boolean force) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ignoreWait();
				if (getActivity() == null) {
					return;
				}
				VersionUpdateDialog dialog = new VersionUpdateDialog(getActivity(), desc, version);
				// A forced update dialog cannot be dismissed with back.
				dialog.setCancelable(!force);
				dialog.show();
			}
		});
	}

	/**
	 * 回到主菜单；logonAgain 为 true 时主菜单重新自动登录
	 */
	public static void back2FrameMenu(Activity activity, boolean logonAgain) {
		// Falls back to the app context when there is no activity, which is why NEW_TASK is added
		// below.
		Context context = activity != null ? activity : getContext();
		Intent intent = new Intent(context, MainMenuActivity.class);
		// CLEAR_TOP brings an existing main menu to the front and closes the screens above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (activity == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("logonAgain", logonAgain);
		context.startActivity(intent);
		// The main menu is never finished here, since it is the target.
		if (activity != null && !(activity instanceof MainMenuActivity)) {
			activity.finish();
		}
	}

	public static void openWapExplorer(String url, String title) {
		openWapExplorer(url, title, false);
	}

	public static void openWapExplorer(String url, String title, boolean line) {
		startWapExplorer(url, null, line);
	}

	public static void openPostWapExplorer(String url, String title, String postData) {
		startWapExplorer(url, postData, false);
	}

	private static void startWapExplorer(String url, String postData, boolean line) {
		Context context = getActivity() != null ? getActivity() : getContext();
		Intent intent = new Intent(context, WapExplorer.class);
		// Starting from a context that is not an activity requires NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("URL", url);
		if (postData != null) {
			intent.putExtra("POSTDATA", postData);
		}
		intent.putExtra("line", line);
		context.startActivity(intent);
	}

	/** 用户中心页面地址 */
	public static String getUserPageURL(int page) {
		String base = null;
		try {
			base = GameHelp.getWapAddressByOperate();
		} catch (Exception e) {
			LogWawa.w("getUserPageURL: " + e);
		}
		// Falls back to the configured address when the operator lookup throws or returns null.
		if (base == null) {
			base = readConfig(R.string.wap_serverAddress, "");
		}
		// A base without '?' gets "?page=…", and one that already has a query gets "&page=…".
		return base + (base.indexOf('?') == -1 ? "?" : "&") + userPageQuery(page);
	}

	/** 公告里的链接：经用户中心（url 为链接的站点部分）跳到 encodedUrl */
	public static String getUserPageURLForNotice(String url, int type, String encodedUrl) {
		// With an empty url the full user page address is used; otherwise "/?" and the same query
		// are appended to url.
		String base = (url == null || url.length() == 0) ? getUserPageURL(type) : url + "/?" + userPageQuery(type);
		// encodedUrl is appended exactly as given, so the caller must encode it.
		return base + "&url=" + (encodedUrl == null ? "" : encodedUrl);
	}

	private static String userPageQuery(int page) {
		return "page=" + page + "&userid=" + (sysUser != null ? sysUser.getIntValue(XPlayer.KEY_UserID_Int) : 0) + "&gameid="
				+ GAME_MODULEID + "&hallid=" + GAME_HALLID + "&clientver=" + GAME_VERSION + "&sp=" + getSP()
				+ "&op=" + getOP();
	}

	/** 用系统浏览器打开 */
	public static void platformRequest(String url) {
		Context context = getActivity() != null ? getActivity() : getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------- 下载安装

	/**
	 * 在调用线程中下载并安装（DownloadFilesTask 的后台线程），进度显示在 GameHelp.bar / tv_percent
	 */
	public static void downApplication(String url, Dialog progress) {
		// Strips the query, then keeps the last path segment: ".../dl/game.apk?v=2" gives
		// "game.apk", and a path ending in '/' gives "update.apk".
		String name = url;
		int query = name.indexOf('?');
		if (query != -1) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.length() == 0) {
			name = "update.apk";
		}
		File file = download(url, name);
		if (file != null) {
			install(file);
		}
	}

	/** 在后台线程中下载并安装 */
	public static void downApplication(final String url, final String fileName) {
		// Each call starts a new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = download(url, fileName);
				if (file != null) {
					install(file);
				}
			}
		}).start();
	}

	private static File download(String url, String fileName) {
		Context context = getContext();
		// Uses the app's external files directory when it is available and the internal files
		// directory otherwise.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		File file = new File(dir, fileName);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// getContentLength returns -1 when the length is unknown, and then no progress is
			// reported.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int done = 0;
			int len;
			int lastPercent = -1;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				if (total > 0) {
					// The product is taken in long arithmetic because, for instance, 30 MB times
					// 100 exceeds the int range.
					final int percent = (int) (done * 100L / total);
					// Posts only when the whole percent changes, so there are at most about 101
					// posts.
					if (percent != lastPercent) {
						lastPercent = percent;
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (GameHelp.bar != null) {
									GameHelp.bar.setProgress(percent);
								}
								if (GameHelp.tv_percent != null) {
									GameHelp.tv_percent.setText(percent + "%");
								}
							}
						});
					}
				}
			}
			out.flush();
			return file;
		} catch (Exception e) {
			LogWawa.e("download " + url + " failed: " + e);
			// A partial file is deleted on failure, so install never receives it.
			file.delete();
			return null;
		} finally {
			// The streams are closed first, then the connection; close errors are ignored.
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void install(File file) {
		Context context = getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK is required because the context may be the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------- 计费

	/**
	 * 同一计费项已发出且还没有服务器结果时返回 true（只用于确认框的样式，不表示已付费）
	 */
	public static boolean handleChargeItem(ChargeMenu menu) {
		// A missing or empty menu counts as not pending.
		if (menu == null || menu.itemID == null || menu.itemID.length == 0) {
			return false;
		}
		// Every access to chargeItems synchronizes on the list itself.
		synchronized (chargeItems) {
			// Looks up the selected item, so currSelect must be a valid index.
			return chargeItems.contains(Integer.valueOf(menu.itemID[menu.currSelect]));
		}
	}

	/** 记下已发出的计费项，服务器对计费请求作出应答后清除 */
	public static void addChargeItem(ChargeMenu menu) {
		if (menu == null || menu.itemID == null || menu.itemID.length == 0) {
			return;
		}
		synchronized (chargeItems) {
			Integer item = Integer.valueOf(menu.itemID[menu.currSelect]);
			// Each id is kept at most once: two sends of item 7 leave one entry.
			if (!chargeItems.contains(item)) {
				chargeItems.add(item);
			}
		}
	}

	private static void removeChargeItems() {
		synchronized (chargeItems) {
			chargeItems.clear();
		}
	}

	/** 按计费菜单发送短信 */
	public static void sendSms(ChargeMenu menu) {
		int index = menu.currSelect;
		ChargeTask task = new ChargeTask(getActivity() != null ? getActivity() : getContext());
		task.fullTip = menu.tips[index];
		// The target and command come from the split done in readChargeMenu.
		task.initSmsInfo(menu.sendTo[index], menu.command[index], menu.loopTimes[index]);
		// Marked as pending once the task is set up, and cleared when executeGeneric sees an
		// answer to a charge request.
		addChargeItem(menu);
	}

	/**
	 * 移动计费登录（CMCCInterface）的结果：成功后继续原来的操作，失败时提示
	 */
	@Override
	public void stateChanged(final Component c) {
		// Other components keep the SystemManager handling.
		if (!(c instanceof CMCCInterface)) {
			super.stateChanged(c);
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Int slot 0 holds the result and slot 1 the operation. A result of 1 with a
				// passing key continues the operation, and 2 shows the error stored in object slot
				// 10000.
				int result = c.getIntValue(0);
				int opType = c.getIntValue(1);
				// A result of 1 also needs CMCCInterface.checkKey(0); if the check fails, nothing
				// happens, not even ignoreWait.
				if (result == 1 && CMCCInterface.checkKey(0)) {
					AllMessage.CMLogonFlag = true;
					switch (opType) {
					case CMCCInterface.TYPE_Charge:
						// Int slot 2 carries the charge point.
						ChargeManager.pointCharge(c.getIntValue(2));
						break;
					case CMCCInterface.TYPE_Balance:
						ChargeManager.sendBalanceReq();
						break;
					case CMCCInterface.TYPE_QueryConsumeList:
						// Slots 2, 3, 5 and 4 are passed in that order.
						ChargeManager.sendPointDetailReq(c.getIntValue(2), c.getIntValue(3),
								(String) c.getObjectValue(5), c.getIntValue(4));
						break;
					default:
						break;
					}
				} else if (result == 2) {
					ignoreWait();
					Object error = c.getObjectValue(10000);
					if (error != null && getActivity() != null) {
						SimpleDialogHelper.showBasicDialogTips(getActivity(), error.toString());
					}
				}
			}
		});
	}
}
