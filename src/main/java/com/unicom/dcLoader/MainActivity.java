/*
 * Demo pay screen whose order number comes from the clock; PayResultListener reports each result
 * as a toast.
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 支付演示页: PayButtonListener starts a pay with an order number made from the time
 * (dateFormat) and shows the result through PayResultListener.
 */
public class MainActivity extends Activity {

    /**
     * Gives a 14-digit string to the second, so two formats within one second are equal.
     */
    final DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 支付结果回调: shows the result text.
     */
    class PayResultListener implements Utils.UnipayPayResultListener {

        @Override
        public void PayResult(String orderId, int orderType, int code, String msg) {
            // orderType and code are not shown.
            Toast.makeText(MainActivity.this, orderId + " " + msg, Toast.LENGTH_SHORT).show();
        }
    }
}
