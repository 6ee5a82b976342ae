/*
 * Base for drawables. It holds a draw origin, a Paint, a colour filter, a draw filter and a
 * Matrix, and works out the scale factors used for drawing. scale combines the requested factors
 * with Unit's default screen scales according to the SupportType, stores the reciprocals for
 * subclasses to divide positions by, and writes the scale into the matrix. Setters that change how
 * the drawable looks ask the owning ChildObject to redraw.
 */
package com.example.testanimation.view;

import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public abstract class Drawable implements IDrawable{
    protected float X_SCALE=1.0f,Y_SCALE=1.0f;
    /**
     * Reciprocals of the scales; subclasses multiply positions by these so the scaling matrix maps
     * them back to screen pixels.
     */
    protected float X_SCALE_D=1.0f,Y_SCALE_D=1.0f;
    protected Point mPoint=new Point();
    protected Paint mPaint=null;
    protected ChildObject child;
    protected ColorFilter mColorFilter;
    protected DrawFilter mDrawFilter;
    protected Matrix matrix;
    protected Unit.SupportType supportType;

    protected Drawable(ChildObject c,Unit.SupportType supportType){
        this.child=c;
        matrix=new Matrix();
        mPaint=new Paint();
        // Applies an initial scale of 1 under the type's rule, so the matrix starts at the default
        // screen scale. child and matrix must already be set, because scale uses both.
        supportType(supportType);
    }

    public void setPaint(Paint p){
        this.mPaint=p;
        // The new Paint takes on the current colour filter, so a filter set earlier is kept.
        mPaint.setColorFilter(mColorFilter);
        child.requestRedraw();
    }

    public Paint getPaint(){
        return mPaint;
    }

    public void setColorFilter(ColorFilter cf){
        mColorFilter=cf;
        mPaint.setColorFilter(mColorFilter);
        child.requestRedraw();
    }

    public void setBound(int left,int top){
        mPoint.x=left;
        mPoint.y=top;
    }

    public Drawable supportType(Unit.SupportType type){
        this.supportType=type;
        scale(1.0f, 1.0f);
        return this;
    }

    public void setMatrix(Matrix matrix){
        this.matrix=matrix;
        child.requestRedraw();
    }

    public void setAlpha(int al){
        mPaint.setAlpha(al);
        child.requestRedraw();
    }

    public Matrix getMatrix(){
        return matrix;
    }

    /**
     * BOTH scales each axis by its own default; HEIGHT uses the vertical default for both axes and
     * WIDTH uses the horizontal one, which keeps the aspect ratio. Example: with defaultScaleY 2,
     * HEIGHT and scale(1,1) give 2 and 2. A null supportType throws NullPointerException at the
     * switch.
     */
    public void scale(float xScale,float yScale){
        switch (supportType) {
            case BOTH:
                X_SCALE=Unit.defaultScaleX*xScale;
                Y_SCALE=Unit.defaultScaleY*yScale;
                break;
            case HEIGHT:
                X_SCALE=Unit.defaultScaleY*xScale;
                Y_SCALE=Unit.defaultScaleY*yScale;
                break;
            case WIDTH:
                X_SCALE=Unit.defaultScaleX*xScale;
                Y_SCALE=Unit.defaultScaleX*yScale;
                break;
            case NO_CHANGE:
                X_SCALE=xScale;
                Y_SCALE=yScale;
                break;

            default:
                break;
        }

        // A zero scale gives infinite reciprocals, because this is float division.
        X_SCALE_D=1.0f/X_SCALE;
        Y_SCALE_D=1.0f/Y_SCALE;
        // setScale replaces the whole matrix, so a rotation set earlier through getMatrix is
        // dropped.
        matrix.setScale(X_SCALE, Y_SCALE);
        child.requestRedraw();
    }

    public void setDrawFilter(DrawFilter filter){
        this.mDrawFilter=filter;
    }
}
