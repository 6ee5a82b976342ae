/*
 * Checks the main menu's exit button end to end without letting System.exit stop the test JVM.
 * ExitWatch, installed as the security manager, records the exit status and throws. The test waits
 * for that status and then checks what the exit path left behind. The launcher's notification is
 * asserted present first, so its absence afterwards shows that the exit took it down.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.scene.WaWaSystem;
import java.security.Permission;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Exit from the main menu. The plain flavour has no confirmation: GameHelp.exitFromGame puts the
 * screen brightness back, takes down the launcher's notification, stops the connection, finishes
 * every activity (ExitApplication) and ends the process with System.exit(0) 200 ms later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ExitTest {

    @Test
    public void exitFinishesEveryScreenAndEndsTheProcess() throws Exception {
        AppDriver.noAutoLogon();
        MainMenuActivity menu = AppDriver.launch(MainMenuActivity.class);
        NotificationManager notifications = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("the launcher's notification", shadowOf(notifications).getNotification(LaunchActivity.NOTIFICATION_ID));

        ExitWatch exit = new ExitWatch();
        try {
            System.setSecurityManager(exit); // Java 17 still allows this; later JVMs need -Djava.security.manager=allow
        } catch (UnsupportedOperationException e) {
            // Where the JVM refuses a security manager, the test is skipped rather than failed,
            // because a real System.exit would end the whole run.
            Assume.assumeNoException("System.exit would end the test JVM", e);
        }
        try {
            menu.findViewById(R.id.main_menu_findpwd_exit).performClick();
            AppDriver.waitFor("System.exit", () -> exit.status != null);
        } finally {
            // Removed in finally, so a waitFor timeout does not leave the manager installed for
            // later tests.
            System.setSecurityManager(null);
        }
        assertEquals(0, (int) exit.status);
        assertTrue(menu.isFinishing());
        assertNull(shadowOf(notifications).getNotification(LaunchActivity.NOTIFICATION_ID));
        assertNull(WaWaSystem.getCommunication());
        assertEquals(WaWaSystem.systemBrightness,
                Settings.System.getInt(menu.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    /** Stands for the end of the process: notes System.exit's status and ends only the thread that called it. */
    private static final class ExitWatch extends SecurityManager {
        /**
         * volatile because checkExit runs on whichever thread calls exit, while the test thread
         * polls this field.
         */
        volatile Integer status;

        /**
         * Every other permission is allowed, so installing this manager changes nothing but exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // A handler set on the calling thread takes precedence over the default one. The
            // thrown SecurityException therefore ends that thread quietly instead of reaching the
            // app's crash handler.
            Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { });
            throw new SecurityException("System.exit(" + status + ")");
        }
    }
}
