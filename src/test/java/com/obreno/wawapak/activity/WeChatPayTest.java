package com.obreno.wawapak.activity;

import static com.obreno.wawapak.activity.ChargeCentreTest.answered;
import static com.obreno.wawapak.activity.ChargeCentreTest.centre;
import static com.obreno.wawapak.activity.ChargeCentreTest.otherPay;
import static org.robolectric.Shadows.shadowOf;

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
 * its native libraries; the order fails as with an unreachable order server.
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
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        otherPay(centre().findViewById(R.id.gv_charge_center_money), 3);
        AppDriver.await(WxPayActivity.class);
        answered("获取订单信息失败");
    }
}
