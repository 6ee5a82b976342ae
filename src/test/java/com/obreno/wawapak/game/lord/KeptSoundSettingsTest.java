/*
 * Writes the sound-off setting into the shared preferences before anything starts, then opens the
 * single-player table and checks that its background music plays at zero volume. The media player
 * shadows are set up first. That way every player the app creates is captured and can be found by
 * its source resource.
 */
package com.obreno.wawapak.game.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Sound settings kept from an earlier run (SettingDialog) hold for the table's music on the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeptSoundSettingsTest {

    @Test
    public void keptSilenceMutesTheTablesMusic() throws Exception {
        // A copy-on-write list lets the create listener add players while the test streams over
        // the list, whichever thread a player is made on.
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        // Every source reports a 60-second length, so the shadow players can prepare and play
        // instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // commit() writes the setting before the menu launches, so the table reads the kept value
        // on its first start.
        RuntimeEnvironment.getApplication().getSharedPreferences(GameHelp.SETTING, Context.MODE_PRIVATE).edit()
                .putBoolean(GameHelp.SOUNDANDMUSIC, false).commit();
        // No automatic log-on for this run; the table is reached through the single-player button
        // instead.
        AppDriver.noAutoLogon();

        MainMenuActivity menu = AppDriver.launch(MainMenuActivity.class);
        menu.findViewById(R.id.main_menu_duoku).performClick(); // 单机游戏
        MainActivity table = AppDriver.follow(MainActivity.class);
        AppDriver.surfaceReady(table);
        AppDriver.waitFor("dealt", () -> GameManager.getInstance().getGameContext().getGameStatus().ordinal()
                > GameStatus.SEND_POKER.ordinal());
        // orElseThrow fails the test when no player was made for the table's music.
        MediaPlayer music = players.stream().filter(p -> shadowOf(p).getSourceResId() == R.raw.playing_game_bg)
                .findFirst().orElseThrow();
        assertTrue(music.isPlaying());
        // Silence is kept as zero volume on both channels while the music still plays, so
        // isPlaying alone would not reveal the setting.
        assertEquals(0f, shadowOf(music).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(music).getRightVolume(), 0f);
    }
}
