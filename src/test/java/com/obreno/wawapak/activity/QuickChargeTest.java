/*
 * Drives the hall's quick-charge dialog through helpers shared with ChargeCentreTest:
 * quickCharge() opens it, a click on its buy button sends the order, and answered(FAILED) checks
 * the reply that comes back.
 */
package com.obreno.wawapak.activity;

import static com.obreno.wawapak.activity.ChargeCentreTest.FAILED;
import static com.obreno.wawapak.activity.ChargeCentreTest.answered;
import static com.obreno.wawapak.activity.ChargeCentreTest.quickCharge;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hall's 充值 button: the quick-charge dialog shows the server's package; buying it is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class QuickChargeTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void quickChargeEndsUnpaid() throws Exception {
        quickCharge().findViewById(R.id.btn_buy).performClick();
        answered(FAILED);
    }
}
