/*
 * Starts the game, or brings an already running copy of it forward. On a fresh start it sets up
 * the shared WaWaSystem state (context, screen size and scale, image and sound singletons). It
 * then posts an ongoing status-bar notification and, once, asks the launcher for a home-screen
 * shortcut. After that it hands over to MainMenuActivity, either at once or after a 4.5-second
 * splash. When WaWaSystem already holds a live activity, it posts the notification again and
 * reorders that activity to the front instead. On the "noBackButton" platform a background thread
 * polls once a second and, when a home launcher is in front, restores brightness, cancels the
 * notification, stops communication and exits.
 */
package com.obreno.wawapak.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BActivity;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ExitApplication;

import java.util.List;

public class LaunchActivity extends BActivity {
	/**
	 * Shared id so that the exit path in the watcher thread cancels the same notification that
	 * notification() posted.
	 */
	public static final int NOTIFICATION_ID = 9999;
	/**
	 * Mirrors the APP_SHORT_CUT preference. True, which is also the default when the key is
	 * absent, means no shortcut has been requested yet.
	 */
	private boolean hadNotCreateShortCut = true;
	public static String GH_USER_INFO = null;// 游戏用户信息
	public static String GH_NETWORK_TYPE = null;// 用户网络类型
	private final String APP_SHORT_CUT = "APP_SHORT_CUT";
	private final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null or finishing registered activity means the game is not running, so a full start
		// is done; otherwise the existing activity is reused.
		if (WaWaSystem.getActivity() == null
				|| WaWaSystem.getActivity().isFinishing()) {
			// Setup runs first because every later branch queries WaWaSystem for the platform or
			// the current activity.
			initWawaSystem(this);
			if (!WaWaSystem.getPlatform().startsWith("JinLi"))
				notification();

			hadNotCreateShortCut = PreferenceManager.getDefaultSharedPreferences(
					LaunchActivity.this).getBoolean(APP_SHORT_CUT, true);
			// The shortcut is skipped on platforms starting with "JinLi" and on "WoGame".
			// createShortCut stores false, so later launches skip it.
			if (hadNotCreateShortCut		//未建立应用快捷方式
					&& !WaWaSystem.getPlatform().startsWith("JinLi")
					&& !WaWaSystem.getPlatform().equals("WoGame"))
				createShortCut();

			// Splash branch: shows the title layout with a logo on black and switches to the main
			// menu after 4500 ms. Other platforms switch immediately.
			if (WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).equals("CTOL")
					|| WaWaSystem.getActivity().getResources().getString(R.string.platform).equals("PPS")//PPS
					) {
				setContentView(R.layout.title);
				findViewById(R.id.bg).setBackgroundColor(Color.BLACK);
				findViewById(R.id.img_launch_logo)
						.setBackgroundDrawable(BitmapUtil.getDrawable(
								LaunchActivity.this,
								R.drawable.loading_tianyi_icon));
				// The Handler is created on the main thread, so the delayed runnable also runs
				// there.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent();
						intent.setClass(LaunchActivity.this, MainMenuActivity.class);
						LaunchActivity.this.startActivity(intent);
						LaunchActivity.this.finish();
					}
				}, 4500);
			} else {
				Intent intent = new Intent();
				intent.setClass(LaunchActivity.this, MainMenuActivity.class);
				startActivity(intent);
				finish();
			}

			if (WaWaSystem.getPlatform().equals("noBackButton")) {// 无返回键
				new Thread() {
					@Override
					public void run() {
						// Each pass compares the package of the front task with every package that
						// answers the HOME intent. A match means the user has left the game for
						// the home screen.
						while (true) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							PackageManager pkgMgt = getPackageManager();
							Intent home = new Intent(Intent.ACTION_MAIN, null);
							home.addCategory(Intent.CATEGORY_HOME);
							home.addCategory(Intent.CATEGORY_DEFAULT);
							List<ResolveInfo> launcherList = pkgMgt
									.queryIntentActivities(home, 0);
							ActivityManager mActivityManager = (ActivityManager) LaunchActivity.this
									.getSystemService(ACTIVITY_SERVICE);
							List<ActivityManager.RunningTaskInfo> list = mActivityManager
									.getRunningTasks(1);
							// getRunningTasks(1) returns at most the front task, which is read at
							// index 0.
							ComponentName cn = list.get(0).topActivity;
							for (int i = 0; i < launcherList.size(); i++) {
								ActivityInfo ai = launcherList.get(i).activityInfo;// 获得launcher程序信息；ai->android app info；
								if (cn.getPackageName().equals(
										ai.applicationInfo.packageName)) {
									// The exit work is posted to mainhandler rather than done on
									// this thread. If the handler is null nothing happens, and the
									// loop keeps polling either way.
									if (WaWaSystem.mainhandler != null) {
										WaWaSystem.mainhandler
												.post(new Runnable() {
													@Override
													public void run() {
														Settings.System.putInt(
																WaWaSystem
																		.getActivity()
																		.getContentResolver(),
																Settings.System.SCREEN_BRIGHTNESS,
																WaWaSystem.systemBrightness);// 退出游戏后调回系统亮度
														((NotificationManager) WaWaSystem
																.getActivity()
																.getSystemService(
																		Context.NOTIFICATION_SERVICE))
																.cancel(NOTIFICATION_ID);// 退出游戏时通知一起消失
														WaWaSystem
																.stopCommunication();// 程序彻底退出通讯
														ExitApplication
																.getInstance()
																.exit();
													}
												});
									}
									// One matching launcher is enough; this leaves only the inner
									// loop.
									break;
								}
							}
						}
					}
				}.start();
			}
		} else {
			// Game already running: REORDER_TO_FRONT brings the existing instance of the
			// registered activity's class forward instead of creating a new one. This launcher
			// then closes.
			Intent intent = new Intent();
			intent.setClass(LaunchActivity.this,
					WaWaSystem.getActivity().getClass());
			notification();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Screen size is stored as landscape, with the longer side as width. Scales are relative to an
	 * 800x480 layout, e.g. 720x1280 gives screenWidth 1280, screenHeight 720, width scale 1.6 and
	 * height scale 1.5.
	 */
	public static void initWawaSystem(BActivity context) {
		WaWaSystem.setContext(context);
		WaWaSystem.getInstance().init(context);
		WaWaSystem.getInstance().start();
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels;  // 屏幕高度（像素）
		WaWaSystem.screenWidth = Math.max(width, height);
		WaWaSystem.screenHeight = Math.min(width, height);
		WaWaSystem.screenHeightScale = WaWaSystem.screenHeight / 480f;
		WaWaSystem.screenWidthScale = WaWaSystem.screenWidth / 800f;
		// Called only so that these singletons exist before any scene uses them.
		ImageFactory.getInstance();//初始化
		SoundManager.getInstance(context);//初始化
	}

	/**
	 * 创建快捷方式
	 */
	private void createShortCut() {
		// 创建快捷方式的Intent
		Intent shortcutintent = new Intent(Intent.ACTION_VIEW);
		// Target of the shortcut: a MAIN/LAUNCHER intent for this activity.
		shortcutintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcutintent.setClass(this, LaunchActivity.class);
		shortcutintent.setAction(Intent.ACTION_MAIN);
		shortcutintent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 快捷方式的标题
		String shortcutname = getResources()
				.getString(R.string.appname);
		// 快捷方式的图标
		Parcelable shortcuticon = Intent.ShortcutIconResource.fromContext(
				LaunchActivity.this, R.drawable.icon);
		Intent shortcut = new Intent(ACTION_ADD_SHORTCUT);
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutname);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutintent);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcuticon);
		// Extra read by the legacy launcher broadcast; false asks it not to add a second copy.
		shortcut.putExtra("duplicate", false); // 设置是否重复创建
		sendBroadcast(shortcut);
		
		// The flag is stored right after the broadcast, so no later launch repeats the request,
		// whatever the launcher did with it.
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(LaunchActivity.this);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(APP_SHORT_CUT, false);//已建立应用快捷方式
		editor.commit();
	}

	/**
	 * 通知栏显示
	 */
	private void notification() {
		// The ongoing flag keeps the entry from being cleared. Tapping it starts LaunchActivity,
		// which on a running game brings that game forward. The request code R.string.appname with
		// FLAG_UPDATE_CURRENT reuses one pending intent across calls.
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon,
				LaunchActivity.this.getString(R.string.appname),
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT;// 通知不可清除
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(LaunchActivity.this, LaunchActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				LaunchActivity.this, R.string.appname, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(LaunchActivity.this,
				getString(R.string.appname), "", contentIntent);
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}
