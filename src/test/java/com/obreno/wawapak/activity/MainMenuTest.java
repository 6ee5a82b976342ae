/*
 * Two launcher checks without a server. The main menu must show its five buttons. Quick enter with
 * nothing listening must end in the network-error dialog while the menu stays the current
 * activity. The second test polls on real time, sleeping between looper idles, because the timeout
 * runs on real time.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * No qualifiers here, so these screens use Robolectric's default configuration, unlike the other
 * activity tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void launcherOpensTheMainMenuWithItsButtons() throws Exception {
        MainMenuActivity menu = AppDriver.launch(MainMenuActivity.class);
        int[] buttons = {R.id.main_menu_bg_fast_enter, R.id.main_menu_logon, R.id.main_menu_duoku,
                R.id.main_menu_findpwd_exit, R.id.main_menu_help};
        // The resource name labels whichever button fails.
        for (int id : buttons) assertTrue(menu.getResources().getResourceName(id), menu.findViewById(id).isShown());
    }

    /** Quick enter runs at start; with nothing listening, the request times out (after 60 to 90 s) into the code's own dialog. */
    @Test
    public void quickEnterWithoutAServerEndsInTheNetworkErrorDialog() throws Exception {
        MainMenuActivity menu = AppDriver.launch(MainMenuActivity.class);
        menu.findViewById(R.id.main_menu_bg_fast_enter).performClick();
        String timeout = menu.getString(R.string.messagerequestcheck_tip);
        // The 150 s limit leaves room past the 90 s upper bound, and the loop stops as soon as the
        // timeout text shows.
        for (long end = System.currentTimeMillis() + 150000; System.currentTimeMillis() < end; Thread.sleep(500)) {
            AppDriver.idle(500);
            if (AppDriver.texts(menu).contains(timeout)) break;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(menu).contains(timeout));
        // The dialog appears over the menu, so the failure started no other activity.
        assertEquals(menu, com.obreno.wawapak.scene.WaWaSystem.getActivity());
    }
}
