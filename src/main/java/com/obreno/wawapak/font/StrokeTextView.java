/*
 * TextView that draws an outline behind its text. onDraw first paints the layout with the view's
 * own Paint set to the stroke colour and FILL_AND_STROKE, then lets TextView draw the normal fill
 * over it. While stroking, the left and right padding grow by the stroke width so the outline is
 * not clipped, and the stroked flag guards against widening twice.
 */
package com.obreno.wawapak.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.QYRJjjlord.R;

public class StrokeTextView extends TextView {

    private boolean stroked = true;
    private int strokeColor;
    private float strokeWidth;

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indices 0, 1 and 2 are positions in the StrokeTextView styleable array: colour (default
        // black), stroked (default true) and width (default 1).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        stroked = a.getBoolean(1, true);
        strokeColor = a.getColor(0, Color.BLACK);
        strokeWidth = a.getDimension(2, 1f);
        a.recycle();
        // Passes true when stroked with a positive width, so both horizontal paddings grow;
        // otherwise resize takes its subtracting branch.
        resize(stroked && strokeWidth > 0);
        initStrokeStyle();
    }

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stroked) {
            Paint p = getPaint();
            p.setColor(strokeColor);
            p.setStrokeWidth(strokeWidth);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            // Layout draws from the origin, so the padding offset is added here; save and restore
            // keep that offset out of the fill pass.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            Layout layout = getLayout();
            if (layout != null) {
                layout.draw(canvas);
            } else {
                LogWawa.i("textlayout is null");
            }
            canvas.restore();
            // Style goes back to FILL so the TextView pass draws plain glyphs.
            p.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }

    /**
     * Example: left padding 10 and stroke width 2.5 become (int) 12.5 = 12 when widening.
     */
    private void resize(boolean newStroke) {
        if (newStroke) {
            setPadding((int) (getPaddingLeft() + strokeWidth), getPaddingTop(),
                    (int) (getPaddingRight() + strokeWidth), getPaddingBottom());
        } else {
            setPadding((int) (getPaddingLeft() - strokeWidth), getPaddingTop(),
                    (int) (getPaddingRight() - strokeWidth), getPaddingBottom());
        }
    }

    private void initStrokeStyle() {
        Paint paint = getPaint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Padding changes only on a change of state, so repeated calls leave it alone.
     */
    public void enableStroke() {
        if (!stroked) {
            resize(true);
        }
        stroked = true;
    }

    public void disableStroke() {
        if (stroked) {
            resize(false);
        }
        stroked = false;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public boolean isStroked() {
        return stroked;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

}
