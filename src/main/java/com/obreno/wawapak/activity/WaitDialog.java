/*
 * Shows a full-screen, untitled loading dialog whose progress bar and tip text are driven by a
 * background thread. While the dialog is shown, mProcessThread ticks every 50 ms. On each tick it
 * advances mProcess, swaps mShowTips between the white tip and a version whose trailing part is
 * transparent, and signals mHandler, which applies both to the views. If show was given an
 * OnLoadingTimeOut, the thread asks it to reload at set deadlines, then reports failure and posts
 * an error dialog. Dismissing stops the thread, and onKeyDown can swallow the back key during 5 s
 * windows.
 */
package com.obreno.wawapak.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;

public class WaitDialog extends Dialog {

	/**
	 * Deadline step in ms; the next deadline is always rePostTime * TIMEOUT.
	 */
	private static final int TIMEOUT = 8000; 
	private static final int REFRESHTIME = 50;
	/**
	 * Highest rePostTime that still leads to onReLoading, so with 2 there are two reloads before
	 * failLoading.
	 */
	private static final int REPOSTTIME = 2;
	
	Context mContext;
	SpannableStringBuilder mTips,mTipsTwinkle,mShowTips;
	ProgressBar mProgressBar;
	TextView mTextView;
	int mRefreshTime;
	private OnLoadingTimeOut onLoadingTimeOut = null;
	/**
	 * Multiplier for the next deadline; the worker resets it to 1 on start and raises it after
	 * each reload request.
	 */
	private int rePostTime = 0;

	/**
	 * Built without a looper argument, so it runs on the thread that creates the dialog; the
	 * worker only sends messages here and never touches the views itself. parent is checked
	 * because dismissing clears it while ticks may still arrive.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mProgressBar.setProgress(mProcess);
			mTextView.setText(mShowTips);
			if (parent!=null) {
				parent.invalidate();
			}
		}

	};

	MyThread mProcessThread = new MyThread() {

		// Each pass sleeps, picks the tip to show, checks the deadline, then advances and notifies
		// the handler. The loop ends only after run turns false, at the latest one tick after
		// stopMyThread.
		@Override
		public void run() {
			mProcess = 0;
			mRefreshTime = 0;
			rePostTime = 1;
			mShowTips = mTips;
			while (run) {
				try {
					sleep(REFRESHTIME);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// alternate between the visible and the transparent tip text
				if (mRefreshTime % 26 == 10) {
					// Set at ticks 10, 36, 62 and so on, while mTipsTwinkle is set at 25, 51 and
					// so on, so the text is visible for 15 ticks (750 ms) and hidden for 11 (550
					// ms); ticks 0 to 24 show mTips from the reset above.
					mShowTips = mTips;
				} else if (mRefreshTime % 26 == 25) {
					mShowTips = mTipsTwinkle;
				}
				// Each tick is 50 ms, so this fires at 8 s, 16 s and 24 s of elapsed ticks. While
				// rePostTime is 1 or 2 it asks for a reload and moves the deadline on by 8 s. From
				// 24 s it reports failure once instead, and the failure dialog is shown through mHandler.
				if (mRefreshTime * REFRESHTIME >= rePostTime * TIMEOUT) {
					if (onLoadingTimeOut != null) {
						if (rePostTime <= REPOSTTIME) {
							rePostTime++;
							onLoadingTimeOut.onReLoading();
						} else {
							onLoadingTimeOut.failLoading();
							// With the callback cleared, later deadline checks do nothing while
							// the animation carries on.
							onLoadingTimeOut = null;
							// The error dialog is built on the handler's thread rather than on the
							// worker.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									SimpleDialog dialog = new SimpleDialog(mContext, "网络出问题啦！");
									dialog.showDialog();
								}
							});
						}
					}
				}
				mRefreshTime++;
				// Progress grows by 40 per second, so at the 24 s failure check mProcess has
				// reached 960.
				mProcess += 2;
				mHandler.sendEmptyMessage(0);
			}
			// A stopped worker keeps no reference to the callback.
			onLoadingTimeOut = null;
		}

	};
	int mProcess = 0;
	/**
	 * Builds both tip versions at once; the worker thread does not start until show.
	 */
	public WaitDialog(Context context, String waitString1, String waitString2) {
		super(context, R.style.Wawa_Dialog_Fullscreen);
		mContext = context;
		setWaitString(waitString1, waitString2);
	}
	
	/**
	 * When true, onKeyDown swallows the back key until 5 s after startTime.
	 */
	boolean isDiable5s = false;
	/**
	 * Set only by this constructor; onKeyDown reads it only while isDiable5s is true.
	 */
	long startTime;
	public WaitDialog(Context context, String waitString1, String waitString2,boolean isDiable5s) {
		super(context, R.style.Wawa_Dialog_Fullscreen);
		mContext = context;
		this.isDiable5s = isDiable5s;
		startTime = System.currentTimeMillis();
		setWaitString(waitString1, waitString2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Kept in a field so mHandler can invalidate it on every tick.
		parent = LayoutInflater.from(mContext).inflate(R.layout.loading, null);
		setContentView(parent);

		mProgressBar = (ProgressBar) findViewById(R.id.wait_dialog_progress); // 加载滚动条
		mProgressBar.setClickable(false);
		mProgressBar.setFocusable(false);
		mTextView = (TextView) findViewById(R.id.tv_wait_dialog_hint); // 加载文字
        // A colour value of 0 is fully transparent, so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
		// stopMyThread only clears the flag; the worker leaves its loop after its current sleep.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mProcessThread!=null) {
					mProcessThread.stopMyThread();
				}
				parent = null;
			}
		});
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Each call replaces both builders. mTips shows every part in white, while mTipsTwinkle keeps
	 * the first string white and makes the second part transparent, so only the second part
	 * blinks. A null second string is replaced by the ID_SystemManager_0 text from Locale. A
	 * running worker picks up the new builders at its next switch tick.
	 */
	public void setWaitString(String waitString1, String waitString2) {
		mTips = new SpannableStringBuilder();
		mTipsTwinkle = new SpannableStringBuilder();

		if (waitString1 == null && waitString2 == null) {
			SpannableString temp1 = new SpannableString(Locale.get(
					WaWaSystem.getActivity(), R.string.ID_SystemManager_0));
			SpannableString temp2 = new SpannableString(Locale.get(
					WaWaSystem.getActivity(), R.string.ID_SystemManager_0));
			temp1.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					Locale.get(WaWaSystem.getActivity(),
							R.string.ID_SystemManager_0).length(),
					0);
			mTips.append(temp1);
			temp2.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0,
					Locale.get(WaWaSystem.getActivity(),
							R.string.ID_SystemManager_0).length(),
					0);
			mTipsTwinkle.append(temp2);
		} else if (waitString1 == null && waitString2 != null) {
			SpannableString temp = new SpannableString(waitString2);
			temp.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					waitString2.length(),
					0);
			mTips.append(temp);

			// append copies text and spans at call time, so this transparent span reaches
			// mTipsTwinkle but not mTips.
			temp.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0,
					waitString2.length(),
					0);
			mTipsTwinkle.append(temp);
		} else if (waitString1 != null && waitString2 == null) {
			SpannableString waitSpannableStringString1 = new SpannableString(
					waitString1);
			SpannableString waitSpannableStringString2 = new SpannableString(
					Locale.get(WaWaSystem.getActivity(),
							R.string.ID_SystemManager_0));
			waitSpannableStringString1.setSpan(
					new ForegroundColorSpan(Color.WHITE), 0,
					waitString1.length(), 0);
			waitSpannableStringString2.setSpan(
					new ForegroundColorSpan(Color.WHITE),
					0,
					Locale.get(WaWaSystem.getActivity(),
							R.string.ID_SystemManager_0).length(),
					0);
			mTips.append(waitSpannableStringString1).append(
					waitSpannableStringString2);

			waitSpannableStringString2.setSpan(
					new ForegroundColorSpan(Color.TRANSPARENT),
					0,
					Locale.get(WaWaSystem.getActivity(),
							R.string.ID_SystemManager_0).length(),
					0);
			mTipsTwinkle.append(waitSpannableStringString1).append(
					waitSpannableStringString2);
		} else if (waitString1 != null && waitString2 != null) {
			SpannableString waitSpannableStringString1 = new SpannableString(
					waitString1);
			SpannableString waitSpannableStringString2 = new SpannableString(
					waitString2);
			waitSpannableStringString1.setSpan(
					new ForegroundColorSpan(Color.WHITE), 0,
					waitString1.length(), 0);
			waitSpannableStringString2.setSpan(
					new ForegroundColorSpan(Color.WHITE), 0,
					waitString2.length(), 0);
			mTips.append(waitSpannableStringString1).append(
					waitSpannableStringString2);

			waitSpannableStringString2.setSpan(
					new ForegroundColorSpan(Color.TRANSPARENT), 0,
					waitSpannableStringString2.length(),
					0);
			mTipsTwinkle.append(waitSpannableStringString1).append(
					waitSpannableStringString2);
		}

	}

	/**
	 * The default text then blinks after waitString.
	 */
	public void setWaitString1(String waitString) {
		setWaitString(waitString, null);
	}

	/**
	 * Only waitString is shown, and all of it blinks.
	 */
	public void setWaitString2(String waitString) {
		setWaitString(null, waitString);
	}

	/**
	 * The callback is stored before the worker starts so the first deadline sees it. A failing
	 * super.show is only logged, and the worker it started keeps running.
	 */
	public void show(OnLoadingTimeOut onLoadingTimeOut) {
		this.onLoadingTimeOut = onLoadingTimeOut;
		mProcessThread.startMyThread();
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show() {
		// With no callback, every deadline check does nothing, so the dialog simply animates until
		// dismissed.
		mProcessThread.startMyThread();
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are not consumed, and with setCanceledOnTouchOutside(false) an outside touch
		// does not close the dialog.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		LogWawa.i("WaWaSystem.isRegisting:" + WaWaSystem.isRegisting);

		// the back key is swallowed during the first 5 seconds of logon/register or of a 5s-locked dialog
		if (keyCode != KeyEvent.KEYCODE_BACK
				|| ((!WaWaSystem.isLogoning && !WaWaSystem.isRegisting) || System
						.currentTimeMillis() - MainMenuActivity.logonTime >= 5000)
				&& (!isDiable5s || System.currentTimeMillis() - startTime >= 5000)) {
			// Because && binds tighter than ||, this branch runs for every key other than back,
			// and for back once both windows allow it. Either way the register and login flags are
			// cleared before Dialog's default handling.
			WaWaSystem.isRegisting = false;
			WaWaSystem.isLogining = false;
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Thread.start can run only once per Thread object, and mProcessThread is created once per
	 * dialog.
	 */
	class MyThread extends Thread {

		boolean run = true;

		public void startMyThread() {
			this.run = true;
			this.start();
		}

		public void stopMyThread() {
			this.run = false;
		}

	}

	/**
	 * Null before onCreate and after dismissal, when mHandler skips the invalidate.
	 */
	View parent = null;

	/**
	 * onReLoading is called at each of the first REPOSTTIME deadlines and failLoading once at the
	 * next one, both on the worker thread.
	 */
	public interface OnLoadingTimeOut {
		public void onReLoading();

		public void failLoading();
	}

}
