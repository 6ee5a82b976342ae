/*
 * Static helpers that apply text effects to a caller's Paint and return it. The class also keeps a
 * ratio between text size and glyph width, which converts pixel heights into text sizes. That
 * ratio is measured once from a CJK glyph at size 20 and held in a static field shared by every
 * caller.
 */
package com.obreno.wawapak.font;

import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;

import java.util.Arrays;

public class FontPainter {
    private static float textSizeToPixelScale;

    public static Paint setGradient(Paint paint, int startY, int endY, int... colors) {
        Log.i("FontPainter", "colors=" + Arrays.toString(colors) + " start=" + startY + " endY=" + endY);

        // Vertical gradient from y=0 to y=startY, mirrored beyond that range.
        Shader mShader = new LinearGradient(0, 0, 0, startY, colors, null, Shader.TileMode.MIRROR);
        paint.setShader(mShader);
        return paint;
    }

    public static Paint setShadow(Paint paint, int color) {
        // The shadow offset scales with the text: size 36 gives 3 pixels right and 3 down.
        float delta = paint.getTextSize() / 12;
        paint.setShadowLayer(1.5f, delta, delta, color);
        return paint;
    }

    public static Paint setIndent(Paint paint, int color) {
        float delta = paint.getTextSize() / 20;
        // The offset is smaller for an inset look: size 40 gives dx 1 and dy 2.
        paint.setShadowLayer(1.5f, delta / 2, delta, color);
        return paint;
    }

    public static Paint setEmboss(Paint paint) {
        float[] direction = new float[] { 1, 1, 1 };
        float light = 0.6f;
        float specular = 6;
        float blur = 2.5f;
        EmbossMaskFilter maskfilter = new EmbossMaskFilter(direction, light, specular, blur);
        paint.setMaskFilter(maskfilter);
        paint.setFakeBoldText(true);
        return paint;
    }

    public static Paint setAsBorder(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(calculateTextSizeToPixelScale() * paint.getTextSize() / 12f);
        return paint;
    }

    public static float calculateTextSizeToPixelScale() {
        float result = calculateTextSizeToPixelScale("斗");
        // A zero result is not cached, so the second glyph is measured when the first has no
        // width.
        if (result == 0) {
            result = calculateTextSizeToPixelScale("鬥");
        }
        return result;
    }

    public static float calculateTextSizeToPixelScale(String measureText) {
        if (textSizeToPixelScale == 0) {
            Paint paint = new Paint();
            paint.setTextSize(20);
            // Gives the width per character per unit of text size; e.g. 20 pixels for one glyph at
            // size 20 gives 1.0.
            textSizeToPixelScale = paint.measureText(measureText) / 20 / measureText.length();
        }
        return textSizeToPixelScale;
    }

}
