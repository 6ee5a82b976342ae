package com.obreno.wawapak;

import com.obreno.wawapak.activity.MainMenuActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the program from its launcher activity until the main menu
 * shows, prints the activity and its visible texts, and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainMenuActivity menu = AppDriver.launch(MainMenuActivity.class);
        System.out.println("Activity in front: " + menu.getClass().getName());
        for (String text : AppDriver.texts(menu)) System.out.println("  " + text);
        File png = new File("target/start.png");
        AppDriver.screenshot(menu, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
