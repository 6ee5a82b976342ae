/*
 * AsyncTask that calls WaWaSystem.downApplication with its first string parameter on a background
 * thread, with a progress dialog shown. If no dialog was passed in, onPreExecute creates one with
 * a maximum of 100. The result is always 100, and onPostExecute dismisses the dialog.
 */
package com.obreno.wawapak.communication;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.scene.WaWaSystem;

public class DownloadFilesTask extends AsyncTask<String, Integer, Integer> {
	private static final String Tag = "DownloadFilesTask";
	Dialog processDialog;

	public DownloadFilesTask(Dialog dialog) {
		processDialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (processDialog == null) {
			processDialog = GameHelp.showProcess(WaWaSystem.getActivity(), 100);
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		WaWaSystem.downApplication(params[0], processDialog);
		return 100;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Integer result) {
		Log.i(Tag, "result=" + result);
		if (processDialog != null) {
			processDialog.dismiss();
		}
	}
}
