/*
 * Works through every part of the hall's service centre in one test. It opens each text topic and
 * waits for its text, then switches the rules dialog between its two play types. Next it sends a
 * message card and answers the server's reply dialog. Last, it checks the intents that the call
 * and online-service buttons start. Each dialog is closed before the next button is clicked,
 * because dialogs are found by their text or by a view they hold.
 */
package com.obreno.wawapak.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.WapExplorer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.Rule;
import org.junit.rules.ExternalResource;

/**
 * The service centre with the stand-in server: each text topic and the rules tabs load their
 * text over HTTP (R.string.help_info_url); the message card goes over TCP (0x040101) and the
 * server's answer shows; call service dials; online service opens the page the server names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ServiceCentreTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void topicsMessageCardCallAndOnlineService() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        hall.findViewById(R.id.btn_hall_menu).performClick();
        hall.findViewById(R.id.btn_hall_service_center).performClick();
        ServiceCenterActivity centre = AppDriver.await(ServiceCenterActivity.class);
        System.out.println("Service centre: " + AppDriver.texts(centre));

        // topics and titles are parallel arrays: titles[i] is the text that dialogWithText uses to
        // find the dialog that topics[i] opens. Both arrays must keep the same order and length.
        int[] topics = { R.id.game_introduction, R.id.common_question, R.id.privacy_policy, R.id.service_agreement,
                R.id.money_declaration, R.id.about_us };
        String[] titles = { "游戏介绍", "新手指南", "隐私政策", "服务协议", "游戏币说明", "关于我们" };
        for (int i = 0; i < topics.length; i++) {
            centre.findViewById(topics[i]).performClick();
            Dialog topic = AppDriver.dialogWithText(titles[i]);
            TextView text = topic.findViewById(R.id.textView);
            // The topic text comes over HTTP after the dialog shows, so the loop waits for a
            // non-empty text rather than reading it at once.
            AppDriver.waitFor(titles[i] + " text", () -> text.getText().length() > 0);
            System.out.println(titles[i] + ": " + text.getText());
            // Only the third topic, the privacy policy, has its content checked. The other topics
            // only need some text.
            if (i == 2) assertTrue(text.getText().toString().startsWith("隐私政策："));
            topic.findViewById(R.id.img_btnClose).performClick();
            AppDriver.idle(1100);
        }

        // the rules: one tab per play type
        centre.findViewById(R.id.game_rule).performClick();
        Dialog rules = AppDriver.dialogWith(R.id.btn_game_ruler_laizhi);
        TextView rule = rules.findViewById(R.id.game_base_service_tv);
        // The rules dialog opens on the happy play type's tab. The laizi tab is clicked only after
        // that text shows, so the second wait proves that the click replaced the text.
        AppDriver.waitFor("the happy rules", () -> rule.getText().toString().startsWith("欢乐斗地主"));
        rules.findViewById(R.id.btn_game_ruler_laizhi).performClick();
        AppDriver.waitFor("the laizi rules", () -> rule.getText().toString().startsWith("癞子斗地主"));
        System.out.println("Rules: " + AppDriver.texts(rules));
        rules.findViewById(R.id.img_btnClose).performClick();
        AppDriver.idle(1100);

        // the message card: sent over TCP, the server's answer shows
        centre.findViewById(R.id.message_card).performClick();
        Dialog card = AppDriver.dialogWith(R.id.game_base_service_ev);
        ((EditText) card.findViewById(R.id.game_base_service_ev)).setText("牌桌上卡住了");
        card.findViewById(R.id.ibtnYes).performClick();
        // The condition treats a null from dialogWithText as not yet shown. The text waited for is
        // the same as Session.MESSAGE_RECEIVED, the reply to request 0x040101.
        AppDriver.waitFor("the answer", () -> AppDriver.dialogWithText("留言已收到，客服会尽快回复。") != null);
        // A shorter part of the reply text is enough to find the same answer dialog, whose ibtnYes
        // is clicked to acknowledge it.
        AppDriver.dialogWithText("留言已收到").findViewById(R.id.ibtnYes).performClick();
        AppDriver.idle(1100);

        // call service: the dialler with the service number
        centre.findViewById(R.id.call_service_tel).performClick();
        // Robolectric records started activities instead of opening them, so the dialler's intent
        // is read back from the application's shadow and inspected directly.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // online service: the server names the page, the web view opens it
        centre.findViewById(R.id.on_line_service).performClick();
        WapExplorer page = AppDriver.await(WapExplorer.class);
        // The expected address is built from the app's own server_http string, so the check
        // follows whichever host that resource names.
        assertEquals(hall.getString(R.string.server_http) + "/live800", page.getIntent().getStringExtra("URL"));
        assertTrue(page.getIntent().getBooleanExtra("line", false));
    }
}
