/*
 * Turns each result message from the pay SDK into a call on the listener that Utils holds at that
 * moment.
 */
package com.unicom.dcLoader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 支付回调handler: Utils hands it to UniPay.pay; the SDK posts each pay result here and it is
 * passed on to the listener given to Utils.init / Utils.pay.
 * Message layout: what = result (Utils.SUCCESS, FAILED, CANCEL ...), arg1 = SDK code,
 * obj = text, data "orderId" = the order.
 */
class UtilsMessageHandler extends Handler {

    final Utils utils;

    UtilsMessageHandler(Utils utils) {
        // The main looper makes the listener run on the main thread.
        super(Looper.getMainLooper());
        this.utils = utils;
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is looked up per message, so the latest one gets it; with none, the result
        // is dropped.
        Utils.UnipayPayResultListener listener = Utils.getPayResultListener();
        if (listener == null) {
            return;
        }
        // peekData never creates a bundle; a missing order id or text becomes an empty string.
        String orderId = msg.peekData() != null ? msg.peekData().getString("orderId") : null;
        listener.PayResult(orderId != null ? orderId : "", msg.what, msg.arg1,
                msg.obj != null ? msg.obj.toString() : "");
    }
}
