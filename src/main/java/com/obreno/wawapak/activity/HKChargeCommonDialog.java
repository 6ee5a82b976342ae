/*
 * Shows a full-screen dialog with a transparent background where the player types a numeric user
 * ID to charge on behalf of another user. onCreate builds it in a fixed order: first the window
 * and the scaling adapter, then the title bitmap and the buttons, which read the adapter's text
 * scale. Confirming checks the input, records it in ChargeCenterActivity.toUserID, sends a charge
 * request for the first item of the given ChargeMenu and shows a wait indicator. Closing only
 * dismisses the dialog.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.font.WawaTypeface;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.DisplayAdapter;
import com.obreno.wawapak.util.Locale;

public class HKChargeCommonDialog extends AlertDialog {

	/**
	 * Only itemID[0] of this menu is read, when the charge request is sent.
	 */
	ChargeMenu tempChargeMenu;
	/**
	 * Kept as an Activity because it supplies resources and colours and owns the tip and wait
	 * dialogs.
	 */
	Activity mContext;

	public HKChargeCommonDialog(Activity context, ChargeMenu tempChargeMenu) {
		super(context);
		this.tempChargeMenu = tempChargeMenu;
		this.mContext = context;
	}

	/**
	 * Order matters here: initImageView and initButton read adapter, which only initWindow
	 * creates, so calling them first would throw a NullPointerException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		initWindow();
		initTextView();
		initImageView();
		initButton();
	}

	/**
	 * Created in initWindow; textSizeScalePX multiplies the base pixel sizes of the bitmap text,
	 * 30 for the title and 40 for the Yes label.
	 */
	DisplayAdapter adapter;
	protected void initWindow() {
		View mContentView = getLayoutInflater().inflate(R.layout.hk_charge_dialog, null);
		// Android requires the title feature to be requested before setContentView below; the
		// zero-colour drawable makes the window transparent around the inflated layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(mContentView);
		adapter = new DisplayAdapter(mContentView, mContext);
		// Configures scaling against a 240 dpi, 854 by 480 reference and passes the window with
		// factors 0.75 and 0.85; adapt() applies it and has to follow this setup.
		adapter.setStandardDPI(240).setStandardSize(854, 480).windowAdapt(getWindow(), 0.75f, 0.85f).addViewType(R.id.btnClose, 15);
		adapter.adapt();
		System.out.println("textScale="+adapter.textSizeScalePX);
	}

	protected void initTextView() {
		TextView textView = (TextView) findViewById(R.id.textView);
	}

	protected void initImageView() {
		int fontColor = mContext.getResources().getColor(R.color.copper);
		int brownColor = mContext.getResources().getColor(R.color.brown);
		String strYou = WaWaSystem.getString(R.string.hkchargecommondialog_tip_input);
		ImageView imvTitle = (ImageView) findViewById(R.id.imv_title);
		imvTitle.setImageBitmap(new BitmapFont(strYou, adapter.textSizeScalePX * 30).setBorder(brownColor).disableBold().setColor(fontColor).setFont(WawaTypeface.HAND_WRITER, mContext).getBitmap());
	}
	

	protected void initButton() {
		ImageButton imbClose = (ImageButton) findViewById(R.id.btnClose);
		imbClose.setOnClickListener(new ListenerUtil.OnClickListener(){
			@Override
			public void onClickSingle(View v) {
				((ImageButton)v).setEnabled(false);
				HKChargeCommonDialog.this.dismiss();
			} });
		ImageButton imbYes = (ImageButton) findViewById(R.id.ibtnYes);
		int insideColor = mContext.getResources().getColor(R.color.deep_brown);
		int fontColor = mContext.getResources().getColor(R.color.brown);
		imbYes.setImageBitmap(new BitmapFont(Locale.get(mContext, R.string.btn_yes_), adapter.textSizeScalePX * 40).setBorder(fontColor).disableBold().setColor(insideColor).setFont(WawaTypeface.getPosterTypeface(mContext)).getBitmap());
		ChangeImageButtonStyle.setButtonStateChangeListener(imbYes);
		imbYes.setOnClickListener(new ListenerUtil.OnClickListener()
		{
			@Override
			public void onClickSingle(View v)
			{
				EditText etID = (EditText) findViewById(R.id.et_wahao);
				String strUID = etID.getText().toString().trim();
				// More than three characters are needed after trimming: "123" gets the wrong-input
				// tip, while "12345" goes on to parsing.
				if (strUID != null && strUID.length() > 3)
				{
					int uid;
					try
					{
						// Input that is long enough but is not a valid int, such as "12a4" or
						// anything past Integer.MAX_VALUE, lands in the catch and shows the same
						// tip.
						uid = Integer.parseInt(strUID);
					}
					catch (NumberFormatException e)
					{
						SimpleDialogHelper.showBasicDialogTips(mContext, WaWaSystem.getString(R.string.hkchargecommondialog_tip_wrong));
						return;
					}
					// The trimmed text is stored for ChargeCenterActivity before the request is
					// sent; the dialog stays open, and the wait indicator covers the pending
					// reply.
					ChargeCenterActivity.toUserID = strUID; 
					AllMessage.sendChargeToOtherRequest(uid, tempChargeMenu.itemID[0]);
					WaWaSystem.showWait(mContext, null, null);
					return;
				}
				else
				{
					SimpleDialogHelper.showBasicDialogTips(mContext, WaWaSystem.getString(R.string.hkchargecommondialog_tip_wrong));
					return;
				}
			}
		});
	}

}
