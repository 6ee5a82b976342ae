/*
 * Runs the game's start screen. It boots the shared WaWaSystem state, optionally shows a flash
 * animation or a carrier start icon, wires the menu buttons, then logs in automatically or when a
 * button is tapped. onCreate starts the boot, the MAC-address capture, the splash, a home-screen
 * watcher and the anti-addiction notice; the splash ends in setFrame, then init, which builds the
 * views and may post imediatelyLogon. Login either replays the newest saved account or registers a
 * new one with a random password. Server replies arrive in execute, whose login branch hands off
 * to saveLogInData to store the user and open HallActivity. Accounts persist as a comma-joined
 * list in private files, read by getAccount and written by saveAccount, and the static
 * isGetingMacAdr flag makes every login wait until the MAC lookup has finished.
 */
package com.obreno.wawapak.activity;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BActivity;
import com.galvavio.game.WSystem;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.anti.AntiAddictionManager;
import com.obreno.wawapak.communication.HttpCommunication;
import com.obreno.wawapak.communication.TCPCommunication;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.util.SaveSDKNickBitmap;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.party3.CMInterface;
import com.obreno.wawapak.party3.ChangBaInterface;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.party3.LewaInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.QH360PayInterface;
import com.obreno.wawapak.party3.WoGame1Interface;
import com.obreno.wawapak.party3.ZhiDianInterface;
import com.obreno.wawapak.scene.SystemManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SDKConstants;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.ConfigUtil;
import com.obreno.wawapak.util.ExitApplication;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.security.SecureRandom;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import com.obreno.wawapak.util.XPlayer;

public class MainMenuActivity extends GameActivity {
    private ImageView downloadTips = null;
    /**
     * Cleared by showJinLiLianTongTips while the price notice still has to be accepted; that
     * blocks the automatic login in init for this launch.
     */
    private boolean jinLiAutoLogon = true;
    /**
     * Held as a field so the notice dialog's own button handlers can dismiss it.
     */
    SimpleDialog simpleDialog;

    /**
     * Latest instance, set in onCreate and onResume so the static ForceClose can finish it from
     * elsewhere; ForceClose nulls it afterwards.
     */
    private static MainMenuActivity sCurrentMainMenuActivity;
    /**
     * Notification id that the home-screen watcher in cosplayIphone cancels just before it exits
     * the app.
     */
    public final static int NOTIFICATION_ID = 9999;

    /**
     *发送注销包时间
     */
    public static long sendLogonOutTime=0;
    /**
     * 发送登录包时间
     */
    public static long logonTime=System.currentTimeMillis();

    public static String GH_USER_INFO = null;
    public static String GH_NETWORK_TYPE = null;
    /**
     * Password typed into the logon dialog. sendlogonRequest keeps it here until saveLogInData
     * copies it into sysUser and clears it; a null or empty value leaves the stored password
     * untouched.
     */
    public static String inputPassword;
    /**
     * Last savePass choice passed to sendlogonRequest.
     */
    public static boolean isSavePassed = true;
    /**
     * While true, the blink thread started in initView alternates the download tip between two
     * drawables every 500 ms; while false, it clears the tip background.
     */
    public static boolean isDownloading = false;
    /**
     * Starts true so that a login attempt waits until getWifiMacAddress has run; every exit path
     * of that method, including its background thread, sets it back to false.
     */
    public static boolean isGetingMacAdr = true;

    /**
     * Two-frame animation for the download tip; the blink loop uses it only when it is non-null.
     */
    private Drawable[] bg_download;
    private String macAddress;
    /**
     * Set in onDestroy. It is volatile so the blink thread, which loops on it, sees the change and
     * stops posting updates.
     */
    private volatile boolean isDestroyed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        sCurrentMainMenuActivity = this;
        // A return from the hall only rebuilds the menu views; the system boot, MAC lookup,
        // splash, home watcher and anti-addiction notice run only on a fresh start.
        if(!initForFromHall()) {
            initWawaSystem(this);
            getWifiMacAddress(this);
            showflashView();
            cosplayIphone();
            indulgeCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the static reference each time the screen comes back to the foreground, so
        // ForceClose targets the visible instance.
        sCurrentMainMenuActivity = this;
        MemberManager.setMemberIdentity(false);

        // 调用 SdkUtil 类的 onResume 方法
        SdkUtil.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkUtil.onPause(this);
    }

    private void showflashView() {
        // 开启动画，且 logonAgain 为 true 时
        if (getIntent().getBooleanExtra("logonAgain", true) && getString(R.string.flash_anim).equals("true")) {
            FlashAnimView flash = new FlashAnimView(mImageChache) {
                @Override
                public void endAnimListener() {
                    // When the animation ends, its view is removed and setup continues through
                    // setFrame, the same path as the branch without animation.
                    removeFlashView();
                    setFrame();
                }
            };

            RelativeLayout flashView = (RelativeLayout)findViewById(R.id.flash_content_view);
            LogWawa.i("dev_a:----->flashView=" + flashView);
            LogWawa.i("dev_a:----->flash.getView()=" + flash.getView());
            flashView.addView(flash.getView());
            flash.startFlashAnim();
        } else {
            setFrame();
        }
    }

    /**
     * Empties the flash container so the animation no longer covers the menu.
     */
    private void removeFlashView() {
        RelativeLayout flashView = (RelativeLayout)findViewById(R.id.flash_content_view);
        flashView.removeAllViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the notice shown by indulgeCheck so it does not stay up once the screen is
        // hidden; helper id 1 matches the one used there.
        AntiAddictionManager.IAntiAddiction anti = AntiAddictionManager.getInstance().getAntiAddiction(1);
        if(anti != null) {
            anti.dismissNoticeTipDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download-tip blink thread started in initView.
        isDestroyed = true;

        // 调用 SdkUtil 类的 onDestroy 方法
        SdkUtil.onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back consumes the key and goes through the game's exit flow instead of just closing
            // this screen.
            GameHelp.exitFromGame(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        // Views are built before the network check, so the menu is there even when the no-network
        // dialog appears.
        initFrame();

        // Without a connection a dialog is shown, and neither the price notice nor auto-login
        // runs.
        if (!checkNetWork()) {
            return;
        }

        showJinLiLianTongTips();

        //友盟统计应用启动数据
        SdkUtil.UmengPushAppStart(this);

        /**
         * 判断是否绑定第三平台
         */
        Boolean isAutoLogin = GameHelp.getSetting(this).getBoolean("autoLogon", true);
        // 当 isAutoLogin 为 true 时，才执行自动登陆
        if(isAutoLogin && ( !Party3Util.equalPlatform() || ( CustommizeVersionUtil.getSDKPlatformLogin("cmsdk", WaWaSystem.getActivity()) && !CustommizeVersionUtil.getSDKPlatform("SDK3G", mContext)) && GameHelp.autoLogon && jinLiAutoLogon) ) {
            //自动登陆
            if (getIntent().getBooleanExtra("logonAgain", true)) {
                // Auto-login needs the autoLogon setting (default true) and the logonAgain extra
                // (default true). It also needs either a platform that is not third-party, or the
                // "cmsdk" login without "SDK3G" with both GameHelp.autoLogon and jinLiAutoLogon
                // true; by operator precedence those two flags only apply to the second case. The
                // login is posted to mHandler, so it runs after the current setup returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imediatelyLogon(mContext);
                    }
                });
                return;
            }
        }
    }

    private boolean initForFromHall() {
        // Only an intent carrying from="hall" counts as a return from the hall; a missing extra
        // yields false and onCreate runs the full start-up.
        boolean isShow = false;
        String from = getIntent().getStringExtra("from");
        if(from != null && from.equals("hall")) {
            initFrame();
            isShow = true;
        }
        return isShow;
    }

    private void initFrame() {
        initView();
    }

    private void initView() {
        TextView versionCode = (TextView) findViewById(R.id.main_menu_version_code);
        versionCode.setText(Locale.get(this, R.string.version_txt) + WaWaSystem.GAME_VERSION + Locale.get(this, R.string.copyright));
        if(WaWaSystem.isDuokuClient()) {
            versionCode.setPadding(60, 0, 0, 0);
            versionCode.setGravity(Gravity.LEFT);
        }

        findViewById(R.id.main_menu_logo).setBackgroundDrawable(mImageChache.getDrawable(mContext, R.drawable.main_menu_logo));

        ImageView helpImageView = (ImageView) findViewById(R.id.main_menu_help);
        // 按钮点击效果
        ChangeImageButtonStyle.setButtonStateChangeListener(helpImageView);
        helpImageView.setOnClickListener(new ListenerUtil.OnClickListener() {
            @Override
            public void onClickSingle(View v) {
                try {
                    showHelpDialog();
                    // GameHelp.setClickDelay(v, ms), here 1000 ms, holds off repeated taps on the
                    // same button.
                    GameHelp.setClickDelay(v, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        View fast_enter_bg_ImageView = findViewById(R.id.main_menu_bg_fast_enter);
        fast_enter_bg_ImageView.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.main_menu_enter_btn));
        // 按钮点击效果
        ChangeImageButtonStyle.setButtonStateChangeListener(fast_enter_bg_ImageView);

        //快速登陆
        fast_enter_bg_ImageView.setOnClickListener(new ListenerUtil.OnClickListener() {
            @Override
            public void onClickSingle(View v) {
                UMengManager.getInstance().onEvent("main_menu_fast_enter");
                GameHelp.setClickDelay(v, 1000);
                // With the cmsdk resource "true" and the "cmsdk" login platform active, the
                // fast-enter button only initializes that channel's helper (key 4119) and never
                // calls fastLogonMethod. A null helper means the tap only logs.
                if (WaWaSystem.getActivity().getString(R.string.cmsdk).equals("true") && CustommizeVersionUtil.getSDKPlatformLogin("cmsdk", WaWaSystem.getActivity())) {
                    //第三方渠道登陆
                    LogWawa.i("dev_b:login cmsdk...");
                    CMInterface cmHelp = (CMInterface) Party3Util.getMMIAPHelp(4119);
                    if (cmHelp != null) {
                        LogWawa.i("dev_b:init cmsdk...");
                        cmHelp.initApp(WaWaSystem.getActivity(), "");
                    }
                } else {
                    fastLogonMethod();
                }
            }
        });

        // Every account-related button below is wired only when the "Bubbling" platform is off;
        // with it on, only help and fast-enter work.
        if(!CustommizeVersionUtil.getSDKPlatform("Bubbling", mContext)) {
            ImageView logonImageView = (ImageView) findViewById(R.id.main_menu_logon);
            logonImageView.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.main_menu_change_user_btn));
            //判断平台为乐蛙等时，将其隐藏
            if(mContext.getResources().getString(R.string.platform_for_lewa).equals(Party3Util.NAME_LEWA)
                    || CustommizeVersionUtil.getSDKPlatform("cmsdk", WaWaSystem.getActivity())
                    || CustommizeVersionUtil.getSDKPlatformLogin("CTASdk", this)
                    || CustommizeVersionUtil.getSDKPlatform("HuaWei", WaWaSystem.getActivity())
                    ||CustommizeVersionUtil.getSDKPlatform("LeTvPay", WaWaSystem.getActivity())
                    ||CustommizeVersionUtil.getSDKPlatform("AnZhi", WaWaSystem.getActivity())){
                // Platforms that handle accounts themselves hide the switch-account button; later
                // checks show it again for "SDK3G" and "SinaSDK".
                logonImageView.setVisibility(View.GONE);
            }
            // 按钮点击效果
            ChangeImageButtonStyle.setButtonStateChangeListener(logonImageView);
            //切换账号
            logonImageView.setOnClickListener(new ListenerUtil.OnClickListener() {
                @Override
                public void onClickSingle(View v) {
                    UMengManager.getInstance().onEvent("main_menu_change_user");
                    GameHelp.setClickDelay(v, 1000);
                    normalLogonMethod();
                }
            });

            if(CustommizeVersionUtil.getSDKPlatform("360SDK", mContext)) {
                findViewById(R.id.main_menu_duoku_edge).setVisibility(View.VISIBLE);
            }

            ImageView duokuImageView = (ImageView) findViewById(R.id.main_menu_duoku);
            duokuImageView.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.main_menu_change_user_btn));

            if(CustommizeVersionUtil.getSDKPlatform("SDK3G", mContext)) {
                duokuImageView.setImageBitmap(null);
            }

            duokuImageView.setOnClickListener(new ListenerUtil.OnClickListener() {
                @Override
                public void onClickSingle(View v) {
                    // With isAloneGame "true", this button starts an offline match through
                    // startGameMatch with a Node built from 8888 instead of opening a games page.
                    // With the "CTOL" sdk platform it opens the aiyouxi_url page; otherwise it
                    // calls SdkUtil.moreGames.
                    if (MainMenuActivity.this.getString(R.string.isAloneGame).equalsIgnoreCase("true")) {
                        MainMenuActivity.startGameMatch(new Node(8888, WaWaSystem.getString(R.string.mainmenuactivity_singlegame)));
                    } else {
                        if (WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).equals("CTOL")) {
                            WaWaSystem.openWapExplorer(MainMenuActivity.this.getString(R.string.aiyouxi_url), WaWaSystem.getString(R.string.mainmenuactivity_lovegame));
                        } else {
                            SdkUtil.moreGames(mContext);
                        }
                    }
                    GameHelp.setClickDelay(v, 1000);
                }
            });

            ImageView findImageView = (ImageView) findViewById(R.id.main_menu_findpwd_exit);
            findImageView.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.main_menu_exit_btn));
            if(!WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).equals("CTOL") && !CustommizeVersionUtil.getSDKPlatform("360SDK", mContext) ) {
                if(CustommizeVersionUtil.getSDKPlatform("SDK3G", mContext)) {
                    findImageView.setImageBitmap(null);
                }
            }

            // 按钮点击效果
            ChangeImageButtonStyle.setButtonStateChangeListener(findImageView);

            //退出游戏
            findImageView.setOnClickListener(new ListenerUtil.OnClickListener() {
                @Override
                public void onClickSingle(View v) {
                    UMengManager.getInstance().onEvent("main_menu_exit_game");
                    GameHelp.setClickDelay(v, 2000);
                    // With is_other_login "true", exit goes through the SDK's exit, otherwise
                    // through GameHelp's exit flow. The 2000 ms click delay is twice that of the
                    // other buttons.
                    if(getString(R.string.is_other_login).equals("true")) {
                        SdkUtil.exit(mContext);
                    } else {
                        GameHelp.exitFromGame(mContext);
                    }
                }
            });
            downloadTips=(ImageView) findViewById(R.id.main_menu_download_tip);
            // The blink thread starts only when the more-games button stays visible, that is,
            // duoku_game is not "false" or this is an alone game. Otherwise that button and its
            // edge are hidden and no thread runs.
            if(Locale.get(mContext, R.string.duoku_game).equals("false") && !getString(R.string.isAloneGame).equalsIgnoreCase("true")) {
                duokuImageView.setVisibility(View.GONE);
                findViewById(R.id.main_menu_duoku_edge).setVisibility(View.GONE);
            } else {
                new Thread(new Runnable() {
                    private int index;

                    @Override
                    public void run() {
                        try {
                            // Each pass posts one UI update to mHandler and sleeps 500 ms, so with
                            // isDownloading true the tip changes twice a second. index lives on
                            // the outer Runnable, so the count survives across posts: index 0, 1,
                            // 2 shows frames 0, 1, 0.
                            while (!isDestroyed) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(isDownloading) {
                                            if(downloadTips!=null && bg_download!=null){
                                                downloadTips.setBackgroundDrawable(bg_download[index%2]);
                                                index++;
                                            }
                                        } else {
                                            if(downloadTips!=null) {
                                                downloadTips.setBackgroundDrawable(null);
                                            }
                                        }
                                    }
                                });
                                Thread.sleep(500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            //mm计费3g棋牌
            if(CustommizeVersionUtil.getSDKPlatform("SDK3G", mContext) || CustommizeVersionUtil.getSDKPlatform("SinaSDK", mContext)) {
                // Shows the switch-account button again for these two platforms even if the
                // earlier check hid it; the last block below can still hide it.
                logonImageView.setVisibility(View.VISIBLE);
            }

            // Exactly one version label is visible: the 3g variant for "SDK3G", none for the two
            // JinLi platforms, and the standard one otherwise.
            if(CustommizeVersionUtil.getSDKPlatform("SDK3G", mContext)) {
                findViewById(R.id.main_menu_version_code).setVisibility(View.GONE);
                findViewById(R.id.main_menu_version_code_3g).setVisibility(View.VISIBLE);
            } else if(WaWaSystem.getPlatform().equals("JinLi") ||(WaWaSystem.getPlatform().equals(Party3Util.NAME_JINLI_LIANTONG))){
                findViewById(R.id.main_menu_version_code).setVisibility(View.GONE);
                findViewById(R.id.main_menu_version_code_3g).setVisibility(View.GONE);
            } else {
                findViewById(R.id.main_menu_version_code).setVisibility(View.VISIBLE);
                findViewById(R.id.main_menu_version_code_3g).setVisibility(View.GONE);
            }

            if(CustommizeVersionUtil.getSDKPlatform("360SDK", mContext) || CustommizeVersionUtil.getSDKPlatform("AiDian", mContext) ) {
                duokuImageView.setVisibility(View.VISIBLE);
            } else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).equals("CTOL")) {
                duokuImageView.setVisibility(View.VISIBLE);
                findViewById(R.id.main_menu_duoku_edge).setVisibility(View.VISIBLE);
            }

            //第三方登陆隐藏账户相关按钮
            if (Party3Util.equalPlatform()&&!(CustommizeVersionUtil.getSDKPlatform("SinaSDK", mContext)||CustommizeVersionUtil.getSDKPlatform("WoGame", mContext) || CustommizeVersionUtil.getSDKPlatform("Oppo", mContext))) {
                // Third-party login platforms other than "SinaSDK", "WoGame" and "Oppo" hide the
                // exit, switch-account and more-games buttons. This block runs last, so it
                // overrides every earlier visibility choice.
                findImageView.setVisibility(View.GONE);
                logonImageView.setVisibility(View.GONE);
                duokuImageView.setVisibility(View.GONE);

            }  else if (CustommizeVersionUtil.getSDKPlatform("SDK3G", mContext) || CustommizeVersionUtil.getSDKPlatform("SinaSDK", mContext)) {
                duokuImageView.setVisibility(View.GONE);
                findImageView.setVisibility(View.GONE);
            }
        }
    }

    public static void initWawaSystem(BActivity context) {
        // The context is registered before init and start so WaWaSystem can use it during its own
        // start-up.
        WaWaSystem.setContext(context);

        //启动WaWaSystem
        WaWaSystem.getInstance().init(context);
        WaWaSystem.getInstance().start();

        DisplayMetrics dm = new android.util.DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度
        int height = dm.heightPixels; // 屏幕高度
        // Width and height are the longer and shorter screen sides, so the values are landscape
        // whatever the orientation at launch. Scales are relative to an 800x480 layout: 1920x1080
        // gives widthScale 2.4 and heightScale 2.25.
        WaWaSystem.screenWidth = Math.max(width, height);
        WaWaSystem.screenHeight = Math.min(width, height);
        WaWaSystem.screenHeightScale = WaWaSystem.screenHeight / 480f;
        WaWaSystem.screenWidthScale = WaWaSystem.screenWidth / 800f;

        // Fetches the image and sound singletons during start-up, before the menu needs them, then
        // runs the game-image check.
        ImageFactory.getInstance();
        SoundManager.getInstance(context);
        WSystem.autoCheckGameImage(context);
    }

    private boolean checkNetWork() {
        if (!WaWaSystem.isNetworkConnected()) {
            // The dialog shows the no_wifi_gprs text, and the false return makes init skip the
            // notice and auto-login.
            SimpleDialogHelper.showNetworkExceptionDialog(mContext, mContext.getString(R.string.no_wifi_gprs));
            return false;
        }
        return true;
    }

    private void getWifiMacAddress(final Context context) {
        // Every early return clears isGetingMacAdr, because imediatelyLogon loops until it is
        // false.
        isGetingMacAdr = true;
        if(!Boolean.parseBoolean(WaWaSystem.getActivity().getString(R.string.need_to_bind_macaddress))) {
            isGetingMacAdr = false;
            return;
        }
        // The lookup is skipped when an address is already stored in sysUser or in sdcard config
        // entry 69, the two places it is written below.
        if(WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_MACADDRESS_OBJ) != null) {
            isGetingMacAdr = false;
            return;
        }
        if(ConfigUtil.getConfigFromSdcard(69) != null && ConfigUtil.getConfigFromSdcard(69).length() != 0) {
            isGetingMacAdr = false;
            return;
        }

        final WifiManager wifi = (WifiManager)context.getSystemService(WIFI_SERVICE);
        if(wifi == null) {
            isGetingMacAdr = false;
            return;
        }

        WifiInfo info = wifi.getConnectionInfo();
        macAddress = info.getMacAddress();
        LogWawa.i("macAddress=" + macAddress);
        // A readable address has its colons removed and is uppercased, so "aa:bb:cc:dd:ee:ff"
        // becomes "AABBCCDDEEFF", and is then stored in both sysUser and config entry 69.
        if(macAddress != null && macAddress.contains(":")) {
            macAddress = macAddress.replaceAll(":", "").toUpperCase();
            WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_MACADDRESS_OBJ, macAddress);
            ConfigUtil.setConfigToSdcard(69, macAddress);
            isGetingMacAdr = false;
        }

        // Wifi is toggled only when no address could be read and wifi is off. Any non-null value,
        // even one without colons, ends the lookup here.
        if(macAddress != null || wifi.isWifiEnabled()) {
            isGetingMacAdr = false;
            return;
        }

        // 暂时打开 wifi 读取 MAC 地址，最多尝试 10 次
        new Thread() {
            @Override
            public void run() {
                // The background thread turns wifi on and polls the address up to 10 times, 500 ms
                // apart (about 5 s). It then turns wifi off and clears isGetingMacAdr whether or
                // not an address was found.
                wifi.setWifiEnabled(true);
                for(int i=0; i<10; i++) {
                    WifiInfo info = wifi.getConnectionInfo();
                    macAddress = info.getMacAddress();
                    LogWawa.i("macAddress=" + macAddress);
                    // The first non-null value ends the polling, but only a value containing ':'
                    // is normalized and stored.
                    if(macAddress != null) {
                        if(macAddress.contains(":")) {
                            macAddress = macAddress.replaceAll(":", "").toUpperCase();
                            WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_MACADDRESS_OBJ, macAddress);
                            ConfigUtil.setConfigToSdcard(69, macAddress);
                            isGetingMacAdr = false;
                            macAddress = null;
                        }
                        break;
                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                wifi.setWifiEnabled(false);
                isGetingMacAdr = false;
            }
        }.start();
    }

    private void setFrame() {
        //需要显示启动图标时，延迟 4.5 秒后再初始化
        if(isEGameShowStartIcon()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 4500);
        } else {
           init();
        }
    }
    private void setNoticeBackground(ImageButton check_notice) {
        // Index 0 of the checkbox frames is drawn when flag_notice is true, index 1 when it is
        // false.
        Drawable[] cb_choise = mImageChache.getDrawables(mContext,
                R.drawable.btns_choise, 1, 2, 1, true);
        if (flag_notice) {
            check_notice.setBackgroundDrawable(cb_choise[0]);
        } else {
            check_notice.setBackgroundDrawable(cb_choise[1]);
        }
    }
    /**
     * Shared by showJinLiLianTongTips and setNoticeBackground. It first holds the saved
     * FLAG_NOTICE, then tracks the checkbox toggled in the notice dialog.
     */
    boolean flag_notice=true;
    private void showJinLiLianTongTips() {
        if(WaWaSystem.getPlatform().equals(Party3Util.NAME_JINLI_LIANTONG)) {
            // The notice appears only on the JinLi-LianTong platform while FLAG_NOTICE (default
            // false here) is not saved as true. Showing it also turns off auto-login for this
            // launch.
            flag_notice= PreferenceManager.getDefaultSharedPreferences(WaWaSystem.getActivity()).getBoolean("FLAG_NOTICE", false);

            if (!flag_notice) {
                jinLiAutoLogon = false;
                simpleDialog=new SimpleDialog(mContext,R.layout.common_dialog_notice,new SimpleDialog.InitOtherView() {
                    @Override
                    public void initOtherView(View view, ImageCache imageCache) {
                        TextView ibtnYes = (TextView) view.findViewById(R.id.ibtnYes);
                        ibtnYes.setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.yellow_button));
                        // 确定按钮
                        // 按钮点击效果
                        ChangeImageButtonStyle.setButtonStateChangeListener(ibtnYes);
                        TextView ibtnCancel = (TextView) view.findViewById(R.id.ibtnCancel);
                        ibtnCancel.setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.blue_button));
                        // 取消按钮
                        // 按钮点击效果
                        ChangeImageButtonStyle.setButtonStateChangeListener(ibtnCancel);
                        ibtnCancel.setOnClickListener(new ListenerUtil.OnClickListener() {
                            @Override
                            public void onClickSingle(View v) {
                                // Cancel closes the dialog and exits the whole application.
                                simpleDialog.dissmiss();
                                ExitApplication.getInstance().exit();
                            }
                        });
                        TextView check_notice_desc = (TextView) view.findViewById(R.id.textView);
                        check_notice_desc.setText(WaWaSystem.getString(R.string.mainmenuactivity_tip_price));
                        SharedPreferences setting = PreferenceManager
                                .getDefaultSharedPreferences(WaWaSystem.getActivity());
                        // The checkbox starts from FLAG_NOTICE with default true. Confirming
                        // writes true only when the box is still checked, so an unchecked confirm
                        // leaves the notice to show again next launch.
                        flag_notice = setting.getBoolean("FLAG_NOTICE", true);
                        ibtnYes.setOnClickListener(new ListenerUtil.OnClickListener() {
                            @Override
                            public void onClickSingle(View v) {
                                if (flag_notice)
                                    setting.edit().putBoolean("FLAG_NOTICE", flag_notice).commit();
                                simpleDialog.dissmiss();
                            }
                        });
                        view.findViewById(R.id.notice)
                                .setVisibility(View.VISIBLE);

                        ImageButton check_notice = (ImageButton) view
                                .findViewById(R.id.check_notice);

                        setNoticeBackground(check_notice);
                        check_notice
                                .setOnClickListener(new ListenerUtil.OnClickListener() {
                                    @Override
                                    public void onClickSingle(View v) {
                                        // Flips the state, then redraws the checkbox from it.
                                        flag_notice = !flag_notice;
                                        setNoticeBackground(check_notice);
                                    }
                                });
                    }
                });
                simpleDialog.showDialog();
            }
        }
    }

    private boolean isEGameShowStartIcon() {
        boolean flag = false;

        // 需要显示电信图标，且 logonAgain 为 true 时
        if ((WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).equals("CTOL")
                || CustommizeVersionUtil.getSDKPlatform("DKSingle",this))
                && getIntent().getBooleanExtra("logonAgain", true)) {
            // For the "CTOL" sdk platform or "DKSingle", with logonAgain defaulting to true, the
            // screen switches to the title layout on a black background. The method then returns
            // true so setFrame delays init.
            setContentView(R.layout.title);

            findViewById(R.id.bg).setBackgroundColor(Color.BLACK);
            // The NAME_PINXUAN platform and "DKSingle" use the pinxuan_logo drawable; the rest use
            // loading_tianyi_icon.
            if (CustommizeVersionUtil.getSDKPlatform(SDKConstants.NAME_PINXUAN,this) || CustommizeVersionUtil.getSDKPlatform("DKSingle",this)) {
                findViewById(R.id.img_launch_logo).setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.pinxuan_logo));
            } else {
                findViewById(R.id.img_launch_logo).setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.loading_tianyi_icon));
            }

            flag = true;
        }

        return flag;
    }

    /**
     * Preference key; createShortCut writes false under it after sending the shortcut broadcast.
     */
    private final String APP_SHORT_CUT = "APP_SHORT_CUT";
    private final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private void createShortCut() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The shortcut opens GameOpenActivity for cmsdk builds and this activity otherwise. Either
        // way it is a launcher MAIN intent started in a new task.
        if(mContext.getString(R.string.cmsdk).equals("true")&& CustommizeVersionUtil.getSDKPlatform("cmsdk", mContext)){
            intent.setClassName(this,"cn.cmgame.billing.ui.GameOpenActivity");
        }else {
            intent.setClass(this, this.getClass());
        }

        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        String shortCutName = getResources().getString(R.string.appname);
        Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplication(), R.drawable.icon);

        Intent addShortcut = new Intent(ACTION_ADD_SHORTCUT);
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // "duplicate" false asks the launcher not to add a second shortcut with the same name.
        addShortcut.putExtra("duplicate", false);// 是否有重复快捷方式
        sendBroadcast(addShortcut);

        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean(APP_SHORT_CUT, false);
        editor.commit();
    }

    private void indulgeCheck() {

        // Anti-addiction helper 1 may be absent; its notice is shown only when it is present, and
        // onStop dismisses it.
        AntiAddictionManager.IAntiAddiction anti = AntiAddictionManager.getInstance().getAntiAddiction(1);
        if(anti != null) {
            anti.showNoticeTipDialog();
        }
    }

    private void cosplayIphone() {
        // Only the "noBackButton" platform starts this watcher, which checks once a second in an
        // endless loop.
        if(WaWaSystem.getPlatform().equals("noBackButton")) {
            new Thread() {
                @Override
                public void run() {
                    while(true) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Get a handle to the PackageManager so we can query for
                        // details about installed applications
                        PackageManager pkgMgt = getPackageManager();

                        // The Intent used to filter the query for home launcher
                        // applications
                        Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);

                        // Using the Intent to filter, ask the PackageManager
                        // which installed applications are home launcher apps
                        List<ResolveInfo> launcherList = pkgMgt.queryIntentActivities(intent, 0);

                        // Compares the package of the single topmost running task with every
                        // home-launcher package; a match means the home screen is in front.
                        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);

                        ComponentName cn = list.get(0).topActivity;

                        // 桌面处于前台时退出游戏
                        for (int i = 0; i < launcherList.size(); i++) {
                            ActivityInfo ai = (launcherList.get(i)).activityInfo;

                            if (cn.getPackageName().equals(ai.applicationInfo.packageName)) {
                                if(WaWaSystem.mainhandler != null) {
                                    // The exit is posted to WaWaSystem.mainhandler and only when
                                    // it exists. It restores the saved screen brightness, cancels
                                    // NOTIFICATION_ID, stops communication and exits the app.
                                    WaWaSystem.mainhandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            android.provider.Settings.System.putInt(WaWaSystem.getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, WaWaSystem.systemBrightness);
                                            NotificationManager manager = (NotificationManager)WaWaSystem.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                                            manager.cancel(NOTIFICATION_ID);
                                            WaWaSystem.stopCommunication();
                                            ExitApplication.getInstance().exit();
                                        }
                                    });


                                }

                                // One match is enough; the outer loop then sleeps and checks
                                // again.
                                break;
                            }
                        }
                    }
                }
            }.start();
        }
    }

    public static void startGameMatch(Node node) {
        // Marks the node as a single-player room and makes it the current gameRoomInfo, with its
        // limit passed to FirstRechargeManager. MainActivity then gets the room details as extras,
        // with count always "1".
        node.setAlone(true);
        SystemManager.getInstance().setNeedToStart(false);
        WaWaSystem.gameRoomInfo=node;
        FirstRechargeManager.getInstance().setCurHomeLimite(node.getLimination());
        WaWaSystem.gameRoomInfo.maskEnter(false);
        Intent intent=new Intent();
        intent.setClass(WaWaSystem.getActivity(),MainActivity.class);
        intent.putExtra("gameId", node.getGameID());
        intent.putExtra("gameZoneId", node.getGameZoneID());
        intent.putExtra("playType", node.getPlayType());
        intent.putExtra("zoneWinType", node.getZoneWinType());
        intent.putExtra("zoneMulti", node.getZoneMulti());
        intent.putExtra("supermatch", node.getSuperMatch());
        intent.putExtra("order", node.getOrder());
        intent.putExtra("count", "1");
        WaWaSystem.setLastActivity(WaWaSystem.getActivity());
        WaWaSystem.getActivity().startActivity(intent);
    }

    /**
     * 账号保存时候隔离开，第三方和机信分开保存
     * @param userAccount
     * @param userPasswd
     * @param isDuoku
     */
    public static void saveAccount(String userAccount,String userPasswd, boolean isDuoku) {
        // Accounts form a flat list "account,password,...", newest first, with at most three
        // pairs. With the savepass setting off, the password is stored as "-1".
        boolean isSConfirm=GameHelp.getSetting(mContext).getBoolean("savepass", true);
        //第一个参数为账号，第偶数为密码
        boolean userIDIsSame=false;
        String[] accountPasswd=getAccount(isDuoku);
        // An account found in the second slot is removed so it is not listed twice. A 4-item list
        // keeps only the first pair; a 6-item list copies the third pair over the second, so
        // [A,a,B,b,C,c] saving B becomes [A,a,C,c,C,c].
        if(accountPasswd!=null && accountPasswd.length >= 2) {
            if(userAccount.equals(accountPasswd[0])) {
                userIDIsSame=true;
            } else if(accountPasswd.length == 4 && userAccount.equals(accountPasswd[2])) {
                accountPasswd = new String[]{accountPasswd[0], accountPasswd[1]};
            } else if(accountPasswd.length == 6 && userAccount.equals(accountPasswd[2])) {
                accountPasswd[2] = accountPasswd[4];
                accountPasswd[3] = accountPasswd[5];
            }
        }
        boolean shouldSave=false;
        String saveAccount="";

        //账号相同的情况，账号不动，密码有更改
        if(userIDIsSame) {
            String tempPasswd=userPasswd;
            if(!isSConfirm){
                tempPasswd="-1";
            }
            // Same first account: the list is written only if the password changed, with the other
            // pairs copied unchanged, so [A,old,B,b] with a new password gives "A,new,B,b".
            if(!tempPasswd.equals(accountPasswd[1])){
                shouldSave=true;
                for(int i = 0; i < accountPasswd.length / 2; i++) {
                    if(i == 0) {
                        saveAccount=accountPasswd[i*2]+","+tempPasswd;
                    } else {
                        saveAccount+=","+accountPasswd[i*2]+","+accountPasswd[i*2+1];
                    }
                }
            }
        }

        //不等的情况，把玩家信息记录到第一位,最多3个
        if(!userIDIsSame){
            shouldSave=true;
            if(isSConfirm){
                saveAccount=userAccount+","+userPasswd;
            }else{
                saveAccount=userAccount+",-1";
            }
            if(( accountPasswd != null)&&( accountPasswd.length >= 2) ) {
                // At most two older pairs follow the new front entry. [A,a,C,c,C,c] saving B
                // writes "B,b,A,a,C,c", and an account already in the third slot is dropped by
                // this cap before being re-added at the front.
                for(int i=0;i<accountPasswd.length/2&&i<=1;i++){
                    saveAccount+=","+accountPasswd[i*2]+","+accountPasswd[i*2+1];
                }
            }
        }

        if(shouldSave) {
            putAccount(isDuoku, saveAccount);
        }
    }

    private static void putAccount(boolean isDuoKu, String saveAccount) {
        // The whole list is stored as one "account" property in private app storage:
        // account_duoku.cfg for third-party accounts, account.cfg otherwise. A write failure is
        // only printed, so the old file may remain.
        Properties properties = new Properties();
        properties.put("account", saveAccount);
        String fileNameString = "account.cfg";
        if(isDuoKu) {
            fileNameString = "account_duoku.cfg";
        }

        try {
            LogWawa.i("==saveAccount==fileNameString=="+fileNameString);
            FileOutputStream stream = WaWaSystem.getActivity().openFileOutput(fileNameString, Context.MODE_PRIVATE);
            properties.store(stream, "");
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isInstallProgram(String programName) {
        boolean isInstall = false;
        PackageManager packageManager = mContext.getPackageManager();
        // Scans every installed package for an exact package-name match.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for(PackageInfo packageInfo : packageInfos) {
            String packageName =  packageInfo.packageName;
            if(packageName.equals(programName)) {
                isInstall = true;
                break;
            }
        }
        return isInstall;
    }

    /**
     * 快速登陆方法
     */
    private void fastLogonMethod() {
        // Ignored while a registration is in progress, so a second register or login is not sent.
        if(WaWaSystem.isRegisting) return;
        imediatelyLogon(this);
    }

    /**
     * 立即登陆
     */
    public void imediatelyLogon(Context context) {
        // Blocks the calling thread in 500 ms sleeps until the MAC lookup has cleared
        // isGetingMacAdr.
        while(isGetingMacAdr) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The NAME_LEWA login platform hands login to its helper (key 26). With is_other_login
        // "true", the SDK's auto-login goes first, and only a false return falls through to
        // registerOrLogin.
        if(CustommizeVersionUtil.getSDKPlatformLogin(Party3Util.NAME_LEWA,WaWaSystem.getActivity())) {
            LewaInterface lewaInterface = (LewaInterface) Party3Util.getMMIAPHelp(26);

            if(lewaInterface != null) {
                lewaInterface.login(mContext);
            }
        } else if(mContext.getString(R.string.is_other_login).equalsIgnoreCase("true")) {
            LogWawa.i("dev_a:---->进入第三方登陆");
            boolean needLogin = SdkUtil.autoLogin(mContext);
            if(needLogin) return;
            registerOrLogin();
        } else {
            registerOrLogin();
        }
    }

    /**
     * 正常登陆方法
     */
    private void normalLogonMethod() {
        // Switching accounts uses the NAME_LEWA helper on that platform and the SDK's changeUser
        // otherwise; it never calls registerOrLogin itself.
        if(mContext.getResources().getString(R.string.platform_for_lewa).equals(Party3Util.NAME_LEWA)) {
            LewaInterface lewaInterface = (LewaInterface) Party3Util.getMMIAPHelp(26);

            if(lewaInterface != null) {
                lewaInterface.login(mContext);
            }
        } else {
            LogWawa.i("dev_b:第三方sdk切换账号...");
            SdkUtil.changeUser(mContext);

        }
    }

    //关闭当前界面
    @Override
    public void finish() {
        // On NAME_ZHIDIAN builds the helper logs out all accounts and is closed before the
        // activity finishes; a null helper skips both.
        if (WaWaSystem.getActivity().getResources().getString(R.string.platform_for_zhidian).equals(Party3Util.NAME_ZHIDIAN)) {
            ZhiDianInterface zhiDianHelp = (ZhiDianInterface) Party3Util.getMMIAPHelp(19);
            if(zhiDianHelp != null) {
                zhiDianHelp.logoutAll(this);//注销账户
                zhiDianHelp.finish(this);//销毁bpay
            }
        }
        super.finish();
    }

    public static void ForceClose() {
        if(sCurrentMainMenuActivity != null) {
            // Finishing through the static reference and then clearing it makes a second call do
            // nothing.
            sCurrentMainMenuActivity.finish();
            sCurrentMainMenuActivity =null;
        }
    }

    private void showHelpDialog() {
        new HelpDialog(this).showDialog();
    }

    public static void sendlogonRequest(boolean isSavePass ) {
        isSavePassed=isSavePass;
        // The account must be non-empty and the password at least 6 characters. On either failure
        // a tip is shown, and when savePass is false the stored password is cleared.
        if (LogonDialog.accountAutoComTV.getText().toString().length() == 0) {
            SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(),
                    Locale.get(WaWaSystem.getActivity(),R.string.label_account_info1));
            if(!isSavePass) {
                WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Password_Obj, null);
            }
        } else if (LogonDialog.passwordEidtText.getText().toString().length() < 6) {
            SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(),
                    Locale.get(WaWaSystem.getActivity(),R.string.label_passwd_info1));
            if(!isSavePass) {
                WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Password_Obj,null);
            }
        } else {
            // The wait dialog is kept in WaWaSystem.logonWaitDialog and the typed password in
            // inputPassword for saveLogInData. The device IMEI is stored after the logon is sent.
            WaWaSystem.logonWaitDialog=WaWaSystem.showWait(mContext, WaWaSystem.getString(R.string.mainmenuactivity_tip_islink), null);
            inputPassword=LogonDialog.passwordEidtText.getText().toString();
            WaWaSystem.sendLogon(LogonDialog.accountAutoComTV.getText().toString(),
                    LogonDialog.passwordEidtText.getText().toString(), 0);
            WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_IMEI_Obj, WaWaSystem.getIMEI());
        }
    }

    @Override
    public boolean execute(Message msg) {
        int msgType = msg.what;
        // Every message carries a BytesReader in obj. Each branch reads fields in the exact order
        // the server wrote them, and anything not returned early also goes to WaWaSystem.execute.
        BytesReader reader = (BytesReader) msg.obj;

        Log.i(Tag, "name=" + msgType+" reader lenght="+reader.length() );
        switch (msgType) {
        case 0: {
            // Generic reply: if WaWaSystem.generic handles it, processing stops here. Otherwise
            // the reader is reset so WaWaSystem.execute can parse it from the start.
            int proCode = reader.readInt3();
            reader.skip(4);
            int operatorCode = reader.readByte();
            String des = reader.readUTF();
            int requestID = reader.readShort();
            boolean shouldRetrun=WaWaSystem.generic(proCode, operatorCode, des, requestID);
            if(shouldRetrun) {
                return true;
            }
            reader.reset();
            break;
        }
        case 3: {
            // Error reply: shows the server text, stops communication and clears both the login
            // and register flags so a new attempt is allowed.
            WaWaSystem.ignoreWait();
            String des = reader.readUTF();
            WaWaSystem.show(this);
            SimpleDialogHelper.showBasicDialogTips(
                    WaWaSystem.getActivity(), des);
            WaWaSystem.stopCommunication();
            WaWaSystem.isLogoning = false;
            WaWaSystem.isRegisting = false;
            return true;
        }

        case 131330: {
            // Login reply: the flags are cleared first, so a new attempt is possible even when the
            // reply ends in an update prompt.
            WaWaSystem.isRegisting = false;
            WaWaSystem.isLogoning = false;

            int state = reader.read();

            LogWawa.i("------profileMsg execute:versionState=" + state);

            // With versionUpdate "false" or the NAME_ND91 platform, the update state is forced to
            // 0. The URL and description are still read so later fields stay aligned.
            if(Locale.get(mContext, R.string.versionUpdate).equals("false") || WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91)) {
                state = 0;
            }

            String downURL = reader.readUTF();
            String description = reader.readUTF();
            LogWawa.i("------versionUpdate description" + description + ",downURL=" + downURL);

            int userID = reader.readInt();

            String nickName = reader.readUTF();
            int gender = reader.read();
            int vipType = reader.read();
            int showFlag = reader.readInt();
            int refreshGuaGuaTime=0;
            // showFlag 1 marks a first login: showFirstTimeLoginInfo is set and the default
            // nickname is sent to the server.
            if(showFlag == 1) {
                WaWaSystem.showFirstTimeLoginInfo = true;
                AllMessage.sendUpdateInfo(null, GameHelp.defaultNickname(mContext) , -1, -1, -1, null, -1, -1, -1, null, -1, -1, -1, null, null, null, null, null, null, -1);
            }

            // Of the two unsigned shorts, only the first is kept as refreshGuaGuaTime; the four
            // strings after them are read only to skip them.
            refreshGuaGuaTime = reader.readUnsignedShort();
            reader.readUnsignedShort();

            reader.readUTF();
            reader.readUTF();
            reader.readUTF();
            reader.readUTF();
            String userPwdCTOL = reader.readUTF();
            if (CustommizeVersionUtil.getSDKPlatform("360SDK", mContext)) {
                // On "360SDK" this field is split on ':' into three parts that feed the pay
                // helper's password, user-id and token setters in that order; with fewer than
                // three parts the indexing throws.
                String[] datas = userPwdCTOL.split(":");
                QH360PayInterface qh360PayHelp = (QH360PayInterface) SdkUtil.getSDKHELPER(4098);
                qh360PayHelp.qh360_set_waWaPassWord(datas[0]);
                LogWawa.i("qh360PayHelp.qh360_set_userid: " + datas[1]);
                qh360PayHelp.qh360_set_userid(datas[1]);
                LogWawa.i("qh360PayHelp.qh360_set_token");
                qh360PayHelp.qh360_set_token(datas[2]);
            }
            String version = reader.readUTF();
            int ClientDownload = reader.readUnsignedByte();
            WaWaSystem.sysUser.setIntValue(XPlayer.KEY_MORE_GAME_CLIENT_DOWNLOAD, ClientDownload);
            int getBean = reader.readInt();
            WaWaSystem.giftJingshi = reader.readInt();
            // 登录时的豆数；新账号的豆数即新手礼包
            WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Bean_Int, getBean);
            // The login bean count is also kept as giftWadou.
            WaWaSystem.giftWadou = getBean;

            int compassSwitch = reader.readShort();
            int exchangeSwitch = reader.readShort();
            //指南针的判断开关
            WaWaSystem.sysUser.setIntValue(XPlayer.KEY_COMPASS_SWITCH_INT, compassSwitch);
             //兑换开关
            WaWaSystem.sysUser.setIntValue(XPlayer.KEY_EXCHANGE_SWITCH_INT, exchangeSwitch);


            LogWawa.i("------getBean=" + getBean);

            LogWawa.i("dev_d  state " + state + " version " + version + ",description=" + description + ";compassSwitch=" + compassSwitch + ";exchangeSwitch=" + exchangeSwitch);
            // State 1 records the update details and login continues. State 2 stops communication,
            // shows the update dialog with its flag set to true, and returns before any login data
            // is saved.
            if(state >= 1) {
                WaWaSystem.downLoadUrl = downURL;
                WaWaSystem.versionStatus = state;
                if(state == 1) {
                    WaWaSystem.downDesc = description;
                    WaWaSystem.updateVersion = version;
                } else if(state == 2) {
                    WaWaSystem.stopCommunication();
                    if(version != null) {
                        WaWaSystem.showVersionUpdateDialog(description, version, true);
                    }
                    return true;
                }
            }

            // Reached only for states 0 and 1.
            saveLogInData(userID, nickName, gender, vipType,showFlag, refreshGuaGuaTime,userPwdCTOL);

            return true;

        }

        case 131340: {
            // Consumed with no further processing.
            return true;
        }

        case 131352: {
            // Forwarded through transferMessage and then also passed to WaWaSystem.execute below.
            WaWaSystem.transferMessage(msg);
            break;
        }

        default:
            break;
        }

        return WaWaSystem.execute(msgType, reader);
    }

    public static void saveLogInData(int userID, String nickName, int gender, int vipType, int showFlag,int refreshGuaGuaTime, String pwdCTOL) {
        Log.i("------userInfo", "userid=" + userID + " nickname=" + nickName + " gender=" + gender + " vip=" + vipType);

        // Stores id, nickname, sex and VIP level in sysUser and sets needToClearSession;
        // saveSystemSetting then persists them.
        WaWaSystem.needToClearSession = true;
        WaWaSystem.sysUser.setIntValue(XPlayer.KEY_UserID_Int,userID);
        WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_NickName_Obj,nickName);
        WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Sex_Int,gender);
        WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Vip_Int,vipType);

        // pwdCTOL becomes the access token on NAME_DUOKU and the stored password otherwise. For a
        // Duoku client, the text after the first ':' is also set as the token, so "p:tok" gives
        // "tok".
        if(pwdCTOL!=null) {
            //如果是多酷
            if(WaWaSystem.getPlatform().equals(Party3Util.NAME_DUOKU)){
                Log.i("","get token");
                Party3Util.setAccess_token(pwdCTOL);
            }else{
                WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Password_Obj,pwdCTOL);
            }

            //如果是多酷
            if(WaWaSystem.isDuokuClient()){
                Log.i("Tag","get token");
                Party3Util.setAccess_token(pwdCTOL.substring(pwdCTOL.indexOf(':')+1));
            }
        }

        WaWaSystem.getInstance().saveSystemSetting();

        WaWaSystem.isLogining=true;

        // Per-user login counter stored under "<userID>logonTime"; user 123 logging in for the
        // third time writes 3 to "123logonTime".
        int userLogonTime = GameHelp.getSetting(mContext).getInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)+"logonTime", 0);
        GameHelp.getSetting(mContext).edit().putInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)+"logonTime", (userLogonTime + 1)).commit();
        // Both enter types copy a typed password into sysUser, save the account list (and the
        // third-party list too for a Duoku client), then open HallActivity with from="MainMenu".
        // Other values only store the session data.
        switch (WaWaSystem.enterType) {
        //注册登陆
        case 0:
            if (inputPassword != null && !inputPassword.equals("")) {
                WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Password_Obj,inputPassword);
                inputPassword = null;
            }

            if (WaWaSystem.isDuokuClient()) {
                saveAccount(WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Third_UserID_Obj).toString(),
                        (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Third_Password_Obj), true);
            }

            saveAccount(Integer.toString(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)),
                    (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj), false);
            Intent intent = new Intent();
            intent.setClass(WaWaSystem.getActivity(), HallActivity.class);
            intent.putExtra("from", "MainMenu");

            WaWaSystem.getActivity().startActivity(intent);

            break;

            //免注册登陆
        case 1:
            if (inputPassword != null && !inputPassword.equals("")) {
                WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Password_Obj,inputPassword);
                inputPassword = null;
            }
            LogWawa.i("------getIntValue(XPlayer.KEY_UserID_Int):"
                    +WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));

            if (WaWaSystem.isDuokuClient()) {
                saveAccount("" + WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Third_UserID_Obj),
                        WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Third_Password_Obj).toString(), true);
            }
            saveAccount(""+ WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int),
                    (String)WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_Password_Obj), false);

            Intent intent1 = new Intent();
            intent1.setClass(WaWaSystem.getActivity(), HallActivity.class);
            intent1.putExtra("from", "MainMenu");

            WaWaSystem.getActivity().startActivity(intent1);
            break;
        default:
            break;
        }

        // If communication runs over HTTP while a TCP connect error is recorded, an exception
        // report with the connection IP is sent.
        if ((WaWaSystem.getCommunication() instanceof HttpCommunication) && TCPCommunication.e_conn != null) {
            StringBuffer buf = new StringBuffer(256);
            buf.append(WaWaSystem.getString(R.string.mainmenuactivity_tip_islinkloss));
            buf.append(" ip=").append(TCPCommunication.connIP);
            SystemManager manager = SystemManager.getInstance();
            manager.sendExceptionReport(TCPCommunication.e_conn, buf.toString());
        }
   }

    public void registerOrLogin() {
        // Shows the connecting wait dialog first; the server's answer to either request arrives
        // later in execute.
        WaWaSystem.logonWaitDialog=WaWaSystem.showWait(mContext, WaWaSystem.getString(R.string.mainmenuactivity_tip_islink), null);

        // logonTime marks when this attempt started, and enterType 1 makes saveLogInData take the
        // registration-free branch.
        logonTime=System.currentTimeMillis();

        WaWaSystem.enterType = 1;//免注册登录
        String[] accounts = getAccount(WaWaSystem.isDuokuClient());

        // An existing list logs in with its newest pair. An empty or missing file gives [""],
        // length 1, which leads to registration.
        if(accounts!=null && accounts.length >= 2) {
            LogWawa.i("dev_e;" + accounts.length + ";" + accounts[0]);
            int loginType=0;

            WaWaSystem.sendLogon(accounts[0], accounts[1],loginType);
        } else {
            SecureRandom rand = new SecureRandom();
            // nextInt(10) gives 0 to 9, raised to at least 6, so the generated password is 6 to 9
            // characters long, with 6 for seven of the ten values.
            int nPwdLength = rand.nextInt(10);
            //密码以6位为最小
            if (nPwdLength < 6) {
                nPwdLength = 6;
            }

            String strPwd = MobileUtil.randomAsciiString(nPwdLength);

            //登录注册随机性别
            int sex = ((int)(Math.random() * 10)) % 2 + 1;
            // Sex was computed as 1 or 2 from whether a random digit is even or odd.
            WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Sex_Int,sex);

            // The same generated password is stored as both the normal and the third-party
            // password before the register request is sent.
            WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Password_Obj, strPwd);
            WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Third_Password_Obj,strPwd);

            WaWaSystem.sendRegister(strPwd, null, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Sex_Int), null);
        }

    }

    public static String[] getAccount(boolean isDuoKu) {
        Properties properties = new Properties();
        String accountPasswd="";
        String inputFile="";
        // Reads the "account" property and splits it on commas. A missing or unreadable file
        // leaves "", so the result is never null and is [""] in that case.
        if(isDuoKu) {
            inputFile = "account_duoku.cfg";
        } else {
            inputFile = "account.cfg";
        }

        try {
            FileInputStream stream = WaWaSystem.getActivity().openFileInput(inputFile);
            properties.load(stream);
            accountPasswd = properties.getProperty("account", "");
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogWawa.i(inputFile);
        return accountPasswd.split(",");
    }

    public static void saveNickNameAndBitmap(){
        // Runs for "changba" builds already bound (boolean_party3_banding true) or for any
        // "WoGame" build, since && binds tighter than ||.
        if(CustommizeVersionUtil.getSDKPlatform("changba",WaWaSystem.getActivity()) && GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean("boolean_party3_banding", false) || CustommizeVersionUtil.getSDKPlatform("WoGame",WaWaSystem.getActivity())) {
            String sdkNickName = "";
            String sdkBitmap = "";
            // Image type and format default to 0 and "PNG". WoGame with a helper uses 35; changba
            // with a nickname uses 45 and "JPG" and takes the nickname and image string from its
            // helper.
            int imageType = 0;   //玩哇图片上传类型  玩哇图片上传获取用户信息  图片类型默认为0  唱吧图片上传获取用户信息  图片类型为45
            String changbaImgType = "PNG";   //唱吧获取图片的类型为PNG还是JPG  默认为PNG
            //判断平台
            if(CustommizeVersionUtil.getSDKPlatform("WoGame",WaWaSystem.getActivity())){
                WoGame1Interface wogame = (WoGame1Interface) Party3Util.getMMIAPHelp(4113);
                if(wogame != null){
                    imageType = 35;
                }
            }else if(CustommizeVersionUtil.getSDKPlatform("changba",WaWaSystem.getActivity())){
                ChangBaInterface changba = (ChangBaInterface) SdkUtil.getSDKHELPER(4126);
                if(changba != null && changba.getCBNickName()!= null){
                    sdkNickName = changba.getCBNickName();
                    sdkBitmap = changba.getBitmapString();
                    imageType = 45;
                    changbaImgType = "JPG";
                }
            }
            //上传好友nickName  判断是否相同，如果是一样就不保存名字 不是，就save名字
            if(!GameHelp.getSetting(mContext).getString("sdk_nickName_"+WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int),"").equals(sdkNickName)){
                // The nickname is sent only when it differs from the value saved under
                // "sdk_nickName_<userID>", and that saved value is updated first.
                GameHelp.getSetting(mContext).edit().putString("sdk_nickName_"+WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int),sdkNickName).commit();
                AllMessage.sendUpdateInfo(null, sdkNickName, -1, -1, -1, null, -1, -1, -1, null, -1, -1, -1, null, null, null, null, null, null, 1);
                WaWaSystem.isSDKSaveNickName=true;
            }

            //上传ssdk的图片  对比字符串是否相同字符串
            if(!GameHelp.getSetting(mContext).getString("sdk_bitmap_"+WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int),"").equals(sdkBitmap)){
                // Likewise, the image is uploaded only when its string changed, and two fixed
                // image addresses are never uploaded.
                GameHelp.getSetting(mContext).edit().putString("sdk_bitmap_"+WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int),sdkBitmap).commit();
                if(sdkBitmap.trim().equals("http://img.changba.com/cache/photo/4/4_200_200.jpg") || sdkBitmap.trim().equals("http://img.changba.com/cache/photo/4/4_100_100.jpg")){
                }else{
                    LogWawa.i("dev_c:存图片进来了............");
                    SaveSDKNickBitmap.updateBitmap(sdkBitmap,imageType,changbaImgType);
                }
            }
        }
    }

}
