/*
 * Animates a signed integer rolling into place on a view's canvas. setShowData stacks the digit
 * frames vertically into bg, gives each position a start digit and a number of steps, and starts
 * DrawThread. Every 30 ms the thread moves each unsettled position 5 pixels and posts an
 * invalidate. The owner's onDraw calls drawScrollNumber, which draws settled positions from their
 * frames and rolling ones as a slice of bg at point_y. The two threads share the per-position
 * arrays, which are declared volatile; Integer.MAX_VALUE in number means nothing is shown.
 */
package com.obreno.wawapak.game.lord.gameover;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 通过封装图片来实现数字滚动效果
 *
 */
public class GameOverScrollNumberUtil {

    private int number;
    private char[] numberLength;
    private Paint paint;
    private Bitmap[] bitmaps = null;
    private volatile int[] score_items = null;
    private volatile int[] score_y = null; //每个数字图片的y坐标
    private volatile int[] point_y = null; //每个数字图片开始绘制的点的坐标
    /**
     * need_move_count is how many one-digit steps a position must take before it settles, and
     * moved_count is how many it has taken so far.
     */
    private volatile int[] need_move_count = null;
    private volatile int[] moved_count = null;
    private int width = 0;
    private int height = 0;

    private Bitmap bg; //数字背景
    private Bitmap temp;
    private DrawThread dataChangeThread;

    private int x;
    private int length;
    private int left = 0;
    private int top = 0;

    private View view;

    public GameOverScrollNumberUtil() {
        init();
    }

    /**
     * 初始化成员变量
     */
    private void init() {
        number = Integer.MAX_VALUE;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Target frame period in milliseconds for DrawThread.
     */
    private final int SLEEP_SPAN = 30;
    private int k = 0;

    /**
     *
     * 为数字图片填充不同的数字内容
     *
     */
    private void bitmapFilling(int i) {
        // When the digit after score_items[i] would pass 9 and steps remain, the position wraps to
        // 0 and that wrap counts as a step. For example, 9 with 2 of 3 steps done becomes 0 with 3
        // done.
        k = score_items[i] + 1;
        if (k >= 10) {
            k = 0;
            if (moved_count[i] != need_move_count[i]) {
                score_items[i] = 0;
                moved_count[i]++;
            }
        }
    }

    public void destory() {
        number = Integer.MAX_VALUE;
        // The thread is stopped and joined before any bitmap is recycled, so it is no longer
        // stepping when the frames go away. The frames recycled here belong to the array passed to
        // setShowData.
        if (dataChangeThread != null && dataChangeThread.isAlive()) {
            dataChangeThread.stopThread();
            dataChangeThread = null;
        }

        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                    bitmaps[i].recycle();
                    bitmaps[i] = null;
                }
            }
        }

        if (bg != null && !bg.isRecycled()) {
            bg.recycle();
            bg = null;
        }

        paint = null;

    }

    public void drawScrollNumber(Canvas canvas) {
        if (number != Integer.MAX_VALUE) {
            //对画布的抗锯齿处理
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            //绘制正负号
            if (number >= 0) {
                canvas.drawBitmap(bitmaps[11], left, top, paint);//前缀加号
            } else {
                canvas.drawBitmap(bitmaps[10], left, top - 3, paint);//前缀减号
            }
            //绘制数字
            x = width;
            for (int i = 0; i < length; i++) {
                // A position is settled once its frame index equals its target digit and all its
                // steps are done. Until then, a slice of bg is cropped, drawn and recycled on
                // every draw.
                if (Integer.parseInt(numberLength[i] + "") == score_items[i] && moved_count[i] == need_move_count[i]) {
                    if (temp != null) {
                        temp = null;
                    }
                    canvas.drawBitmap(bitmaps[score_items[i]], left + x, top, paint); //滚动结束，直接绘制对应的数字图片

                } else {
                    temp = createBitmap(i);
                    canvas.drawBitmap(temp, left + x, top, paint); //滚动中，从背景图中裁剪当前位置的图片
                    temp.recycle();
                }
                x += width; //设置一下个数字的left
            }
        }
    }

    /**
     * 根据背景图片用来绘制数字图片
     */
    private Bitmap createBitmap(int i) {
        // point_y never exceeds height * 9, so the crop needs bg to be at least ten frames tall,
        // which takes at least twelve images.
        Bitmap temp = Bitmap.createBitmap(bg, 0, point_y[i], width, height);
        return temp;
    }

    /**
     * 根据动画需要的图片生成背景图片
     */
    private void initRootBitmap() {
        // Frame i is placed at y = i * height, so offset d * height shows digit d. The last two
        // images are left out as sign frames.
        Bitmap tempBG = Bitmap.createBitmap(width, (bitmaps.length - 2) * height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBG);
        for (int i = 0; i < bitmaps.length - 2; i++) { //这里排除动画中的-和+
            canvas.drawBitmap(bitmaps[i], 0, height * i, null);
        }
        bg = tempBG;
    }

    /**
     * @param img      数字动画图片
     * @param view     要显示的view
     * @param number   显示的数字
     * @param marginL  left
     * @param marginT  top
     */
    public void setShowData(View view, int number, int marginL, int marginT, Bitmap[] img) {
        // Integer.MAX_VALUE is ignored. A running thread is stopped and joined before the fields
        // it reads are replaced.
        if (number != Integer.MAX_VALUE) {
            if (dataChangeThread != null && dataChangeThread.isAlive()) {
                dataChangeThread.stopThread();
            }
            this.bitmaps = img;
            this.number = number;
            this.view = view;
            this.left = marginL;
            this.top = marginT;

            width = bitmaps[0].getWidth();
            height = bitmaps[0].getHeight();
            initRootBitmap();

            long temp = Math.abs(number);
            numberLength = (String.valueOf(temp).trim().toCharArray());
            length = numberLength.length;

            score_items = new int[length];
            score_y = new int[length];
            point_y = new int[length];
            need_move_count = new int[length];
            moved_count = new int[length];

            for (int i = 0; i < length; i++) {
                // Each position starts 3 * (i + 1) digits below its target, wrapped into 0 to 9.
                // For 47, position 0 starts at 1 with 3 steps and position 1 starts at 1 with 6
                // steps.
                score_items[i] = getPositivescoreIndex(Integer.parseInt(numberLength[i] + "") - (i + 1) * 3);
                score_y[i] = height;
                point_y[i] = score_items[i] * height;
                need_move_count[i] = (i + 1) * 3;
                moved_count[i] = 0;
            }

            dataChangeThread = new DrawThread();
            if (!dataChangeThread.isAlive()) {
                dataChangeThread.start();
            }

            if (view != null) {
                RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (layoutparam != null) {
                    // The width leaves one extra slot for the sign.
                    layoutparam.width = width * (length + 1);
                    layoutparam.height = height;
                    view.setLayoutParams(layoutparam);
                }
            }
        }

    }


    /**
     * 在得到负数情况下获得它对应的正数的值
     */
    private int getPositivescoreIndex(int number) {
        // Adds 10 until the value is non-negative, so -7 becomes 3 and -13 becomes 7.
        if (number < 0) {
            number = getPositivescoreIndex(number + 10);
        }

        return number;
    }

    /**
     * 数字在0-9变动的线程
     *
     */
    private final class DrawThread extends Thread {
        private boolean isWorking = false;

        public DrawThread() {
            isWorking = true;
        }

        /**
         * Clears the flag and then joins, so the caller blocks until run returns. The retry flag
         * only makes the join happen once.
         */
        public void stopThread() {
            isWorking = false;
            boolean retry = true;
            if (retry) {
                try {
                    this.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                retry = false;
            }
        }

        @Override
        public void run() {
            long lastTime = System.currentTimeMillis();
            // Runs until stopThread clears the flag, number is reset to the sentinel, or the last
            // position settles.
            while (isWorking && number != Integer.MAX_VALUE) {
                k = 0;
                for (int i = 0; i < length; i++) {
                    if (Integer.parseInt(numberLength[i] + "") == score_items[i] && moved_count[i] == need_move_count[i]) {
                        // Only the last position ends the loop, and it has the largest step count,
                        // 3 per position.
                        if (i == length - 1) {
                            isWorking = false;
                        }
                        if (score_y[i] != 0) {
                            score_y[i] = 0;
                        }
                        if (point_y[i] != 0) {
                            point_y[i] = 0;
                        }
                    } else {
                        // Each tick moves 5 pixels. score_y counts one step down from height, and
                        // the bg window scrolls up, wrapping to frame 9 at zero. With a height of
                        // 40, one step takes 8 ticks, about 240 ms.
                        score_y[i] = score_y[i] - 5;
                        int nextY = point_y[i] - 5;
                        point_y[i] = nextY <= 0 ? height * 9 : nextY;
                        bitmapFilling(i);
                        if (score_y[i] <= 0) {
                            score_items[i]++;
                            moved_count[i]++;
                            score_y[i] = height;
                        }
                        if (point_y[i] <= 0) {
                            point_y[i] = height * 9;
                        }
                    }
                }

                try {
                    // Sleeps only for whatever is left of the 30 ms period, then asks the view to
                    // redraw on its UI thread.
                    long elaspedTime = System.currentTimeMillis() - lastTime;
                    if (elaspedTime < SLEEP_SPAN) {
                        sleep(SLEEP_SPAN - elaspedTime);
                    }
                    lastTime = System.currentTimeMillis();
                    view.postInvalidate();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    isWorking = false;
                }
            }
        }
    }

}
