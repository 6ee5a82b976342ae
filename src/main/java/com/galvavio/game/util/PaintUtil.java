/*
 * Builds one cached text Paint with the game's asset font and measures text with a Paint. getPaint
 * maps id 0 to a shared Paint made on first use, and any other id returns null. The measuring
 * helpers use getTextBounds, so they return the tight ink bounds for the paint's typeface and
 * size.
 */
package com.galvavio.game.util;

import android.content.Context;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

public class PaintUtil {
    public static Paint mPaint=null;
    private static Typeface mTypeFace;
    /**
     * screenScale is not used, and ctx matters only on the first call, when it loads the font from
     * assets.
     */
    public static Paint getPaint(Context ctx,int id,int screenScale){
        Paint result=null;
        switch(id){
            case 0:
                result=creatPaint_0(ctx);
                break;
            default:
                break;
        }
        return result;
    }
    private static Paint creatPaint_0(Context ctx){
        if(mPaint==null) {
            mPaint=new Paint();
            mPaint.setAntiAlias(true);
            mTypeFace =  Typeface.createFromAsset(ctx.getAssets(),"fonts/wawafon2.ttf");
            mPaint.setTypeface(mTypeFace);
            mPaint.setTextSize(22);

            mPaint.setStyle(Paint.Style.FILL);

            // A vertical two-colour gradient from y 0 to 120 that repeats past that, so text lower
            // on the canvas runs through it again.
            Shader mShader = new LinearGradient(0, 0, 0, 120, new int[]
                    {
                            0xFFDE490A, 0xFFFFF300
                    },
                    null,
                    Shader.TileMode.REPEAT);
            mPaint.setShader(mShader);

            //浮雕效果
            float[] direction = new float[]
                    {
                            1, 1, 1
                    };
            float light = 0.4f;
            float specular = 6;
            float blur = 3.5f;
            // Light from direction (1,1,1), ambient 0.4, specular 6 and a 3.5 pixel blur give the
            // glyphs a raised look.
            EmbossMaskFilter maskfilter = new EmbossMaskFilter(direction, light, specular, blur);
            mPaint.setMaskFilter(maskfilter);
        }
        return mPaint;
    }

    public static float getFontWidth(Paint pt){
        Rect rect = new Rect();
        // The bounds of one character, the first of a fixed sample string, serve as the
        // per-character width and height.
        pt.getTextBounds("这样子啊", 0, 1, rect);
        return rect.width();
    }
    public static float getFontHeigth(Paint pt){
        Rect rect = new Rect();
        pt.getTextBounds("这样子啊", 0, 1, rect);
        return rect.height();
    }
    public static int getStringWidth(String str,Paint pt){
        Rect rect = new Rect();
        pt.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }
}
