/*
 * Application class that records itself in a static field on startup. It reads string resources to
 * decide whether to install CrashHandler and whether LogWawa logs in debug mode, and to set the
 * bitmap region. It also initializes SdkUtil and starts the push service. Memory helpers report
 * available memory and can run garbage collection periodically.
 */
package com.obreno.wawapak;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.CrashHandler;

import java.util.List;

public class MyApplication extends Application {
private String Tag="MyApplication";
public static MyApplication mInstance;
	@Override
	public void onCreate() {
	super.onCreate();
	// Set first so getAppContext returns this instance; it is null before onCreate runs.
	mInstance = this;
	 //CrashHandler是闪退处理类
	if(getString(R.string.crash).equalsIgnoreCase("true"))
	{
			CrashHandler.getInstance().init(getApplicationContext());
	}
	SdkUtil.initInApp(getApplicationContext());
	LogWawa.i(getString(R.string.isDebug));
	LogWawa.i("boolean isDebug:"+Boolean.parseBoolean(getString(R.string.isDebug)));
	// parseBoolean is true only for "true" in any case; any other value, including an empty one,
	// turns debug logging off.
	LogWawa.setDebug(Boolean.parseBoolean(getString(R.string.isDebug)));
	LogWawa.i("just to try it!");
	BitmapPaths.REGION=getString(R.string.region);
	// setPackage confines the action intent to this app's own package; recent Android versions
	// reject implicit intents for services.
	startService(new Intent("com.push.service.PushService").setPackage(getPackageName()));
	}
int count;
int time=0;
private final float TARGET_HEAP_UTILIZATION = 0.75f;
private final int CWJ_HEAP_SIZE = 8* 1024* 1024 ;
private Handler mHandler=new Handler();
/**
 * Each run reposts itself 500 ms later, so once posted it repeats until removed. Every fifth run,
 * about every 2.5 s, it resets count and requests a GC, while time counts all runs.
 */
public Runnable DisplayMomery =new Runnable()
{
	@Override
	public void run() {
		count++;
		time++;
        // 每 5 次触发一次垃圾回收
        if(count==5){
        	count=0;
      	    System.gc();
        }
	mHandler.postDelayed(DisplayMomery, 500);
	}
};
public  String getAvailMemory(Context mContext) {// 获取android当前可用内存大小
    ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(mi);
    // Available memory is formatted for display; Runtime and native heap figures are divided by
    // 1024 to give KB.
    return "memory="+Formatter.formatFileSize(mContext, mi.availMem)+" free="+Runtime.getRuntime().freeMemory()/1024
    +" total="+Runtime.getRuntime().totalMemory()/1024+" HeapAllocatedSize="+Debug.getNativeHeapAllocatedSize()/1024
    +" HeapFreeSiz="+Debug.getNativeHeapFreeSize()/1024+" HeapSize="+Debug.getNativeHeapSize()/1024;// 将获取的内存大小规格化
}

public static  MyApplication getAppContext() {
	return mInstance;
}
@Override
public void onTerminate() {
	Log.i(Tag, "enter onTerminate");
	super.onTerminate();
}
@Override
public void onLowMemory() {
	Log.i(Tag, "enter onLowMemory ");
	// Requests a GC before the framework handles the low-memory callback.
	System.gc();
	super.onLowMemory();
}
private String getExistActivity(){
	String className=null;
       ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

       // Checks at most 40 tasks. It returns the top activity's class name from the last task
       // whose base package ends with this package name, or null if none matches.
       List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(40);

       for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
    	   if(taskInfo.baseActivity.getPackageName().endsWith(getPackageName()))
    	   {
    	   String info = "";
    	   info= info+"  taskInfo.numRunning:"+taskInfo.numRunning;
    	   info= info+"  taskInfo.numActivities: "+taskInfo.numActivities;
    	   info = info+"  classname:"+taskInfo.baseActivity.getClassName();
    	   info= info +"  package=:" + taskInfo.baseActivity.getPackageName();
    	   info=info+"  topActivity:"+taskInfo.topActivity.getClassName()+" lgon=";
    	   className=taskInfo.topActivity.getClassName();
    	   Log.i(Tag, info);
       }

       }
	return className;
}
}
