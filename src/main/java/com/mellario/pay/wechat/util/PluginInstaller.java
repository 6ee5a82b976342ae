/*
 * Builds a card order from a query-style parameter string and sends it encrypted on a background
 * thread. A cached last response short-circuits the request: when it is set, the listener gets it
 * immediately and nothing is sent. clear() drops both the cache and the stored listener. Otherwise
 * the listener is kept in callback and the parameters are parsed into a map, where a numeric price
 * is required. The order is then built from the PhoneInfo JSON before OrderRequestTask is started
 * with this instance.
 */
package com.mellario.pay.wechat.util;

import android.content.Context;

import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.third.CardOrder;
import com.mellario.payment.android.util.DataProcess;

import java.util.HashMap;
import java.util.Map;

public final class PluginInstaller {
    ResponseListener callback = null;
    ResponseInfo lastResponse = null;

    static {
        // Load failures are swallowed, so the class still initializes when either library is
        // absent.
        try {
            System.loadLibrary("mylib");
            System.loadLibrary("local");
        } catch (Exception | UnsatisfiedLinkError e) {
        }
    }

    public final void clear() {
        this.callback = null;
        this.lastResponse = null;
    }

    public final void requestOrder(final Context context, final String params, final ResponseListener listener) {
        if (lastResponse != null) {
            if (listener != null) {
                listener.onResponse(lastResponse);
            }
        } else {
            this.callback = listener;
            Map<String, String> cpOrderInfo = null;
            // Null or empty params leave the map null; the price lookup below then throws and the
            // listener receives null.
            if(params==null || params.length() == 0){
                cpOrderInfo = null;
            } else {
                cpOrderInfo = new HashMap<String, String>();
                String string = params;
                int start = 0;
                int end = 0;
                // Splits on '&' into key=value pairs, e.g. "price=6&item=a&item=b&x=null" gives
                // price→"6", item→"a,b", x→"". Pieces without '=' are skipped, keys are trimmed
                // and values are not.
                do {                    
                    end = string.indexOf("&", start);
                    if(-1==end){
                        end = string.length();
                    }
                    String subStr = string.substring(start, end);
                    start = end+1;
                    int eqIndex = subStr.indexOf("=");
                    if(-1!=eqIndex){
                        String key = subStr.substring(0, eqIndex).trim();
                        String value = subStr.substring(eqIndex+1);
                        String old = cpOrderInfo.get(key);
                        if(null==old){
                            cpOrderInfo.put(key, "null".equals(value)?"":value);
                        } else {
                            cpOrderInfo.put(key, old+","+value);
                        }
                    }
                } while (end<string.length());
            }
            
            double price;
            // A missing or non-numeric price aborts with a null response before any order is built
            // or sent.
            try {
                String tmpPrice = cpOrderInfo.get("price");
                price = Double.parseDouble(tmpPrice);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onResponse(null);
                }
                return;
            }
            String json = null;
            // Serializes PhoneInfo to JSON and reads it back as a CardOrder, which the fixed
            // fields below then complete.
            String commd = JsonUtil.toJson(PhoneInfo.getInstance(context));
            CardOrder cardOrder = JsonUtil.fromJson(commd, CardOrder.class);
            cardOrder.setCardAmount(price);
            cardOrder.setCardIndex(89);
            cardOrder.setParentCardIndex(89);
            cardOrder.setPaymentExt1("wxpay_plugin");
            cardOrder.setPayMethod("3rd");
            cardOrder.setCpOrderInfoMap(cpOrderInfo);
            json = JsonUtil.toJson(cardOrder);
            String postString = DataProcess.encryptString(json);
            // The request runs off the calling thread; OrderRequestTask receives this installer
            // together with the encrypted body.
            Thread thread = new Thread(new OrderRequestTask(this, context, postString));
            thread.start();
        }
    }
}
