/*
 * Waits for the PLUGIN_INSTALL_ACTION broadcast that WxPayActivity sends after the installer
 * returns. On the first match it unregisters itself, then either marks the plugin ready and tries
 * to pay, or posts MSG_PLUG_FAIL.
 */
package com.mellario.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.pay.wechat.util.AppUtil;

final class InstallReceiver extends BroadcastReceiver {

	final WxPay wxPay;

	InstallReceiver(WxPay wxPay) {
		super();
		this.wxPay = wxPay;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (WxPay.PLUGIN_INSTALL_ACTION.equals(action)) {
			wxPay.payActivity.unregisterReceiver(this);
			// Both checks must pass: the RESULT extra and a fresh installed-package check.
			// submitCardPay still waits if the order reply has not arrived.
			if (intent.getBooleanExtra("RESULT", false)
					&& AppUtil.isPackageInstalled(wxPay.payActivity, "com.mellario.pay.wxplugin")) {
				// 插件安装成功
				wxPay.pluginReady = true;
				wxPay.submitCardPay();
			} else {
				wxPay.handler.sendEmptyMessage(PayHandler.MSG_PLUG_FAIL);
			}
		}
	}

}
