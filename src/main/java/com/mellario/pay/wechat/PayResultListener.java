/*
 * Forwards a payment result to the pay object's handler as MSG_SUCCESS or MSG_FAIL, with the
 * message text attached.
 */
package com.mellario.pay.wechat;

final class PayResultListener implements PayCallback {

	final WxPay wxPay;

	PayResultListener(WxPay wxPay) {
		this.wxPay = wxPay;
	}

	@Override
	public final void onPayResult(boolean result, String message) {
		wxPay.handler.obtainMessage(
				result ? PayHandler.MSG_SUCCESS : PayHandler.MSG_FAIL, message)
				.sendToTarget();
	}

}
