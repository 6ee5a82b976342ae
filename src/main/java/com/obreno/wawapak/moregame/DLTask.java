/*
 * Downloads one game APK over HTTP into external storage, resuming from a byte offset that
 * survives restarts because it is kept in a SharedPreferences file named after the last URL path
 * segment. DownloadController creates a task on a worker thread and calls the blocking load(),
 * which opens a ranged connection, seeks the file to the saved offset and copies 3 KB chunks until
 * end of stream, stop or error. Progress and outcome go back as messages to the controller's
 * main-thread handler. Another thread may call stop() at any time; the copy loop sees the flag
 * before its next read. A finished file that does not parse as an APK is deleted and downloaded
 * again from zero.
 */
package com.obreno.wawapak.moregame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * download task 
*/
public class DLTask {
	/**
	 * Keys inside the per-URL preferences file; the offset and the total length are stored as
	 * ints.
	 */
	public static final String FILE_LAST_POS = "file_last_pos";
	public static final String RESPONSE302_URL = "response302_url";
	public static final String FILE_LENGTH = "file_length";
	/**
	 * Milliseconds slept after every chunk; with a 3072-byte buffer this caps throughput near 3072
	 * B / 50 ms, about 61 KB/s, before read time is counted.
	 */
	public static int DelayTime = 50;
	private Context mContext;

	private String urlStr;
	/**
	 * Total bytes expected, taken from Content-Length on a fresh start or from the stored value on
	 * a resume; sent with start, loading and error messages.
	 */
	private int length;// 文件长度
	/**
	 * Offset of the next byte to write; equals downFileSize after every write and is what gets
	 * persisted.
	 */
	private int lastPos = 0;

	private int downFileSize;

	private boolean stop = false;
	private boolean isResume = false;
	private AppBean currApp;


	/**
	 * With isUpdate the stored offset is ignored and the download starts at byte 0; otherwise it
	 * continues from the saved offset.
	 */
	public DLTask(Context ctx, AppBean app, boolean isUpdate, boolean isResume) {
		mContext = ctx;
		currApp = app;
		urlStr = app.getGameUrl();
		this.isResume = isResume;

		lastPos = isUpdate ? 0 : getLastPos();
		downFileSize = lastPos;

		LogWawa.i("last pos:" + lastPos);
	}

	/**
	 * Saves the offset immediately as well, because the loop may be blocked in a read or sleep;
	 * the finally block in load() saves it again once the loop exits.
	 */
	public void stop() {
		stop = true;
		saveLastPos(lastPos);
	}

	public boolean isStop() {
		return stop;
	}

	public DLTask load() {
		InputStream input;
		String url = urlStr;
		if (isResume) {
			// Only the request URL changes; every occurrence of false becomes true. The
			// preferences key and messages still use urlStr.
			url = urlStr.replace("false", "true");
		}
		LogWawa.i("==load=" + url);
		try {
			// initializeConnection sets length and may reset lastPos and downFileSize to 0, so
			// startPos below is read only after this call.
			URLConnection urlConnection = initializeConnection(url);
			input = urlConnection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			dealError(lastPos);
			return this;
		}

		// 下载完成后临时文件保存的路径和名称
		LogWawa.i("create file");
		int count = 0; // 循环读取次数
		RandomAccessFile oSavedFile = null;
		try {
			oSavedFile = new RandomAccessFile(getOutputFileName(urlStr), "rw");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			try {
				input.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			dealError(lastPos);
			return this;
		}
		// Remembers where this attempt began; a failed verification retries automatically only
		// when this was non-zero, and the retry starts at 0, so a download that already started
		// from scratch is not retried on its own.
		final int startPos = lastPos;
		try {
			// Writes continue after the bytes already on disk, so bytes 0 to lastPos from earlier
			// attempts are kept.
			oSavedFile.seek(lastPos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] buffer = new byte[3 * 1024];
		dealStart();

		try {
			while (true) {
				// pause is one controller-wide flag shared by every task, while stop belongs to
				// this task only.
				if (!DownloadController.getInstance().isPause() && !stop) {
					int nRead = input.read(buffer, 0, buffer.length);
					// A result of 0 or -1 (end of stream) falls through to the pause check below.
					if (nRead > 0) {
						oSavedFile.write(buffer, 0, nRead);

						downFileSize += nRead;
						lastPos = downFileSize;
						// count runs from 0 to 11, so a loading message goes out on every 12th
						// chunk, roughly every 36 KB.
						if (count > 10) {
							System.out.println("length:" + lastPos);
							count = 0;
							dealLoading();
						} else {
							count++;
						}
						try {
							Thread.sleep(DelayTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
				}
				// while paused, wait and try again; otherwise the download is over
				if (!DownloadController.getInstance().isPause()) {
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			try {
				// The error message carries the real file size on disk, not lastPos.
				dealError((int)oSavedFile.length());
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			return this;
		}  finally {
			// Runs on every exit, including the error return above, so the offset reached is
			// always persisted.
			saveLastPos(lastPos);
			try {
				input.close();
				oSavedFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("stop", "finally ");
		}
		// A stopped task reports a pause and skips APK verification.
		if (stop) {
			dealPause();
			return this;
		}
		// Same path getOutputFileName builds.
		String fileName = Environment.getExternalStorageDirectory() + "/"
				+ currApp.getPackageName() + currApp.getGameVersion() + ".apk";
		if (isApkCanInstall(fileName)){
			dealSuccess();
		} else {
			// Reset for a full download: the original URL, offset 0 persisted, and the partial
			// file deleted.
			isResume = false;
			lastPos = 0;
			downFileSize = lastPos;
			saveLastPos(lastPos);
			File f = new File(fileName);
			if (f.exists()) {
				f.delete();
			}
			
			int nNetworkType = GameHelp.getNetworkType();
			// Retries synchronously on this same thread through a recursive load().
			if (nNetworkType == 1) {
				// Wifi
				if (startPos > 0) {
					load();
				} else {
					dealError(0);
				}
			} else {
				// 提示用户是否继续下载
				WaWaSystem.mainhandler.post(new Runnable() {
					
					@Override
					public void run() {
						// Built on the UI thread through mainhandler; the dialog cannot be
						// cancelled, so the user must pick retry or cancel.
						final SimpleDialog dialog = new SimpleDialog(WaWaSystem.getActivity(), "下载失败，是否重新下载？（当前为非WiFi网络，下载将产生流量）", SimpleDialog.TYPE_Right | SimpleDialog.TYPE_Left,  SimpleDialog.TYPE_SIZE_MINI);
						dialog.getButton(SimpleDialog.TYPE_Right).setBackgroundDrawable(dialog.getImageCache().getDrawable(mContext, R.drawable.btn_bg_continue_load));
						dialog.getButton(SimpleDialog.TYPE_Left).setBackgroundDrawable(dialog.getImageCache().getDrawable(mContext, R.drawable.moregame_cancle));
						dialog.setRighttext("");
						dialog.setLefttext("");
						dialog.setTitle("温馨提示");
						dialog.setOnrightClick(new ListenerUtil.OnClickListener() {

							@Override
							public void onClickSingle(View v) {
								// load() blocks on network reads and sleeps, so it has to run off
								// the UI thread that delivers the click.
								new Thread(new Runnable() {

									@Override
									public void run() {
										load();
									}
								}).start();
								
								dialog.dissmiss();
							}
						});

						dialog.setOnleftClick(new ListenerUtil.OnClickListener() {

							@Override
							public void onClickSingle(View v) {
								// Makes the controller reset this row to its not-downloaded state
								// and drop the task.
								dealDefalt();
								dialog.dissmiss();
							}
						});
						dialog.setCancelable(false);
						dialog.showDialog();
					}
				});
			}
		}
			
		return this;
	}

	/**
	 * 判断apk是否可以安装
	 * 
	 * @param mSaveFileName
	 * @return 可以安装为true，否则false
	 */
	private boolean isApkCanInstall(String mSaveFileName) {
		boolean bInstall = true;
		try {
			File f = new File(mSaveFileName);
			if (f.exists()) {
				LogWawa.d("kmt-->" + mSaveFileName + "存在");
				// getPackageArchiveInfo returns null when the archive cannot be parsed, so a
				// truncated download counts as not installable; any exception counts the same way.
				PackageInfo info = mContext.getPackageManager()
						.getPackageArchiveInfo(mSaveFileName,
								PackageManager.GET_ACTIVITIES);
				if (info == null) {
					LogWawa.d("kmt-->" + mSaveFileName + "不完整");
					bInstall = false;
				} else {
					LogWawa.d("kmt-->" + mSaveFileName + "完整");
					bInstall = true;
				}
			} else {
				LogWawa.d("kmt-->" + mSaveFileName + "不存在");
				bInstall = false;
			}
		} catch (Exception e) {
			LogWawa.d("kmt-->" + mSaveFileName + "不完整");
			bInstall = false;
		}
		return bInstall;
	}

	/**
	 * Each deal method posts a fresh DownloadInfo keyed by urlStr to the controller's main-looper
	 * handler; fields a message type does not need stay 0.
	 */
	private void dealDefalt() {
		Message msg = new Message();
		msg.what = DownloadController.T_Defalt;
		DownloadInfo info = new DownloadInfo();
		info.url = urlStr;
		msg.obj = info;
		DownloadController.getInstance().getHandler().sendMessage(msg);
	}

	private void dealPause() {
		Message msg = new Message();
		msg.what = DownloadController.T_PAUSE;
		DownloadInfo info = new DownloadInfo();
		info.url = urlStr;
		msg.obj = info;
		DownloadController.getInstance().getHandler().sendMessage(msg);
	}

	/**
	 * The parameter shadows the field; callers pass the field, the file length on disk or 0.
	 */
	private void dealError(int lastPos) {
		LogWawa.i();
		Message msg = new Message();
		msg.what = DownloadController.T_ERROR;
		DownloadInfo info = new DownloadInfo();
		info.url = urlStr;
		info.length = length;
		info.lastPos = lastPos;
		msg.obj = info;
		DownloadController.getInstance().getHandler().sendMessage(msg);
	}

	private void dealStart() {
		LogWawa.i();
		Message msg = new Message();
		msg.what = DownloadController.T_START;
		DownloadInfo info = new DownloadInfo();
		info.url = urlStr;
		info.length = length;
		info.downFileSize = downFileSize;
		msg.obj = info;
		DownloadController.getInstance().getHandler().sendMessage(msg);
	}

	private void dealLoading() {
		Message msg = new Message();
		msg.what = DownloadController.T_LOADING;
		DownloadInfo info = new DownloadInfo();
		info.url = urlStr;
		info.length = length;
		info.lastPos = lastPos;
		info.downFileSize = downFileSize;
		msg.obj = info;
		DownloadController.getInstance().getHandler().sendMessage(msg);
	}
	
	private void dealSuccess(){
		LogWawa.i();
		Message msg = new Message();
		msg.what = DownloadController.T_SUCCESS;
		DownloadInfo info = new DownloadInfo();
		info.url = urlStr;
		info.downFileSize = downFileSize;
		msg.obj = info;
		DownloadController.getInstance().getHandler().sendMessage(msg);
	}


	private int getLastPos(){
		// The preferences name is the text after the last slash, for example a URL ending in
		// /game.apk uses "game.apk", so two URLs with the same last segment share one offset; mode
		// 0 is MODE_PRIVATE.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(getSingleFileName(urlStr), 0);
		return sharedPreferences.getInt(FILE_LAST_POS, 0);  
	}
	
	private void saveLastPos(int lastPos){
		Editor edit = mContext.getSharedPreferences(getSingleFileName(urlStr), 0).edit();    
        edit.putInt(FILE_LAST_POS, lastPos);    
        // commit() writes synchronously, so the value is on disk before the method returns.
        edit.commit();  
	}
	
	private int getFileLength(){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(getSingleFileName(urlStr), 0);
		return sharedPreferences.getInt(FILE_LENGTH, 0);  
	}
	
	private void saveFileLength(int length){
		Editor edit = mContext.getSharedPreferences(getSingleFileName(urlStr), 0).edit();    
        edit.putInt(FILE_LENGTH, length);    
        edit.commit();  
	}
	
	private void saveResponseUrl(String responseUrl){
		Editor edit = mContext.getSharedPreferences(getSingleFileName(urlStr), 0).edit();    
        edit.putString(RESPONSE302_URL, responseUrl);    
        edit.commit();  
	}
	
	private String getResponseUrl(){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(getSingleFileName(urlStr), 0);
		return sharedPreferences.getString(RESPONSE302_URL, null);  
	}

	/**
	 * Must run before any connect, since the Range header only takes effect while the request is
	 * unsent.
	 */
	private URLConnection initializeConnection(String urlStr) {
		LogWawa.i();
		URLConnection urlConnection = null;
		try {
			URL url = new URL(urlStr);
			urlConnection = url.openConnection();
			Log.i("test", "initializeConnection lastPos = " + lastPos);
			urlConnection.setRequestProperty("User-Agent",
					"ACS-NF/3.0 NEC-c616/001.00");
			// Asks the server for bytes from lastPos to the end, for example "bytes=1048576-".
			urlConnection.setRequestProperty("RANGE", "bytes=" + lastPos + "-");

			if (lastPos == 0) {
				// Reading Content-Length connects; it is -1 when the server does not send one, and
				// that value is stored too.
				length = urlConnection.getContentLength();
				saveFileLength(length);
			} else {
				length = getFileLength();
				// A stored length that differs from the app's round size means the partial file
				// belongs to another build: for a stored 5,000,000 and a round size of 5,200,000,
				// the offset becomes 0, the range "bytes=0-" and length 5,200,000.
				if (currApp.getGameRoundSize() != getFileLength()) {
					lastPos = 0;
					downFileSize = 0;
					urlConnection.setRequestProperty("RANGE", "bytes=0-");
					length = currApp.getGameRoundSize();
				}
			}
			// Recorded in whole kilobytes by integer division.
			currApp.setFileSize(length / 1024);

			LogWawa.i();

		} catch (Exception e) {
			e.printStackTrace();

		}

		return urlConnection;
	}

	/**
	 * Follows 301 and 302 responses by opening the Location header URL recursively until another
	 * status comes back.
	 */
	private static URLConnection getUrlConnection(URLConnection uc)
			throws Exception {
		HttpURLConnection huc = (HttpURLConnection) uc;
		int response = huc.getResponseCode();
		LogWawa.i("getResponseCode=" + response);
		if ((response == HttpURLConnection.HTTP_MOVED_TEMP)
				|| (response == HttpURLConnection.HTTP_MOVED_PERM)) {
			return getUrlConnection(new URL(huc.getHeaderField("location"))
					.openConnection());
		} else {
			return uc;
		}
	}

	/**
	 * get the output file name
	 */
	public String getOutputFileName(String inputUrl) {
		// inputUrl is ignored; the path comes from package name plus game version, so one file
		// exists per app version.
		return Environment.getExternalStorageDirectory() + "/" + currApp.getPackageName() + currApp.getGameVersion() + ".apk";
	}
	
	public String getSingleFileName(String inputUrl) {
		// Returns the whole string when it has no slash, and an empty string when it ends with
		// one.
		return inputUrl.substring(inputUrl.lastIndexOf("/") + 1);
	}

	public int getInputLength() {
		return length;
	}

	/**
	 * Message payload passed from a task to the controller and on to its listeners.
	 */
	public static class DownloadInfo {
		public String url;
		public int length;
		public int lastPos;
		public int downFileSize;
	}

}
