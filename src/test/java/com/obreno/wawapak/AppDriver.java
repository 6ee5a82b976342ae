package com.obreno.wawapak;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.galvavio.game.main.manager.ActionList;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.main.manager.PokerManager;
import com.galvavio.game.objects.impl.ListChildBox;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.LaunchActivity;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import standin.server.StandInServer;

/**
 * Runs the program as Android would: starts each activity the program asks for and lets the main
 * looper run. The program's own threads (network, the table scene's timers, the stand-in server)
 * run in real time, so the waiting steps let the real clock run too.
 */
public final class AppDriver {
    private AppDriver() {}

    /** A test rule: the stand-in game server (stubs/server) runs during each test. */
    public static ExternalResource standInServer() {
        return standInServer(server -> {});
    }

    /** As standInServer(); setup gets the server once it has started, before the test runs. */
    public static ExternalResource standInServer(Consumer<StandInServer> setup) {
        return new ExternalResource() {
            private StandInServer server;

            @Override
            protected void before() throws Throwable {
                server = StandInServer.start();
                setup.accept(server);
            }

            @Override
            protected void after() {
                server.stop();
            }
        };
    }

    /** Starts the launcher activity and follows the program until an activity of the given class is in front. */
    public static <T extends Activity> T launch(Class<T> until) throws Exception {
        started.clear();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return follow(until);
    }

    /** Starts each activity the program has asked for, until one of the given class is up. */
    public static <T extends Activity> T follow(Class<T> until) throws Exception {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                idle(100);
                continue;
            }
            if (next.getComponent() == null) continue; // another app's (camera, album, dialler): not started here
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            started.add(controller);
            Activity activity = controller.get();
            idle(0);
            if (until.isInstance(activity)) return until.cast(activity);
        }
        throw new AssertionError(until.getSimpleName() + " never came up");
    }

    /**
     * What a user who unticked automatic log-on in the log-on dialog has saved (call before launch):
     * the main menu then waits for the user instead of logging on by itself.
     */
    public static void noAutoLogon() {
        RuntimeEnvironment.getApplication().getSharedPreferences(GameHelp.SETTING, Context.MODE_PRIVATE)
                .edit().putBoolean(GameHelp.AUTOLOGON, false).commit();
    }

    /** The activities follow() started, oldest first (Android's back stack). */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * The activity in front has finished (its back button): as Android does, it is destroyed and
     * the one of the given class below it is stopped, started again and resumed.
     */
    public static <T extends Activity> T back(Class<T> below) {
        idle(0);
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (controller.get().isFinishing()) {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
                started.remove(i);
            } else if (below.isInstance(controller.get())) {
                controller.pause().stop().restart().start().resume();
                idle(0);
                return below.cast(controller.get());
            }
        }
        throw new AssertionError("no " + below.getSimpleName() + " to go back to");
    }

    /**
     * Runs the main looper, with the clock moved on by the given milliseconds. Tasks run one by one,
     * at most 100 at one moment before the clock moves on 10 ms: a task that posts itself again at
     * once (the win's stars, for 5 s) would hold idleFor's clock still for ever.
     */
    public static void idle(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        for (int ran = 0; ; ran++) {
            long now = SystemClock.uptimeMillis(), next = main.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > end || (ran == 100 && now >= end)) break;
            if (ran == 100) {
                SystemClock.setCurrentTimeMillis(Math.min(end, now + 10));
                ran = 0;
            } else if (next > now) {
                SystemClock.setCurrentTimeMillis(next);
            }
            main.runOneTask();
        }
        if (end > SystemClock.uptimeMillis()) SystemClock.setCurrentTimeMillis(end);
    }

    /** Draws the activity's window into a PNG file (needs NATIVE graphics mode). */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts a user sees: the activity's views, then the dialog in front, if any. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts shown in a dialog. */
    public static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Lets the network, the program's threads and the main looper run for a moment. */
    public static void step() throws InterruptedException {
        Thread.sleep(20);
        idle(100);
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 90000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) step();
        assertTrue(what, condition.getAsBoolean());
    }

    /** Waits until the program starts another activity, then starts it (and any after it) until one of the class is up. */
    public static <T extends Activity> T await(Class<T> type) throws Exception {
        waitFor(type.getSimpleName() + " asked for",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(type);
    }

    /** The dialog in front holding a view with the given id, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    /** Android creates the table's surface once its window shows; the scene then starts its timers. */
    public static void surfaceReady(MainActivity table) {
        SurfaceView scene = find(table.getWindow().getDecorView(), SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(scene).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, scene.getWidth(), scene.getHeight());
    }

    /** Taps a button of the table's action row (what its hit test calls). */
    public static void tap(MainActivity table, int position) throws Exception {
        Field field = ActionListManager.class.getDeclaredField("actionList");
        field.setAccessible(true);
        ActionList row = (ActionList) field.get(table.mActionListManager);
        row.itemClick(row.getItemChild(position), position, position);
        idle(0);
    }

    /** Laizi: a play the laizi can read several ways shows a list of them; this taps the first. */
    static void chooseFirst(MainActivity table) throws Exception {
        Field field = PokerManager.class.getDeclaredField("chooseListChild");
        field.setAccessible(true);
        ListChildBox list = (ListChildBox) field.get(table.mPokerManager);
        synchronized (list) {
            try {
                list.getItemChild(0);
            } catch (IndexOutOfBoundsException e) {
                return; // still being built
            }
            list.itemClick(0, list.getPosition().y + 1);
        }
        idle(0);
    }

    /** What the user did in a hand. */
    public static final class Hand {
        public int bids, shows, plays, passes;
        public Dialog gameOver;
    }

    /**
     * Plays the user's seat until the game-over dialog shows: calls and grabs, shows the hand
     * when lord, takes the first laizi choice, passes once when following, otherwise uses the
     * prompt and plays what it raises (the prompt passes when nothing beats).
     */
    public static Hand playHand(MainActivity table) throws Exception {
        return playHand(table, null);
    }

    /** A step the caller takes at the table. */
    public interface Step {
        void run() throws Exception;
    }

    /** As playHand(table); following, when given, runs first on each turn where the user follows a bot's play. */
    public static Hand playHand(MainActivity table, Step following) throws Exception {
        Hand hand = new Hand();
        GameContext game = GameManager.getInstance().getGameContext();
        int followed = -1;
        for (long end = System.currentTimeMillis() + 240000; System.currentTimeMillis() < end; ) {
            hand.gameOver = dialogWith(R.id.gameover_infos_goon);
            if (hand.gameOver != null) return hand;
            step();
            int state = ActionListManager.STATE_CURRENT;
            if (state == ActionListManager.STATE_JIAODIZHU || state == ActionListManager.STATE_QIANGDIZHU) {
                tap(table, 1);
                hand.bids++;
            } else if (state == ActionListManager.STATE_MINGPAI) {
                tap(table, 1);
                hand.shows++;
            } else if (state == ActionListManager.STATE_CHOOSE) {
                chooseFirst(table);
            } else if (state == ActionListManager.STATE_CHUPAI && game.isSelfChoosing()) {
                if (following != null && !game.isSelfFirstTurnPoker() && followed != game.getTurnedOutId()) {
                    followed = game.getTurnedOutId();
                    following.run();
                } else if (hand.passes == 0 && !game.isSelfFirstTurnPoker()) {
                    tap(table, 0);
                    hand.passes++;
                } else {
                    int before = game.getSelftPokers().size();
                    tap(table, 1);
                    if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHUPAI && game.isSelfCanTurnPoker()) {
                        tap(table, 3);
                        hand.plays++;
                    } else if (game.getSelftPokers().size() == before) {
                        hand.passes++;
                    }
                }
            }
        }
        throw new AssertionError("no game over");
    }

    /** The dialog in front whose texts include one containing the given words, or null. */
    public static Dialog dialogWithText(String words) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog).stream().anyMatch(t -> t.contains(words))) return dialog;
        }
        return null;
    }

    /** The texts of every window the program shows (activities, dialogs, its own toasts). */
    public static List<String> windowTexts() {
        List<String> out = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) collect(root, out);
        return out;
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
