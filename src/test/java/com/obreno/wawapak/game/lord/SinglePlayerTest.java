package com.obreno.wawapak.game.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.galvavio.game.main.manager.ActionList;
import com.galvavio.game.main.manager.ActionListManager;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.game.lord.chat.ChatInfoStore;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.service.connect.ConnectHandler;
import com.service.connect.ConnectInterface;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The single-player match from the main menu: one whole hand against the two computer seats
 * (ConnectHandler), the game-over dialog, continue, leave. The table's scene animates on timer
 * threads, so the driver lets the real clock run too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePlayerTest {
    /** What the table sends to ConnectHandler. */
    private final List<byte[]> sent = new ArrayList<>();

    @Test
    public void oneHandFromTheMainMenu() throws Exception {
        // the device can play every sound file; keep the players the program makes
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        MainMenuActivity menu = AppDriver.launch(MainMenuActivity.class);
        menu.findViewById(R.id.main_menu_duoku).performClick(); // 单机游戏
        MainActivity table = AppDriver.follow(MainActivity.class);
        surfaceReady(table);
        assertTrue(MainActivity.mConnectInterface instanceof ConnectHandler);
        Field random = ConnectHandler.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(MainActivity.mConnectInterface, new Random(1)); // the same deal every run
        record();

        // dealt: 17 cards a seat, the table's music plays
        waitFor(() -> status().ordinal() > GameStatus.SEND_POKER.ordinal());
        GameContext game = game();
        for (int site = 0; site < 3; site++) assertEquals(17, game.getPlayerPoker(site).size());
        assertTrue(players.stream().anyMatch(p -> shadowOf(p).getSourceResId() == R.raw.playing_game_bg && p.isPlaying()));
        int firstHand = game.getGamePlayId();

        // the card-type dialog (the table's card-type icon opens it)
        table.showTypeDialog();
        AppDriver.idle(100);
        Dialog types = ShadowDialog.getLatestDialog();
        AdapterView<?> typeList = types.findViewById(R.id.type_listView_content);
        assertEquals(11, typeList.getAdapter().getCount());
        typeList.getAdapter().getView(0, null, typeList);
        types.findViewById(R.id.type_imageView_close).performClick();
        AppDriver.idle(100);
        assertFalse(types.isShowing());

        boolean bid = false, passed = false, prompted = false, played = false, robotsPlayed = false;
        for (int i = 0; i < 4000 && gameOverDialog() == null; i++) {
            step();
            int state = ActionListManager.STATE_CURRENT;
            if (state == ActionListManager.STATE_JIAODIZHU || state == ActionListManager.STATE_QIANGDIZHU) {
                click(table, 1); // 叫地主 / 抢地主
                bid = true;
            } else if (state == ActionListManager.STATE_CHUPAI && game.isSelfChoosing()) {
                if (!prompted) chat(table);
                List<?> last = game.getCurrBiggestHand();
                if (!passed && last != null && !last.isEmpty()) {
                    click(table, 0); // 不出
                    passed = true;
                    continue;
                }
                click(table, 1); // 提示: raises a hand that beats, or passes when none does
                prompted = true;
                if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHUPAI && game.isSelfCanTurnPoker()) {
                    int held = game.getSelftPokers().size();
                    click(table, 3); // 出牌
                    assertTrue("the play is echoed", game.getSelftPokers().size() < held);
                    played = true;
                }
            }
            if (status() == GameStatus.PLAYING_POKER) {
                for (int site = 1; site < 3; site++) {
                    robotsPlayed |= game.getPlayerPoker(site).size() < (game.getLordSite() == site ? 20 : 17);
                }
            }
        }
        assertTrue("called or grabbed", bid);
        assertTrue("passed, prompted, played", passed && prompted && played);
        assertTrue("the computer seats played", robotsPlayed);
        assertTrue("chat phrase echoed", ChatInfoStore.GetChatHistory().size() > 0);
        assertTrue("face echoed (the table then asks for the sender's info)",
                sent.stream().anyMatch(b -> b.length == 13 && b[4] == 11));

        // the game-over dialog with the scores
        Dialog over = gameOverDialog();
        List<String> texts = new ArrayList<>();
        collect(over.getWindow().getDecorView(), texts);
        System.out.println("Game over: " + texts);
        assertTrue(texts.contains("底注：400"));
        assertTrue(texts.contains("下家") && texts.contains("上家"));
        int[] change = game.getGameOverCommonData().goverFortune;
        assertNotEquals(0, change[0]);
        assertEquals(0, change[0] + change[1] + change[2]);

        // continue: a new hand is dealt
        over.findViewById(R.id.gameover_infos_goon).performClick();
        waitFor(() -> game().getGamePlayId() != firstHand && status().ordinal() > GameStatus.SEND_POKER.ordinal());
        assertEquals(17, game().getSelftPokers().size());

        // leave (back key, confirm): the table closes on ConnectHandler's answer, the main menu stays
        table.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        AppDriver.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.ibtnCancel).performClick();
        AppDriver.idle(100);
        assertTrue(table.isFinishing());
        assertFalse(menu.isFinishing());
    }

    private static GameContext game() {
        return GameManager.getInstance().getGameContext();
    }

    private static GameStatus status() {
        return game().getGameStatus();
    }

    /** Lets the main looper and the scene's timer threads run for a moment. */
    private static void step() throws InterruptedException {
        AppDriver.idle(100);
        Thread.sleep(15);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) step();
        assertTrue(condition.getAsBoolean());
    }

    /** Android creates the scene's surface once the window shows; the scene then starts animating. */
    private static void surfaceReady(MainActivity table) {
        SurfaceView scene = find(table.getWindow().getDecorView(), SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(scene).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, scene.getWidth(), scene.getHeight());
    }

    /** The game-over dialog, once it shows. */
    private static Dialog gameOverDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.gameover_infos_goon) != null) return dialog;
        }
        return null;
    }

    /** A button of the action row: the handler the row calls for a tap on it. */
    private static void click(MainActivity table, int position) throws Exception {
        Field field = ActionListManager.class.getDeclaredField("actionList");
        field.setAccessible(true);
        ActionList row = (ActionList) field.get(table.mActionListManager);
        row.itemClick(row.getItemChild(position), position, position);
        AppDriver.idle(0);
    }

    /** The chat icon opens the window on its phrases (0) or faces (1); pick the first of each. */
    private static void chat(MainActivity table) {
        table.showChatWindow(true, 0);
        AppDriver.idle(100);
        pickFirst(R.id.chat_grid_content);
        table.showChatWindow(true, 1);
        AppDriver.idle(100);
        pickFirst(R.id.face_grid_content);
    }

    private static void pickFirst(int listId) {
        AdapterView<?> list = ShadowDialog.getLatestDialog().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppDriver.idle(100);
    }

    /** Keeps a copy of each message the table sends to ConnectHandler. */
    private void record() {
        ConnectInterface handler = MainActivity.mConnectInterface;
        MainActivity.mConnectInterface = (ConnectInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ConnectInterface.class}, (proxy, method, args) -> {
                    if (method.getName().equals("messageFromClient")) sent.add((byte[]) ((Object[]) args[0])[0]);
                    return method.invoke(handler, args);
                });
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
