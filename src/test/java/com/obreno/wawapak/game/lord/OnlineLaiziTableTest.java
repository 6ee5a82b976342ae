package com.obreno.wawapak.game.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.Rule;
import org.junit.rules.ExternalResource;

/** A laizi hand at the online table against the stand-in server, to game over. */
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
        AppDriver.waitFor("rooms", () -> WaWaSystem.allRoomDatas != null && WaWaSystem.allRoomDatas.get(1) != null);
        hall.findViewById(R.id.laizi_choice_bg).performClick();
        AppDriver.idle(600);
        GridView laizi = hall.findViewById(R.id.grid_hall_room_laizi);
        laizi.performItemClick(laizi.getAdapter().getView(0, null, laizi), 0, 0);
        MainActivity table = AppDriver.await(MainActivity.class);
        AppDriver.surfaceReady(table);
        assertEquals(4, MainActivity.lordType);

        AppDriver.Hand hand = AppDriver.playHand(table);
        System.out.println("Laizi hand: laizi " + game().getLaizi() + ", bids " + hand.bids + ", plays " + hand.plays
                + ", passes " + hand.passes + "; " + AppDriver.texts(hand.gameOver));
        assertTrue("the user called or grabbed", hand.bids > 0);
        assertTrue("the user played", hand.plays > 0);
        int[] change = game().getGameOverCommonData().goverFortune;
        assertEquals(0, change[0] + change[1] + change[2]);
        assertTrue(change[0] != 0);
    }

    private static GameContext game() {
        return GameManager.getInstance().getGameContext();
    }
}
