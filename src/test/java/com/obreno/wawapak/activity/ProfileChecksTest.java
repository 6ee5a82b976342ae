package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;

/**
 * The checks the profile's edits rest on, each refusal with the text that says what is wrong.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ProfileChecksTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    /**
     * The nickname's length (typed key by key) and the password dialog's old password, length and
     * confirmation: each refusal names its reason.
     */
    @Test
    public void nicknameAndPasswordChecksSayWhatIsWrong() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        hall.findViewById(R.id.img_hall_portrait).performClick();
        PersonInfoActivity profile = AppDriver.await(PersonInfoActivity.class);

        // 8 wide characters pass; a 9th (weight 18 > 13) is taken back, the cursor stays at the end
        profile.findViewById(R.id.person_imageView_nameChange).performClick();
        EditText edit = profile.findViewById(R.id.person_editText_nickname);
        // Cleared first, so the length counts only the typed characters, not the nickname the
        // server gave.
        edit.setText("");
        for (char c : "一二三四五六七八".toCharArray()) type(edit, c);
        assertEquals("一二三四五六七八", edit.getText().toString());
        type(edit, '九');
        assertEquals("一二三四五六七八", edit.getText().toString());
        // A cursor at 8 shows the refused character was removed and the caret was left at the end
        // of the text.
        assertEquals(8, edit.getSelectionStart());
        assertTrue(AppDriver.windowTexts().contains("昵称太长，请重新输入"));

        profile.findViewById(R.id.person_button_modifyPasswd).performClick();
        Dialog pass = AppDriver.dialogWith(R.id.edt_modify_password_sure);
        String old = (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj);
        // New password and confirmation are valid and equal, so only the old-password check can
        // refuse.
        refused(pass, old + "x", "abcdef", "abcdef", "原密码不正确");
        // Five and eleven characters sit just outside the allowed length, one on each side.
        refused(pass, old, "abcde", "abcde", "新密码长度须为6到10位");
        refused(pass, old, "abcdefghijk", "abcdefghijk", "新密码长度须为6到10位");
        // Equal lengths within range and a different last letter, so only the confirmation check
        // can fail.
        refused(pass, old, "abcdef", "abcdeg", "新密码与确认密码不一致");
        assertEquals(old, WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj));
    }

    /** A key press: the character goes in at the cursor. */
    private static void type(EditText edit, char c) {
        // Inserting at the selection start, as a keystroke does, adds one character to the
        // existing text instead of replacing it all.
        edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
    }

    /** Fills the password dialog and confirms: the dialog stays open and shows why. */
    private static void refused(Dialog pass, String old, String next, String confirm, String why) {
        ((EditText) pass.findViewById(R.id.edt_modify_password_oldPasswd)).setText(old);
        ((EditText) pass.findViewById(R.id.edt_modify_password_new)).setText(next);
        ((EditText) pass.findViewById(R.id.edt_modify_password_confirm)).setText(confirm);
        pass.findViewById(R.id.edt_modify_password_sure).performClick();
        // A short idle lets the refusal's text reach a window before it is read.
        AppDriver.idle(100);
        assertTrue(pass.isShowing());
        assertTrue(why, AppDriver.windowTexts().contains(why));
    }
}
