/*
 * Keeps at most one wait-for-charge dialog and one has-submitted dialog, dismissing the old one
 * whenever a new one is registered, and can close both at once. WaitChargeDialog shows itself as
 * soon as it is constructed. Its right button counts down once per second while disabled; when the
 * count runs out the button is re-enabled with a cancel label.
 */
package com.obreno.wawapak.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.RoomManager;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;

public class WaitChargeManager {

	/**
	 * Created lazily on the first getInstance, without locking.
	 */
	private static WaitChargeManager instance;
	private WaitChargeDialog waitCharge;
	private SimpleDialog hasSubmit;
	private WaitChargeManager(){
		
	}
	
	public static WaitChargeManager getInstance(){
		if(instance==null){
			instance=new WaitChargeManager();
		}
		return instance;
	}
	
	/**
	 * Any previous dialog that is still showing is closed before the reference is replaced;
	 * dismissing never clears the reference.
	 */
	public void setWaitChargeDialog(WaitChargeDialog adialog){
		dissmissWaitChargeDialog();
		waitCharge=adialog;
	}
	
	public void setHasSubmitDialog(SimpleDialog aDialog){
		dissmissHasSubmitDialog();
		hasSubmit=aDialog;
	}
	
	public void dissmissHasSubmitDialog(){
		if(hasSubmit!=null&&hasSubmit.isShowing()){
			hasSubmit.dissmiss();
		}
	}
	
	public void dissmissWaitChargeDialog(){
		if(waitCharge!=null&&waitCharge.getDialog().isShowing()){
			waitCharge.getDialog().dissmiss();
		}
	}
	
	public void dissmiss(){
		dissmissHasSubmitDialog();
		dissmissWaitChargeDialog();
	}
	
	//等待计费界面
	public static class WaitChargeDialog{
		SimpleDialog simpleDialog;
		/**
		 * Seconds left. The runnable decrements it on the UI thread and the click listener reads
		 * it.
		 */
		int time;
		public WaitChargeDialog(Context context,int atime){
			final String timeTip=WaWaSystem.getString(R.string.waitcharge_manager_cancletime);
			this.time=atime;
			simpleDialog=new SimpleDialog(context,WaWaSystem.getString(R.string.waitcharge_manager_tips),SimpleDialog.TYPE_Right|SimpleDialog.TYPE_Close,SimpleDialog.TYPE_SIZE_BIG);
			simpleDialog.setTitle(WaWaSystem.getString(R.string.waitcharge_manager_title));
			simpleDialog.setTipsGravity(Gravity.CENTER);
			// The button starts with the countdown text, %d replaced by the starting seconds.
			simpleDialog.setRighttext(timeTip.replace("%d", ""+time));
			final TextView v=(TextView) simpleDialog.getButton(SimpleDialog.TYPE_Right);
			ViewGroup.LayoutParams lp=v.getLayoutParams();
			// Fixes the right button at 250 pixels wide to fit the countdown text.
			lp.width=250;
			v.setLayoutParams(lp);
			// The back key cannot close it, so the right and close buttons are the only way out.
			simpleDialog.setCancelable(false);
			ListenerUtil.OnClickListener onClickListener=new ListenerUtil.OnClickListener() {

				@Override
				public void onClickSingle(View v) {
					// only closable once the countdown has run out
					if(time<=0)
					{
						simpleDialog.dissmiss();
						
						if (WaWaSystem.getActivity() instanceof MainActivity) {
							switch (RoomManager.stata) {
							default:

								break;
							}
						}
					}
				}
			};
			simpleDialog.setOnrightClick(onClickListener);
			simpleDialog.setOncloseClick(onClickListener);
			//倒记时
			final Runnable runnable=new Runnable() {
				
				@Override
				public void run() {
					// With atime 3, the ticks show 2 and then 1; the third tick reaches 0, enables
					// the button, sets the cancel label and stops reposting. A starting value of 0
					// or less already counts as expired for the click check.
					time--;
					if(time<1){
						GameHelp.setDisable(v, false);
						v.setText(WaWaSystem.getString(R.string.waitcharge_manager_cancle));
					}
					else{
						v.setText(timeTip.replace("%d", ""+time));
						v.postDelayed(this, 1000);
					}
				}
			};
			// The first tick runs one second after construction. The button is disabled just after
			// the dialog is shown, so it stays unusable until the count ends.
			v.postDelayed(runnable,1000);
			simpleDialog.showDialog();
			GameHelp.setDisable(v, true);
		}
		
		public SimpleDialog getDialog(){
			return simpleDialog;
		}
	}
}
