/*
 * Receives billing callbacks, logs each purchase step, and shows a tip dialog when a purchase is
 * cancelled or fails. The purchase page is launched through the activity's startIntentSender,
 * found once by reflection in the constructor. If that method is not found, the page is launched
 * with PendingIntent.send instead. postPurchaseStateChange moves state changes onto the handler's
 * thread before onPurchaseStateChange runs. The activity comes from WaWaSystem when the observer
 * is built, so it must exist by then.
 */
package com.obreno.wawapak.item.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.scene.WaWaSystem;

import java.lang.reflect.Method;

public class ChargeObserver {
	private static final String TAG = "ChargeObserver";
	private final Activity mActivity;
	private final Handler mHandler;
	/**
	 * Parameter types of startIntentSender: the sender, the fill-in intent, then flagsMask,
	 * flagsValues and extraFlags.
	 */
	private static final Class[] START_INTENT_SENDER_SIG = new Class[] {IntentSender.class, Intent.class, int.class, int.class, int.class,};

	private Method mStartIntentSender;
	/**
	 * One five-slot argument array reused on every launch; its slot order must follow
	 * START_INTENT_SENDER_SIG.
	 */
	private Object[] mStartIntentSenderArgs;
	public ChargeObserver(Handler handler) {
		mStartIntentSenderArgs = new Object[5];
		mActivity = WaWaSystem.getActivity();
		mHandler = handler;
		// Runs last because it reads mActivity.getClass(); calling it before mActivity is set
		// would throw.
		initCompatibilityLayer();
	}

	public void onBillingSupported(boolean supported) {
		Log.i(TAG, "supported: " + supported);
	}

	public void onPurchaseStateChange(ChargeConsts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {
		Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

		// Without a payload only the state is logged; with one, the payload follows on a
		// tab-indented new line.
		if (developerPayload == null) {
			logProductActivity(itemId, purchaseState.toString());
		} else {
			logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);
		}
	}

	public void onRequestPurchaseResponse(ChargeService.RequestPurchase request, ChargeConsts.ResponseCode responseCode) {
		Log.i(TAG, request.mProductId + ": " + responseCode);
		// OK only logs; a user cancel also shows the cancel tip; any other code shows the failure
		// tip and writes no product log entry.
		if (responseCode == ChargeConsts.ResponseCode.RESULT_OK) {
			Log.i(TAG, "purchase was successfully sent to server " + request);
			logProductActivity(request.mProductId, "sending purchase request");
		} else if (responseCode == ChargeConsts.ResponseCode.RESULT_USER_CANCELED) {
			Log.i(TAG, "user canceled purchase");
			logProductActivity(request.mProductId, "dismissed purchase dialog");
			SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(), WaWaSystem.getString(R.string.chargeobserver_tip_rechargecancle));
		} else {
			Log.i(TAG, "purchase failed");
			SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(), WaWaSystem.getString(R.string.chargeobserver_tip_rechargefail));
		}
	}

	public void onRestoreTransactionsResponse(ChargeService.RestoreTransactions request, ChargeConsts.ResponseCode responseCode) {
		if (responseCode == ChargeConsts.ResponseCode.RESULT_OK) {
			Log.i(TAG, "completed RestoreTransactions request");
		} else {
			Log.i(TAG, "RestoreTransactions error: " + responseCode);
		}
	}

	private void initCompatibilityLayer() {
		try {
			// getMethod finds public methods, including inherited ones; a null result here makes
			// startBuyPageActivity use the PendingIntent path.
			mStartIntentSender = mActivity.getClass().getMethod("startIntentSender", START_INTENT_SENDER_SIG);
		} catch (SecurityException e) {
			mStartIntentSender = null;
		} catch (NoSuchMethodException e) {
			mStartIntentSender = null;
		}
	}

	/**
	 * Opens the purchase page, preferring the reflected startIntentSender and otherwise sending
	 * the pending intent with the given fill-in intent.
	 */
	void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
		if (mStartIntentSender != null) {
			try {
				mStartIntentSenderArgs[0] = pendingIntent.getIntentSender();
				mStartIntentSenderArgs[1] = intent;
				// All three flag arguments are zero, so the launched intent's flags are left as
				// they are.
				mStartIntentSenderArgs[2] = 0;
				mStartIntentSenderArgs[3] = 0;
				mStartIntentSenderArgs[4] = 0;
				mStartIntentSender.invoke(mActivity, mStartIntentSenderArgs);
			} catch (Exception e) {
				Log.e("ChargeObserver", "error starting activity", e);
			}
		} else {
			try {
				pendingIntent.send(mActivity, 0, intent);
			} catch (PendingIntent.CanceledException e) {
				Log.e("ChargeObserver", "error starting activity", e);
			}
		}
	}

	/**
	 * Can be called from any thread; the parameters are final so the posted Runnable can capture
	 * them.
	 */
	void postPurchaseStateChange(final ChargeConsts.PurchaseState purchaseState, final String itemId, final int quantity, final long purchaseTime, final String developerPayload) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
			}
		});
	}

	private void logProductActivity(String product, String activity) {
		SpannableStringBuilder contents = new SpannableStringBuilder();
		// The product id is shown in bold, followed by the activity text, such as "sending
		// purchase request".
		contents.append(Html.fromHtml("<b>" + product + "</b>: "));
		contents.append(activity);
		prependLogEntry(contents);
	}

	private void prependLogEntry(CharSequence cs) {
		SpannableStringBuilder contents = new SpannableStringBuilder(cs);
		contents.append('\n');
	}

}
