/*
 * Tracks which bitmaps belong to which Context so they can be recycled together when that context
 * is destroyed. register adds bitmaps to a per-context list, made on first use, in a shared static
 * map. notifyDestroy schedules a job on the ImageFactory job queue that waits one second, recycles
 * each unrecycled bitmap in the list and then removes the context's entry. The map is locked for
 * lookups, and each list is locked while it is changed or walked.
 */
package com.galvavio.imageFactory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LogWawa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更安全的回收bitmap
 */
public class ImageSafe {
    //键：上下文，值：占用的位图
    private static Map<Context, List<Bitmap>> imageCache = new HashMap<Context, List<Bitmap>>();

    /**
     * 将bitmap归属到指定上下文
     */
    public static void register(final Context context, Bitmap bitmap) {

        if (context != null) {
            List<Bitmap> l = null;
            // The map lock covers only the get-or-create step; the add happens under the list's
            // own lock, so registering bitmaps for different contexts does not contend.
            synchronized (imageCache) {
                if (imageCache.get(context) == null) {
                    l = new ArrayList<Bitmap>();
                    imageCache.put(context, l);
                } else {
                    l = imageCache.get(context);
                }
            }
            synchronized (l) {
                // Duplicates are skipped, so a bitmap is listed at most once per context.
                if (!l.contains(bitmap)) {
                    l.add(bitmap);
                }
            }
        }
    }

    /**
     * 将bitmap归属到指定上下文
     */
    public static void register(final Context context, Bitmap[] bmps) {
        if (bmps != null) {
            for (Bitmap bitmap : bmps) {
                register(context, bitmap);
            }
        }
    }

    // 延时回收该上下文(及Activity的基础上下文)登记的所有图片
    public static void notifyDestroy(final Context context) {
        destroy(context);
        // An Activity's base context is cleared as well, since bitmaps may have been registered
        // under either context.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            destroy(a.getBaseContext());
        }
    }

    private static void destroy(final Context context) {
        // postDlyRun uses the job queue's handler directly, so that thread must already be
        // running.
        ImageFactory.getInstance().getJobQueue().postDlyRun(new JobQueue.Task() {

            @Override
            public void run() {
                List<Bitmap> list = null;
                synchronized (imageCache) {
                    if (imageCache.get(context) != null) {
                        list = imageCache.get(context);
                    }
                }
                if (list != null) {
                    synchronized (list) {
                        for (Bitmap b : list) {
                            if (b != null && !b.isRecycled()) {
                                LogWawa.d("recycle " + b);
                                b.recycle();
                                System.gc();
                            }
                        }
                    }
                }
                // The entry is removed even when no list was found; a register call after this
                // starts a fresh list.
                synchronized (imageCache) {
                    imageCache.remove(context);
                }
            }
        },1000);
    }

}
