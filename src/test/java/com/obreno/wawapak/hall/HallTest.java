package com.obreno.wawapak.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.scene.WaWaSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.Rule;
import org.junit.rules.ExternalResource;

/** The hall with the stand-in server: the rooms of each play type, and a room opens its table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HallTest {
    @Rule
    public final ExternalResource server = AppDriver.standInServer();

    @Test
    public void roomsPerPlayTypeAndARoomOpensItsTable() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        // Both lists must be in before the tabs are clicked, so each grid has its rooms.
        AppDriver.waitFor("both room lists", () -> WaWaSystem.allRoomDatas != null
                && WaWaSystem.allRoomDatas.get(0) != null && WaWaSystem.allRoomDatas.get(1) != null);

        hall.findViewById(R.id.happy_choice_bg).performClick();
        AppDriver.idle(600);
        GridView happy = hall.findViewById(R.id.grid_hall_room_happy);
        assertEquals("欢乐新手场", room(happy, 0).getTitle());
        assertEquals("欢乐初级场", room(happy, 1).getTitle());
        // A grid slot with no room gives a null item.
        assertNull(room(happy, 2)); // an empty slot

        hall.findViewById(R.id.laizi_choice_bg).performClick();
        AppDriver.idle(600);
        GridView laizi = hall.findViewById(R.id.grid_hall_room_laizi);
        assertEquals("癞子新手场", room(laizi, 0).getTitle());
        // The room's play type is 4, the lord type the table takes below.
        assertEquals(4, room(laizi, 1).getPlayType());
        System.out.println("Hall: " + AppDriver.texts(hall));

        // the second laizi room: the table opens for it and the server deals a laizi hand
        laizi.performItemClick(laizi.getAdapter().getView(1, null, laizi), 1, 1);
        MainActivity table = AppDriver.await(MainActivity.class);
        // The table's surface must be ready before it can deal and draw.
        AppDriver.surfaceReady(table);
        assertEquals(4, MainActivity.lordType);
        // The zone of the second laizi room.
        assertEquals(4002, MainActivity.gameZoneId);
        // Compares by ordinal, so this relies on SEND_POKER's place in GameStatus.
        AppDriver.waitFor("dealt", () -> game().getGameStartData() != null && game().getGameStatus().ordinal() > GameStatus.SEND_POKER.ordinal());
        // 17 cards in the user's hand.
        assertEquals(17, game().getSelftPokers().size());
        // One of the 13 ranks, indexed 0 to 12.
        assertTrue("a laizi rank", game().getLaizi() >= 0 && game().getLaizi() < 13);
    }

    private static Node room(GridView grid, int position) {
        // The cast gives null for an empty slot.
        return (Node) grid.getAdapter().getItem(position);
    }

    private static GameContext game() {
        return GameManager.getInstance().getGameContext();
    }
}
