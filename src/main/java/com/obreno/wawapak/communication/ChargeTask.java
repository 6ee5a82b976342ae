/*
 * Carries out one charge request on a background thread, sent either as a WAP HTTP call or as one
 * or more SMS messages, and then reports on the UI thread. The init method picks the type:
 * initWapInfo only stores the request, so the caller must call start(), while initSmsInfo stores
 * the message and starts the thread itself. Because Thread.start can run once per instance, each
 * object performs one request. initThreeFeeInfoAll uses no background thread; it posts straight to
 * the main thread to open a payment page. Result dialogs report only failure or the server's tip
 * text.
 */
package com.obreno.wawapak.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.MobileUtil;
import com.obreno.wawapak.util.XPlayer;

/**
 * 计费任务：后台发 wap 请求或发送计费短信，或打开第三方支付页面。
 * 任务只负责把请求/指令发出去，是否计费成功由服务器确认后通知，这里从不提示成功。
 * 
 */
public class ChargeTask extends Thread {
	private static final String Tag = "ChargeTask"; //$NON-NLS-1$

	private static final int TYPE_NONE = 0;
	private static final int TYPE_WAP = 1;
	private static final int TYPE_SMS = 2;

	/** 两条短信之间的间隔（毫秒） */
	private static final long SMS_INTERVAL = 3000;

	/** 网络测试请求：只发请求并记录结果，不提示用户 */
	public boolean isTest;
	/** 指令发出后给用户看的说明（服务器下发的计费说明），为空则不提示 */
	public String fullTip;

	private final Context mContext;
	/**
	 * Stays TYPE_NONE unless an init method runs, and in that case run() does nothing.
	 */
	private int taskType = TYPE_NONE;

	private String wapUrl;
	private boolean wapPost;
	private String wapPostData;

	private String smsNumber;
	private String smsText;
	private int smsLoopTimes;

	public ChargeTask(Context context) {
		this.mContext = context;
	}

	/**
	 * 设置 wap 请求，之后调用 start() 执行
	 * @param url 请求地址
	 * @param isPost true 为 POST，false 为 GET
	 * @param postData POST 的内容，可为 null
	 */
	public void initWapInfo(String url, boolean isPost, String postData) {
		this.taskType = TYPE_WAP;
		this.wapUrl = url;
		this.wapPost = isPost;
		this.wapPostData = postData;
	}

	/**
	 * 发送计费短信（在后台线程中立即开始）
	 * @param number 短信号码
	 * @param text 短信内容
	 * @param loopTimes 发送条数，至少一条
	 */
	public void initSmsInfo(String number, String text, int loopTimes) {
		this.taskType = TYPE_SMS;
		this.smsNumber = number;
		this.smsText = text;
		// A count of 0 or less is raised to 1, so at least one message is sent.
		this.smsLoopTimes = loopTimes < 1 ? 1 : loopTimes;
		// The thread starts here, so number and text must be final before this call; calling any
		// init method afterwards and starting again would throw IllegalThreadStateException.
		start();
	}

	/**
	 * 打开第三方支付页面（在内置浏览器中）
	 * @param sendTo 支付服务器地址（可不带 "http://"）
	 * @param wapUrl 接在地址后的路径，可为 null
	 * @param amount 金额
	 * @param type 货币类型（12 / 13）
	 * @param isPost true 以 POST 提交参数，false 参数接在地址后
	 */
	public void initThreeFeeInfoAll(String sendTo, String wapUrl, String amount, int type, boolean isPost) {
		String url = sendTo.startsWith("http") ? sendTo : "http://" + sendTo; //$NON-NLS-1$ //$NON-NLS-2$
		if (wapUrl != null) {
			url += wapUrl;
		}
		// A user id of 0 is sent when no user is logged in.
		int userID = WaWaSystem.sysUser == null ? 0 : WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
		// For example, user 5, amount "10" and type 12 give "userid=5&amount=10&type=12".
		final String params = "userid=" + userID + "&amount=" + amount + "&type=" + type; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		final String pageUrl = url;
		final boolean post = isPost;
		Log.i(Tag, "three fee url=" + pageUrl + ",params=" + params + ",post=" + post); //$NON-NLS-1$
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				WaWaSystem.ignoreWait();
				if (post) {
					WaWaSystem.openPostWapExplorer(pageUrl, fullTip, params);
				} else {
					// The GET parameters join with '?' or, if the URL already has a query, with
					// '&', so "…/pay?a=1" becomes "…/pay?a=1&userid=…".
					WaWaSystem.openWapExplorer(pageUrl + (pageUrl.indexOf('?') == -1 ? "?" : "&") + params, fullTip); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		});
	}

	@Override
	public void run() {
		switch (taskType) {
		case TYPE_WAP:
			runWap();
			break;
		case TYPE_SMS:
			runSms();
			break;
		default:
			break;
		}
	}

	private void runWap() {
		boolean sent = false;
		try {
			// The POST body is encoded as UTF-8; a null body is passed as null.
			HttpRequest req = new HttpRequest(wapUrl, wapPost ? "POST" : "GET", //$NON-NLS-1$ //$NON-NLS-2$
					wapPostData == null ? null : wapPostData.getBytes("UTF-8"), null); //$NON-NLS-1$
			byte[] data = ConnectorHelper.sendHttpRequest(req);
			// This point is reached only without an exception. ConnectorHelper throws on codes of
			// 400 and above, so those count as not sent.
			sent = true;
			Log.i(Tag, "wap " + wapUrl + " code=" + req.getResponseCode() + ",len=" + data.length); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Throwable e) {
			Log.i(Tag, "wap " + wapUrl + " error=" + e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (!isTest) {
			showResult(sent);
		}
	}

	private void runSms() {
		boolean sent = true;
		// The loop stops at the first failed send. With three messages it sends, waits 3 s, sends,
		// waits 3 s and sends, so there is no wait before the first message or after the last.
		for (int i = 0; i < smsLoopTimes && sent; i++) {
			if (i > 0) {
				MobileUtil.sleep(SMS_INTERVAL);
			}
			sent = HKAuth.sendSMSMessage2(smsNumber, smsText);
		}
		Log.i(Tag, "sms to " + smsNumber + " sent=" + sent); //$NON-NLS-1$ //$NON-NLS-2$
		showResult(sent);
	}

	/**
	 * 指令发出后只显示说明，发不出去时提示失败
	 */
	private void showResult(final boolean sent) {
		// Dialogs must be shown on the UI thread, while this method is called from the worker
		// thread.
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The wait state is cleared even when there is no activity to show a dialog on.
				WaWaSystem.ignoreWait();
				if (WaWaSystem.getActivity() == null) {
					return;
				}
				// A failure message is always shown. On success, only a non-empty fullTip is
				// shown, and success itself is never announced.
				if (!sent) {
					SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(),
							(mContext != null ? mContext : WaWaSystem.getActivity())
									.getString(R.string.chargeobserver_tip_rechargefail));
				} else if (fullTip != null && fullTip.length() > 0) {
					SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(), fullTip);
				}
			}
		});
	}

	private static void runOnMainThread(Runnable r) {
		// A new Handler on the main looper is created each time, so this works from any thread.
		new Handler(Looper.getMainLooper()).post(r);
	}
}
