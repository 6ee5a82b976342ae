/*
 * Keeps a shared list of open activities so the whole app can be closed at once. The list is only
 * touched under one lock; exit() finishes every listed activity from newest to oldest, then a
 * separate thread waits 200 ms and ends the process with System.exit(0).
 */
package com.obreno.wawapak.util;

import android.app.Activity;
import android.app.Application;

import com.galvavio.game.util.LogWawa;

import java.util.ArrayList;
import java.util.List;

public class ExitApplication extends Application {

	// 用list来保存这些activity
	private static ExitApplication applicationInstance;
	private Object LOCK = new Object();
	private List<Activity> activityList = new ArrayList<Activity>();

	// 提供创建单例的方法
	private ExitApplication() {

	}

	public static ExitApplication getInstance() {
		if (null == applicationInstance) {
			applicationInstance = new ExitApplication();
		}
		return applicationInstance;
	}

	// 添加activity到容器中
	public void addActivity(Activity acy) {
		synchronized (LOCK) {
			// Duplicates are ignored, so an activity is listed at most once.
			if (!activityList.contains(acy)) {
				activityList.add(acy);
			}
		}
	}

	// 移除activity
	public void removeActivity(Activity activity) {
		synchronized (LOCK) {
			activityList.remove(activity);
		}
	}

	// 关闭每一个list内的activity
	public void exit() {
		LogWawa.e("xxxxxxxxx try to exit application!");
		synchronized (LOCK) {
			int srcSize = activityList.size();
			for (int n = srcSize - 1; n >= 0; n--) {
				LogWawa.e("activity:" + activityList.get(n));
				activityList.get(n).finish();
			}
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The pause gives the finish calls time to take effect before the process
					// ends.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				LogWawa.e("System.exit(0);");
				System.exit(0);
			}
		}).start();
	}

	// 没有activity退出
	public void clearActivity() {
		// Finishes activities like exit() but keeps the process running and leaves the list itself
		// unchanged.
		synchronized (LOCK) {
			int srcSize = activityList.size();
			for (int n = srcSize - 1; n >= 0; n--) {
				LogWawa.e("activity:" + activityList.get(n));
				activityList.get(n).finish();
			}
		}
	}

}
