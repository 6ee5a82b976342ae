/*
 * Opens the main menu's help dialog against a StandInServer started for each test. Each of the
 * four tabs must show its text, highlight only its own title, and clear the wait dialog once
 * loaded. The test then checks that the texts were written to help_content.cfg. With the server
 * stopped, help must read them from that file at once. With both the file and the server gone, the
 * wait dialog must appear and then be taken down after the request fails. Tabs and the expected
 * openings of their texts are paired by index in TABS and TEXTS.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.scene.WaWaSystem;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.StandInServer;

/** Help from the main menu: the four tabs show the texts the server's HTTP side gives, and keep them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HelpTest {
    /**
     * Same order as TEXTS; index 2 is the only tab whose text is centred.
     */
    private static final int[] TABS = {R.id.btn_game_introduce, R.id.btn_new_player, R.id.btn_about_us, R.id.btn_declaration};
    private static final String[] TEXTS = {"斗地主：", "新手入门：", "本页文字", "声明："};

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        // The test itself stops the server midway and nulls the field, so this guard avoids a
        // second stop.
        if (server != null) server.stop();
    }

    @Test
    public void theFourTabsShowTheHelpTextsAndKeepThem() throws Exception {
        AppDriver.noAutoLogon();
        MainMenuActivity menu = AppDriver.launch(MainMenuActivity.class);
        menu.findViewById(R.id.main_menu_help).performClick();
        AppDriver.idle(0);
        Dialog help = AppDriver.dialogWith(R.id.tv_help_info_in);
        assertNotNull("help dialog", help);
        TextView text = help.findViewById(R.id.tv_help_info_in);
        AppDriver.waitFor("the intro", () -> text.getText().toString().startsWith(TEXTS[0]));
        assertTrue(text.getText().toString().contains("\n")); // the server's line break, shown as a new line
        assertChosen(help, 0);

        // Ending on tab 0 checks the first tab after a switch too, not only as the first choice.
        for (int tab : new int[] {1, 2, 3, 0}) {
            help.findViewById(TABS[tab]).performClick();
            AppDriver.waitFor("tab " + tab, () -> text.getText().toString().startsWith(TEXTS[tab]));
            assertChosen(help, tab);
            // Masking keeps only the horizontal part of the gravity, so vertical bits cannot
            // affect the comparison.
            assertEquals(tab == 2 ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertFalse("wait dialog gone", WaWaSystem.isShowWait());
        }
        help.findViewById(R.id.btn_help_dialog_close).performClick();
        assertFalse(help.isShowing());

        // the texts are kept in the program's file: with the server gone, help shows them at once
        File cache = menu.getFileStreamPath("help_content.cfg");
        // Waits because the file can be written after the text is shown; four entries mean every
        // tab's text was kept.
        AppDriver.waitFor("all four kept", () -> kept(cache).size() == 4);
        assertTrue(kept(cache).getProperty("3_jjlord").startsWith(TEXTS[2]));
        server.stop();
        server = null;
        AppDriver.idle(1000); // the help button's click delay
        menu.findViewById(R.id.main_menu_help).performClick();
        AppDriver.idle(0);
        Dialog again = AppDriver.dialogWith(R.id.tv_help_info_in);
        TextView shown = again.findViewById(R.id.tv_help_info_in);
        // The server is gone, so this text can only have come from the kept file.
        assertTrue(shown.getText().toString().startsWith(TEXTS[0]));
        again.findViewById(R.id.btn_declaration).performClick();
        AppDriver.idle(0);
        assertTrue(shown.getText().toString().startsWith(TEXTS[3]));
        System.out.println("Help: " + AppDriver.texts(again));

        // nothing kept and no server: the request fails and the wait gives way
        again.findViewById(R.id.btn_help_dialog_close).performClick();
        // With the file deleted, the request is the only source left, and it cannot succeed.
        assertTrue(cache.delete());
        AppDriver.idle(1000);
        menu.findViewById(R.id.main_menu_help).performClick();
        // Checked right after the click, with no idle in between, while the request is still
        // outstanding.
        assertTrue(WaWaSystem.isShowWait());
        AppDriver.waitFor("the wait gone", () -> !WaWaSystem.isShowWait());
    }

    /**
     * Every tab's colour is compared, so a tab still highlighted from an earlier choice fails too.
     */
    private static void assertChosen(Dialog help, int chosen) {
        int on = help.getContext().getResources().getColor(R.color.personinfo_title_choose_color);
        int off = help.getContext().getResources().getColor(R.color.personinfo_title_unChoose_color);
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("tab " + i, i == chosen ? on : off, ((TextView) help.findViewById(TABS[i])).getCurrentTextColor());
        }
    }

    /**
     * A missing or unreadable file gives an empty Properties, which the size check treats as not
     * yet written.
     */
    private static Properties kept(File file) {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (Exception e) {
            // not written yet
        }
        return p;
    }
}
