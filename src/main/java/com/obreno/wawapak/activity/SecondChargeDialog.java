/*
 * Shows a small prompt offering a second top-up for a ChargeMenu item, with left, right and close
 * buttons. The constructor builds the tip text from the item and wires the buttons, and show()
 * must then be called to display it. The right button dismisses the dialog and starts
 * ChargeManager.charge for the same item, while the left and close buttons both send the zengDou
 * request and dismiss.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;

public class SecondChargeDialog
{
	private SimpleDialog secondChargeDialog;

	public SecondChargeDialog(final Activity activity, final ChargeMenu item)
	{
		initView(activity, item);
		initListener(activity, item);
	}

	private void initView(final Activity activity, final ChargeMenu item)
	{
		// Fills the localized template with item.money[0], item.fortune and the localized bean
		// word, so item.money must hold at least one element.
		String Tips = String.format(Locale.get(activity,
				R.string.second_charge_tips), item.money[0] + "",
				item.fortune + "", Locale.get(activity, R.string.bean));
		secondChargeDialog = new SimpleDialog(activity, Tips,
				SimpleDialog.TYPE_Left | SimpleDialog.TYPE_Right | SimpleDialog.TYPE_Close,
				SimpleDialog.TYPE_SIZE_MINI);
		secondChargeDialog.setTitle(Locale.get(activity, R.string.tips));
		secondChargeDialog.setTipsGravity(Gravity.CENTER);

	}

	private void initListener(final Activity activity, final ChargeMenu item)
	{
		secondChargeDialog.setOnrightClick(new ListenerUtil.OnClickListener()
		{
			@Override
			public void onClickSingle(View v)
			{
				// Dismisses first and only then hands the activity, item and clicked view to
				// ChargeManager.charge.
				secondChargeDialog.dissmiss();
				ChargeManager.charge(activity, item, v);
			}
		});

		secondChargeDialog.setOnleftClick(new ListenerUtil.OnClickListener()
		{
			@Override
			public void onClickSingle(View v)
			{
				zengDou();
				secondChargeDialog.dissmiss();
			}
		});

		secondChargeDialog.setOncloseClick(new ListenerUtil.OnClickListener()
		{
			@Override
			public void onClickSingle(View v)
			{
				zengDou();
				secondChargeDialog.dissmiss();
			}
		});

	}

	public void zengDou()
	{
		// Sends one fixed request through AllMessage, shared by the left and close buttons so both
		// exits behave alike.
		AllMessage.sendRequestInfo(-1, 38, 1001, 0);
	}

	public void show()
	{
		secondChargeDialog.showDialog();
	}
}
