/*
 * Builds one of several full-screen, non-cancelable prompts chosen by an integer type. Type 1
 * shows the bankruptcy charge offer (layout po), type 2 the room-demotion charge offer (layout
 * down_room), and types 3 and 4 a notice on the up_room layout that closes on a tap or after 5
 * seconds. The constructor runs initDialog, which inflates the layout and creates the Dialog, and
 * then initView, which sets the images, fills the offer text from the ChargeMenu and attaches the
 * handlers. showDialog only displays the result. In types 1 and 2, the buy, close and Back actions
 * set RoomManager.stata, send an analytics event through UMengManager, and may open the
 * first-recharge dialog.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.game.lord.logic.RoomManager;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.ResourceControl;
import com.obreno.wawapak.util.ResourceUserInterface;

/**
 * @Description: 共用破产的弹框
 */
public class PoDialog implements ResourceUserInterface, ImageTools.ImageUser {
    /**
     * Per-dialog image cache that supplies every background and icon drawable; it is released in
     * recycle.
     */
    private ImageCache mImageCache;
    private Activity mContext;
    /**
     * The offer shown in types 1 and 2; it may be null, in which case the offer area is hidden.
     */
    ChargeMenu menu;
    private Dialog dialog;
    private View view;
    /**
     * Selects the layout and behavior in both switch statements; values other than 1 to 4 match no
     * case, so view and dialog are left unset.
     */
    private int type;

    public PoDialog(Activity ctx, int type, ChargeMenu menu) {
        mContext = ctx;
        this.type = type;
        LogWawa.i("wrscds"+type );
        // The image cache is created before initDialog and initView run, because initView draws
        // from it.
        mImageCache = ImageCache.create(mContext);
        this.menu = menu;
        // initDialog must run first because initView reads the view and dialog that it creates.
        initDialog();
        init();
    }

    public void showDialog() {
        // For types 3 and 4, the 5-second close timer is posted from initDialog during
        // construction, not here.
        dialog.show();
    }

    public void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Every handled type uses the same fullscreen style and gray window background and is made
        // non-cancelable, so Back and outside touches do not close it on their own; initView
        // provides the ways out.
        switch (type) {
            case 1:
                view = inflater.inflate(R.layout.po, null);
                dialog = new Dialog(mContext, R.style.Wawa_Dialog_Fullscreen);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(mContext
                        .getResources().getColor(R.color.gray_over_text)));
                dialog.setContentView(view);
                dialog.setCancelable(false);
                break;
            case 2:
                view = inflater.inflate(R.layout.down_room, null);
                dialog = new Dialog(mContext, R.style.Wawa_Dialog_Fullscreen);
                Window window2 = dialog.getWindow();
                window2.setBackgroundDrawable(new ColorDrawable(mContext
                        .getResources().getColor(R.color.gray_over_text)));
                dialog.setContentView(view);
                dialog.setCancelable(false);
                break;
            case 3:
            case 4:
                view = inflater.inflate(R.layout.up_room, null);
                dialog = new Dialog(mContext, R.style.Wawa_Dialog_Fullscreen);
                Window window3 = dialog.getWindow();
                window3.setBackgroundDrawable(new ColorDrawable(mContext
                        .getResources().getColor(R.color.gray_over_text)));
                dialog.setContentView(view);
                dialog.setCancelable(false);
                // Types 3 and 4 close themselves 5000 ms after the post. The runnable checks that
                // the dialog still exists and is showing, and it ignores any exception thrown by
                // dismiss.
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (dialog != null && dialog.isShowing()) {
                            // 关闭dialog
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    }
                }, 5000);

                break;

        }

    }

    private void init() {
        initView();
    }

    /**
     * Fills the layout inflated for the current type and wires its controls; it assumes initDialog
     * has already set view and dialog for that type.
     */
    private void initView() {
        switch (type) {
            case 1:
                view.findViewById(R.id.po_black).setBackgroundDrawable(
                        mImageCache.getDrawable(mContext, R.drawable.get_pro_bg));
                view.findViewById(R.id.img_btnClose).setBackgroundDrawable(
                        mImageCache.getDrawable(mContext,
                                R.drawable.dialog_close_btn));
                view.findViewById(R.id.po_buy).setBackgroundDrawable(
                        mImageCache.getDrawable(mContext,
                                R.drawable.charge_btn_bg));
                view.findViewById(R.id.po_img).setBackgroundDrawable(
                        mImageCache.getDrawable(mContext, R.drawable.po));
                view.findViewById(R.id.po_icon_fast).setBackgroundDrawable(
                        mImageCache.getDrawable(mContext,
                                R.drawable.game_beans_bg));
                // po_icon_fast shows a bean-package foreground image over the game_beans_bg
                // background set just above.
                ImageView iconimg = (ImageView)view.findViewById(R.id.po_icon_fast);
                iconimg.setImageDrawable(mImageCache.getDrawable(mContext, R.drawable.bean_package_mini));
                // Builds a rounded-rectangle bitmap to sit behind the offer text, sized from 363
                // by 33 design units times the screen scale factors. For example, a width scale of
                // 1.5 gives 363 * 1.5 = 544.5, which the cast truncates to 544 pixels.
                Bitmap bp = ImageFactory.getInstance().getRoundRectPicture(
                        null,
                        (int) (363 * WaWaSystem.screenWidthScale),
                        (int) (33 * WaWaSystem.screenHeightScale),
                        0xFF1758B1,
                        0xFF1758B1,
                        (int) (8 * WaWaSystem.screenHeightScale),
                        0,
                        0,
                        0xFFFFFFFF).getBitmap();
                BitmapDrawable bd = new BitmapDrawable(mContext.getResources(),
                        bp);
                view.findViewById(R.id.po_tv2).setBackgroundDrawable(bd);
                TextView powWadou = (TextView) view
                        .findViewById(R.id.po_wadou_nub);
                TextView poPrice = (TextView) view
                        .findViewById(R.id.po_wadou_price);
                
                // 赠送的金额
                WaWaSystem.giveMenu = menu;
                SharedPreferencesUtil.getInstance().putInt("poGiveBean", WaWaSystem.gameRoomInfo.getGameZoneID());
                // A missing menu or a first price of 0 hides the offer icon area. Otherwise
                // tips[0] is read as fields separated by @: for "a@b@c", the bean text shows b and
                // the price text shows c, each passed through GameHelp.getRichString. Tips without
                // an @ leave the layout's own text in place.
                if (menu == null || menu.money[0] == 0) {
                    view.findViewById(R.id.po_icon_layout).setVisibility(
                            View.GONE);
                } else {
                    if (menu.tips[0] != null && menu.tips[0].contains("@")) {
                        powWadou.setText(GameHelp.getRichString(menu.tips[0]
                                .split("@")[1]));
                        poPrice.setText(GameHelp.getRichString(menu.tips[0]
                                .split("@")[2]));
                    }
                }

                view.findViewById(R.id.po_buy).setOnClickListener(
                        new ListenerUtil.OnClickListener() {
                            @Override
                            public void onClickSingle(View v) {

                                // Buying sets RoomManager.stata to 11, starts the charge for this
                                // menu, closes the dialog and logs the confirm event.
                                RoomManager.stata = 11;
                                ChargeManager.chargeUtil(mContext, menu, null);
                                dialog.dismiss();
                                UMengManager.getInstance().onEvent(
                                        "bankrupt_charge_confirm");
                            }

                        });
                view.findViewById(R.id.img_btnClose).setOnClickListener(
                        new ListenerUtil.OnClickListener() {
                            @Override
                            public void onClickSingle(View v) {

                                // Closing sets stata to 113. If the user is not a recharge user
                                // and FirstRechargeManager.showStata is false, the first-recharge
                                // dialog opens; its not-charge close falls back to showGiveBean
                                // and its charge path sets stata to 111. Everyone else goes
                                // straight to showGiveBean.
                                RoomManager.stata = 113;
                                dialog.dismiss();
                                if (!FirstRechargeManager.isRechargeUser && !FirstRechargeManager.showStata) {
                                    FirstRechargeManager
                                            .getInstance()
                                            .showChargeDialog(
                                                    true,
                                                    new FirstRechargeManager.OnCloseDialogAll() {

                                                        @Override
                                                        public void closeDialogNotCharge() {
                                                            RoomManager
                                                                    .getInstance()
                                                                    .showGiveBean();
                                                        }

                                                        @Override
                                                        public void closeDialogLast() {
                                                        }

                                                        @Override
                                                        public void closeDialogFinsh() {
                                                        }

                                                        @Override
                                                        public void closeDialogCharge() {
                                                            RoomManager.stata = 111;
                                                        }
                                                    },
                                                    WaWaSystem.gameRoomInfo
                                                            .getLimination());
                                } else {
                                    RoomManager.getInstance().showGiveBean();
                                }

                                UMengManager.getInstance().onEvent(
                                        "bankrupt_charge_close");
                            }

                        });
                // Back is handled on ACTION_UP only, so one press runs the close logic once
                // instead of on both down and up. The handler repeats the close-button logic with
                // stata 113 but logs the cancel event. Returning false leaves the key to the
                // dialog, which ignores Back because it is non-cancelable.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                RoomManager.stata = 113;
                                dialog.dismiss();
                                if (!FirstRechargeManager.isRechargeUser && !FirstRechargeManager.showStata) {
                                    FirstRechargeManager
                                            .getInstance()
                                            .showChargeDialog(
                                                    true,
                                                    new FirstRechargeManager.OnCloseDialogAll() {

                                                        @Override
                                                        public void closeDialogNotCharge() {
                                                            RoomManager
                                                                    .getInstance()
                                                                    .showGiveBean();
                                                        }

                                                        @Override
                                                        public void closeDialogLast() {
                                                        }

                                                        @Override
                                                        public void closeDialogFinsh() {

                                                        }

                                                        @Override
                                                        public void closeDialogCharge() {
                                                            RoomManager.stata = 111;
                                                        }
                                                    },
                                                    WaWaSystem.gameRoomInfo
                                                            .getLimination());
                                } else {
                                    RoomManager.getInstance().showGiveBean();
                                }
                                UMengManager.getInstance().onEvent(
                                        "bankrupt_charge_cancel");
                            }
                        }
                        return false;
                    }
                });
                break;
            case 2:
            	// bean and price are looked up before the branch, but only the else path writes
            	// text into them.
            	TextView bean= (TextView) view.findViewById(R.id.down_tv_bean);
            	TextView price = (TextView) view.findViewById(R.id.down_tv_price);
            	
                // 赠送的金额
            	if (menu == null || menu.money[0] == 0) {
            		view.findViewById(R.id.down_icon_layout).setVisibility(View.GONE);
            		view.findViewById(R.id.down_tv2).setVisibility(View.GONE);
            	} else {
                    if(menu.tips[0]!=null
                            &&menu.tips[0].contains("@")
                            ){
                			bean.setText(GameHelp.getRichString(menu.tips[0].split("@")[1]));
                			price.setText(GameHelp.getRichString(menu.tips[0].split("@")[2]));
                	}
                }	
                view.findViewById(R.id.down_black).setBackgroundDrawable(
                        mImageCache.getDrawable(mContext, R.drawable.get_pro_bg));
                view.findViewById(R.id.down_buy).setBackgroundDrawable(mImageCache.getDrawable(mContext, R.drawable.charge_btn_bg));
                view.findViewById(R.id.down_img).setBackgroundDrawable(
                        mImageCache.getDrawable(mContext, R.drawable.down_room_bg));
                view.findViewById(R.id.img_btnClose).setBackgroundDrawable(
                        mImageCache.getDrawable(mContext,
                                R.drawable.dialog_close_btn));
                view.findViewById(R.id.down_yes).setBackgroundDrawable(
                        mImageCache.getDrawable(mContext,
                                R.drawable.game_beans_bg));
                 ImageView iconimg2 = (ImageView)view.findViewById(R.id.down_yes);
                 iconimg2.setImageDrawable(mImageCache.getDrawable(mContext,
                 R.drawable.bean_package_mini));
                // bp and bd are the locals declared under case 1: all switch cases share one
                // scope, so they are assigned here without being declared again. The size
                // calculation is the same as in type 1.
                bp = ImageFactory.getInstance().getRoundRectPicture(
                        null,
                        (int) (363 * WaWaSystem.screenWidthScale),
                        (int) (33 * WaWaSystem.screenHeightScale),
                        0xFF1758B1,
                        0xFF1758B1,
                        (int) (8 * WaWaSystem.screenHeightScale),
                        0,
                        0,
                        0xFFFFFFFF).getBitmap();
                bd = new BitmapDrawable(mContext.getResources(), bp);
                view.findViewById(R.id.down_tv2).setBackgroundDrawable(bd);

                view.findViewById(R.id.down_buy).setOnClickListener(
                        new ListenerUtil.OnClickListener() {

                            @Override
                            public void onClickSingle(View v) {
                                // Buying from the demotion prompt sets stata to 12 and otherwise
                                // mirrors type 1's buy button, with its own event name.
                                RoomManager.stata = 12;
                                ChargeManager.chargeUtil(mContext, menu, null);
                                dialog.dismiss();
                                UMengManager.getInstance().onEvent(
                                        "room_demotion_charge_confirm");
                            }
                        });
                view.findViewById(R.id.img_btnClose).setOnClickListener(
                        new ListenerUtil.OnClickListener() {
                            @Override
                            public void onClickSingle(View v) {
                                // Closing sets stata to 0. Unlike type 1, there is no showGiveBean
                                // fallback: the first-recharge dialog is offered under the same
                                // two flags, and only its charge path changes stata, to 112.
                                RoomManager.stata = 0;
                                dialog.dismiss();
                                //显示首充判断
                                if (!FirstRechargeManager.isRechargeUser && !FirstRechargeManager.showStata) {
                                    FirstRechargeManager
                                            .getInstance()
                                            .showChargeDialog(
                                                    true,
                                                    new FirstRechargeManager.OnCloseDialogAll() {
                                                        @Override
                                                        public void closeDialogNotCharge() {

                                                        }

                                                        @Override
                                                        public void closeDialogLast() {
                                                        }

                                                        @Override
                                                        public void closeDialogFinsh() {

                                                        }

                                                        @Override
                                                        public void closeDialogCharge() {
                                                            RoomManager.stata = 112;
                                                        }
                                                    },
                                                    WaWaSystem.gameRoomInfo
                                                            .getLimination());
                                }
                                UMengManager.getInstance().onEvent(
                                        "room_demotion_charge_close");
                            }

                        });
                // Back on ACTION_UP repeats this type's close-button logic and logs the cancel
                // event instead of the close event.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                RoomManager.stata = 0;
                                dialog.dismiss();
                                //显示首充判断
                                if (!FirstRechargeManager.isRechargeUser && !FirstRechargeManager.showStata) {
                                    FirstRechargeManager
                                            .getInstance()
                                            .showChargeDialog(
                                                    true,
                                                    new FirstRechargeManager.OnCloseDialogAll() {
                                                        @Override
                                                        public void closeDialogNotCharge() {

                                                        }

                                                        @Override
                                                        public void closeDialogLast() {
                                                        }

                                                        @Override
                                                        public void closeDialogFinsh() {
                                                        }

                                                        @Override
                                                        public void closeDialogCharge() {
                                                            RoomManager.stata = 112;
                                                        }
                                                    },
                                                    WaWaSystem.gameRoomInfo
                                                            .getLimination());
                                }
                                UMengManager.getInstance().onEvent(
                                        "room_demotion_charge_cancel");
                            }
                        }
                        return false;
                    }
                });

                break;

            case 3:

            case 4:
                // Types 3 and 4 share the up_room layout: a tap anywhere on it closes the dialog,
                // the 5-second timer from initDialog closes it otherwise, and only the image
                // differs between the two.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ImageView imageViewbg = (ImageView) view
                        .findViewById(R.id.up_black);
                // Type 3 shows the up_room picture and type 4 the down_room picture.
                if (type == 3) {

                    imageViewbg.setImageDrawable(mImageCache.getDrawable(
                            mContext, R.drawable.up_room));
                } else if (type == 4) {
                    imageViewbg.setImageDrawable(mImageCache.getDrawable(
                            mContext, R.drawable.down_room));
                }

                break;

        }

    }

    /**
     * Releases this object's image resources: it clears its ResourceControl entry, notifies
     * ImageFactory, recycles the cache and then requests a garbage collection.
     */
    private void recycle() {
        ResourceControl.getThis(this).clear();
        ImageFactory.notifyDestroy(this);
        mImageCache.recycle();
        System.gc();
    }

   

}
