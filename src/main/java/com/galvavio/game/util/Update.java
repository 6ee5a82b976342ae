/*
 * Runs a callback over and over on a new thread, sleeping updateTime milliseconds before each of
 * times calls to Doing.update.
 */
package com.galvavio.game.util;

public class Update {
    public interface Doing{
        public void update();
    }
    public static void update(final Doing doing,final int times,final int updateTime){
        new Thread(new Runnable() {
            int t=times;
            int ut=updateTime;
            @Override
            public void run() {
                // The post-decrement gives exactly times passes; zero or a negative value gives
                // none.
                while(t-->0) {
                    try {
                        Thread.sleep(ut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    doing.update();
                }
            }
        }).start();
    }
}
