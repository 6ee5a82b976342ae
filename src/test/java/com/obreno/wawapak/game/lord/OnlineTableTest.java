package com.obreno.wawapak.game.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.main.child.ManChild;
import com.galvavio.game.main.child.ManHead;
import com.galvavio.game.main.manager.ManManager;
import com.galvavio.game.objects.ChildObject;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import java.io.File;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Rule;
import org.junit.rules.ExternalResource;

/**
 * The online table against the stand-in server: fast start in the happy hall, one hand to game
 * over (call or grab, show, play, pass), continue into a new hand, leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineTableTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void happyHandToGameOverThenContinueAndLeave() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        // Index 0 of allRoomDatas must have arrived before the happy tab and fast start are used.
        AppDriver.waitFor("rooms", () -> WaWaSystem.allRoomDatas != null && WaWaSystem.allRoomDatas.get(0) != null);
        hall.findViewById(R.id.happy_choice_bg).performClick();
        hall.findViewById(R.id.btn_hall_fast_start).performClick();
        MainActivity table = AppDriver.await(MainActivity.class);
        AppDriver.surfaceReady(table);
        assertEquals(2, MainActivity.lordType);

        AppDriver.waitFor("dealt", () -> game().getGameStartData() != null && game().getGameStatus().ordinal() > GameStatus.SEND_POKER.ordinal());
        // Every seat holds 17 after the deal; no one has yet taken the bottom cards as lord.
        for (int site = 0; site < 3; site++) assertEquals(17, game().getPlayerPoker(site).size());
        // Kept to tell the next deal from this one after continue.
        int firstHand = game().getGamePlayId();

        // the own seat's panel: a tap on its look-back prop closes it, and the next tap on the seat opens it again
        ManHead seat = ManManager.manBox.get(0);
        table.mManManager.childClickDown(seat);
        AppDriver.waitFor("the seat's panel", () -> panelOpen(seat));
        Rect panel = ((ChildObject) field(seat, "infoChild")).getRect();
        // The prop's point is offset from the panel's top-left by fractions of the screen size:
        // with an 800 by 480 screen, 0.17 × 800 = 136 across and 0.52 × 480 = 249.6, cut to 249,
        // down. The assert below catches a layout that moves it off the panel.
        int x = (int) (panel.left + 0.17f * BaseGameActivity.screenWidth);
        int y = (int) (panel.top + 0.52f * BaseGameActivity.screenHeight);
        assertTrue("the prop lies on the panel " + panel, panel.contains(x, y));
        SurfaceView scene = AppDriver.find(table.getWindow().getDecorView(), SurfaceView.class);
        // The touches go to the SurfaceView so they take the same path as a finger on the scene,
        // not a direct call into the click handling.
        scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.waitFor("the panel closed", () -> !panelOpen(seat));
        // Two more taps on the seat show that childClickDown toggles the panel open and then
        // closed.
        table.mManManager.childClickDown(seat);
        AppDriver.waitFor("the panel again", () -> panelOpen(seat));
        table.mManManager.childClickDown(seat);
        AppDriver.waitFor("the panel closed again", () -> !panelOpen(seat));

        // playHand runs the hand to the game-over dialog and counts the user's bids, shows, plays
        // and passes.
        AppDriver.Hand hand = AppDriver.playHand(table);
        System.out.println("Hand: bids " + hand.bids + ", shows " + hand.shows + ", plays " + hand.plays + ", passes " + hand.passes);
        assertTrue("the user called or grabbed", hand.bids > 0);
        assertTrue("the user played and passed", hand.plays > 0 && hand.passes > 0);
        assertTrue("a lord", game().getLordSite() >= 0);
        int out = 0;
        for (int site = 0; site < 3; site++) out += game().getPlayerPoker(site).isEmpty() ? 1 : 0;
        // Exactly one seat is empty at game over: the one that played out its hand.
        assertEquals("one seat played out its hand", 1, out);
        int[] change = game().getGameOverCommonData().goverFortune;
        assertNotEquals(0, change[0]);
        // The own seat's change must not be zero, and the three changes must sum to zero.
        assertEquals(0, change[0] + change[1] + change[2]);
        System.out.println("Game over: " + AppDriver.texts(hand.gameOver));
        // The screenshot is written under target for a look at the game-over scene; nothing
        // asserts on it.
        AppDriver.screenshot(table, new File("target/online-gameover.png"));

        // continue: the server deals a new hand
        hand.gameOver.findViewById(R.id.gameover_infos_goon).performClick();
        AppDriver.waitFor("a new hand", () -> game().getGamePlayId() != firstHand && game().getGameStatus().ordinal() > GameStatus.SEND_POKER.ordinal());
        assertEquals(17, game().getSelftPokers().size());

        // leave in the middle of the hand: the exit window, then the server's leave reply closes the table
        table.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        AppDriver.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.ibtnCancel).performClick();
        // Both the gameExit flag and finishing are awaited, since the close waits on the server's
        // leave reply.
        AppDriver.waitFor("left the table", () -> table.gameExit && table.isFinishing());
    }

    private static boolean panelOpen(ManHead seat) {
        return (Boolean) field(seat, "isInfoVisible");
    }

    /**
     * The field is looked up on ManChild, not on the owner's runtime class, which is how
     * ManChild's private fields are reached through a ManHead. Reflection failures become
     * assertion errors, so callers inside lambdas need no checked exceptions.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = ManChild.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static GameContext game() {
        return GameManager.getInstance().getGameContext();
    }
}
