/*
 * Shows a dialog listing other games read from a binary server reply, with a per-row button that
 * downloads, pauses, resumes, installs, updates or opens each game. The constructor parses the
 * reply into parallel arrays. The dialog's init callback then snapshots the installed packages and
 * the .apk names in external storage, so initAppState can give each AppBean a numeric state before
 * the rows are built. Clicks change rows directly and drive the shared DownloadController queue,
 * whose head is started whenever it is not already in state 1. Per-URL SharedPreferences hold the
 * saved byte position and file length, and an install broadcast switches matching rows to the
 * enter button.
 */
package com.obreno.wawapak.moregame;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.ExitApplication;
import com.obreno.wawapak.util.Toast;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.obreno.wawapak.util.XPlayer;

public class MoreGameActivity {

	/**
	 * Parallel arrays with one slot per game in reply order, filled only by handleMoreGameList and
	 * read by initGridView; index i of every array describes the same game.
	 */
	private int[] loadIds;
	private String[] gameNames;
	private String[] packageNames;
	private int[] hallIds;
	private String[] gameVersions;
	private int[] gameFileSizes;
	private byte[] providerTypes;
	private byte[] hots;
	private byte[] imageCounts;
	private String[] downLoadUrls;
	private String[] gameIntroduces;
	private String[] gameDescriptions;
	private int[] downLoadCounts;
	/**
	 * Per-game builders, each used once to append the tracking query parameters to that game's
	 * download URL.
	 */
	private StringBuilder[] urlBuilders;

	public static final String INSTALL_ACTION = "android.intent.action.PACKAGE_ADDED";
	public static final String VERSIONNAME = "wawa_game_versionName";
	public static final String PACKAGENAME = "wawa_game_packageName";
	public static final String VERSIONSHARED = "wawa_game_version_shared";

	/**
	 * Button and badge drawables loaded by initDrawable from the dialog's ImageCache; they stay
	 * null until onCreateView runs, so no row code may run before it.
	 */
	private Drawable immediatelyLoadImg, pauseLoadImg, continueLoadImg;
	private Drawable enterGameImg, installImg, updateImg, cancleImage;
	private Drawable signHotImg, signSuggestImg, signFireImg;
	private Drawable enterImg;

	// 请求远程加载图片类型之：游戏图标
	public static final int RemoteImgType_gameIcon = 13;
	// 请求远程加载图片类型之：游戏截图
	public static final int RemoteImgType_gameShotImg = 14;

	private Context mContext;

	private SimpleDialog moreGameDialog;

	private int count;
	private ImageView backView;
	private LinearLayout mContentView;

	/**
	 * Passed as the second argument of DownloadController.execute: update from the update button
	 * path, unUpdate from the load button path.
	 */
	public static boolean update = true, unUpdate = false;

	private InstallApkReceiver installReceiver;
	/**
	 * Snapshot of installed packages taken when the dialog view is built; state checks compare
	 * against it, so installs after that moment reach rows only through installReceiver.
	 */
	private List<PackageInfo> intallsPackageInfo;

	private String[] testVerson = {"aa", "bb", "cc", "dd", "ee"};

	/**
	 * Formats megabytes with one decimal; the integer part is optional, so 0.5 prints as ".5".
	 */
	private DecimalFormat df = new DecimalFormat("#.0");

	/**
	 * One click listener per game, keyed by the full download URL that getView looks up.
	 */
	private Map<String, MyOnClickListener> listeners = new HashMap<String, MyOnClickListener>();

	/**
	 * Bare .apk file names found directly in the external storage root when the dialog view was
	 * built.
	 */
	private List<String> downloadFileNames;
	public static String FIRST_ENTER_OTHERAPP = "first_enter_otherApp";

	/**
	 * Static so ifHasIsLoading and the install handler can see the games of the last dialog;
	 * initGridView replaces it with a new list.
	 */
	public static List<AppBean> appList = null;

	/**
	 * Row views cached by position, so reSet reuses the same View and ViewHolder instead of
	 * inflating again.
	 */
	Map<Integer, View> positionViews = new HashMap<Integer, View>();

	/**
	 * Latest holder per package name, written by getView and read by installedHandler to update a
	 * row after an install.
	 */
	private Map<String, ViewHolder> holderMap = new HashMap<String, ViewHolder>();

	/**
	 * Handles messages on the thread that created it, which lets InstallApkReceiver hand over the
	 * installed package name as msg.obj; every bean with that package becomes state 6 and its row
	 * shows the enter button.
	 */
	private Handler installedHandler = new Handler() {

		public void handleMessage(Message msg) {
			String singlePackageName = (String) msg.obj;
			LogWawa.i("====安装成功==" + singlePackageName);
			LogWawa.i(holderMap.get(singlePackageName) + ";"
					+ holderMap.size());
			for (int i = 0; i < appList.size(); i++) {
				if(singlePackageName.equals(appList.get(i).getPackageName())){
				LogWawa.i(singlePackageName + ";"
						+ holderMap.get(singlePackageName).load);
				holderMap.get(singlePackageName).load.setBackgroundDrawable(enterGameImg);
				for (int j = 0; j < appList.size(); j++) {
					if (appList.get(j).getPackageName()
							.equals(singlePackageName)) {
						appList.get(j).setState(6);
					}
				}
				}

			}

		}
	};

	/**
	 * Parsing comes first so the arrays exist when the dialog's init callback builds the rows;
	 * onStart registers the receiver before the dialog shows, and dismissal unregisters it through
	 * onDestroy and then runs the caller's runnable.
	 */
	public MoreGameActivity(BytesReader gameMoreReader, Context context,
			final Runnable runnable) {

		WaWaSystem.ignoreWait();
		mContext = context;

		if (gameMoreReader != null) {
			handleMoreGameList(gameMoreReader);
		}
		moreGameDialog = new SimpleDialog(mContext, R.layout.game_more,
				new SimpleDialog.InitOtherViewAdd() {

					@Override
					public void initOtherView(View view,
							ImageCache imageCache, SimpleDialog simpleDialog) {
						// Both snapshots must be taken before onCreateView, because initAppState
						// reads them while the rows are created.
						intallsPackageInfo = getInstalledPackageName(mContext);
						downloadFileNames = getSdRootApkFiles();
						onCreateView(view, imageCache);
					}
				});

		moreGameDialog.setOnDissmissDo(new SimpleDialog.OnDissmissDo() {

			@Override
			public void onDissmissDo(SimpleDialog simpleDialog) {
				onDestroy();
				runnable.run();

			}

		});

		onStart();
		moreGameDialog.showDialog();

	}

	/**
	 * Dismissing ends in onDestroy and the runnable from the constructor; any exception from
	 * dismissal is swallowed.
	 */
	public void close() {

		try {
			if (moreGameDialog != null) {
				moreGameDialog.dissmiss();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Order matters: the drawables must exist before initViews builds rows that use them.
	 */
	public void onCreateView(View view, ImageCache imageCache) {

		initDrawable(imageCache);

		initViews(view, imageCache);

		DownloadController.getInstance().bindContext(mContext, imageCache);

	}

	/**
	 * Handles the one message code the log marks as remote images returning by rebuilding every
	 * row, so newly cached icons appear; other codes are ignored.
	 */
	public void execute(Message message) {
		switch (message.what) {
		case 16711681:

			LogWawa.i("moregame====远程图片返回");
			reSet();

			break;
		}

	}

	/**
	 * Reports whether any game in the static list has a partial download. That needs a saved
	 * position strictly between 0 and the saved length, plus a matching packageName+version+".apk"
	 * in the storage root. Example: position 500 of length 1000 with the file present gives true,
	 * while 1000 of 1000 gives false. Returns false when appList is null or empty.
	 */
	public static boolean ifHasIsLoading(Context mContext) {
		List<String> downloadFileNames = new ArrayList<String>();
		File dirFile = new File(Environment.getExternalStorageDirectory()
				+ "/");
		// listFiles returns null when the directory cannot be read, and the check below then
		// leaves the name list empty.
		File[] apks = dirFile.listFiles(new FileFilterTest(".apk"));

		if (apks != null)
			for (int i = 0; i < apks.length; i++) {
				downloadFileNames.add(apks[i].getName());
			}
		if (appList != null) {
			for (int i = 0; i < appList.size(); i++) {
				AppBean mAppBean = appList.get(i);
				if (mAppBean != null) {
					int lastPos = getLastPos(mAppBean.getGameUrl(), mContext);
					int fileLength = mContext.getSharedPreferences(
							getSingleFileName(mAppBean.getGameUrl()),
							Context.MODE_PRIVATE).getInt("file_length", 0);

					LogWawa.i("==moregame=" + lastPos + ";" + fileLength + ";"
							+ mAppBean.getPackageName());
					boolean hasFile = false;
					if (downloadFileNames != null) {
						for (int j = 0; j < downloadFileNames.size(); j++) {
							if (downloadFileNames.get(j)
									.equals(mAppBean.getPackageName()
											+ mAppBean.getGameVersion() + ".apk"))
								hasFile = true;
						}
					}

					if (lastPos > 0 && lastPos < fileLength && hasFile) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Accepts any file whose name contains the condition anywhere, so with ".apk" both a.apk and
	 * a.apk.bak pass.
	 */
	static class FileFilterTest implements FileFilter {
		String condition = "";

		public FileFilterTest(String condition) {
			this.condition = condition;

		}

		public boolean accept(File pathName) {
			String filename = pathName.getName();
			return filename.lastIndexOf(condition) != -1;
		}

	}

	/**
	 * Builds or reuses the row for appList[position] and rebinds it on every call. The listener is
	 * looked up by game URL, so initGridView must have put it first. A reused row reads its holder
	 * back from the tag that buildViews set.
	 */
	public View getView(int position) {
		View convertView = null;
		AppBean mApp = appList.get(position);
		MyOnClickListener listener = listeners.get(mApp.getGameUrl());
		ViewHolder holder = null;

		if (positionViews.get(position) != null) {
			convertView = positionViews.get(position);

		}

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = ((LayoutInflater) (mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
					.inflate(R.layout.game_more_item, null);
			ImageView imageView_icon = (ImageView) convertView
					.findViewById(R.id.more_imageView_icon);
			imageView_icon
					.setImageResource(R.drawable.more_game_icon_loading);

			buildViews(holder, convertView);

			positionViews.put(position, convertView);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A listener keeps the first holder it receives; for a cached row this is the same holder
		// later calls find.
		if (listener.getHolder() == null) {
			listener.setHolder(holder);
		}

		// Tags let the click handlers confirm that the view belongs to this game: load and enter
		// carry the URL and update carries the package name, matching the checks in
		// clickLoadDoSomething and clickUpdateDoSomething.
		holder.load.setTag(mApp.getGameUrl());
		holder.enter.setTag(mApp.getGameUrl());
		holder.update.setTag(mApp.getPackageName());

		DownloadController.getInstance().addTaskView(mApp.getGameUrl(), holder);

		holder.load.setOnClickListener(listener);
		holder.enter.setOnClickListener(listener);
		holder.update.setOnClickListener(listener);

		// The progress maximum and value are both byte counts from the URL's preferences file. The
		// text is filled only when getDownSize is 0, using integer division: a saved position of
		// 204800 and a size of 1048576 give "200k/1024k".
		holder.progress.setMax(getFileLength(mApp.getGameUrl()));
		if (mApp.getDownSize() == 0) {
			holder.progressTv
					.setText(""
							+ (getLastPos(mApp.getGameUrl(), mContext) / 1024)
							+ "k/" + mApp.getGameRoundSize() / 1024 + "k");
			holder.progress.setProgress(getLastPos(mApp.getGameUrl(), mContext));
		}

		holder.gameNameTv.setText(mApp.getGameName());

		holder.gameSizeTv.setText(mApp.getGameSize());

		holder.gameDescrptionTv.setText(mApp.getGameIntroduce());

		// Replaces any earlier holder for this package, so installedHandler updates the latest
		// row.
		holderMap.put(mApp.getPackageName(), holder);

		initButtonAndProgressBar(holder, mApp);
		setHotImg(holder, mApp);
		setGameIconImg(holder, mApp);

		return convertView;
	}

	/**
	 * Rebuilds the list from appList, adding every game's row first. With fewer than three games
	 * it pads with placeholder rows that show only the tips view, e.g. one game gives one real row
	 * and two placeholders.
	 */
	private void reSet() {

		if (mContentView != null) {
			mContentView.removeAllViews();
			if (appList.size() >= 3) {

				for (int i = 0; i < appList.size(); i++) {
					mContentView.addView(getView(i));
				}
			} else {

				for (int i = 0; i < appList.size(); i++) {
					mContentView.addView(getView(i));
				}

				for (int j = 0; j < 3 - appList.size(); j++) {

					View convertView = ((LayoutInflater) (mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
							.inflate(R.layout.game_more_item, null);

					convertView.findViewById(R.id.more_game_tips)
							.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.game_more_layout)
							.setVisibility(View.GONE);
					mContentView.addView(convertView);
				}

			}
		}

	}

	/**
	 * Reads the reply in a fixed order that must match the server layout: an unsigned short count,
	 * then per game int, UTF, UTF, int, UTF, int, three bytes, UTF, UTF, UTF, int. A count of 0
	 * leaves all arrays empty, and the dialog then shows three placeholder rows.
	 */
	private void handleMoreGameList(BytesReader moreDetailedGameReader) {

		count = moreDetailedGameReader.readUnsignedShort();

		LogWawa.i("moregame==:count=" + count);

		loadIds = new int[count];
		gameNames = new String[count];
		packageNames = new String[count];
		hallIds = new int[count];
		gameVersions = new String[count];
		gameFileSizes = new int[count];
		providerTypes = new byte[count];
		hots = new byte[count];
		imageCounts = new byte[count];
		downLoadUrls = new String[count];
		gameIntroduces = new String[count];
		gameDescriptions = new String[count];
		downLoadCounts = new int[count];
		urlBuilders = new StringBuilder[count];

		for (int i = 0; i < count; i++) {

			urlBuilders[i] = new StringBuilder();

			loadIds[i] = moreDetailedGameReader.readInt();
			gameNames[i] = moreDetailedGameReader.readUTF();
			packageNames[i] = moreDetailedGameReader.readUTF();
			hallIds[i] = moreDetailedGameReader.readInt();
			gameVersions[i] = moreDetailedGameReader.readUTF();
			// A null or empty version becomes "0", so file names and URLs always carry a version.
			if (gameVersions[i] == null || gameVersions[i].equals("")) {
				gameVersions[i] = "0";
			}
			gameFileSizes[i] = moreDetailedGameReader.readInt();
			providerTypes[i] = moreDetailedGameReader.readByte();
			hots[i] = moreDetailedGameReader.readByte();
			imageCounts[i] = moreDetailedGameReader.readByte();
			downLoadUrls[i] = moreDetailedGameReader.readUTF();
			// Example: base "u?id=1" with version 2, hall 7 and id 9 becomes
			// "u?id=1&clientver=2&hallid=7&cdid=9&op=…&sp=…&userid=…&resume=false". This full
			// string is the key for listeners, for the controller's apps map and for the
			// per-download preferences file.
			downLoadUrls[i] = urlBuilders[i].append(downLoadUrls[i])
					.append("&clientver=").append(gameVersions[i])
					.append("&hallid=").append(hallIds[i]).append("&cdid=")
					.append(loadIds[i]).append("&op=")
					.append(WaWaSystem.getOP()).append("&sp=")
					.append(WaWaSystem.getSP()).append("&userid=")
					.append(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int))
					.append("&resume=").append(false).toString();
			gameIntroduces[i] = moreDetailedGameReader.readUTF();
			gameDescriptions[i] = moreDetailedGameReader.readUTF();
			downLoadCounts[i] = moreDetailedGameReader.readInt();

			LogWawa.i("moregame==:loadIds=" + loadIds[i] + ";gameNames="
					+ gameNames[i] + ";clientKeys=" + packageNames[i]
					+ ";hallIds=" + hallIds[i] + ";gameVersions="
					+ gameVersions[i] + ";gameFileSizes=" + gameFileSizes[i]
					+ ";providerTypes=" + providerTypes[i] + ";hots="
					+ hots[i] + ";imageCounts=" + imageCounts[i]
					+ ";downLoadUrls=" + downLoadUrls[i] + ";gameIntroduces="
					+ gameIntroduces[i] + ";gameDes=" + gameDescriptions[i]
					+ ";downLoadCount=" + downLoadCounts[i]);

			// Icons missing from the cache are requested here; the reply later arrives through
			// execute, which redraws the rows.
			Bitmap icon2 = RemoteImage.getRemoteImage(loadIds[i] + "",
					RemoteImageUtil.getImageSize(2));
			if (icon2 == null) {
				RemoteImage.sendImageRequest(
						MoreGameActivity.RemoteImgType_gameIcon, loadIds[i],
						"0", 0, loadIds[i],
						RemoteImageUtil.getImageSize(2));
			}

		}

	}

	/**
	 * Each drawable is fetched from the shared cache once per dialog and reused by every row.
	 */
	private void initDrawable(ImageCache mImageChache) {

		immediatelyLoadImg = mImageChache.getDrawable(mContext,
				R.drawable.btn_bg_immediately_load);
		pauseLoadImg = mImageChache.getDrawable(mContext,
				R.drawable.btn_bg_pause_load);
		continueLoadImg = mImageChache.getDrawable(mContext,
				R.drawable.btn_bg_continue_load);
		enterGameImg = mImageChache.getDrawable(mContext,
				R.drawable.btn_bg_enter_game);
		updateImg = mImageChache.getDrawable(mContext,
				R.drawable.btn_bg_update);
		installImg = mImageChache.getDrawable(mContext,
				R.drawable.btn_bg_install);

		signHotImg = mImageChache.getDrawable(mContext, R.drawable.icon_sign_hot);
		signFireImg = mImageChache.getDrawable(mContext, R.drawable.icon_sign_fire);
		signSuggestImg = mImageChache.getDrawable(mContext,
				R.drawable.icon_sign_suggest);

		cancleImage = mImageChache.getDrawable(mContext,
				R.drawable.moregame_cancle);
	}

	/**
	 * Routes clicks from a row's three buttons by view id; a click within 1500 ms of the previous
	 * accepted one on the same listener is dropped.
	 */
	class MyOnClickListener implements View.OnClickListener {
		double lastClickTime = 0;
		private AppBean mApp;
		private ViewHolder holder;

		public MyOnClickListener(AppBean mApp, ViewHolder currView) {
			this.mApp = mApp;
			holder = currView;
		}

		public int getState() {
			return mApp.getState();
		}

		public ViewHolder getHolder() {
			return holder;
		}

		public void setHolder(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(final View arg0) {
			LogWawa.i("===test===" + mApp);
			// Example: after a click accepted at t, a click at t+1000 ms returns early without
			// moving lastClickTime, so a click at t+1600 ms is accepted.
			if (System.currentTimeMillis() - lastClickTime < 1500) {
				return;
			}else{
				lastClickTime = System.currentTimeMillis();
			}
			
			switch (arg0.getId()) {

			case R.id.more_imageView_load:
				// Network type 1 acts at once. Any other type asks for confirmation, but only when
				// the click would start or resume a download (state 0 or 5 and not queued);
				// pausing, installing and entering skip the prompt.
				if (GameHelp.getNetworkType() == 1) {
					clickLoadDoSomething(arg0, mApp, holder);
				} else {
					if ((mApp.getState() == 0 || mApp.getState() == 5)
							&& !DownloadController.getInstance()
									.getDownLoadList().isContainsValue(mApp)) {
						final SimpleDialog dialog = new SimpleDialog(mContext,
								"当前在非WIFI网络条件下，下载更新会使用较多流量，您确定要下载更新吗？",
								SimpleDialog.TYPE_Right | SimpleDialog.TYPE_Left,
								SimpleDialog.TYPE_SIZE_MINI);
						dialog.getButton(SimpleDialog.TYPE_Right)
								.setBackgroundDrawable(continueLoadImg);
						dialog.getButton(SimpleDialog.TYPE_Left)
								.setBackgroundDrawable(cancleImage);
						dialog.setRighttext("");
						dialog.setLefttext("");
						dialog.setTitle("温馨提示");
						
						// The download starts only if the right button is pressed, which also
						// closes the prompt.
						dialog.setOnrightClick(new ListenerUtil.OnClickListener() {

							@Override
							public void onClickSingle(View v) {
								clickLoadDoSomething(arg0, mApp, holder);
								dialog.dissmiss();
							}
						});
						
						dialog.showDialog();
					} else {
						clickLoadDoSomething(arg0, mApp, holder);
					}

				}

				break;
			case R.id.more_imageView_enter:
				
				doEnterApp(mApp, mContext);

				break;
			case R.id.more_imageView_update:
				
				// Unlike the load button, the update button prompts on every network type other
				// than 1, whatever the game's state.
				if (GameHelp.getNetworkType() == 1) {
					clickUpdateDoSomething(arg0, mApp, holder);

				} else {
					final SimpleDialog dialog = new SimpleDialog(mContext,
							"当前在非WIFI网络条件下，下载更新会使用较多流量，您确定要下载更新吗？",
							SimpleDialog.TYPE_Right | SimpleDialog.TYPE_Left,
							SimpleDialog.TYPE_SIZE_MINI);
					dialog.setTitle("温馨提示");
					dialog.setRighttext("");
					dialog.setLefttext("");
					dialog.getButton(SimpleDialog.TYPE_Right)
							.setBackgroundDrawable(continueLoadImg);
					dialog.getButton(SimpleDialog.TYPE_Left)
							.setBackgroundDrawable(cancleImage);
					dialog.setOnrightClick(new ListenerUtil.OnClickListener() {

						@Override
						public void onClickSingle(View v) {
							clickUpdateDoSomething(arg0, mApp, holder);
							dialog.dissmiss();
						}
					});
					dialog.showDialog();
				}
				break;
			}
			
		}

	}

	/**
	 * True only when the external storage state is exactly MEDIA_MOUNTED, which is the read-write
	 * mounted state.
	 */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
	}

	/**
	 * One hard-coded package always launches from the given context. Any other package launches
	 * from the given context once it has been entered before, and from the current WaWaSystem
	 * activity the first time.
	 */
	public static void doEnterApp(AppBean mApp, Context mContext) {

		if (mApp.getPackageName().equals("cn.emagsoftware.gamehall")) {
			openApp(mApp, mContext);

		} else {
			if (GameHelp.getSetting(mContext).getBoolean(
					mApp.getPackageName() + FIRST_ENTER_OTHERAPP, false)) {
				openApp(mApp, mContext);
			} else {
				openApp(mApp, WaWaSystem.getActivity());

			}

		}
	}

	/**
	 * Views of one row, found once by buildViews and stored as the row's tag.
	 */
	class ViewHolder {
		public ImageView update;
		public ImageView enter;
		public ImageView load;

		public ProgressBar progress;
		public TextView progressTv;
		public TextView gameNameTv;
		public TextView gameSizeTv;
		public TextView gameDescrptionTv;

		public RelativeLayout progressLayout;
		public ImageView gameSign;
		public ImageView gameIcon;
		public LinearLayout linearEnterAndUpdate;

	}

	/**
	 * Turns a package-added broadcast into a message for installedHandler.
	 */
	class InstallApkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(INSTALL_ACTION)) {

				Message message = new Message();

				// The data string has the form "package:<name>", so "package:com.x.game" yields
				// "com.x.game".
				message.obj = intent.getDataString().split(":")[1];

				installedHandler.sendMessage(message);

				LogWawa.i("===安装成功==包名：" + intent.getDataString());
			}

			if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {

			}

		}
	}

	/**
	 * Derives the button state from the saved position, the saved length, the installed packages
	 * and the apk snapshot. Position 0 defers to the installed versions. A position between 0 and
	 * the length means paused partway: state 5 if the file remains, otherwise 0 with the position
	 * cleared. Position ≥ length means finished: 6 or 4 when installed, 3 when only the file
	 * exists, else 0 with the task stopped and the position cleared.
	 */
	private void initAppState(AppBean mApp) {
		int lastPos = getLastPos(mApp.getGameUrl(), mContext);
		int fileLength = getFileLength(mApp.getGameUrl());
		LogWawa.i("==moregame=" + lastPos + ";" + fileLength + ";"
				+ mApp.getPackageName());
		if (lastPos == 0) {

			checkLastPosNoneState(mApp);

		} else if (lastPos > 0) {

			if (lastPos < fileLength) {

				if (checkSDcardHasFile(mApp)) {
					mApp.setState(5);
				} else {
					mApp.setState(0);
					saveLastPos(mApp.getGameUrl(), 0);
				}

			} else {

				if (checkHasInstall(mApp)) {

					if (!checkSDcardAndInstall(mApp)) {
						mApp.setState(3);

						if (checkNeedUpdate(mApp)) {
							mApp.setState(4);
						} else {
							mApp.setState(6);
						}
					} else {
						mApp.setState(6);
						if (checkNeedUpdate(mApp)) {
							mApp.setState(4);
						}
					}

				} else if (checkSDcardHasFile(mApp)) {

					mApp.setState(3);

				} else {
					mApp.setState(0);
					DownloadController.getInstance().stop(mApp);
					saveLastPos(mApp.getGameUrl(), 0);

				}

			}

		}
		// A negative saved position matches no branch, so the bean keeps its earlier state, which
		// lastState then copies for later cancels.
		mApp.setLastState(mApp.getState());
	}

	/**
	 * With no saved position the state is 0 unless the package is installed. Then it is 6 when the
	 * installed versionName equals the offered version and 4 otherwise, e.g. installed "1.2"
	 * against offered "1.3" gives 4.
	 */
	private void checkLastPosNoneState(AppBean mApp) {
		mApp.setState(0);

		if (intallsPackageInfo != null) {
			for (int j = 0; j < intallsPackageInfo.size(); j++) {

				if (mApp.getPackageName().equals(
						intallsPackageInfo.get(j).packageName)) {
					if (intallsPackageInfo.get(j).versionName.equals(mApp
							.getGameVersion())) {
						mApp.setState(6);
					} else {
						mApp.setState(4);
					}
				}

			}

		}

	}

	/**
	 * Looks only for the exact name packageName+version+".apk", e.g. "com.a.b3.apk" for package
	 * com.a.b at version 3.
	 */
	private boolean checkSDcardHasFile(AppBean mApp) {
		boolean hasFile = false;
		if (downloadFileNames != null) {
			for (int j = 0; j < downloadFileNames.size(); j++) {
				if (downloadFileNames.get(j).equals(
						mApp.getPackageName() + mApp.getGameVersion() + ".apk"))
					hasFile = true;
			}
		}

		LogWawa.i(hasFile);
		return hasFile;
	}

	/**
	 * True only when the package is installed and an apk built from its installed versionName
	 * equals the apk found for the offered version. Since both names share the package, this means
	 * the installed and offered versions match and the file is present. Example: installed 2,
	 * offered 2 and com.a.b2.apk present give true; installed 1 gives false.
	 */
	private boolean checkSDcardAndInstall(AppBean mApp) {
		PackageInfo pkg = null;
		if (intallsPackageInfo != null) {
			for (int i = 0; i < intallsPackageInfo.size(); i++) {
				if (intallsPackageInfo.get(i).packageName.equals(mApp
						.getPackageName())) {
					pkg = intallsPackageInfo.get(i);
				}
			}
		}

		String fileName = null;
		if (downloadFileNames != null) {
			for (int j = 0; j < downloadFileNames.size(); j++) {
				if (downloadFileNames.get(j).equals(
						mApp.getPackageName() + mApp.getGameVersion() + ".apk"))
					fileName = downloadFileNames.get(j);
			}
		}
		LogWawa.i("fileName:" + fileName);

		if (pkg != null && fileName != null) {
			String packgeName = pkg.packageName + pkg.versionName + ".apk";
			LogWawa.i("packgeName:" + packgeName);
			if (packgeName.equals(fileName)) {
				LogWawa.i("true");
				return true;
			}
		}

		LogWawa.i("false");
		return false;
	}

	/**
	 * Matches on package name only, ignoring versions.
	 */
	private boolean checkHasInstall(AppBean mApp) {
		boolean hasInstall = false;
		if (intallsPackageInfo != null) {
			for (int i = 0; i < intallsPackageInfo.size(); i++) {
				if (intallsPackageInfo.get(i).packageName.equals(mApp
						.getPackageName())) {
					hasInstall = true;
				}
			}
		}

		LogWawa.i("==check=HasInstall=" + hasInstall);
		return hasInstall;
	}

	/**
	 * Defaults to true, so a game that is not installed, or is installed at another version, needs
	 * an update; only an exact match on name and version returns false.
	 */
	private boolean checkNeedUpdate(AppBean mApp) {
		boolean needUpdate = true;
		if (intallsPackageInfo != null) {
			for (int j = 0; j < intallsPackageInfo.size(); j++) {

				if (intallsPackageInfo.get(j).packageName.equals(mApp
						.getPackageName())
						&& intallsPackageInfo.get(j).versionName.equals(mApp
								.getGameVersion())) {
					needUpdate = false;
				}

			}
		}
		LogWawa.i("==check=NeedUpdate=" + needUpdate);

		return needUpdate;
	}

	/**
	 * Rebuilds appList from the parsed arrays. A bean already held by DownloadController under the
	 * same URL is reused, so a running or queued download keeps its state and progress. This app's
	 * own package is skipped and never gets a row or listener.
	 */
	private void initGridView() {

		appList = new ArrayList<AppBean>();

		for (int i = 0; i < downLoadUrls.length; i++) {
			AppBean mApp;
			if (DownloadController.getInstance().getApps()
					.get(downLoadUrls[i]) != null) {
				mApp = DownloadController.getInstance().getApps()
						.get(downLoadUrls[i]);
			} else {

				mApp = new AppBean();
				mApp.setGameUrl(downLoadUrls[i].toString());
				mApp.setPackageName(packageNames[i]);
				mApp.setHots(hots[i]);
				mApp.setGameName(gameNames[i]);
				mApp.setGameIntroduce(gameIntroduces[i]);
				// Example: 1572864 bytes / 1024 / 1024 = 1.5, shown as "1.5MB".
				mApp.setGameSize(df.format(gameFileSizes[i] / 1024f / 1024f)
						+ "MB");
				mApp.setGameRoundSize(gameFileSizes[i]);
				mApp.setGameVersion(gameVersions[i]);
				mApp.setGameDes(gameDescriptions[i]);
				mApp.setDownLoadCount(downLoadCounts[i]);
				mApp.setGameIconId(loadIds[i]);
				mApp.setHallId(hallIds[i]);
				mApp.setGameScreenShotCount(imageCounts[i]);

			}
			if (!mContext.getPackageName().equals(mApp.getPackageName())) {

				initAppState(mApp);

				appList.add(mApp);

				/* 同一个游戏每次多会生成一个新的OnClickListener */
				listeners.put(mApp.getGameUrl(), new MyOnClickListener(mApp,
						null));

			}

		}

		reSet();

	}

	/**
	 * The close button dismisses the dialog, which ends in onDestroy and the caller's runnable.
	 */
	private void initViews(View v, ImageCache mImageChache) {

		backView = (ImageView) v.findViewById(R.id.more_gridView_close);
		backView.setBackgroundDrawable(mImageChache.getDrawable(mContext, R.drawable.dialog_close_btn));
		mContentView = (LinearLayout) v.findViewById(R.id.more_View_content);

		backView.setOnClickListener(new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View arg0) {
				moreGameDialog.dissmiss();
			}
		});

		initGridView();
	}

	/**
	 * Looks up the row's views once; the tag set at the end is what getView reads back for cached
	 * rows.
	 */
	private void buildViews(ViewHolder holder, View layout) {

		holder.update = (ImageView) layout
				.findViewById(R.id.more_imageView_update);
		holder.enter = (ImageView) layout.findViewById(R.id.more_imageView_enter);
		holder.load = (ImageView) layout.findViewById(R.id.more_imageView_load);
		holder.progress = ((ProgressBar) layout
				.findViewById(R.id.more_progress_load));
		holder.progressTv = (TextView) layout
				.findViewById(R.id.more_textView_progress);
		holder.gameNameTv = (TextView) layout
				.findViewById(R.id.more_textView_game_name);
		holder.gameSizeTv = (TextView) layout
				.findViewById(R.id.more_textView_game_size);
		holder.gameDescrptionTv = (TextView) layout
				.findViewById(R.id.more_textView_game_des);
		holder.progressLayout = (RelativeLayout) layout
				.findViewById(R.id.more_relative_bar);
		holder.gameSign = (ImageView) layout.findViewById(R.id.more_imageView_sign);
		holder.gameIcon = (ImageView) layout.findViewById(R.id.more_imageView_icon);

		holder.linearEnterAndUpdate = (LinearLayout) layout
				.findViewById(R.id.more_linear_button);

		holder.update.setBackgroundDrawable(updateImg);
		ChangeImageButtonStyle.setButtonStateChangeListener(holder.update);
		ChangeImageButtonStyle.setButtonStateChangeListener(holder.load);

		layout.setTag(holder);
	}

	/**
	 * Maps the state to the row look. State 1 shows pause with progress. State 5 shows pause if
	 * queued, else continue, with progress. State 0 shows pause and progress only while queued,
	 * else the download button and details. State 3 shows install, 6 shows enter, and 4 hides the
	 * main button for the enter and update pair. Other states leave the row untouched.
	 */
	private void initButtonAndProgressBar(ViewHolder holder, AppBean mApp) {

		if (mApp.getState() == 1) {

			holder.load.setBackgroundDrawable(pauseLoadImg);
			holder.gameDescrptionTv.setVisibility(View.GONE);
			holder.gameNameTv.setVisibility(View.GONE);
			holder.gameSizeTv.setVisibility(View.GONE);
			holder.progressLayout.setVisibility(View.VISIBLE);

		} else if (mApp.getState() == 5) {

			if (DownloadController.getInstance().getDownLoadList().getHead() != null &&DownloadController.getInstance()
					.getDownLoadList().isContainsValue(mApp)) {
				holder.load.setBackgroundDrawable(pauseLoadImg);
			} else {
				holder.load.setBackgroundDrawable(continueLoadImg);
			}
			holder.progressLayout.setVisibility(View.VISIBLE);
			holder.gameDescrptionTv.setVisibility(View.GONE);
			holder.gameNameTv.setVisibility(View.GONE);
			holder.gameSizeTv.setVisibility(View.GONE);

		} else if (mApp.getState() == 0) {
			if (DownloadController.getInstance().getDownLoadList().getHead() != null &&DownloadController.getInstance()
					.getDownLoadList().isContainsValue(mApp)) {
				holder.load.setBackgroundDrawable(pauseLoadImg);
				holder.progressLayout.setVisibility(View.VISIBLE);
				holder.gameDescrptionTv.setVisibility(View.GONE);
				holder.gameNameTv.setVisibility(View.GONE);
				holder.gameSizeTv.setVisibility(View.GONE);
			} else {
				holder.load.setBackgroundDrawable(immediatelyLoadImg);
				holder.progressLayout.setVisibility(View.GONE);
				holder.gameDescrptionTv.setVisibility(View.VISIBLE);
				holder.gameNameTv.setVisibility(View.VISIBLE);
				holder.gameSizeTv.setVisibility(View.VISIBLE);
			}
		} else if (mApp.getState() == 3) {

			holder.load.setBackgroundDrawable(installImg);
			holder.progressLayout.setVisibility(View.GONE);
			holder.gameDescrptionTv.setVisibility(View.VISIBLE);
			holder.gameNameTv.setVisibility(View.VISIBLE);
			holder.gameSizeTv.setVisibility(View.GONE);

		} else if (mApp.getState() == 6) {

			holder.load.setBackgroundDrawable(enterGameImg);

			holder.progressLayout.setVisibility(View.GONE);
			holder.gameDescrptionTv.setVisibility(View.VISIBLE);
			holder.gameNameTv.setVisibility(View.VISIBLE);
			holder.gameSizeTv.setVisibility(View.GONE);
		} else if (mApp.getState() == 4) {

			holder.load.setVisibility(View.GONE);
			holder.linearEnterAndUpdate.setVisibility(View.VISIBLE);
			holder.progressLayout.setVisibility(View.GONE);
			holder.gameDescrptionTv.setVisibility(View.VISIBLE);
			holder.gameNameTv.setVisibility(View.VISIBLE);
			holder.gameSizeTv.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Hot values 1, 2 and 3 pick a badge; any other value leaves the badge as the layout had it.
	 */
	private void setHotImg(ViewHolder holder, AppBean mApp) {
		switch (mApp.getHots()) {

		case 1:

			holder.gameSign.setBackgroundDrawable(signHotImg);

			break;

		case 2:

			holder.gameSign.setBackgroundDrawable(signSuggestImg);
			break;

		case 3:
			holder.gameSign.setBackgroundDrawable(signFireImg);
			break;

		}
	}

	/**
	 * Tries the cached icon at the size RemoteImageUtil.getImageSize(2) gives, then sizes 6, 5, 4
	 * and 3 in that order, and shows the first hit; with none cached, the loading image set in
	 * getView stays.
	 */
	public void setGameIconImg(ViewHolder holder, AppBean mApp) {

		int gameIconID = mApp.getGameIconId();
		Bitmap gameIcon = RemoteImage.getRemoteImage(gameIconID
				+ "", RemoteImageUtil.getImageSize(2));

		if (gameIcon != null) {
			holder.gameIcon.setImageBitmap(gameIcon);
		} else {
			gameIcon = RemoteImage.getRemoteImage(gameIconID
					+ "", 6);
			if (gameIcon != null) {
				holder.gameIcon.setImageBitmap(gameIcon);

			} else {
				gameIcon = RemoteImage.getRemoteImage(gameIconID
						+ "", 5);
				if (gameIcon != null) {
					holder.gameIcon.setImageBitmap(gameIcon);

				} else {
					gameIcon = RemoteImage.getRemoteImage(gameIconID
							+ "", 4);
					if (gameIcon != null) {
						holder.gameIcon.setImageBitmap(gameIcon);

					} else {
						gameIcon = RemoteImage.getRemoteImage(gameIconID
								+ "", 3);
						if (gameIcon != null) {
							holder.gameIcon.setImageBitmap(gameIcon);

						}
					}
				}
			}
		}

	}

	/**
	 * Update restarts the download from byte 0: the saved position is cleared and the bean is set
	 * to state 0 and queued if absent. The queue head then starts with the update flag unless it
	 * is already in state 1. Views not tagged with this package are ignored.
	 */
	private void clickUpdateDoSomething(View arg0, AppBean mApp, ViewHolder holder) {
		if (arg0.getTag().equals(mApp.getPackageName())) {

			holder.linearEnterAndUpdate.setVisibility(View.GONE);
			holder.load.setVisibility(View.VISIBLE);
			holder.load.setBackgroundDrawable(pauseLoadImg);
			saveLastPos(mApp.getGameUrl(), 0);

			if (!DownloadController.getInstance().getDownLoadList()
					.isContainsValue(mApp)) {
				holder.progressLayout.setVisibility(View.VISIBLE);
				holder.gameDescrptionTv.setVisibility(View.GONE);
				holder.gameNameTv.setVisibility(View.GONE);
				holder.gameSizeTv.setVisibility(View.GONE);
				mApp.setState(0);

				DownloadController.getInstance().getDownLoadList()
						.addToTail(mApp);
			}

			AppBean myHeadApp = DownloadController.getInstance()
					.getDownLoadList().getHead();
			if (myHeadApp != null && myHeadApp.getState() != 1) {

				DownloadController.getInstance().execute(myHeadApp, update,
						false);
			}

		}
	}

	/**
	 * Acts on the state of the game behind the clicked view, which must carry this game's URL as
	 * its tag. State 0 queues or dequeues a fresh download, 1 pauses, 3 installs, 5 toggles a
	 * paused download in the queue and 6 opens the game; other states do nothing.
	 */
	private void clickLoadDoSomething(View arg0, AppBean mApp, ViewHolder holder) {
		LogWawa.i("==clickLoadDoSomething"+mApp+";"+mApp.getGameUrl());
		if (arg0.getTag().equals(mApp.getGameUrl())) {
			switch (mApp.getState()) {

			case 0:

				// Without mounted storage nothing is queued and only a notice is shown.
				if (!hasSdCard()) {

					Toast.makeText(mContext, "无sd卡可用", 2000).show();

				} else {
					if (!DownloadController.getInstance().getDownLoadList()
							.isContainsValue(mApp)) {
						holder.progressLayout.setVisibility(View.VISIBLE);
						holder.gameDescrptionTv.setVisibility(View.GONE);
						holder.gameNameTv.setVisibility(View.GONE);
						holder.gameSizeTv.setVisibility(View.GONE);
						holder.load.setBackgroundDrawable(pauseLoadImg);

						DownloadController.getInstance().getDownLoadList()
								.addToTail(mApp);

						AppBean myHeadApp = DownloadController.getInstance()
								.getDownLoadList().getHead();

						if (myHeadApp != null) {
							if (mApp.equals(myHeadApp)) {
							}

						}

					} else {
						// Cancelling a queued download brings back the enter and update pair when
						// the earlier state was 4; otherwise the plain download button returns.
						if (mApp.getLastState() == 4) {
							holder.load.setVisibility(View.GONE);
							holder.linearEnterAndUpdate.setVisibility(View.VISIBLE);
							holder.load.setBackgroundDrawable(immediatelyLoadImg);

						} else {
							holder.load.setVisibility(View.VISIBLE);
							holder.load.setBackgroundDrawable(immediatelyLoadImg);
							holder.linearEnterAndUpdate.setVisibility(View.GONE);
						}

						holder.progressLayout.setVisibility(View.GONE);
						holder.gameDescrptionTv.setVisibility(View.VISIBLE);
						holder.gameNameTv.setVisibility(View.VISIBLE);
						holder.gameSizeTv.setVisibility(View.VISIBLE);

						DownloadController.getInstance().getDownLoadList()
								.remove(mApp);

					}

					// After the queue changes, the head starts only when it is not already in
					// state 1; the last argument is false here and true only where a saved
					// position exists to continue from.
					AppBean myHeadApp = DownloadController.getInstance()
							.getDownLoadList().getHead();
					if (myHeadApp != null) {
						if (myHeadApp.getState() != 1) {
							DownloadController.getInstance().execute(myHeadApp,
									unUpdate, false);
						}

					}

				}
				break;
			case 1:
				holder.load.setBackgroundDrawable(continueLoadImg);

				// Pausing stops this task, removes it from the queue and starts the next head. The
				// last argument is true when that head has a saved position, e.g. position 0 gives
				// false and 4096 gives true.
				DownloadController.getInstance().stop(mApp);
				DownloadController.getInstance().getDownLoadList().remove(mApp);

				AppBean myHeadApp = DownloadController.getInstance()
						.getDownLoadList().getHead();
				if (myHeadApp != null) {
					if (myHeadApp.getState() != 1) {
						if (getLastPos(myHeadApp.getGameUrl(), mContext) == 0) {
							DownloadController.getInstance().execute(myHeadApp,
									unUpdate, false);
						} else {
							DownloadController.getInstance().execute(myHeadApp,
									unUpdate, true);
						}

					}

				}

				break;

			case 3:

				installApp(mApp);

				break;
			
			case 5:

				// A click on a paused download queues the game if it is absent and removes it if
				// already queued, swapping the pause and continue images to match.
				if (!DownloadController.getInstance().getDownLoadList()
						.isContainsValue(mApp)) {
					DownloadController.getInstance().getDownLoadList()
							.addToTail(mApp);
					holder.load.setBackgroundDrawable(pauseLoadImg);

				} else {
					DownloadController.getInstance().getDownLoadList()
							.remove(mApp);
					holder.load.setBackgroundDrawable(continueLoadImg);
				}

				AppBean myHeadApp1 = DownloadController.getInstance()
						.getDownLoadList().getHead();
				if (myHeadApp1 != null) {
					if (myHeadApp1.getState() != 1) {
						DownloadController.getInstance().execute(myHeadApp1,
								unUpdate, true);
					}

				}

				break;

			case 6:
				doEnterApp(mApp, mContext);
				break;
			}
		}
	}

	/**
	 * Hands packageName+version+".apk" from the storage root to the system installer via
	 * ACTION_VIEW with the package-archive MIME type; names that resolve outside that root are
	 * refused without a message.
	 */
	private void installApp(AppBean mApp) {

		String fileName = Environment.getExternalStorageDirectory() + "/"
				+ mApp.getPackageName() + mApp.getGameVersion() + ".apk";
		LogWawa.i(fileName);
		File apkFile = new File(fileName);
		if (!isInSdRoot(apkFile)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");

		mContext.startActivity(intent);

	}

	/**
	 * Compares canonical forms, so ".." segments and links are resolved first. For example,
	 * root/../x.apk has its parent above root and fails, and root/a/x.apk has parent root/a and
	 * fails. An IOException while resolving counts as false.
	 */
	private static boolean isInSdRoot(File file) {
		try {
			File root = Environment.getExternalStorageDirectory()
					.getCanonicalFile();
			File parent = file.getCanonicalFile().getParentFile();
			return root.equals(parent);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Marks the package as entered, then starts the first launcher activity the package manager
	 * reports for it, with the boolean extra isFromMoreGameApp. Returns quietly if the package is
	 * not installed or has no launcher activity. After a launch this app shuts itself down, except
	 * for one hard-coded package.
	 */
	public static void openApp(AppBean mAppBean, Context mContext) {

		if (!GameHelp.getSetting(mContext).getBoolean(
				mAppBean.getPackageName() + FIRST_ENTER_OTHERAPP, false)) {
			GameHelp.getSetting(mContext)
					.edit()
					.putBoolean(mAppBean.getPackageName() + FIRST_ENTER_OTHERAPP,
							true).commit();
		}

		PackageInfo pi = null;
		try {
			pi = mContext.getPackageManager().getPackageInfo(
					mAppBean.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// the package may have been removed in the meantime
		if (pi == null) {
			return;
		}

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);

		List<ResolveInfo> apps = mContext.getPackageManager()
				.queryIntentActivities(resolveIntent, 0);

		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			String packageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromMoreGameApp", true);
			intent.putExtras(bundle);

			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
			mContext.startActivity(intent);

			if (!mAppBean.getPackageName().equals("cn.emagsoftware.gamehall")) {
				closeThisApp();
			}
		}
	}

	/**
	 * Stops all downloads, cancels the notification with id 9999, stops WaWaSystem communication
	 * and exits through ExitApplication.
	 */
	public static void closeThisApp() {
		DownloadController.getInstance().stop();

		NotificationManager mNM = (NotificationManager) (WaWaSystem
				.getActivity().getSystemService(Context.NOTIFICATION_SERVICE));
		mNM.cancel(9999);

		WaWaSystem.stopCommunication();
		ExitApplication.getInstance().exit();
	}

	/**
	 * Must run before the dialog shows, so that installs during display reach installedHandler.
	 */
	protected void onStart() {
		registerBroadCastReceiver();
		// 把下载时间间隔调小
		DLTask.DelayTime = 0;
		if (WaWaSystem.getActivity() instanceof HallActivity) {
			((HallActivity) (WaWaSystem.getActivity())).setHallMoreGameStat(false);
		}

	}

	/**
	 * Unregisters the receiver that onStart registered; a second call for the same receiver would
	 * throw, so this must run once per dialog.
	 */
	protected void onDestroy() {
		mContext.unregisterReceiver(installReceiver);
		// 把时间间隔调大一点
		DLTask.DelayTime = 50;
	}

	/**
	 * The package data scheme is needed because package-added broadcasts carry a package: URI, and
	 * a filter without a matching scheme would not receive them.
	 */
	private void registerBroadCastReceiver() {
		installReceiver = new InstallApkReceiver();
		IntentFilter filter = new IntentFilter();

		filter.addAction(INSTALL_ACTION);
		filter.addDataScheme("package");
		mContext.registerReceiver(installReceiver, filter);
	}

	/**
	 * Each download has its own preferences file named by getSingleFileName(url), holding
	 * file_last_pos and file_length; missing values read as 0, which initAppState treats as never
	 * started.
	 */
	public static int getLastPos(String urlStr, Context context) {
		SharedPreferences sr = context.getSharedPreferences(
				getSingleFileName(urlStr), 0);
		int pos = sr.getInt("file_last_pos", 0);

		return pos;
	}

	private void saveLastPos(String urlStr, int pos) {
		SharedPreferences sr = null;

		sr = mContext.getSharedPreferences(getSingleFileName(urlStr), 0);
		sr.edit().putInt("file_last_pos", pos).commit();
	}

	private int getFileLength(String urlStr) {
		SharedPreferences sr = mContext.getSharedPreferences(
				getSingleFileName(urlStr), 0);
		return sr.getInt("file_length", 0);
	}

	/**
	 * Keeps everything after the last slash, e.g. "h/d/g?id=7&clientver=2" gives
	 * "g?id=7&clientver=2"; a URL without a slash is returned whole.
	 */
	public static String getSingleFileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Copies every installed package into a new list, logging each name and versionName.
	 */
	public static List<PackageInfo> getInstalledPackageName(Context context) {
		List<PackageInfo> installedPackageName = new ArrayList<PackageInfo>();
		List<PackageInfo> packInfos = context.getPackageManager()
				.getInstalledPackages(0);

		for (PackageInfo packInfo : packInfos) {
			String packageName = packInfo.packageName;
			String packageVersion = packInfo.versionName;
			installedPackageName.add(packInfo);
			Log.i("------", "======packageName=" + packageName
					+ " packageVersion=" + packageVersion);
		}

		return installedPackageName;
	}

	/**
	 * Collects bare names, not paths, of .apk files directly in the storage root; an unreadable
	 * directory gives an empty list.
	 */
	private List<String> getSdRootApkFiles() {
		List<String> downloadFileNames = new ArrayList<String>();
		File dirFile = new File(Environment.getExternalStorageDirectory()
				+ "/");
		File[] apks = dirFile.listFiles(new FileFilterTest(".apk"));

		if (apks != null)
			for (int i = 0; i < apks.length; i++) {
				downloadFileNames.add(apks[i].getName());
			}

		return downloadFileNames;
	}

}
