/*
 * Shows a short operation hint as yellow text on a dark rounded panel. The text is cut into rows
 * of word_count characters. setBoundary must run before addChilds and the size getters, because
 * they read bg. setText or setType must also run first, since addChilds reads content. The panel
 * bitmap is static, so it is built once and shared by every instance until it is recycled.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.imageFilters.FeatherFilter;

public class OperateTipChild extends ChildBox {

    private int word_count = 9;
    private int line = 4;

    /**
     * Shared by all instances. Later setBoundary calls reuse it whatever size they ask for, and a
     * new one is drawn only when it is null or recycled.
     */
    static Bitmap bmp;

    String content;

    /**
     * Records which hint types have been shown, indexed by type. setType only accepts 0 or 1,
     * because the array has two entries.
     */
    public static boolean[] showed = new boolean[2];

    public OperateTipChild(Context context) {
        super(context);
    }

    ChildObject bg;

    /**
     * Draws a grey outer rounded rectangle and a darker inner one inset by 2 units scaled to a 480
     * base, then feathers the result. It then clips the result to a rounded outline on the final
     * bitmap. The temporary bitmaps are recycled once copied. A new semi-transparent bg child is
     * created on every call.
     */
    public void setBoundary(int width, int height) {
        if (bmp == null || bmp.isRecycled()) {
            Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(temp);
            Paint p = new Paint();
            p.setColor(0xff5F5F5F);
            c.drawRoundRect(new RectF(0, 0, temp.getWidth(), temp.getHeight()), 10, 10, p);
            p.setColor(0xff1F1F1F);
            c.drawRoundRect(new RectF(2 * BaseGameActivity.getScaleYBase480(), 2 * BaseGameActivity.getScaleYBase480(), temp.getWidth() - 2 * BaseGameActivity.getScaleYBase480(), temp.getHeight() - 2 * BaseGameActivity.getScaleYBase480()),
                    2 * BaseGameActivity.getScaleYBase480(), 2 * BaseGameActivity.getScaleYBase480(), p);

            Bitmap temp2 = new FeatherFilter(temp).imageProcess().getDstBitmap();

            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, temp2.getWidth(), temp2.getHeight()), 10 * BaseGameActivity.getScaleYBase480(), 10 * BaseGameActivity.getScaleYBase480(), Path.Direction.CCW);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c1 = new Canvas(bmp);
            c1.setDrawFilter(ALIAS_DrawFilter);
            c1.clipPath(path);
            c1.drawBitmap(temp2, new Matrix(), p);
            temp.recycle();
            temp2.recycle();
        }
        bg = new ChildObject(mContext);
        bg.setAlpha(100);
        bg.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
        bg.setAntialias(true);
        bg.addBackground(bmp);
    }

    public void setType(int type) {
        showed[type] = true;
        switch (type) {
            case 0:
                setText(mContext.getString(R.string.Tip_Operate_MoveTurnOut));
                break;
            case 1:
                setText(mContext.getString(R.string.Tip_Operate_DoubleClick));
                break;
        }
    }

    public void setText(String text) {
        content = text;
    }

    /**
     * Row count is the character count divided by word_count, rounded up. For example, 20
     * characters give 2 rows plus 1 for the remainder, so 3 rows: [0,9), [9,18) and [18,20). Row i
     * sits at (i+2)*height/(line+2), so with a height of 100 the rows land at 40, 60 and 80, each
     * centred horizontally.
     */
    public void addChilds() {
        addOneChild(bg);
        line = content.length() / word_count;
        if (content.length() % word_count > 0) {
            line++;
        }
        for (int i = 0; i < line; i++) {
            SimpleTextChild item = new SimpleTextChild(mContext);
            item.getPaint().setTextSize(20 * BaseGameActivity.getScaleYBase480());
            item.getPaint().setColor(Color.YELLOW);
            String s;
            if ((i + 1) * word_count < content.length()) {
                s = content.substring(word_count * i, (i + 1) * word_count);
            } else {
                s = content.substring(word_count * i, content.length());
            }
            item.setText(s);
            item.setPosition(getWidth() / 2 - item.getWidth() / 2, (i + 2) * getHeigth() / (line + 2));
            addOneChild(item);
        }
    }

    /**
     * The size of this box is the size of the panel, so it is valid only after setBoundary has
     * created bg.
     */
    @Override
    public int getWidth() {
        return bg.getWidth();
    }

    @Override
    public int getHeigth() {
        return bg.getHeigth();
    }
}
