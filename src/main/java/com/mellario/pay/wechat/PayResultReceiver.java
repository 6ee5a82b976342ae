/*
 * Receives the plugin's one-shot result broadcast and maps its integer result code to a
 * PayCallback success flag and a user-facing message, using the requester's shared fields.
 */
package com.mellario.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PayResultReceiver extends BroadcastReceiver {
    final PayRequester launcher;

    PayResultReceiver(PayRequester requester) {
        this.launcher = requester;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unregistering first means each registration delivers at most once, even when the action
        // doesn't match.
        this.launcher.activity.unregisterReceiver(this);
        if (intent.getAction().equals(this.launcher.actionName)) {
            // A missing extra yields -1, which falls to the default branch and shows as "(-1)" in
            // the unknown-error message.
            int code = intent.getIntExtra("result", -1);
            switch (code) {
                // Only 10000 counts as success; 10001 reports a user cancel and 10002 a payment
                // failure.
                case 10000:
                    if (this.launcher.callback != null) {
                        this.launcher.callback.onPayResult(true, "订单支付成功！");
                    }
                    break;
                case 10001:
                    if (this.launcher.callback != null) {
                        this.launcher.callback.onPayResult(false, "用户取消支付！");
                    }
                    break;
                case 10002:
                    if (this.launcher.callback != null) {
                        this.launcher.callback.onPayResult(false, "订单支付失败！");
                    }
                    break;
                default:
                    if (this.launcher.callback != null) {
                        this.launcher.callback.onPayResult(false, "未知错误！(" + code + ")");
                    }
                    break;
            }
        }
    }
}
