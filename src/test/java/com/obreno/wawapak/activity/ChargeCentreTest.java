/*
 * Walks through the charge centre, reached from the hall, and tries each of its six packages' ways
 * to pay against StandInServer, checking after every answer that the beans are still 10200. centre
 * and hall reach the centre, pick opens a package's dialog, and answered waits for a reply by its
 * text, dismisses it and checks the beans. tap keeps grid taps at least 2.6 s apart using the
 * static lastTap. The package-level helpers are used by other tests beside this one; each starts
 * again from launch, so those tests need the server rule as well.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AppDriver;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.StandInServer;
import org.junit.Rule;
import org.junit.rules.ExternalResource;
import com.obreno.wawapak.util.XPlayer;

/**
 * The charge centre with the stand-in server: its bean packages, and every way to pay for one
 * ends unpaid (the server answers each purchase "failed", an SDK way says it is not supported or
 * its stand-in fails, a charge page is the server's own page); the beans never grow. Its helpers
 * also serve the tests of the other charge paths beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChargeCentreTest {
    /**
     * Shared with the other charge tests in this package, which wait for this same answer.
     */
    static final String FAILED = "充值失败";
    @Rule
    public final ExternalResource server = AppDriver.standInServer();
    /**
     * Static so the spacing between taps also holds across tests in one JVM; it starts at 0, so
     * the first tap never waits.
     */
    private static long lastTap;

    @Test
    public void everyWayToPayEndsUnpaid() throws Exception {
        ChargeCenterActivity centre = centre();
        GridView grid = centre.findViewById(R.id.gv_charge_center_money);
        System.out.println("Charge centre: " + AppDriver.texts(centre));

        // SMS: the confirm dialog, then the server is asked for an order
        Dialog sms = pick(grid, 0, R.id.btn_buy_wadou_buy_now);
        // The package's dialog only asks for confirmation; the order request starts on this click.
        sms.findViewById(R.id.btn_buy_wadou_buy_now).performClick();
        answered(FAILED);

        // prepaid card: account, serial and password, confirm
        Dialog card = pick(grid, 1, R.id.et_xuliehao);
        ((EditText) card.findViewById(R.id.et_wahao)).setText(String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)));
        ((EditText) card.findViewById(R.id.et_xuliehao)).setText("12345678");
        ((EditText) card.findViewById(R.id.et_password)).setText("8888");
        // The account, serial and password are typed before the first confirm, which leads to a
        // second dialog.
        card.findViewById(R.id.btn_yes).performClick();
        AppDriver.idle(500);
        // The second dialog is found by its text; yes asserts that it exists, then confirms it.
        yes(AppDriver.dialogWithText("购买10000娃豆"));
        answered("娃娃号" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int) + "：" + FAILED); // the account typed in

        // for another account; a number too long for an account is refused with a tip
        Dialog other = pick(grid, 2, R.id.et_wahao);
        ((EditText) other.findViewById(R.id.et_wahao)).setText("99999999999");
        // Eleven digits are too long for an account number, so the tip comes back instead of an
        // order.
        other.findViewById(R.id.ibtnYes).performClick();
        answered("娃娃号输入有误，请重新输入");
        // Lets the tip's dialog settle before the same dialog is reused with a valid account.
        AppDriver.idle(1000);
        ((EditText) other.findViewById(R.id.et_wahao)).setText("100002");
        other.findViewById(R.id.ibtnYes).performClick();
        answered(FAILED);

        // Hong Kong: two confirms, then the charge page, which is the stand-in server's
        tap(grid, 3);
        // The first confirm can come later than one step, so it is awaited by its balance text.
        AppDriver.waitFor("the balance confirm", () -> AppDriver.dialogWithText("当前余额10200") != null);
        yes(AppDriver.dialogWithText("当前余额10200"));
        yes(AppDriver.dialogWithText("购买30000娃豆"));
        chargePage();

        // web: the charge page at once
        tap(grid, 4);
        chargePage();

        // the SDK ways, offered as "other pay": Alipay gets an order, its stand-in fails it and the
        // report is refused; Google is not supported here, MM needs a China Mobile card
        String[] answers = { "支付失败", "当前版本暂不支持该充值方式", "请使用中国移动手机卡进行支付" };
        // Row i of the other-pay list is paired with answers[i]; rows 0 to 2 are tried, out of
        // four.
        for (int row = 0; row < answers.length; row++) {
            otherPay(grid, row);
            answered(answers[row]);
            // Only the first way also gets the server's refused report, which is a second dialog
            // with the same wording as FAILED.
            if (row == 0) answered(FAILED);
        }

        // the purchase records: none (the hk wording: region hk)
        centre.findViewById(R.id.btn_charge_center_buy_records).performClick();
        // windowTexts is used because the records may not appear in the centre's own views or its
        // latest dialog.
        AppDriver.waitFor("no records", () -> AppDriver.windowTexts().contains("您暫時還沒有充值記錄"));

        // membership, from the daily award's banner in the hall
        centre.findViewById(R.id.btn_back).performClick();
        // Finishing the centre and going back resumes the hall that is below it in started.
        HallActivity hall = AppDriver.back(HallActivity.class);
        hall.findViewById(R.id.btn_hall_menu).performClick();
        hall.findViewById(R.id.btn_hall_menu_c).performClick(); // 每日签到奖励
        AppDriver.waitFor("award", () -> AppDriver.dialogWith(R.id.award_apply_banner) != null);
        Dialog award = AppDriver.dialogWith(R.id.award_apply_banner);
        assertEquals(View.GONE, award.findViewById(R.id.award_member_valid).getVisibility()); // not a member
        award.findViewById(R.id.award_apply_banner).performClick();
        answered(FAILED);
        // No way to pay sent a text message: the shadow keeps null until one is sent.
        assertNull("no charge SMS sent", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    static ChargeCenterActivity centre() throws Exception {
        HallActivity hall = hall();
        hall.findViewById(R.id.btn_hall_menu).performClick();
        hall.findViewById(R.id.btn_hall_menu_b).performClick(); // 充值中心
        ChargeCenterActivity centre = AppDriver.await(ChargeCenterActivity.class);
        GridView grid = centre.findViewById(R.id.gv_charge_center_money);
        // Waits until all six packages are listed; the test above uses positions 0 to 5.
        AppDriver.waitFor("the bean packages", () -> grid.getAdapter().getCount() == 6);
        AppDriver.idle(500);
        return centre;
    }

    private static HallActivity hall() throws Exception {
        AppDriver.launch(MainMenuActivity.class);
        HallActivity hall = AppDriver.await(HallActivity.class);
        // Every later bean check compares against this starting balance of 10200.
        AppDriver.waitFor("beans", () -> WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) == 10200); // with the day's award after the newcomer's gift
        return hall;
    }

    /** The hall's 充值 button: the quick-charge dialog with its package. */
    static Dialog quickCharge() throws Exception {
        hall().findViewById(R.id.btn_hall_charge).performClick();
        AppDriver.waitFor("the quick charge", () -> AppDriver.dialogWith(R.id.btn_buy) != null);
        Dialog fast = AppDriver.dialogWith(R.id.btn_buy);
        System.out.println("Quick charge: " + AppDriver.texts(fast));
        // The dialog must show both the package's bean count and its price among its texts.
        assertTrue(AppDriver.texts(fast).containsAll(List.of("6000娃豆", "6元")));
        return fast;
    }

    /** Package 5's way to pay in the given row of the "other pay" list. */
    static void otherPay(GridView grid, int row) throws Exception {
        Dialog list = pick(grid, 5, R.id.lv_charge_other_pay);
        ListView ways = list.findViewById(R.id.lv_charge_other_pay);
        // The list must offer exactly four ways to pay.
        assertEquals(4, ways.getAdapter().getCount());
        // Builds a row view straight from the adapter and clicks its background, without scrolling
        // or laying out the list.
        ways.getAdapter().getView(row, null, ways).findViewById(R.id.rl_pay_bg).performClick();
    }

    private static void tap(GridView grid, int position) throws Exception {
        // For example, a tap 1000 ms after the previous one first sleeps 1600 ms; the 2600 gives a
        // margin over the centre's limit.
        long wait = lastTap + 2600 - System.currentTimeMillis(); // the centre takes one tap in 2.5 s
        if (wait > 0) Thread.sleep(wait);
        lastTap = System.currentTimeMillis();
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    /** The charge page opens on this machine's stand-in server; the user goes back. */
    private static void chargePage() throws Exception {
        WapExplorer page = AppDriver.await(WapExplorer.class);
        String url = page.getIntent().getStringExtra("URL");
        System.out.println("Charge page: " + url);
        // The page must be served from the local machine on the server's HTTP port, under /pay/.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + StandInServer.DEFAULT_HTTP_PORT + "/pay/"));
        // Finishing the page and then calling back destroys it and resumes the centre, so the next
        // package can be tapped.
        page.finish();
        AppDriver.back(ChargeCenterActivity.class);
        assertEquals(10200, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));
    }

    /** Taps a package and waits for the dialog of its way to pay. */
    private static Dialog pick(GridView grid, int position, int viewInDialog) throws Exception {
        tap(grid, position);
        AppDriver.waitFor("the way to pay of package " + position, () -> AppDriver.dialogWith(viewInDialog) != null);
        Dialog dialog = AppDriver.dialogWith(viewInDialog);
        System.out.println("Package " + position + ": " + AppDriver.texts(dialog));
        return dialog;
    }

    private static void yes(Dialog dialog) {
        assertNotNull(dialog);
        dialog.findViewById(R.id.ibtnYes).performClick();
        // Gives the click's follow-up 300 ms of looper time.
        AppDriver.idle(300);
    }

    /** Waits for the answer and closes it; the beans have not changed. */
    static void answered(String words) throws Exception {
        AppDriver.waitFor("answer " + words, () -> AppDriver.dialogWithText(words) != null);
        Dialog dialog = AppDriver.dialogWithText(words);
        System.out.println("Answer: " + AppDriver.texts(dialog));
        // Dismissing the reply stops a later dialogWithText from finding this same dialog again.
        dialog.dismiss();
        AppDriver.idle(300);
        assertEquals(10200, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));
    }
}
