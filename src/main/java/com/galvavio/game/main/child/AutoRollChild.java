/*
 * Runs a horizontal card reel that spins, slows and stops on a chosen value, then fires a
 * callback. setPokerChild builds the cards, one of them holding the target, and starts a
 * background thread that calls move every 25 ms to advance the scroll offset. Timed handler posts
 * step the speed state from constant to reducing to back. draw copies the visible cards into an
 * offscreen strip between the bg and shade bitmaps. Until setPokerChild runs, draw paints only the
 * bg and shade.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.game.lord.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class AutoRollChild extends ChildObject {
    Bitmap bg = null;
    Bitmap shade = null;
    Context mContext = null;
    /**
     * Pixels moved per tick; negative values scroll the cards leftward.
     */
    private int rollspeed = -30;
    /**
     * Recomputed in setPokerChild as the margin that centers one card in the window, so a 100 px
     * window with 80 px cards gives 10.
     */
    private int padding = 10;


    private boolean isDraw = false;//是否开始绘制
    private boolean isDrawLast = false;//绘制最后一张

    /**
     * isrdStoping turns on once the target has been appended in back state; isStoping follows once
     * a card then scrolls off, which allows the stop test in move.
     */
    private boolean isStoping = false;//是否逐渐停到那个索引的box
    private boolean isrdStoping = false;//是否逐渐停到那个索引的box

    /**
     * Offscreen strip as wide as the shade and one card high; draw paints the visible cards into
     * it.
     */
    private Bitmap tempBitamp = null;
    private Canvas temCanvas = null;
    private Paint clearPaint = null;
    private int curDrawX;
    private int itemWith;

    List<PokerChild> views;
    /**
     * Indices into views of the cards currently shown, from left to right.
     */
    private List<Integer> curDrawItem;
    private int rightIndex;

    private static final int S_constantSd = 0;
    private static final int S_reduceSd = 1;
    private static final int S_backSd = 2;
    private static final int S_stopSd = 3;
    private int stata = 0;

    /**
     * These are static, so every instance shares the values that the last setPokerChild call
     * wrote.
     */
    private static int S_maxSd = -30;
    private static int S_minSd = -1;

    public interface OnChooseLaiZiFinsh {
        void onChooseLaiZiFinsh();
    }

    OnChooseLaiZiFinsh onChooseLaiZiFinsh = null;

    public AutoRollChild(Context context) {
        super(context);
        mContext = context;
        bg = ImageCache.getScaleBitmap(
                LBitmapUtil.decodeResource(mContext, R.drawable.choose_laizi_bg),
                BaseGameActivity.getScaleYBase480());
        shade = ImageCache.getScaleBitmap(
                LBitmapUtil
                        .decodeResource(mContext, R.drawable.choose_laizi_edg),
                BaseGameActivity.getScaleYBase480());
    }


    @Override
    public int getWidth() {
        return shade != null ? shade.getWidth() : 0;
    }

    @Override
    public int getHeigth() {
        return shade != null ? shade.getHeight() : 0;
    }

    public void setPokerChild(int right, OnChooseLaiZiFinsh chooseLaiZiFinsh) {
        onChooseLaiZiFinsh = chooseLaiZiFinsh;
        curDrawItem = new ArrayList<Integer>();
        views = new ArrayList<PokerChild>();
        // Math.random()*13 truncated gives values 0 to 12 for the twelve filler cards.
        for (int i = 0; i < 12; i++) {
            PokerChild b = new PokerChild(mContext);
            b.setValue(4,
                    (int) (Math.random() * 13.0));
            views.add(b);
        }
        // The target card goes in at a random index from 0 to 11, making 13 cards, and rightIndex
        // remembers where it is.
        int index = (int) (Math.random() * 12);
        PokerChild b = new PokerChild(mContext);
        b.setValue(4, right);
        views.add(index, b);
        rightIndex = index;
        isDraw = true;
        isDrawLast = false;

        //确定滚动速度
        S_maxSd = (int) (-50 * BaseGameActivity.getScaleYBase480());
        S_minSd = (int) (-20 * BaseGameActivity.getScaleYBase480());
        if (S_minSd > -2) {
            S_minSd = -2;
        }

        itemWith = getWidth();
        tempBitamp = Bitmap.createBitmap(itemWith, views.get(0).getHeigth(),
                Bitmap.Config.ARGB_8888);
        temCanvas = new Canvas(tempBitamp);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        stata = S_constantSd;

        padding = (itemWith - views.get(0).getWidth()) / 2;

        new Thread(new Runnable() {

            @Override
            public void run() {
                // The loop ends when move clears isDraw at the stop position.
                while (isDraw) {
                    try {
                        move();
                        Thread.sleep(25);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // Full speed lasts 500 ms, the slowdown another 500 ms, and then back state begins feeding
        // the target card.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                stata = S_reduceSd;

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        stata = S_backSd;
                    }
                }, 500);
            }
        }, 500);
    }

    //记录滚到第一个Box的绘制位置
    private int firstItem;

    /**
     * Wraps by subtracting the size once, which is enough here because callers pass at most
     * views.size(): with 13 cards, 13 becomes 0.
     */
    public int getCurIndex(int i) {
        if (views != null) {
            if (i >= views.size()) {
                i = i - views.size();
            }
        }
        return i;
    }


    /**
     * Synchronized on this, so it never overlaps draw's synchronized block that reads curDrawItem
     * and curDrawX.
     */
    private synchronized void move() {
        if (isDraw) {
            getCurDrawItem();
            curDrawX = firstItem;
            if (isStoping) {
                PokerChild r = views.get(curDrawItem.get(0));
                // Stops when the next step would carry the leading card's right edge past padding,
                // that is, when the remaining distance is smaller than one step.
                if (Math.abs(firstItem + r.getWidth() - padding) < Math
                        .abs(rollspeed)) {
                    isDraw = false;
                    isDrawLast = true;
                    stata = S_stopSd;
                    
                    // The handler was created with the object, so the callback runs on that
                    // thread's looper, 500 ms after the stop.
                    handler.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            if(onChooseLaiZiFinsh!=null)
                                onChooseLaiZiFinsh.onChooseLaiZiFinsh();
                        }
                    }, 500);
                    
                    // Snaps the leading card's right edge onto padding, so the card after it
                    // starts at the centered offset: 80 px cards with padding 10 give -70.
                    curDrawX = -r.getWidth() + padding;
                }
            }
            if (isDraw) {
                getSpeed();
                firstItem += rollspeed;
            }
        }
    }

    @Override
    public void draw(Canvas mCanvas) {
        if (mCanvas != null) {
            if (bg != null && !bg.isRecycled())
                mCanvas.drawBitmap(bg, mPoint.x * X_SCALE_D
                                + (this.getWidth() - bg.getWidth()) / 2,
                        mPoint.y / Y_SCALE
                                + (this.getHeigth() - bg.getHeight()) / 2, mPaint);

            if (tempBitamp != null && !tempBitamp.isRecycled()) {
                synchronized (this) {
                    // The strip is repainted only while rolling and once more after stopping;
                    // after that the last strip image is reused.
                    if (isDraw || isDrawLast) {
                        if (isDrawLast) {
                            isDrawLast = false;
                        }
                        // Clearing with PorterDuff CLEAR removes the previous frame's card
                        // positions before the cards are redrawn.
                        temCanvas.drawPaint(clearPaint);
                        int drawX = curDrawX;
                        for (int i = 0; i < curDrawItem.size(); i++) {
                            PokerChild r = views.get(curDrawItem.get(i));
                            r.setPosition(drawX, 0);
                            r.draw(temCanvas);
                            drawX += r.getWidth();
                        }
                    }
                }
                mCanvas.drawBitmap(tempBitamp, mPoint.x * X_SCALE_D, mPoint.y
                        / Y_SCALE + (this.getHeigth() - tempBitamp.getHeight())
                        / 2, mPaint);
            }

            if (shade != null && !shade.isRecycled())
                mCanvas.drawBitmap(shade, mPoint.x * X_SCALE_D, mPoint.y
                        / Y_SCALE, mPaint);

        }
    }

    /**
     * In reduce state the speed is multiplied by 0.6 and truncated toward zero, then held at the
     * minimum: -75 becomes -45, then -27, which is clamped to -30. In back state the speed halves
     * once stopping begins, so -30 becomes -15. In stop state it is left unchanged.
     */
    private void getSpeed() {
        switch (stata) {
            case S_constantSd:
                rollspeed = S_maxSd;
                break;
            case S_reduceSd:
                rollspeed *= 0.6F;
                if (rollspeed > S_minSd) {
                    rollspeed = S_minSd;
                }
                break;
            case S_backSd:
                if (isStoping) {
                    rollspeed = S_minSd / 2;
                } else
                    rollspeed = S_minSd;
                break;
            case S_stopSd:
                break;
        }
    }

    private void getCurDrawItem() {
        if (curDrawItem != null && curDrawItem.size() > 0) {
            PokerChild fbp = views.get(curDrawItem.get(0));
            // A card is dropped once it has scrolled its full width past the left edge. firstItem
            // then gains that width, so the offset stays relative to the new leading card.
            if (-firstItem >= fbp.getWidth()) {
                curDrawItem.remove(0);
                SoundManager.play(SoundManager.Sound_laizi_machine);
                firstItem += fbp.getWidth();
                if (isrdStoping) {
                    isStoping = true;
                }
            }
        }
        int curW = firstItem;
        for (int i = 0; i < curDrawItem.size(); i++) {
            PokerChild bp = views.get(curDrawItem.get(i));
            curW += bp.getWidth();
        }
        // Appends cards until they cover the window. Starting from an empty list, last is 0, so
        // the first card appended is index 1.
        while (curW < itemWith) {
            int last = 0;
            if (curDrawItem.size() > 0) {
                last = curDrawItem.get(curDrawItem.size() - 1);
            }
            int next = getCurIndex(last + 1);
            // In back state every appended card is the target card.
            if (stata == S_backSd) {
                next = rightIndex;
                isrdStoping = true;
            }
            curW += views.get(next).getWidth();
            curDrawItem.add(next);
        }
    }


    private Handler handler = new Handler();
}
