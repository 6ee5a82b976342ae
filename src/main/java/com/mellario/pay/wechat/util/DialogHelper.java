/*
 * Keeps a reference to the one dialog it shows. The previous dialog is closed before a new one is
 * built, and the reference is dropped once the dialog is dismissed.
 */
package com.mellario.pay.wechat.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Shows one modal dialog at a time on the pay activity. A new dialog first closes the one that is
 * showing. Dialogs cannot be cancelled with the back key, so every way out goes through the
 * listener the caller gives.
 */
public final class DialogHelper {
	private Dialog dialog = null;

	/**
	 * A message with one button; the button calls the listener.
	 */
	public void showDialog(Activity activity, String title, String msg,
			DialogInterface.OnClickListener listener) {
		// Runs before the activity check, so even when nothing new can be shown, the old dialog is
		// closed.
		dismissDialog();
		// A dialog cannot be shown for a finishing activity; in that case the call leaves no
		// dialog at all.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		dialog = new AlertDialog.Builder(activity).setTitle(title)
				.setMessage(msg).setCancelable(false)
				.setPositiveButton("\u786e\u5b9a", listener).create();
		dialog.show();
	}

	/**
	 * A "please wait" dialog without buttons; it stays until dismissDialog or the next dialog.
	 */
	public void showDialog(Activity activity, String title, String msg) {
		dismissDialog();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		ProgressDialog progress = new ProgressDialog(activity);
		progress.setTitle(title);
		progress.setMessage(msg);
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		dialog = progress;
		dialog.show();
	}

	public void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				try {
					// Failures are ignored, for instance when the activity's window is already
					// gone; the reference is cleared either way.
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
			dialog = null;
		}
	}
}
