/*
 * Base Activity for the app's screens. It registers each instance with ExitApplication on create
 * and removes it on finish. It forwards create, resume and pause to the Umeng helper when the
 * Umeng string resource reads "true", and to SdkUtil on resume and pause. It can also drop every
 * touch for a short window after setListenClickDelay is called.
 */
package com.galvavio.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.party3.IUMengInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.ExitApplication;

public class BActivity extends Activity {
	
	private PopupWindow mWindow;
	private boolean prepareFinish = false;
	public Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// The flag comes from a string resource, and only the exact text "true" enables the
		// helper; a null helper is skipped.
		if(getApplicationContext().getString(R.string.Umeng).equals("true")) {
			IUMengInterface mUMengInterface = (IUMengInterface) Party3Util.getMMIAPHelp(25);
			if(mUMengInterface != null) {
				mUMengInterface.init(this);
				LogWawa.i("enter Umeng init");
			}
		}
	}
	
	@Override
	public void finish() {
		// Set before super.finish so isPrepareFinish already reports true while the activity is
		// finishing.
		prepareFinish = true;
		super.finish();
		// The activity leaves the ExitApplication list only through finish.
		ExitApplication.getInstance().removeActivity(this);
	}
	
	public boolean isPrepareFinish(){
		return prepareFinish;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(getApplicationContext().getString(R.string.Umeng).equals("true")) {
			IUMengInterface mUMengInterface = (IUMengInterface) Party3Util.getMMIAPHelp(25);
			if(mUMengInterface != null) {
				mUMengInterface.onResume(this);
				LogWawa.i("enter Umeng onResume");
			}
		}
		SdkUtil.onResumeInBAct(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(getApplicationContext().getString(R.string.Umeng).equals("true")) {
			IUMengInterface mUMengInterface = (IUMengInterface) Party3Util.getMMIAPHelp(25);
			if(mUMengInterface != null) {
				mUMengInterface.onPause(this);
				LogWawa.i("enter Umeng onPause");
			}
		}
		SdkUtil.onPauseInBAct(this);
	}
	
	private boolean mIsListenClickDelay = false;
	private static final int CLICK_DELAY_TIME = 100;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 点击延迟期间吞掉所有触摸事件
		if(mIsListenClickDelay) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public void setListenClickDelay() {
		// Touches are dropped for CLICK_DELAY_TIME (100 ms) after this call. Calling again inside
		// the window does not extend it, because the first pending runnable clears the flag.
		mIsListenClickDelay = true;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mIsListenClickDelay = false;
			}
		}, CLICK_DELAY_TIME);
	}
	
	public boolean isListenClickDelay() {
		return mIsListenClickDelay;
	}
	
	private void showDelayTagView(Context context) {
		LogWawa.i("showDelayTagView");
        // The popup is built only once and reused; later calls just show it again.
        if(mWindow == null) {
        	mWindow = new PopupWindow(200, 200);
	        ImageView imageView = new ImageView(context);
	        imageView.setImageResource(R.drawable.bg_happy_guide);
	        mWindow.setContentView(imageView);
	        mWindow.setFocusable(false);
	        mWindow.setOutsideTouchable(false);
        }
        if(!mWindow.isShowing()) {
        	// Shown 100 px right and 100 px down from the decor view's top-left corner; an
        	// already-visible popup is left alone.
        	mWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, 100, 100);
        }
	}
	
	private void dismissDelayTagView() {
		if(mWindow != null) {
			mWindow.dismiss();
		}
	}
}
