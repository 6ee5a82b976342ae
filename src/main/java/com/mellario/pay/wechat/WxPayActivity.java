/*
 * Transparent host activity for a pay flow. Launched with STARTPAY_ACTION, it starts WxPay's
 * checks and serves as the context for dialogs and the installer. It also reports its pause state
 * so PayHandler can defer dialogs. After the installer returns, onResume broadcasts the install
 * result once, for InstallReceiver.
 */
package com.mellario.pay.wechat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class WxPayActivity extends Activity {

	private boolean installStarted = false;
	private boolean resultSent = false;
	private boolean paused = false;

	private WxPay wxPay = null;

	private void sendResult(boolean result) {
		// resultSent limits each activity instance to one broadcast, even though onResume runs
		// many times.
		if (!resultSent) {
			System.out.println("sendResult result = " + result);
			Intent intent = new Intent(WxPay.PLUGIN_INSTALL_ACTION);
			// Setting the package limits delivery to this app's own receivers.
			intent.setPackage(getPackageName());
			intent.putExtra("RESULT", result);
			sendBroadcast(intent);
			resultSent = true;
		}
	}

	private boolean isPackageInstalled(String packagename) {
		if (packagename == null || "".equals(packagename)) {
			return false;
		}
		ApplicationInfo info = null;
		// Any exception, such as a package that does not exist, leaves info null, so the result is
		// false.
		try {
			info = getPackageManager().getApplicationInfo(packagename,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (Exception e) {
		}
		return info != null ? true : false;
	}

	protected final void installApk() {
		File dir = getCacheDir();
		String filePath = dir.getAbsolutePath() + "/wx_temp.apk";
		try {
			// 644 gives read access to others, so the installer, which runs as another process,
			// can read the file in this app's private cache. If exec throws, the failure is
			// ignored and the install still launches.
			String cmd = "chmod 644 " + filePath;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(cmd);
		} catch (IOException e) {
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		startActivity(intent);
		// This flag is what makes onResume treat the next resume as a return from the installer.
		installStarted = true;
	}

	public final boolean isPaused() {
		return paused;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		// Alpha 0x00 makes the background fully transparent.
		textView.setBackgroundColor(0x00FFFFFF);
		super.setContentView(textView);
		if (wxPay == null) {
			wxPay = WxPay.getInstance();
		}
		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			// Any other action, or no intent, creates the activity without starting any checks.
			if (action != null && action.equals(WxPay.STARTPAY_ACTION)) {
				wxPay.checkEnvironment(this);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flush only posts the message, and paused is cleared before the handler runs it, so
		// the replay is shown instead of parked again.
		wxPay.flushPendingMessage();
		paused = false;
		// 从安装Activity回来
		if (installStarted) {
			if (isPackageInstalled("com.mellario.pay.wxplugin")) {
				sendResult(true);
			} else {
				sendResult(false);
			}
		}
	}

}
