/*
 * Plays laizi hands at the online table with AppDriver.playHand, which runs the follow step on
 * each turn where the user follows a bot's play. The step reads private table state through
 * field() to compare what is drawn with what GameManager's context holds. It counts turns and
 * refused plays in the followed array, which the outer loop reads. Because the deal is random,
 * hands repeat (up to four) until one had a refusable single. The last hand's fortune changes must
 * then balance to zero.
 */
package com.obreno.wawapak.game.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.alipay.android.app.sdk.R;
import com.galvavio.game.main.child.PokerCountChild;
import com.galvavio.game.objects.ChildObject;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameContext;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.Rule;
import org.junit.rules.ExternalResource;

/**
 * A laizi hand at the online table against the stand-in server, to game over; on each turn where
 * the user follows a bot's play: the play is drawn, the count drops, the prompt raises only a hand
 * that beats and a single that does not beat is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineLaiziTableTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void laiziHandToGameOver() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        // The laizi grid is filled from index 1 of allRoomDatas; waiting for it keeps the item
        // click below from meeting an empty adapter.
        AppDriver.waitFor("rooms", () -> WaWaSystem.allRoomDatas != null && WaWaSystem.allRoomDatas.get(1) != null);
        hall.findViewById(R.id.laizi_choice_bg).performClick();
        AppDriver.idle(600);
        GridView laizi = hall.findViewById(R.id.grid_hall_room_laizi);
        // performItemClick sends position 0 to the grid's listener with a freshly built row, as a
        // tap on the first room would.
        laizi.performItemClick(laizi.getAdapter().getView(0, null, laizi), 0, 0);
        MainActivity table = AppDriver.await(MainActivity.class);
        AppDriver.surfaceReady(table);
        assertEquals(4, MainActivity.lordType);

        int[] followed = new int[2]; // following turns, refused plays
        AppDriver.Step follow = () -> {
            LaiziGameContext game = (LaiziGameContext) game();
            // the bot's play is drawn and its seat's count shows the cards it has left
            int site = game.getPlayerIndex(game.getLastTurnedUserID());
            // turnOutPokerMap maps a seat to the cards drawn as its play; their number must equal
            // what the context says that seat turned.
            assertEquals(game.getTurnedPoker(site).size(), ((Map<?, List<?>>) field(table.mPokerManager, "turnOutPokerMap")).get(site).size());
            // A fresh count child is given the seat's remaining count, so its drawn background is
            // the image the table's own count must match.
            PokerCountChild left = new PokerCountChild(table);
            left.setCount(game.getPlayerPoker(site).size());
            Object shown = field(table.mManManager, "countChild_" + site);
            // sameAs compares the two bitmaps, so this checks the number as drawn rather than a
            // stored int.
            assertTrue("count of seat " + site, ((ChildObject) field(shown, "text")).getBackground().sameAs(((ChildObject) field(left, "text")).getBackground()));
            followed[0]++;
            // the lowest card, when it does not beat the last play: 出牌 stays refused
            List<Poker> mine = game.getSelftPokers();
            int held = mine.size();
            // The last card in the hand is taken as the lowest. When the current type is not 1, or
            // that card's number does not exceed the current big card's, the single cannot beat
            // and is tried.
            if (game.getCurrType() != 1 || mine.get(held - 1).getPokerNum() <= game.getCurrBigPoker().getPokerNum()) {
                // Clearing first leaves only the last card raised, so the selection is exactly
                // that single.
                game.resetPokerPop();
                game.getPokerPop()[held - 1] = true;
                // The selection is re-evaluated and the raised cards redrawn before 出牌 is tapped.
                GameManager.getInstance().checkSelfCanTurnPoker();
                table.mPokerManager.promptTurnPokers(game.getPokerPop());
                AppDriver.tap(table, 3); // 出牌
                // A refused play leaves the user choosing and the hand size unchanged.
                assertTrue("refused", game.isSelfChoosing() && game.getSelftPokers().size() == held);
                followed[1]++;
            }
            AppDriver.tap(table, 1); // 提示: raises a hand that beats, or passes
            // Either 提示 raised nothing, which is a pass, or what it raised can be played.
            assertTrue("提示 raised " + game.getSelfChoosedPoker(), game.getSelfChoosedPoker().isEmpty() || game.isSelfCanTurnPoker());
        };
        // the deal is random: hands (continue) until a following turn had a single that does not beat
        AppDriver.Hand hand = AppDriver.playHand(table, follow);
        // Counting starts at 1 because one hand is already played. The loop stops after the fourth
        // hand or at the first refused single.
        for (int hands = 1; hands < 4 && followed[1] == 0; hands++) {
            // The hand's id is captured before continue so the wait below can tell the new deal
            // apart.
            int played = game().getGamePlayId();
            hand.gameOver.findViewById(R.id.gameover_infos_goon).performClick();
            AppDriver.waitFor("a new hand", () -> game().getGamePlayId() != played);
            hand = AppDriver.playHand(table, follow);
        }
        System.out.println("Laizi hand: laizi " + game().getLaizi() + ", bids " + hand.bids + ", plays " + hand.plays
                + ", passes " + hand.passes + ", followed " + followed[0] + ", refused " + followed[1] + "; " + AppDriver.texts(hand.gameOver));
        assertTrue("the user called or grabbed", hand.bids > 0);
        assertTrue("the user played", hand.plays > 0);
        assertTrue("followed a bot's play " + followed[0] + ", refused " + followed[1], followed[1] > 0);
        int[] change = game().getGameOverCommonData().goverFortune;
        // The three seats' fortune changes sum to zero: what one side wins the other loses.
        assertEquals(0, change[0] + change[1] + change[2]);
        assertTrue(change[0] != 0);
    }

    /**
     * Looks up a field declared on the owner's own class; a field declared only in a superclass is
     * not found this way.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static GameContext game() {
        return GameManager.getInstance().getGameContext();
    }
}
