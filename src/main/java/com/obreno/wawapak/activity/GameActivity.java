/*
 * Base class for the game's screens. It keeps the current screen registered in WaWaSystem as the
 * global activity, context and message handler, and it routes incoming messages to the foreground
 * GameActivity or back to WaWaSystem. A currentActivity flag, set in onCreate and onResume and
 * cleared by startActivity and finish, decides whether this instance still handles messages. Each
 * instance owns an ImageCache registered with ImageFactory and recycled in onDestroy. Screens
 * other than MainMenuActivity redirect to the main menu when there is no system user.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.galvavio.game.BActivity;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.item.MessageObj;
import com.obreno.wawapak.party3.LinkInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.BytesReader;

import java.util.Iterator;

public abstract class GameActivity extends BActivity implements ImageTools.ImageUser {
	/**
	 * Static reference to the screen that was most recently created, started or resumed; the
	 * handler passes it to the dialogs it opens.
	 */
	public static Activity mContext ;
	protected ImageCache mImageChache;
	public String Tag = this.toString();
	public HKAuth hkAuth;
	private boolean currentActivity = true;

	public void createImageCache() {
		// onResume also calls this, and the null check means a new cache is built only when none
		// is held.
		if (mImageChache == null)
			mImageChache = ImageCache.create(this);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		currentActivity = true;
		createImageCache();
		ImageFactory.getInstance().registerImageCache(mImageChache);
		// Without a system user, any screen except the main menu opens MainMenuActivity with
		// CLEAR_TOP and a restart extra, then finishes and skips the setup below.
		if(WaWaSystem.sysUser == null && !(this instanceof MainMenuActivity)){
			LogWawa.e("################restart");
			Intent intent = new Intent(GameActivity.this, MainMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("restart", true);
			startActivity(intent);
			finish();
		}else{
			// A density of 0 means WaWaSystem has not been initialized in this process yet.
			if (WaWaSystem.density == 0.0f){
				LaunchActivity.initWawaSystem(this);
			}
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
			WaWaSystem.setActivity(this);
			WaWaSystem.setContext(this);
			WaWaSystem.mainhandler = mHandler;
			mContext = this;
			// The hardware volume keys then adjust the music stream.
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(Tag, "enter onConfigurationChanged=" + newConfig);
		Configuration configuration = WaWaSystem.getActivity().getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape the queued dialogs are shown. Each dialog is removed before show is
			// called, so a dialog whose show throws is dropped, and the outer loop goes on with
			// the remaining dialogs instead of retrying it.
			while (!GameHelp.dialogQueue.isEmpty()) {
				try {
					for (Iterator<Dialog> i = GameHelp.dialogQueue.iterator(); i.hasNext();) {
						Dialog d = i.next();
						i.remove();
						d.show();
					}
				} catch (Exception e) {
					LogWawa.i("------matchDialog show error!!!");
				}
			}
		}
	}

	/**
	 * Messages are checked in this order. A screen that is no longer current passes them to
	 * WaWaSystem.transferMessage. Codes -1, -2 and -3 open the wait, match and register-and-login
	 * dialogs. Any other code goes to execute on the GameActivity registered in WaWaSystem, which
	 * may be a different instance from this one, or to transferMessage when that activity is not a
	 * GameActivity.
	 */
	public Handler mHandler =  new Handler() {
		public void handleMessage(Message msg) {
			System.out.println("GameActivity msg=" + msg.what);
			if (!currentActivity) {
				WaWaSystem.transferMessage(msg);
			} else if (msg.what == -1) {
				MessageObj o = (MessageObj) msg.obj;
				WaWaSystem.showWait(mContext, o.message, null);
			} else if (msg.what == -2) {
				MessageObj o = (MessageObj) msg.obj;
				hkAuth.matchHKDialog(mContext,o);
			}else if(msg.what == -3){
				hkAuth.registerAndLoginDialog(mContext);
			}
			else if (WaWaSystem.getActivity() instanceof GameActivity) {
				GameActivity ga = (GameActivity) WaWaSystem.getActivity();
				ga.execute(msg);
			} else {
				WaWaSystem.transferMessage(msg);
			}

		}
	};

	/**
	 * Expects msg.obj to be a BytesReader, which is reset before WaWaSystem.execute reads it; the
	 * return value is whatever WaWaSystem reports.
	 */
	public boolean execute(Message msg) {
		int msgType = msg.what;
		BytesReader r = (BytesReader) msg.obj;
		System.out.println("execute at:"+ this + "\tmsgListener:");
		r.reset();
		r.reset();
		r.reset();
		return WaWaSystem.execute(msgType, r);
	}

	/**
	 * Registering again on start makes a screen the global target again when the user returns to
	 * it.
	 */
	protected void onStart() {
		super.onStart();
		WaWaSystem.setActivity(this);
		WaWaSystem.mainhandler = mHandler;
		GameActivity.mContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		createImageCache();
		currentActivity = true;
		WaWaSystem.setActivity(this);
		WaWaSystem.mainhandler = mHandler;
		GameActivity.mContext = this;
		// The wake lock taken here is released in onPause.
		GameHelp.acquireWakeLock(WaWaSystem.getActivity());
		WaWaSystem.setMustStopMusic(false);
		GameHelp.loadSetting(mContext);
	}

	public void stateChanged(Component c) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		synchronized (this) {
			GameHelp.releaseWakeLock();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageChache.recycle();
		// Nulling the field lets createImageCache build a new cache on any later call.
		mImageChache = null;
		ImageFactory.notifyDestroy(this);
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Once another screen is launched, this one is no longer current, so its handler forwards
		// messages instead of handling them.
		currentActivity = false;
	}
	
	@Override
	public void finish() {
		super.finish();
		currentActivity = false;
	}

	/**
	 * All results go to SdkUtil first. For request code 3456, the result extra sets the pay status
	 * on the link helper: 0 gives status 3, and any other value gives status 4, including a
	 * missing extra, which is read as 1.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogWawa.i("onActivityResult=" + requestCode + " resultCode=" + resultCode);
		SdkUtil.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 3456) {
			LinkInterface sdk = (LinkInterface) Party3Util.getMMIAPHelp(14);
			// Nothing is updated when getMMIAPHelp returns null.
			if (sdk != null) {
				if (data.getIntExtra("result", 1) == 0) {
					sdk.setGoodPayStatus(3);
					Log.i(Tag, "linkpay result=" + data.getIntExtra("result", 1));
				} else {
					sdk.setGoodPayStatus(4);
					Log.i(Tag, "linkpay result=" + data.getStringExtra("errorstr"));
				}
			}
		}
	}

}
