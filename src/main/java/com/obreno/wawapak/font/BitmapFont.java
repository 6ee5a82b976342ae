/*
 * Renders one line of text into an ARGB_8888 bitmap, with optional outlines, gradient, shadow,
 * emboss and rotation. Builder-style setters change a shared text Paint and a list of border
 * Paints. getBitmap builds the bitmap on first use through resetBitmap, which sizes the canvas to
 * the rotated text box and draws every outline before the fill. Setters called after that first
 * build only show once resetBitmap runs again.
 */
package com.obreno.wawapak.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BitmapFont {
    /**
     * Fraction of the line height kept as padding: pixel mode shrinks the text size to 90% of the
     * height, and text-size mode grows the height 10% over one glyph.
     */
    public static float padRate = 0.1f;

    private float height;
    private Paint paint;
    private String text;

    private float rotate;
    private Bitmap bitmap;
    private boolean isBold = true;
    private List<Paint> borderPaints;
    private boolean debug = false;

    public BitmapFont(String text, float textSize) {
        this(text, textSize, true);
    }

    /**
     * With isPixel, textSize is the wanted line height, and strenchSize derives the Paint size
     * from it; e.g. 40 with a scale of 1.0 gives height 40 and text size 36. Otherwise textSize is
     * the Paint size, and height is one CJK glyph's width plus padRate; e.g. a 40-pixel glyph
     * gives 44.
     */
    public BitmapFont(String text, float textSize, boolean isPixel) {
        if (isPixel) {
            this.text = text;
            this.height = (int) textSize;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFakeBoldText(isBold);
            strenchSize();
        } else {
            this.text = text;
            paint = new Paint();
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            paint.setFakeBoldText(isBold);
            this.height = (int) (paint.measureText("主") * (1 + padRate));
        }
    }

    /**
     * Builds the bitmap only while none exists, then registers it when the current activity
     * implements ImageTools.ImageUser.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            resetBitmap();
        }
        if (WaWaSystem.getActivity() instanceof ImageTools.ImageUser) {
            ImageTools.register((ImageTools.ImageUser) WaWaSystem.getActivity(), bitmap);
        }
        return bitmap;
    }

    public void resetBitmap() {
        recycleBitmap();
        float borderWidth = 0;
        if (borderPaints != null) {
            // The box is padded by the first border's stroke width only.
            borderWidth = borderPaints.get(0).getStrokeWidth();
        }
        // Unrotated box: text width 100, height 40 and border 6 give w 112 and h 46.
        float w = paint.measureText(text) + 2 * borderWidth;
        float h = height + borderWidth;
        // Folds the angle into [0, 180); the abs calls below keep each term non-negative. Example:
        // rotate -30 gives 150 degrees, and rotate 90 gives a box h wide and w tall.
        double radius = ((rotate % 180) + 180) % 180 * Math.PI / 180f;
        // Bounding box of the w-by-h rectangle after rotation; at 0 degrees fw equals w and fh
        // equals h.
        float fw = (float) (Math.abs(h * Math.sin(radius)) + Math.abs(w * Math.cos(radius)));
        float fh = (float) (Math.abs(h * Math.cos(radius)) + Math.abs(w * Math.sin(radius)));

        // createBitmap rejects zero sizes, which empty text with no border would otherwise
        // produce.
        if (fw == 0) {
            fw = 1;
        }
        if (fh == 0) {
            fh = 1;
        }
        bitmap = Bitmap.createBitmap((int) fw, (int) fh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetrics fm = paint.getFontMetrics();
        drawDebug(canvas);
        // Rotates about the bitmap centre, then offsets so the unrotated box is centred; the
        // negated angle turns text counter-clockwise on screen for positive rotate values.
        canvas.rotate(-rotate, fw / 2f, fh / 2f);
        canvas.translate((fw - w) / 2, (fh - h) / 2);

        // Outlines go first, in the order they were added, so the fill drawn afterwards sits on
        // top of them.
        if (borderPaints != null) {
            for (Paint borderPaint : borderPaints) {
                preDrawBorder(borderPaint, paint);
                // The baseline sits one descent above height, so descenders fit, and moves down
                // half the border width to match the border width added to h.
                canvas.drawText(text, borderWidth, height - fm.descent + borderWidth / 2, borderPaint);
            }
        }
        canvas.drawText(text, borderWidth, height - fm.descent + borderWidth / 2, paint);

        bitmap = Bitmap.createBitmap(bitmap);
    }

    /**
     * Font settings are copied at draw time, so setFont, enableItalic or disableBold called after
     * setBorder still reach every outline.
     */
    private void preDrawBorder(Paint borderPaint, Paint textPaint) {
        borderPaint.setTypeface(textPaint.getTypeface());
        borderPaint.setTextSize(textPaint.getTextSize());
        borderPaint.setFakeBoldText(isBold);
        borderPaint.setTextSkewX(textPaint.getTextSkewX());
    }

    /**
     * Only with debug on, it blacks out the bitmap before rotation, marks the font metrics as
     * short coloured segments and logs them.
     */
    private void drawDebug(Canvas canvas) {
        if (debug) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            Paint linePaint = new Paint();
            linePaint.setColor(0xff000000);
            canvas.drawARGB(0xff, 0, 0, 0);
            linePaint.setColor(0xffff0000);
            canvas.drawLine(0 * height, fm.ascent, 0.2f * height, fm.ascent, linePaint);
            linePaint.setColor(0xff00ff00);
            canvas.drawLine(0.2f * height, fm.descent, 0.4f * height, fm.descent, linePaint);
            linePaint.setColor(0xffff00ff);
            canvas.drawLine(0.4f * height, fm.bottom, 0.6f * height, fm.bottom, linePaint);
            linePaint.setColor(0xffffff00);
            canvas.drawLine(0.6f * height, fm.top, 0.8f * height, fm.top, linePaint);
            Log.i(getClass().getSimpleName(), "ascent=" + fm.ascent + " " + paint.ascent() + " descent=" + fm.descent
                    + " " + paint.descent() + " top=" + fm.top + " bottom" + fm.bottom);
        }
    }

    /**
     * Example: height 40, padRate 0.1 and scale 1.0 give 40 × 0.9 / 1.0 = 36.
     */
    private void strenchSize() {
        paint.setTextSize((height * (1 - padRate)) / FontPainter.calculateTextSizeToPixelScale());
    }

    public BitmapFont setFont(Typeface tf) {
        paint.setTypeface(tf);
        return this;
    }

    public BitmapFont enableItalic() {
        paint.setTextSkewX(-0.25f);
        return this;
    }

    public BitmapFont setFont(WawaTypeface font, Context context) {
        paint.setTypeface(font.getTypeface(context));
        return this;
    }

    public BitmapFont setText(String text) {
        this.text = text;
        return this;
    }

    public BitmapFont setBorder(int width, int color) {
        if (borderPaints == null) {
            borderPaints = new ArrayList<Paint>();
        }
        Paint borderPaint = initBorderPaint();
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);
        borderPaints.add(borderPaint);
        return this;
    }

    /**
     * @param color
     *            stroke width is (TextSize/6) by default
     */
    public BitmapFont setBorder(int color) {
        // Text size 36 gives a stroke width of 6; the int cast drops any fraction.
        return setBorder((int) (paint.getTextSize() / 6), color);
    }

    private Paint initBorderPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    public BitmapFont disableBold() {
        paint.setFakeBoldText(false);
        isBold = false;
        return this;
    }

    public BitmapFont setColor(int color) {
        paint.setColor(color);
        return this;
    }

    public BitmapFont setGradient(int... colors) {
        Log.i(getClass().getSimpleName(), "colors=" + Arrays.toString(colors));
        // height becomes the gradient's end y, so the colours span one line height from the top.
        FontPainter.setGradient(paint, (int) height, 0, colors);
        return this;
    }

    public BitmapFont setShadow(int color) {
        FontPainter.setShadow(paint, color);
        return this;
    }

    public BitmapFont setIndient() {
        FontPainter.setIndent(paint, 0xaaffffff);
        return this;
    }

    public BitmapFont setEmboss() {
        FontPainter.setEmboss(paint);
        return this;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Re-derives the text size in the pixel-mode way, whichever constructor was used.
     */
    public void setHeight(int height) {
        this.height = height;
        strenchSize();
    }

    public BitmapFont setRotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public BitmapFont enableDebug() {
        debug = true;
        return this;
    }

    public BitmapFont disableDebug() {
        debug = false;
        return this;
    }

}
