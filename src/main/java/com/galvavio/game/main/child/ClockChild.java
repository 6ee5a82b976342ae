/*
 * Countdown clock sprite that shows the remaining seconds as digit bitmaps over a clock
 * background, hops and flashes near the end, and triggers wait and substitute requests once the
 * count runs out. play() starts a worker thread that ticks every 125 ms and lowers time once per
 * eight ticks. draw() reads time and calls jump() on every frame. time, step and isJump are plain
 * fields shared between these threads without locks. kill() ends the loop, and start() or wakeUp()
 * launches a new one. changePosition(int) kills the clock, moves it to the seat's spot and
 * restarts it with the game's play timeout when the move ends.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.os.Message;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.main.manager.ActionList;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.AnimationChild;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.scene.WaWaSystem;
import com.galvavio.game.main.manager.AnimalManager;

/**
 * 计时器
 */
public class ClockChild extends AnimationChild {
    /**
     * Indexed by digit value; draw() looks up both time % 10 and the tens digit here.
     */
    Bitmap[] clockNums;//数字

    public static final int SPEED_X = (int) (0.0f * BaseGameActivity.getScaleXBase800());
    /**
     * Initial hop speed: negative y moves up, 20 units scaled by getScaleYBase480(). SPEED_X is a
     * scaled zero, so hops are purely vertical.
     */
    public static final int SPEED_Y = (int) (-20.0f * BaseGameActivity.getScaleYBase480());

    int speedX;
    int speedY;

    int time = 10000;//单位为秒
    /**
     * Seconds restored by start(), resetTime() and play(); only setTime() changes it.
     */
    int saveTime = time;

    int site = 0;//0,自己，1,A,2,B
    /**
     * Ticks within the current second, 0 to 7. It is written by the worker thread and read by the
     * check posted to the main handler.
     */
    int step = 0;
    /**
     * Bumped by each kill(), so a play() thread still in its first sleep can tell that a kill came
     * after it was launched and leave isStop set.
     */
    volatile int killCount = 0;

    public ClockChild(Context con) {
        super(con);
        setSupportScreenScaleType(SupportingScreenType.DEPPENDING_WIDTH);
        addBackground(GlobalSkins.getInstance(mContext)
                .getOneBitmap(BitmapPaths.game_bg_clock));
        this.setNumBitmaps(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_text_number_clock_red));
    }

    /**
     * Draws the current background frame, then the digits. The tens digit ends at the horizontal
     * middle and the ones digit starts there, so 15 draws 1 left and 5 right of centre. For 1 to 9
     * a single digit is centred using the zero bitmap's width. Above 99 the tens shows 9, so 150
     * draws 90. Nothing is drawn for 0 or below, and jump() runs on every frame either way.
     */
    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            canvas.setDrawFilter(ALIAS_DrawFilter);

            synchronized (Bitmaps) {
                if (Bitmaps.size() > bitmapIndex) {
                    if (Bitmaps.get(bitmapIndex) != null) {
                        canvas.setMatrix(matrix);
                        mPaint.setColorFilter(mColorFilter);
                        canvas.drawBitmap(Bitmaps.get(bitmapIndex), mPoint.x
                                * X_SCALE_D, mPoint.y * Y_SCALE_D, mPaint);
                        if (time > 0) {
                            // The vertical centre is taken from the ones digit's height, so all
                            // digit bitmaps are assumed to share one height; the tens digit is
                            // capped at 9 to stay inside a ten-entry array.
                            float numY = (mPoint.y) * Y_SCALE_D + getHeigth() * 0.53f * Y_SCALE_D - clockNums[time % 10].getHeight() / 2;
                            float numWidth = clockNums[Math.min(time, 99) / 10].getWidth() * X_SCALE;
                            if (time >= 10) {
                                canvas.drawBitmap(clockNums[Math.min(time, 99) / 10],
                                        mPoint.x * X_SCALE_D + getWidth() / 2 * X_SCALE_D - numWidth * X_SCALE_D, numY, mPaint);
                                canvas.drawBitmap(clockNums[time % 10],
                                        mPoint.x * X_SCALE_D + getWidth() / 2 * X_SCALE_D, numY, mPaint);
                            } else if (time >= 0) {
                                canvas.drawBitmap(clockNums[time],
                                        mPoint.x * X_SCALE_D + getWidth() / 2
                                                * X_SCALE_D - numWidth / 2
                                                * X_SCALE_D, numY, mPaint);
                            }
                        }
                        // Resets the shared paint and the canvas matrix so later drawing is not
                        // tinted or transformed by this clock.
                        mPaint.setColorFilter(null);
                        canvas.setMatrix(null);
                    }
                }
            }
            jump();
            canvas.setDrawFilter(null);
        }
    }

    /**
     * Takes milliseconds and keeps whole seconds in both fields, dropping the remainder: 15500
     * becomes 15.
     */
    public void setTime(int tim) {
        this.time = tim / 1000;
        saveTime = tim / 1000;
    }

    /**
     * Reloads the saved seconds and launches a tick thread only when isStop is set, so on a
     * running loop it just restarts the count.
     */
    public void start() {
        time = saveTime;
        if (isStop == true) {
            LogWawa.i("Play");
            play();
        }
    }

    public void resetTime() {
        time = saveTime;
    }

    /**
     * The loop sees isStop only after its current 125 ms sleep, so one more tick can still run.
     */
    public void kill() {
        killCount++;
        isStop = true;

    }

    /**
     * Unlike start(), this calls play() without checking isStop.
     */
    public void wakeUp() {
        LogWawa.i();
        super.wakeUp();
        play();
    }

    /**
     * The worker sleeps 130 ms before clearing isStop, and clears it only if no kill() came since
     * this call, so an early kill is not undone. It then resets bitmapIndex and ticks until isStop
     * is set.
     */
    public void play() {
        LogWawa.i();
        time = saveTime;
        final int kills = killCount;
        new Thread(new Runnable() {

            public void run() {

                int frameSpeed = 125;
                // Eight ticks per second: 1000 / 125.
                final int timeSpeed = 1000 / frameSpeed;
                step = 0;
                long idleTime = 130;
                try {
                    Thread.sleep(idleTime);
                    if (kills == killCount) {
                        isStop = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bitmapIndex = 0;
                while (!isStop) {
                    try {
                        Thread.sleep(frameSpeed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    step++;
                    if (step >= timeSpeed) {
                        step = 0;
                        time--;
                    }
                    // Starts the hop exactly on the tick where time becomes 5; jump() then moves
                    // the clock each drawn frame.
                    if (time == 5 && step == 0) {
                        isJump = true;
                        speedX = SPEED_X;
                        speedY = SPEED_Y;
                    } else if (time < 0) {
                        isJump = false;

                        ColorMatrix cm = new ColorMatrix();
                        if (step % 2 == 0) {
                            cm.setScale(1, 1, 0, 1);
                        } else {
                            cm.setScale(1, 0, 0, 1);
                        }

                        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(
                                cm);
                        setColorFilter(cf);
                        try {
                            // Timeout actions run only on whole-second ticks, while the clock is
                            // alive and the status lies after SEND_POKER up to and including
                            // PLAYING_POKER. A missing context makes the condition false, and any
                            // exception is logged and ignored.
                            if (isStop == false && ClockChild.this.isLife()
                                    && step == 0
                                    && GameManager.getInstance().getGameContext() != null
                                    && GameManager.getInstance()
                                    .getGameContext()
                                    .getGameStatus().ordinal() > GameStatus.SEND_POKER
                                    .ordinal()
                                    && GameManager.getInstance()
                                    .getGameContext()
                                    .getGameStatus().ordinal() <= GameStatus.PLAYING_POKER
                                    .ordinal()) {// 证明快结束了

                                // One second past zero, posts the wait display for this clock's
                                // seat to the main handler.
                                if (time == -1 && GameManager.mainActivity != null) {
                                    WaWaSystem.mainhandler.post(new Runnable() {
                                        public void run() {
                                            GameManager.mainActivity.mAnimalManager
                                                    .showSiteWait(site);
                                        }
                                    });

                                } else if (time == -8 && site == 0) {// 证明是自己，而且需要替身
                                    LogWawa.i("##The clock time is -8,it is time to request substitute!"
                                            + " Clock id:"
                                            + ClockChild.this + "Thread ID:"
                                            + Thread.currentThread());
                                    // Sends what 3 to the system handler once per run, at eight
                                    // seconds past zero and only for seat 0.
                                    GameManager
                                            .getInstance()
                                            .getSysMessageHandler()
                                            .sendMessage(
                                                    Message.obtain(
                                                            GameManager
                                                                    .getInstance()
                                                                    .getSysMessageHandler(),
                                                            3));
                                }
                            }
                        } catch (Exception e) {
                            LogWawa.i(e);
                        }
                        // At 30 seconds past zero the clock becomes fully transparent;
                        // changePosition() sets alpha back to 255.
                        if (time == -30 && step == 0) {
                            setAlpha(0);
                        }

                    } else {
                        // From 0 upward an identity scale restores normal colours, which also
                        // clears a leftover flash tint after a restart.
                        ColorMatrix cm = new ColorMatrix();
                        cm.setScale(1, 1, 1, 1);
                        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(
                                cm);
                        setColorFilter(cf);
                    }
                    try {
                        // Posted on every tick, but time and step are read when it runs on the
                        // main thread. It shows the wait display only if that moment is the
                        // zero-second tick and showNetworkBad() returns false.
                        WaWaSystem.mainhandler.post(new Runnable() {
                            public void run() {
                                if (ClockChild.this.isLife()
                                        && GameManager.mainActivity != null
                                        && !GameManager.mainActivity.mAnimalManager
                                        .showNetworkBad() && time == 0
                                        && step == 0) {
                                    GameManager.mainActivity.mAnimalManager
                                            .showSiteWait(site);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void setNumBitmaps(Bitmap[] numBitmaps) {
        this.clockNums = numBitmaps;
    }

    @Override
    protected void playing() {

    }

    @Override
    public void stop() {

    }

    /**
     * Clears isJump so a hop stops, dismisses the wait display unless its type is
     * TPYE_SHOW_WAIT_FULL, moves the clock and makes it visible again. In choose state, seat 0 is
     * centred horizontally at its usual y.
     */
    public void changePosition(int site) {
        isJump = false;
        if (isLife()
                && GameManager.mainActivity != null
                && GameManager.mainActivity.mAnimalManager.getWaitType() != AnimalManager.TPYE_SHOW_WAIT_FULL) {
            GameManager.mainActivity.mAnimalManager.egnoreWait();
        }
        if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHOOSE && site == 0)
            changePosition(new Point(BaseGameActivity.screenWidth / 2 - this
                    .getWidth() / 2, getClockPosition(site).y));
        else
            changePosition(getClockPosition(site));
        setAlpha(255);
    }

    /**
     * Same target choice and alpha reset as changePosition(int), with doWakeUp passed to the
     * two-argument overload.
     */
    public void changePosition(int site, boolean doWakeUp) {
        isJump = false;
        if (isLife()
                && GameManager.mainActivity != null
                && GameManager.mainActivity.mAnimalManager.getWaitType() != AnimalManager.TPYE_SHOW_WAIT_FULL) {
            GameManager.mainActivity.mAnimalManager.egnoreWait();
        }
        if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHOOSE && site == 0)
            changePosition(new Point(BaseGameActivity.screenWidth / 2 - this
                    .getWidth() / 2, getClockPosition(site).y), doWakeUp);
        else
            changePosition(getClockPosition(site), doWakeUp);
        setAlpha(255);
    }

    private void changePosition(Point endP, boolean doWakeUp) {

    }

    /**
     * Kills the count first, then animates the move over 200. When the move ends, setTime(1000 *
     * timeout) makes time exactly getPlayTimeOut() and the clock restarts. With no game context
     * the clock stays killed and unmoved.
     */
    private void changePosition(final Point endP) {
        kill();
        if (GameManager.getInstance().getGameContext() != null) {
            setMoveState(false);
            setAnimationListener(new WAnimationListener() {

                public void animationStart(ChildObject child) {
                    setMoveState(true);
                }

                public void animationEnd(ChildObject child) {
                    setTime(1000 * GameManager.getInstance()
                            .getGameContext().getPlayTimeOut());
                    start();
                }
            });
            moveTo(getPosition().x, getPosition().y, endP.x, endP.y, 200);
        }

    }

    //位置会根据屏幕大小发生变化
    private Point getClockPosition(int site) {
        // Records the seat as a side effect, so every lookup, including those from jump(), also
        // sets site.
        this.setSite(site);
        if (site == 2) {
            return new Point((int) (BaseGameActivity.screenWidth * 0.16),
                    (int) (BaseGameActivity.screenHeight * 0.105));
        } else if (site == 0) {

            try {
                // During PLAYING_POKER or STATE_CHUPAI, seat 0 is centred on the action list's
                // clock spot. If the lookup throws, for example with no game context, the fixed
                // fallback below is used.
                if (GameManager.getInstance().getGameContext().getGameStatus() == GameStatus.PLAYING_POKER
                        || ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHUPAI) {
                    return new Point(ActionList.clockPosition.x - getWidth()
                            / 2, ActionList.clockPosition.y - getHeigth() / 2);
                }
            } catch (Exception e) {
            }
            return new Point(
                    (int) (BaseGameActivity.screenWidth * 0.25 - getWidth() * 0.5),
                    (int) (BaseGameActivity.screenHeight * 0.48));
        } else {
            // Any seat other than 0 and 2 puts the clock's right edge at 84% of screen width.
            return new Point(
                    (int) (BaseGameActivity.screenWidth * 0.84f - getWidth()),
                    (int) (BaseGameActivity.screenHeight * 0.105));
        }
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    boolean isJump = false;

    /**
     * Moves the clock, then adds gravity: 2 scaled units while the speed is below 12 in size, 7
     * otherwise. At scale 1, speedY runs -20, -13, -6, -4, -2, 0, 2 … 12, 19. On dropping past the
     * rest position the clock snaps back and relaunches, so hops repeat while isJump holds. Once
     * isJump is cleared, a clock still above rest keeps moving until it lands, as long as time is
     * below 5.
     */
    public void jump() {
        if (isJump == true
                || (getPosition().y < getClockPosition(site).y && time < 5)) {// 跳跃
            setPosition(getPosition().x + speedX, getPosition().y + speedY);
            if (Math.abs(speedY) < 12f * BaseGameActivity.getScaleYBase480()) {
                speedY = speedY + (int) (2.0f * BaseGameActivity.getScaleYBase480());
            } else {
                speedY = speedY + (int) (7.0f * BaseGameActivity.getScaleYBase480());
            }
            if (getPosition().y > getClockPosition(site).y) {
                setPosition(getPosition().x, getClockPosition(site).y);
                speedY = SPEED_Y;
                speedX = -speedX;
            }
        }
    }

    public void clearBackgroud() {
        super.clearBackgroud();
        LogWawa.i();
    }

}
