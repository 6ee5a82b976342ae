/*
 * Plays a whole single-player hand from the main menu with a fixed deal and drives each table
 * control once. The controls are the card-type dialog, calling, passing, the prompt, playing, chat
 * phrases, faces and a typed line. ConnectHandler answers the table in a server's place. record()
 * wraps it in a proxy so each outgoing message is kept in sent, which the face check reads. The
 * main loop steps the table and reacts to ActionListManager's current state until the game-over
 * dialog appears. The test then continues into a new hand and leaves with the back key.
 */
package com.obreno.wawapak.game.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import com.alipay.android.app.sdk.R;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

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
        // A 60-second length for every source lets the shadow players prepare and play instead of
        // failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        MainMenuActivity menu = AppDriver.launch(MainMenuActivity.class);
        menu.findViewById(R.id.main_menu_duoku).performClick(); // 单机游戏
        MainActivity table = AppDriver.follow(MainActivity.class);
        AppDriver.surfaceReady(table);
        // The single-player path must have put ConnectHandler in place; the reflection below
        // relies on that type.
        assertTrue(MainActivity.mConnectInterface instanceof ConnectHandler);
        Field random = ConnectHandler.class.getDeclaredField("random");
        random.setAccessible(true);
        // The seed replaces ConnectHandler's private random field, so the field's name must match
        // that class.
        random.set(MainActivity.mConnectInterface, new Random(1)); // the same deal every run
        // record() comes after the reflection above because it swaps mConnectInterface for a
        // proxy, which is not a ConnectHandler.
        record();

        // dealt: 17 cards a seat, the table's music plays
        AppDriver.waitFor("dealt", () -> status().ordinal() > GameStatus.SEND_POKER.ordinal());
        GameContext game = game();
        for (int site = 0; site < 3; site++) assertEquals(17, game.getPlayerPoker(site).size());
        // The music player is picked out of the captured players by its source resource.
        assertTrue(players.stream().anyMatch(p -> shadowOf(p).getSourceResId() == R.raw.playing_game_bg && p.isPlaying()));
        int firstHand = game.getGamePlayId();

        // the card-type dialog (the table's card-type icon opens it)
        table.showTypeDialog();
        AppDriver.idle(100);
        Dialog types = ShadowDialog.getLatestDialog();
        AdapterView<?> typeList = types.findViewById(R.id.type_listView_content);
        // The card-type list must hold eleven entries; getView(0) builds the first row, so a row
        // that cannot be made fails here.
        assertEquals(11, typeList.getAdapter().getCount());
        typeList.getAdapter().getView(0, null, typeList);
        types.findViewById(R.id.type_imageView_close).performClick();
        AppDriver.idle(100);
        assertFalse(types.isShowing());

        boolean bid = false, passed = false, prompted = false, played = false, robotsPlayed = false;
        // Up to 4000 steps, ending as soon as the game-over dialog is found; each pass reacts at
        // most once to the table's current action state.
        for (int i = 0; i < 4000 && AppDriver.dialogWith(R.id.gameover_infos_goon) == null; i++) {
            AppDriver.step();
            // STATE_CURRENT is a static field read afresh on each pass, since the table changes it
            // between steps.
            int state = ActionListManager.STATE_CURRENT;
            if (state == ActionListManager.STATE_JIAODIZHU || state == ActionListManager.STATE_QIANGDIZHU) {
                // In either bid state, button 1 calls or grabs, and the bots' answers come on
                // later steps.
                AppDriver.tap(table, 1); // 叫地主 / 抢地主
                bid = true;
            } else if (state == ActionListManager.STATE_CHUPAI && game.isSelfChoosing()) {
                // Chat is sent on each play turn until the first prompt has been made.
                if (!prompted) chat(table);
                List<?> last = game.getCurrBiggestHand();
                // When the table is empty the user leads, so a pass is tried only when there is a
                // hand to follow, and only once.
                if (!passed && last != null && !last.isEmpty()) {
                    AppDriver.tap(table, 0); // 不出
                    passed = true;
                    // continue skips the prompt and the check on the bots for this pass, as the
                    // turn has been given up.
                    continue;
                }
                AppDriver.tap(table, 1); // 提示: raises a hand that beats, or passes when none does
                prompted = true;
                if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHUPAI && game.isSelfCanTurnPoker()) {
                    int held = game.getSelftPokers().size();
                    AppDriver.tap(table, 3); // 出牌
                    // The hand shrinks only once ConnectHandler has echoed the play back to the
                    // table.
                    AppDriver.waitFor("the play is echoed", () -> game.getSelftPokers().size() < held);
                    played = true;
                }
            }
            if (status() == GameStatus.PLAYING_POKER) {
                for (int site = 1; site < 3; site++) {
                    // A bot has played once its count falls below its deal: 20 for the lord's seat
                    // (17 plus the three bottom cards) and 17 otherwise.
                    robotsPlayed |= game.getPlayerPoker(site).size() < (game.getLordSite() == site ? 20 : 17);
                }
            }
        }
        assertTrue("called or grabbed", bid);
        assertTrue("passed, prompted, played", passed && prompted && played);
        assertTrue("the computer seats played", robotsPlayed);
        // The phrase sent in chat() reaches the history only through ConnectHandler's echo.
        assertTrue("chat phrase echoed", ChatInfoStore.GetChatHistory().size() > 0);
        assertTrue("face echoed (the table then asks for the sender's info)",
                sent.stream().anyMatch(b -> b.length == 13 && b[4] == 11));

        // the game-over dialog with the scores
        Dialog over = AppDriver.dialogWith(R.id.gameover_infos_goon);
        List<String> texts = AppDriver.texts(over);
        System.out.println("Game over: " + texts);
        assertTrue(texts.contains("底注：400"));
        assertTrue(texts.contains("下家") && texts.contains("上家"));
        // The own seat's change must not be zero, and the three changes must balance.
        int[] change = game.getGameOverCommonData().goverFortune;
        assertNotEquals(0, change[0]);
        assertEquals(0, change[0] + change[1] + change[2]);

        // continue: a new hand is dealt
        over.findViewById(R.id.gameover_infos_goon).performClick();
        // The new hand has both a new play id and a status past the deal before its 17 cards are
        // counted.
        AppDriver.waitFor("a new hand", () -> game().getGamePlayId() != firstHand && status().ordinal() > GameStatus.SEND_POKER.ordinal());
        assertEquals(17, game().getSelftPokers().size());

        // leave (back key, confirm): the table closes on ConnectHandler's answer, the main menu stays
        table.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        AppDriver.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.ibtnCancel).performClick();
        AppDriver.idle(100);
        assertTrue(table.isFinishing());
        // The main menu must not finish along with the table.
        assertFalse(menu.isFinishing());
    }

    private static GameContext game() {
        return GameManager.getInstance().getGameContext();
    }

    private static GameStatus status() {
        return game().getGameStatus();
    }

    /**
     * The chat icon opens the window on its phrases (0) or faces (1); a finger on a tab switches
     * to it, on a phrase sends it; then the first face. The typed line shows only where
     * zoneWinType is 1 (a server's room; single player has 0).
     */
    private static void chat(MainActivity table) {
        // Phrases first (0): the typed-line row is hidden because zoneWinType is 0 here.
        table.showChatWindow(true, 0);
        AppDriver.idle(100);
        Dialog window = ShadowDialog.getLatestDialog();
        assertFalse(window.findViewById(R.id.chat_relative_send).isShown());
        // The tabs are switched by touch, so touch() is used rather than performClick.
        touch(window, R.id.chat_textView_chat_history);
        assertTrue(window.findViewById(R.id.chat_list_history).isShown());
        touch(window, R.id.chat_textView_face);
        assertTrue(window.findViewById(R.id.face_content).isShown());
        touch(window, R.id.chat_textView_sendms);
        // Touching a phrase sends it and closes the window.
        touch(window, R.id.chat_textView_content_info); // the first phrase
        assertFalse(window.isShowing());
        // Faces (1) open in a fresh window, where pickFirst picks the first face in the grid.
        table.showChatWindow(true, 1);
        AppDriver.idle(100);
        pickFirst(R.id.face_grid_content);

        // zoneWinType is a static the table reads. It is saved here and restored at the end so the
        // rest of the hand keeps the single-player value.
        int zoneWinType = MainActivity.zoneWinType;
        MainActivity.zoneWinType = 1;
        table.showChatWindow(true, 0);
        AppDriver.idle(100);
        window = ShadowDialog.getLatestDialog();
        touch(window, R.id.chat_textView_send);
        // Sending an empty field leaves the window open.
        assertTrue("an empty line is not sent", window.isShowing());
        ((EditText) window.findViewById(R.id.chat_editText_content)).setText("先走小对，稳住");
        AppDriver.idle(1000); // 发送 takes a click again a second after the last
        touch(window, R.id.chat_textView_send);
        assertFalse(window.isShowing());
        assertTrue(ChatInfoStore.GetChatHistory().stream().anyMatch(line -> line.contains("先走小对，稳住")));
        MainActivity.zoneWinType = zoneWinType;
    }

    /** A finger on the middle of the view, as the screen sends it. */
    private static void touch(Dialog window, int id) {
        View view = window.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle of the view in window coordinates: a view at (100, 40) that is 200 by 60
        // gives (200, 70).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Both events carry the current uptime, so the pair reads as a single quick tap.
        long now = SystemClock.uptimeMillis();
        window.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(300); // a list takes a tap when the row's pressed state ends
    }

    private static void pickFirst(int listId) {
        AdapterView<?> list = ShadowDialog.getLatestDialog().findViewById(listId);
        // performItemClick fires the grid's item listener for row 0 with a freshly built view,
        // without a touch.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppDriver.idle(100);
    }

    /** Keeps a copy of each message the table sends to ConnectHandler. */
    private void record() {
        // The current handler is captured first; the proxy forwards every call to it, so the table
        // still gets its answers.
        ConnectInterface handler = MainActivity.mConnectInterface;
        MainActivity.mConnectInterface = (ConnectInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ConnectInterface.class}, (proxy, method, args) -> {
                    // messageFromClient's first argument is an array whose first element is the
                    // byte message, and that is what is kept.
                    if (method.getName().equals("messageFromClient")) sent.add((byte[]) ((Object[]) args[0])[0]);
                    // Every call, recorded or not, still reaches ConnectHandler with its original
                    // arguments.
                    return method.invoke(handler, args);
                });
    }

}
