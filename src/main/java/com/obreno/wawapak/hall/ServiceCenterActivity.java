/*
 * Shows the service-centre screen: a set of help buttons, an online-service button, a phone button
 * and a back button. onCreate sets the layout and then runs init, which looks up the views, paints
 * their backgrounds from the inherited image cache and attaches press-state and click listeners,
 * in that order. Each help button opens a ServiceDialog with its own type code and then shows a
 * wait tip. The two service buttons hand off to GameHelp. The back button and the Back key both
 * finish the activity with the same exit animation.
 */
package com.obreno.wawapak.hall;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.ServiceDialog;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;

public class ServiceCenterActivity extends GameActivity implements ImageTools.ImageUser{
	private ImageView service_center_icom;
	private ImageView on_line_service;
	private ImageView call_service_tel;
	private TextView game_introduction;
	private TextView game_rule;
	private TextView common_question;
	private TextView message_card;
	private TextView privacy_policy;
	private TextView service_agreement;
	private TextView money_declaration;
	private TextView about_us;
	private ImageView service_center_imageView_back;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, since initFindViewByID looks views up in it and the
		// later steps use the fields it fills.
		setContentView(R.layout.service_center_layout);
		init();
	}
	
	private void init() {
		// Order matters: initBackground and initOnClick dereference the fields this call assigns
		// and would throw NullPointerException if run first.
		initFindViewByID();
		initBackground();
		initOnClick();
	}
	
	private void initFindViewByID() {
		service_center_icom=(ImageView)findViewById(R.id.service_center_icom);
		on_line_service=(ImageView)findViewById(R.id.on_line_service);
		// When WaWaSystem.isDuokuClient() is true, the online-service button is hidden, but it
		// still gets a background and click listener below.
		if(WaWaSystem.isDuokuClient()){
			on_line_service.setVisibility(View.GONE);
		}
		call_service_tel=(ImageView)findViewById(R.id.call_service_tel);
		
		game_introduction=(TextView)findViewById(R.id.game_introduction);
		game_rule=(TextView)findViewById(R.id.game_rule);
		common_question=(TextView)findViewById(R.id.common_question);
		message_card=(TextView)findViewById(R.id.message_card);
		privacy_policy=(TextView)findViewById(R.id.privacy_policy);
		service_agreement=(TextView)findViewById(R.id.service_agreement);
		money_declaration=(TextView)findViewById(R.id.money_declaration);
		about_us=(TextView)findViewById(R.id.about_us);
		
		service_center_imageView_back =(ImageView)findViewById(R.id.service_center_imageView_back);
	}
	
	private void initBackground() {
		// mImageChache and mContext are inherited from GameActivity.
		service_center_icom.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.service_help_icon));
		// One resource supplies both service buttons: the first array entry goes to online
		// service, the second to the phone button, scaled by WaWaSystem.screenHeightScale.
		Drawable []drawables = mImageChache.getDrawables(this, R.drawable.onandcall_line_service, 1, 2, WaWaSystem.screenHeightScale);
		on_line_service.setBackgroundDrawable(drawables[0]);
		call_service_tel.setBackgroundDrawable(drawables[1]);
		
		// Every help button shares the same service_help_button background.
		game_introduction.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.service_help_button));
		game_rule.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.service_help_button));
		common_question.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.service_help_button));
		message_card.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.service_help_button));
		privacy_policy.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.service_help_button));
		service_agreement.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.service_help_button));
		money_declaration.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.service_help_button));
		about_us.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.service_help_button));
		
		service_center_imageView_back.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.btn_back_blue));
		
		// ChangeImageButtonStyle gives each listed view its pressed-state look.
		ChangeImageButtonStyle.setButtonStateChangeListener(on_line_service);
		ChangeImageButtonStyle.setButtonStateChangeListener(call_service_tel);
		ChangeImageButtonStyle.setButtonStateChangeListener(game_introduction);
		ChangeImageButtonStyle.setButtonStateChangeListener(common_question);
		ChangeImageButtonStyle.setButtonStateChangeListener(message_card);
		ChangeImageButtonStyle.setButtonStateChangeListener(privacy_policy);
		ChangeImageButtonStyle.setButtonStateChangeListener(service_agreement);
		ChangeImageButtonStyle.setButtonStateChangeListener(money_declaration);
		ChangeImageButtonStyle.setButtonStateChangeListener(about_us);
		ChangeImageButtonStyle.setButtonStateChangeListener(service_center_imageView_back);	
	}
	
	private void initOnClick() {
		// Each button's onClickSingle only forwards to one onDo... handler, so a button's
		// behaviour is changed in that handler.
		on_line_service.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoOnLineServiceClick();
			}
		});
		
		call_service_tel.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoCallServiceTelClick();
			}
		});
		
		game_introduction.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoGameIntroductionClick();
			}
		});
		
		game_rule.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoGameRuleClick();
			}
		});
		
		common_question.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoCommonQuesClick();
			}
		});
		
		message_card.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoMessageCardClick();
			}
		});
		
		privacy_policy.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoPrivacyPolicyClick();
			}
		});
		
		service_agreement.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoServiceAgreementClick();
			}
		});
		
		money_declaration.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoMoneyDeclarationClick();
			}
		});
		about_us.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				onDoAboutUsClick();
			}
		});
		
		service_center_imageView_back.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				// Finishes with enter animation 0 and the scale_leave_to_right_bottom exit
				// animation. onKeyUp repeats this pair for the Back key, so the two should stay in
				// step.
				ServiceCenterActivity.this.finish();
				ServiceCenterActivity.this.overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
			}
		});
	}
	
	protected void onDoAboutUsClick() {
		// The integer is the dialog type code; the help handlers below differ only in this value.
		// The dialog is shown first, then the wait tip is put up over mContext with the wait_tip
		// text and a null third argument.
		ServiceDialog serviceDialog = new ServiceDialog(ServiceCenterActivity.this, 3);
		serviceDialog.show();
		WaWaSystem.showWait(mContext, getResources().getString(R.string.wait_tip),null);
	}

	protected void onDoMoneyDeclarationClick() {
		ServiceDialog serviceDialog = new ServiceDialog(ServiceCenterActivity.this, 9);
		serviceDialog.show();
		WaWaSystem.showWait(mContext, getResources().getString(R.string.wait_tip),null);
	}

	protected void onDoServiceAgreementClick() {
		ServiceDialog serviceDialog = new ServiceDialog(ServiceCenterActivity.this, 8);
		serviceDialog.show();
		WaWaSystem.showWait(mContext, getResources().getString(R.string.wait_tip),null);
	}

	protected void onDoPrivacyPolicyClick() {
		ServiceDialog serviceDialog = new ServiceDialog(ServiceCenterActivity.this, 5);
		serviceDialog.show();
		WaWaSystem.showWait(mContext, getResources().getString(R.string.wait_tip),null);
	}

	protected void onDoMessageCardClick() {

		ServiceDialog serviceDialog = new ServiceDialog(ServiceCenterActivity.this, 10);
		serviceDialog.show();
		WaWaSystem.showWait(mContext, getResources().getString(R.string.wait_tip),null);
		
	}

	protected void onDoCommonQuesClick() {

		ServiceDialog serviceDialog = new ServiceDialog(ServiceCenterActivity.this, 2);
		serviceDialog.show();
		WaWaSystem.showWait(mContext, getResources().getString(R.string.wait_tip),null);
	
	}

	protected void onDoGameRuleClick() {
		ServiceDialog serviceDialog = new ServiceDialog(ServiceCenterActivity.this, 11);
		serviceDialog.show();
		WaWaSystem.showWait(mContext, getResources().getString(R.string.wait_tip),null);
	}

	protected void onDoGameIntroductionClick() {
		ServiceDialog serviceDialog = new ServiceDialog(ServiceCenterActivity.this, 1);
		serviceDialog.show();
		WaWaSystem.showWait(mContext, getResources().getString(R.string.wait_tip),null);
	}

	protected void onDoCallServiceTelClick() {

		// Hands off to GameHelp.callService; unlike the help buttons, no dialog or wait tip is
		// shown.
		GameHelp.callService();
	}

	protected void onDoOnLineServiceClick() {
		// The URL is built from an empty string and 0, then passed to StartOpenOnLineService.
		String url_on_line_service = GameHelp.getFeedBackWapURL("",0);
		StartOpenOnLineService(url_on_line_service);
	}
	
	private void StartOpenOnLineService(String url_on_line_service){
		
		// Opens the feedback page through GameHelp.showFeedBackWap.
		GameHelp.showFeedBackWap();
		
	}
	
	/**
	 * The lifecycle overrides below only delegate to GameActivity.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean check = true;
		// Only a Back key-up with repeat count 0 is handled here. Other keys and repeated Back
		// events go to GameActivity, whose result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			this.overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
		} else {
			check = super.onKeyUp(keyCode, event);
		}
		return check;
	}
}
