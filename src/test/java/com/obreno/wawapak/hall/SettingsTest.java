/*
 * Opens the settings dialog from the hall's menu, checks its first-start values and changes every
 * control. It then checks the change three ways: in GameHelp's static fields, in the SETTING
 * shared preferences, and in a second opening of the dialog. Between the two openings it calls
 * GameHelp.vibrator() with shaking on and checks that the system vibrator starts. openSettings and
 * press are the shared helpers: the first reaches the dialog through the menu, and the second
 * sends one full key press to a view.
 */
package com.obreno.wawapak.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.Rule;
import org.junit.rules.ExternalResource;

/** Settings from the hall's menu: the controls change the program's settings, which are kept and used. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SettingsTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void controlsChangeAndKeepTheSettings() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        Dialog settings = openSettings(hall);
        SeekBar sound = settings.findViewById(R.id.setting_progress_sound);
        SeekBar music = settings.findViewById(R.id.setting_progress_music);
        CompoundButton silence = settings.findViewById(R.id.setting_toggle_silence);
        CompoundButton shake = settings.findViewById(R.id.setting_toggle_shake);
        CompoundButton anim = settings.findViewById(R.id.setting_toggle_anim);
        // the hk flavour's first-start values (GameHelp.loadSetting)
        assertEquals(80, sound.getProgress());
        assertEquals(30, music.getProgress());
        assertFalse(silence.isChecked());
        assertFalse(shake.isChecked());
        assertTrue(anim.isChecked());

        // Four left presses take the sound from 80 to 60, and one right press takes the music from
        // 30 to 35. These are the values asserted below.
        for (int i = 0; i < 4; i++) press(sound, KeyEvent.KEYCODE_DPAD_LEFT); // 5 a step
        press(music, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each toggle is clicked once, which turns silence and shake on and animation off.
        silence.performClick();
        shake.performClick();
        anim.performClick();
        settings.findViewById(R.id.setting_button_close).performClick();
        assertFalse(settings.isShowing());

        assertEquals(60, GameHelp.soundVolume);
        assertEquals(35, GameHelp.musicVolume);
        // The silence toggle is now checked, yet soundandmusic is false. The field, and the stored
        // SOUNDANDMUSIC value, hold the inverse of the toggle's state.
        assertFalse(GameHelp.soundandmusic);
        assertTrue(GameHelp.shock);
        assertFalse(GameHelp.animation);
        SharedPreferences kept = hall.getSharedPreferences(GameHelp.SETTING, Context.MODE_PRIVATE);
        // Each default passed to getInt or getBoolean is outside or opposite to the expected
        // value. A key that was never written therefore fails the assertion instead of passing
        // through its default.
        assertEquals(60, kept.getInt(GameHelp.SOUNDVOLUME, -1));
        assertEquals(35, kept.getInt(GameHelp.MUSICVOLUME, -1));
        assertFalse(kept.getBoolean(GameHelp.SOUNDANDMUSIC, true));
        assertTrue(kept.getBoolean(GameHelp.SHOCK, false));
        assertFalse(kept.getBoolean(GameHelp.ANIMATION, true));

        // shake on: the table's reminders vibrate
        GameHelp.vibrator();
        // The shadow vibrator only records the call, so isVibrating shows that GameHelp.vibrator()
        // started a vibration after shake was turned on.
        assertTrue(shadowOf((Vibrator) hall.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        AppDriver.idle(1000);
        // A second opening must show the changed values, not the first-start ones, so the dialog
        // is shown to build its controls from the settings kept after the close.
        Dialog again = openSettings(hall);
        assertEquals(60, ((SeekBar) again.findViewById(R.id.setting_progress_sound)).getProgress());
        assertEquals(35, ((SeekBar) again.findViewById(R.id.setting_progress_music)).getProgress());
        assertTrue(((CompoundButton) again.findViewById(R.id.setting_toggle_silence)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.setting_toggle_shake)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.setting_toggle_anim)).isChecked());
        System.out.println("Settings: " + AppDriver.texts(again));
    }

    /** The hall's menu button, then its settings item. */
    private static Dialog openSettings(HallActivity hall) {
        hall.findViewById(R.id.btn_hall_menu).performClick();
        AppDriver.idle(600);
        View item = hall.findViewById(R.id.btn_hall_menu_d);
        // The assert makes a menu that did not open fail here, at the menu item, rather than later
        // at the dialog lookup.
        assertTrue(item.isShown());
        item.performClick();
        AppDriver.idle(600);
        // The settings dialog is found by a view that only it holds, the sound slider.
        Dialog dialog = AppDriver.dialogWith(R.id.setting_progress_sound);
        assertNotNull("settings dialog", dialog);
        return dialog;
    }

    private static void press(View view, int key) {
        // A down and an up event together make one full key press. The SeekBar moves its progress
        // one step for each DPAD left or right press.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }
}
