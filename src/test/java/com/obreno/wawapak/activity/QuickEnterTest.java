package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.scene.WaWaSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;

/**
 * Quick enter with the stand-in server: on a first start the main menu registers, the hall shows the
 * newcomer's gift, then the day's award dialog (day 1), and shows its rooms; a second log-on the
 * same day shows neither.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class QuickEnterTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void firstStartRegistersAndOpensTheHall() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        // The hall returned here is the one later lookups use; the second log-on gets a new
        // HallActivity.
        HallActivity hall = AppDriver.await(HallActivity.class);
        // a new account from the server (ids from 100001), kept for the next start
        int id = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
        assertTrue(id >= 100001);
        // The first entry of getAccount(false) must hold the same id as text, which is what lets
        // the next start log on with this account.
        assertEquals(String.valueOf(id), MainMenuActivity.getAccount(false)[0]);
        // its first log-on: the newcomer's gift (what the new account holds), then the day's award, once
        AppDriver.waitFor("the gift window", () -> hall.findViewById(R.id.view_newer_gift).getVisibility() == View.VISIBLE);
        assertTrue(AppDriver.texts(hall).toString(), AppDriver.texts(hall).contains("10000娃豆"));
        AppDriver.waitFor("the award dialog", () -> AppDriver.dialogWith(R.id.award_close) != null);
        Dialog award = AppDriver.dialogWith(R.id.award_close);
        assertTrue(AppDriver.texts(award).toString(), AppDriver.texts(award).contains("您已连续登录1天，今天已领取200娃豆"));
        // The award lands after the dialog shows, so the count is polled rather than read once:
        // 10000 + 200 = 10200.
        AppDriver.waitFor("the day's award in the bean count", () -> WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) == 10200);
        // closed: the first-recharge offer counts as shown today (FirstRechargeManager) and no notice
        // is held, so the hall is in front
        award.findViewById(R.id.award_close).performClick();
        AppDriver.idle(3000);
        // Any dialog still showing must be the bean rain; a leftover offer or notice dialog would
        // fail this check.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.findViewById(R.id.beanrain_rain) == null)); // the bean rain may still fall
        assertEquals(10200, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));

        // a second log-on the same day: neither the gift nor the award
        hall.findViewById(R.id.btn_hall_return).performClick();
        // The hall's return button opens a dialog whose tv_back button leads back to the main
        // menu.
        AppDriver.dialogWith(R.id.tv_back).findViewById(R.id.tv_back).performClick();
        MainMenuActivity menu = AppDriver.await(MainMenuActivity.class);
        // The menu gets a pause before its log-on button is used; the log-on dialog's confirm then
        // logs on with the kept account.
        AppDriver.idle(1500);
        menu.findViewById(R.id.main_menu_logon).performClick();
        AppDriver.dialogWith(R.id.logon_btn_confirm).findViewById(R.id.logon_btn_confirm).performClick();
        HallActivity again = AppDriver.await(HallActivity.class);
        // There is nothing to wait for when the gift and award are meant to stay away, so a fixed
        // forty steps gives them the chance to appear before they are checked.
        for (int i = 0; i < 40; i++) AppDriver.step();
        assertTrue(again.findViewById(R.id.view_newer_gift).getVisibility() != View.VISIBLE);
        assertNull(AppDriver.dialogWith(R.id.award_close));
        assertEquals(10200, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));

        GridView happy = again.findViewById(R.id.grid_hall_room_happy);
        // Room data reaches the grid after the hall opens; item 0 is null until then.
        AppDriver.waitFor("rooms arrived", () -> happy.getAdapter().getItem(0) != null);
        // The happy tab is selected and given a moment before the first two room titles are read
        // from its grid.
        again.findViewById(R.id.happy_choice_bg).performClick();
        AppDriver.idle(500);
        System.out.println("Hall: " + AppDriver.texts(again));
        assertEquals("欢乐新手场", ((Node) happy.getAdapter().getItem(0)).getTitle());
        assertEquals("欢乐初级场", ((Node) happy.getAdapter().getItem(1)).getTitle());
    }
}
