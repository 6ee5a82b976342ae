/*
 * Turns a click on its view into a single-mode payment request through the Utils singleton and
 * sends the outcome to a new PayResultListener of the activity.
 */
package com.unicom.dcLoader;

import android.view.View;

import java.util.Date;

class PayButtonListener implements View.OnClickListener {

    /**
     * 指定Activity
     */
    final MainActivity activity;

    PayButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The order number is the current time as formatted by the activity's dateFormat, followed
        // by ten zeros; pay does nothing until init has succeeded.
        Utils.getInstances().pay(activity,
                "130201102727", // 应用ID
                "90234616120120921431100001", // 应用key
                "金币40", // 计费点名称
                "10", // 计费金额
                activity.dateFormat.format(new Date()) + "0000000000", // 订单号
                "uid", Utils.VacMode.single,
                activity.new PayResultListener());

    }

}
