/*
 * Shows an anti-addiction notice as a small overlay window near the bottom of the screen. The
 * overlay disappears after ten seconds or when dismissed. showNoticeTipDialog inflates the tip
 * layout and stores the view and window manager in fields. dismissNoticeTipDialog then uses those
 * fields to remove the view. The other interface methods have empty bodies.
 */
package com.obreno.wawapak.anti;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.scene.WaWaSystem;

public class NormalAntiAddiction implements AntiAddictionManager.IAntiAddiction {
	/**
	 * Set only by showNoticeTipDialog and kept after removal. Dismissal acts only once both fields
	 * are non-null.
	 */
	private View view;
	private WindowManager winManager;
	@Override
	public void showNoticeTipDialog() {
		view = LayoutInflater.from(WaWaSystem.getActivity()).inflate(R.layout.fang_chenmi_tip, null);
		TextView tv = (TextView)view.findViewById(R.id.tv_fang_chenmi_tip);
		tv.setText(R.string.normalantiaddiction_tip);
		
		winManager = (WindowManager)WaWaSystem.getActivity().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.format = PixelFormat.RGBA_8888;
		// Touches outside the overlay pass through to the activity, and the overlay never takes
		// input focus.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		// Offset up from the bottom edge by a 25th of the screen height. With integer division,
		// 1920 becomes 76 pixels.
		params.y = (WaWaSystem.screenHeight/25);
		winManager.addView(view, params);
		
		// hide the tip automatically after 10 seconds
		WaWaSystem.mainhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissNoticeTipDialog();
			}
		}, 10*1000);
	}
	@Override
	public void showWriteNameInfosDialog() {
	}

	@Override
	public void showOnlineTimeTipDialog() {
		
	}

	private void submitFangchenmiInfo(String name, String idCard) {
	
	}
	/**
	 * Makes a dialog full-screen and centred on a transparent background, dimming what lies behind
	 * it to half strength.
	 */
	private static void setDialogWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);  
	}

	@Override
	public void dismissNoticeTipDialog() {
		if (winManager!=null && view!=null) {
			try {
				winManager.removeView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private Animation loadAnimation() {
		// The animation keeps its final frame after ending. All of its listener callbacks do
		// nothing.
		Animation anim = AnimationUtils.loadAnimation(WaWaSystem.getActivity(), R.anim.push_up_in);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		return anim;
    }
}
