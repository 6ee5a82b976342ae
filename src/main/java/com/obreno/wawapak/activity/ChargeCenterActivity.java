/*
 * Shows a recharge screen with the user's bean balance, a grid of purchase options built from a
 * menu the server sends, and a purchase history dialog. onCreate builds the views first and then
 * initData either asks the server for the bean menu or reuses the static menu kept from an earlier
 * reply. Replies arrive in execute, which parses them with inflateChargeMenu or inflateChargeList.
 * A bean-menu reply becomes firstMenu and refreshes the grid, while any other menu is handed to
 * ChargeManager. Tapping a grid cell goes through requsetCharge, which maps the cell's position to
 * an item ID in firstMenu and requests that option's own menu.
 */
package com.obreno.wawapak.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.billing.ChargeService;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.obreno.wawapak.util.XPlayer;

public class ChargeCenterActivity extends GameActivity implements
        View.OnClickListener {
    /**
     * Screen size text sent with every menu request, built in initData as height, the letter X,
     * then width.
     */
    private String iconString;
    /**
     * Holds the money value of each entry of the most recently parsed menu, in entry order; it is
     * cleared at the start of every parse.
     */
    private List<Integer> moneyType;
    /**
     * Parent item ID of the top-level bean menu. A reply whose parent equals this value fills the
     * grid instead of starting a purchase.
     */
    public static final int TYPE_BEAN = 13;
    public static final int TCLBANK_SP = 8239;
    private GridViewAdapter gridViewAdapter;
    /**
     * Time of the last accepted grid tap, used by requsetCharge to ignore taps that come less than
     * 2500 ms later.
     */
    private long lastClickTime = 0;

    /**
     * Passed unchanged as the fourth argument of every menu request made here.
     */
    byte newFlag = 1;
    public static final int NO_CHARGE_ITEM_ID = 1550;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_center);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // menu is static and outlives this activity, and initData only asks the server when it is
        // null. Clearing it here makes the next opening of the screen fetch a fresh menu.
        menu = null;
        firstMenu = null;
    }

    /**
     * initView must run first because initData can lead to a reply that calls
     * gridViewAdapter.notifyDataSetChanged, which needs the adapter to exist.
     */
    private void init() {
        initView();
        initData();
    }

    private void initView() {
        gridViewAdapter = new GridViewAdapter();
        // The grid starts empty, because the adapter reports a count of 0 until firstMenu is set.
        GridView gridView = (GridView) findViewById(R.id.gv_charge_center_money);

        gridView.setAdapter(gridViewAdapter);
        ImageView con = (ImageView) findViewById(R.id.btn_back);
        con.setBackgroundDrawable(mImageChache.getDrawable(this,
                R.drawable.btn_back_blue));
        findViewById(R.id.pl_charge_center_background)
                .setBackgroundDrawable(
                        mImageChache.getDrawable(this, R.drawable.background));
        findViewById(R.id.iv_charge_center_background_top_bar)
                .setBackgroundDrawable(
                        mImageChache.getDrawable(this,
                                R.drawable.background_top_bar));
        findViewById(R.id.iv_charge_center_tip).setBackgroundDrawable(
                mImageChache.getDrawable(this, R.drawable.icon_charge));
        findViewById(R.id.iv_charge_center_wadou_icon).setBackgroundDrawable(
                mImageChache.getDrawable(this, R.drawable.wadou));
        // 58: 用户豆数
        ((TextView) findViewById(R.id.tv_charge_center_wadou_count))
                .setText(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int)
                        + "");
        findViewById(R.id.iv_charge_center_wadou_bg).setBackgroundDrawable(
                mImageChache.getDrawable(this,
                        R.drawable.charge_center_bean_bg));
        con = (ImageView) findViewById(R.id.btn_charge_center_buy_records);
        con.setBackgroundDrawable(mImageChache.getDrawable(this,
                R.drawable.charge_center_history));

        // Both the history button and the back button get press-state feedback, and both route
        // their clicks to onClick.
        ChangeImageButtonStyle.setButtonStateChangeListener(con);
        ChangeImageButtonStyle
                .setButtonStateChangeListener((ImageView) findViewById(R.id.btn_back));
        con.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * Re-reads the bean balance from sysUser in the same way initView does, so the count shown can
     * be refreshed after a purchase.
     */
    public void updateWadou() {
        ((TextView) findViewById(R.id.tv_charge_center_wadou_count))
                .setText(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int)
                        + "");
    }

    private void initData() {
        moneyType = new ArrayList<Integer>();

        // For example, a display 1280 high and 720 wide gives "1280X720".
        iconString = getWindow().getWindowManager().getDefaultDisplay()
                .getHeight()
                + "X"
                + getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // With no cached menu, this requests the bean menu (parent TYPE_BEAN) and waits for the
        // reply in execute. With a cached menu, it is used directly: a menu with entries goes to
        // ChargeManager.handleCharge, and an empty one shows the unsupported dialog.
        if (menu == null) {
            AllMessage.sendRequestMoneyInfo(0, 0, TYPE_BEAN, newFlag,
                    iconString);
        } else {
            if (menu.count != 0) {
                ChargeManager.handleCharge(this, menu);
            } else {
                ChargeManager.showNoSupportDialog(this);
            }
        }

        // The wait dialog is shown on both paths; execute dismisses it when any message arrives.
        WaWaSystem.showWait(WaWaSystem.getActivity(), WaWaSystem.mContext.getString(R.string.common_loading_data), "...");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            // Uses the same exit animation as the back key in onKeyUp.
            overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
            break;
        case R.id.btn_charge_center_buy_records:// 购买记录
            // Sends the same request as the grid load, except that the second argument is 2
            // instead of 0.
            AllMessage.sendRequestMoneyInfo(0, 2, TYPE_BEAN, newFlag,
                    iconString);
            WaWaSystem.showWait(WaWaSystem.getActivity(), WaWaSystem.mContext.getString(R.string.common_loading_data), "...");
            break;
        default:
            break;
        }
    }

    public ChargeMenu chargeToOtherMenu;

    /**
     * The argument is a grid position, not an item ID; it is looked up in firstMenu.itemID. The
     * first tap is always accepted because lastClickTime starts at 0. Example: a tap accepted at
     * t=1000 ms blocks a tap at 3000 ms (2000 < 2500), and a tap at 3600 ms is accepted.
     */
    private void requsetCharge(int itemID) {
        if (System.currentTimeMillis() - lastClickTime >= 2500) {
            lastClickTime = System.currentTimeMillis();

            SoundManager.play(SoundManager.Sound_move_near);
            // On this operator, a tap less than 30000 ms after the last SMS charge only shows a
            // tip. It returns before any wait dialog or request, but lastClickTime has already
            // been updated, so the 2500 ms lockout still applies.
            if (APNMatchTools.isYDOperator()) {
                if (System.currentTimeMillis()
                        - WaWaSystem.lastSNSChargeTime < 30000) {
                    // 上次短信计费30秒内，只提示不再请求
                    SimpleDialogHelper
                            .showBasicDialogTips(
                                    GameActivity.mContext,
                                    WaWaSystem.getString(R.string.chargecenteractivity_dear));
                    return;
                }

            }
            WaWaSystem.showWait(WaWaSystem.getActivity(), WaWaSystem.mContext.getString(R.string.common_loading_data), "...");
            // firstMenu is non-null here, because grid cells exist only after the bean menu has
            // been parsed into firstMenu.
            AllMessage.sendRequestMoneyInfo(0, 0,
                    firstMenu.itemID[itemID], newFlag, iconString);
        }
    }

    public static String toUserID;
    public static boolean isChargeing = false;
    public static ChargeMenu directMenu;
    /**
     * The menu parsed from the latest reply handled in execute. It is static, so it survives the
     * activity until onDestroy clears it.
     */
    public static ChargeMenu menu;
    public static ChargeMenu nd91Menu;
    public static ChargeService mBillingService;
    public static String spServiceId;
    public static String getPhoneUrl;
    public static int money;
    public static int sp;
    public static boolean support = false;
    public static int flag = -1;

    /**
     * Receives server messages whose obj is a BytesReader and dismisses the wait dialog for every
     * message. Only the history case returns true without forwarding. Every other message,
     * including a parsed menu, is also passed on to WaWaSystem.execute and returns false.
     */
    @Override
    public boolean execute(Message msg) {
        int messageType = msg.what;

        BytesReader reader = (BytesReader) msg.obj;
        WaWaSystem.ignoreWait();
        switch (messageType) {
        case 6553860:
            // The history reply is fully handled here and is not forwarded to WaWaSystem.
            inflateChargeList(reader);
            return true;
        case 6553877:
            menu = inflateChargeMenu(reader);
            // inflateChargeMenu has already set firstMenu for a bean menu, so refreshing the
            // adapter is enough to redraw the grid. Any other parent is a single option's menu
            // requested from requsetCharge: if it has entries it is charged through ChargeManager,
            // and if it is empty the dialog shown depends on whether a SIM card is present.
            if (menu.itemIDParent == TYPE_BEAN) {
                gridViewAdapter.notifyDataSetChanged();
            } else {
                if (menu.count != 0) {
                    ChargeManager.handleCharge(this, menu);
                } else {
                    if (GameHelp.getSimCardState()) {
                        ChargeManager.showNoSupportDialog(this);
                    } else {
                        ChargeManager.showNoSimCardDialog(this);// 当前无sim卡
                    }

                }
            }

            break;

        default:
            break;
        }

        // Forwards the message with the same reader, which the parsing above has already advanced.
        WaWaSystem.execute(messageType, reader);
        return false;
    }

    /**
     * Top-level bean menu that feeds the grid and requsetCharge. It is replaced only by a menu
     * whose parent is TYPE_BEAN.
     */
    private ChargeMenu firstMenu;

    /**
     * Reads must follow the server's byte layout exactly: an int parent ID, an unsigned-short
     * count, then count full records, then count centerConfirm bytes, then count pairs of a short
     * and a UTF string. Any read out of order shifts every field after it.
     */
    protected ChargeMenu inflateChargeMenu(BytesReader reader) {
        ChargeMenu sp_menu;
        List<Integer> thirdIndex = new ArrayList<Integer>();
        moneyType.clear();
        int money_tmp;
        int parentItemID = reader.readInt(); // 父菜单项ID
        int itemCount = reader.readUnsignedShort();// 菜单项数目
        sp_menu = new ChargeMenu(parentItemID, itemCount); // 菜单

        // The arrays in sp_menu are sized by the count passed to its constructor, so the loop
        // fills one slot per entry.
        for (int j = 0; j < sp_menu.count; j++) {
            sp_menu.itemID[j] = reader.readInt(); // 消费项ID
            System.out.println("charge itemID=" + sp_menu.itemID[j]);

            sp_menu.name[j] = reader.readUTF(); // 菜单项名称
            System.out.println("charge name=" + sp_menu.name[j]);
            sp_menu.icon[j] = reader.readBytes(); // 图片

            sp_menu.hot[j] = reader.readByte(); // 热销状态
            sp_menu.cashType[j] = reader.readByte(); // 计费类型
            sp_menu.chargeType[j] = reader.readByte(); // 计费方式
            if (sp_menu.chargeType[j] == 13 || sp_menu.chargeType[j] == 35) {
                thirdIndex.add(j);
            }
            sp_menu.toUser[j] = reader.readByte(); // toUserID
            sp_menu.chargeCmd[j] = reader.readUTF(); // 消费指令
            sp_menu.menuData[j] = reader.readUTF();
            sp_menu.menuFlag[j] = reader.readInt();
            money_tmp = reader.readInt();
            sp_menu.money[j] = money_tmp;
            System.out.println("charge money=" + sp_menu.money[j]);
            // Each entry's money value is also appended to moneyType in the same order as the menu
            // entries.
            moneyType.add(money_tmp);
            sp_menu.sp[j] = reader.readInt();// sp
            sp_menu.spServiceId[j] = reader.readInt();

            sp_menu.cash[j] = reader.readInt(); // 消费点数
            sp_menu.donateCash[j] = reader.readInt(); // 赠送点数

            sp_menu.menuKey[j] = reader.readUTF();// 第三方支付菜单key
            sp_menu.description1[j] = reader.readUTF(); // 介绍信息
            sp_menu.description2[j] = reader.readUTF();// 领取规则
            sp_menu.description3[j] = reader.readUTF();// 其他（如有效期等）

            // type and flag are copies of cashType and chargeType, so the branch below effectively
            // tests the charge type.
            sp_menu.type[j] = sp_menu.cashType[j];
            sp_menu.flag[j] = sp_menu.chargeType[j];

            if (sp_menu.flag[j] == 11) {
                if (sp_menu.chargeType[j] != 4) {
                    // For type 11, a command with at least one comma is cut at the first comma.
                    // For example, "106,AB,1" gives sendTo "106" and command "AB,1". Because split
                    // drops trailing empty parts, "106," counts as one part and the whole string
                    // becomes the command.
                    if (sp_menu.chargeCmd[j].split(",").length >= 2) {
                        int index = sp_menu.chargeCmd[j].indexOf(",");
                        sp_menu.sendTo[j] = sp_menu.chargeCmd[j].substring(0,
                                index);
                        sp_menu.command[j] = sp_menu.chargeCmd[j]
                                .substring(index + 1);
                    } else {
                        sp_menu.command[j] = sp_menu.chargeCmd[j];
                    }

                } else
                    sp_menu.sendTo[j] = sp_menu.chargeCmd[j];
            } else if (sp_menu.chargeType[j] == 3) {
                // 计费方式3不解析消费指令
            } else if (sp_menu.chargeCmd[j] != null) {
                // For other types, the text is divided only when it has exactly two parts:
                // "106,AB" gives sendTo "106" and command "AB", while "106,AB,1" keeps the whole
                // string as the command. Type 4 puts the whole string into sendTo instead.
                if (sp_menu.chargeType[j] != 4) {
                    if (sp_menu.chargeCmd[j].split(",").length == 2) {
                        sp_menu.sendTo[j] = sp_menu.chargeCmd[j].split(",")[0];
                        sp_menu.command[j] = sp_menu.chargeCmd[j].split(",")[1];
                    } else {
                        sp_menu.command[j] = sp_menu.chargeCmd[j];
                    }

                } else
                    sp_menu.sendTo[j] = sp_menu.chargeCmd[j];
            }
            // Joins the two numbers with a comma; for example, sp 8 and service ID 3 give "8,3".
            sp_menu.spServiceID[j] = "" + sp_menu.sp[j] + ","
                    + sp_menu.spServiceId[j];
            // tips and desc mirror the introduction and the claim rules read above.
            sp_menu.tips[j] = sp_menu.description1[j];
            sp_menu.desc[j] = sp_menu.description2[j];

        }

        // This second block follows all the records and holds one byte per entry.
        for (int j = 0; j < sp_menu.count; j++) {
            sp_menu.centerConfirm[j] = reader.readByte();
        }

        // This third block holds one SMS type and order string per entry, in the same entry order.
        for (int i = 0; i < sp_menu.count; i++) {
            sp_menu.smsType[i] = reader.readShort();
            sp_menu.smsOrder[i] = reader.readUTF();

            LogWawa.i("xin:  i=" + i + "\t;smsType=" + sp_menu.smsType[i]
                    + "\t;smsOrder=" + sp_menu.smsOrder[i]);
        }

        // Only the top-level bean menu replaces firstMenu, so menus for single options never
        // change the grid.
        if (parentItemID == TYPE_BEAN) {
            firstMenu = sp_menu;

        }

        return sp_menu;
    }

    /**
     * Layout: an int parent ID, an unsigned-short count, that many pairs of money and date
     * strings, then a second count followed by that many pairs of an int and an order ID string. A
     * count of 0 shows a toast and stops reading.
     */
    protected void inflateChargeList(BytesReader reader) {
        int itemCount;
        String[] money;
        String[] date;

        int parentItemID = reader.readInt(); // 父菜单项ID

        itemCount = reader.readUnsignedShort();// 历史订单数目

        if (itemCount == 0) {// 订单记录为0
            showNoneChargeHistory();

        } else {
            List<Map<String, String>> historyList = new ArrayList<Map<String, String>>();

            money = new String[itemCount];
            date = new String[itemCount];
            for (int i = 0; i < itemCount; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("money", reader.readUTF());
                map.put("date", reader.readUTF());
                historyList.add(map);

            }

            int bearCount = reader.readUnsignedShort();// 得豆数数目
            // The second block is merged into the first by index, so both counts must match. If
            // they differ, the toast is shown and the second block is not read.
            if (itemCount != bearCount) {
                showNoneChargeHistory();
            } else { // 订单记录与得豆数一一对应
                int[] bearOrCash = new int[bearCount];

                // After this loop each history entry holds the keys money, date, bearOrCash and
                // orderID.
                for (int i = 0; i < bearCount; i++) {
                    historyList.get(i).put("bearOrCash",
                            reader.readInt() + "");
                    historyList.get(i).put("orderID", reader.readUTF());
                }

                showChargeHistory(historyList);
            }

        }
    }

    private void showNoneChargeHistory() {
        String tips = null;
        // The hk region gets its own wording of the empty-history tip.
        if (WaWaSystem.getRegion().equals("hk")) {
            tips = WaWaSystem
                    .getString(R.string.chargecenteractivity_norechargetip_hk);
        } else {
            tips = WaWaSystem
                    .getString(R.string.chargecenteractivity_norechargetip);
        }
        Toast.makeText(mContext, tips, 2000).show();
    }

    /**
     * Opens a closable dialog sized 680 by 424. Its list is created in the InitOtherView callback,
     * which receives the inflated charge_history layout and binds the given list to a
     * ChargeHistoryAdapter.
     */
    private void showChargeHistory(final List<Map<String, String>> historyList) {

        SimpleDialog historyDialog = new SimpleDialog(mContext, "",
                SimpleDialog.TYPE_Close, 680, 424);

        historyDialog.setOtherInfoView(R.layout.charge_history,
                new SimpleDialog.InitOtherView() {

                    @Override
                    public void initOtherView(View otherView,
                            ImageCache imageCache) {
                        ListView listView = (ListView) otherView
                                .findViewById(R.id.lv_charge_history);

                        ChargeHistoryAdapter chargeHistoryAdapter = new ChargeHistoryAdapter(
                                historyList);

                        listView.setAdapter(chargeHistoryAdapter);

                    }
                });
        historyDialog.setTitle(Locale.get(mContext,
                R.string.chargecenteractivity_buyrecord));

        historyDialog.showDialog();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Only the first back key event (repeat count 0) closes the screen, using the same
        // animation as the back button. It returns true so the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
            overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Stored as the tag of each grid cell so that a recycled cell reuses its looked-up views.
     */
    class ViewHolder {
        RelativeLayout charge_item_bg;// 充值项背景
        ImageView icon;// 充值项图标（充值金额图）
        TextView money; // 充值项名字
        ImageView amount;// 充值金额（豆数）
        TextView amount_old;
    }

    class HistoryViewHolder {
        ImageView beanIcon;
        TextView beanNum;
        TextView price;
        TextView date;
        ImageView status;
    }

    /**
     * Shows one history entry per row. The three drawables are loaded on first use and shared by
     * all rows of this adapter.
     */
    class ChargeHistoryAdapter extends BaseAdapter {
        List<Map<String, String>> mHistoryList;
        Drawable wadou;
        Drawable status;
        Drawable bg;

        public ChargeHistoryAdapter(List<Map<String, String>> historyList) {
            mHistoryList = historyList;
        }

        @Override
        public int getCount() {
            return mHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return mHistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Drawable getback() {
            if (bg == null) {
                bg = mImageChache.getDrawable(mContext,
                        R.drawable.other_pay_dialog_item_background_blue);
            }
            return bg;
        }

        public Drawable getwadou() {
            if (wadou == null) {
                wadou = mImageChache.getDrawable(mContext,
                        R.drawable.icon_wadou);
            }
            return wadou;
        }

        public Drawable gestatus() {
            if (status == null) {
                status = mImageChache.getDrawable(mContext,
                        R.drawable.charge_history_status);
            }
            return status;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise the holder is
            // taken back from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.charge_history_item, null);
                holder = new HistoryViewHolder();

                holder.beanIcon = (ImageView) convertView
                        .findViewById(R.id.iv_charge_history_bean);
                holder.beanNum = (TextView) convertView
                        .findViewById(R.id.tv_charge_history_bean_num);
                holder.price = (TextView) convertView
                        .findViewById(R.id.tv_charge_history_bean_price);
                holder.date = (TextView) convertView
                        .findViewById(R.id.tv_charge_history_bean_date);
                holder.status = (ImageView) convertView
                        .findViewById(R.id.iv_charge_history_status_icon);

                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            convertView.setBackgroundDrawable(getback());
            holder.beanIcon.setBackgroundDrawable(getwadou());
            // bearOrCash always holds an int turned into text by inflateChargeList, so it parses.
            // A value of 0 shows the first-charge label; for example, "500" shows 500 followed by
            // the bean word.
            String bean = mHistoryList.get(position).get("bearOrCash");
            if (Integer.parseInt(bean) == 0) {
                holder.beanNum.setText(Locale.get(GameActivity.mContext,
                        R.string.first_charge_name));
            } else {
                holder.beanNum.setText(bean
                        + Locale.get(GameActivity.mContext, R.string.bean));
            }
            String money = mHistoryList.get(position).get("money");
            holder.price.setText(mHistoryList.get(position).get("money"));

            holder.date.setText(mHistoryList.get(position).get("date"));
            holder.status.setBackgroundDrawable(gestatus());
            return convertView;
        }

    }

    /**
     * Draws one cell per firstMenu entry, with a count of 0 until that menu arrives.
     */
    class GridViewAdapter extends BaseAdapter {
        Drawable givebean;
        Drawable bg;
        HashMap<Integer, Bitmap> numMap;

        @Override
        public int getCount() {
            return firstMenu == null ? 0 : firstMenu.count;
        }

        @Override
        public Object getItem(int position) {
            return firstMenu == null ? null : firstMenu.money[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches one bitmap per number, so cells showing the same cash value share an image. The
         * map is created on the first call.
         */
        public Bitmap getNumber(int i) {
            Bitmap bptemp;
            if (numMap == null) {
                numMap = new HashMap<Integer, Bitmap>();
            }
            if (numMap.containsKey(i)) {
                bptemp = numMap.get(i);

            } else {
                // The image is built only when this value is not yet in the map, and it is stored
                // under the value for later calls.
                bptemp = GameHelp.getNumPic(GameActivity.mContext, i, -1,
                        R.drawable.charge_center_numbers,
                        R.drawable.charge_center_bean_txt, mImageChache);
                numMap.put(i, bptemp);
            }
            return bptemp;
        }

        public Drawable getGivebean() {
            if (givebean == null) {
                givebean = mImageChache.getDrawable(mContext,
                        R.drawable.charge_bean);
            }
            return givebean;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;

            // The holder is fetched again through getTag when a cell is recycled. amount_old is
            // set after setTag, but it is stored on the same holder object, so recycled cells
            // still see it.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.charge_item, null);
                holder = new ViewHolder();
                holder.charge_item_bg = (RelativeLayout) convertView
                        .findViewById(R.id.rl_charge_item_bg);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.iv_charge_item_icon);
                holder.money = (TextView) convertView
                        .findViewById(R.id.tv_charge_item_money);
                holder.amount = (ImageView) convertView
                        .findViewById(R.id.iv_charge_item_beans);
                convertView.setTag(holder);

                holder.amount_old = (TextView) convertView
                        .findViewById(R.id.tv_charge_item_buy_old);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Guards against positions beyond the menu's name array.
            if (position < firstMenu.name.length) {
                // Strips the bean word from the entry name; for example, a name made of "100"
                // followed by the bean word shows as "100".
                holder.money
                        .setText(firstMenu.name[position].replace(
                                mContext.getResources().getString(
                                        R.string.bean), ""));
                // The bean-count image comes from the entry's cash points, through the getNumber
                // cache.
                holder.amount.setImageBitmap(getNumber(firstMenu.cash[position]));
                firstMenu.name[position]
                        .replace(
                                mContext.getResources()
                                        .getString(
                                                R.string.chargecenteractivity_money_wadou),
                                "");
                // Shows money multiplied by 100 followed by the bean word; for example, money 6
                // shows 600 and the bean word.
                holder.amount_old
                        .setText(firstMenu.money[position]
                                * 100
                                + mContext.getResources().getString(
                                        R.string.bean));
                // An icon sent by the server is decoded from its bytes; an entry without one falls
                // back to the shared default drawable.
                if (firstMenu.icon[position] != null) {

                    Bitmap bitmap = BitmapFactory.decodeByteArray(
                            firstMenu.icon[position], 0,
                            firstMenu.icon[position].length);
                    holder.icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    holder.icon.setBackgroundDrawable(getGivebean());
                }

                // The listener is set again on every bind, so a recycled cell always captures its
                // current position. Each tap records a click event and then goes through the
                // requsetCharge throttle.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UMengManager.getInstance().onEvent("charge_center_click_money");

                        requsetCharge(position);

                    }
                });
                // Gives the whole cell the same press-state feedback as the buttons set up in
                // initView.
                ChangeImageButtonStyle.setButtonStateChangeListener(convertView);
            }

            return convertView;
        }
    }
}
