/*
 * Main-thread handler that turns pay-flow events into dialogs on the pay activity. Senders post
 * one of the MSG_ codes, or -1 to dismiss the open dialog. Each dialog gets a listener whose
 * button either ends the flow or, for the plugin prompt, starts installation. While the activity
 * is paused, the message is parked in WxPay's pending fields instead of being shown, and
 * WxPayActivity.onResume replays it through flushPendingMessage.
 */
package com.mellario.pay.wechat;

import android.os.Handler;
import android.os.Message;

final class PayHandler extends Handler {

	static final public int MSG_WX_NOT_INSTALLED = 0;
	static final public int MSG_WX_NOT_SUPPORTTED = 1;
	static final public int MSG_PLUG_NOT_INSTALLED = 2;
	static final public int MSG_PLUG_FAIL = 3;
	static final public int MSG_ORDER_FAIL = 4;
	static final public int MSG_SUCCESS = 5;
	static final public int MSG_FAIL = 6;
	/**
	 * MSG_PLUG_INIT shows a dialog with no button listener, so it stays open until a later -1
	 * dismisses it.
	 */
	static final public int MSG_PLUG_INIT = 99;

	final WxPay wxPay;

	PayHandler(WxPay wxPay) {
		super();
		this.wxPay = wxPay;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Only one message is kept while paused, and a later arrival overwrites it. For example,
		// MSG_PLUG_INIT followed by -1 leaves only -1 pending.
		if (wxPay.payActivity != null && wxPay.payActivity.isPaused()) {
			wxPay.pendingWhat = msg.what;
			// For empty messages obj is null, so the cast passes. Any non-null obj sent here must
			// be a String.
			wxPay.pendingObj = (String) msg.obj;
		} else {
			String message;
			switch (msg.what) {
			// Accepting this prompt runs InstallClickListener, which copies and installs the
			// plugin.
			case MSG_PLUG_NOT_INSTALLED:
				message = "\u4e3a\u4fdd\u8bc1\u60a8"
						+ "\u7684\u4ea4\u6613\u5b89\u5168\uff0c\u9700\u8981\u60a8\u5b89\u88c5\u5fae"
						+ "\u4fe1\u5b89\u5168\u670d\u52a1\uff0c\u624d\u80fd"
						+ "\u8fdb\u884c\u4ed8\u6b3e\u3002";
				wxPay.dialogHelper.showDialog(wxPay.payActivity, "\u91cd\u8981\u63d0"
						+ "\u793a", message, new InstallClickListener(this));
				break;
			case MSG_PLUG_FAIL:
				wxPay.dialogHelper.showDialog(wxPay.payActivity,
						"\u652f\u4ed8\u5931\u8d25",
						"\u5fae\u4fe1\u5b89\u5168\u670d\u52a1\u5b89\u88c5\u5931\u8d25\uff01",
						new InstallFailDialogListener(this));
				break;
			case MSG_PLUG_INIT:
				wxPay.dialogHelper.showDialog(wxPay.payActivity, "\u8bf7\u7a0d\u5019",
						"\u6b63\u5728\u542f\u52a8\u5fae\u4fe1\u652f\u4ed8... ");
				break;
			case MSG_WX_NOT_INSTALLED:
				message = "\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c"
						+ "\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u540e\u91cd\u8bd5\uff01";
				wxPay.dialogHelper.showDialog(wxPay.payActivity,
						"\u652f\u4ed8\u5931\u8d25", message,
						new CancelDialogListener(this));
				break;
			// RetryDialogListener ends the flow with PAY_FAIL, just like the other failure
			// dialogs.
			case MSG_WX_NOT_SUPPORTTED:
				message = "\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\uff0c\u4e0d"
						+ "\u80fd\u652f\u4ed8\uff08\u5fae\u4fe1\u652f\u4ed8"
						+ "\u53ea\u652f\u63015.0\u53ca\u4ee5\u4e0a\u7248\u672c\uff09";
				wxPay.dialogHelper.showDialog(wxPay.payActivity, "\u652f\u4ed8\u5931"
						+ "\u8d25", message, new RetryDialogListener(this));
				break;
			case MSG_ORDER_FAIL:
				wxPay.dialogHelper
						.showDialog(wxPay.payActivity,
								"\u652f\u4ed8\u5931\u8d25",
								"\u83b7\u53d6\u8ba2\u5355\u4fe1\u606f"
										+ "\u5931\u8d25\uff0c\u8bf7"
										+ "\u68c0\u67e5\u7f51\u7edc\u540e"
										+ "\u91cd\u8bd5\uff01",
								new OrderFailDialogListener(this));
				break;
			// MSG_SUCCESS and MSG_FAIL take their dialog body from msg.obj, so senders must attach
			// a String.
			case MSG_SUCCESS:
				wxPay.dialogHelper.showDialog(wxPay.payActivity,
						"\u652f\u4ed8\u6210\u529f", (String) msg.obj,
						new SuccessDialogListener(this));
				break;
			case MSG_FAIL:
				wxPay.dialogHelper.showDialog(wxPay.payActivity, "\u652f\u4ed8\u5931"
						+ "\u8d25", (String) msg.obj, new FailDialogListener(
						this));
				break;
			// -1 only dismisses; codes not listed here are ignored.
			case -1:
				wxPay.dialogHelper.dismissDialog();
				break;
			}
		}
	}

}
