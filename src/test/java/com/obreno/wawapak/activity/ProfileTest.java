package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;

/**
 * The user's own profile with the stand-in server: the hall's portrait opens it with the server's
 * person page (0x01011D); the tabs, nickname, gender, password and a new head photo (picked in
 * another app, cut by the crop app, uploaded over HTTP); the page shown again after a visit to the
 * charge centre from the beans' charge button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ProfileTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void viewTabsNicknameGenderPasswordAndHead() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        AppDriver.waitFor("beans", () -> WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) == 10200); // with the day's award after the newcomer's gift
        String id = String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
        String nick = (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_NickName_Obj);

        hall.findViewById(R.id.img_hall_portrait).performClick();
        PersonInfoActivity profile = AppDriver.await(PersonInfoActivity.class);
        System.out.println("Profile: " + AppDriver.texts(profile));
        assertEquals(id, text(profile, R.id.person_textView_account));
        assertEquals(nick, text(profile, R.id.person_TextView_nickname));
        assertEquals("10200", text(profile, R.id.person_textView_wadouNumber));

        // game info: the happy row, then the laizi row, each from a user-info reply (0x01010C)
        profile.findViewById(R.id.person_relalive_achievement).performClick();
        AppDriver.waitFor("the laizi row", () -> "新手".equals(text(profile, R.id.laizi_textView_designation)));
        assertEquals("新手", text(profile, R.id.person_textView_designation));
        assertEquals("0", text(profile, R.id.person_textView_playCount));
        System.out.println("Game info: " + AppDriver.texts(profile));
        profile.findViewById(R.id.person_relalive_personinfo).performClick();
        assertEquals(id, text(profile, R.id.person_textView_account));

        // nickname: edit, save (0x010105)
        profile.findViewById(R.id.person_imageView_nameChange).performClick();
        EditText edit = profile.findViewById(R.id.person_editText_nickname);
        assertEquals(nick, edit.getText().toString());
        edit.setText("");
        profile.findViewById(R.id.person_imageView_nameChange).performClick();
        AppDriver.waitFor("the empty-name toast", () -> AppDriver.windowTexts().contains("昵称不能为空"));
        edit.setText("地主王");
        profile.findViewById(R.id.person_imageView_nameChange).performClick();
        assertEquals("地主王", text(profile, R.id.person_TextView_nickname));

        // gender: female (sent when the profile closes)
        profile.findViewById(R.id.person_imageView_female_choice).performClick();
        assertSame(profile.imgTrue, profile.findViewById(R.id.person_imageView_female_choice).getBackground());

        // password: old, new twice (0x010105); kept for the next log-on
        profile.findViewById(R.id.person_button_modifyPasswd).performClick();
        Dialog pass = AppDriver.dialogWith(R.id.edt_modify_password_sure);
        ((EditText) pass.findViewById(R.id.edt_modify_password_oldPasswd)).setText((String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj));
        ((EditText) pass.findViewById(R.id.edt_modify_password_new)).setText("dizhu2024");
        ((EditText) pass.findViewById(R.id.edt_modify_password_confirm)).setText("dizhu2024");
        pass.findViewById(R.id.edt_modify_password_sure).performClick();
        AppDriver.idle(100);
        assertFalse(pass.isShowing());
        assertEquals("dizhu2024", MainMenuActivity.getAccount(false)[1]);

        // head: the camera and the album are other apps; the picked photo goes to the crop app,
        // whose 256x256 cut is uploaded to the server's HTTP side (R.string.upload_photo_url),
        // signed with the password, which the server only accepts if it took the new one above
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        MediaStoreStandIn media = Robolectric.buildContentProvider(MediaStoreStandIn.class).create(info).get();
        profile.findViewById(R.id.person_textView_change_head).performClick();
        Dialog head = AppDriver.dialogWith(R.id.tv_upload_from_album);
        head.findViewById(R.id.tv_upload_from_camera).performClick();
        IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        File dir = profile.getExternalFilesDir(null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(new File(dir, "original_avatar.jpg").getAbsolutePath(), media.scanned); // the file the camera writes
        assertEquals(MediaStoreStandIn.SCANNED, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        head.findViewById(R.id.tv_upload_from_album).performClick();
        IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.intent.getData());
        assertEquals("image/*", album.intent.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        File avatar = new File(dir, "avatar.jpg");
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        assertEquals(256, crop.intent.getIntExtra("outputX", 0));
        assertEquals(Uri.fromFile(avatar), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        ImageIO.write(new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB), "jpg", avatar); // the crop app's cut
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        head.findViewById(R.id.tv_confirm_upload_head).performClick();
        AppDriver.waitFor("the upload answer", () -> AppDriver.windowTexts().contains("头像上传成功，审核后显示。"));
        AppDriver.idle(100);
        assertFalse(head.isShowing());
        assertEquals(102, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int));
        Bitmap shown = ((BitmapDrawable) profile.findViewById(R.id.person_imageView_head).getBackground()).getBitmap();
        assertEquals(140, shown.getWidth());

        // closed and opened again: the server's page holds the new nickname and gender
        profile.findViewById(R.id.person_imageButton_back).performClick();
        hall = AppDriver.back(HallActivity.class);
        assertEquals("地主王", text(hall, R.id.txt_hall_nickname));
        hall.findViewById(R.id.img_hall_portrait).performClick();
        PersonInfoActivity again = AppDriver.await(PersonInfoActivity.class);
        assertEquals("地主王", text(again, R.id.person_TextView_nickname));
        assertSame(again.imgTrue, again.findViewById(R.id.person_imageView_female_choice).getBackground());

        // the beans' charge button: the charge centre, then back; the profile reads the page again
        again.findViewById(R.id.person_imageView_wadouCharge).performClick();
        AppDriver.await(ChargeCenterActivity.class).findViewById(R.id.btn_back).performClick();
        assertSame(again, AppDriver.back(PersonInfoActivity.class));
        assertEquals(id, text(again, R.id.person_textView_account));
        assertEquals("地主王", text(again, R.id.person_TextView_nickname));
        assertEquals("10200", text(again, R.id.person_textView_wadouNumber));
    }

    /**
     * The phone's media store: for an app of target SDK below 30, Android hands the camera a
     * content Uri for the file Uri the app names (Intent.maybeConvertFileToContentUri asks the
     * media store to scan the file).
     */
    public static final class MediaStoreStandIn extends ContentProvider {
        static final Uri SCANNED = Uri.parse("content://media/external/images/media/1");
        String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, SCANNED);
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
