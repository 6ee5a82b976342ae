/*
 * Button handler for the failure dialog that shows server text. It dismisses the dialog, finishes
 * and clears the pay activity, and reports PAY_FAIL if a callback exists.
 */
package com.mellario.pay.wechat;

import android.content.DialogInterface;

final class FailDialogListener implements DialogInterface.OnClickListener {

	final PayHandler handler;

	FailDialogListener(PayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.wxPay.handler.sendEmptyMessage(-1);
		if (handler.wxPay.payActivity != null) {
			handler.wxPay.payActivity.finish();
			handler.wxPay.payActivity = null;
		}
		if (handler.wxPay.callback != null) {
			handler.wxPay.callback.onCallBack(WxPay.PAY_FAIL);
		}
	}

}
