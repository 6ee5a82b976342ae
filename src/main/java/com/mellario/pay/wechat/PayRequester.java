/*
 * Reads WeChat pay parameters from the JSON in a card result's first extension field and hands
 * them to a separate plugin activity through an explicit intent. It then waits for the outcome on
 * a broadcast receiver. The prepay id doubles as the broadcast action, so the receiver registered
 * just before the activity starts listens only for this order's action. A failed parse or check
 * reports failure to the callback at once and launches nothing.
 */
package com.mellario.pay.wechat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.mellario.payment.android.model.third.CardResult;
import com.mellario.payment.android.model.third.WxPayData;
import com.mellario.pay.wechat.util.JsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PayRequester {
    /**
     * Set on each startPay call; package-visible, and the receiver below is given this instance.
     */
    Activity activity = null;
    PayCallback callback = null;
    String actionName = null;

    private PayResultReceiver resultReceiver = null;

    public final void startPay(Activity activity, CardResult resultInfo,
            PayCallback callback) {
        Map<String, String> initParams;
        Intent intent;
        Set<String> keys;
        this.activity = activity;
        this.callback = callback;

        WxPayData payData = JsonUtil.fromJson(resultInfo.getPaymentExt1(),
                WxPayData.class);

        if (payData == null || !payData.checkOK()) {
            callback.onPayResult(false, "订单支付失败！");
            return;
        }
        // The prepay id is the action the plugin is passed as "resultAction" and the one the
        // filter below listens for.
        this.actionName = payData.prepayId;

        initParams = new HashMap<String, String>();

        initParams.put("appId", payData.appId);
        initParams.put("partnerId", payData.partnerId);
        initParams.put("prepayId", payData.prepayId);
        initParams.put("nonceStr", payData.nonceStr);
        initParams.put("timeStamp", payData.timeStamp);
        initParams.put("packageValue", payData.packageValue);
        initParams.put("sign", payData.sign);
        initParams.put("extData", "app data");
        initParams.put("resultAction", this.actionName);

        ComponentName componet = new ComponentName("com.mellario.pay.wxplugin",
                "com.mellario.pay.wxplugin.WxActivity");

        intent = new Intent();
        intent.setComponent(componet);
        intent.setAction(Intent.ACTION_VIEW);

        Bundle binParams = new Bundle();
        keys = initParams.keySet();
        // Copies each map entry into a Bundle as a string so the plugin reads them all from the
        // single "data" extra.
        for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
            String key = iterator.next();
            String value = initParams.get(key);
            binParams.putString(key, value);
        }

        intent.putExtra("data", binParams);

        IntentFilter filter = new IntentFilter();
        filter.addAction(this.actionName);
        this.resultReceiver = new PayResultReceiver(this);
        // Registering before startActivity means a result broadcast cannot arrive before a
        // receiver exists for it.
        this.activity.registerReceiver(this.resultReceiver, filter);
        this.activity.startActivity(intent);
    }
}
