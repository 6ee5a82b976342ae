/*
 * Builds and runs a login reward dialog with five day slots, each marked as claimed, claimable
 * next, or still ahead, from the logon day count held in WaWaSystem, along with a member banner
 * and tip text. The constructor inflates the layout into a fullscreen dialog, creates an image
 * cache that supplies every drawable, and fills the views before show() is called. The close
 * button, the banner and a back-key cancel all lead to dismiss(), which may first open the
 * first-recharge dialog and then hands over to the nested DialogManager. DialogManager keeps one
 * pending notice with a title and optional link, and shows it in a SimpleDialog only when the
 * award dialog is not flagged as showing.
 */
package com.obreno.wawapak.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ConfigUtil;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.XPlayer;

public class AwardDialog implements ImageTools.ImageUser {
    /**
     * Number of day slots; every per-day view array is sized from it, and next_to has one fewer
     * entry because the arrows sit between neighbouring slots.
     */
    private final int dayCount = 5;
    private Activity context;
    private Dialog dialog;
    private ImageView[] dayViews = new ImageView[dayCount];
    private ImageView[] iv_hadGot = new ImageView[dayCount];
    private ImageView[] txtHadGot = new ImageView[dayCount];
    private TextView[] txt_dayTextViews = new TextView[dayCount];
    private TextView[] txt_dayTitles = new TextView[dayCount];
    private View[] day_bean = new View[dayCount];
    private ImageView[] next_to = new ImageView[dayCount - 1];
    private ImageView[] tomorrow_get = new ImageView[dayCount];
    /**
     * Bean award per day, read at indexes 0 to 4 by the slot loop and at the clamped current day,
     * so it needs at least five entries.
     */
    private int[] dayAwards;
    /**
     * Per-dialog drawable cache, registered with ImageFactory in the constructor and recycled in
     * the dismiss listener, so it lasts for one showing of this dialog.
     */
    private ImageCache mImageCache;

    private TextView tipsTextView;
    private TextView newerTipsTextView;

    /**
     * Dialog setup runs in a fixed order: cache first, because initView() loads every background
     * from it, then the layout and window, then the listeners, then initView().
     */
    public AwardDialog(final Activity mContext, int awards[]) {
        this.context = mContext;
        this.dayAwards = awards;

        if (mImageCache == null) {
            mImageCache = ImageCache.create(context);
        }
        // Registration makes the cache known to the shared ImageFactory; the dismiss listener
        // later calls notifyDestroy for this object and recycles the cache.
        ImageFactory.getInstance().registerImageCache(mImageCache);

        LayoutInflater mInflater = mContext.getLayoutInflater();
        View view = mInflater.inflate(R.layout.hall_award, null);

        dialog = new Dialog(mContext, R.style.Wawa_Dialog_Fullscreen);
        // Hardware volume keys adjust the music stream while the dialog has focus, not the ringer.
        dialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Alpha 128 of 255 gives a half-transparent black backdrop over the hall.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));
        dialog.setContentView(view);

        // This runs on every dismissal, whichever path closed the dialog, so cleanup and the
        // first-login flag reset happen only here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ImageFactory.notifyDestroy(AwardDialog.this);
                mImageCache.recycle();
                WaWaSystem.showFirstTimeLoginInfo = false;
                // The request is sent only when the dialog was not opened by the hall award
                // button, matching the check in dismiss().
                if (!WaWaSystem.ClickHallArawd) {
                    AllMessage.sendRequestInfo(-1, 55, 1001, 10010003);
                }
            }
        });
        // A back-key cancel is routed through dismiss() so it triggers the same first-recharge and
        // DialogManager chain as the close button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AwardDialog.this.dismiss();
            }
        });
        initView();

    }

    /**
     * Fills the header, the tip text, the five day slots and the member area, in that order.
     */
    private void initView() {
        dialog.findViewById(R.id.award_title_icon).setBackgroundDrawable(mImageCache.getDrawable(context, R.drawable.hall_award_title_icon));
        dialog.findViewById(R.id.award_close).setBackgroundDrawable(mImageCache.getDrawable(context, R.drawable.dialog_close_btn_gold));
        dialog.findViewById(R.id.award_close).setOnClickListener(new ListenerUtil.OnClickListener() {
            @Override
            public void onClickSingle(View v) {
                AwardDialog.this.dismiss();
            }
        });

        // Converts the 1-based logon count to a slot index clamped to 0..4: a count of 0 gives -1
        // and clamps to 0, while a count of 7 gives 6 and clamps to 4.
        int day = WaWaSystem.LogonDayCount - 1;
        if (day < 0) day = 0;
        if (day > 4) day = 4;

        tipsTextView = ((TextView) dialog.findViewById(R.id.award_tips1));

        newerTipsTextView = ((TextView) dialog.findViewById(R.id.award_newer_tips));

        if (!WaWaSystem.showFirstTimeLoginInfo) {
            newerTipsTextView.setVisibility(View.GONE);
        } else {
            newerTipsTextView.setText(GameHelp.getRichString(String.format(
                    context.getString(R.string.hall_newer_tips), context.getString(R.string.appname),
                    WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int) + "")));

        }
        newerTipsTextView.setVisibility(View.GONE);

        // Arguments are the raw logon count and the award of the clamped slot, so a count of 7
        // prints 7 days with the fifth slot's beans.
        tipsTextView.setText(GameHelp.getRichString(String.format(
                context.getString(R.string.hall_award_tips1_txt), WaWaSystem.LogonDayCount + "",
                dayAwards[day] + "")));

        // On the first logon day the tip uses the second string resource in place of the text set
        // just above.
        if (WaWaSystem.LogonDayCount == 1) {
            tipsTextView.setText(GameHelp.getRichString(String.format(
                    context.getString(R.string.hall_award_tips2_txt), WaWaSystem.LogonDayCount + "",
                    dayAwards[day] + "")));
        }

        dayViews[0] = (ImageView) dialog.findViewById(R.id.award_one_bg);
        dayViews[1] = (ImageView) dialog.findViewById(R.id.award_two_bg);
        dayViews[2] = (ImageView) dialog.findViewById(R.id.award_three_bg);
        dayViews[3] = (ImageView) dialog.findViewById(R.id.award_four_bg);
        dayViews[4] = (ImageView) dialog.findViewById(R.id.award_five_bg);

        txt_dayTextViews[0] = (TextView) dialog.findViewById(R.id.award_day1_txt);
        txt_dayTextViews[1] = (TextView) dialog.findViewById(R.id.award_day2_txt);
        txt_dayTextViews[2] = (TextView) dialog.findViewById(R.id.award_day3_txt);
        txt_dayTextViews[3] = (TextView) dialog.findViewById(R.id.award_day4_txt);
        txt_dayTextViews[4] = (TextView) dialog.findViewById(R.id.award_day5_txt);

        iv_hadGot[0] = (ImageView) dialog.findViewById(R.id.iv_award_day1_got);
        iv_hadGot[1] = (ImageView) dialog.findViewById(R.id.iv_award_day2_got);
        iv_hadGot[2] = (ImageView) dialog.findViewById(R.id.iv_award_day3_got);
        iv_hadGot[3] = (ImageView) dialog.findViewById(R.id.iv_award_day4_got);
        iv_hadGot[4] = (ImageView) dialog.findViewById(R.id.iv_award_day5_got);

        txtHadGot[0] = (ImageView) dialog.findViewById(R.id.award_has_got_txt_1);
        txtHadGot[1] = (ImageView) dialog.findViewById(R.id.award_has_got_txt_2);
        txtHadGot[2] = (ImageView) dialog.findViewById(R.id.award_has_got_txt_3);
        txtHadGot[3] = (ImageView) dialog.findViewById(R.id.award_has_got_txt_4);
        txtHadGot[4] = (ImageView) dialog.findViewById(R.id.award_has_got_txt_5);

        txt_dayTitles[0] = (TextView) dialog.findViewById(R.id.award_day1_title);
        txt_dayTitles[1] = (TextView) dialog.findViewById(R.id.award_day2_title);
        txt_dayTitles[2] = (TextView) dialog.findViewById(R.id.award_day3_title);
        txt_dayTitles[3] = (TextView) dialog.findViewById(R.id.award_day4_title);
        txt_dayTitles[4] = (TextView) dialog.findViewById(R.id.award_day5_title);

        day_bean[0] = dialog.findViewById(R.id.award1_day_bean);
        day_bean[1] = dialog.findViewById(R.id.award2_day_bean);
        day_bean[2] = dialog.findViewById(R.id.award3_day_bean);
        day_bean[3] = dialog.findViewById(R.id.award4_day_bean);
        day_bean[4] = dialog.findViewById(R.id.award5_day_bean);

        next_to[0] = (ImageView) dialog.findViewById(R.id.next_to1);
        next_to[1] = (ImageView) dialog.findViewById(R.id.next_to2);
        next_to[2] = (ImageView) dialog.findViewById(R.id.next_to3);
        next_to[3] = (ImageView) dialog.findViewById(R.id.next_to4);

        tomorrow_get[0] = (ImageView) dialog.findViewById(R.id.award_tomorrow_get_1);
        tomorrow_get[1] = (ImageView) dialog.findViewById(R.id.award_tomorrow_get_2);
        tomorrow_get[2] = (ImageView) dialog.findViewById(R.id.award_tomorrow_get_3);
        tomorrow_get[3] = (ImageView) dialog.findViewById(R.id.award_tomorrow_get_4);
        tomorrow_get[4] = (ImageView) dialog.findViewById(R.id.award_tomorrow_get_5);

        // Slot state comes from the clamped day: with a logon count of 3 (day 2), slots 0 to 2 are
        // claimed, slot 3 is marked for tomorrow and slot 4 stays a plain future slot; with day 4
        // no slot is marked for tomorrow.
        for (int i = 0; i < 5; ++i) {

            // Each slot label is its award followed by the localized bean word, read from
            // dayAwards whatever the day.
            txt_dayTextViews[i].setText(dayAwards[i] + WaWaSystem.getString(R.string.bean));
            if (i < 4) {
                // Only the first four slots get an arrow, since next_to has four entries.
                next_to[i].setBackgroundDrawable(mImageCache.getDrawable(context,
                        R.drawable.award_next)
                );
            }
            LogWawa.i("WaWaSystem.screenHeightScale->" + WaWaSystem.screenHeightScale);
            // Regular scales load the plain drawables, out-of-range scales load width-scaled ones
            if (!(WaWaSystem.screenHeightScale < 1.00f)
                    && !(WaWaSystem.screenHeightScale >= 2.5)) {
                // Claimed slots: past-day background plus the small bean package and the claimed
                // label, both made visible.
                if (i <= day) {
                    dayViews[i].setBackgroundDrawable(mImageCache.getDrawable(context,
                            R.drawable.award_icon_before)
                    );
                    iv_hadGot[i].setBackgroundDrawable(mImageCache.getDrawable(context,
                            R.drawable.bean_package_mini)
                    );
                    iv_hadGot[i].setVisibility(View.VISIBLE);
                    txtHadGot[i].setBackgroundDrawable(mImageCache.getDrawable(context,
                            R.drawable.award_has_got_txt)
                    );
                    txtHadGot[i].setVisibility(View.VISIBLE);
                } else if (i == day + 1) {
                    dayViews[i].setBackgroundDrawable(mImageCache.getDrawable(context,
                            R.drawable.award_icon_next)
                    );
                    iv_hadGot[i].setBackgroundDrawable(mImageCache.getDrawable(context,
                            R.drawable.bean_package_middle)
                    );
                    iv_hadGot[i].setVisibility(View.VISIBLE);
                    tomorrow_get[i].setBackgroundDrawable(mImageCache.getDrawable(context,
                            R.drawable.award_tomorrow_get)
                    );
                    tomorrow_get[i].setVisibility(View.VISIBLE);
                } else {
                    // Later slots keep the default visibility of their package and label views and
                    // only get backgrounds set.
                    iv_hadGot[i].setBackgroundDrawable(mImageCache.getDrawable(context,
                            R.drawable.bean_package_mini)
                    );
                    dayViews[i].setBackgroundDrawable(mImageCache.getDrawable(context,
                            R.drawable.award_icon_next1)
                    );
                }
            } else {
                // Same three slot states as above, with every drawable loaded through
                // getDrawableByWith.
                if (i <= day) {
                    dayViews[i].setBackgroundDrawable(mImageCache.getDrawableByWith(context,
                            R.drawable.award_icon_before)
                    );
                    iv_hadGot[i].setBackgroundDrawable(mImageCache.getDrawableByWith(context,
                            R.drawable.bean_package_mini)
                    );
                    iv_hadGot[i].setVisibility(View.VISIBLE);
                    txtHadGot[i].setBackgroundDrawable(mImageCache.getDrawableByWith(context,
                            R.drawable.award_has_got_txt)
                    );
                    txtHadGot[i].setVisibility(View.VISIBLE);
                } else if (i == day + 1) {
                    dayViews[i].setBackgroundDrawable(mImageCache.getDrawableByWith(context,
                            R.drawable.award_icon_next)
                    );
                    iv_hadGot[i].setBackgroundDrawable(mImageCache.getDrawableByWith(context,
                            R.drawable.bean_package_middle)
                    );
                    iv_hadGot[i].setVisibility(View.VISIBLE);
                    tomorrow_get[i].setBackgroundDrawable(mImageCache.getDrawableByWith(context,
                            R.drawable.award_tomorrow_get)
                    );
                    tomorrow_get[i].setVisibility(View.VISIBLE);
                } else {
                    iv_hadGot[i].setBackgroundDrawable(mImageCache.getDrawableByWith(context,
                            R.drawable.bean_package_mini)
                    );
                    dayViews[i].setBackgroundDrawable(mImageCache.getDrawableByWith(context,
                            R.drawable.award_icon_next1)
                    );
                }
            }

        }

        dialog.findViewById(R.id.award_one);

        // The clamped day is passed on so the member area shows the same award as the tip text.
        initMemberViews(day);
    }

    /**
     * Sets up the member banner: its click handler, its artwork by membership state, and the
     * validity tip, with today's award shown for existing members.
     */
    private void initMemberViews(int day) {
        View reNewView = dialog.findViewById(R.id.hall_recevied_jindou_is_yidong_bg);
        ImageView applyBannel = (ImageView) dialog.findViewById(R.id.award_apply_banner);
        final TextView tipsReNewView = (TextView) dialog.findViewById(R.id.award_member_valid);
        TextView memberGetBean = (TextView) dialog.findViewById(R.id.award_member_get_bean);
        // Tapping the banner records an analytics event that depends on current membership, starts
        // the member purchase flow, then closes this dialog through dismiss().
        applyBannel.setOnClickListener(new ListenerUtil.OnClickListener() {
            @Override
            public void onClickSingle(View v) {
                if (MemberManager.isMember()) {
                    UMengManager.getInstance().onEvent("hall_award_continue_member");
                } else {
                    UMengManager.getInstance().onEvent("hall_award_apply_member");
                }
                MemberManager.applyForMember();
                AwardDialog.this.dismiss();
            }
        });

        // When membership cannot be bought, the container is hidden and null-checked, since the
        // lookup may find no view.
        if (!MemberManager.canBuyMember()) {
            if (reNewView != null) {
                reNewView.setVisibility(View.GONE);
            }
        } else {
            applyBannel.setVisibility(View.VISIBLE);
            // Existing members see renew artwork, the validity tip and the bean count of the
            // clamped day; non-members see only the apply banner.
            if (MemberManager.isMember()) {
                applyBannel.setBackgroundDrawable(mImageCache.getDrawable(context,
                        R.drawable.award_renew_banner)
                );
                tipsReNewView.setVisibility(View.VISIBLE);

                memberGetBean.setText("" + dayAwards[day]);
                memberGetBean.setVisibility(View.VISIBLE);

            } else {
                applyBannel.setBackgroundDrawable(mImageCache.getDrawable(context,
                        R.drawable.award_banner)
                );
            }
        }
        if (!MemberManager.isMember()) ;
        if (!MemberManager.canBuyMember()) ;
        // The tip is filled with the member period from MemberManager, whether or not the tip view
        // was made visible above.
        tipsReNewView.setText(GameHelp.getRichString(String.format(
                context.getString(R.string.award_vip_tip),
                "" + MemberManager.getMemberPeriod()
        )));

    }

    /**
     * Closes the dialog first, which fires the dismiss listener, then decides whether the
     * first-recharge dialog or the pending DialogManager notice comes next.
     */
    public void dismiss() {
        dialog.dismiss();
        // When the dialog came from the hall award button, nothing follows and the award flag in
        // DialogManager is not cleared here.
        if (!WaWaSystem.ClickHallArawd) {
            // The first-recharge dialog is offered only to users who have not recharged, when its
            // show switch is on and it has not been shown today.
            if (!FirstRechargeManager.isRechargeUser
                    && FirstRechargeManager.showStata
                    && !FirstRechargeManager.isToydayShow) {
                // Of the four callbacks, only closeDialogNotCharge and closeDialogFinsh release
                // the pending notice; the charge and last paths leave it held.
                FirstRechargeManager.getInstance().showChargeDialog(false, new FirstRechargeManager.OnCloseDialogAll() {

                    @Override
                    public void closeDialogNotCharge() {
                        DialogManager.getInstance().onControlDialogShow();
                        DialogManager.getInstance().setShowAwardDialog(false);
                    }

                    @Override
                    public void closeDialogLast() {

                    }

                    @Override
                    public void closeDialogFinsh() {
                        DialogManager.getInstance().onControlDialogShow();
                        DialogManager.getInstance().setShowAwardDialog(false);
                    }

                    @Override
                    public void closeDialogCharge() {

                    }
                }, FirstRechargeManager.minHomeLimite);

            } else {
                // Without a first-recharge dialog, the pending notice is shown at once and the
                // award flag is cleared.
                DialogManager.getInstance().onControlDialogShow();
                DialogManager.getInstance().setShowAwardDialog(false);
            }
        }
    }

    /**
     * Call only once after construction; the cache recycled on dismissal is the one every view
     * background came from.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Single app-wide holder for one pending notice, so that it is shown only after the award
     * dialog has closed.
     */
    public static class DialogManager {

        private static DialogManager mInstance;
        private String mContent = null;
        private String mTitle = null;
        private String mContentDataURL = null;
        /**
         * True while the award dialog should keep the notice back; showControlDialog checks it and
         * dismiss() clears it.
         */
        private boolean showAwardDialog = false;

        private DialogManager() {
        }

        /**
         * Created lazily on first call and reused afterwards.
         */
        public static DialogManager getInstance() {
            if (mInstance == null) mInstance = new DialogManager();
            return mInstance;
        }

        /**
         * Clearing content and title makes any later onControlDialogShow() show nothing until new
         * content arrives.
         */
        public void destory() {
            mContent = null;
            mTitle = null;
            showAwardDialog = false;
        }

        public void setShowAwardDialog(boolean showState) {
            showAwardDialog = showState;
        }

        /**
         * Each call replaces the stored notice, so with several calls before the award dialog
         * closes only the last one is shown.
         */
        public void showControlDialog(String content, String title, String data) {
            mContent = content;
            mTitle = title;
            mContentDataURL = data;
            if (!showAwardDialog) onControlDialogShow();
        }

        /**
         * Shows the stored notice without clearing it, so calling this twice shows it twice.
         */
        public void onControlDialogShow() {
            if (mContent != null && mTitle != null) {

                final SimpleDialog simpleDialog = new SimpleDialog(WaWaSystem.getActivity(),
                        mContent, SimpleDialog.TYPE_Close | SimpleDialog.TYPE_Right,
                        SimpleDialog.TYPE_SIZE_BIG);
                simpleDialog.setTitle(mTitle);
                simpleDialog.setTipsGravity(Gravity.LEFT);
                // With a non-empty link the right button opens it with a post body; a null or
                // empty link gives a plain confirm button.
                if (mContentDataURL != null && !mContentDataURL.equals("")) {
                    simpleDialog.setRighttext(Locale.get(WaWaSystem.getActivity(),
                            R.string.control_btn));
                    simpleDialog.setOnrightClick(new ListenerUtil.OnClickListener() {

                        @Override
                        public void onClickSingle(View v) {
                            // Builds a form-style body of key=value pairs joined by &, with
                            // device, client, carrier and user fields, a signature and an empty ua
                            // field.
                            StringBuffer postData = new StringBuffer();
                            postData.append("apiver=").append(
                                    android.os.Build.VERSION.SDK_INT);
                            postData.append("&clientver=").append(
                                    WaWaSystem.getActivity().getString(R.string.version_code));
                            postData.append("&model=").append(android.os.Build.MODEL);
                            postData.append("&gameid=").append(
                                    WaWaSystem.getActivity().getString(R.string.game_id));
                            postData.append("&lang=").append(
                                    WaWaSystem.getActivity().getString(R.string.language));
                            postData.append("&op=").append(WaWaSystem.getOP());
                            postData.append("&sp=").append(WaWaSystem.getSP());
                            postData.append("&userid=").append(
                                    WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
                            // The signature is the MD5 of a fixed prefix followed by the user id,
                            // the stored password and the current IP address.
                            postData.append("&sign=").append(
                                    GameHelp.getMD5Str("wawagame"
                                            + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)
                                            + WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj).toString()
                                            + APNMatchTools.getIpAddress()));
                            postData.append("&imsi=").append(WaWaSystem.getIMSI());
                            postData.append("&imei=").append(WaWaSystem.getIMEI());
                            postData.append("&mac=").append(
                                    ConfigUtil.getConfigFromSdcard(69));
                            postData.append("&ip=").append(APNMatchTools.getIpAddress());
                            postData.append("&ua=");
                            // The link and body go to the in-app post browser, then the notice
                            // dialog closes.
                            WaWaSystem.openPostWapExplorer(mContentDataURL, null,
                                    postData.toString());
                            simpleDialog.dissmiss();
                        }
                    });
                } else {
                    simpleDialog.setRighttext(Locale.get(WaWaSystem.getActivity(),
                            R.string.btn_yes_));
                }
                simpleDialog.showDialog();
            }
        }
    }
}
