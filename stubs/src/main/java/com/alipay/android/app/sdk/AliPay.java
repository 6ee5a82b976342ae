/*
 * Plain stand-in for the Alipay mobile pay SDK (com.alipay.android.app.sdk.AliPay); not the
 * vendor's code. Only the members this app calls.
 * It never pays: pay answers with result status 4000 (order failed); the success status 9000
 * is never produced.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	/**
	 * @return the pay result in the form resultStatus={..};memo={..};result={..}
	 */
	public String pay(String orderInfo) {
		// Returns at once; the real call blocks until the user finishes.
		return "resultStatus={4000};memo={支付服务不可用};result={}";
	}
}
