/*
 * Runnable that PluginInstaller runs on a worker thread. It posts the encrypted order body, then
 * decrypts and parses the reply into the installer's lastResponse. Finally it hands that value to
 * the installer's listener.
 */
package com.mellario.pay.wechat.util;

import android.content.Context;

import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.util.DataProcess;

final class OrderRequestTask implements Runnable {
    private final Context context;
    private final String requestBody;
    final PluginInstaller outer;

    OrderRequestTask(PluginInstaller installer, Context context,
            String requestBody) {
        this.outer = installer;
        this.context = context;
        this.requestBody = requestBody;
    }

    @Override
    public final void run() {
        byte[] responseBody = HttpUtil
                .postData(this.context, "http://pay.example:8077/android/third/commit.do", this.requestBody);
        try {
            // A null reply from postData throws here; the catch leaves lastResponse as it was.
            String content = new String(responseBody);
            String postString = DataProcess.decryptString(content);
            outer.lastResponse = (ResponseInfo) JsonUtil.fromJson(postString,
                    new ResponseInfoToken(this).getType());
        } catch (Exception e) {
        }

        // The listener is called on this worker thread, even when no response was parsed.
        if (outer.callback != null){
            outer.callback.onResponse(outer.lastResponse);
        }
    }
}
