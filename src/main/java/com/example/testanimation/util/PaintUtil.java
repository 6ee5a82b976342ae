/*
 * Supplies one shared text Paint plus helpers that measure text. Type 0 builds the Paint lazily:
 * anti-aliased, using a font from the assets, size 22, a vertical two-colour gradient that repeats
 * every 120 px, and an emboss mask filter. Every later call returns that same static instance, so
 * a change made by one caller shows up for all of them. Any other type returns null.
 */
package com.example.testanimation.util;

import android.content.Context;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

public class PaintUtil {
    public static Paint mPaint = null;
    private static Typeface mTypeFace;
    public static Paint getPaint(Context ctx, int type, int size) {
        Paint paint = null;

        // Type 1 and unknown types leave paint null, so callers must check for null.
        switch (type) {
            case 0:
                paint = creatPaint_0(ctx);
                break;
            case 1:
                break;
        }

        return paint;
    }

    private static Paint creatPaint_0(Context ctx) {
        // The Paint and its font are built from the context of the first call only; later contexts
        // are ignored.
        if (mPaint == null) {
            mPaint = new Paint();

            mPaint.setAntiAlias(true);
            mTypeFace = Typeface.createFromAsset(ctx.getAssets(), "fonts/wawafon2.ttf");// 字体
            mPaint.setTypeface(mTypeFace);
            mPaint.setTextSize(22.0f);
            mPaint.setStyle(Paint.Style.FILL);
            // ********渐变********
            Shader mShader = new LinearGradient(0, 0, 0,
                    120.0f, new int[] { 0xffde490a, 0xffFFF300 },
                    null, Shader.TileMode.REPEAT);
            mPaint.setShader(mShader);
            // 斜角效果
            float[] direction = new float[] { 1, 1, 1 };
            float light = 0.4f;
            float specular = 6.0f;
            float blur = 3.5f;
            EmbossMaskFilter maskfilter = new EmbossMaskFilter(direction, light,
                    specular, blur);
            mPaint.setMaskFilter(maskfilter);

        }
        return mPaint;
    }

    public static float getFontWidth(Paint pt) {
        Rect rect = new Rect();
        // Only the first character of the sample string is measured (end index 1), so the result
        // is the ink bounds of a single CJK glyph at this Paint's settings.
        pt.getTextBounds("这样子啊", 0, 1, rect);
        return rect.width();
    }
    public static float getFontHeigth(Paint pt) {
        Rect rect = new Rect();
        pt.getTextBounds("这样子啊", 0, 1, rect);
        return rect.height();
    }
    /**
     * getTextBounds returns the tight ink box rather than the advance width, so leading and
     * trailing spaces add little or nothing.
     */
    public static int getStringWidth(String str,Paint pt){
    	Rect rect = new Rect();
        pt.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

}
