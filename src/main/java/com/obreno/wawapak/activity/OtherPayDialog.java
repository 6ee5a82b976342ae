/*
 * Shows a dialog that lists alternative charge offers, one row per ChargeMenu. The constructor
 * copies each menu's first name, icon, bean amount, bonus and price into parallel lists. It then
 * builds a BaseAdapter over those lists, and finally builds the SimpleDialog, whose layout
 * callback attaches the adapter and wires the help, phone and close controls. Tapping a row's
 * background passes that row's ChargeMenu to ChargeManager.handleCharge and dismisses the dialog.
 * The static flag ChargeManager.isShowingOtherDialog is set by showWindow and cleared by the
 * dismiss hook, so it tracks whether this dialog is open.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.item.PercentageLayout;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.ResourceUserInterface;

import java.util.ArrayList;
import java.util.List;

public class OtherPayDialog implements ResourceUserInterface,
        ImageTools.ImageUser {

    Activity mContext;
    SimpleDialog simpleDialog;
    Button mImageView;

    View mView;
    /**
     * Created for this dialog and registered with the shared ImageFactory in the constructor; it
     * supplies the background, close button and bonus-badge drawables.
     */
    private ImageCache mImageChache;

    ImageTools.BasePicture bgBasePicture;
    /**
     * Parallel lists filled by initData: index i in each list belongs to otherMenu.get(i), and the
     * adapter's row position indexes all of them.
     */
    private List<String> pay_names;
    private List<byte[][]> pay_icons;
    private List<String> pay_give_infos;
    private List<String> pay_buy_infos;
    private List<String> pay_prices;
    /**
     * Built by initAdapter and attached to the list view inside the dialog's layout callback.
     */
    private BaseAdapter adapter;

    public OtherPayDialog(Activity context,List<ChargeMenu> otherMenu) {
        mContext = context;
        mImageChache = ImageCache.create(context);
        ImageFactory.getInstance().registerImageCache(mImageChache);
        // Order matters: the adapter reads the lists that initData fills, and initialize runs last
        // so the adapter field is already set whenever the layout callback attaches it.
        initData(otherMenu);
        initAdapter(otherMenu);
        initialize();
    }

    private void initialize() {
        // The callback receives the inflated dialog_other_pay view and the dialog's image cache,
        // and wires every control in it.
        simpleDialog = new SimpleDialog(mContext, R.layout.dialog_other_pay,
                new SimpleDialog.InitOtherView() {

                    @Override
                    public void initOtherView(View view,
                            ImageCache imageCache) {
                        ListView lv = (ListView) view
                                .findViewById(R.id.lv_charge_other_pay);
                        lv.setAdapter(adapter);
                        view.findViewById(R.id.rl_charge_other_pay_dialog)
                                .setBackgroundDrawable(
                                        imageCache.getDrawable(mContext,
                                                R.drawable.dialog_background));
                        // Tapping the tips text calls the service helper but leaves the dialog
                        // open, unlike the phone number below.
                        view.findViewById(R.id.tv_charge_other_pay_tips)
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        GameHelp.callService();
                                    }
                                });
                        TextView tv_phone = (TextView)view.findViewById(R.id.tv_charge_other_pay_phone_num);
                        // Paint.setFlags replaces the whole flag set, so anti-aliasing has to be
                        // switched back on right after the underline is applied.
                        tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tv_phone.getPaint().setAntiAlias(true);
                        // The phone number calls the service helper and also dismisses the dialog.
                        tv_phone.setOnClickListener(new ListenerUtil.OnClickListener() {
                            @Override
                            public void onClickSingle(View v) {
                            	GameHelp.callService();
                                simpleDialog.dissmiss();
                            }
                        });
                        ImageView closeBtn = (ImageView) view
                                .findViewById(R.id.img_btnClose);
                        closeBtn.setBackgroundDrawable(imageCache.getDrawable(
                                mContext, R.drawable.dialog_close_btn));
                        closeBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                simpleDialog.dissmiss();
                            }
                        });
                    }
                });
        // Clears the showing flag on every dismissal, whichever control caused it.
        simpleDialog.setOnDissmissDo(new SimpleDialog.OnDissmissDo() {
            @Override
            public void onDissmissDo(SimpleDialog dialog) {
                ChargeManager.isShowingOtherDialog = false;
            }
        });
    }

    public void showWindow() {
        // Set before showing so that other code sees the dialog as open; the dismiss hook
        // registered in initialize resets it.
        ChargeManager.isShowingOtherDialog = true;
        simpleDialog.showDialogForAnimation(null);
    }

    private void initData(List<ChargeMenu> otherMenu) {
        pay_names = new ArrayList<String>();
        pay_icons = new ArrayList<byte[][]>();
        pay_buy_infos = new ArrayList<String>();
        pay_give_infos = new ArrayList<String>();
        pay_prices = new ArrayList<String>();
        // Only the first element of each ChargeMenu array is used. An empty menu list yields an
        // adapter with zero rows.
        for (int i = 0; i < otherMenu.size(); i++) {
            pay_names.add(otherMenu.get(i).name[0]);
            pay_icons.add(otherMenu.get(i).icon);
            // The bean amount text is the cash value followed by the localized bean string.
            pay_buy_infos.add(otherMenu.get(i).cash[0] + mContext.getResources().getString(R.string.bean));
            // The bonus is kept as a bare number string because buildUnit parses it back to decide
            // whether the bonus row is shown.
            pay_give_infos.add(otherMenu.get(i).donateCash[0]+"");
            // The price text is money[0] divided by 100, followed by the localized yuan suffix;
            // the division happens before the string concatenation.
            pay_prices.add(otherMenu.get(i).money[0] / 100 +Locale.get(mContext, R.string.yuan));
        }
    }

    public void initAdapter(final List<ChargeMenu> otherMenu) {
        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                // The row count comes from the icon list; all five lists have the same length
                // because initData appends to each one once per menu.
                return pay_icons.size();
            }

            @Override
            public Object getItem(int position) {
                // No item object is returned; rows read their data straight from the lists by
                // position.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so every call inflates and fills a fresh row through
                // buildUnit.
                return buildUnit(otherMenu,position);
            }
        };
    }

    /**
     * Inflates other_pay_item, fills it from the lists at the given position, and attaches a click
     * handler that charges otherMenu.get(position).
     */
    protected View buildUnit(final List<ChargeMenu> otherMenu,final int position) {
        View view = ((LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.other_pay_item, null);
        ViewHost host = new ViewHost();
        host.layout = (PercentageLayout) view
                .findViewById(R.id.rl_charge_other_pay_item);
        host.iv_pay_icon = (ImageView) view.findViewById(R.id.iv_pay_icon);
        host.tv_pay_name = (TextView) view.findViewById(R.id.tv_pay_name);
        host.tv_pay_buy_info = (TextView) view
                .findViewById(R.id.tv_pay_buy_info);
        host.ll_pay_give = (LinearLayout) view.findViewById(R.id.ll_pay_give);
        host.iv_pay_give = (ImageView) view.findViewById(R.id.tv_pay_give);
        host.tv_pay_give_info = (TextView) view
                .findViewById(R.id.tv_pay_give_info);
        host.tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        host.layout_pay_bg = (RelativeLayout) view.findViewById(R.id.rl_pay_bg);
        // Treats the icon's first byte array as encoded image data and decodes it; when that entry
        // is null, the bundled charge_bean drawable is shown instead.
        if(pay_icons.get(position)[0]!=null){
            Bitmap bitmap = BitmapFactory.decodeByteArray(pay_icons.get(position)[0],0, pay_icons.get(position)[0].length);
            host.iv_pay_icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }else{
            host.iv_pay_icon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.charge_bean));
        }
        host.tv_pay_name.setText(pay_names.get(position));
        host.tv_pay_buy_info.setText(pay_buy_infos.get(position));
        host.iv_pay_give.setBackgroundDrawable(mImageChache.getDrawable(
                mContext, R.drawable.charge_give_more_btn));
        // A bonus of 0 hides the whole bonus row; otherwise the row is shown, and a stored "500"
        // is displayed as 500 followed by the bean string.
        if (Integer.parseInt(pay_give_infos.get(position)) == 0) {
            host.ll_pay_give.setVisibility(View.GONE);
        } else {
            host.ll_pay_give.setVisibility(View.VISIBLE);
            host.tv_pay_give_info.setText(pay_give_infos.get(position)+mContext.getResources().getString(R.string.bean));
        }
        host.tv_pay_price.setText(pay_prices.get(position));
        // The first row gets the green background and every later row gets the blue one.
        if(position == 0){
            host.layout_pay_bg.setBackgroundResource(R.drawable.other_pay_dialog_item_background_green);
        }else{
            host.layout_pay_bg.setBackgroundResource(R.drawable.other_pay_dialog_item_background_blue);   
        }
        // The row container is disabled and made unfocusable, so taps are handled only by the
        // rl_pay_bg listener below.
        view.findViewById(R.id.rl_other_pay_item).setEnabled(false);
        view.findViewById(R.id.rl_other_pay_item).setFocusable(false);
        view.findViewById(R.id.rl_pay_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Charges with the ChargeMenu captured for this row, then closes the dialog, which
                // also clears the showing flag through the dismiss hook.
                ChargeManager.handleCharge(mContext, otherMenu.get(position));
                simpleDialog.dissmiss();
            }
        });
        
        
        view.setTag(host);
        return view;
    }

    /**
     * Holds the views of one row; buildUnit fills it and sets it as the row's tag but never reads
     * it back.
     */
    static class ViewHost {
        PercentageLayout layout;
        ImageView iv_pay_icon;
        TextView tv_pay_name;
        TextView tv_pay_buy_info;
        LinearLayout ll_pay_give;
        ImageView iv_pay_give;
        TextView tv_pay_give_info;
        TextView tv_pay_price;
        RelativeLayout layout_pay_bg;
    }
}
