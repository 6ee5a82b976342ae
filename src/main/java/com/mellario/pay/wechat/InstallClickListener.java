/*
 * Runs when the user accepts the plugin prompt. It copies the bundled wx_plugin.apk asset to
 * wx_temp.apk in the cache directory. If the copy succeeds, it shows a waiting dialog, listens for
 * the install-result broadcast and launches the installer.
 */
package com.mellario.pay.wechat;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.mellario.pay.wechat.util.AppUtil;

import java.io.File;

final class InstallClickListener implements DialogInterface.OnClickListener {

	final PayHandler handler;

	InstallClickListener(PayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.wxPay.handler.sendEmptyMessage(-1);
		File dir = handler.wxPay.payActivity.getCacheDir();
		String filePath = dir.getAbsolutePath() + "/wx_temp.apk";
		boolean copySuccess = AppUtil.copyAssetToFile(handler.wxPay.payActivity,
				"wx_plugin.apk", filePath);
		// If the copy fails there is no else branch: the dismiss is already queued, so the flow
		// stops with no dialog and no callback.
		if (copySuccess) {
			handler.wxPay.handler.sendEmptyMessage(PayHandler.MSG_PLUG_INIT);
			IntentFilter filter = new IntentFilter(WxPay.PLUGIN_INSTALL_ACTION);
			// The receiver is registered before the installer starts, so it is in place when
			// WxPayActivity broadcasts the result on a later resume.
			handler.wxPay.payActivity.registerReceiver(handler.wxPay.installReceiver, filter);
			handler.wxPay.payActivity.installApk();
		}
	}

}
