package com.obreno.wawapak.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;

/**
 * The hall's free-bean allowance: a user with fewer beans than the cheapest room needs gets the
 * allowance dialog, claims the free beans, waits the server's time till the next one (a claim
 * before it is refused), and buying the offered package stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AllowanceTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void aShortUserClaimsTheAllowance() throws Exception {
        // What a table records when a hand starts (MessageReceiver, "poType"): the entry limit of
        // the cheapest room of the play type. Losing below the stand-in's 1000 is left to chance at
        // its tables, so this stands for an earlier table whose cheapest room needs 20000 beans, for
        // the first account the stand-in server hands out (100001); its 10000 beans fall short.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WaWaPreferences100001", Context.MODE_PRIVATE);
        // commit() writes the value synchronously, so it is on disk before the app starts.
        prefs.edit().putInt("poType", 20000).commit();
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        // The preference file above is named for this account; any other id would leave poType
        // unread.
        assertEquals(100001, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));

        // the beans arrive, fall short: the allowance button and its dialog with the server's offer
        AppDriver.waitFor("the allowance dialog", () -> AppDriver.dialogWith(R.id.givebean_lingqu) != null);
        Dialog give = AppDriver.dialogWith(R.id.givebean_lingqu);
        // Gives the dialog time to fill in the server's offer before its texts are read.
        AppDriver.idle(500);
        List<String> texts = AppDriver.texts(give);
        System.out.println("Allowance: " + texts);
        // The free 1000 beans, the package's 6000 beans and its price of 6 yuan.
        assertTrue(texts.toString(), texts.containsAll(List.of("免费1000娃豆", "6000娃豆", "6元")));
        assertEquals(View.VISIBLE, hall.findViewById(R.id.rl_hall_get_allowance).getVisibility());
        assertEquals(View.VISIBLE, give.findViewById(R.id.givebean_lingqu).getVisibility()); // no time left to wait

        // 10000 starting beans plus the day's 200. Waiting for that total first keeps the award
        // from mixing into the claim's total.
        AppDriver.waitFor("the day's award after the newcomer's gift", () -> WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) == 10200);
        give.findViewById(R.id.givebean_lingqu).performClick(); // 领取
        // 10200 plus the free 1000.
        AppDriver.waitFor("the allowance in the bean count", () -> WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) == 11200);
        // Claiming closes the dialog.
        assertNull(AppDriver.dialogWith(R.id.givebean_lingqu));
        // the server's wait till the next one: the hall's button counts it down
        TextView countdown = hall.findViewById(R.id.tv_hall_get_allowance_time);
        // A wait under a minute is shown as 00:5x.
        AppDriver.waitFor("the countdown", () -> countdown.isShown() && countdown.getText().toString().startsWith("00:5"));

        // still short: the button again; this time the user buys the offered package
        AppDriver.idle(1000);
        hall.findViewById(R.id.rl_hall_get_allowance).performClick();
        AppDriver.waitFor("the allowance dialog again", () -> AppDriver.dialogWith(R.id.buy_img) != null);
        AppDriver.dialogWith(R.id.buy_img).findViewById(R.id.buy_img).performClick();
        AppDriver.waitFor("the answer", () -> AppDriver.dialogWithText("充值失败") != null);
        // The failure dialog says the payment was not made.
        assertNotNull(AppDriver.dialogWithText("未付款"));
        // The failed purchase adds no beans.
        assertEquals(11200, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));

        // a claim before the wait is over (the dialog's button before its countdown starts): refused
        hall.findViewById(R.id.rl_hall_get_allowance).performClick();
        AppDriver.waitFor("the allowance dialog once more", () -> AppDriver.dialogWith(R.id.givebean_lingqu) != null);
        View claim = AppDriver.dialogWith(R.id.givebean_lingqu).findViewById(R.id.givebean_lingqu);
        AppDriver.waitFor("its claim button", claim::isShown);
        claim.performClick();
        // The refused claim's answer is read from the tTime preference, the seconds still to wait.
        AppDriver.waitFor("the seconds still to wait", () -> prefs.getInt("tTime", 0) < 60);
        AppDriver.idle(1000);
        // The refused claim leaves the count where it was.
        assertEquals(11200, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));
    }
}
