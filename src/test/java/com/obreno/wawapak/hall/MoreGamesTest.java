package com.obreno.wawapak.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.moregame.MoreGameActivity;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import standin.server.StandInServer;
import org.junit.Rule;
import org.junit.rules.ExternalResource;

/** More games: the server's list in the hall's dialog; a download comes from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MoreGamesTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void theListShowsAndADownloadStaysOnThisMachine() throws Exception {
        Dialog games = games();
        List<String> texts = AppDriver.texts(games);
        System.out.println("More games: " + texts);
        assertTrue(texts.toString(), texts.contains("替身小游戏"));
        String url = MoreGameActivity.appList.get(0).getGameUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + StandInServer.DEFAULT_HTTP_PORT + "/moregame/"));

        // download: on a mobile network the user confirms first; the file comes from the stand-in
        // server, is no installable app, so it is thrown away and the user is asked what to do
        games.findViewById(R.id.more_imageView_load).performClick();
        AppDriver.idle(500);
        // Confirms the mobile-network question.
        AppDriver.dialogWithText("非WIFI").findViewById(R.id.ibtnYes).performClick();
        AppDriver.waitFor("the download's end", () -> AppDriver.dialogWithText("下载失败") != null);
        // The byte count is read from file_length, in preferences named after the download's file.
        int fetched = RuntimeEnvironment.getApplication()
                .getSharedPreferences(MoreGameActivity.getSingleFileName(url), Context.MODE_PRIVATE).getInt("file_length", 0);
        assertTrue("bytes from the stand-in server: " + fetched, fetched > 0);
        // The file that is no app is no longer on the card.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "standin.moregame1.0.apk").exists());
        // No install activity was started.
        assertNull("nothing to install", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.dialogWithText("下载失败").findViewById(R.id.ibtnCancel).performClick();
        AppDriver.idle(500);
        // Cancelling closes the question.
        assertNull(AppDriver.dialogWithText("下载失败"));
    }

    /** The hall's more-games dialog, with a phone that has an SD card. */
    static Dialog games() throws Exception {
        // Without mounted storage, the download would have nowhere to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        hall.findViewById(R.id.btn_hall_menu).performClick();
        View more = hall.findViewById(R.id.btn_hall_more_game);
        // The more-games button shows only once the menu is open.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick(); // 更多游戏
        AppDriver.waitFor("the games dialog", () -> AppDriver.dialogWith(R.id.more_View_content) != null);
        AppDriver.idle(500);
        return AppDriver.dialogWith(R.id.more_View_content);
    }
}
