/*
 * Draws a battery icon: a frame bitmap plus a filled rectangle whose width follows the charge
 * fraction reported by the battery-changed broadcast. BatterChangerReceiver writes level, scale
 * and persent, and draw reads persent on each frame. Until a receiver instance gets that
 * broadcast, persent stays 0 and the fill is empty.
 */
package com.galvavio.game.main.child;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;

public class BatteryChild extends ChildBox {
    private ChildObject bgChild;
    private Paint paint;
    private int level;
    private int scale;
    private float persent;
    private Context context;

    public class BatterChangerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                level = intent.getIntExtra("level", 0);
                scale = intent.getIntExtra("scale", 100);
                // Float division gives the fraction, so level 45 over scale 100 gives 0.45;
                // missing extras default to level 0 and scale 100.
                persent = (float) level / scale;
            }
        }
    }

    public BatteryChild(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(0xffcbbac6);
        bgChild = new ChildObject(context);
        this.context = context;
        bgChild.addBackground(GlobalSkins.getInstance(context).getOneBitmap(BitmapPaths.game_bg_battery));
    }

    @Override
    public void addChilds() {
        addOneChild(bgChild);
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        RectF inner = new RectF();
        // The fill is inset by 4 scaled units at the left and top. Its width is persent times
        // getWidth minus 5 units, so width 100, persent 0.5 and factor 1 give 45 px. Its height is
        // getHeigth minus 6 units.
        inner.left = getPosition().x + 4 * BaseGameActivity.getScaleXBase800();
        inner.top = getPosition().y + 4 * BaseGameActivity.getScaleYBase480();
        inner.right = inner.left + persent * getWidth() - 5 * BaseGameActivity.getScaleXBase800();
        inner.bottom = inner.top + getHeigth() - 6 * BaseGameActivity.getScaleYBase480();
        canvas.drawRect(inner, paint);
    }

    public int getWidth() {
        // Reports the frame bitmap's width less 8 scaled x units, and getHeigth below removes 2
        // scaled y units, so the fill math in draw works inside the frame's border.
        return (int) (bgChild != null ? bgChild.getWidth() - 8 * BaseGameActivity.getScaleXBase800() : super.getWidth());
    }

    public int getHeigth() {
        return (int) (bgChild != null ? bgChild.getHeigth() - 2 * BaseGameActivity.getScaleYBase480() : super.getHeigth());
    }
}
