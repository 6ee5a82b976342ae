package com.obreno.wawapak.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;

/**
 * The daily log-on award: a returning user's first log-on of the day asks for it (reason 59) and
 * gets the day's beans and the award dialog; the hall menu's "daily award" shows the server's five days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DailyAwardTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void logOnCollectsTheDayAndTheMenuShowsTheFiveDays() throws Exception {
        // a returning user: the account saved on an earlier start (a new account's first log-on
        // gets the newcomer's welcome instead)
        Properties saved = new Properties();
        // An account entry in account.cfg, read at start, makes the app log on as an existing
        // user.
        saved.setProperty("account", "123456,secret7");
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("account.cfg", Context.MODE_PRIVATE)) {
            // The file is closed before launch, so the whole account is there when the app reads
            // it.
            saved.store(out, null);
        }
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        // 10000 to start with, 200 for the first day
        AppDriver.waitFor("the day's award in the bean count", () -> WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) == 10200);
        // The first day of the streak.
        assertEquals(1, WaWaSystem.LogonDayCount);
        AppDriver.waitFor("the award dialog", () -> AppDriver.dialogWith(R.id.award_close) != null);
        // closed with the back key: an announcement held back while it showed now shows at once
        AppDriver.dialogWith(R.id.award_close).onBackPressed();
        AppDriver.idle(300);
        // The announcement is shown directly, the way a server message would show it.
        AwardDialog.DialogManager.getInstance().showControlDialog("今晚八点维护", "公告", null);
        AppDriver.idle(300);
        Dialog announcement = AppDriver.dialogWithText("今晚八点维护");
        assertNotNull("the announcement", announcement);
        // Dismissed so it does not cover the hall's menu.
        announcement.dismiss();

        // The menu opens first so its daily-award button can be reached.
        hall.findViewById(R.id.btn_hall_menu).performClick();
        hall.findViewById(R.id.btn_hall_menu_c).performClick(); // 每日签到奖励
        AppDriver.idle(500);
        Dialog award = AppDriver.dialogWith(R.id.award_close);
        assertNotNull("the award dialog", award);
        List<String> texts = AppDriver.texts(award);
        System.out.println("Award: " + texts);
        // The five days pay 200 to 1000 in steps of 200.
        assertTrue(texts.toString(), texts.containsAll(List.of("200娃豆", "400娃豆", "600娃豆", "800娃豆", "1000娃豆")));
        assertTrue(texts.toString(), texts.contains("您已连续登录1天，今天已领取200娃豆"));
        // Day 1 is marked as taken and day 2 as next.
        assertEquals(View.VISIBLE, award.findViewById(R.id.award_has_got_txt_1).getVisibility()); // day 1 taken
        assertEquals(View.VISIBLE, award.findViewById(R.id.award_tomorrow_get_2).getVisibility()); // day 2 next

        award.findViewById(R.id.award_close).performClick();
        AppDriver.idle(500);
        assertNull(AppDriver.dialogWith(R.id.award_close));
        // Opening the award from the menu pays nothing more.
        assertEquals(10200, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));
    }
}
