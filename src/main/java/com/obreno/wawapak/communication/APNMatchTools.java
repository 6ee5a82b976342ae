/*
 * Answers questions about the device's network and SIM from static helpers that all use the
 * application context. Connection queries go through getActiveNetwork, which returns null for
 * every failure case, so callers treat a missing context, a missing service, no connection or a
 * denied permission all as offline. Operator checks compare the SIM operator code against fixed
 * code lists. IMEI, IP and MAC lookups never return null and give "" when the value can't be read.
 */
package com.obreno.wawapak.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.obreno.wawapak.MyApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络与运营商查询：当前连接方式、接入点、IP/MAC 地址、SIM 卡所属运营商
 * 
 */
public class APNMatchTools {
	/** 中国移动 wap 接入点 */
	public static final String CMWAP = "cmwap"; //$NON-NLS-1$
	/** 中国电信 net 接入点 */
	public static final String CTNET = "ctnet"; //$NON-NLS-1$

	/** 中国移动、联通、电信的 SIM 运营商代码（MCC+MNC） */
	private static final String[] YD_OPERATORS = { "46000", "46002", "46004", "46007", "46008" }; //$NON-NLS-1$
	/**
	 * Each operator is identified only by an exact match against its own list, so a code that
	 * appears in no list makes all three checks false.
	 */
	private static final String[] LT_OPERATORS = { "46001", "46006", "46009" }; //$NON-NLS-1$
	private static final String[] DX_OPERATORS = { "46003", "46005", "46011", "20404" }; //$NON-NLS-1$

	private static Context getContext() {
		return MyApplication.getAppContext();
	}

	/**
	 * Returns a network only if it is both active and connected. A SecurityException, such as one
	 * thrown when the network-state permission is not granted, is logged and treated the same as
	 * no connection.
	 */
	private static NetworkInfo getActiveNetwork() {
		Context context = getContext();
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return (info != null && info.isConnected()) ? info : null;
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 当前连接方式："wifi"、"mobile"，没有连接时为 "none"
	 */
	public static String checkNetState() {
		NetworkInfo info = getActiveNetwork();
		if (info == null) {
			return "none"; //$NON-NLS-1$
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi"; //$NON-NLS-1$
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return "mobile"; //$NON-NLS-1$
		}
		// Connection types other than wifi and mobile return the platform's type name in lower
		// case instead of a fixed string.
		return info.getTypeName().toLowerCase();
	}

	/**
	 * 当前网络名称：wifi 时为 "wifi"，手机网络时为接入点名称（小写），没有连接时为 ""
	 */
	public static String getNetworkName() {
		NetworkInfo info = getActiveNetwork();
		if (info == null) {
			return ""; //$NON-NLS-1$
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi"; //$NON-NLS-1$
		}
		// Wifi is answered before this point. For other connections the APN comes from NetworkInfo
		// extra info, and when that is null or empty the method falls back to checkNetState, which
		// gives "mobile" for a mobile connection.
		String apn = info.getExtraInfo();
		if (apn != null && apn.length() > 0) {
			return apn.toLowerCase();
		}
		return checkNetState();
	}

	/**
	 * 电信用户当前的接入点类型（小写，如 "ctnet"、"ctwap"），不是手机网络时为 ""
	 */
	public static String getCTApnType(Context context) {
		// The result is "" unless the active connection is mobile and has an APN string. The
		// context argument is not read; the application context is used instead.
		NetworkInfo info = getActiveNetwork();
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE
				|| info.getExtraInfo() == null) {
			return ""; //$NON-NLS-1$
		}
		return info.getExtraInfo().toLowerCase();
	}

	/**
	 * 是否通过手机网络连接
	 */
	public static boolean isMobileConnected() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 当前手机网络是否为指定接入点，如 isNetworkCMWAPAvailable(CMWAP)
	 */
	public static boolean isNetworkCMWAPAvailable(String apn) {
		NetworkInfo info = getActiveNetwork();
		// A null APN argument, or a connection with no extra info, gives false because
		// equalsIgnoreCase(null) is false.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& apn != null && apn.equalsIgnoreCase(info.getExtraInfo());
	}

	/** 中国移动 */
	public static boolean isYDOperator() {
		return isOperator(YD_OPERATORS);
	}

	/** 中国联通 */
	public static boolean isLTOperator() {
		return isOperator(LT_OPERATORS);
	}

	/** 中国电信 */
	public static boolean isDXOperator() {
		return isOperator(DX_OPERATORS);
	}

	private static boolean isOperator(String[] operators) {
		TelephonyManager tm = getTelephonyManager();
		if (tm == null) {
			return false;
		}
		// With no SIM the operator string is usually empty, which matches no list entry, so the
		// result is false.
		String simOperator = tm.getSimOperator();
		if (simOperator == null) {
			return false;
		}
		// Linear exact comparison; the order of the codes does not matter.
		for (int i = 0; i < operators.length; i++) {
			if (operators[i].equals(simOperator)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 手机的 IMEI，取不到时为 ""
	 */
	public static String getIMEI() {
		TelephonyManager tm = getTelephonyManager();
		String imei = null;
		if (tm != null) {
			try {
				// getDeviceId can throw a SecurityException without the phone-state permission;
				// the exception is logged and the result falls back to "".
				imei = tm.getDeviceId();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		return imei == null ? "" : imei; //$NON-NLS-1$
	}

	/**
	 * 本机 IPv4 地址，取不到时为 ""
	 */
	public static String getIpAddress() {
		try {
			// Interfaces and addresses are visited in the order the platform enumerates them, and
			// the first non-loopback IPv4 address wins. IPv6 addresses are skipped.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null
					&& en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> addrs = intf.getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress address = addrs.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * wifi 网卡的 MAC 地址，取不到时为 ""
	 */
	public static String getMacAddress() {
		Context context = getContext();
		String mac = null;
		if (context != null) {
			try {
				// WifiManager is taken from the application context; each null step (no service,
				// no connection info, no MAC) falls through to "".
				WifiManager wifi = (WifiManager) context.getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
				mac = info == null ? null : info.getMacAddress();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		return mac == null ? "" : mac; //$NON-NLS-1$
	}

	private static TelephonyManager getTelephonyManager() {
		Context context = getContext();
		if (context == null) {
			return null;
		}
		// Returns null only when no application context exists; callers check for null before use.
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
