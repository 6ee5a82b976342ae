/*
 * Wraps a fixed-size thread pool: tasks passed to excute run on at most size threads at once, and
 * recycle stops new tasks while queued ones still finish.
 */
package com.example.testanimation.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AysnExcutor {
    private int size=1;
    private ExecutorService executorService;
    private AysnExcutor(int size){
        executorService=Executors.newFixedThreadPool(size);
        this.size=size;
    }

    public int getPoolSize(){
        return this.size;
    }

    public static  AysnExcutor create(int size){
       return new AysnExcutor(size);
    }

    public void excute(Runnable r){
        executorService.submit(r);
    }

    public void recycle(){
        executorService.shutdown();
    }

}
