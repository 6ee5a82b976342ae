/*
 * Shows an animated figure whose body plays the game_anim_dust frames followed by the given
 * clothes frames, with a shadow visible only from the fifth frame on. setLifeTime() must precede
 * setClothes(), because frame timing is fixed there. setLeft() must precede addChilds(), which
 * applies the facing. addChilds() needs the clothes and must run before the first draw(), which
 * uses the shadow.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.AnimationChild;

public class KingChild extends ChildBox {

    /**
     * Horizontal scale factor for the body and shadow; a negative value flips them.
     */
    int left = 1;
    AnimalBody mbody = new AnimalBody(mContext);
    ChildObject shadow;
    Point startPoint;
    Bitmap[] clothes;

    class AnimalBody extends AnimationChild {
        public AnimalBody(Context context) {
            super(context);
        }

        long time = 0;
        int lifeTime = 3000;
        int left = 1;

        public void setLifeTime(int tim) {
            lifeTime = tim;
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }

        public void setClothes(Bitmap[] pointClothes) {
            addImages(GlobalSkins.getInstance(mContext).getSeveralBitmaps(
                    BitmapPaths.game_anim_dust));
            addImages(pointClothes);
            // Six durations: four of 80 and two of half lifeTime each, so a lifeTime of 3000 gives
            // 1500 for each of the last two.
            setTimeArray(new int[]{80, 80, 80, 80, lifeTime / 2,
                    lifeTime / 2});
        }

        public void setLeft(int direction) {
            left = direction;
        }

        public int getBitmapIndex() {
            return bitmapIndex;
        }

        /**
         * Reports the last bitmap's scaled height, not the current frame's, or 0 when the current
         * index has no bitmap.
         */
        public int getHeigth() {
            synchronized (Bitmaps) {
                return Bitmaps.size() > bitmapIndex
                        && Bitmaps.get(bitmapIndex) != null ? (int) (Bitmaps
                        .get(Bitmaps.size() - 1).getHeight() * Y_SCALE)
                        : 0;
            }
        }

    }

    public KingChild(Context con) {
        super(con);
        mbody.scale(left, 1);
        startPoint = new Point();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Index 4 is the first frame after the four short ones, so the shadow shows only during
        // the lifeTime frames.
        if (mbody.getBitmapIndex() >= 4) {
            shadow.setAlpha(255);
        } else {
            shadow.setAlpha(0);
        }
    }

    public void setLifeTime(int tim) {
        mbody.setLifeTime(tim);
    }

    public void setLeft(int direction) {
        left = direction;
        mbody.setLeft(direction);
    }

    @Override
    public void addChilds() {
        mbody.start();
        shadow = new ChildObject(mContext);
        Bitmap shadowb = GlobalSkins.getInstance(mContext).getOneBitmap(
                BitmapPaths.game_anim_shadow);
        // Stretches the shadow to the first clothes frame's width and mirrors it with left.
        shadow.scale(
                clothes[0].getWidth() * 1.0f / shadowb.getWidth() * left, 1);
        shadow.addBackground(shadowb);
        shadow.setPosition(0, mbody.getHeigth() + shadow.getHeigth());
        // Reapplies the facing, because the constructor scaled with the default before setLeft()
        // could run.
        mbody.scale(left, 1);
        addOneChild(shadow);
        addOneChild(mbody);
    }

    public void setClothes(Bitmap[] pointClothes) {
        mbody.setClothes(pointClothes);
        clothes = pointClothes;
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        startPoint = new Point(x, y);
    }

    @Override
    public int getWidth() {
        return mbody.getWidth();
    }

    @Override
    public int getHeigth() {
        return mbody.getHeigth();
    }

    public void setFramePlayListener(WFramePlayListener frameListener) {
        mbody.setFramePlayListener(frameListener);
    }
}
