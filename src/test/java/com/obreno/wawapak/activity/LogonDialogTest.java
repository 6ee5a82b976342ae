package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.communication.TCPCommunication;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;

/**
 * The log-on dialog with the stand-in server. The dialog offers no register button: an account is
 * registered by quick enter on a first start, and the dialog logs on with it. Leaving the hall
 * stops the first start's connection, whose thread then ends; the log-on opens a new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LogonDialogTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void switchAccountLogsOnWithTheAccountTheServerHandedOut() throws Exception {
        // first start: registered, then back to the main menu (exit the hall, which logs out)
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        String[] account = MainMenuActivity.getAccount(false);
        assertEquals(String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)), account[0]);
        hall.findViewById(R.id.btn_hall_return).performClick();
        AppDriver.dialogWith(R.id.tv_back).findViewById(R.id.tv_back).performClick();
        MainMenuActivity menu = AppDriver.await(MainMenuActivity.class);
        AppDriver.idle(1500);

        // switch account: the dialog holds the saved account; a wrong password is refused by the server
        menu.findViewById(R.id.main_menu_logon).performClick();
        Dialog logon = AppDriver.dialogWith(R.id.logon_btn_confirm);
        assertEquals(account[0], LogonDialog.accountAutoComTV.getText().toString());
        assertEquals(account[1], LogonDialog.passwordEidtText.getText().toString());
        LogonDialog.passwordEidtText.setText("wrong-password");
        logon.findViewById(R.id.logon_btn_confirm).performClick();
        AppDriver.waitFor("the refusal", () -> AppDriver.texts(menu).contains("账号或密码错误"));
        Dialog refusal = AppDriver.dialogWith(R.id.ibtnYes);
        refusal.findViewById(R.id.ibtnYes).performClick();

        // the right password, picked from the saved accounts: with another account saved since,
        // "1" filters the list to this account; its row brings its own password
        MainMenuActivity.saveAccount("200002", "other-password", false);
        menu.findViewById(R.id.main_menu_logon).performClick();
        logon = AppDriver.dialogWith(R.id.logon_btn_confirm);
        LogonDialog.accountAutoComTV.setText("1");
        AppDriver.waitFor("the filtered list", () -> LogonDialog.accountAutoComTV.getAdapter().getCount() == 1);
        LogonDialog.accountAutoComTV.showDropDown();
        AppDriver.idle(100);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = AppDriver.find(windows.get(windows.size() - 1), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(account[0], LogonDialog.accountAutoComTV.getText().toString());
        assertEquals(account[1], LogonDialog.passwordEidtText.getText().toString());
        logon.findViewById(R.id.logon_btn_confirm).performClick();
        AppDriver.await(HallActivity.class);
        assertEquals(account[0], String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)));
        assertTrue(WaWaSystem.isLogining);

        // the first start's connection, stopped when the hall closed, has left no thread behind:
        // only the log-on's connection still reads
        AppDriver.waitFor("old connection threads ended", () -> connectionThreads() <= 1);
        assertEquals(1, connectionThreads());
    }

    /** The threads inside TCPCommunication.run, the socket connection's reading loop. */
    private static long connectionThreads() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(frame ->
                frame.getClassName().equals(TCPCommunication.class.getName()) && frame.getMethodName().equals("run"))).count();
    }
}
