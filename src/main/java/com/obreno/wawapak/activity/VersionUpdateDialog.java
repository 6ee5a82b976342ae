/*
 * Full-screen dialog that offers an app update, showing the update notes, a hint naming the new
 * version, and a cancel and an update button. Pressing update checks that external storage is
 * mounted, then hides the buttons, reveals the progress area, stops network communication and
 * starts a DownloadFilesTask on WaWaSystem.downLoadUrl. The progress bar and percent label are
 * published through static GameHelp fields for other code to drive. Dismissal notifies
 * ImageFactory and recycles the image cache created in onCreate.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.communication.DownloadFilesTask;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.DisplayAdapter;
import com.obreno.wawapak.util.Locale;

public class VersionUpdateDialog extends AlertDialog implements ImageTools.ImageUser {

	String mTips="";
	String mVersion="";
	DisplayAdapter mAdapter;
	Activity mContext;
	/**
	 * Built with this dialog in the constructor and started only from the update button.
	 */
	DownloadFilesTask mTask;
	/**
	 * Null until onCreate runs, hence the null check in the dismiss listener before recycling.
	 */
	private ImageCache mImageCache;
	
	public VersionUpdateDialog(Activity context,String pTips,String pVersionNo) {
		super(context, R.style.Wawa_Dialog_Fullscreen);
		mTips=pTips;
		mVersion=pVersionNo;
		mContext = context;
		mTask = new DownloadFilesTask(this);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				ImageFactory.notifyDestroy(VersionUpdateDialog.this);
				if (mImageCache != null) {
					mImageCache.recycle();
				}
			}
		});
	}

	/** Called when the dialog is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the cache must exist before initButton reads drawables from it, and
		// initWindow must set the content view before the later steps look up views by id.
		mImageCache = ImageCache.create(mContext);
		initWindow();
		initButton();
		initTextView();
		initProgress();
		// 设置 音量键 控制 娱乐音乐
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	protected void initWindow() {
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 删除系统标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View commonDialogView = (View) getLayoutInflater().inflate(R.layout.version_update_dialog, null);
		// Runs after the no-title feature request above, which Android requires to come before
		// content is set.
		setContentView(commonDialogView);
	}

	protected void initButton() {
		TextView btn = (TextView) findViewById(R.id.ibtn_version_update_cancel);
		btn.setText(Locale.get(mContext, R.string.ibtn_version_update_cancel));
		btn.setBackgroundDrawable(mImageCache.getDrawable(WaWaSystem.getActivity(), R.drawable.blue_button));
		btn.setOnClickListener(new ListenerUtil.OnClickListener(){
			@Override
			public void onClickSingle(View v) {
				// Cancel clears the wait state before closing the dialog.
				WaWaSystem.ignoreWait();
				cancel();
			}
		});
		// When versionStatus is 2, the cancel button goes through GameHelp.setDisable instead of
		// getting the press-state listener.
		if(WaWaSystem.versionStatus == 2) {
			GameHelp.setDisable(btn, false);
		} else {
			ChangeImageButtonStyle.setButtonStateChangeListener(btn);
		}
		
		btn = (TextView) findViewById(R.id.ibtn_version_update_yes);
		btn.setText(Locale.get(mContext, R.string.ibtn_version_update_yes));
		btn.setBackgroundDrawable(mImageCache.getDrawable(WaWaSystem.getActivity(), R.drawable.yellow_button));
		btn.setOnClickListener(new ListenerUtil.OnClickListener(){

			@Override
			public void onClickSingle(View arg0) {
				// The status is reset as soon as update is pressed, even when the missing-storage
				// message is shown instead of a download.
				WaWaSystem.versionStatus = 0;
				if (!Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {
					SimpleDialogHelper.showBasicDialogOnlyTips(VersionUpdateDialog.this.mContext,Locale.get(mContext, R.string.no_sd_card));
				} else {
					((LinearLayout)findViewById(R.id.linLayout_version_update_btnRegion)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.linLayout_version_update_progressBarRegion)).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.tv_version_update_percent)).setVisibility(View.VISIBLE);
					// Communication is stopped and the wait cleared before the download starts.
					// The task gets the URL as the first of three parameters, with the other two
					// null.
					WaWaSystem.stopCommunication();
					WaWaSystem.ignoreWait();
					mTask.execute(new String[] { WaWaSystem.downLoadUrl, null, null });
				}
			}
		});
		ChangeImageButtonStyle.setButtonStateChangeListener(btn);
	}
	

	protected void initTextView() {
		TextView txt = (TextView) findViewById(R.id.tv_title_version_update);
		txt.setText(Locale.get(mContext, R.string.ID_Update_Hint));
		
		txt = (TextView) findViewById(R.id.tv_content_version_update);
		txt.setText(GameHelp.getRichString(mTips));
		txt.setMovementMethod(ScrollingMovementMethod.getInstance());
		txt = (TextView) findViewById(R.id.tv_hint_version_update);
		String tips = Locale.get(mContext,
				R.string.tip_version_update);
		// Every "version" in the tip becomes mVersion wrapped in meta tags that switch to colour
		// 0x1800FF and back to 0x0. So "new version ready" reads "new ", then mVersion in that
		// colour, then " ready" once GameHelp.getRichString parses it.
		txt.setText(GameHelp.getRichString(tips.replace("version", "[meta fontColor='0x1800FF' /]"+mVersion+"[meta fontColor='0x0' /]")));

		((TextView) findViewById(R.id.tv_title_version_update)).setText(R.string.versionupdatedialog_tip);
	}

	protected void initProgress() {
		// Held in static GameHelp fields, so they point at this dialog's views until another
		// dialog replaces them. The max of 100 makes progress a percentage.
		GameHelp.bar = (ProgressBar) findViewById(R.id.progressBar_version_update);
		GameHelp.bar.setMax(100);
		GameHelp.tv_percent = (TextView) findViewById(R.id.tv_version_update_percent);
	}

}
