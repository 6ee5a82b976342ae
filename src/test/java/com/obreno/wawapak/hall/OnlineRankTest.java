package com.obreno.wawapak.hall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.activity.MainMenuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import standin.server.Users;

/**
 * The rank reply (0x03011B) of the stand-in server reaches the rank list. It failed on every reply
 * while RankActivity.RANK_TYPE_TO_DATA, the rank type each tab asks for, was empty. With three more
 * users on the server, the fourth row shows its ranking (rows 1 to 3 show cups instead); it was
 * blank while the newer rank message left the rows' ranking text unset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OnlineRankTest {
    /** The stand-in server, with three more users who have logged on. */
    @Rule
    public final ExternalResource server = AppDriver.standInServer(s -> Users.logOn(s, 200001, 200002, 200003));

    @Test
    public void beanRankShowsTheServersList() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        hall.findViewById(R.id.btn_hall_menu).performClick();
        hall.findViewById(R.id.btn_hall_menu_a).performClick(); // 排行榜
        RankActivity rank = AppDriver.await(RankActivity.class);
        ListView list = rank.findViewById(R.id.list_rank_content);
        AppDriver.waitFor("rank entries", () -> list.getAdapter().getCount() > 0);
        AppDriver.idle(1000);
        System.out.println("Rank: " + AppDriver.texts(rank));
        assertEquals("我的排名：1（" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "）",
                ((TextView) rank.findViewById(R.id.txt_rank_mine)).getText().toString());
        View fourth = list.getAdapter().getView(3, null, list);
        assertEquals("4", ((TextView) fourth.findViewById(R.id.txt_rank_row_a)).getText().toString());
    }
}
