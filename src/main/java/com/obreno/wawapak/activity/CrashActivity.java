/*
 * Shown after a crash, this screen picks one of two layouts from the text_crash string resource.
 * The text layout displays the crash text passed in the intent, and the image layout adds a
 * service-phone button. Both variants get a restart button that opens MainMenuActivity and closes
 * this screen. The phone button goes through a confirmation dialog before callService opens the
 * dialer.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.WaWaSystem;

public class CrashActivity extends Activity {
	private ImageView restartBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The comparison ignores case, so "TRUE" also selects the text layout; init repeats the
		// same check so the views it looks up exist in the chosen layout.
		if(getString(R.string.text_crash).equalsIgnoreCase("true")){
			setContentView(R.layout.text_crash);
		}else{
			setContentView(R.layout.crash);
		}
		init();		
	}
	
	private void init(){
		if(getString(R.string.text_crash).equalsIgnoreCase("true")){
			String crashStr = getIntent().getStringExtra("crash");
			// Only a non-null empty extra skips the text and the restart button setup; a null
			// extra still reaches setText.
			if(crashStr != null && crashStr.length() < 1){ return ;}
			TextView crash_txt = (TextView)findViewById(R.id.crash_txt);
			crash_txt.setText(crashStr); 
		}else{
			findViewById(R.id.crash_root_view).setBackgroundResource(R.drawable.background);
			findViewById(R.id.crash_img).setBackgroundResource(R.drawable.crash_img);
			ImageView telBtn = (ImageView)findViewById(R.id.crash_tel);
			telBtn.setBackgroundResource(R.drawable.crash_service_phone_btn);
			ChangeImageButtonStyle.setButtonStateChangeListener(telBtn);
			telBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(CrashActivity.this, R.string.crashactivity_tip_aresure);
				}
			});
		}
		// Both layouts must contain crash_restart, because this runs after either branch.
		restartBtn = (ImageView)findViewById(R.id.crash_restart);
		restartBtn.setBackgroundResource(R.drawable.crash_restart_btn);
		ChangeImageButtonStyle.setButtonStateChangeListener(restartBtn);
		restartBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CrashActivity.this, MainMenuActivity.class));
				finish();
			}
		});
	}
	
	/**
	 * *提示是否确定
	 */
	public void showDialog(Context context, int strres) {
		// Each call builds a fresh dialog from the shared confirm layout with a transparent window
		// background; strres is the message resource shown.
		final Dialog dialog = new Dialog(context, R.style.Wawa_Dialog_Fullscreen);
		dialog.setContentView(R.layout.common_dialog_normal);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView tv = (TextView) dialog.findViewById(R.id.textView);
		tv.setText(strres);
		dialog.findViewById(R.id.ibtnYes).setBackgroundResource(R.drawable.yellow_button);
		dialog.findViewById(R.id.ibtnYes).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disabling the button first keeps a second tap from dialing again before
						// the dismiss takes effect.
						v.setEnabled(false);
						callService();
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.img_btnClose).setBackgroundResource(R.drawable.dialog_close_btn);
		dialog.findViewById(R.id.btnClose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setEnabled(false);
						dialog.dismiss();
					}
				});
		dialog.show();
	}
	
	/**
	 * Opens the dialer prefilled with the configured service number rather than placing the call;
	 * a blank or whitespace-only number does nothing.
	 */
	public void callService() {
		String servicePhone = getString(R.string.service_phone_number);
		if (servicePhone.trim().length() != 0) {
			Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + servicePhone));
			// NEW_TASK starts the dialer in its own task.
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phoneIntent);
		}
	}
}
