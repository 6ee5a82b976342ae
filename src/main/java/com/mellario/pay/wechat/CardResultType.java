/*
 * Gson type token whose getType() yields the CardResult type that ResponseCallback uses to parse
 * order replies.
 */
package com.mellario.pay.wechat;

import com.google.gson.reflect.TypeToken;
import com.mellario.payment.android.model.third.CardResult;

final class CardResultType extends TypeToken<CardResult> {

	final WxPay wxPay;

	CardResultType(WxPay wxPay) {
		super();
		this.wxPay = wxPay;
	}

}
