/*
 * Shows a full-screen, semi-transparent popup with a wrapped message. Shown with the one-argument
 * showAsDropDown, it dismisses itself after a second; shown with showAtLocation, it starts a
 * charge through ChargeManager. Both delays post to the same Handler: message 0 dismisses, message
 * 1 charges. Charging is throttled through WaWaSystem.lastShowCharge, which all instances share.
 */
package com.obreno.wawapak.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;

/**
 * 等待提示信息框,可延时消失或延时触发计费
 * 
 */
public class ProgressLoadingWindow extends PopupWindow {
	private LayoutInflater mLayoutInflater;
	private Activity context;

	/**
	 * This field is static, so each new window overwrites the text shared by every instance.
	 */
	public static String str;
	public ChargeMenu mChargeMenu = null;
	public ProgressLoadingWindow(Activity context_, String str) {
		super(context_);
		this.context = context_;
		ProgressLoadingWindow.str = str;
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(false);
		this.setTouchable(true);
		this.setOutsideTouchable(false);

		// 半透明背景
		ColorDrawable dw = new ColorDrawable(0xaa000000);
		this.setBackgroundDrawable(dw);

		mLayoutInflater = LayoutInflater.from(context);
		View view = mLayoutInflater.inflate(R.layout.progressloadingwindow, null);
		TextView tv = (TextView) view.findViewById(R.id.pro_tv);
		tv.setGravity(Gravity.LEFT | Gravity.TOP);
		tv.setSingleLine(false);
		// The text is two thirds of the screen wide, truncated: a 720-pixel screen gives 475.
		tv.setWidth((int)(WaWaSystem.screenWidth*0.66));
		tv.setFocusable(false);
		tv.setClickable(false);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv.setFocusableInTouchMode(false);
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundResource(R.drawable.progress_loading_windows_bg);
		tv.setText(str);
		this.setContentView(view);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		delayDismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// If a charge was last scheduled at t=0, a show at 1500 ms skips charging, while a show at
		// 2500 ms schedules one.
		if( System.currentTimeMillis() - WaWaSystem.lastShowCharge  > 2000 ){
			delayCharge();		
		}
	}

	public void delayDismiss() {
		handler.postDelayed(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000);
	}
	public void delayCharge() {
		// The time is stamped when the charge is scheduled, so repeated shows within two seconds
		// are ignored even before the charge runs.
		WaWaSystem.lastShowCharge = System.currentTimeMillis();
		handler.postDelayed(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1000);
	}
	
	public void setChargeMenu(ChargeMenu chargeMenu){
		mChargeMenu = chargeMenu;
	}
	public void setContent(String str){
		View view = getContentView();
		TextView tv = (TextView) view.findViewById(R.id.pro_tv);
		tv.setText(str);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the window, so
	 * construct the window on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dismiss();
				break;
			case 1:
				// mChargeMenu is read only when the message arrives, so setChargeMenu can still
				// take effect during the delay.
				if( mChargeMenu != null ){
					ChargeManager.chargeUtil(WaWaSystem.getActivity(), mChargeMenu, null);
				}
				break;
			}
		}
	};

}
