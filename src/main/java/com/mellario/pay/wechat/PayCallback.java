/*
 * Callback interface that reports a payment's outcome as a success flag plus a message.
 */
package com.mellario.pay.wechat;

public interface PayCallback {
    void onPayResult(boolean result, String message);
}
