/*
 * A view that draws a signed count as a row of digit bitmaps. setShowData splits the absolute
 * value into frame indices, resizes the RelativeLayout params to fit, and invalidates; onDraw then
 * paints the sign frame and the digits. Long.MAX_VALUE in wadouCount means nothing is shown; it is
 * set on construction and by destory.
 */
package com.obreno.wawapak.game.lord.gameover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 结算结果界面上娃豆的数字绘制
 *
 */
public class GameOverOtherDataView extends View {

    private long wadouCount;
    private char[] wadous;
    private Paint paint;
    private Bitmap[] bitmaps = null;
    private int[] score_items = null;

    private int width = 0;
    private int height = 0;
    private int length;

    public GameOverOtherDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wadouCount != Long.MAX_VALUE) {
            int pos = 0;
            // With twelve or more frames, frame 11 is drawn for zero or positive counts and frame
            // 10 for negative ones, and the digits move one frame right.
            if (bitmaps.length >= 12) {
                if (wadouCount >= 0) {
                    canvas.drawBitmap(bitmaps[11], 0, 0, paint);//前缀加号
                } else {
                    canvas.drawBitmap(bitmaps[10], 0, 0, paint);//前缀减号
                }
                pos = width;
            }
            for (int i = 0; i < length; i++) {
                canvas.drawBitmap(bitmaps[score_items[i]], pos, 0, paint);
                pos += width;
            }
        }
    }

    private void initResources() {
        //清理原始数据
        wadouCount = Long.MAX_VALUE;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * The view's layout params must be RelativeLayout params because of the cast. For -75 with
     * twelve frames of width 20, score_items is {7, 5} and the view width becomes 60.
     */
    public void setShowData(long count, Bitmap[] bitmaps) {

        this.wadouCount = count;
        this.bitmaps = bitmaps;
        width = bitmaps[0].getWidth();
        height = bitmaps[0].getHeight();

        long temp = Math.abs(count);
        //将需要显示的数字按从左到右依次提取出来
        wadous = String.valueOf(temp).trim().toCharArray();
        length = wadous.length;
        score_items = new int[length];
        for (int i = 0; i < length; i++) {
            score_items[i] = Integer.parseInt(wadous[i] + "");
        }

        //根据需要显示的图片大小确定View的大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        //确定娃豆或积分右边数字的位置位置
        if (bitmaps.length < 12) {//没有+-号
            layoutParams.width = width * length;
        } else {
            layoutParams.width = width * (length + 1);
        }

        layoutParams.height = height;
        //设置LayoutParams
        setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * Recycles and nulls the entries of the array passed to setShowData, so the caller's bitmaps
     * become unusable. The sentinel makes onDraw draw nothing afterwards.
     */
    public void destory() {
        wadouCount = Long.MAX_VALUE;
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                    bitmaps[i].recycle();
                    bitmaps[i] = null;
                }
            }
        }
        paint = null;
    }

}
