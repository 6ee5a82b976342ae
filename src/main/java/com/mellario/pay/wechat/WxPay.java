/*
 * Process-wide singleton that drives one payment at a time. startPay stores the order JSON and
 * callback and opens WxPayActivity, whose onCreate calls checkEnvironment. checkEnvironment checks
 * that the required app is installed and supported, checks for the plugin, and requests the order.
 * The order reply sets cardResult and the plugin check or install sets pluginReady. Each path
 * calls submitCardPay, which starts payment once both are set. All UI steps go through PayHandler
 * messages.
 */
package com.mellario.pay.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;

import com.mellario.pay.wechat.util.AppUtil;
import com.mellario.pay.wechat.util.DialogHelper;
import com.mellario.pay.wechat.util.PluginInstaller;
import com.mellario.pay.wechat.util.WxPayCallBack;
import com.mellario.payment.android.model.third.CardResult;

public class WxPay {
	public static final int PAY_VERSION = 1001;

	public static final int PAY_SUCC = 0;
	public static final int PAY_FAIL = 1;

	public static final String tag = "[WxPay]";

	public static final String PLUGIN_INSTALL_ACTION = "PLUGIN_INSTALL_ACTION";

	public static final String STARTPAY_ACTION = "startpay_action";

	// 单例
	private static WxPay instance = null;

	// 调用的activity
	WxPayActivity payActivity = null;

	/**
	 * Shared by every PayHandler case; it holds the one dialog that -1 dismisses.
	 */
	DialogHelper dialogHelper = null;

	private PluginInstaller pluginInstaller = null;
	private PayRequester payRequester = null;

	WxPayCallBack callback = null;

	private String orderData = null;

	/**
	 * Set in checkEnvironment when the plugin is already installed, or by InstallReceiver after a
	 * successful install. Cleared in startPay.
	 */
	boolean pluginReady = false;

	/**
	 * Set by ResponseCallback from a 200 reply that parses. Cleared in startPay.
	 */
	CardResult cardResult = null;

	BroadcastReceiver installReceiver = new InstallReceiver(this);

	/**
	 * -99 means nothing is parked. The sentinel cannot be -1, because -1 (dismiss) is a message
	 * that can itself be parked.
	 */
	int pendingWhat = -99;
	String pendingObj = null;

	// 异步
	Handler handler = new PayHandler(this);

	private WxPay() {
		dialogHelper = new DialogHelper();
		pluginInstaller = new PluginInstaller();
		payRequester = new PayRequester();
	}

	/**
	 * 订单信息和插件都就绪后发起支付
	 */
	final void submitCardPay() {
		// Called from both readiness paths, so whichever arrives second triggers the request. The
		// first call returns without doing anything.
		if (cardResult != null && pluginReady) {
			// The waiting dialog is dismissed before handing off to payRequester.
			handler.sendEmptyMessage(-1);
			payRequester.startPay(payActivity, cardResult,
					new PayResultListener(this));
		}
	}

	/**
	 * WxPay单例
	 */
	public static WxPay getInstance() {
		if (instance == null) {
			instance = new WxPay();
		}
		return instance;
	}

	protected final void flushPendingMessage() {
		// The parked message is re-posted, not handled inline, and the fields are reset so it is
		// replayed only once.
		if (pendingWhat != -99) {
			handler.obtainMessage(pendingWhat, pendingObj).sendToTarget();
			pendingWhat = -99;
			pendingObj = null;
		}
	}

	/**
	 * 检查微信和支付插件，然后获取订单信息
	 */
	protected final void checkEnvironment(WxPayActivity activity) {
		payActivity = activity;

		boolean continu = true;

		// 检查微信是否安装
		if (!AppUtil.isPackageInstalled(payActivity, "com.tencent.mm")) {
			continu = false;
			handler.sendEmptyMessage(PayHandler.MSG_WX_NOT_INSTALLED);
		} else if (!AppUtil.isWeChatSupported(payActivity)) {
			continu = false;
			handler.sendEmptyMessage(PayHandler.MSG_WX_NOT_SUPPORTTED);
		}

		if (continu) {

			// The order request below is sent whether or not the plugin is installed, so fetching
			// overlaps with the install prompt.
			if (!AppUtil.isPackageInstalled(payActivity, "com.mellario.pay.wxplugin")) {
				handler.sendEmptyMessage(PayHandler.MSG_PLUG_NOT_INSTALLED);
			} else {
				// 插件已经安装
				pluginReady = true;
				handler.sendEmptyMessage(PayHandler.MSG_PLUG_INIT);
			}

			// 提交订单信息
			pluginInstaller.requestOrder(payActivity, orderData,
					new ResponseCallback(this));
		}
	}

	/**
	 * 发起支付
	 * 
	 * @param activity
	 *            调用的activity
	 * @param jsonCardInfo
	 *            支付信息
	 * @param callBack
	 *            支付结果回调
	 */
	public void startPay(Activity activity, String jsonCardInfo,
			WxPayCallBack callBack) {
		// Any null argument makes the call a silent no-op: no activity opens and no callback
		// fires.
		if (activity == null || jsonCardInfo == null || callBack == null) {
			return;
		}
		// The fields below are assigned after startActivity. The new activity's onCreate, which
		// reads them through checkEnvironment, runs later rather than inside this call.
		Intent intent = new Intent(activity, WxPayActivity.class);
		intent.setAction(STARTPAY_ACTION);
		activity.startActivity(intent);
		// Zero resources suppress the transition animation.
		activity.overridePendingTransition(0, 0);

		orderData = jsonCardInfo;
		callback = callBack;

		// Per-payment state is reset so an earlier flow's order or plugin flag cannot satisfy
		// submitCardPay.
		pluginReady = false;
		cardResult = null;

		pluginInstaller.clear();
	}

}
