/*
 * Checks the placeholder pictures through the code that loads and cuts them. GlobalSkins and
 * LocalitySkins must hold a bitmap for every listed path and every cut cell, each face icon must
 * be one frame of its sheet, cards must differ across every number and row, and each number strip
 * must cut into ten distinct digits. The loaders finish on their own, so the tests poll
 * isLoadFinish between short sleeps, and the Before method clears statics that would outlive a
 * test.
 */
package com.galvavio.game.data.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.main.child.PokerChild;
import com.galvavio.game.main.manager.MagicManager;
import com.galvavio.game.util.LBitmapUtil;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.chat.FaceInfo;
import com.obreno.wawapak.scene.WaWaSystem;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The placeholder art, seen through the code that loads and cuts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinsTest {

    @Before
    public void startWithoutStateFromEarlierTests() {
        GlobalSkins.instance = null; // a static, bound to the application of the test that made it
        WaWaSystem.sysUser = null; // no session: MainActivity runs BaseGameActivity's part, then leaves
        WaWaSystem.gameRoomInfo = null;
    }

    @Test
    public void theSkinsBaseGameActivityMakesLoadEveryFileTheyList() throws Exception {
        // Building the game screen is what creates and starts both skin sets.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        GlobalSkins global = loaded(game.getApplicationContext());
        // localitySkins is private in BaseGameActivity, so it is read by reflection.
        Field field = BaseGameActivity.class.getDeclaredField("localitySkins");
        field.setAccessible(true);
        LocalitySkins locality = (LocalitySkins) field.get(game);
        // Waits at most 100 × 50 ms = 5 s; the assertion further down catches a timeout.
        for (int i = 0; i < 100 && !locality.isLoadFinish; i++) Thread.sleep(50);

        for (Object path : global.SinglePaths) assertNotNull(path.toString(), global.SingleBitmaps.get(path));
        for (BitmapSplitParam p : global.params) {
            Bitmap sheet = LBitmapUtil.decodeBitmapFromAssets(game, (String) p.resourcePath);
            // Two non-negative remainders sum to 0 only when both are 0; a 300-wide sheet cut into
            // 4 columns leaves 0, but 7 columns leave 6.
            assertEquals(p.resourcePath + " cuts evenly", 0, sheet.getWidth() % p.totalCol + sheet.getHeight() % p.totalRow);
            Bitmap[] cells = global.SeveralBitmaps.get(p.resourcePath);
            // There must be one cell per row and column, and none may be null.
            assertEquals(p.resourcePath.toString(), p.totalRow * p.totalCol, cells.length);
            for (Bitmap cell : cells) assertNotNull(p.resourcePath.toString(), cell);
        }
        assertTrue(locality.isLoadFinish);
        assertTrue(locality.BackgroundPaths.length > 0);
        for (Object path : locality.BackgroundPaths) assertNotNull(path.toString(), locality.BackgroundBitmaps.get(path));
        // A locality skin may list no single pictures.
        if (locality.SinglePaths != null) {
            for (Object path : locality.SinglePaths) assertNotNull(path.toString(), locality.SingleBitmaps.get(path));
        }
        // For these sheets, only the presence of an entry is checked.
        for (BitmapSplitParam p : locality.params) assertNotNull(p.resourcePath.toString(), locality.SeveralBitmaps.get(p.resourcePath));
    }

    @Test
    public void faceInfoTakesOneWholeFrameOfEveryFaceSheet() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        WaWaSystem.setActivity(game); // as the screen in front has done by the time the chat window opens
        new MagicManager(game); // the table makes it before its chat window; it fills the face colours
        // FaceInfo gets null as its second argument.
        GridView grid = (GridView) new FaceInfo(game, null).getView().findViewById(R.id.face_grid_content);
        assertEquals(MagicManager.magicPaths.length, grid.getAdapter().getCount());
        for (int i = 0; i < MagicManager.magicPaths.length; i++) {
            Bitmap sheet = LBitmapUtil.decodeBitmapFromAssets(game, MagicManager.magicPaths[i]);
            // A 300×100 sheet (ratio 3) has 3 frames, and a 160×100 sheet (ratio 1.6) has 2.
            int frames = 1.0 * sheet.getWidth() / sheet.getHeight() > 1.6986666666666668 ? 3 : 2; // MagicManager.showMagic
            View item = grid.getAdapter().getView(i, null, grid);
            Drawable face = ((ImageView) item.findViewById(R.id.face_imageView_icon)).getDrawable();
            // Width × frames equal to the sheet width, with the same height, means the icon is
            // exactly one frame.
            assertEquals(MagicManager.magicPaths[i], sheet.getWidth(), face.getIntrinsicWidth() * frames);
            assertEquals(MagicManager.magicPaths[i], sheet.getHeight(), face.getIntrinsicHeight());
        }
    }

    @Test
    public void pokerChildDrawsADifferentRankInEachOfItsThreeNumberRows() {
        Context context = RuntimeEnvironment.getApplication();
        loaded(context);
        List<Bitmap> cards = new ArrayList<Bitmap>();
        // 3 rows × 13 numbers give 39 pictures, which are 741 pairs to compare.
        for (int row = 0; row < 3; row++) {
            for (int number = 0; number < 13; number++) {
                PokerChild card = new PokerChild(context);
                card.setFree(row == 2);
                // Rows 1 and 2 both use colour 0; setFree alone separates row 2 from row 1.
                card.setValue(row == 0 ? 1 : 0, number); // odd colours take row 0, even ones row 1, free cards row 2
                Bitmap drawn = Bitmap.createBitmap(card.getWidth(), card.getHeigth(), Bitmap.Config.ARGB_8888);
                card.draw(new Canvas(drawn));
                cards.add(drawn);
            }
        }
        assertAllDiffer("cards", cards);
    }

    @Test
    public void getNumPicDrawsOneDifferentCellPerDigitOfEveryStrip() {
        Context context = RuntimeEnvironment.getApplication();
        WaWaSystem.screenHeightScale = 1f; // what LaunchActivity sets for a screen 480 pixels high
        int[] strips = { R.drawable.charge_center_numbers, R.drawable.game_anim_text_num, R.drawable.game_pokercount,
                R.drawable.gameover_infos_lossbeantxnumber, R.drawable.gameover_infos_txnumber,
                R.drawable.gameover_infos_winbeantxnumber, R.drawable.hall_room_item_number, R.drawable.hall_room_item_smnumber };
        for (int strip : strips) {
            String name = context.getResources().getResourceEntryName(strip);
            Bitmap sheet = BitmapFactory.decodeResource(context.getResources(), strip);
            // Each strip must split evenly into ten cells.
            assertEquals(name + " cuts evenly", 0, sheet.getWidth() % 10);
            List<Bitmap> digits = new ArrayList<Bitmap>();
            for (int digit = 0; digit < 10; digit++) {
                Bitmap pic = GameHelp.getNumPic(context, digit, -1, strip, -1, null);
                // A 200-wide strip must give 20-wide digits.
                assertEquals(name, sheet.getWidth() / 10, pic.getWidth());
                assertEquals(name, sheet.getHeight(), pic.getHeight());
                digits.add(pic);
            }
            assertAllDiffer(name, digits);
            // 1234567890 uses each digit once, so its width equals the whole strip's.
            assertEquals(name, sheet.getWidth(), GameHelp.getNumPic(context, 1234567890, -1, strip, -1, null).getWidth());
        }
    }

    private static GlobalSkins loaded(Context context) {
        GlobalSkins skins = GlobalSkins.getInstance(context);
        // Polls at most 200 × 50 ms = 10 s; an interrupt fails the test.
        for (int i = 0; i < 200 && !skins.isLoadFinish; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("GlobalSkins finished loading", skins.isLoadFinish);
        return skins;
    }

    private static void assertAllDiffer(String what, List<Bitmap> pictures) {
        for (int i = 0; i < pictures.size(); i++) {
            for (int j = i + 1; j < pictures.size(); j++) {
                // n pictures need n(n-1)/2 sameAs checks, and a failure names the two indices.
                assertFalse(what + " " + i + " and " + j + " look the same", pictures.get(i).sameAs(pictures.get(j)));
            }
        }
    }
}
