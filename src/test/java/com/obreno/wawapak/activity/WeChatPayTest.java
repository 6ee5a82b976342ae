/*
 * Installs a package under the WeChat package name so the charge centre takes the WeChat way for
 * item 3. It then follows the order through WxPayActivity to the failure dialog and back to the
 * charge centre. The server replies to the failure report while the pay screen is closing. For
 * that reason the answer is checked only once ChargeCenterActivity is in front again.
 */
package com.obreno.wawapak.activity;

import static com.obreno.wawapak.activity.ChargeCentreTest.FAILED;
import static com.obreno.wawapak.activity.ChargeCentreTest.answered;
import static com.obreno.wawapak.activity.ChargeCentreTest.centre;
import static com.obreno.wawapak.activity.ChargeCentreTest.otherPay;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import com.alipay.android.app.sdk.R;
import com.mellario.pay.wechat.WxPayActivity;
import com.obreno.wawapak.AppDriver;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * WeChat pay with WeChat installed: the server's order opens the pay screen, which goes on without
 * its native libraries; the order fails as with an unreachable order server, and the server's answer
 * to the failure report shows in the charge centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WeChatPayTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void weChatOrderFails() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionName = "6.0";
        // The package is installed before the charge centre opens, so the app check made when item
        // 3 is chosen sees it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        otherPay(centre().findViewById(R.id.gv_charge_center_money), 3);
        // The pay screen must come up before the wait for its dialog; that dialog is then found by
        // its text, not by an id.
        AppDriver.await(WxPayActivity.class);
        AppDriver.waitFor("the order failure", () -> AppDriver.dialogWithText("获取订单信息失败") != null);
        ((AlertDialog) AppDriver.dialogWithText("获取订单信息失败")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the server answers the failure report while the pay screen closes: shown once the centre is in front
        for (int i = 0; i < 10; i++) AppDriver.step();
        // back() returns to the charge centre, where answered reads the reply to the failure
        // report.
        AppDriver.back(ChargeCenterActivity.class);
        answered(FAILED);
    }
}
