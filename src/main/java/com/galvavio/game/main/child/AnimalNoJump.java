/*
 * Draws a creature that only bobs slightly, as two layered children: a shadow and an AnimalBody
 * whose first frame is the clothes bitmap, followed by dust frames. While the body is on frame 0
 * it bobs gently, and on later frames it plays the dust images with the shadow hidden. setLeft,
 * setLifeTime and setClothes must all run before addChilds, because addChilds reads clothes and
 * left, and the body's frame timings are fixed in setClothes. setPosition records the point the
 * bob returns to.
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

public class AnimalNoJump extends ChildBox {
    int left = 1;//1 朝左，-1朝右
    ChildObject shadow;
    AnimalBody mbody;
    Bitmap clothes;
    Point startPoint;

    public AnimalNoJump(Context context) {
        super(context);
        mbody = new AnimalBody(mContext);
        mbody.scale(left, 1);
        startPoint = new Point();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // super.draw runs first, so hiding or showing the shadow takes effect on the following
        // frame.
        if (mbody.getBitmapIndex() != 0) {
            shadow.setAlpha(0);
        } else {
            shadow.setAlpha(255);
        }
    }

    public void setLifeTime(int lifeTime) {
        mbody.setLifeTime(lifeTime);
    }

    public void setLeft(int left) {
        this.left = left;
        mbody.setLeft(left);
    }

    @Override
    public void addChilds() {
        mbody.start();
        shadow = new ChildObject(mContext);
        Bitmap bg = GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_anim_shadow);
        // The shadow's x scale equals the clothes width over the shadow width, so 90 px clothes
        // over a 45 px shadow give 2.0, negated when left is -1.
        shadow.scale((clothes.getWidth() * 1.0f / bg.getWidth()) * left, 1);
        shadow.addBackground(bg);
        // Aligns the shadow's bottom edge with the body's bottom edge.
        shadow.setPosition(0, mbody.getHeigth() - shadow.getHeigth());
        addOneChild(shadow);
        addOneChild(mbody);
    }

    public void setClothes(Bitmap clothes) {
        mbody.setClothes(clothes);
        this.clothes = clothes;
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        // The stored point is where each bob cycle puts the body back.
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

    public void setFramePlayListener(WFramePlayListener framePlayListener) {
        mbody.setFramePlayListener(framePlayListener);
    }


    /**
     * Frame-animated body; frame 0 carries the bob and the later frames show dust.
     */
    class AnimalBody extends AnimationChild {
        long time = 0;
        /**
         * Duration of frame 0, copied into the time array by setClothes, so it must be set before
         * setClothes.
         */
        int lifeTime = 3 * 1000;
        int left = 1;
        boolean isUp;

        public AnimalBody(Context context) {
            super(context);
        }

        public void setLifeTime(int lifeTime) {
            this.lifeTime = lifeTime;
        }

        public void draw(Canvas canvas) {
            super.draw(canvas);
            // When isUp, the body is put back at the start point after super.draw has drawn the
            // raised position.
            if (isUp) {
                setPosition(startPoint.x, startPoint.y);
            }
            if (bitmapIndex == 0) {
                jump();
            } else {
                // Each dust frame is scaled to frame 0's width, with x mirrored by left; 120 px
                // over 60 px gives a scale of 2.0.
                this.scale(1.0f * left * Bitmaps.get(0).getWidth() / Bitmaps.get(bitmapIndex).getWidth(), 1.0f * Bitmaps.get(0).getWidth() / Bitmaps.get(bitmapIndex).getWidth());
            }
        }

        public void setClothes(Bitmap b) {
            addBackground(b);
            addImages(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_anim_dust));
            // The clothes frame lasts lifeTime, and each of the next four frames lasts 160.
            setTimeArray(new int[]{lifeTime, 160, 160, 160, 160});
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void jump() {
            // The bob flips state no more than once every 200 ms.
            if (System.currentTimeMillis() - time > 200) {
                time = System.currentTimeMillis();
                if (isUp) {
                    // Dropping down moves the body 5% of its height and shrinks it to 0.95 on both
                    // axes.
                    this.move(0, (int) (getHeigth() * 0.05f));
                    this.scale(left * 0.95f, 0.95f);
                } else {
                    this.scale(left * 1, 1f);
                    // Rising restores scale 1 and lifts the body a tenth of its height above
                    // start, which is 10 px for a 100 px body.
                    setPosition(startPoint.x, startPoint.y - (int) (getHeigth() * 1.0f / 10));
                }
                isUp = !isUp;
            }
        }

        public int getBitmapIndex() {
            return bitmapIndex;
        }
    }
}
