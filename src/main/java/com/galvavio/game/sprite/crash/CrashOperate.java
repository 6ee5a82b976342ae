/*
 * Detects collisions among sprites. freshBox runs only while WSystem.isCheckCrash is set: it
 * rebuilds mBox from the Sprite instances in a ChildObject collection, then calls operate. operate
 * tests every ordered pair in mBox and tells both sprites of each collision. A sprite takes part
 * in at most one collision per pass, because tempBox records the sprites already paired.
 */
package com.galvavio.game.sprite.crash;

import com.galvavio.game.WSystem;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.sprite.Sprite;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class CrashOperate {
    Vector<Sprite> mBox = null;

    public CrashOperate() {
        mBox = new Vector<Sprite>();
    }

    public void freshBox(Vector<ChildObject> box) {
        if (WSystem.isCheckCrash) {
            try {
                mBox.clear();

                Enumeration<ChildObject> enu = box.elements();
                while (enu.hasMoreElements()) {
                    ChildObject child = enu.nextElement();
                    if (child instanceof Sprite) {
                        mBox.add((Sprite) child);
                    }
                }

                operate();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void operate() {

        Enumeration<Sprite> enu = mBox.elements();

        List<Sprite> tempBox = new ArrayList<Sprite>();

        while (enu.hasMoreElements()) {
            Sprite sa = enu.nextElement();
            Enumeration<Sprite> enu2 = mBox.elements();

            while (enu2.hasMoreElements()) {

                Sprite sb = enu2.nextElement();
                if (isCrash(sa, sb)) {
                    // Pairs are visited in both orders, so this check also stops a pair being
                    // reported twice; if A overlaps both B and C, only the first pair found, A
                    // with B, is notified.
                    if (!tempBox.contains(sa) && !tempBox.contains(sb)) {
                        sa.crash(sb);
                        sb.crash(sa);
                        tempBox.add(sa);
                        tempBox.add(sb);
                    }
                }

            }
        }

    }

    /**
     * Two sprites collide when their rectangles overlap, they are different objects, and their
     * RoleType property values are not the same object, so sprites sharing a RoleType value never
     * collide.
     */
    public boolean isCrash(Sprite sa, Sprite sb) {
        return sa.getRect().intersect((sb.getRect()))
                && sa != sb
                && (sa.getPropertys().get("RoleType") != sb.getPropertys().get(
                "RoleType"));
    }
}
