/*
 * Shows a result scene bitmap with a hidden shadow under it that fades in on hit(), then runs a
 * callback three seconds later on a background thread.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;

//结算场景
public class GameResultSceneChild extends ChildBox {

    ChildObject body = new ChildObject(mContext);
    ChildObject shadow = new ChildObject(mContext);
    Bitmap sceneBitmap;

    public GameResultSceneChild(Context con) {
        super(con);

    }

    /**
     * Must be called before addChilds(), which gives sceneBitmap to the body.
     */
    public void setScene(Bitmap sceneB) {
        sceneBitmap = sceneB;

    }

    @Override
    public void addChilds() {
        body.addBackground(sceneBitmap);
        shadow.addBackground(GlobalSkins.getInstance(mContext)
                .getOneBitmap(BitmapPaths.gd_bg_shadow_2));
        // Centres the shadow under the body with its middle at 95% of the body's height: for a
        // 200-high body and a 20-high shadow, the shadow's top is at 180.
        shadow.setPosition(body.getWidth() / 2 - shadow.getWidth() / 2,
                (int) (body.getHeigth() * 0.95f) - shadow.getHeigth() / 2);
        shadow.setAlpha(0);
        addOneChild(shadow);
        addOneChild(body);
    }

    /**
     * Fades the shadow in, then sleeps 3000 ms on a new thread before running calldown there
     * rather than on the caller's thread. An interrupt only shortens the wait.
     */
    public void hit(final Runnable calldown) {
        if (shadow != null) {
            shadow.alphaTo(0, 255, 200);
            new Thread(new Runnable() {

                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    calldown.run();
                }
            }).start();
        }
    }

    @Override
    public int getWidth() {
        return body.getWidth();
    }

    @Override
    public int getHeigth() {
        return body.getHeigth();
    }

}
