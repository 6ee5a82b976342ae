/*
 * Opens WapExplorer from the hall and checks how its toolbar follows the web view's history, with
 * ShadowWebView in the engine's place. After each load, back or forward the test calls shown(),
 * and the button checks follow that progress report. New pages are pushed to the history. Back and
 * forward only move within the entries already there.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;
import standin.server.StandInServer;

/**
 * The hall's activities button opens the user-centre page in WapExplorer; its buttons: back and
 * forward (greyed until the web view has somewhere to go), refresh and close. Robolectric's web
 * view fetches nothing, so the test plays the engine's part: it records each page shown in the
 * history and reports the progress, as a web view does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WapExplorerTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void activitiesPageAndItsButtons() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        hall.findViewById(R.id.btn_award).performClick();
        WapExplorer web = AppDriver.await(WapExplorer.class);
        WebView view = web.findViewById(R.id.webview);
        ShadowWebView engine = shadowOf(view);
        String first = engine.getLastLoadedUrl();
        // The first URL is the configured wap server address with page=10 and the current user's
        // id; the trailing & allows further parameters after it.
        assertTrue(first, first.startsWith(hall.getString(R.string.wap_serverAddress) + "?page=10&userid="
                + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int) + "&"));
        View back = web.findViewById(R.id.wap_back2), forward = web.findViewById(R.id.wap_forward);
        assertFalse(back.isEnabled());
        assertFalse(forward.isEnabled());

        shown(view, first);
        // Progress 100 hides the progress bar, and with a single page in the history back stays
        // greyed.
        assertFalse(web.findViewById(R.id.web_relativeLayout_progress).isShown());
        assertFalse(back.isEnabled());

        // a link on the page: the explorer loads it itself
        String link = "http://127.0.0.1:" + StandInServer.DEFAULT_HTTP_PORT + "/wap/detail?id=1";
        // A true return from shouldOverrideUrlLoading means the client took the link itself, and
        // the last loaded URL shows it was loaded into the same view.
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, engine.getLastLoadedUrl());
        shown(view, link);
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());

        back.performClick();
        // Back moves within the shadow's history, so the shown() call below pushes no new entry.
        assertEquals(first, view.getOriginalUrl());
        shown(view, null);
        assertFalse(back.isEnabled());
        assertTrue(forward.isEnabled());

        forward.performClick();
        assertEquals(link, view.getOriginalUrl());
        shown(view, null);
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());

        web.findViewById(R.id.wap_fresh).performClick();
        // Refresh reloads the current page once instead of loading a URL.
        assertEquals(1, engine.getReloadInvocations());

        web.findViewById(R.id.wap_back).performClick();
        // The close takes effect once the click's work has run, hence the short idle before
        // isFinishing.
        AppDriver.idle(100);
        assertTrue(web.isFinishing());
    }

    /** The web view has shown a page: a new one goes into its history, then it reports the page complete. */
    private static void shown(WebView view, String newPage) {
        // A null page means a back or forward step, which must not add to the history.
        if (newPage != null) shadowOf(view).pushEntryToHistory(newPage);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        // idle(0) runs whatever the progress callback posted, so the checks that follow see the
        // updated buttons.
        AppDriver.idle(0);
    }
}
