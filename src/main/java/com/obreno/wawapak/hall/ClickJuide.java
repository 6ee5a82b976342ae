/*
 * Spaces out user actions app-wide: unclickable() returns true within 1000 ms of the last accepted
 * call, and only accepted calls reset the shared timestamp, so the first call passes.
 */
package com.obreno.wawapak.hall;

public class ClickJuide {

    private static long LONG_LAST_OPERATOR_TIME = 0;

    /**
     * 是否处于操作间隔阶段
     *
     * @return false可以操作,true不能操作
     */
    public static boolean unclickable() {

        long currentTimeMillis = System.currentTimeMillis();
        long delta = currentTimeMillis - LONG_LAST_OPERATOR_TIME;
        boolean unclickable;
        if (delta < 1000) {
            //如果相距太近,那么不可操作
            unclickable = true;
        } else {
            unclickable = false;
            LONG_LAST_OPERATOR_TIME = System.currentTimeMillis();
        }
        return unclickable;
    }
}
