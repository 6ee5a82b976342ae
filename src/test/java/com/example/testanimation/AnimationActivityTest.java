/*
 * Opens the main menu without logon, then starts AnimationActivity from the application with a
 * new-task intent and follows it through three stages: chests falling in the drawn window, the
 * bean text replacing the scene, and the screen finishing. Falling is measured by drawing the
 * whole window and finding the lowest row that holds a chest's colour.
 */
package com.example.testanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.example.testanimation.view.SfView;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The test-animation screen: nothing in the program opens it, so once the program is up the test
 * starts it as the system would. Twenty chests fall among blinking lights; then the bean picture
 * with the user's bean count shows, and the screen closes itself 2.5 s later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationActivityTest {

    @Test
    public void chestsFallThenTheBeansShowAndTheScreenCloses() throws Exception {
        AppDriver.noAutoLogon();
        AppDriver.launch(MainMenuActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        // A start from the application context needs FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(new Intent(app, AnimationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AnimationActivity screen = AppDriver.follow(AnimationActivity.class);
        View window = screen.getWindow().getDecorView();
        assertNotNull(AppDriver.find(window, SfView.class));

        // The pixel at (15, 15) of the chest picture gives the colour that marks a chest on
        // screen.
        int chest = BitmapFactory.decodeResource(screen.getResources(), R.drawable.treasure_anim_bean).getPixel(15, 15);
        // Each sample comes after four more steps.
        for (int i = 0; i < 4; i++) AppDriver.step();
        int early = lowestRow(window, chest);
        for (int i = 0; i < 4; i++) AppDriver.step();
        int later = lowestRow(window, chest);
        AppDriver.screenshot(screen, new File("target/animation.png"));
        System.out.println("Chests reach row " + early + ", then row " + later);
        assertTrue("a chest shows", early >= 0);
        // A larger row index lies lower, so a growing row means the chests fell.
        assertTrue("the chests fall", later > early);

        AppDriver.waitFor("the bean picture", () -> screen.findViewById(R.id.gold_final_txt_wadou) != null);
        assertNull("the scene is gone", AppDriver.find(window, SfView.class));
        TextView beans = screen.findViewById(R.id.gold_final_txt_wadou);
        // The text must be "0" followed by the bean unit string.
        assertEquals("0" + screen.getString(R.string.bean), beans.getText().toString());
        // After 2.5 s idle the screen must be finishing.
        AppDriver.idle(2500);
        assertTrue(screen.isFinishing());
    }

    /** The lowest row of the window's picture holding a chest's colour, or -1. */
    private static int lowestRow(View window, int colour) {
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(frame));
        // The scan runs from the bottom and returns the first exact match, so it finds the lowest
        // row; with no match it returns -1.
        for (int y = frame.getHeight() - 1; y >= 0; y--) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, y) == colour) return y;
            }
        }
        return -1;
    }
}
