/*
 * Runs the whole program against StandInServer on an 800 by 480 landscape screen. It launches to
 * the main menu, prints its texts and saves a screenshot, then waits for the automatic log-on to
 * open the hall and for room data to arrive before taking a second screenshot. The server is
 * started here, not by the rule, and is stopped in finally, so it also stops when a wait fails.
 * NATIVE graphics mode is what lets screenshot draw real pixels.
 */
package com.obreno.wawapak;

import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/**
 * The start command (see README): starts the stand-in server, runs the program from its launcher
 * activity until the main menu shows, prints the activity and its visible texts and saves a
 * screenshot to target/start.png; then follows the logon into the hall (target/hall.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainMenuActivity menu = AppDriver.launch(MainMenuActivity.class);
            show(menu, new File("target/start.png"));
            HallActivity hall = AppDriver.await(HallActivity.class);
            // The hall shows rooms only after their data has arrived, so the wait is on the first
            // room's data.
            AppDriver.waitFor("rooms", () -> WaWaSystem.allRoomDatas != null && WaWaSystem.allRoomDatas.get(0) != null);
            // Gives the hall half a second of looper time to draw that data before the screenshot.
            AppDriver.idle(500);
            show(hall, new File("target/hall.png"));
        } finally {
            server.stop();
        }
    }

    private static void show(android.app.Activity activity, File png) throws Exception {
        // Prints the class, then each visible text indented, in the order AppDriver.texts collects
        // them.
        System.out.println("Activity in front: " + activity.getClass().getName());
        for (String text : AppDriver.texts(activity)) System.out.println("  " + text);
        AppDriver.screenshot(activity, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
