/*
 * Receives messages on the activity's main thread and, for an INIT_FINISH message carrying a
 * String, shows that text in a basic tip dialog; every other message is ignored.
 */
package com.obreno.wawapak.sdkHelp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;

/**
 * 在主线程处理 MM 计费的结果（IAPListener 发来的消息）
 */
public class IAPHandler extends Handler {
	/** 初始化失败，obj 为提示文字 */
	private static final int INIT_FINISH = 10000;

	private final Activity activity;

	public IAPHandler(Activity activity) {
		// Binding to the main looper makes handleMessage run on the UI thread whatever thread
		// posts the message, so showing the dialog there is allowed.
		super(activity.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case INIT_FINISH:
			if (msg.obj instanceof String) {
				SimpleDialogHelper.showBasicDialogTips(activity, (String) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
