package com.obreno.wawapak.activity;

import static com.obreno.wawapak.activity.ChargeCentreTest.FAILED;
import static com.obreno.wawapak.activity.ChargeCentreTest.answered;
import static com.obreno.wawapak.activity.ChargeCentreTest.centre;
import static com.obreno.wawapak.activity.ChargeCentreTest.otherPay;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.widget.GridView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An SDK way's order (0x640112): MM with a China Mobile card. Its stand-in fails to start; asked
 * again, the server's order reaches it, it fails the purchase and the report is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SdkOrderTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void mmOrderEndsUnpaid() throws Exception {
        // The SIM operator is set before the charge centre opens, so the way taken for item 2 is
        // chosen with it in place.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46000");
        GridView grid = centre().findViewById(R.id.gv_charge_center_money);
        otherPay(grid, 2);
        answered("初始化结果：计费服务不可用");
        // The same grid item is tapped again. The first answer was the start failure and not the
        // order's, so a second attempt is needed to reach the order.
        otherPay(grid, 2);
        answered(FAILED);
    }
}
