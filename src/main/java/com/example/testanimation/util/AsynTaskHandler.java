/*
 * Runs posted Runnables one at a time, in order, on a background HandlerThread. It can also pass
 * plain Messages that reach that thread's Handler to an optional Catcher. Each instance starts its
 * own thread in its constructor. The overridden start binds the Handler to the thread's Looper
 * before returning, so the post methods can be used as soon as create returns. quit stops the
 * looper; after that, posted work is no longer run.
 */
package com.example.testanimation.util;

import com.galvavio.game.util.LogWawa;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class AsynTaskHandler {
    private  MyThread mThread;

    public static  AsynTaskHandler create(){
        return new AsynTaskHandler();
    }

    public static  AsynTaskHandler create(Catcher cathcer){
        return new AsynTaskHandler(cathcer);
    }
    private AsynTaskHandler(Catcher cathcer){
        // Both constructors start the thread at once, so every create call makes a new thread that
        // lives until quit is called.
        mThread=new MyThread("AsynTaskHandler",cathcer);
        mThread.start();
    }

    private AsynTaskHandler(){
        mThread=new MyThread("AsynTaskHandler");
        mThread.start();
    }

    public void post(Runnable r){
        mThread.post(r);
    }

    public void postDelayed(Runnable r, long time){
        mThread.postDelayed(r, time);
    }

    /**
     * uptimeMillis is on the SystemClock.uptimeMillis clock, which excludes deep sleep; it is not
     * wall-clock time.
     */
    public void postAtTime(Runnable r, long uptimeMillis){
        mThread.postAtTime(r, uptimeMillis);
    }

    public void quit(){
        mThread.quit();
    }

    private class MyThread extends HandlerThread{
        private Handler handler;
        private Catcher catcher;

        public MyThread(String name) {
            super(name);
        }
        public MyThread(String name,Catcher cathcer) {
            super(name);
            this.catcher=cathcer;
        }

        @Override
        public synchronized void start() {
            super.start();
            LogWawa.i(isAlive());
            // getLooper blocks until the started thread has prepared its Looper, so the Handler is
            // ready before start returns.
            handler=new Handler(getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    // Runnables posted through the post methods run as callbacks and never reach
                    // here; only sent Messages do, and without a Catcher they are dropped.
                    if(catcher!=null){
                        catcher.onCatch(msg);
                    }
                }
            };
        }

        public void post(Runnable r){
            handler.post(r);
        }

        public void postDelayed(Runnable r, long time){
            handler.postDelayed(r, time);
        }

        public void postAtTime(Runnable r,long uptimeMillis){
            handler.postAtTime(r, uptimeMillis);
        }
    }

    public interface Catcher{
        void onCatch(Message msg);
    }
}
