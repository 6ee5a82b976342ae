/*
 * Shows a card-recharge form as a scaled-down window and, once the input passes checks, passes the
 * entered values to a follow-up dialog. The layout is inflated and fitted to the screen first. The
 * title comes from the ChargeMenu in the intent extra "chargeMenu". The account field is prefilled
 * with the current user's ID. On confirm, the three fields are validated, packed into a Bundle
 * with the menu and handed to SimpleDialogHelper.showTypeFullDialog. Incoming messages are
 * forwarded to WaWaSystem.execute.
 */
package com.obreno.wawapak.activity;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.WawaSafe;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.DisplayAdapter;
import com.obreno.wawapak.util.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.obreno.wawapak.util.XPlayer;

public class ChargeCardActivity extends GameActivity {

	
	Context mContext;
	
	View chargeCardView;
	
	ChargeMenu menu;
	
	DisplayAdapter adapter;
	
	float textSizeScale;
	
	int editTextSize = 30;
	int editTextHeight = 45;
	EditText etWahao;
	EditText etXuLieHao;
	EditText etPassword;
	
	
	String wahao;
	String xuliehao;
	String password;
	
	View chargeDialogView;
	/**
	 * The order matters: requestWindowFeature has to run before setContentView, and findViewById
	 * in the later steps needs the view set in initWindow.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WawaSafe.GC(3);
		initWindow();
		initBackground();
		initViews();
	}
	public void initWindow(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		chargeCardView = getLayoutInflater().inflate(R.layout.charge_card, null);
		setContentView(chargeCardView);
		adapter = new DisplayAdapter(chargeCardView, this);
		// Layout is scaled against a 240 dpi, 854x480 reference screen. In the next call, 0.78125
		// of the 480 reference height is 375, the same height given to the background in
		// initBackground.
		adapter.setStandardDPI(240).setStandardSize(854, 480).adapt();
		adapter.windowAdapt(getWindow(), 0.65F, 0.78125F);
		textSizeScale = adapter.textSizeScalePX;
	}
	
	public void initBackground(){
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.relayout_charge_card);
		
		// This local shadows the menu field, which stays unset here. Without the "chargeMenu"
		// extra it is null and the next line throws.
		ChargeMenu menu = (ChargeMenu)getIntent().getSerializableExtra("chargeMenu");
		layout.setBackgroundDrawable( ImageFactory.getInstance().getTipDialogBg(this, menu.title, 520, 375, new Point(10, 5))
				.getDrawable());
	}
	
	public void initViews(){
		initTextView();
		initButtons();
		initImageViews();
		initEditText();
	}
	private void initTextView() {
		TextView et_txt=(TextView) findViewById(R.id.et_changer_card);	
		et_txt.setText(confirm());
	}
	/**
	 * Static and built only from WaWaSystem string resources, so it can be called without an
	 * instance.
	 */
	public static  String confirm(){
		String confirm="";
		confirm+=WaWaSystem.getString(R.string.chargecenteractivity_yourecharge);
		confirm+=WaWaSystem.getString(R.string.bean);
		confirm+=WaWaSystem.getString(R.string.chargecenteractivity_willrechargeuser);
		
		return confirm; 
	}
	public void initButtons(){
		ImageButton btn_close=(ImageButton) findViewById(R.id.btn_close);
		
		btn_close.setOnClickListener(new ListenerUtil.OnClickListener(){
			@Override
			public void onClickSingle(View v) {
				SoundManager.play(SoundManager.Sound_move_leave);
				finish();
				overridePendingTransition(0, R.anim.push_up_out);
			}
		});
		
		
		
		
		Button btnCharge = (Button)findViewById(R.id.btn_yes);
		ChangeImageButtonStyle.setButtonStateChangeListener(btnCharge);
		btnCharge.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				SoundManager.play(SoundManager.Sound_move_near);
				if(validateInput()){
					// Disabling the button blocks repeat submissions while the dialog opens.
					// DelayThread re-enables it 3000 ms later.
					v.setEnabled(false);
					ChargeMenu menu=(ChargeMenu) getIntent().getSerializableExtra("chargeMenu");// 从上一个activity中获取对象;
					Bundle data=new Bundle();
					// parseLong cannot fail here: validateInput already required at most 15
					// digits, and 999,999,999,999,999 is below Long.MAX_VALUE.
					data.putLong("userID", Long.parseLong(wahao));
					data.putString("xuliehao", xuliehao);
					data.putString("password", password);
					data.putSerializable("menu",menu);
					SimpleDialogHelper.showTypeFullDialog(ChargeCardActivity.this, menu.tips[0], data);
					// DelayThread is posted as a Runnable, so the handler calls its run method; no
					// new thread is started.
					mHandler.postDelayed(new DelayThread(v), 3000);
				}
			}
		});	
	}
	
	public void initImageViews(){}
	
	public void initEditText(){
		
		etWahao = (EditText)findViewById(R.id.et_wahao);
		// Prefills the account field with the logged-in user's ID. The user can still edit it
		// before validateInput reads it.
		etWahao.setText(String.valueOf(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)));
	}
	
	
	/**
	 * Re-reads all three fields into wahao, xuliehao and password, then checks them in a fixed
	 * order. The first failure shows its own 2000 ms toast and returns false. The password is only
	 * checked for being non-empty, never for digits.
	 */
	public boolean validateInput(){
		boolean result = true;
		etWahao = (EditText)findViewById(R.id.et_wahao);
		etXuLieHao = (EditText)findViewById(R.id.et_xuliehao);
		etPassword = (EditText)findViewById(R.id.et_password);
		wahao = etWahao.getText().toString();
		xuliehao = etXuLieHao.getText().toString();
		password =  etPassword.getText().toString();
		if(wahao.equals("") || wahao == null){
			Toast toast = Toast.makeText(this, R.string.chargecardactivity_usernull, 2000);
			toast.show();
			return false;
		}else if(wahao.length()>15){
			Toast toast = Toast.makeText(this, R.string.chargecardactivity_usermax, 2000);
			toast.show();
			return false;
		}else if(xuliehao.equals("") || xuliehao == null){
			Toast toast = Toast.makeText(this, R.string.chargecardactivity_ordernull, 2000);
			toast.show();
			return false;
		}else if(password.equals("") || password == null){
			Toast toast = Toast.makeText(this, R.string.chargecardactivity_passnull, 2000);
			toast.show();
			return false;
		}
		if(!isAllNumber(wahao)){
			Toast toast = Toast.makeText(this, R.string.chargecardactivity_userfornub, 2000);
			toast.show();
			return false;
		}else if(!isAllNumber(xuliehao)){
			Toast toast = Toast.makeText(this, R.string.chargecardactivity_orderfornub, 2000);
			toast.show();
			return false;
		}
		return result;
	}
	/**
	 * Searches for any character outside 0-9. For "12a3" the match on 'a' gives false. An empty
	 * string finds nothing and gives true, which is why emptiness is checked first.
	 */
	public  boolean isAllNumber(String str) {
        String reg = "[^0-9]";   
        Pattern pattern = Pattern.compile(reg);   
        Matcher matcher = pattern.matcher(str);   
        return !matcher.find();   
    } 
	
	/**
	 * Only its run method is used; it re-enables the view it was given.
	 */
	public class DelayThread extends Thread{
		View v;
		public DelayThread(View v){
			this.v = v;
		}
		@Override
		public void run() {
			v.setEnabled(true);
		}
	}
	
	@Override
	public boolean execute(Message msg) {
		int nCMD = msg.what;
		BytesReader reader = (BytesReader) msg.obj;
		WaWaSystem.execute(nCMD, reader);
		return false;
	}
	
	
}
