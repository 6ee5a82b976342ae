/*
 * Builds and shows the end-of-round result dialog for a three-seat card game, with seat 0 as the
 * local player. The constructor stores the round data and calls initDialog, which creates a
 * SimpleDialog whose layout callback runs a fixed sequence of init methods: backgrounds, head
 * icons, base data, per-player rows, buttons, the low-balance tip and the win or loss animation.
 * showDialog displays it and plays the win or lose sound, adding a delayed bean rain on a win. On
 * a win, star views and a RotateView are driven by runnables that re-post themselves while the
 * shared isdraw flag is true; dissmissDialog or a 5-second timer clears that flag to end them. All
 * three buttons share the isClicked guard, so only the first click on any of them acts.
 */
package com.obreno.wawapak.game.lord.gameover;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.main.manager.ManManager;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.RoomManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.window.RotateView;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ViewHelper;

/**
 * Holds one result dialog; a new instance is needed per round because the data, multiplier and
 * base stake are fixed at construction.
 */
public class GameOverInfosDialog {
    private Context mContext;
    /**
     * Set to true by whichever button handler runs first and not cleared anywhere in this class,
     * so later clicks on any of the three buttons are ignored.
     */
    private boolean isClicked; //防止点击问题
    /*对话框*/
    SimpleDialog dialog;

    /*游戏结算信息*/
    GameOverCommonData gameOverData;
    /**
     * When true, initButton hides all three buttons and sets a 40-pixel top margin on the outer
     * layout.
     */
    private boolean isDown;
    /**
     * Rendered as a number image, not as text, in initsetBaseData.
     */
    private int beishu;

    /**
     * Shown as plain text after the "底注：" prefix in initsetBaseData.
     */
    private int dizhu;
    /**
     * Starts true; every self-reposting runnable in this class checks it before posting itself
     * again, and both dissmissDialog and the 5-second timer in addRomStar set it to false.
     */
    private boolean isdraw = true;
    /**
     * Set by addRomStar on a win only; the redraw loop and the cleanup timer are posted on this
     * view.
     */
    View starView = null;
    /**
     * The three star containers are kept in fields so the cleanup timer can clear their children's
     * animations and remove them.
     */
    RelativeLayout leftLayout = null;
    RelativeLayout rightLayout = null;
    RelativeLayout bottomLayout = null;
    /**
     * Assigned only in the win branch of initAnimaleLayout, so it stays null after a loss; that is
     * why every stop call checks for null.
     */
    RotateView rotateView = null;


    /**
     * initDialog is called last so that every field the SimpleDialog callback reads is already
     * assigned when the callback runs.
     */
    public GameOverInfosDialog(Context mContext, GameOverCommonData commonData, int dizhu, int beishu, boolean isDown) {
        super();
        this.mContext = mContext;
        this.gameOverData = commonData;
        this.isDown = isDown;
        this.dizhu = dizhu;
        this.beishu = beishu;
        initDialog();
    }

    /**
     * Expects the constructor to have built the dialog. The sound plays at once, while the bean
     * rain window is posted to WaWaSystem.handler to open 500 ms later.
     */
    public void showDialog() {
        dialog.showDialog();
        // Result flag 1 for seat 0 selects the win branch, the same test used throughout this
        // class.
        if (gameOverData.getResultFlag(0) == 1) { //赢
            WaWaSystem.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GameHelp.showBeanRainWindow(mContext);
                }
            }, 500);
            SoundManager.play(SoundManager.Sound_Win);
        } else {
            SoundManager.play(SoundManager.Sound_Lose);
        }

    }

    /**
     * Clears isdraw before dismissing so the star alpha loops and the redraw loop stop on their
     * next pass instead of posting again.
     */
    public void dissmissDialog() {
        isdraw = false;
        if (rotateView != null)
            rotateView.stop();
        if (dialog != null) {
            dialog.dissmiss();
        }
    }

    /**
     * The callback runs the steps in a fixed order: initButton reads isDown to hide buttons, and
     * initAnimaleLayout goes last so the animations start only after every view has been filled.
     */
    private void initDialog() {
        dialog = new SimpleDialog(mContext, R.layout.gameover_infos_layout, new SimpleDialog.InitOtherView() {

            @Override
            public void initOtherView(View dialogLayout, ImageCache imageCache) {
                iniDialogDrawable(dialogLayout, imageCache);//对话框背景//综合显示
                initHeadIcon(dialogLayout, imageCache);// 头像显示
                initsetBaseData(dialogLayout, imageCache);//底注和倍数的数据显示，头部中间
                initPersonData(dialogLayout, imageCache);//所有对玩家的数据显示
                initButton(dialogLayout, imageCache);//按钮点击事件
                setLessToMoreTips(dialogLayout);//玩家钱不够
                initAnimaleLayout(dialogLayout, imageCache);//添加动画

            }
        });
        // The back key cannot close the dialog, so closing goes through the button handlers, which
        // also stop the animation loops through dissmissDialog.
        dialog.setCancelable(false);


    }


    /**
     * Creates one blinking star placed at a random point inside a w by h area, with random scale,
     * start alpha and rotation delay, and starts its alpha loop at once.
     */
    private ImageView createAstar(int w, int h, ImageCache imageCache) {
        final ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winsmalllight));
        RelativeLayout.LayoutParams lp01 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp01.leftMargin = (int) (w * Math.random());
        lp01.topMargin = (int) (h * Math.random());
        imageView.setLayoutParams(lp01);
        // The tag stores the per-frame alpha step; it starts at -0.05, so each star fades before
        // it brightens.
        imageView.setTag(-0.05f);
        float scale;
        // Half the time the scale is drawn from (0.5, 1], otherwise from [1, 1.5); for example,
        // random 0.3 in the first branch gives 1 - 0.15 = 0.85.
        if (Math.random() > 0.5) {
            scale = (float) (1 - Math.random() * 0.5);
        } else {
            scale = (float) (Math.random() * 0.5 + 1);
        }
        ViewHelper.setScaleX(imageView, scale);
        ViewHelper.setScaleY(imageView, scale);

        // temp is 0 to 19, so the start alpha is a multiple of 0.05 from 0 to 0.95; for example,
        // temp 7 gives 0.35.
        int temp = (int) (Math.random() * 20);
        ViewHelper.setAlpha(imageView, temp * 0.05f);
        // The shared rotation starts after a random delay of up to 5000 ms, so the stars do not
        // spin in step.
        imageView.postDelayed(new Runnable() {

            @Override
            public void run() {
                Animation animationrole = AnimationUtils.loadAnimation(mContext, R.anim.gameover_light_role);
                animationrole.setInterpolator(new LinearInterpolator());
                imageView.startAnimation(animationrole);

            }
        }, (int) (5000 * Math.random()));


        // Each pass adds the tag step to the alpha. Going below 0.1 flips the step to +0.05, and
        // going above 1 reflects the value back down: 0.98 + 0.05 = 1.03 becomes 0.97 and the step
        // becomes -0.05.
        imageView.post(new Runnable() {

            @Override
            public void run() {
                float alpha = ViewHelper.getAlpha(imageView);
                float speed = (Float) imageView.getTag();
                alpha = alpha + speed;
                // The value under 0.1 is still applied on this pass, for example 0.12 - 0.05 =
                // 0.07, and it rises again from the next pass.
                if (alpha < 0.1f) {
                    speed = 0.05f;
                    imageView.setTag(speed);
                }
                if (alpha > 1f) {
                    alpha = 1f - (alpha - 1f);
                    speed = -0.05f;
                    imageView.setTag(speed);
                }
                ViewHelper.setAlpha(imageView, alpha);
                LogWawa.d("dev--一直在画小星星");
                // Re-posting itself gives one alpha step per pass of the view's message queue
                // until isdraw is cleared.
                if (isdraw) {
                    imageView.post(this);
                }
            }
        });
        return imageView;
    }


    /**
     * Adds 2 to 4 random stars to each of the left, right and bottom layouts, schedules their
     * removal after 5000 ms, and starts a loop that invalidates the background view.
     */
    private void addRomStar(View view, ImageCache imageCache) {
        starView = view.findViewById(R.id.gameover_infos_winanimalbg);
        int w = 100;
        int h = 480;
        // (int)(Math.random() * 5) yields 0 to 4, and the clamp raises 0 and 1 to 2, so each side
        // gets 2, 3 or 4 stars.
        int leftCount = (int) (Math.random() * 5);
        if (leftCount < 2)
            leftCount = 2;
        leftLayout = (RelativeLayout) view.findViewById(R.id.gameover_infos_winstarlayoutleft);
        for (int i = 0; i < leftCount; i++) {
            ImageView imageView = createAstar(w, h, imageCache);
            leftLayout.addView(imageView);
        }

        int rightCount = (int) (Math.random() * 5);
        if (rightCount < 2)
            rightCount = 2;

        rightLayout = (RelativeLayout) view.findViewById(R.id.gameover_infos_winstarlayoutright);
        for (int i = 0; i < rightCount; i++) {
            ImageView imageView = createAstar(w, h, imageCache);
            rightLayout.addView(imageView);
        }


        int bottomCount = (int) (Math.random() * 5);
        if (bottomCount < 2)
            bottomCount = 2;


        bottomLayout = (RelativeLayout) view.findViewById(R.id.gameover_infos_winstarlayoutbottom);
        for (int i = 0; i < bottomCount; i++) {
            // For the bottom strip the width is screenWidth divided by getScaleYBase480(), and w
            // (100) is passed as the height.
            ImageView imageView = createAstar((int) (BaseGameActivity.screenWidth / BaseGameActivity.getScaleYBase480()), w, imageCache);
            bottomLayout.addView(imageView);
        }

        // After 5000 ms this stops the rotate view, clears the stars' running animations, removes
        // the stars and redraws once; any exception is only printed, so the dialog stays up.
        starView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing isdraw here also ends the star alpha loops and the redraw loop below,
                // even when the dialog is still showing.
                isdraw = false;
                try {
                    if (rotateView != null)
                        rotateView.stop();
                    if (leftLayout != null) {
                        int c = leftLayout.getChildCount();
                        for (int i = 0; i < c; i++) {
                            leftLayout.getChildAt(i).clearAnimation();
                        }
                        leftLayout.removeAllViews();
                    }
                    if (rightLayout != null) {
                        int c = rightLayout.getChildCount();
                        for (int i = 0; i < c; i++) {
                            rightLayout.getChildAt(i).clearAnimation();
                        }
                        rightLayout.removeAllViews();
                    }

                    if (bottomLayout != null) {
                        int c = bottomLayout.getChildCount();
                        for (int i = 0; i < c; i++) {
                            bottomLayout.getChildAt(i).clearAnimation();
                        }
                        bottomLayout.removeAllViews();
                    }
                    if (starView != null)
                        starView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 5000);

        // Invalidates the background view on every queue pass while isdraw is true, and stops once
        // either the timer or dissmissDialog clears the flag.
        starView.post(new Runnable() {
            @Override
            public void run() {
                starView.invalidate();
                LogWawa.d("dev--一直在画更新布局");
                if (isdraw) {
                    starView.post(this);
                }
            }
        });
    }

    /**
     * The win branch shows the win views, starts the rotating light, both big stars and the random
     * stars, and hides the loss view. The loss branch does the reverse and starts a looping
     * two-frame image.
     */
    private void initAnimaleLayout(View view, ImageCache imageCache) {
        if (gameOverData.getResultFlag(0) == 1) {//赢
            view.findViewById(R.id.gameover_infos_winanimal).setVisibility(View.VISIBLE);
            view.findViewById(R.id.gameover_infos_winanimalstar).setVisibility(View.VISIBLE);
            view.findViewById(R.id.gameover_infos_lossanimal).setVisibility(View.GONE);
            view.findViewById(R.id.gameover_infos_winanimalbg).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winlightbg));
            RotateView roleView = (RotateView) view.findViewById(R.id.gameover_infos_roleview);
            // The light bitmap is scaled by getScaleYBase480() on both axes before the view draws
            // it.
            roleView.setDrawBitmap(imageCache.getScaleBitmap(LBitmapUtil.decodeResource(mContext, R.drawable.gameover_infos_winlight), BaseGameActivity.getScaleYBase480(), BaseGameActivity.getScaleYBase480()));
            roleView.start();
            // Stored so that dissmissDialog and the cleanup timer can stop it.
            rotateView = roleView;
            view.findViewById(R.id.gameover_infos_winstar01).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winstar));
            // A single Animation instance is started on both big star views, so they share one
            // timeline.
            Animation animationrole = AnimationUtils.loadAnimation(mContext, R.anim.gameover_light_role);
            animationrole.setInterpolator(new LinearInterpolator());
            view.findViewById(R.id.gameover_infos_winstar01).startAnimation(animationrole);

            view.findViewById(R.id.gameover_infos_winstar02).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winstar));
            view.findViewById(R.id.gameover_infos_winstar02).startAnimation(animationrole);
            // Random stars and their 5-second cleanup are set up only on a win.
            addRomStar(view, imageCache);
        } else { //输
            view.findViewById(R.id.gameover_infos_winanimal).setVisibility(View.GONE);
            view.findViewById(R.id.gameover_infos_winanimalstar).setVisibility(View.GONE);
            view.findViewById(R.id.gameover_infos_lossanimal).setVisibility(View.VISIBLE);
            // Frame 0 shows for 100 ms and frame 1 for 2000 ms, and setOneShot(false) repeats the
            // pair for as long as the view is shown.
            final AnimationDrawable animationDrawable = new AnimationDrawable();
            // The code indexes [0] and [1], so this call must return at least two drawables.
            Drawable drawables[] = imageCache.getDrawables(mContext, R.drawable.gameover_infos_lossyezi, 1, 2, WaWaSystem.screenWidthScale);
            animationDrawable.addFrame(drawables[0], 100);
            animationDrawable.addFrame(drawables[1], 2000);
            ImageView imageView = (ImageView) view.findViewById(R.id.gameover_infos_lossyezi);
            animationDrawable.setOneShot(false);
            imageView.setBackgroundDrawable(animationDrawable);
            animationDrawable.start();

        }
    }

    /*放弃、继续、关闭按钮事件*/
    private void initButton(View view, ImageCache imageCache) {
        // Leave: dismisses the dialog, sends the leave request through GameManager, then calls
        // ManManager.unclick.
        view.findViewById(R.id.gameover_infos_leave).setOnClickListener(new ListenerUtil.OnClickListener() {

            @Override
            public void onClickSingle(View arg0) {
                if (!isClicked) {
                    isClicked = true;//放弃按钮点击事件
                    dissmissDialog();
                    GameManager.getInstance().sendLeaveGame();
                    ManManager.unclick();
                }
            }
        });
        // Continue: dismisses the dialog, resets RoomManager.stata to 0 and asks pushToRoom(false)
        // whether the room can be entered. When it returns false, only ManManager.unclick runs.
        view.findViewById(R.id.gameover_infos_goon).setOnClickListener(new ListenerUtil.OnClickListener() {

            @Override
            public void onClickSingle(View arg0) {
                if (!isClicked) {
                    isClicked = true;//继续挑战按钮事件
                    dissmissDialog();
                    RoomManager.stata = 0;
                    if (RoomManager.getInstance().pushToRoom(false)) { //上次的 房间，判断能否进入该房间
                        // The bottom bar is reset only when the current activity is a
                        // MainActivity, and the cast goes through BasePokerActivity.
                        if (WaWaSystem.getActivity() instanceof MainActivity) {
                            ((BasePokerActivity) WaWaSystem.getActivity()).setBottomBarResult(0, 0);
                        }
                        // When the last room's limination equals the current room info's, the game
                        // continues in place with the WaWaSystem flag set. Otherwise RoomManager
                        // starts a new game.
                        if (RoomManager.LastRoomData.getLimination() == WaWaSystem.gameRoomInfo.getLimination()) {
                            WaWaSystem.ChargeForAlpayContinue = true;
                            GameManager.getInstance().actionContinueGame();
                        } else {
                            RoomManager.getInstance().startGame();
                        }
                    }
                    ManManager.unclick();
                }
            }
        });
        // Close: dismisses the dialog and asks RoomManager to show its game-over buttons instead
        // of leaving or continuing.
        view.findViewById(R.id.gameover_infos_closebtn).setOnClickListener(new ListenerUtil.OnClickListener() {

            @Override
            public void onClickSingle(View arg0) {
                if (!isClicked) {
                    isClicked = true;//关闭结算框事件
                    dissmissDialog();
                    RoomManager.getInstance().showGameoverBtn();
                    ManManager.unclick();
                }
            }
        });

        // The margin is written straight into the existing layout params object, and all three
        // buttons are hidden, so none of these click handlers can run in this mode.
        if (isDown) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.findViewById(R.id.gameover_infos_allscrenn).getLayoutParams();
            params.setMargins(0, 40, 0, 0);
            view.findViewById(R.id.gameover_infos_leave).setVisibility(View.GONE);
            view.findViewById(R.id.gameover_infos_goon).setVisibility(View.GONE);
            view.findViewById(R.id.gameover_infos_closebtn).setVisibility(View.GONE);
        }
    }

    /*对话框背景*/
    private void iniDialogDrawable(View view, ImageCache imageCache) {
        view.findViewById(R.id.gameover_infos_beanicon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_beanicon));
        if (gameOverData.getResultFlag(0) == 1) {//赢
            view.findViewById(R.id.gameover_infos_allbg).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winbg));
            view.findViewById(R.id.gameover_infos_dizhu).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winbsbg));
            view.findViewById(R.id.gameover_infos_myiconbg).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windziconbg));
            view.findViewById(R.id.gameover_infos_other1iconbg).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windziconbg));
            view.findViewById(R.id.gameover_infos_other2iconbg).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windziconbg));
        } else { //输
            view.findViewById(R.id.gameover_infos_allbg).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossbg));
            view.findViewById(R.id.gameover_infos_dizhu).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossbsbg));
            view.findViewById(R.id.gameover_infos_myiconbg).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossdziconbg));
            view.findViewById(R.id.gameover_infos_other1iconbg).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossdziconbg));
            view.findViewById(R.id.gameover_infos_other2iconbg).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossdziconbg));
        }
        view.findViewById(R.id.gameover_infos_leave).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_leavebg));
        view.findViewById(R.id.gameover_infos_goon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_goonbg));
        view.findViewById(R.id.gameover_infos_closebtn).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_dialog_close));
        ChangeImageButtonStyle.setButtonStateChangeListener(view.findViewById(R.id.gameover_infos_leave));
        ChangeImageButtonStyle.setButtonStateChangeListener(view.findViewById(R.id.gameover_infos_goon));
        ChangeImageButtonStyle.setButtonStateChangeListener(view.findViewById(R.id.gameover_infos_closebtn));
    }

    /*头像*/
    private void initHeadIcon(View view, ImageCache imageCache) {
        if (gameOverData.getResultFlag(0) == 1) {//赢
            // In every branch the tx view uses windztxh for the lord seat and lossnmtx for the
            // farmer seats; only the icon views change with the result.
            if (gameOverData.lordSite == 0) { //0是自己，地主自己赢
                //自己的
                view.findViewById(R.id.gameover_infos_myicon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windziconr));
                view.findViewById(R.id.gameover_infos_myicontx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windztxh));
                //农民输
                view.findViewById(R.id.gameover_infos_other1icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmiconl));
                view.findViewById(R.id.gameover_infos_other1tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
                //农民输
                view.findViewById(R.id.gameover_infos_other2icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmiconl));
                view.findViewById(R.id.gameover_infos_other2tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
            } else if (gameOverData.lordSite == 1) {//1号位玩家是地主
                //自己，农民赢
                view.findViewById(R.id.gameover_infos_myicon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winnmiconr));
                view.findViewById(R.id.gameover_infos_myicontx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
                //地主输
                view.findViewById(R.id.gameover_infos_other1icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossdziconl));
                view.findViewById(R.id.gameover_infos_other1tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windztxh));
                //农民赢
                view.findViewById(R.id.gameover_infos_other2icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winnmiconl));
                view.findViewById(R.id.gameover_infos_other2tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));

            } else if (gameOverData.lordSite == 2) {//2号位玩家是地主
                //自己，农民赢
                view.findViewById(R.id.gameover_infos_myicon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winnmiconr));
                view.findViewById(R.id.gameover_infos_myicontx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
                //农民赢
                view.findViewById(R.id.gameover_infos_other1icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winnmiconl));
                view.findViewById(R.id.gameover_infos_other1tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
                //地主输
                view.findViewById(R.id.gameover_infos_other2icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossdziconl));
                view.findViewById(R.id.gameover_infos_other2tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windztxh));

            }
        } else {
            if (gameOverData.lordSite == 0) {//0是自己，地主自己输
                //自己 地主 输
                view.findViewById(R.id.gameover_infos_myicon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossdziconr));
                view.findViewById(R.id.gameover_infos_myicontx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windztxh));
                //农民赢
                view.findViewById(R.id.gameover_infos_other1icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winnmiconl));
                view.findViewById(R.id.gameover_infos_other1tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
                //农民赢
                view.findViewById(R.id.gameover_infos_other2icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_winnmiconl));
                view.findViewById(R.id.gameover_infos_other2tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
            } else if (gameOverData.lordSite == 1) {//1号位玩家是地主，地主赢了
                //自己 农民 输
                view.findViewById(R.id.gameover_infos_myicon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmiconr));
                view.findViewById(R.id.gameover_infos_myicontx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
                //地主赢了
                view.findViewById(R.id.gameover_infos_other1icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windziconl));
                view.findViewById(R.id.gameover_infos_other1tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windztxh));
                //农民输
                view.findViewById(R.id.gameover_infos_other2icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmiconl));
                view.findViewById(R.id.gameover_infos_other2tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
            } else if (gameOverData.lordSite == 2) {//2号位玩家是地主
                //自己 农民 输
                view.findViewById(R.id.gameover_infos_myicon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmiconr));
                view.findViewById(R.id.gameover_infos_myicontx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
                //农民输
                view.findViewById(R.id.gameover_infos_other1icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmiconl));
                view.findViewById(R.id.gameover_infos_other1tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_lossnmtx));
                //地主赢了
                view.findViewById(R.id.gameover_infos_other2icon).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windziconl));
                view.findViewById(R.id.gameover_infos_other2tx).setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_windztxh));

            }
        }
    }

    /**
     * Fills the header: the base stake as text, this round's bean cost, the multiplier as a digit
     * image, and seat 0's bean change as a digit image.
     */
    private void initsetBaseData(View view, ImageCache imageCache) {
        TextView userXiaohao = (TextView) view.findViewById(R.id.gameover_infos_xiaohao);
        TextView userDiZhu = (TextView) view.findViewById(R.id.gameover_infos_dizhu);
        userDiZhu.setText("底注：" + dizhu);
        userXiaohao.setText("本场消耗" + WaWaSystem.getString(R.string.bean) + ":" + gameOverData.beanCost);
        ImageView userBhBean = (ImageView) view.findViewById(R.id.gameover_infos_bhbean);
        ImageView userBeishu = (ImageView) view.findViewById(R.id.gameover_infos_beishu);
        userBeishu.setImageBitmap(GameHelp.getNumPic(mContext, beishu, -1, R.drawable.gameover_infos_txnumber, R.drawable.gameover_infos_bsbg, imageCache));
        // Math.abs drops the sign, so the prefix drawable carries it: jiabean on a win and
        // jianbean on a loss. For example, -300 renders the digits 300 after the jianbean prefix.
        int userOneFortuneNum = gameOverData.goverFortune[0];
        if (gameOverData.getResultFlag(0) == 1) { //赢
            userBhBean.setImageBitmap(GameHelp.getNumPic(mContext, Math.abs(userOneFortuneNum), R.drawable.gameover_infos_jiabean, R.drawable.gameover_infos_winbeantxnumber, -1, imageCache));
            userXiaohao.setTextColor(Color.parseColor("#555452"));
        } else {
            userBhBean.setImageBitmap(GameHelp.getNumPic(mContext, Math.abs(userOneFortuneNum), R.drawable.gameover_infos_jianbean, R.drawable.gameover_infos_lossbeantxnumber, -1, imageCache));
            userXiaohao.setTextColor(Color.parseColor("#003267"));
        }

    }

    /**
     * Shows a tip only when MainActivity.zoneWinType is 5, goverWinFlag[0] is 1 and oriFortune[0]
     * is greater than goverFortune[0]; otherwise the tip view keeps its layout text.
     */
    private void setLessToMoreTips(View view) {
        int losePerson = gameOverData.goverFortune[0];
        int loseZoneDz = gameOverData.oriFortune[0];
        int loseFlag = gameOverData.goverWinFlag[0];
        TextView tips = (TextView) view.findViewById(R.id.gameover_infos_tipbottom);
        if (MainActivity.zoneWinType == 5 && loseFlag == 1 && loseZoneDz > losePerson) {
            // Chooses between the two tip strings. For example, oriFortune 1000, goverFortune 400,
            // TFortune 600 and beanCost 100 give 700 <= 800, so over_text_tips is formatted with
            // 1000, 400, 400.
            if (gameOverData.goverTFortune[0] + gameOverData.beanCost <= (gameOverData.goverFortune[0] * 2)) {
                tips.setText(String.format(mContext.getString(R.string.over_text_tips), loseZoneDz, losePerson, losePerson));
            } else {
                tips.setText(String.format(mContext.getString(R.string.over_text_tips_other), loseZoneDz, losePerson));
            }
        }
    }

    /**
     * Fills the three player rows. Seat 0 shows its total beans and seats 1 and 2 show their bean
     * change; each row gets a points text and a badge, and finally the text colors are set.
     */
    private void initPersonData(View view, ImageCache imageCache) {
        TextView myname = (TextView) view.findViewById(R.id.gameover_infos_myname);
        TextView mywodou = (TextView) view.findViewById(R.id.gameover_infos_mywadou);
        TextView myjifen = (TextView) view.findViewById(R.id.gameover_infos_myjifen);
        TextView mywodouto = (TextView) view.findViewById(R.id.gameover_infos_mywadouto);
        TextView myjifento = (TextView) view.findViewById(R.id.gameover_infos_myjifento);
        ImageView myclear = (ImageView) view.findViewById(R.id.gameover_infos_myclear);
        myname.setText(gameOverData.playerNickNames[0]);
        // Seat 0 shows its total after the round, clamped so that a negative total displays "0".
        mywodou.setText(gameOverData.goverTFortune[0] >= 0 ? gameOverData.goverTFortune[0] + "" : "0");
        if (gameOverData.getResultFlag(0) == 1) {//赢
            mywodou.setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_win_wadou));
        } else { //输
            mywodou.setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_loss_wadou));
        }
        // Only a positive value gets a "+" prefix; zero and negatives print as they are, for
        // example "0" or "-20".
        myjifen.setText(gameOverData.goverPoint[0] > 0 ? "+" + gameOverData.goverPoint[0] : "" + gameOverData.goverPoint[0]);
        // The threshold comes from the "poType" preference and defaults to -1. A total of 0 or
        // less gets the clear badge, a total above 0 but below the threshold gets the po badge,
        // and otherwise no badge is set; with the default -1 the po badge is never chosen.
        int minPo = SharedPreferencesUtil.getInstance().getInt("poType", -1);
        if (gameOverData.goverTFortune[0] <= 0) {
            if (gameOverData.getResultFlag(0) == 1) {
                myclear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_clear));
            } else {
                myclear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_clear));
            }
        } else if (gameOverData.goverTFortune[0] < minPo) {
            if (gameOverData.getResultFlag(0) == 1) {
                myclear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_po));
            } else {
                myclear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_po));
            }
        }

        TextView other1name = (TextView) view.findViewById(R.id.gameover_infos_other1name);
        TextView other1wodou = (TextView) view.findViewById(R.id.gameover_infos_other1wadou);
        TextView other1jifen = (TextView) view.findViewById(R.id.gameover_infos_other1jifen);
        TextView other1wodouto = (TextView) view.findViewById(R.id.gameover_infos_other1wadouto);
        TextView other1jifento = (TextView) view.findViewById(R.id.gameover_infos_other1jifento);
        ImageView other1clear = (ImageView) view.findViewById(R.id.gameover_infos_other1clear);
        other1name.setText(gameOverData.playerNickNames[1]);
        // Seats 1 and 2 show their bean change for the round, unlike seat 0, which shows its
        // total.
        other1wodou.setText(gameOverData.goverFortune[1] > 0 ? "+" + gameOverData.goverFortune[1] : "" + gameOverData.goverFortune[1]);
        other1jifen.setText(gameOverData.goverPoint[1] > 0 ? "+" + gameOverData.goverPoint[1] : "" + gameOverData.goverPoint[1]);
        if (gameOverData.goverTFortune[1] <= 0) {
            if (gameOverData.getResultFlag(0) == 1) {
                other1clear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_clear));
            } else {
                other1clear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_clear));
            }
        } else if (gameOverData.goverTFortune[1] < minPo) {
            if (gameOverData.getResultFlag(0) == 1) {
                other1clear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_po));
            } else {
                other1clear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_po));
            }
        }

        TextView other2name = (TextView) view.findViewById(R.id.gameover_infos_other2name);
        TextView other2wodou = (TextView) view.findViewById(R.id.gameover_infos_other2wadou);
        TextView other2jifen = (TextView) view.findViewById(R.id.gameover_infos_other2jifen);
        TextView other2wodouto = (TextView) view.findViewById(R.id.gameover_infos_other2wadouto);
        TextView other2jifento = (TextView) view.findViewById(R.id.gameover_infos_other2jifento);
        ImageView other2clear = (ImageView) view.findViewById(R.id.gameover_infos_other2clear);
        other2name.setText(gameOverData.playerNickNames[2]);
        other2wodou.setText(gameOverData.goverFortune[2] > 0 ? "+" + gameOverData.goverFortune[2] : "" + gameOverData.goverFortune[2]);
        other2jifen.setText(gameOverData.goverPoint[2] > 0 ? "+" + gameOverData.goverPoint[2] : "" + gameOverData.goverPoint[2]);
        if (gameOverData.goverTFortune[2] <= 0) {
            if (gameOverData.getResultFlag(0) == 1) {
                other2clear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_clear));
            } else {
                other2clear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_clear));
            }
        } else if (gameOverData.goverTFortune[2] < minPo) {
            if (gameOverData.getResultFlag(0) == 1) {
                other2clear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_po));
            } else {
                other2clear.setImageDrawable(imageCache.getDrawable(mContext, R.drawable.gameover_infos_po));
            }
        }


        // Applies the win or loss color palette to all fifteen text views; the sign-based colors
        // that follow replace five of them.
        if (gameOverData.getResultFlag(0) == 1) {
            myname.setTextColor(Color.parseColor("#145607"));
            mywodou.setTextColor(Color.parseColor("#E546A2"));
            myjifen.setTextColor(Color.parseColor("#f45237"));
            mywodouto.setTextColor(Color.parseColor("#555452"));
            myjifento.setTextColor(Color.parseColor("#555452"));

            other1name.setTextColor(Color.parseColor("#145607"));
            other1wodou.setTextColor(Color.parseColor("#0094cf"));
            other1jifen.setTextColor(Color.parseColor("#f035cf"));
            other1wodouto.setTextColor(Color.parseColor("#555452"));
            other1jifento.setTextColor(Color.parseColor("#555452"));

            other2name.setTextColor(Color.parseColor("#145607"));
            other2wodou.setTextColor(Color.parseColor("#0094cf"));
            other2jifen.setTextColor(Color.parseColor("#f035cf"));
            other2wodouto.setTextColor(Color.parseColor("#555452"));
            other2jifento.setTextColor(Color.parseColor("#555452"));

        } else { //输
            myname.setTextColor(Color.parseColor("#fff100"));
            mywodou.setTextColor(Color.parseColor("#ffffff"));
            myjifen.setTextColor(Color.parseColor("#00ffd2"));
            mywodouto.setTextColor(Color.parseColor("#ffffff"));
            myjifento.setTextColor(Color.parseColor("#ffffff"));

            other1name.setTextColor(Color.parseColor("#fff100"));
            other1wodou.setTextColor(Color.parseColor("#5ff6ff"));
            other1jifen.setTextColor(Color.parseColor("#ff8a2b"));
            other1wodouto.setTextColor(Color.parseColor("#ffffff"));
            other1jifento.setTextColor(Color.parseColor("#ffffff"));

            other2name.setTextColor(Color.parseColor("#fff100"));
            other2wodou.setTextColor(Color.parseColor("#5ff6ff"));
            other2jifen.setTextColor(Color.parseColor("#ff8a2b"));
            other2wodouto.setTextColor(Color.parseColor("#ffffff"));
            other2jifento.setTextColor(Color.parseColor("#ffffff"));
        }
        // These calls run after the palette, so the points text and the other seats' bean text end
        // up colored by sign: one color for a positive value and another for zero or a negative
        // value.
        myjifen.setTextColor(gameOverData.goverPoint[0] > 0 ? Color.parseColor("#01ead7") : Color.parseColor("#ff9696"));
        other1wodou.setTextColor(gameOverData.goverFortune[1] > 0 ? Color.parseColor("#01ead7") : Color.parseColor("#ff9696"));
        other1jifen.setTextColor(gameOverData.goverPoint[1] > 0 ? Color.parseColor("#01ead7") : Color.parseColor("#ff9696"));
        other2wodou.setTextColor(gameOverData.goverFortune[2] > 0 ? Color.parseColor("#01ead7") : Color.parseColor("#ff9696"));
        other2jifen.setTextColor(gameOverData.goverPoint[2] > 0 ? Color.parseColor("#01ead7") : Color.parseColor("#ff9696"));

    }


}
