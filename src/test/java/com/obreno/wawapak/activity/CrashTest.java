/*
 * Drives one uncaught exception through the app's crash path under Robolectric. A worker thread
 * throws, and the default handler installed at launch marks the process killed and queues a
 * CrashActivity intent carrying the stack text. The test then opens that screen as a fresh process
 * would and uses its two buttons in order. The dial button's confirmation is first declined and
 * then accepted, which starts a dial intent. The restart button finishes the crash screen and
 * brings the main menu back.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.CrashHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/**
 * An exception nobody catches: MyApplication made CrashHandler the default handler, which asks for
 * the crash screen with the stack and ends the process (Robolectric's Process.killProcess only
 * notes the pid). The crash screen then runs in a new process: its buttons dial the service
 * number and start the main menu again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CrashTest {

    @Test
    public void anUncaughtExceptionOpensTheCrashScreen() throws Exception {
        AppDriver.noAutoLogon();
        AppDriver.launch(MainMenuActivity.class);
        // Launch alone installs the handler, and everything below depends on that precondition.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("a fault for the crash screen");
        }, "worker");
        worker.start();
        // The uncaught handler runs on the worker thread before it ends, so after join the kill
        // and the started intent are already recorded.
        worker.join();
        assertTrue("process ended", ShadowProcess.wasKilled(Process.myPid()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("crash").startsWith("java.lang.IllegalStateException: a fault for the crash screen"));
        // With both flags, the crash screen starts a task of its own and clears the old task's
        // activities.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        // the new process holds none of the old one's screens
        WaWaSystem.setActivity(null);
        // ShadowProcess only noted the kill, so the crash screen is started in the same JVM that
        // ran the old screens.
        CrashActivity crash = AppDriver.follow(CrashActivity.class);
        assertTrue(crash.findViewById(R.id.crash_tel).isShown());
        assertTrue(crash.findViewById(R.id.crash_restart).isShown());

        crash.findViewById(R.id.crash_tel).performClick();
        Dialog sure = AppDriver.dialogWith(R.id.ibtnYes);
        assertNotNull(sure);
        assertEquals(crash.getString(R.string.crashactivity_tip_aresure), ((TextView) sure.findViewById(R.id.textView)).getText().toString());
        sure.findViewById(R.id.btnClose).performClick(); // not now
        assertFalse(sure.isShowing());
        // A null result means nothing was queued after the crash intent was taken, so declining
        // dials nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        crash.findViewById(R.id.crash_tel).performClick();
        AppDriver.dialogWith(R.id.ibtnYes).findViewById(R.id.ibtnYes).performClick();
        // getNextStartedActivity also takes the dial intent off the queue, so the restart's intent
        // is the next one for follow to pick up.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(crash.getString(R.string.service_phone_number), dial.getDataString());

        crash.findViewById(R.id.crash_restart).performClick();
        // Restart finishes the crash screen itself instead of leaving it under the new menu.
        assertTrue(crash.isFinishing());
        MainMenuActivity menu = AppDriver.follow(MainMenuActivity.class);
        assertTrue(menu.findViewById(R.id.main_menu_bg_fast_enter).isShown());
    }
}
