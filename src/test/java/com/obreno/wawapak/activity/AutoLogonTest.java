/*
 * Writes account.cfg to app storage as the main menu would have saved it, then launches the
 * program. No user input is given, so reaching the hall shows the log-on ran by itself. The test
 * then checks that the logged-on user has the saved id and password. The server rule runs the
 * server during the test.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import java.io.OutputStream;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;

/** A returning user: the main menu logs on by itself with the account saved on an earlier start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AutoLogonTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void savedAccountLogsOnAtStart() throws Exception {
        // what the main menu saved on an earlier start (MainMenuActivity.saveAccount)
        Properties saved = new Properties();
        // The id and password are joined by a comma; the assertions below expect 123456 and
        // secret7 to be read back from this value.
        saved.setProperty("account", "123456,secret7");
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("account.cfg", Context.MODE_PRIVATE)) {
            saved.store(out, null);
        }
        AppDriver.launch(MainMenuActivity.class);
        AppDriver.await(HallActivity.class);
        // The id is compared as an int, so it must have been parsed out of the saved text.
        assertEquals(123456, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
        assertEquals("secret7", WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj));
    }
}
