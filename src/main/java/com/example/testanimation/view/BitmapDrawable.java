/*
 * Draws a single Bitmap for a ChildObject through the scaling matrix it inherits from Drawable.
 * The factories decode the bitmap from a resource id or an asset path, and either way the drawable
 * owns it and frees it on recycle. A caller can also wrap its own bitmap and decide whether
 * recycle frees it.
 */
package com.example.testanimation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galvavio.game.util.LBitmapUtil;

public class BitmapDrawable extends Drawable{
    protected Background background;

    protected BitmapDrawable (ChildObject c,Bitmap bg,boolean autoRecycle,Unit.SupportType supportType){
        super(c,supportType);
        background=new Background(bg,autoRecycle);
    }

    public static BitmapDrawable create(ChildObject c,Context context,int res,Unit.SupportType supportType){
        return create(c,LBitmapUtil.decodeResource(context,res),true,supportType);
    }

    public static BitmapDrawable create(ChildObject c,Context context,String path,Unit.SupportType supportType){
        return create(c,LBitmapUtil.decodeBitmapFromAssets(context,path),true,supportType);
    }

    public static BitmapDrawable create(ChildObject c,Bitmap bg,boolean autoRecycle,Unit.SupportType supportType){
        return new BitmapDrawable(c,bg,autoRecycle,supportType);
    }
    public int getWidth(){
        // The size reported is the bitmap size times the current scale: a 100 px wide bitmap with
        // X_SCALE 1.5 reports 150.
        return (int)(background.bmp.getWidth()*X_SCALE);
    }

    public int getHeight(){
        return (int)(background.bmp.getHeight()*Y_SCALE);
    }

    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mDrawFilter);
        // This replaces the canvas matrix with the drawable's own, which already holds the scale,
        // so the bitmap itself is scaled.
        canvas.setMatrix(matrix);
        // The position is multiplied by the inverse scale so that the matrix maps it back to
        // mPoint in screen pixels: x 300 with X_SCALE 1.5 is drawn at 200, and the matrix scales
        // that back to 300.
        canvas.drawBitmap(background.bmp,
                mPoint.x*X_SCALE_D,
                mPoint.y*Y_SCALE_D,
                mPaint);
    }

    public void recycle() {
        background.recycle();
    }

    protected static class Background{
        public Bitmap bmp;
        private boolean autoRecycle=true;
        /**
         * With autoRecycle false, the bitmap belongs to someone else and stays usable after
         * recycle.
         */
        public Background(Bitmap b,boolean autoRecycle){
            this.bmp=b;
            this.autoRecycle=autoRecycle;
        }

        public void recycle() {
            if(autoRecycle){
                LBitmapUtil.recycleBitmap(bmp);
            }
        }
    }
}
