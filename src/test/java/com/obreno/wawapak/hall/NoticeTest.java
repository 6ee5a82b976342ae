package com.obreno.wawapak.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.WapExplorer;
import com.obreno.wawapak.scene.WaWaSystem;
import java.net.URLEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;

/**
 * The notices with the stand-in server: the hall's notice button opens the list (0x040103), the
 * first body comes at once (0x040105), another on a tap; a notice's button opens its link in the
 * post web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NoticeTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void listBodiesAndALinkOpenTheirPages() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        hall.findViewById(R.id.img_hall_notice).performClick();
        NoticeActivity notices = AppDriver.await(NoticeActivity.class);
        ListView list = notices.findViewById(R.id.notice_listView_list);
        WebView body = notices.findViewById(R.id.notice_textView_content);
        // html() gives an empty string until a body is loaded, so the wait simply repeats.
        AppDriver.waitFor("the first body", () -> html(body).contains("欢迎来到斗地主"));
        AppDriver.idle(500);
        System.out.println("Notices: " + AppDriver.texts(notices));
        // The server sends three notices.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("活动", subject(list, 2));
        assertEquals(View.GONE, notices.findViewById(R.id.notice_textView_submit).getVisibility()); // no link

        // the third notice: its body, and a button for its link
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        AppDriver.waitFor("the third body", () -> html(body).contains("没有真正的活动"));
        TextView button = notices.findViewById(R.id.notice_textView_submit);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("查看详情", button.getText().toString());
        assertTrue(!html(body).contains("查看详情")); // the button's words are not part of the text

        // the link goes through the site's user page, with the user's details posted
        button.performClick();
        WapExplorer page = AppDriver.await(WapExplorer.class);
        // The site base comes from the server_http string resource.
        String site = hall.getString(R.string.server_http);
        String id = String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
        String url = page.getIntent().getStringExtra("URL");
        System.out.println("Link: " + url);
        // The link goes through page 101 with the user's id in the query.
        assertTrue(url, url.startsWith(site + "/?page=101&userid=" + id + "&"));
        // The notice's own address is URL-encoded as the last parameter.
        assertTrue(url, url.endsWith("&url=" + URLEncoder.encode(site + "/notice/3", "UTF-8")));
        // The posted data also carries the user's id.
        assertTrue(page.getIntent().getStringExtra("POSTDATA").contains("&userid=" + id + "&"));
    }

    private static String html(WebView view) {
        // The last loadDataWithBaseURL call, or null before any.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(view).getLastLoadDataWithBaseURL();
        return loaded == null ? "" : loaded.data;
    }

    private static String subject(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The title shown in the row's name view.
        return ((TextView) row.findViewById(R.id.notice_textView_name)).getText().toString();
    }
}
