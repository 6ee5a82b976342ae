/*
 * Runs once on a timer thread to fetch account-recovery instructions and act on them. run posts
 * the auth parameters and clears the wait indicator. It then parses the reply into fields for an
 * SMS target (recvmdn), SMS text (mo) and a URL-encoded note, which the later branches read. Based
 * on network type and which fields arrived, it shows a hint, shows the note with an option to send
 * the SMS, or sends the SMS directly through sendSMSMessage. The thread gets its own Looper so it
 * can create dialogs.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.party3.SendMessageInterface;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.MobileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.TimerTask;

public class HKFindAccountTask extends TimerTask {
	private static final String findAccountUrl = "http://inf.game-portal.example:9566/openportal/openportal_getmo.jsp";
	/**
	 * Used for string lookups and as the owner of the tip dialogs shown from this timer thread.
	 */
	private Activity mContext = null;
	private String mdn;
	private String mo;
	private String note;
	/**
	 * Sent as the motype request parameter; nothing here changes it.
	 */
	private String motyp = "0";

	public HKFindAccountTask(Activity activity) {
		this.mContext = activity;
	}

	/**
	 * Splits on "<br/>" and keeps everything after each key:
	 * "mo=ABC<br/>recvmdn=123<br/>note=a%20b" sets mo to "ABC", mdn to "123" and note to "a b". A
	 * key absent from the reply leaves its field null, and a segment holding several keys sets
	 * only the first in mo, recvmdn, note order.
	 */
	private void extractCheckStr(String data) {
		// mo,recvmdn,note
		String[] strList = MobileUtil.split(data, "<br/>");
		for (int i = 0; i < strList.length; i++) {
			strList[i] = strList[i].trim();
			if (strList[i].indexOf("mo=") != -1) {
				int start = "mo=".length() + strList[i].indexOf("mo=");
				mo = strList[i].substring(start);
			} else if (strList[i].indexOf("recvmdn=") != -1) {
				int start = "recvmdn=".length() + strList[i].indexOf("recvmdn=");
				mdn = strList[i].substring(start);
			} else if (strList[i].indexOf("note=") != -1) {
				int start = "note=".length() + strList[i].indexOf("note=");
				try {
					// If decoding fails, note keeps its old value (null on the first pass), and
					// run treats that as a missing note.
					note = URLDecoder.decode(strList[i].substring(start), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void run() {
		// prepare lets this non-UI thread create the dialogs below, and loop at the end keeps its
		// message queue running so those dialogs respond; loop does not return while the queue
		// runs.
		Looper.prepare(); // 取得消息队列
		// request
		String param = HKAuth.getParameter() + "&sp=" + WaWaSystem.getSP() + "&motype=" + motyp;
		final String data = HKAuth.httpRequestPost(findAccountUrl, param);
		WaWaSystem.ignoreWait(); // ！！注意一定要取消等待框
		System.out.println("enter findCount.");
		if (null != data) {
			// tip
			System.out.println("null!=data.");
			extractCheckStr(data);
			final String netType = APNMatchTools.checkNetState();
			// On Wi-Fi, only the Wi-Fi hint is shown, whatever the reply held.
			if (netType.equals("wifi")) {
				String tip = mContext.getString(R.string.findpasswd_wifi_hint);
				System.out.println("net type = " + netType);
				SimpleDialogHelper.showBasicDialogTips(mContext, tip);
			} else if (null != note && note.length() > 0) {
				if (null != mdn && mdn.length() > 0 && null != mo && mo.length() > 0) {
					LogWawa.i("mdn:"+mdn+" mo:"+mo);
					final SimpleDialog simpleDialog = SimpleDialogHelper.showBasicDialogTips(mContext, note);
					simpleDialog.setOnrightClick(new ListenerUtil.OnClickListener() {
						
						@Override
						public void onClickSingle(View v) {
							sendSMSMessage(mdn, mo);
							simpleDialog.dissmiss();

						}
					});
					
				}else{
					SimpleDialogHelper.showBasicDialogTips(mContext, note);
				}
			} else if (null != mdn && mdn.length() > 0 && null != mo && mo.length() > 0) {
				LogWawa.i("mdn:"+mdn+" mo:"+mo);
				sendSMSMessage(mdn, mo);
			} else {
				String tip;
				if (netType.equals("wifi")) {
					tip = mContext.getString(R.string.findpasswd_wifi_hint);
				} else {
					tip = mContext.getString(R.string.findpasswd_faile_hint);
				}
				System.out.println("net type = " + netType);
				SimpleDialogHelper.showBasicDialogTips(mContext, tip);
			}
		} else {
			final String netType = APNMatchTools.checkNetState();
			String tip;
			if (netType.equals("wifi")) {
				tip = mContext.getString(R.string.findpasswd_wifi_hint);
			} else {
				tip = mContext.getString(R.string.findpasswd_faile_hint);
			}
			System.out.println("net type = " + netType);
			SimpleDialogHelper.showBasicDialogTips(mContext, tip);
		}
		// cancel keeps the TimerTask from running again, so the lookup happens once even on a
		// repeating timer; it has to come before loop, which does not return.
		this.cancel();
		Looper.loop(); // 循环
	}

	/**
	 * Splits smsContent with SmsManager.divideMessage and passes each part to the helper from
	 * SdkUtil.getSDKHELPER(4132), but only when the sendMes_on_off string is exactly "true" and
	 * the helper is non-null. Once the loop finishes without throwing, it shows the success tip
	 * and returns true. Any Throwable shows the failure tip and returns false. It is static, so
	 * both run and the note dialog's click handler can call it.
	 */
	public static boolean sendSMSMessage(final String smsAddress, final String smsContent) {
		System.out.println("sendMessage smsAddress=" + smsAddress + ",smsContent=" + smsContent);
		try {
			SmsManager smsManager = SmsManager.getDefault();
			List<String> divideTexts = smsManager.divideMessage(smsContent);
			LogWawa.i("texts:"+divideTexts);
			for (String text : divideTexts) {
				 if (WaWaSystem.getActivity()
				 .getString(R.string.sendMes_on_off).equals("true"))
				 {
					 SendMessageInterface sendMES = (SendMessageInterface) SdkUtil
							 .getSDKHELPER(4132);
					 if (null != sendMES)
					 {
						 sendMES.sendMes(smsAddress, null, text, null, null);
					 }
				 }
			}
			String tip = WaWaSystem.getActivity().getString(R.string.send_message_success_tip);
			SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(),
					tip);
			System.out.println("sucess send sms message[" + smsContent + "] to " + smsAddress);
			return true;
		} catch (Throwable e) {
			System.out.println("Send sms caught: ");
			e.printStackTrace();
			SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(),
					WaWaSystem.getActivity().getString(R.string.send_message_fail_tip));

		}
		return false;
	}

}
