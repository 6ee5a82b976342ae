/*
 * Handles the reply to the order request. A null reply, a code other than 200, or a null parse
 * posts MSG_ORDER_FAIL. Otherwise the CardResult is stored on WxPay and submitCardPay is tried,
 * which pays only once the plugin is also ready.
 */
package com.mellario.pay.wechat;

import com.mellario.pay.wechat.util.JsonUtil;
import com.mellario.pay.wechat.util.ResponseListener;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.third.CardResult;

import java.lang.reflect.Type;

final class ResponseCallback implements ResponseListener {

	final WxPay wxPay;

	ResponseCallback(WxPay wxPay) {
		this.wxPay = wxPay;
	}

	@Override
	public final void onResponse(ResponseInfo responseInfo) {
		if (responseInfo == null) {
			wxPay.handler.sendEmptyMessage(PayHandler.MSG_ORDER_FAIL);
		} else {
			CardResult cardResult = null;
			Type type = new CardResultType(wxPay).getType();
			String responseData = responseInfo.getResponseData();
			cardResult = JsonUtil.fromJson(responseData, type);
			// A 200 reply whose data parses to null still counts as an order failure.
			if (responseInfo.getMsgCode() == 200 && cardResult != null) {
				wxPay.cardResult = cardResult;
				wxPay.submitCardPay();
			} else {
				wxPay.handler.sendEmptyMessage(PayHandler.MSG_ORDER_FAIL);
			}
		}
	}

}
