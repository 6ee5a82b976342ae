/*
 * Runs a first-charge offer flow built from three dialogs. showChargeDialog resets state, stores
 * the close callbacks and sends a menu request. Once a ChargeMenu (setChargeMenu) and a PropInfo
 * with at least one item (setPropInfo) are both present, the offer dialog opens. Dismissing the
 * offer either opens a second "retain" dialog, when ishowRetain is set, or records the day and
 * clears state; either dialog's submit marks the user as a recharge user and starts the charge
 * through ChargeManager. Flags are persisted through SharedPreferencesUtil and loaded into static
 * fields by initFirstRechargeManager, which isShowIcon reads; a separate finish dialog lists the
 * same rewards after a charge.
 */
package com.obreno.wawapak.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.item.PropInfo;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.obreno.wawapak.util.XPlayer;

/**
 * A single shared instance holds the dialogs, the menu and prop data, and the registered Activity
 * and callbacks. The status flags are static, so they are shared by every caller, whether or not
 * it goes through getInstance.
 */
public class FirstRechargeManager{
	/**
	 * Sent as the menu id in the request built by showChargeDialog.
	 */
	public static final int GOODS_MENUID = 9;
	/**
	 * Also passed in the showChargeDialog request, next to GOODS_MENUID.
	 */
	public static final int FIRST_CHARGE_FID = 20020003;
	/**
	 * Preference keys for the three persisted values: the recharge-user flag, the shown flag and
	 * the day of month the offer was last recorded.
	 */
	private static final String IsRechargeUser = "IsRechargeUser";
	private static final String ShowStata = "ShowStata";
	private static final String LastShowDate = "LastShowDate";
	public static boolean isRechargeUser = false;// 是否首冲用户
	public static boolean showStata = false;// 对于不首冲用户是否曾经显示过
	public static boolean isToydayShow = false;//今天是否显示过
	/**
	 * Overwritten by setCurHomeLimite, and by showChargeDialog when it is given a positive limit.
	 */
	public static int curHomeLimite = 0;//当前等级
	public static int minHomeLimite = 500;// 最低等级
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static FirstRechargeManager instance = null;

	/**
	 * Activity used to build dialogs and inflate item rows. unRegister sets it to null, and the
	 * show methods then do nothing.
	 */
	private Activity context = null;
	/**
	 * Each dialog field is non-null only between the moment it is built and the next clear. The
	 * show methods test it, so a second copy is not built while one exists.
	 */
	private SimpleDialog firstRechargeDialog = null;
	private SimpleDialog firstRechargeFinshDialog = null;
	private SimpleDialog firstRetainFinshDialog = null;

	private ChargeMenu menu = null;
	/**
	 * Starts as an empty PropInfo. clear sets it to null, so isReceiveRemoteImage stays false
	 * until setPropInfo supplies new data.
	 */
	private PropInfo propInfo = new PropInfo();
	private OnChangIcon onChangIcon = null;
	private OnCloseDialogAll onCloseDialogAll = null;
	/**
	 * Set by showChargeDialog. It decides whether cancel or close on the offer dialog opens the
	 * retain dialog instead of finishing the flow.
	 */
	private boolean ishowRetain = false;
	private FirstRechargeManager() {
	}

	/**
	 * The second null check inside the lock keeps two threads that both saw null from each
	 * creating an instance.
	 */
	public static FirstRechargeManager getInstance() {
		if (instance == null) {
			synchronized (FirstRechargeManager.class) {
				if (instance == null) {
					instance = new FirstRechargeManager();
				}
			}
		}
		return instance;
	}

	/*
	 * Callbacks invoked when the first charge dialogs close
	 */
	public interface OnCloseDialogAll {
		void closeDialogCharge();// 点击去充值
		void closeDialogNotCharge();// 下次再说关闭首充按钮
		void closeDialogLast();// 照成close，并且点Cancle的时候
		void closeDialogFinsh();// 点击领取
	}

	public void setCurHomeLimite(int limite) {
		curHomeLimite = limite;
	}

	public interface OnChangIcon {
		void cahngIcon();
	}
	/**
	 * Whether the first charge icon should be shown
	 * 
	 */
	public boolean isShowIcon(){
		// True only for a user not yet marked as a recharge user, who has had the shown flag set
		// and whose isToydayShow is true. Marking the user as a recharge user therefore hides the
		// icon whatever the other two flags hold.
		return !isRechargeUser && showStata && isToydayShow;
	}
	
	/**
	 * Activation status
	 * 
	 */
	public void activationShowStat() {
		// The flag is persisted before updataActivity, so the icon callback fired there already
		// sees the new value.
		showStata = true;
		SharedPreferencesUtil.getInstance()
				.putBoolean(ShowStata, showStata).commit();
		updataActivity(false);
	}

	/**
	 * Register first charge
	 * 
	 * @param context
	 */
	public void register(Activity context, OnChangIcon onChangIcon) {
		// A later call replaces the earlier Activity and callback. unRegister passes nulls, and
		// clear keeps both fields.
		this.context = context;
		this.onChangIcon = onChangIcon;
	}

	public void unRegister() {
		register(null, null);
	}

	/**
	 * Menu and prop data can arrive in either order; whichever setter completes the pair opens the
	 * dialog. Passing a null menu still opens it when props are ready, and getFRDSubmitBtn then
	 * disables the buy button.
	 */
	public void setChargeMenu(ChargeMenu menu) {
		this.menu = menu;
		if (isReceiveRemoteImage()) {
			showFirstRechargeDialog();
		}
	}

	public void setPropInfo(PropInfo propInfo) {
		this.propInfo = propInfo;
		// The menu check is here because the prop data can arrive first; setChargeMenu opens the
		// dialog later in that case.
		if (isReceiveRemoteImage() && menu != null) {
			showFirstRechargeDialog();
		}
	}

	public boolean isReceiveRemoteImage() {
		return propInfo != null && propInfo.items != null
				&& propInfo.items.size() >= 1;
	}

	public void handlReceiveRemoteImage(int[] ids) {
		if (propInfo != null && propInfo.items != null && ids == null) {
			
		}
	}

	public void clear() {
		menu = null;
		propInfo = null;
		// Any exception from dismissing is ignored, so clear still goes on to reset every field
		// after it.
		if (firstRechargeDialog != null && firstRechargeDialog.isShowing()) {
			try {
				firstRechargeDialog.dissmiss();
			} catch (Exception e) {
			}
		}
		if (firstRechargeFinshDialog != null && firstRechargeFinshDialog.isShowing()) {
			try {
				firstRechargeFinshDialog.dissmiss();
			} catch (Exception e) {
			}
		}
		if(firstRetainFinshDialog != null && firstRetainFinshDialog.isShowing()){
			try {
				firstRetainFinshDialog.dissmiss();
			} catch (Exception e) {
			}
		}
		// Nulling the fields is what lets the show methods build fresh dialogs next time. context
		// and onChangIcon are left untouched, so the registration outlives clear.
		firstRechargeDialog = null;
		firstRechargeFinshDialog = null;
		firstRetainFinshDialog = null;
		// Dropping the callbacks here means any caller that needs them must fire them before it
		// calls clear.
		onCloseDialogAll = null;
		ishowRetain = false;
	}
	
	public static void initFirstRechargeManager(){
		// Loads the persisted flags into the static fields, each defaulting to false (or 0 for the
		// day) when nothing has been stored yet.
		isRechargeUser = SharedPreferencesUtil.getInstance()
				.getBoolean(IsRechargeUser, false);
		showStata = SharedPreferencesUtil.getInstance().getBoolean(
				ShowStata, false);
		int lastShowDate = SharedPreferencesUtil.getInstance()
				.getInt(LastShowDate, 0);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// The pattern "dd" keeps only the day of month. A stored 12 written on one month's 12th
		// therefore equals the 12th of any other month.
		SimpleDateFormat formatter = new SimpleDateFormat("dd");
		String str = formatter.format(curDate);
		// Integer.valueOf("07") gives 7, which matches the int that updataActivity stores for the
		// same day.
		int curdate = Integer.valueOf(str);
		LogWawa.d("lxlcurdate = " + curdate + "lastShowDate=" + lastShowDate);
		if (lastShowDate == curdate) {
			isToydayShow = true;
		} else {
			isToydayShow = false;
		}
		isToydayShow = true;
		LogWawa.d("lxlisRechargeUser = " + isRechargeUser + "showStata=" + showStata + "isToydayShow=>"+isToydayShow);
	}

	/**
	 * Update activity status
	 * 
	 */
	public void updataActivityChargeFinsh() {
		// The flag is persisted first, and the icon callback only fires while the current activity
		// is a MainActivity or a HallActivity.
		isRechargeUser = true;
		SharedPreferencesUtil.getInstance()
				.putBoolean(IsRechargeUser, isRechargeUser).commit();
	 	if(WaWaSystem.getActivity() != null && (WaWaSystem.getActivity() instanceof MainActivity ||WaWaSystem.getActivity() instanceof HallActivity)
	 			&& onChangIcon != null){
	 		onChangIcon.cahngIcon();
	 	}
	}
	
	/**
	 * Update activity status
	 * 
	 */
	private void updataActivity(boolean ischarge) {
		// The day is written only while isToydayShow is false. Later calls in the same run skip
		// the preference write.
		if(!isToydayShow){
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			SimpleDateFormat formatter = new SimpleDateFormat("dd");
			String str = formatter.format(curDate);
			int curdate = Integer.valueOf(str);
			LogWawa.d("lxlcurdate = " + curdate + "put");
			SharedPreferencesUtil.getInstance()
					.putInt(LastShowDate, curdate).commit();
			isToydayShow = true;
		}
		
		// Exactly one of charge or not-charge fires, always followed by closeDialogLast, and all
		// of them before the icon refresh.
		if(onCloseDialogAll != null){
			if(ischarge){
				onCloseDialogAll.closeDialogCharge();
			}else{
				onCloseDialogAll.closeDialogNotCharge();
			}
			onCloseDialogAll.closeDialogLast();
		}
		if(onChangIcon != null){
			onChangIcon.cahngIcon();
		}
	}
	/**
	 * Fill the tip text of the first charge dialog
	 * 
	 * @param view
	 */
	private void getFRDViewForTip(View view) {
		// The offer text is the part of menu.tips[0] before the first "||". For "A||B" the offer
		// shows "A"; with no menu or tips the text is empty.
		TextView tipstv = (TextView) view.findViewById(R.id.first_recharge_tiptv);
		String worth = "";
		if(menu != null && menu.tips != null){
			if(menu.tips[0] != null){
				// Both bars are escaped because "|" is alternation in a regex, so the split runs
				// on the literal two-character separator.
				String strtips[] = menu.tips[0].split("\\|\\|");
				worth = strtips[0];
			}
		}
		tipstv.setText(GameHelp.getRichString(worth));
	}
	
	private void getRFRDViewForTip(View view) {
		TextView tipstv = (TextView) view.findViewById(R.id.first_recharge_tiptv);
		String worth = "";
		if(menu != null && menu.tips != null){
			if(menu.tips[0] != null){
				String strtips[] = menu.tips[0].split("\\|\\|");
				// The retain dialog shows the part after the first "||". For "A||B" that is "B";
				// without a separator the text stays empty.
				if(strtips.length > 1){
					worth = strtips[1];
				}
			}
		}
		
 		tipstv.setText(GameHelp.getRichString(worth));
	}
	
	/**
	 * Adds a bean row first, showing gameCash, then one row per prop item, all sharing a single
	 * background drawable. Two items therefore give three rows.
	 */
	private void getFRDViewForProp(LinearLayout view,ImageCache imageCache,boolean isRetain) {
		if (propInfo != null) {
			Drawable propivBg = imageCache.getDrawable(context, R.drawable.first_recharge_propbg);
			View money = LayoutInflater.from(context).inflate(R.layout.first_recharge_propitem, null);
			ImageView moneyiv = (ImageView) money.findViewById(R.id.first_recharge_propiv);
			money.findViewById(R.id.first_recharge_propbg).setBackgroundDrawable(propivBg);
			moneyiv.setImageDrawable(imageCache.getDrawable(context,R.drawable.daoju_dou));
			TextView moneytv = (TextView) money.findViewById(R.id.first_recharge_proptv);
			moneytv.setText(GameHelp.getMoney(propInfo.gameCash));
			TextView moneyname = (TextView)money.findViewById(R.id.first_recharge_propname);
			moneyname.setText(R.string.bean);
			view.addView(money,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			for (int i = 0; i < propInfo.items.size(); i++) {
				View prop = LayoutInflater.from(context).inflate(R.layout.first_recharge_propitem, null);
				ImageView propiv = (ImageView) prop.findViewById(R.id.first_recharge_propiv);
				TextView proptv = (TextView) prop.findViewById(R.id.first_recharge_proptv);
				// Each item's count is shown followed by the counter word 个.
				proptv.setText(propInfo.items.get(i).magicCount + "个");
				TextView propname = (TextView)prop.findViewById(R.id.first_recharge_propname);
				propname.setText(propInfo.items.get(i).magicName);
				prop.findViewById(R.id.first_recharge_propbg).setBackgroundDrawable(propivBg);
				// The icon is chosen by the item's fid through getDrawableFromFid.
				propiv.setImageDrawable(getDrawableFromFid(propInfo.items.get(i).fid, imageCache));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				view.addView(prop, layoutParams);
			}
		}
	}
	
	/**
	 * Cancel and close behave the same way and differ only in the event name they record. Submit
	 * is disabled when no menu has arrived.
	 */
	private void getFRDSubmitBtn(View view,ImageCache imageCache){
		ImageView cancle = (ImageView)view.findViewById(R.id.first_recharge_cancle);
		cancle.setImageDrawable(imageCache.getDrawable(context, R.drawable.first_recharge_cancle));
		/*change button style*/
		ChangeImageButtonStyle.setButtonStateChangeListener(cancle);
		ImageView submit = (ImageView)view.findViewById(R.id.first_recharge_submit);
		if(menu == null){
			GameHelp.setDisable(submit, true);
		}
		submit.setBackgroundDrawable(imageCache.getDrawable(context, R.drawable.yellow_btn_with_line));
		submit.setImageDrawable(imageCache.getDrawable(context, R.drawable.first_recharge_buy));
		/*change button style*/
		ChangeImageButtonStyle.setButtonStateChangeListener(submit);
		ImageView close = (ImageView)view.findViewById(R.id.first_recharge_close);
		close.setImageDrawable(imageCache.getDrawable(context, R.drawable.dialog_close_btn_gold));
		/*change button style*/
		ChangeImageButtonStyle.setButtonStateChangeListener(close);
		cancle.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				if(firstRechargeDialog != null){
					firstRechargeDialog.dissmiss();
					// With retain enabled, menu and props are kept, because the retain dialog
					// reuses them. updataActivity and clear then wait for that dialog's own
					// buttons.
					if(ishowRetain){
						showRetainFirstRechargeDialog();
					}else{
						updataActivity(false);
						clear();
					}
					// The event name starts with "game_" while the current activity is a
					// MainActivity, and with "hall_" in every other case, including a null
					// activity.
					if(WaWaSystem.getActivity() != null && WaWaSystem.getActivity() instanceof MainActivity){
						UMengManager.getInstance().onEvent("game_first_charge_cancel");
					}else{
						UMengManager.getInstance().onEvent("hall_first_charge_cancel");
					}
				}
				
			}
		});
		
		close.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				if(firstRechargeDialog != null){
					firstRechargeDialog.dissmiss();
					if(ishowRetain){
						showRetainFirstRechargeDialog();
					}else{
						updataActivity(false);
						clear();
					}
					if(WaWaSystem.getActivity() != null && WaWaSystem.getActivity() instanceof MainActivity){
						UMengManager.getInstance().onEvent("game_first_charge_close");
					}else{
						UMengManager.getInstance().onEvent("hall_first_charge_close");
					}
				}
				
			}
		});
		
		submit.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				if(firstRechargeDialog != null){
					firstRechargeDialog.dissmiss();
					// The recharge-user flag is stored before updataActivity(true), so the icon
					// callback already sees isShowIcon as false. No clear runs here, so menu is
					// still set when chargeUtil needs it.
					isRechargeUser = true;
					SharedPreferencesUtil.getInstance()
					.putBoolean(IsRechargeUser, isRechargeUser).commit();
					updataActivity(true);
					// The charge starts only when both a menu and a registered Activity are
					// present.
					if(menu != null && context != null){
						ChargeManager.chargeUtil(context, menu, null);
					}
					if(WaWaSystem.getActivity() != null && WaWaSystem.getActivity() instanceof MainActivity){
						UMengManager.getInstance().onEvent("game_first_charge_confirm");
					}else{
						UMengManager.getInstance().onEvent("hall_first_charge_confirm");
					}
				}
			}
		});
	}
	
	/**
	 * Uses the same layout as the offer dialog with different button images, and wires the buttons
	 * to the retain dialog instead.
	 */
	private void getRFRDSubmitBtn(View view,ImageCache imageCache){
		ImageView cancle = (ImageView)view.findViewById(R.id.first_recharge_cancle);
		cancle.setImageDrawable(imageCache.getDrawable(context, R.drawable.first_recharge_drop));
		/*change button style*/
		ChangeImageButtonStyle.setButtonStateChangeListener(cancle);
		ImageView submit = (ImageView)view.findViewById(R.id.first_recharge_submit);
		if(menu == null){
			GameHelp.setDisable(submit, true);
		}
		submit.setBackgroundDrawable(imageCache.getDrawable(context, R.drawable.yellow_btn_with_line));
		submit.setImageDrawable(imageCache.getDrawable(context, R.drawable.first_recharge_goon));
		/*change button style*/
		ChangeImageButtonStyle.setButtonStateChangeListener(submit);
		ImageView close = (ImageView)view.findViewById(R.id.first_recharge_close);
		close.setImageDrawable(imageCache.getDrawable(context, R.drawable.dialog_close_btn_gold));
		/*change button style*/
		ChangeImageButtonStyle.setButtonStateChangeListener(close);
		
		submit.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				if(firstRetainFinshDialog != null){
					firstRetainFinshDialog.dissmiss();
					isRechargeUser = true;
					SharedPreferencesUtil.getInstance()
					.putBoolean(IsRechargeUser, isRechargeUser).commit();
					updataActivity(true);
					
					// Nulling the field lets a later showRetainFirstRechargeDialog build a new
					// dialog.
					firstRetainFinshDialog = null;
					
					if(menu != null && context != null){
						ChargeManager.chargeUtil(context, menu, null);
					}
					
					if(WaWaSystem.getActivity() != null && WaWaSystem.getActivity() instanceof MainActivity){
						UMengManager.getInstance().onEvent("game_first_charge_retain_confirm");
					}else{
						UMengManager.getInstance().onEvent("hall_first_charge_retain_confirm");
					}
				}
				
			}
		});
		
		cancle.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				if(firstRetainFinshDialog != null){
					firstRetainFinshDialog.dissmiss();
					// Setting the shown flag here lets isShowIcon become true after the user turns
					// down both dialogs.
					if(!showStata){
						showStata = true;
						SharedPreferencesUtil.getInstance()
								.putBoolean(ShowStata, showStata).commit();
					}
					// updataActivity must run before clear, because clear nulls onCloseDialogAll
					// and the close callbacks would then be lost.
					updataActivity(false);
					clear();
					if(WaWaSystem.getActivity() != null && WaWaSystem.getActivity() instanceof MainActivity){
						UMengManager.getInstance().onEvent("game_first_charge_retain_cancel");
					}else{
						UMengManager.getInstance().onEvent("hall_first_charge_retain_cancel");
					}
				}
				
			}
		});
		
		close.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				if(firstRetainFinshDialog != null){
					firstRetainFinshDialog.dissmiss();
					if(!showStata){
						showStata = true;
						SharedPreferencesUtil.getInstance()
								.putBoolean(ShowStata, showStata).commit();
					}
					updataActivity(false);
					clear();
					if(WaWaSystem.getActivity() != null && WaWaSystem.getActivity() instanceof MainActivity){
						UMengManager.getInstance().onEvent("game_first_charge_retain_close");
					}else{
						UMengManager.getInstance().onEvent("hall_first_charge_retain_close");
					}
				}
				
			}
		});
	}

	/**
	 * Show first charge dialog
	 */
	public void showFirstRechargeDialog() {
		// Called before the context and duplicate checks, so it runs even when no dialog is built.
		WaWaSystem.ignoreWait();
		if (context != null && firstRechargeDialog == null) {
			firstRechargeDialog = new SimpleDialog(context, R.layout.first_recharge_dialog, new SimpleDialog.InitOtherView() {

				@Override
				public void initOtherView(View view, ImageCache imageCache) {
					ImageView titlebar = (ImageView)view.findViewById(R.id.first_recharge_titlebar);
					titlebar.setImageDrawable(imageCache.getDrawable(context, R.drawable.first_recharge_titlebar));
					getFRDViewForTip(view.findViewById(R.id.first_recharge_tiptv_layout));
					getFRDViewForProp((LinearLayout)view.findViewById(R.id.first_recharge_prop_layout), imageCache, false);
					getFRDSubmitBtn(view, imageCache);
				}
			});
			// Made non-cancelable, so the dialog closes only through its three buttons.
			firstRechargeDialog.setCancelable(false);
			firstRechargeDialog.showDialog();
		}
	}

	/**
	 * Retain dalog
	 */
	public void showRetainFirstRechargeDialog() {
		// Reuses the offer layout: it hides the normal title bar, shows the retain title bar and
		// shifts the body and close button by pixel margins (30 at the top for the body; 35 at the
		// top and 6 at the right for the close button).
		if (context != null && firstRetainFinshDialog == null) {
			firstRetainFinshDialog = new SimpleDialog(context, R.layout.first_recharge_dialog, new SimpleDialog.InitOtherView() {

				@Override
				public void initOtherView(View view, ImageCache imageCache) {
					view.findViewById(R.id.first_recharge_titlebar).setVisibility(View.GONE);
					((RelativeLayout.LayoutParams)view.findViewById(R.id.first_recharge_layout).getLayoutParams()).setMargins(0, 30, 0, 0);
					((RelativeLayout.LayoutParams)view.findViewById(R.id.first_recharge_close).getLayoutParams()).setMargins(0, 35, 6, 0);
					ImageView titlebar = (ImageView)view.findViewById(R.id.first_retaincharge_titlebar);
					titlebar.setImageDrawable(imageCache.getDrawable(context, R.drawable.first_retaincharge_titlebar));
					titlebar.setVisibility(View.VISIBLE);
					getRFRDViewForTip(view.findViewById(R.id.first_recharge_tiptv_layout));
					getFRDViewForProp((LinearLayout)view.findViewById(R.id.first_recharge_prop_layout), imageCache, false);
					getRFRDSubmitBtn(view, imageCache);
				}
			});
			
			firstRetainFinshDialog.setCancelable(false);
			firstRetainFinshDialog.showDialog();
		}
	}
	
	/**
	 * Fill the prop list of the first charge finished dialog
	 * 
	 * @param view
	 * @param imageCache
	 */
	private void getFRFDViewForProp(LinearLayout view, ImageCache imageCache) {
		// Same rows as getFRDViewForProp, a bean row and then one row per item, built from the
		// finish item layout with a shared bottom background.
		if (propInfo != null) {
			Drawable propbottomBg = imageCache.getDrawable(context, R.drawable.first_recharge_propbottombg);
			View money = LayoutInflater.from(context).inflate(R.layout.first_rechargefinsh_propitem, null);
			ImageView moneyiv = (ImageView) money.findViewById(R.id.first_recharge_propiv);
			moneyiv.setImageDrawable(imageCache.getDrawable(context,R.drawable.daoju_dou));
			TextView moneyname = (TextView)money.findViewById(R.id.first_recharge_propname);
			moneyname.setText(WaWaSystem.getString(R.string.bean));
			TextView moneytv = (TextView) money.findViewById(R.id.first_recharge_proptv);
			moneytv.setText(GameHelp.getMoney(propInfo.gameCash));
			money.findViewById(R.id.first_recharge_propbottom).setBackgroundDrawable(propbottomBg);
			view.addView(money,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			for (int i = 0; i < propInfo.items.size(); i++) {
				View prop = LayoutInflater.from(context).inflate(R.layout.first_rechargefinsh_propitem, null);
				ImageView propiv = (ImageView) prop.findViewById(R.id.first_recharge_propiv);
				TextView propname = (TextView)prop.findViewById(R.id.first_recharge_propname);
				propname.setText(propInfo.items.get(i).magicName);
				TextView proptv = (TextView) prop.findViewById(R.id.first_recharge_proptv);
				View propbottom = prop.findViewById(R.id.first_recharge_propbottom);
				proptv.setText(propInfo.items.get(i).magicCount + "个");
				propiv.setImageDrawable(getDrawableFromFid(
						propInfo.items.get(i).fid, imageCache));
				propbottom.setBackgroundDrawable(propbottomBg);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				view.addView(prop, layoutParams);
			}
			
		}
	}
	/**
	 * Show first charge finished dialog
	 */
	public void showFirstRechargeFinshDialog(final String strtips) {
		// The menu is dropped first, and a prop request for the current user is sent only while
		// the current activity is a MainActivity.
		menu = null;
		if(WaWaSystem.getActivity() instanceof MainActivity){
			AllMessage.sendRequestPorp(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int), WaWaSystem.GameIds[0], 2);
		}
		if (context != null && firstRechargeFinshDialog == null) {
			firstRechargeFinshDialog = new SimpleDialog(context, R.layout.first_recharge_finshdialog, new SimpleDialog.InitOtherView() {

				@Override
				public void initOtherView(View view, ImageCache imageCache) {
					ImageView titlebar = (ImageView)view.findViewById(R.id.first_rechargefinsh_titlebar);
					titlebar.setImageDrawable(imageCache.getDrawable(context, R.drawable.first_rechargefinsh_titlebar));
					TextView tip = (TextView)view.findViewById(R.id.first_rechargefinsh_tip);
					// With a null tip, the text keeps whatever the layout defines.
					if(strtips != null){
						tip.setText(GameHelp.getRichString(strtips));
					}
					
					TextView call = (TextView)view.findViewById(R.id.first_rechargefinsh_call);
					call.setOnClickListener(new ListenerUtil.OnClickListener() {
						
						@Override
						public void onClickSingle(View v) {
							// callService runs before the null check, so it happens even when the
							// dialog reference is gone.
							GameHelp.callService();
							if(firstRechargeFinshDialog != null){
								firstRechargeFinshDialog.dissmiss();
								// Both the call link and the close button fire closeDialogFinsh
								// and then clear, in that order, because clear drops the callback.
								if(onCloseDialogAll != null){
									onCloseDialogAll.closeDialogFinsh();
								}
								clear();
							}
						}
					});
					// Paint.setFlags replaces all existing paint flags with the underline flag
					// alone.
					call.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
					
					ChangeImageButtonStyle.setButtonStateChangeListener(call); 
					getFRFDViewForProp((LinearLayout)view.findViewById(R.id.first_rechargefinsh_proplayout), imageCache);
					
					view.findViewById(R.id.first_rechargefinsh_close).setOnClickListener(new ListenerUtil.OnClickListener() {
						
						@Override
						public void onClickSingle(View v) {
							if(firstRechargeFinshDialog != null){
								firstRechargeFinshDialog.dissmiss();
								if(onCloseDialogAll != null){
									onCloseDialogAll.closeDialogFinsh();
								}
								clear();
							}
							
						}
					});
				}
			});
			firstRechargeFinshDialog.setCancelable(false);
			// An ARGB colour: alpha 0x88 (136 of 255) over black, so the area behind the dialog is
			// dimmed to a bit over half opacity.
			firstRechargeFinshDialog.setDialogBackgroundDrawable(new ColorDrawable(0x88000000));
			firstRechargeFinshDialog.showDialog();
		}
	}
	/**
	 * Request the first charge menu info; the dialog is shown when it arrives
	 */
	public void showChargeDialog(boolean isshowRetain,final OnCloseDialogAll closeDialogAll,int limit) {
		// Clearing first sets propInfo to null, so stale data cannot open a dialog before the new
		// menu and props arrive.
		clear();
		ishowRetain = isshowRetain;
		// A limit of zero or below leaves the previous curHomeLimite in place.
		if(limit > 0){
			curHomeLimite = limit;
		}
		onCloseDialogAll = closeDialogAll;
		AllMessage.sendRequestMoneyInfo(0, 6,
				GOODS_MENUID, 500, WaWaSystem.GameIds[0],
				FIRST_CHARGE_FID, 1);

	}
	/**
	 * Get icon drawable
	 * 
	 * @param fid
	 * @param imageCache
	 * @return
	 */
	private Drawable getDrawableFromFid(int fid, ImageCache imageCache) {
		// Seven listed fids each map to their own item drawable; any other fid falls back to the
		// same bean drawable used for the cash row.
		Drawable drawable = null;
		switch (fid) {
		case 10011201:
			drawable = imageCache.getDrawable(context, R.drawable.daoju_qingling);
			break;

		case 10011102:
			drawable = imageCache.getDrawable(context, R.drawable.daoju_huikan);
			break;

		case 10011108:
			drawable = imageCache.getDrawable(context, R.drawable.daoju_pijiu);
			break;

		case 10011107:
			drawable = imageCache.getDrawable(context, R.drawable.daoju_jipai);
			break;

		case 10011104:
			drawable = imageCache.getDrawable(context, R.drawable.daoju_hua);
			break;

		case 10011109:
			drawable = imageCache.getDrawable(context, R.drawable.daoju_banzhuan);
			break;

		case 10011105:
			drawable = imageCache.getDrawable(context, R.drawable.daoju_jidan);
			break;

		default:
			drawable = imageCache.getDrawable(context, R.drawable.daoju_dou);
			break;
		}
		return drawable;
	}
}
