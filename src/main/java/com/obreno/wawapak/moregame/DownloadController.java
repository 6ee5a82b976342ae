/*
 * Runs downloads of game packages one URL at a time per task and reflects their progress in list
 * rows. A single shared instance keeps three maps keyed by game URL: running tasks, app records
 * and the row holders that display them. Each task runs on its own thread, and its progress
 * messages come back through mHandler on the main looper. mHandler forwards every message to the
 * two optional handlers and then updates the matching AppBean state and row. bindContext must be
 * called before execute, because the drawables and the Context given to each DLTask come from it.
 * On success, the head of the waiting queue is started next.
 */
package com.obreno.wawapak.moregame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.alipay.android.app.sdk.R;
import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.moregame.MoreGameActivity.ViewHolder;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class DownloadController {
	/**
	 * Codes carried in msg.what. The switch in mHandler acts on -1, 0, 1, 2, 3 and 5. Codes 4 and
	 * 6 are only forwarded to the listener handlers.
	 */
	public static final int T_Defalt = -1;
	public static final int T_START = 0;
	public static final int T_LOADING = 1;
	public static final int T_ERROR = 2;
	public static final int T_SUCCESS = 3;
	public static final int T_NEW_VERSION = 4;
	public static final int T_PAUSE = 5;
	public static final int T_INSTALL_SUCCESS = 6;
	
	public boolean isStop =false ;
	private boolean pause = false;
	
	private Handler detaiHandler;
	private Handler downloadAnimationHandler;
	
	private ImageCache mImageCache;
	
	private Drawable immediatelyLoadImg;
	private Drawable pauseLoadImg;
	private Drawable continueLoadImg;
	private Drawable enterGameImg;
	private Drawable updateImg;
	private Drawable installImg;
	
	private Drawable signHotImg;
	private Drawable signNewImg;
	private Drawable signSuggestImg;
	private Drawable enterImg;
	
	
	private Context mContext ;

	/**
	 * Entries in tasks and appMap are removed by handlePause and handleDefalt. This lets a later
	 * execute for the same URL pass its early-return check.
	 */
	private Map<String, DLTask> tasks = new HashMap<String, DLTask>();
	/**
	 * A row is only updated while its load view's tag still equals the message URL. The start,
	 * success, pause and default handlers read the holder without a null check, so a holder must
	 * be registered for each URL before its messages arrive.
	 */
	private Map<String, MoreGameActivity.ViewHolder> taskViews = new HashMap<String, MoreGameActivity.ViewHolder>();
	private Map<String,AppBean> appMap = new HashMap<String, AppBean>();
	/**
	 * Apps waiting to download. handleSuccess removes the finished app and starts whatever is then
	 * at the head.
	 */
	private AppQueue<AppBean> downLoadList = new AppQueue<AppBean>();
	
	private static DownloadController instance;
	
	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public Handler getDetaiHandler() {
		return detaiHandler;
	}

	public void setDetaiHandler(Handler detaiHandler) {
		this.detaiHandler = detaiHandler;
	}
	
	public void setShowAnimationHandler(Handler handler){
		downloadAnimationHandler = handler;
	}
	
	

	public void addTaskView(String url, MoreGameActivity.ViewHolder view){
		taskViews.put(url, view);
	}
	
	/**
	 * Replaces the whole map, so holders added earlier through addTaskView are dropped.
	 */
	public void setTaskViews(Map<String, MoreGameActivity.ViewHolder> taskViews){
		this.taskViews = taskViews;
	}
	private DownloadController() {

	}
	
	//获取DownloadController的单例
	public static DownloadController getInstance(){
		if(instance == null){
			instance = new DownloadController();
		}
		return instance;
	}
	
	/**
	 * Must run before execute or any message handling. initDrawable reads mImageCache, and each
	 * DLTask is built with mContext.
	 */
	public void bindContext(Context context, ImageCache imageChche){
		mContext = context;
		mImageCache = imageChche;
		initDrawable(mContext);
	}

	private void initDrawable(Context context){
		immediatelyLoadImg = mImageCache.getDrawable(mContext,
				R.drawable.btn_bg_immediately_load);
		pauseLoadImg = mImageCache.getDrawable(mContext,
				R.drawable.btn_bg_pause_load);
		continueLoadImg = mImageCache.getDrawable(mContext,
				R.drawable.btn_bg_continue_load);
		enterGameImg = mImageCache.getDrawable(mContext,
				R.drawable.btn_bg_enter_game);
		updateImg = mImageCache.getDrawable(mContext,
				R.drawable.btn_bg_update);
		installImg = mImageCache.getDrawable(mContext, 
				R.drawable.btn_bg_install);
		
	}
	
	/**
	 * The incoming Message is still being dispatched and cannot be re-queued, so a fresh copy with
	 * the same what and obj is sent to each listener.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			DLTask.DownloadInfo info = (DLTask.DownloadInfo) msg.obj;
			LogWawa.d("===state==controll="+msg.what+"downloadAnimationHandler="+downloadAnimationHandler);
			if (detaiHandler != null) {
				Message msg1 = new Message();
				msg1.what = msg.what;
				msg1.obj = msg.obj;
				detaiHandler.sendMessage(msg1);
			}
			if(downloadAnimationHandler != null){
				Message msg1 = new Message();
				msg1.what = msg.what;
				msg1.obj = msg.obj;
				downloadAnimationHandler.sendMessage(msg1);
			}
			switch (msg.what) {
			
			case T_Defalt:
				handleDefalt(info);
				break;
			case T_START:
				handleStart(info);
				break;
			case T_LOADING:
				handleLoading(info);
				break;
			case T_SUCCESS:
				handleSuccess(info);
				break;
			case T_ERROR:
				handleError(info);
				break;
			case T_PAUSE:
				handlePause(info);
				break;
			}
		}

	};

	public Handler getHandler() {
		return mHandler;
	}
	/**
	 * If appMap already holds a bean for this URL, that stored bean is kept and the passed one is
	 * not stored. The thread still starts either way. Example: a second call made while the stored
	 * bean has state 1, or while an unstopped task exists for the URL, returns without creating a
	 * task. Otherwise a new DLTask replaces any earlier entry in tasks.
	 */
	public void execute(final AppBean app, final boolean isUpdate, final boolean isResume){
		LogWawa.i(app.getGameName());
		if (!appMap.containsKey(app.getGameUrl()))
		appMap.put(app.getGameUrl(), app);
			new Thread(new Runnable() {
				public void run() {
					if ((appMap.get(app.getGameUrl()) != null && appMap.get(app.getGameUrl()).getState() == 1)
							||(tasks.get(app.getGameUrl()) != null && !tasks.get(app.getGameUrl()).isStop())){
						return;
					}
					DLTask t = new DLTask(mContext, app, isUpdate, isResume);
					tasks.put(app.getGameUrl(), t);
					t.load();
				}
			}).start();
	}

	/**
	 * Empties the waiting queue first, so no queued app gets started afterwards. Then it asks
	 * every task to stop. Map entries are not removed here. The "ifHasIsLoading" flag is saved
	 * only when MoreGameActivity.appList is set.
	 */
	public void stop() {
		LogWawa.i("tasks.size:"+tasks.size());
		downLoadList.clear();
		Iterator<Entry<String, DLTask>> iterator = tasks.entrySet().iterator();
		while (iterator.hasNext()) {
			DLTask task = iterator.next().getValue();
			task.stop();
		}
		if(MoreGameActivity.appList!= null  ) {
			boolean isHasDown = MoreGameActivity.ifHasIsLoading(mContext);
			LogWawa.d("kmt-->ifHasIsLoading="+isHasDown);
			SharedPreferencesUtil.getInstance().putBoolean("ifHasIsLoading", isHasDown)
	    	.commit();
		}
	}

	/**
	 * Does nothing when no task is registered for the bean's URL.
	 */
	public void stop(AppBean appBean) {
		LogWawa.i("===appbean==="+appBean);
		DLTask task = tasks.get(appBean.getGameUrl());
		if (task != null) {
			task.stop();
		}
	}
	

	/**
	 * State 0 is set before the row check. The progress bar's maximum becomes the total length, so
	 * later setProgress calls with downloaded bytes fill it proportionally.
	 */
	private void handleStart(DLTask.DownloadInfo info) {
		LogWawa.i();
		AppBean app = appMap.get(info.url);
		app.setState(0);
		ViewHolder holder = taskViews.get(info.url);
		if(holder.load.getTag().equals(info.url)){
			holder.progress.setMax(info.length);
			holder.linearEnterAndUpdate.setVisibility(View.GONE);
			holder.load.setVisibility(View.VISIBLE);
			holder.load.setBackgroundDrawable(pauseLoadImg);
			holder.progressLayout.setVisibility(View.VISIBLE);
			holder.gameDescrptionTv.setVisibility(View.GONE);
			holder.gameNameTv.setVisibility(View.GONE);
			holder.gameSizeTv.setVisibility(View.GONE);
		}
	}

	/**
	 * State 1 is set even when the row currently shows another URL. Sizes are shown in whole
	 * kilobytes by integer division. Example: downFileSize 512000 and length 2048000 give
	 * "500k/2000k".
	 */
	private void handleLoading(DLTask.DownloadInfo info) {
		AppBean app = appMap.get(info.url);
		ViewHolder holder = taskViews.get(info.url);
		if (app != null) {
			app.setState(1);
			LogWawa.d("holder.load.getTag()"+holder.load.getTag()+"info.url="+info.url);
			if(holder.load.getTag().equals(info.url)){
				app.setDownSize(info.downFileSize);
				holder.progress.setProgress(info.downFileSize);
				LogWawa.d(info.downFileSize/1024 + "k" + "/"
						+ info.length/1024 + "k");
				holder.progressTv.setText(info.downFileSize/1024 + "k" + "/"
						+ info.length/1024 + "k");
				holder.progressTv.requestLayout();
			}
			
		} else {
			LogWawa.i(appMap.get(info.url) + "  info.url:" + info.url);
		}
	}

	/**
	 * Exceptions thrown while showing the dialog are swallowed. The more-games screen is then
	 * closed only when the current activity is a HallActivity.
	 */
	private void handleError(DLTask.DownloadInfo info) {
		LogWawa.i();
		handlePause(info);
		AppBean appBean = appMap.get(info.url);
		downLoadList.remove(appBean);
			SimpleDialog dialog = new SimpleDialog(WaWaSystem.getActivity(),
					"下载失败\n请检查您的存储空间或网络\n\n",
					SimpleDialog.TYPE_Close, SimpleDialog.TYPE_SIZE_MINI);
			dialog.setTipsGravity(Gravity.CENTER);
			try{
				dialog.showDialog();
			    }
				catch (Exception e) {
				}
			if(WaWaSystem.getActivity() instanceof HallActivity) {
				MoreGameActivity moreGameActivity =((HallActivity) WaWaSystem.getActivity()).moreGameActivity;
				if(moreGameActivity != null )
				moreGameActivity.close();
			}
	}

	/**
	 * The toast is skipped when no bean is stored for the URL. Advancing the queue happens only
	 * inside the tag check. The head is started only if it is not already loading (state 1). It
	 * resumes when getLastPos reports a non-zero position, and starts fresh otherwise.
	 */
	private void handleSuccess(DLTask.DownloadInfo info) {
		AppBean appBean = appMap.get(info.url);
		if(appBean != null) {
			appBean.setState(3);
			com.obreno.wawapak.util.Toast.makeText(WaWaSystem.getActivity() ,appBean.getGameName()+",下载完成",3500).show();
		}
			
		ViewHolder holder = taskViews.get(info.url);
		LogWawa.i(holder.load.getTag());
		if(holder.load.getTag().equals(info.url)){
			LogWawa.i("==success");
			holder.load.requestLayout();
			holder.load.setBackgroundDrawable(installImg);
			holder.progressLayout.setVisibility(View.GONE);
			holder.gameDescrptionTv.setVisibility(View.VISIBLE);
			holder.gameNameTv.setVisibility(View.VISIBLE);
			holder.gameSizeTv.setVisibility(View.GONE);
			downLoadList.remove(appBean);
			AppBean headApp = downLoadList.getHead();
			if (headApp != null) {
				if(headApp.getState() != 1){
					if(MoreGameActivity.getLastPos(headApp.getGameUrl(), mContext) == 0){
						getInstance().execute(headApp,MoreGameActivity.unUpdate, false);
					}else {
						getInstance().execute(headApp,MoreGameActivity.unUpdate, true);
					}
				}
			}
		}
	}

	/**
	 * A bean whose last state was 4 gets the enter/update buttons and state 4. Any other bean gets
	 * the download button and state 0. Both maps drop the URL, so the next execute builds a new
	 * task.
	 */
	private void handleDefalt(DLTask.DownloadInfo info) {
		AppBean appBean = appMap.get(info.url);
		if(appBean != null){
			ViewHolder holder = taskViews.get(info.url);
			if (appBean.getLastState() == 4) {
				holder.load.setVisibility(View.GONE);
				holder.linearEnterAndUpdate.setVisibility(View.VISIBLE);
				holder.load.setBackgroundDrawable(immediatelyLoadImg);
				appBean.setState(4);
			} else {
				holder.load.setVisibility(View.VISIBLE);
				holder.load.setBackgroundDrawable(immediatelyLoadImg);
				holder.linearEnterAndUpdate.setVisibility(View.GONE);
				appBean.setState(0);
			}
			if(holder.load.getTag().equals(info.url)){
				holder.progress.setProgress(0);
				holder.progressLayout.setVisibility(View.GONE);
				holder.gameDescrptionTv.setVisibility(View.VISIBLE);
				holder.gameNameTv.setVisibility(View.VISIBLE);
				holder.gameSizeTv.setVisibility(View.VISIBLE);
				downLoadList.remove(appBean);
			}
			tasks.remove(info.url);
			appMap.remove(info.url);
			
		}
	}

	/**
	 * State 5 marks the bean as paused, and the button shows "continue". Removing both map entries
	 * lets execute create a new task later, which may resume.
	 */
	private void handlePause(DLTask.DownloadInfo info) {
		AppBean appBean = appMap.get(info.url);
		ViewHolder holder = taskViews.get(info.url);
		appBean.setState(5);
		if(holder.load.getTag().equals(info.url)){
			holder.load.setBackgroundDrawable(continueLoadImg);
		}
		tasks.remove(info.url);
		appMap.remove(info.url);
	}
	
	/**
	 * Returns the live map, so changes made through it affect the controller's lookups.
	 */
	public Map<String, AppBean> getApps() {
		return appMap;
	}

	public AppQueue<AppBean> getDownLoadList() {
		return downLoadList;
	}

}
