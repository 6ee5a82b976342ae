/*
 * Wraps the mm.purchasesdk Purchase singleton for in-app charging. initApp checks the SIM state,
 * builds an IAPListener bound to an IAPHandler and the charge menu, registers the app info and
 * starts SDK initialisation. purchase later reads the pay code from the selected menu command and
 * places the order through order. initApp must have taken its SIM-present branch before purchase
 * runs, because mListener and purchase are static fields that only that branch sets.
 */
package com.obreno.wawapak.sdkHelp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.party3.MMIAPInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMIAPHelp implements MMIAPInterface {

	private Context con;
	/**
	 * These are static, so the listener and SDK instance set by initApp are shared with every
	 * later purchase call, even on another instance.
	 */
	private static IAPListener mListener;
	private static Purchase purchase;

	private final static String PAYCODE = "Paycode";
	private final static String PRODUCTNUM = "ProductNUM";
	private final static String LEASE_PAYCODE = "00000000000000";
	private final static int PRODUCT_NUM = 1;
	private String mPaycode;
	private int mProductNum = PRODUCT_NUM;
	/**
	 * Holds the last order ID passed to purchase. It is static and package-visible, so other
	 * classes in this package can read it after the charge returns.
	 */
	static String afterChargeorderID = "";

	@Override
	public void initApp(Activity activity, Context mContext, String appID,
			String appKey, String payCode, ChargeMenu menu) {
		WaWaSystem.ignoreWait();
		con = mContext;

		// Without a usable SIM, only a tip dialog is shown and no SDK state is set, so a later
		// purchase would find mListener still null.
		if (!GameHelp.getSimCardState()) {
			SimpleDialogHelper.showBasicDialogTips(activity,
					Locale.get(activity, R.string.sim_card_state_erro));
		} else {
			ChargeMenu.MMInitFlag = true;
			IAPHandler iapHandler = new IAPHandler(activity);

			mPaycode = payCode;
			mProductNum = readProductNUM();

			mListener = new IAPListener(mContext, iapHandler);
			mListener.setMenu(menu);
			mListener.setPayCode(payCode);
			purchase = Purchase.getInstance();

			try {
				LogWawa.i("dev:mm appid = " + appID);
				// App info is registered with the constant PRODUCT_NUM, not the count just read
				// from preferences.
				purchase.setAppInfo(appID, appKey, PRODUCT_NUM);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				// A wait indicator is shown while the SDK initialises; any failure here is only
				// printed.
				WaWaSystem.showWait(mContext, null, null);
				purchase.init(mContext, mListener);

				LogWawa.i("dev:mm init appid = " + appID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void purchase(Context mContext, String orderID, ChargeMenu chargeMenu) {

		// The order ID is recorded before the SIM check, so it changes even when no order is
		// placed.
		afterChargeorderID = orderID;
		WaWaSystem.ignoreWait();

		if (!GameHelp.getSimCardState()) {
			SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(),
					Locale.get(mContext, R.string.sim_card_state_erro));

			WaWaSystem.ignoreWait();
		} else {
			// The selected command is a comma-separated string whose third field is the pay code.
			// A command with fewer than three fields throws here, outside the try.
			String[] appStr = chargeMenu.command[chargeMenu.currSelect]
					.split(",");

			LogWawa.i("dev:mm charge payCode=" + appStr[2] + " orderID="
					+ orderID + " mlistener = " + mListener + " purchase="
					+ purchase);

			// Rebinds the shared listener to this menu so the purchase result is reported against
			// the current selection.
			mListener.setMenu(chargeMenu);

			try {
				String payCode = appStr[2];
				order(mContext, payCode, orderID, mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void savePaycode(String paycode) {
		SharedPreferences sp = con.getSharedPreferences("data",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putString(PAYCODE, paycode);
		sharedata.commit();
	}

	private String readPaycode() {
		SharedPreferences sp = con.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		// Returns LEASE_PAYCODE when no pay code has been saved under the "data" preferences.
		String paycode = sp.getString(PAYCODE, LEASE_PAYCODE);
		return paycode;
	}

	private int readProductNUM() {
		SharedPreferences sp = con.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		int num = sp.getInt(PRODUCTNUM, PRODUCT_NUM);
		return num;
	}

	public void order(Context context, String payCode, String orderId,
			OnPurchaseListener listener) {
		try {
			LogWawa.i("dev:mm payCode = " + payCode + ", orderId = " + orderId);
			// Always orders PRODUCT_NUM units of payCode under orderId; SDK exceptions are caught
			// and only printed.
			purchase.order(context, payCode, PRODUCT_NUM, orderId, false,
					listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
