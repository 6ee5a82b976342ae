/*
 * Repeats the more-games download with the active network set to Wi-Fi. The mobile-network
 * confirmation must be skipped, and the download must still end in the same failure dialog. The
 * dialog is opened through MoreGamesTest.games().
 */
package com.obreno.wawapak.hall;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** More games on Wi-Fi: the download starts at once, and a file that is no app ends in the same question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MoreGamesOnWifiTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void aDownloadOnWifiEndsToo() throws Exception {
        Dialog games = MoreGamesTest.games();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network is switched after the dialog opens and before the click, which is when the
        // download asks for it.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        games.findViewById(R.id.more_imageView_load).performClick();
        AppDriver.waitFor("the download's end", () -> AppDriver.dialogWithText("下载失败") != null);
        // No mobile-network question was asked.
        assertNull(AppDriver.dialogWithText("非WIFI"));
    }
}
