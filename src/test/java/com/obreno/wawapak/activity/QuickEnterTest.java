package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.junit.Rule;
import org.junit.rules.ExternalResource;

/**
 * Quick enter with the stand-in server: on a first start the main menu registers, the hall shows the
 * newcomer's gift, gives the day's award and shows its rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class QuickEnterTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void firstStartRegistersAndOpensTheHall() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        // a new account from the server (ids from 100001), kept for the next start
        int id = WaWaSystem.sysUser.getIntValue(0);
        assertTrue(id >= 100001);
        assertEquals(String.valueOf(id), MainMenuActivity.getAccount(false)[0]);
        // its first log-on: the newcomer's gift (what the new account holds), then the day's award, once
        AppDriver.waitFor("the gift window", () -> hall.findViewById(R.id.view_newer_gift).getVisibility() == View.VISIBLE);
        assertTrue(AppDriver.texts(hall).toString(), AppDriver.texts(hall).contains("10000娃豆"));
        AppDriver.waitFor("the day's award in the bean count", () -> WaWaSystem.sysUser.getIntValue(58) == 10200);
        AppDriver.idle(3000);
        System.out.println("After the gift: " + AppDriver.windowTexts());
        assertEquals(10200, WaWaSystem.sysUser.getIntValue(58));

        GridView happy = hall.findViewById(R.id.grid_hall_room_happy);
        AppDriver.waitFor("rooms arrived", () -> happy.getAdapter().getItem(0) != null);
        hall.findViewById(R.id.happy_choice_bg).performClick();
        AppDriver.idle(500);
        System.out.println("Hall: " + AppDriver.texts(hall));
        assertEquals("欢乐新手场", ((Node) happy.getAdapter().getItem(0)).getTitle());
        assertEquals("欢乐初级场", ((Node) happy.getAdapter().getItem(1)).getTitle());
    }
}
