/*
 * Walks a never-charged user from closing the quick charge through the first-recharge offer and
 * its retain dialog, then to the hall's first-recharge icon. That icon's offer is submitted and
 * must end unpaid. Each dialog is found by a text it shows. quickCharge, answered and FAILED are
 * shared with ChargeCentreTest.
 */
package com.obreno.wawapak.activity;

import static com.obreno.wawapak.activity.ChargeCentreTest.FAILED;
import static com.obreno.wawapak.activity.ChargeCentreTest.answered;
import static com.obreno.wawapak.activity.ChargeCentreTest.quickCharge;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user who never charged closes the quick charge: the first-recharge offer, then its retain
 * dialog; declined, the hall shows the first-recharge icon, whose offer ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FirstRechargeTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void firstRechargeOfferEndsUnpaid() throws Exception {
        quickCharge().findViewById(R.id.img_btnClose).performClick();
        offer("首充6元，得6000娃豆").findViewById(R.id.first_recharge_cancle).performClick();
        // This second cancel is on the retain dialog, found by its own text; declining it is what
        // makes the hall show the icon.
        offer("只差一步").findViewById(R.id.first_recharge_cancle).performClick();
        HallActivity hall = (HallActivity) WaWaSystem.getActivity();
        assertEquals(View.VISIBLE, hall.findViewById(R.id.btn_first_charge).getVisibility());
        hall.findViewById(R.id.btn_first_charge).performClick();
        // The same offer text appears again, so the icon reopens the first offer rather than the
        // retain dialog.
        offer("首充6元，得6000娃豆").findViewById(R.id.first_recharge_submit).performClick();
        answered(FAILED);
    }

    private static Dialog offer(String words) throws Exception {
        // Waits before taking the dialog, because the offer can appear some time after the click
        // rather than at once.
        AppDriver.waitFor("the offer " + words, () -> AppDriver.dialogWithText(words) != null);
        Dialog offer = AppDriver.dialogWithText(words);
        // The printed texts show in the test log what each offer said.
        System.out.println("First recharge: " + AppDriver.texts(offer));
        return offer;
    }
}
