/*
 * Shows the bean gift dialog. showDialog builds a SimpleDialog from give_dialog, and SimpleDialog
 * calls init with the inflated view and its image cache. init loads the backgrounds from that
 * cache, starts a TimeManager on the view and fills the offer text from WaWaSystem.giveMenu. It
 * also wires the claim, buy and close buttons, and each of them dismisses the dialog. getDialog
 * returns null until showDialog has run.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.TimeManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.ResourceUserInterface;

public class GiveDialog implements ResourceUserInterface, ImageTools.ImageUser {
	private Activity mContext;
	private SimpleDialog simpleDialog;

	public GiveDialog(Activity mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**
	 * 主动调用dialog
	 */
	public void showDialog(){
		
		// Each call replaces any earlier SimpleDialog, and the listeners in init dismiss the one
		// held in the field when they fire.
		simpleDialog = new SimpleDialog(mContext, R.layout.give_dialog, new SimpleDialog.InitOtherView() {
			
			@Override
			public void initOtherView(View view, ImageCache imageChache) {
				init(view, imageChache);
			}
		});
		simpleDialog.showDialogForAnimation(null);
		
	}
	
	public SimpleDialog getDialog(){
		return simpleDialog;
	}

	@SuppressWarnings("deprecation")
	public void init(View v,ImageCache imageChache) {
	
		/**
		 * 设置各个背景图
		 */
		View give_bean_all = v.findViewById(R.id.give_bean_alllayout);
		give_bean_all.setBackgroundDrawable(imageChache.getDrawable(mContext,R.drawable.get_pro_bg));
		
		View givebean_top = v.findViewById(R.id.givebean_img);
		givebean_top.setBackgroundDrawable(imageChache.getDrawable(mContext,R.drawable.give_bean_so));
		

		LogWawa.i(""+WaWaSystem.beanAwardCount+""+SharedPreferencesUtil.getInstance().getInt("tTime", 0));
		ImageView chargebean=(ImageView) v.findViewById(R.id.chargebean_img);
		chargebean.setImageDrawable(imageChache.getDrawable(mContext,R.drawable.bean_package_mini));
		chargebean.setBackgroundDrawable(imageChache.getDrawable(mContext,R.drawable.game_beans_bg));
		
		v.findViewById(R.id.buy_img).setBackgroundDrawable(imageChache.getDrawable(mContext,R.drawable.charge_btn_bg));

		v.findViewById(R.id.givebean_lingqu).setBackgroundDrawable(imageChache.getDrawable(mContext,R.drawable.givedialog_lingqu));
		v.findViewById(R.id.givebean_timeicon).setBackgroundDrawable(imageChache.getDrawable(mContext,R.drawable.givedialog_time));
		
		// The TimeManager works on the view and context passed in, and this class keeps no
		// reference to it.
		new TimeManager(v,mContext);
		
		TextView tv = (TextView) v.findViewById(R.id.beannumber_tv);
		TextView tv_price = (TextView) v.findViewById(R.id.beanprice_tv);
		
		if(WaWaSystem.giveMenu!=null){
			// The first tip holds fields separated by "@": for "x@200@6" the count view shows
			// "200" and the price view shows "6", each through GameHelp.getRichString. A tip
			// without "@" leaves both texts unset.
			String  giveBeanString=WaWaSystem.giveMenu.tips[0];
			
			// A first amount of 0 hides the count view, but its text and colour are still set.
			if (WaWaSystem.giveMenu.money[0] == 0) {
				tv.setVisibility(View.GONE);
			}
				tv_price.setTextColor(mContext.getResources().getColor(R.color.give_lietle_blue));
				tv.setTextColor(mContext.getResources().getColor( R.color.give_yellow));
				if (WaWaSystem.giveMenu.tips[0] != null) {
					if(giveBeanString.contains("@")){
						String[] ts = giveBeanString.split("@");
						tv_price.setText(GameHelp.getRichString(ts[2]));
						tv.setText(GameHelp.getRichString(ts[1]));
					}
				}
			
		}else{
			// With no gift menu, the whole buy row is hidden.
			v.findViewById(R.id.rl_give_buy).setVisibility(View.GONE);
		}
		TextView givebean_lingqu=(TextView) v.findViewById(R.id.givebean_lingqu);
		// Paint.setFlags replaces all existing flags, so after this the underline is the only flag
		// set on the paint.
		givebean_lingqu.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
		ChangeImageButtonStyle.setButtonStateChangeListener(givebean_lingqu);
		givebean_lingqu.setOnClickListener(new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				AllMessage.sendRequestInfo(-1, 35, 1001, 0);// 领取金豆
				// Only in HallActivity are the allowance entry dismissed and the isHasBean flag
				// cleared; from other screens the request is the only effect.
				if(mContext instanceof HallActivity){
					((HallActivity)mContext).dissGetAllowance();
					//设置sharedPreferences标志，表面已经领取了金豆
					SharedPreferencesUtil.getInstance().putBoolean("isHasBean", false).commit();
				}
				simpleDialog.dissmiss();
				// Records the receive_bean_receive analytics event after the dialog is dismissed.
				UMengManager.getInstance().onEvent("receive_bean_receive");
			}
		});
		
		ChangeImageButtonStyle.setButtonStateChangeListener(v.findViewById(R.id.buy_img));
		v.findViewById(R.id.buy_img).setOnClickListener(new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				
				// A nonzero first amount charges the gift menu directly. With 0, the foreground
				// screen is finished if it is a MainActivity, and then the general charge screen
				// is shown.
				if (WaWaSystem.giveMenu.money[0] != 0)
					ChargeManager.chargeUtil(mContext, WaWaSystem.giveMenu, null);
				else{
					if(WaWaSystem.getActivity() instanceof MainActivity){
						WaWaSystem.getActivity().finish();
					}
					GameHelp.showCharge();
				}
				simpleDialog.dissmiss();
				 // Records the receive_bean_charge analytics event after the dialog is dismissed.
				 UMengManager.getInstance().onEvent("receive_bean_charge");
			}
		});
		v.findViewById(R.id.givebean_close_btn).setBackgroundDrawable(imageChache.getDrawable(mContext,R.drawable.dialog_close_btn));
		v.findViewById(R.id.givebean_close_btn).setOnClickListener(new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				if(simpleDialog!=null){
					simpleDialog.dissmiss();
				}
			}
		});
	}

}
