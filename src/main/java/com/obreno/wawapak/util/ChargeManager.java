/*
 * Routes a purchase chosen from a charge menu to one payment path: SMS billing, prepaid card,
 * carrier point account, third-party SDK, in-app store, browser page or network charge task. Entry
 * points such as checkFastChargeType, handleCharge, showSMSConfirmDialog and the card dialogs show
 * a confirmation step and then call chargeUtil, which switches on the menu's first flag and either
 * shows a blocking notice or hands the menu to a specific sender. Every method is static, and they
 * share mutable state through static fields here and on WaWaSystem, ChargeCenterActivity and
 * ChargeSceneActivity; one example is the last SMS charge time, which enforces a 30-second gap
 * between SMS charges. Carrier point requests either write a binary message with BytesWriter when
 * CMCCInterface.checkKey(0) succeeds, or start a CMCCInterface whose integer slots describe the
 * same request.
 */
package com.obreno.wawapak.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BActivity;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCardActivity;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.ChargeSceneActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.HKChargeCommonDialog;
import com.obreno.wawapak.activity.OtherPayDialog;
import com.obreno.wawapak.activity.SecondChargeDialog;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.activity.WaitChargeManager;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.ChargeTask;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.RoomManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.item.billing.ChargeSecurity;
import com.obreno.wawapak.member.ApplyMemberDialog;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.SamsungInterface;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChargeManager {
    /**
     * Result codes returned by chargeUtil: 0 when the charge was dispatched, 1 when the SIM check
     * failed, 2 when the 30-second SMS gap blocked it.
     */
    public static final int STATUS_NO_SIM = 1;
    public static final int STATUS_CHARGE_DELAY = 2;
    public static final int STATUS_CHARGE_SUCCESS = 0;
    /**
     * Negative codes, kept apart from the non-negative chargeUtil results so the two sets cannot
     * be confused.
     */
    public static final int CAN_CHARGE_MENU_STATUS_NO_CHARGE = -1;
    public static final int CAN_CHARGE_MENU_STATUS_NO_SIM = -2;
    public static boolean showWaitContinueDialog = false;
    /**
     * Fast-charge popup shared across calls; checkFastChargeType creates it once and afterwards
     * only swaps its text, so a second fast charge reuses the same window.
     */
    public static ProgressLoadingWindow loadWindow;
    public static Dialog waitContinueDialog;
    public static Toast toast = null;
    public static boolean hasChargeContinueDialog = false;
    /**
     * When true, showFastChargeDialog takes its two text lines from WaWaSystem.jinNangDesc rather
     * than the menu tips, its confirm button takes a separate request path, and closing the dialog
     * sends no 38/1001 report.
     */
    public static boolean ISJINNANG = false;

    /**
     * Reads the tip text through the activity currently held by WaWaSystem, so it needs that
     * activity to be set.
     */
    public static String getJinLiTip() {
        return WaWaSystem.getActivity().getResources().getString(R.string.charge_tip_jinli);
    }

    /**
     * Sends an SMS-type charge, either as a server request carrying the phone number, as a
     * ChargeTask, or as a direct SMS built from the menu. It first publishes the menu and its
     * selected flag on ChargeCenterActivity so later callbacks can find them.
     */
    public static void smsCharge(ChargeMenu menu, Activity activity) {
        ChargeCenterActivity.nd91Menu = menu;
        ChargeCenterActivity.flag = menu.flag[menu.currSelect];
        LogWawa.i();
        // Stamped before anything is sent. chargeUtil and charge compare against this time to
        // enforce the 30-second gap, so the gap starts even if neither branch below sends
        // anything.
        WaWaSystem.lastSNSChargeTime = System.currentTimeMillis();
        // Only the first wapURL entry decides the route: a value starting with "http" goes through
        // the network, and anything else, including null, falls back to sending an SMS.
        if (menu.wapURL[0] != null && menu.wapURL[0].startsWith("http")) {
            // With a synced phone number, the server request carries that number together with the
            // first service ID and loop count. If isGetPhone is false but a number is stored,
            // neither network branch runs.
            if (ChargeSceneActivity.isGetPhone
                    && ChargeSceneActivity.fullPhone != null) {
                // 选中了同步电话号码
                WaWaSystem.showWait(activity, null, null);
                AllMessage.sendSMSMoneyRequst(ChargeSceneActivity.fullPhone,
                        menu.spServiceID[0], menu.loopTimes[0]);
            } else if (ChargeSceneActivity.fullPhone == null
                    && menu.wapURL[0] != null && menu.wapURL[0].startsWith("http")) {
                // No stored number: a ChargeTask is created with the activity after the wait
                // indicator is shown.
                WaWaSystem.showWait(activity, null, null);
                new ChargeTask(activity);
            }
        } else {
            WaWaSystem.sendSms(menu);
        }
    }

    /**
     * Submits a prepaid-card charge using the Bundle that showChargeCardConfirmDialog builds, then
     * shows the menu description in a small closable dialog. The serial number is read under the
     * same key the confirm dialog stores it with.
     */
    public static void cardCharge(Bundle bundle, ChargeMenu menu) {
        System.out.println("***********cardCharge called*******************");
        // The user ID is stored as a long but sent as an int; the cast keeps only the low 32 bits,
        // so 4294967297 becomes 1.
        int userID = (int) bundle.getLong("userID");
        String xuliehao = bundle.getString("");
        String password = bundle.getString("password");
        int itemID = menu.itemID[0];
        int type = 1;

        // The amount is integer-divided by 100 and sent twice as a string, so money 3050 is sent
        // as "30" and the remainder is dropped.
        AllMessage.sendRequestShenZhouXingMoneyInfo(userID, type, String.valueOf(menu.money[0] / 100), xuliehao,
                password, String.valueOf(menu.money[0] / 100), itemID, menu.sp[0]);
        SimpleDialog mSimpleDialog = new SimpleDialog(WaWaSystem.getActivity(), menu.desc[0],
                SimpleDialog.TYPE_Close, SimpleDialog.TYPE_SIZE_MINI);

        mSimpleDialog.showDialog();
    }

    /**
     * Charges a point amount against the carrier point account. With a valid key it sends the
     * binary request at once. Otherwise it starts a CMCCInterface login carrying the same intent
     * in slots 1 and 2, so the request can be resumed after login.
     */
    public static void pointCharge(int point) {
        System.out.println("sendChargeUpReq point=" + point);
        // checkKey(0) decides between the direct send and the login fallback; the balance, detail
        // and consume requests below use the same split.
        if (CMCCInterface.checkKey(0)) {// 判断成功或失败
            System.out.println("CMCCInterface.checkKey(0)");
            BytesWriter w = new BytesWriter();
            // The two layouts differ: this branch writes the point value as given and appends the
            // service ID and sender, while the other writes point / 100 (350 becomes 3) and omits
            // both.
            if (!WaWaSystem.getPlatform().equals("")) {
                w.write(new byte[]{});
                w.writeUTF(CMCCInterface.getUserID(0));
                w.writeInt(point);

                w.writeUTF(CMCCInterface.getUserKEY(0));
                w.writeUTF(WaWaSystem.cpServiceId);
                w.writeUTF(WaWaSystem.Sender);
            } else {
                w.write(new byte[]{});
                w.writeUTF(CMCCInterface.getUserID(0));
                w.writeInt(point / 100);

                w.writeUTF(CMCCInterface.getUserKEY(0));
            }
            AllMessage.send(w.toByteArray());
        } else {
            System.out.println("not CMCCInterface.checkKey(0)");
            // Slot 1 holds the request kind, 3 here, and slot 2 holds the raw point value, which
            // is not divided.
            CMCCInterface cmcc = new CMCCInterface(WaWaSystem.getActivity(),
                    WaWaSystem.LOGINURL_CMCC, WaWaSystem.getInstance());
            cmcc.setIntValue(1, 3);
            cmcc.setIntValue(2, point);
            cmcc.start();
        }

    }

    /**
     * Asks for the point account balance. The message carries only the user ID, key, service ID
     * and sender; the login fallback marks the request kind as 4.
     */
    public static void sendBalanceReq() {

        if (CMCCInterface.checkKey(0)) {// 判断成功或失败
            BytesWriter w = new BytesWriter();
            w.write(new byte[]{});
            w.writeUTF(CMCCInterface.getUserID(0));

            w.writeUTF(CMCCInterface.getUserKEY(0));
            w.writeUTF(WaWaSystem.cpServiceId);
            w.writeUTF(WaWaSystem.Sender);
            AllMessage.send(w.toByteArray());
        } else {
            // Without a valid key, only the request kind is passed; there are no other parameters
            // to carry.
            CMCCInterface cmcc = new CMCCInterface(WaWaSystem.getActivity(),
                    WaWaSystem.LOGINURL_CMCC, WaWaSystem.getInstance());
            cmcc.setIntValue(1, 4);
            cmcc.start();
        }
    }

    /**
     * Requests point detail records. The byte fields accept only 0–255 meaningfully, since
     * writeByte keeps the low 8 bits of each int.
     */
    public static void sendPointDetailReq(int queryType, int feeType, String queryMonth, int queryRange) {
        if (CMCCInterface.checkKey(0)) {// 判断成功或失败
            System.out.println("sendPointChargeReq");
            BytesWriter w = new BytesWriter();
            w.write(new byte[]{});
            w.writeUTF(CMCCInterface.getUserID(0));
            w.writeByte(queryType);
            w.writeByte(feeType);
            w.writeUTF(queryMonth);
            w.writeByte(queryRange);
            w.writeUTF(CMCCInterface.getUserKEY(0));
            w.writeUTF(WaWaSystem.cpServiceId);
            w.writeUTF(WaWaSystem.Sender);
            AllMessage.send(w.toByteArray());
        } else {
            // Kind 6 is used here and for the consume query. The four parameters go into slots 2–5
            // in the same order they appear in the message.
            CMCCInterface cmcc = new CMCCInterface(WaWaSystem.getActivity(),
                    WaWaSystem.LOGINURL_CMCC, WaWaSystem.getInstance());
            cmcc.setIntValue(1, 6);
            cmcc.setIntValue(2, queryType);
            cmcc.setIntValue(3, feeType);
            cmcc.setIntValue(4, queryRange);
            cmcc.setObjectValue(5, queryMonth);
            cmcc.start();
        }
    }

    /**
     * Requests point consumption amounts. In the direct branch the query-type and fee-type bytes
     * are fixed at 1 whatever the caller passes; only the month and range come from the arguments.
     */
    public static void sendPointConsumeReq(int queryType, int feeType,
                                           String queryMonth, int queryRange) {
        if (CMCCInterface.checkKey(0)) {// 判断成功或失败
            // 获取积分消费金额
            BytesWriter w = new BytesWriter();
            w.write(new byte[]{});
            w.writeUTF(CMCCInterface.getUserID(0));
            // Constant query type and fee type of 1 each, written in place of the parameters.
            w.writeByte(1);
            w.writeByte(1);
            w.writeUTF(queryMonth);
            w.writeByte(queryRange);
            w.writeUTF(CMCCInterface.getUserKEY(0));
            w.writeUTF(WaWaSystem.cpServiceId);
            w.writeUTF(WaWaSystem.Sender);
            AllMessage.send(w.toByteArray());
        } else {
            // The fallback passes the caller's queryType and feeType unchanged, so it can differ
            // from the direct branch when those are not 1.
            CMCCInterface cmcc = new CMCCInterface(WaWaSystem.getActivity(),
                    WaWaSystem.LOGINURL_CMCC, WaWaSystem.getInstance());
            cmcc.setIntValue(1, 6);
            cmcc.setIntValue(2, queryType);
            cmcc.setIntValue(3, feeType);
            cmcc.setIntValue(4, queryRange);
            cmcc.setObjectValue(5, queryMonth);
            cmcc.start();
        }
    }

    /**
     * Asks for confirmation before hkCharge. The yes button disables itself first, so a second tap
     * cannot start a second charge before the dialog closes.
     */
    public static void showHKChargeDialog(final ChargeMenu menu,
                                          final Activity mContext) {
        // Stops the game's waiting animation so it does not run behind the dialog; this is skipped
        // when no game activity exists.
        if (GameManager.mainActivity != null) {
            GameManager.mainActivity.mAnimalManager.egnoreWait();
        }

        final SimpleDialog hkCharge = new SimpleDialog(mContext,
                menu.tips[0], SimpleDialog.TYPE_Close
                | SimpleDialog.TYPE_Left | SimpleDialog.TYPE_Right,
                SimpleDialog.TYPE_SIZE_MINI);
        hkCharge.setLefttext(Locale.get(mContext, R.string.btn_cancle_));
        hkCharge.setRighttext(Locale.get(mContext, R.string.btn_yes_));
        hkCharge.setOnleftClick(new ListenerUtil.OnClickListener() {

            @Override
            public void onClickSingle(View v) {
                hkCharge.dissmiss();
            }
        });

        hkCharge.setOnrightClick(new ListenerUtil.OnClickListener() {

            @Override
            public void onClickSingle(View v) {
                // Disabled before charging so a quick double tap does not submit twice.
                v.setEnabled(false);
                hkCharge(menu, mContext);
                hkCharge.dissmiss();
            }
        });
        hkCharge.showDialog();

    }

    /**
     * Starts a network fee request for the selected target. The amount is cash plus donated cash
     * from the first entry, so 10 + 2 is sent as "12". The type code is 12 when the first type is
     * 1 and 13 otherwise, and the last argument is true.
     */
    public static void hk_threeCharge(ChargeMenu menu, Activity mContext) {
        ChargeTask wapThree = new ChargeTask(mContext);
        System.out.println(menu.sendTo[menu.currSelect]);
        // The target comes from the selected entry, but the amount and type always come from entry
        // 0.
        wapThree.initThreeFeeInfoAll(menu.sendTo[menu.currSelect],
                null,
                String.valueOf(menu.cash[0] + menu.donateCash[0]),
                menu.type[0] == 1 ? 12 : 13,
                true);
    }

    /**
     * Charges either by opening a web page or by a network fee request, depending on the selected
     * item ID.
     */
    public static void hkCharge(ChargeMenu menu, Activity mContext) {
        if (menu.itemID[menu.currSelect] == 1550) {
            String PathUrl = "http://" + menu.sendTo[menu.currSelect];

            if (menu.wapURL[menu.currSelect] != null) {
                PathUrl += menu.wapURL[menu.currSelect];
            }
            WaWaSystem.platformRequest(PathUrl);
        } else {
            // For other items the wait indicator is shown and the request uses sendTo[0] with the
            // selected wapURL, unlike hk_threeCharge which uses the selected sendTo. The last flag
            // is false here.
            WaWaSystem.showWait(mContext, null, null);
            ChargeTask wapThree = new ChargeTask(mContext);
            wapThree.initThreeFeeInfoAll(
                    menu.sendTo[0],
                    menu.wapURL[menu.currSelect],
                    String.valueOf(menu.cash[0] + menu.donateCash[0]),
                    menu.type[0] == 1 ? 12
                            : 13, false);
        }
    }

    /**
     * Prepares a store purchase. It records the current user as recipient and the selected product
     * ID in the static fields the later callback reads, then asks the server for an order.
     */
    public static void googleCharge(ChargeMenu menu, Activity mContext) {
        ChargeCenterActivity.toUserID = String
                .valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
        ChargeSecurity.productID = menu.menuData[menu.currSelect];
        WaWaSystem.showWait(mContext, null, null);
        int moneyType = menu.type[menu.currSelect];
        // Money types 13 and 2 are both sent as 1; any other type is sent unchanged.
        if (moneyType == 13 || moneyType == 2) {
            moneyType = 1;
        }
        AllMessage.sendRequestRequestLXMoney(0, menu.money[0] / 100,
                menu.sp[0], String.valueOf(menu.spServiceId[0]), moneyType, 0,
                null, null);
    }

    /**
     * Reports whether the point area may be entered. It returns 1 by default and on the ND91
     * platform, 2 when no SIM is readable, 3 when the network is not on CMWAP, 0 when the platform
     * is not one of those listed, and 1 when every check passes.
     */
    public static int hasPointCenter() {
        // 点数专区的进入
        int status = 1;
        // On the ND91 platform none of the checks run, and the default status 1 is returned.
        if (!(WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91))) {
            TelephonyManager tm = (TelephonyManager) WaWaSystem.getActivity()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Android SIM states 0 (unknown) and 1 (absent) are the values below 2, so both count
            // as no SIM.
            int state = tm.getSimState();
            Log.i("TAG", "telphone state" + state);
            if (WaWaSystem.getPlatform().equals("")
                    || WaWaSystem.getPlatform().equals("")) {
                System.out.println("OL版本,点数专区可见");
                // OL专区
                if (state < 2) {
                    // 防止读取不到sim卡
                    String tip = "未取得手机卡号，不能进入点数专区";
                    System.out.println(tip);
                    status = 2;
                } else if (!APNMatchTools
                        .isNetworkCMWAPAvailable(APNMatchTools.CMWAP)) {
                    // 设置为CMWAP才能进
                    String tip = "";
                    System.out.println(tip);
                    // Reached only when a SIM is present, so 2 takes priority over 3.
                    status = 3;
                } else {
                    System.out.println("");
                }
            } else {

                System.out.println("非OL版本,点数专区不可见");
                // Status 0 is returned without looking at the SIM or the network.
                status = 0;
            }
        }
        return status;
    }

    /**
     * Shows a notice that closes itself after five seconds. It is registered with
     * WaitChargeManager, and closing it inside the game may trigger the free-bean offer.
     */
    private static void showDelayChargeDialog(int tips) {
        final SimpleDialog mSimpleDialog = new SimpleDialog(WaWaSystem.getActivity(),
                WaWaSystem.getString(tips), SimpleDialog.TYPE_Close,
                SimpleDialog.TYPE_SIZE_MINI);
        // 加上游戏关闭的时候是否给豆子功能
        mSimpleDialog.setOnDissmissDo(new SimpleDialog.OnDissmissDo() {

            @Override
            public void onDissmissDo(SimpleDialog simpleDialog) {
                // The offer is made only inside the game activity, and only while
                // RoomManager.stata is 11 or 111.
                if (WaWaSystem.getActivity() instanceof MainActivity) {
                    switch (RoomManager.stata) {
                        case 11:
                        case 111:
                            RoomManager.getInstance().showGiveBean();
                            break;
                        default:
                            break;
                    }
                }

            }
        });
        ((BActivity) WaWaSystem.getActivity()).mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted on the current activity's handler with a 5 * 1000 = 5000 ms delay. This
                // needs WaWaSystem.getActivity() to be a BActivity, or the cast throws.
                mSimpleDialog.dissmiss();
            }
        }, 5 * 1000);
        // Registered before showing, so WaitChargeManager already holds this dialog when it
        // appears.
        WaitChargeManager.getInstance().setHasSubmitDialog(mSimpleDialog);
        mSimpleDialog.showDialog();
    }

    /**
     * The SMS confirmation dialog most recently built by showSMSConfirmDialog. Its button
     * listeners dismiss it through this field, so a newer call replaces the dialog they close.
     */
    public static SimpleDialog buyConfirmDialog;

    /**
     * 检查用户所选充值类型做相对应的支付操作
     */
    public static void checkFastChargeType(final Activity activity,
                                           final ChargeMenu chargeMenu) {
        // Member offers open ApplyMemberDialog and skip the rest. Otherwise the selected flag
        // picks the route: flags 12 and 36 on matching SDK platforms charge at once, flag 23 with
        // fast charge enabled uses the popup or an immediate charge, and everything else shows the
        // fast charge dialog.
        if (chargeMenu.isApplyMember) {
            new ApplyMemberDialog(WaWaSystem.getActivity(), chargeMenu)
                    .showDialog();
        } else {
            WaWaSystem.GameOverForCharge = false;

            // The SDK-platform checks read the selected flag (flag[currSelect]), while chargeUtil
            // later switches on flag[0].
            if ((CustommizeVersionUtil.getSDKPlatform("", WaWaSystem.getActivity()))
                    && chargeMenu.flag[chargeMenu.currSelect] == 12) {
                chargeUtil(WaWaSystem.getActivity(), chargeMenu, null);
            } else if ((CustommizeVersionUtil.getSDKPlatform("", WaWaSystem.getActivity())
                    || CustommizeVersionUtil.getSDKPlatform(
                    "CTSMS_Egame_Single_404", WaWaSystem.getActivity()))
                    && chargeMenu.flag[chargeMenu.currSelect] == 36) {
                chargeUtil(WaWaSystem.getActivity(), chargeMenu, null);
            } else if (activity.getString(R.string.fast_charge_on_off).equals("true") && chargeMenu.flag[chargeMenu.currSelect] == 23) {
                // tips[0] is expected to look like "x@A@B", which splits into ["x","A","B"].
                // Reading index 2 needs at least two '@' characters, or an index error follows.
                if (chargeMenu.tips[0].contains("@")) {
                    String[] contentss = chargeMenu.tips[0].split("@");
                    LogWawa.i("" + contentss[1] + ",content[2]=" + contentss[2]);
                    String content = String
                            .format(Locale.get(activity, R.string.charge_tip_for_toast),
                                    WaWaSystem.sysUser
                                            .getIntValue(XPlayer.KEY_Bean_Int));
                    // Outside auto-charge the popup is anchored under the hall charge button. If
                    // that button is not in the current layout, the popup is only created or
                    // updated and never shown.
                    if (!HallActivity.isAutoCharge) {
                        if (loadWindow != null) {
                            loadWindow.setContent(content);
                        } else {
                            loadWindow = new ProgressLoadingWindow(
                                    WaWaSystem.getActivity(), content);
                        }
                        WindowManager wm = WaWaSystem.getActivity()
                                .getWindowManager();
                        int width = wm.getDefaultDisplay().getWidth();
                        int height = wm.getDefaultDisplay().getHeight();
                        if (WaWaSystem.getActivity().findViewById(
                                R.id.btn_hall_charge) != null) {
                            loadWindow.setChargeMenu(chargeMenu);
                            loadWindow.showAtLocation(
                                    (View) WaWaSystem.getActivity().findViewById(
                                            R.id.btn_hall_charge),
                                    Gravity.TOP, 0, 2);
                            loadWindow.update();
                        }
                    } else {
                        // During auto-charge the charge starts without any popup.
                        chargeUtil(WaWaSystem.getActivity(), chargeMenu,
                                null);
                    }
                    // Cleared after every pass through this branch, so auto-charge covers a single
                    // request only.
                    HallActivity.isAutoCharge = false;
                } else {
                    chargeUtil(WaWaSystem.getActivity(), chargeMenu, null);
                }
            } else {
                // Also the fallback when fast charge is off, giving the user an explicit
                // confirmation step.
                showFastChargeDialog(activity, chargeMenu);
            }
        }
    }

    /**
     * 强制性的充值购买
     *
     * @param activity
     * @param chargeMenu
     */
    public static void showFastChargeDialog(final Activity activity, final ChargeMenu chargeMenu) {

        // The init callback fills the dialog once its layout is inflated. It first resets the
        // hall, game and enter flags so no earlier fast-charge state carries into this one.
        final SimpleDialog mDialog = new SimpleDialog(activity,
                R.layout.dialog_fast_charge, new SimpleDialog.InitOtherViewAdd() {

            @Override
            public void initOtherView(final View view, ImageCache mImageCache,
                                      final SimpleDialog dialog) {
                WaWaSystem.ChargeFastForHall = false;
                WaWaSystem.afterChargeFastForGame = false;
                WaWaSystem.pressEnter = false;
                TextView tvChargeContent = (TextView) view
                        .findViewById(R.id.charge_bean_newnumber);
                TextView tvChargeContent_1 = (TextView) view
                        .findViewById(R.id.charge_bean_price);
                // Text source: the jinNang description when ISJINNANG is set, otherwise the menu
                // tips split on '@'.
                if (ISJINNANG) {
                    LogWawa.i("jinNangDesc [0]="
                            + WaWaSystem.jinNangDesc[0]);
                    if (WaWaSystem.jinNangDesc[0] != null
                            && WaWaSystem.jinNangDesc[0].contains("@")) {
                        // A leading '@' produces an empty first element, so "@A@B" gives
                        // ["","A","B"] and the text sits at indices 1 and 2. Without it, "A@B"
                        // gives ["A","B"] and the text sits at 0 and 1.
                        if (WaWaSystem.jinNangDesc[0].startsWith("@")) {
                            String[] textStrings = WaWaSystem.jinNangDesc[0]
                                    .split("@");

                            tvChargeContent
                                    .setText(GameHelp.getRichString(textStrings[1]));
                            tvChargeContent_1
                                    .setText(GameHelp.getRichString(textStrings[2]));
                        } else {
                            String[] textStrings = WaWaSystem.jinNangDesc[0]
                                    .split("@");

                            tvChargeContent
                                    .setText(GameHelp.getRichString(textStrings[0]));
                            tvChargeContent_1
                                    .setText(GameHelp.getRichString(textStrings[1]));
                        }
                    }
                    // Set even when the description has no '@' and the text views keep their
                    // layout defaults.
                    WaWaSystem.chargeFor5After = true;
                } else {
                    // Same "x@A@B" layout as in checkFastChargeType: the count line is index 1 and
                    // the price line index 2.
                    if (chargeMenu.tips[0].contains("@")) {
                        String[] content = chargeMenu.tips[0].split("@");
                        tvChargeContent.setText(GameHelp
                                .getRichString(content[1]));
                        tvChargeContent_1.setText(GameHelp
                                .getRichString(content[2]));
                    }
                }

                ImageView bt_close = (ImageView) view
                        .findViewById(R.id.img_btnClose);

                // Closing by the image button and by the dialog's own close handler both end in
                // onFastChargeCloseDialog, so the analytics event and the first-recharge follow-up
                // happen either way.
                bt_close.setOnClickListener(new ListenerUtil.OnClickListener() {

                    @Override
                    public void onClickSingle(View v) {
                        dialog.dissmiss();
                        onFastChargeCloseDialog();
                    }
                });
                bt_close.setImageDrawable(mImageCache.getDrawable(activity,
                        R.drawable.dialog_close_btn));

                view.findViewById(R.id.charge_img_bean1).setBackgroundDrawable(
                        mImageCache.getDrawable(activity,
                                R.drawable.game_beans_bg));

                ImageView iconimg = (ImageView) view
                        .findViewById(R.id.charge_img_bean1);
                iconimg.setImageDrawable(mImageCache.getDrawable(activity,
                        R.drawable.bean_package_mini));

                ImageView tvChargeConfirm = (ImageView) view
                        .findViewById(R.id.btn_buy);
                TextView phoneNum = (TextView) view
                        .findViewById(R.id.phone_num);
                phoneNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                phoneNum.getPaint().setAntiAlias(true);
                // The service-number link calls support and closes this dialog.
                phoneNum.setOnClickListener(new ListenerUtil.OnClickListener() {

                    @Override
                    public void onClickSingle(View v) {
                        GameHelp.callService();
                        dialog.dissmiss();
                    }
                });
                tvChargeConfirm.setImageDrawable(mImageCache.getDrawable(
                        activity, R.drawable.member_buy_btn));
                ChangeImageButtonStyle
                        .setButtonStateChangeListener(tvChargeConfirm);
                tvChargeConfirm.setOnClickListener(new ListenerUtil.OnClickListener() {

                    @Override
                    public void onClickSingle(final View v) {
                        // Disables repeat taps for 2000 ms; the analytics event name depends on
                        // whether the game activity is current.
                        GameHelp.setClickDelay(v, 2000);
                        if (WaWaSystem.getActivity() != null && WaWaSystem.getActivity() instanceof MainActivity) {
                            UMengManager.getInstance().onEvent("game_fast_charge_confirm");
                        } else {
                            UMengManager.getInstance().onEvent("hall_fast_charge_confirm");
                        }
                        // In jinNang mode on this operator, request 40 with the carrier service ID
                        // goes out only when YHChargeFor5 is non-zero. On other operators the tap
                        // sends nothing.
                        if (ISJINNANG) {
                            if (APNMatchTools.isYDOperator()) {
                                if (WaWaSystem.YHChargeFor5 != 0) {
                                    LogWawa.i("cmCpserviceId");
                                    AllMessage
                                            .sendRequestInfo(
                                                    40,
                                                    WaWaSystem.cmCpServiceId);
                                }
                                if (WaWaSystem.YHChargeFor5 != 0) {
                                    SimpleDateFormat sdr = new SimpleDateFormat(
                                            "yyyy-MM-dd");
                                    String currentTime = sdr.format(new Date(
                                            System.currentTimeMillis()));
                                }
                            }
                        } else {

                            // drectConfirm 2 or 3 needs a second confirmation in
                            // SecondChargeDialog; any other value charges at once through
                            // charge().
                            if (chargeMenu.drectConfirm == 2
                                    || chargeMenu.drectConfirm == 3) {
                                dialog.dissmiss();
                                SecondChargeDialog charge = new SecondChargeDialog(
                                        activity, chargeMenu);
                                charge.show();
                            } else {
                                dialog.dissmiss();
                                charge(activity, chargeMenu, v);
                            }
                        }
                    }
                });

            }
        });
        // Handles the dialog's built-in close control the same way as the image close button.
        mDialog.setOncloseClick(new ListenerUtil.OnClickListener() {

            @Override
            public void onClickSingle(View v) {
                mDialog.dissmiss();
                onFastChargeCloseDialog();
            }
        });
        mDialog.showDialog();
    }

    /**
     * Records the close in analytics. It then either offers the first-recharge dialog or directly
     * sends the 38/1001 report, which is skipped in jinNang mode.
     */
    private static void onFastChargeCloseDialog() {
        if (WaWaSystem.getActivity() != null && WaWaSystem.getActivity() instanceof MainActivity) {
            UMengManager.getInstance().onEvent("game_fast_charge_close");
        } else {
            UMengManager.getInstance().onEvent("hall_fast_charge_close");
        }
        // The first-recharge offer is made only to users who have not recharged and have not
        // already seen the offer. Its not-charged callback sends the same report as the else
        // branch.
        if (!FirstRechargeManager.isRechargeUser
                && !FirstRechargeManager.showStata) {
            FirstRechargeManager.getInstance().showChargeDialog(true,
                    new FirstRechargeManager.OnCloseDialogAll() {

                        @Override
                        public void closeDialogNotCharge() {
                            // The other three callbacks do nothing; only closing without charging
                            // sends the report.
                            if (!ISJINNANG) {
                                AllMessage
                                        .sendRequestInfo(
                                                -1,
                                                38,
                                                1001, 0);
                            }
                        }

                        @Override
                        public void closeDialogLast() {

                        }

                        @Override
                        public void closeDialogFinsh() {

                        }

                        @Override
                        public void closeDialogCharge() {

                        }
                    }, -1);
        } else {
            // Users who have recharged or already saw the offer get the report straight away.
            if (!ISJINNANG) {
                AllMessage.sendRequestInfo(-1,
                        38, 1001, 0);
            }
        }
    }

    /**
     * 点击购买
     *
     * @param activity
     * @param menu
     * @param v
     */
    public static void charge(Activity activity, ChargeMenu menu, View v) {
        // Charges from the fast-charge confirm button. Only single-method menus (count == 1) go on
        // to chargeUtil; other menus do nothing here.
        if (GameManager.mainActivity != null
                && GameManager.mainActivity.mAnimalManager != null) {
            GameManager.mainActivity.mAnimalManager.egnoreWait();
        }
        // v must be non-null, since it is disabled here to block a second tap.
        v.setEnabled(false);
        LogWawa.i("CMLogonFlag=" + AllMessage.CMLogonFlag);
        LogWawa.i("is charge success for charge");
        WaWaSystem.ChargeForAlpayDialog = false;
        // A null menu or a count other than 1 skips both the login SMS and the charge.
        if (menu != null && menu.count == 1) {
            // Before an SMS charge (flag 11) on this operator, when the carrier login flag is
            // unset, at least 30000 ms have passed since the last SMS charge, and JDLogon is 1, a
            // login SMS is sent first.
            if (APNMatchTools.isYDOperator() && !AllMessage.CMLogonFlag
                    && menu.flag[menu.currSelect] == 11
                    && (System.currentTimeMillis() - WaWaSystem.lastSNSChargeTime >= 30000)
                    && WaWaSystem.JDLogon == 1) {
                // JDLogonData must hold at least two comma-separated parts: the first is passed as
                // the first argument and the second as the second.
                HKAuth.sendSMSMessage2(
                        WaWaSystem.JDLogonData.split(",")[0],
                        WaWaSystem.JDLogonData.split(",")[1]);

            }
            chargeUtil(activity, menu, null);
        }

    }

    /**
     * Central dispatcher: it switches on flag[0] and returns one of the STATUS_* codes. Only the
     * SMS cases (11 and 29) set a non-zero status; the CMCC2 path shows its no-SIM notice but
     * still returns 0.
     */
    public static int chargeUtil(Activity mContext, ChargeMenu menu, Bundle bundle) {

        int status = 0;
        LogWawa.d("flag= " + menu.flag[0]);
        // Dispatch uses entry 0 of the flag array, not currSelect, so callers pass a menu whose
        // chosen method is at index 0 (for example one built by chargeMenuBuilder).
        switch (menu.flag[0]) {
            case 11:
            case 29:
                // 禁止在手机没有SIM卡或者SIM卡被停用的情况下进入手机通信计费短代计费
                if (!GameHelp.getSimCardState()) {
                    // The status check comes first, so no time stamp is read or changed when the
                    // SIM is missing.
                    showNoSimCardDialog(mContext);
                    status = STATUS_NO_SIM;
                    break;
                }
                // smsCharge stamps lastSNSChargeTime; on the three listed operators a new SMS
                // charge within 30000 ms is refused. For example, a tap 12000 ms after the last
                // charge gives 12000 < 30000, so the delay notice appears and status 2 is
                // returned.
                if ((APNMatchTools.isYDOperator()
                        || APNMatchTools.isLTOperator() || APNMatchTools
                        .isDXOperator())
                        && (System.currentTimeMillis()
                        - WaWaSystem.lastSNSChargeTime < 30000)) {
                    // 如上次发送了短信计费指令，则需延时30秒
                    showDelayChargeDialog(R.string.chargecenteractivity_dear);
                    status = STATUS_CHARGE_DELAY;
                } else {
                    // Flag 29 always goes to Party3Util. For flag 11, smsType 0, 1 and 3 use
                    // smsCharge and 2 uses Party3Util; any other smsType does nothing and still
                    // returns 0.
                    LogWawa.d("flag= menu.smsType[0]=" + menu.smsType[0]);
                    if (menu.flag[0] == 29) {
                        Party3Util.handleCharge(mContext, menu.flag[0], menu);
                    }
                    else if (menu.smsType[0] == 1) {
                        ChargeManager.smsCharge(menu, mContext);
                    } else if (menu.smsType[0] == 2) {
                        Party3Util.handleCharge(mContext, menu.flag[0], menu);
                    } else if (menu.smsType[0] == 3) {
                        ChargeManager.smsCharge(menu, mContext);
                    } else if (menu.smsType[0] == 0) {
                        ChargeManager.smsCharge(menu, mContext);
                    }
                }
                break;
            // Flag 12 has three routes: the server money request for sp 8239 on the matching
            // platform, the Samsung helper, or an order from SdkUtil.
            case 12:
                if (WaWaSystem.getPlatform().equals("")
                        && menu.sp[0] == 8239) {
                    // Money types 13 and 2 become 1 as in googleCharge. The amount is
                    // integer-divided by 100, and the sixth argument is 6 here against 0 in
                    // googleCharge.
                    int moneyType = menu.type[menu.currSelect];
                    if (moneyType == 13 || moneyType == 2) {
                        moneyType = 1;
                    }
                    WaWaSystem.showWait(mContext, null, null);
                    AllMessage.sendRequestRequestLXMoney(0, menu.money[0] / 100,
                            menu.sp[0], String.valueOf(menu.spServiceId[0]),
                            moneyType, 6, menu.desc[0], null);
                } else if (WaWaSystem.getPlatform().equals("samsung")) {
                    // Helper 6 from Party3Util is treated as the Samsung interface; if it is null,
                    // nothing happens.
                    SamsungInterface SamsungPHelp = (SamsungInterface) Party3Util
                            .getMMIAPHelp(6);
                    if (SamsungPHelp != null) {
                        // initApp runs only while ChargeMenu.SamsungInitFlag is false, before each
                        // purchase.
                        if (!ChargeMenu.SamsungInitFlag) {
                            SamsungPHelp.initApp(WaWaSystem.getActivity());
                        }
                        SamsungPHelp.purchase(menu);
                    }
                } else {
                    SdkUtil.requestOrderId(mContext, menu);
                }
                break;
            // Card flags need the card Bundle. Calls that pass null, such as those from the
            // dialogs, do nothing here.
            case 3:// 充值卡
            case 61:
            case 62:
            case 63:
                if (bundle != null) {
                    cardCharge(bundle, menu);
                }
                break;
            case 4:
                hk_threeCharge(menu, mContext);
                break;
            case 9:// CMCC2
                // Same SIM check as the SMS cases, but without the 30-second gap or a status
                // change.
                if (!GameHelp.getSimCardState()) {
                    showNoSimCardDialog(mContext);
                } else {
                    cmcc2Charge(menu, mContext);
                }
                break;
            // Any flag not listed is handled by Party3Util.
            default:
                Party3Util.handleCharge(mContext, menu.flag[0], menu);
        }
        return status;

    }

    /**
     * Deep-copies an object by writing it to a byte array with Java serialization and reading it
     * back. The object and everything it references must be Serializable. Any failure, including
     * NotSerializableException, is printed and gives null.
     */
    public static Object copyObject(Object pObject) {
        Object vObject = null;
        try {
            // 将对象写到流里
            ByteArrayOutputStream bos = new ByteArrayOutputStream();// 建立字节数组输出流
            // Closing the output stream before toByteArray makes sure all buffered bytes are in
            // the array that is read back.
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(pObject);
            out.flush();
            out.close();
            // 将对象从流中取出
            ByteArrayInputStream bis = new ByteArrayInputStream(
                    bos.toByteArray());// 建立字节数组输入流
            ObjectInputStream in = new ObjectInputStream(bis);
            vObject = in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null either when the input was null or when a copy failed, so callers cannot tell the
        // two apart.
        return vObject;
    }

    /**
     * Entry point from the charge center. It dispatches on chargeType[0], and most branches work
     * on a single-method menu built from entry 0.
     */
    public static void handleCharge(Activity activity, ChargeMenu menu) {
        int flag = menu.chargeType[0];
        // Built once and shared by every case. The SMS-confirm and other-method branches still
        // pass the original menu, so the full method list stays available there.
        ChargeMenu tempChargeMenu = menu.chargeMenuBuilder(0);
        switch (flag) {
            case 3:
            case 61:
            case 62:
            case 63:
                showChargeCardDialog(activity, tempChargeMenu);
                break;
            case 4:
                if (!GameHelp.getSimCardState()) {
                    showNoSimCardDialog(activity);
                } else if (tempChargeMenu.toUser[0] == 2) {
                    handleOtherChargeMessage(activity, tempChargeMenu);
                } else {
                    handleHK_THREEMessage(tempChargeMenu);
                }
                break;
            case 5:
                handleOpenWapExplorerMessage(activity, tempChargeMenu);
                break;
            case 8:
                handleOtherChargeMessage(activity, tempChargeMenu);
                break;
            case 9:
                handleCMCC2Message(activity, tempChargeMenu);
                break;
            case 11:
            case 29:
            case 30:
                // menuType 1 charges at once; any other value asks first through handleSMSMessage
                // with the original menu.
                if (tempChargeMenu.menuType[0] == 1) {
                    ChargeManager.chargeUtil(activity, tempChargeMenu,
                            null);
                } else {
                    ChargeManager.handleSMSMessage(activity,
                            menu);
                }
                break;
            case 12:
                // Confirmation codes 2 and 3 need SecondChargeDialog. Otherwise a menu with one
                // method goes to the store handler, and one with several opens the other-method
                // list from index 0.
                if (tempChargeMenu.centerConfirm[0] == 2
                        || tempChargeMenu.centerConfirm[0] == 3) {
                    SecondChargeDialog charge = new SecondChargeDialog(activity,
                            tempChargeMenu);
                    charge.show();
                } else {
                    if (menu.count == 1) {
                        Party3Util.handleGoogleMessage(
                                WaWaSystem.getActivity(), tempChargeMenu);

                    } else {
                        ChargeManager.showOtherDialog(0, activity, menu);
                    }
                }

                break;

            default:
                // Unlisted types follow the same single-versus-several rule, using the flag of the
                // built menu.
                if (menu.count == 1) {
                    Party3Util.handleCharge(activity,
                            tempChargeMenu.flag[0], tempChargeMenu);
                } else {
                    ChargeManager.showOtherDialog(0, activity, menu);
                }
                break;

        }
    }

    /**
     * Asks before an SMS charge. Items that WaWaSystem.handleChargeItem accepts get a basic tips
     * dialog. Others get the full confirmation layout under the SMS title.
     */
    public static void handleSMSMessage(final Activity activity,
                                        final ChargeMenu menu) {
        // The tip is description3 when present, otherwise the item name with the standard charge
        // suffix.
        if (WaWaSystem.handleChargeItem(menu)) {
            String tips = menu.name[0];
            if (menu.description3[0] != null) {
                tips = menu.description3[0];
            } else {
                tips += Locale.get(activity, R.string.charge_tips);
            }
            final ChargeMenu menutmp = menu;
            final SimpleDialog fd = SimpleDialogHelper.showBasicDialogTips(
                    activity, tips);
            fd.setOnrightClick(new ListenerUtil.OnClickListener() {

                @Override
                public void onClickSingle(View v) {
                    // The button is disabled first against a double tap; the charge uses whichever
                    // activity is current when tapped.
                    v.setEnabled(false);
                    ChargeManager.smsCharge(menutmp,
                            WaWaSystem.getActivity());
                    fd.dissmiss();

                }
            });

        } else {

            // Sets the title on the shared menu object, so the change is visible to any other
            // holder of this menu.
            menu.title = WaWaSystem.getString(R.string.chargecenteractivity_sms);
            showSMSConfirmDialog(activity, menu);
        }
    }

    /**
     * Read when the SMS confirmation dialog is built: while false, the other-method label gets its
     * text and an underline.
     */
    public static boolean isShowingOtherDialog = false;

    /**
     * Lists the methods from index onward that have not failed, and shows them in an
     * OtherPayDialog.
     */
    public static void showOtherDialog(final int index, Activity activity,
                                       final ChargeMenu menu) {
        List<ChargeMenu> otherMenu = getOtherList(index, menu);
        OtherPayDialog otherpay = new OtherPayDialog(activity, otherMenu);
        otherpay.showWindow();
    }

    /**
     * Builds the full purchase confirmation. The buy button needs a second confirmation for codes
     * 2 and 3 and otherwise calls chargeUtil. The other-method link is visible only when the menu
     * has more than one method.
     */
    public static void showSMSConfirmDialog(final Activity activity,
                                            final ChargeMenu menu) {
        // Assigned to the static field before the init callback runs, which the button listeners
        // depend on to dismiss it.
        buyConfirmDialog = new SimpleDialog(activity,
                R.layout.dialog_buy_wadou, new SimpleDialog.InitOtherView() {

            @SuppressWarnings("deprecation")
            @Override
            public void initOtherView(View view, ImageCache mImageCache) {
                String values_info = activity.getResources().getString(
                        R.string.buy_wadou_values_info);
                view.findViewById(R.id.rl_charge_buy_wadou_bg)
                        .setBackgroundDrawable(
                                mImageCache.getDrawable(activity,
                                        R.drawable.dialog_bg_gold));
                view.findViewById(R.id.rl_buy_wadou_icon_background)
                        .setBackgroundDrawable(
                                mImageCache
                                        .getDrawable(activity,
                                                R.drawable.charge_confirm_icon_background));
                view.findViewById(R.id.rl_buy_wadou_wadous_background)
                        .setBackgroundDrawable(
                                mImageCache
                                        .getDrawable(activity,
                                                R.drawable.charge_confirm_wadous_background));
                // A menu icon is decoded from its raw bytes; without one the default bean image is
                // used.
                if (menu.icon[0] != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(menu.icon[0],
                            0, menu.icon[0].length);
                    view.findViewById(R.id.iv_buy_wadou_icon)
                            .setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    view.findViewById(R.id.iv_buy_wadou_icon)
                            .setBackgroundDrawable(mImageCache.getDrawable(
                                    activity, R.drawable.charge_bean));
                }
                // Only the text after the first '@' is shown, so "x@A@B" displays "A".
                if (menu.tips[0] != null && menu.tips[0].contains("@")) {
                    ((TextView) (view.findViewById(R.id.tv_buy_wadou_wadous)))
                            .setText(GameHelp.getRichString(menu.tips[0]
                                    .split("@")[1]));

                }
                ((TextView) (view.findViewById(R.id.tv_buy_wadou_value)))
                        .setText(String.format(values_info, menu.money[0] / 100));
                // Visibility is decided further down by menu.count, independent of this styling.
                if (!isShowingOtherDialog) {
                    TextView otherPay = ((TextView) (view
                            .findViewById(R.id.btn_buy_wadou_other_pay)));
                    otherPay.setText(Locale.get(activity,
                            R.string.buy_wadou_other_pay));
                    otherPay.getPaint()
                            .setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    otherPay.getPaint().setAntiAlias(true);
                }
                view.findViewById(R.id.btn_buy_wadou_buy_now)
                        .setBackgroundDrawable(
                                mImageCache.getDrawable(activity,
                                        R.drawable.yellow_btn_with_line));
                view.findViewById(R.id.btn_buy_wadou_buy_cancel)
                        .setBackgroundDrawable(
                                mImageCache.getDrawable(activity,
                                        R.drawable.blue_btn_with_line));
                TextView phoneNum = (TextView) view
                        .findViewById(R.id.tv_buy_wadou_tips_phone_num);
                phoneNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                phoneNum.getPaint().setAntiAlias(true);
                phoneNum.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GameHelp.callService();
                    }
                });
                view.findViewById(R.id.btn_buy_wadou_buy_cancel)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                buyConfirmDialog.dissmiss();

                            }
                        });
                view.findViewById(R.id.img_btnClose).setBackgroundDrawable(
                        mImageCache.getDrawable(activity,
                                R.drawable.dialog_close_btn_gold));
                view.findViewById(R.id.btn_buy_wadou_buy_now)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                buyConfirmDialog.dissmiss();
                                // Dismissed before branching, so the second confirmation or the
                                // charge runs with this dialog already closed.
                                if (menu.centerConfirm[0] == 2
                                        || menu.centerConfirm[0] == 3) {
                                    SecondChargeDialog charge = new SecondChargeDialog(
                                            activity, menu);
                                    charge.show();
                                } else {
                                    chargeUtil(activity, menu, null);
                                }
                            }
                        });
                view.findViewById(R.id.img_btnClose).setOnClickListener(
                        new ListenerUtil.OnClickListener() {

                            @Override
                            public void onClickSingle(View v) {
                                buyConfirmDialog.dissmiss();
                            }
                        });

                // One method means nothing to switch to, so the link is hidden.
                if (menu.count > 1) {
                    view.findViewById(R.id.btn_buy_wadou_other_pay)
                            .setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.btn_buy_wadou_other_pay)
                            .setVisibility(View.GONE);
                }
                view.findViewById(R.id.btn_buy_wadou_other_pay)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ChangeImageButtonStyle
                                        .setButtonStateChangeListener(v);
                                // Starts from index 0, so the list can include the method just
                                // declined unless it is marked as failed.
                                buyConfirmDialog.dissmiss();
                                showOtherDialog(0, activity, menu);
                            }
                        });
            }
        });
        // Shown with animation, unlike the other dialogs, which use showDialog.
        buyConfirmDialog.showDialogForAnimation(null);
    }

    /**
     * Collects the account number, card serial and password. The dialog closes only after
     * checkChargeCard passes and the confirmation dialog has been opened.
     */
    public static void showChargeCardDialog(final Activity activity, final ChargeMenu chargeMenu) {
        final SimpleDialog chargeCardDialog = new SimpleDialog(activity, "",
                SimpleDialog.TYPE_Close, SimpleDialog.TYPE_SIZE_BIG);
        chargeCardDialog
                .setTitle(WaWaSystem.getString(R.string.chargecenteractivity_prepaidcard));
        chargeCardDialog.setOtherInfoView(R.layout.charge_card,
                new SimpleDialog.InitOtherView() {

                    @Override
                    public void initOtherView(View view, ImageCache mImageCache) {
                        view.findViewById(R.id.btn_yes).setBackgroundDrawable(
                                mImageCache.getDrawable(activity,
                                        R.drawable.yellow_button));
                        final EditText wahao = (EditText) view
                                .findViewById(R.id.et_wahao);
                        final EditText xuliehao = (EditText) view
                                .findViewById(R.id.et_xuliehao);
                        final EditText password = (EditText) view
                                .findViewById(R.id.et_password);
                        view.findViewById(R.id.btn_yes)
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // Each field is read again when passed on, so the
                                        // confirmation sees the text as it was at the moment of
                                        // the tap.
                                        boolean checkSuccess = checkChargeCard(
                                                activity, wahao.getText()
                                                        .toString(), xuliehao
                                                        .getText().toString(),
                                                password.getText().toString());
                                        if (checkSuccess) {
                                            showChargeCardConfirmDialog(
                                                    activity, chargeMenu, wahao
                                                            .getText()
                                                            .toString(), xuliehao
                                                            .getText()
                                                            .toString(),
                                                    password.getText()
                                                            .toString());
                                            chargeCardDialog.dissmiss();
                                        }
                                    }
                                });
                        ChangeImageButtonStyle.setButtonStateChangeListener(view
                                .findViewById(R.id.btn_yes));

                    }
                });
        chargeCardDialog.showDialog();

    }

    /**
     * Validates the card form in a fixed order and shows a toast for the first failure only. The
     * order is: account empty, account longer than 15, serial empty, password empty, account not
     * all numbers, serial not all numbers. The password is only checked for emptiness.
     */
    public static boolean checkChargeCard(Activity activity, String wahao,
                                          String xuliehao, String password) {
        // The null and empty checks come before the length and digit checks, so those later calls
        // never see null.
        if (wahao == null || wahao.equals("")) {
            Toast toast = Toast.makeText(activity,
                    R.string.chargecardactivity_usernull, 2000);
            toast.show();
            return false;
        } else if (wahao.length() > 15) {
            // Sixteen or more characters fail here, so "1234567890123456" is rejected before the
            // digit check.
            Toast toast = Toast.makeText(activity,
                    R.string.chargecardactivity_usermax, 2000);
            toast.show();
            return false;
        } else if (xuliehao == null || xuliehao.equals("")) {
            Toast toast = Toast.makeText(activity,
                    R.string.chargecardactivity_ordernull, 2000);
            toast.show();
            return false;
        } else if (password == null || password.equals("")) {
            Toast toast = Toast.makeText(activity,
                    R.string.chargecardactivity_passnull, 2000);
            toast.show();
            return false;
        } else if (!GameHelp.isAllNumber(wahao)) {
            Toast toast = Toast.makeText(activity,
                    R.string.chargecardactivity_userfornub, 2000);
            toast.show();
            return false;
        } else if (!GameHelp.isAllNumber(xuliehao)) {
            Toast toast = Toast.makeText(activity,
                    R.string.chargecardactivity_orderfornub, 2000);
            toast.show();
            return false;
        }
        // True only when all six checks passed.
        return true;
    }

    /**
     * Final card confirmation. The yes button packs the form into a Bundle and calls chargeUtil
     * with it, which is what reaches cardCharge for the card flags.
     */
    public static void showChargeCardConfirmDialog(final Activity activity,
                                                   final ChargeMenu menu, final String wahao,
                                                   final String xuliehao, final String password) {
        final SimpleDialog chargeCardConfirmDialog = new SimpleDialog(activity,
                menu.description1[0], SimpleDialog.TYPE_Close
                | SimpleDialog.TYPE_Left | SimpleDialog.TYPE_Right,
                SimpleDialog.TYPE_SIZE_BIG);
        chargeCardConfirmDialog.setTipsBackgroundDrawable(null);
        chargeCardConfirmDialog.setTitle(Locale
                .get(activity, R.string.tips));
        chargeCardConfirmDialog.setOnrightClick(new ListenerUtil.OnClickListener() {

            @Override
            public void onClickSingle(View v) {

                Bundle data = new Bundle();
                // Relies on checkChargeCard having passed; parseLong throws on text that is not a
                // number.
                data.putLong("userID", Long.parseLong(wahao));
                // Stored under the key that cardCharge reads back.
                data.putString("", xuliehao);
                data.putString("password", password);
                data.putSerializable("menu", menu);
                // The flag at index 0 of this menu must be a card flag (3, 61, 62 or 63) for the
                // Bundle to be used.
                chargeUtil(activity, menu, data);
                chargeCardConfirmDialog.dissmiss();
            }
        });
        chargeCardConfirmDialog.showDialog();
    }

    /**
     * Centered, closable notice that this payment is not supported.
     */
    public static void showNoSupportDialog(Context mContext) {
        SimpleDialog errorDialog = new SimpleDialog(mContext, Locale.get(mContext, R.string.charge_not_support_tip), SimpleDialog.TYPE_Close,
                SimpleDialog.TYPE_SIZE_MINI);
        errorDialog.setTipsGravity(Gravity.CENTER);
        errorDialog.showDialog();
    }

    /**
     * Short notice that the SIM card cannot be used; the text comes from WaWaSystem's activity,
     * not mContext.
     */
    public static void showNoSimCardDialog(Context mContext) {
        Toast.makeText(mContext, Locale.get(WaWaSystem.getActivity(), R.string.sim_card_state_erro), 3500).show();
    }


    /**
     * Builds one single-method menu per entry from index up to count - 1, skipping entries whose
     * failTag is set. An index at or beyond count gives an empty list.
     */
    public static List<ChargeMenu> getOtherList(int index, ChargeMenu menu) {
        List<ChargeMenu> otherChargeList = new ArrayList<ChargeMenu>();
        for (int i = index; i < menu.count; i++) {
            if (!menu.failTag[i]) {
                ChargeMenu chargeMenu = menu.chargeMenuBuilder(i);
                otherChargeList.add(chargeMenu);
            }
        }
        return otherChargeList;
    }

    /**
     * 跳转页面
     */
    public static void handleOpenWapExplorerMessage(Activity activity,
                                                    ChargeMenu menu) {
        // Codes 2 and 3 require SecondChargeDialog first; otherwise the selected target and name
        // open directly in the web view.
        if (menu.centerConfirm[menu.currSelect] == 2
                || menu.centerConfirm[menu.currSelect] == 3) {
            SecondChargeDialog charge = new SecondChargeDialog(activity, menu);
            charge.show();
        } else {
            WaWaSystem.openWapExplorer(menu.sendTo[menu.currSelect],
                    menu.name[menu.currSelect]);
        }
    }


    /**
     * Shows the full confirmation for a CMCC2 item. Only the tip text differs between the
     * branches: description3 or tips plus the charge suffix for handled items, plain tips
     * otherwise.
     */
    public static void handleCMCC2Message(final Activity activity,
                                          final ChargeMenu tempChargeMenu) {
        if (WaWaSystem.handleChargeItem(tempChargeMenu)) {
            String tips = tempChargeMenu.tips[0];
            if (tempChargeMenu.description3[0] != null) {
                tips = tempChargeMenu.description3[0];
            } else {
                tips += Locale.get(activity,
                        R.string.charge_tips);
            }
            // Both branches use the same full dialog type, which receives the menu for the later
            // charge.
            SimpleDialogHelper.showTypeFullDialog(activity, tips,
                    tempChargeMenu);
        } else {
            SimpleDialogHelper.showTypeFullDialog(activity,
                    tempChargeMenu.tips[0], tempChargeMenu);
        }


    }

    /**
     * Opens the prepaid-card screen, or the second confirmation when the selected centerConfirm is
     * 2 or 3.
     */
    public static void handleChargeCardMessage(final Activity activity,
                                               ChargeMenu tempChargeMenu) {
        if (tempChargeMenu.centerConfirm[tempChargeMenu.currSelect] == 2
                || tempChargeMenu.centerConfirm[tempChargeMenu.currSelect] == 3) {
            SecondChargeDialog charge = new SecondChargeDialog(activity,
                    tempChargeMenu);
            charge.show();
        } else {
            Intent intent = new Intent();
            // The menu travels as an Intent extra, so ChargeMenu must be Serializable or
            // Parcelable for putExtra to accept it.
            intent.putExtra("chargeMenu", tempChargeMenu);
            intent.setClass(activity, ChargeCardActivity.class);
            tempChargeMenu.title = WaWaSystem
                    .getString(R.string.chargecenteractivity_prepaidcard);
            activity.startActivity(intent);
            // Replaces the default transition with the push-down animation for the new screen.
            activity.overridePendingTransition(R.anim.push_down_in, 0);
        }
    }

    /**
     * Hands the menu to HKChargeCommonDialog, which handles the rest of the flow.
     */
    public static void handleOtherChargeMessage(Activity activity, ChargeMenu tempChargeMenu) {
        new HKChargeCommonDialog(activity, tempChargeMenu).show();
    }

    /**
     * Builds a double confirmation showing the current balance, then shows it with type code 24,
     * after recording the current user as the recipient.
     */
    public static void handleHK_THREEMessage(ChargeMenu tempChargeMenu) {
        ChargeCenterActivity.toUserID = ""
                + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
        // The template's literal "type" and "balance" words are placeholders. String.replace
        // changes every occurrence, so the bean name and a balance such as 5000 fill them in.
        String tips = Locale.get(WaWaSystem.getActivity(),
                R.string.charge_double_confirm);
        tips = tips.replace("type", Locale.get(WaWaSystem.getActivity(),
                R.string.bean));
        tips = tips.replace("balance",
                String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int)));
        SimpleDialogHelper.showTypeDoubleConfirmDialog(
                WaWaSystem.getActivity(), tips, tempChargeMenu, 24);
    }

    /**
     * Sends a CMCC2 charge. It refuses while an install is running, sends the full request when
     * the key is valid, and shows the province failure dialog otherwise.
     */
    public static void cmcc2Charge(ChargeMenu menu, Activity activity) {
        // The busy check comes first, so even a valid key sends nothing during an install.
        if (WaWaSystem.isInstalling) {
            SimpleDialogHelper.showBasicDialogTips(activity,
                    Locale.get(activity, R.string.buy_fail_for_busy));
        } else if (CMCCInterface.checkKey(0)) {// 判断成功或失败
            System.out.println("****checkKey");
            // spServiceID may separate its parts with a comma or a dot. A comma anywhere selects
            // "," as the separator; otherwise dots are used.
            Pattern p = Pattern.compile(",");
            Matcher m = p.matcher(menu.spServiceID[0]);
            String regExpression = null;
            if (m.find()) {
                regExpression = ",";
            } else {
                // Escaped because split takes a regular expression and a bare "." would match
                // every character.
                regExpression = "\\.";
            }
            // Direct-full menus send no service ID. Others send the first part as an int, so
            // "1234,56" or "1234.56" both send 1234, and a non-numeric first part throws
            // NumberFormatException.
            if (menu.isDrectFull) {
                ChargeSceneActivity.sendFull(menu.itemID[0],
                        menu.money[0], menu.type[0]);
            } else {
                ChargeSceneActivity
                        .sendFull(
                                menu.itemID[0],
                                menu.money[0],
                                menu.type[0],
                                Integer.parseInt(menu.spServiceID[0].split(regExpression)[0]));
            }
            // The item is recorded and the description shown only after the request has been sent.
            WaWaSystem.addChargeItem(menu);
            GameHelp.showTipsDialog(menu.desc[0], true);
            LogWawa.i("#############1111");

        } else {
            System.out.println("****not checkKey");
            WaWaSystem.showFailGetkeyDialog(activity,
                    Locale.get(activity, R.string.buy_fail_for_province));
        }
    }

    /**
     * Only disables the tapped view, blocking repeat taps; it sends nothing.
     */
    protected void handleSMSIIMessage(View view, int flag) {
        view.setEnabled(false);
    }
}
