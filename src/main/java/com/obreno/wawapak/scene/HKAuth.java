/*
 * Account helpers. They show a server prompt dialog with only the buttons the message names, open
 * the logon dialog, build the shared request query from WaWaSystem values, POST form data through
 * ConnectorHelper, and send text messages through a helper obtained from SdkUtil. The static
 * methods keep no state between calls.
 */
package com.obreno.wawapak.scene;

import android.app.Activity;
import android.telephony.SmsManager;
import android.view.Gravity;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.LogonDialog;
import com.obreno.wawapak.communication.ConnectorHelper;
import com.obreno.wawapak.communication.HttpRequest;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.item.MessageObj;
import com.obreno.wawapak.party3.SendMessageInterface;
import com.obreno.wawapak.sdk.util.SdkUtil;

import java.util.Hashtable;
import java.util.List;

/**
 * 香港版账号相关：服务器提示框、注册登录框、找回账号请求与短信发送
 * 
 */
public class HKAuth {
	private static final String TAG = "HKAuth";

	/**
	 * 显示服务器下发的提示（message 为内容，leftKey/rightKey 为按钮文字，为空则不显示该按钮），按钮都关闭提示框
	 */
	public void matchHKDialog(Activity activity, MessageObj obj) {
		// TYPE_Close is always set. The left and right bits are added only for non-empty labels,
		// so leftKey "OK" with an empty rightKey gives TYPE_Close | TYPE_Left.
		int type = SimpleDialog.TYPE_Close;
		if (obj.leftKey != null && obj.leftKey.length() > 0) {
			type |= SimpleDialog.TYPE_Left;
		}
		if (obj.rightKey != null && obj.rightKey.length() > 0) {
			type |= SimpleDialog.TYPE_Right;
		}
		SimpleDialog dialog = new SimpleDialog(activity, obj.message, type, SimpleDialog.TYPE_SIZE_MINI);
		dialog.setTitle(activity.getString(R.string.tips));
		dialog.setTipsGravity(Gravity.CENTER);
		// Tests the same bits set above, so a label is applied only to a button that exists.
		if ((type & SimpleDialog.TYPE_Left) != 0) {
			dialog.setLefttext(obj.leftKey);
		}
		if ((type & SimpleDialog.TYPE_Right) != 0) {
			dialog.setRighttext(obj.rightKey);
		}
		dialog.showDialog();
	}

	/**
	 * 打开注册/登录框
	 */
	public void registerAndLoginDialog(Activity activity) {
		new LogonDialog(activity, R.style.Wawa_Dialog_Fullscreen).show();
	}

	/**
	 * 请求参数的公共部分（不含 sp），如 "op=1&hallid=1&gameid=1001&imei=..."
	 */
	public static String getParameter() {
		String imei = WaWaSystem.getIMEI();
		// With op 2, hall id 5 and module 1001 this gives op=2&hallid=5&gameid=1001&imei= followed
		// by the IMEI, or by nothing when the IMEI is null.
		return "op=" + WaWaSystem.getOP() //$NON-NLS-1$
				+ "&hallid=" + WaWaSystem.GAME_HALLID //$NON-NLS-1$
				+ "&gameid=" + WaWaSystem.GAME_MODULEID //$NON-NLS-1$
				+ "&imei=" + (imei == null ? "" : imei); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * 以表单方式 POST 参数，返回内容（UTF-8）；请求失败时返回 null
	 */
	public static String httpRequestPost(String url, String params) {
		Hashtable headers = new Hashtable(1);
		headers.put("Content-Type", "application/x-www-form-urlencoded"); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			// A null params sends a POST with no body; any other text is sent as UTF-8 bytes.
			HttpRequest req = new HttpRequest(url, "POST", params == null ? null //$NON-NLS-1$
					: params.getBytes("UTF-8"), headers); //$NON-NLS-1$
			byte[] data = ConnectorHelper.sendHttpRequest(req);
			// The reply is decoded as UTF-8 whatever charset the response declares.
			return new String(data, "UTF-8"); //$NON-NLS-1$
		} catch (Throwable e) {
			// Any failure, errors included, is logged together with the URL and becomes a null
			// return.
			LogWawa.i(TAG + " httpRequestPost " + url + " error=" + e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}

	/**
	 * 不提示用户地发送短信（开关 sendMes_on_off 为 "true" 时才真正发送），返回是否已发出
	 */
	public static boolean sendSMSMessage2(String number, String text) {
		LogWawa.i(TAG + " sendSMSMessage2 number=" + number + ",text=" + text); //$NON-NLS-1$ //$NON-NLS-2$
		// The switch is a string resource compared exactly with "true", so any other value, "True"
		// included, skips sending and returns false.
		if (!"true".equals(WaWaSystem.getActivity().getString(R.string.sendMes_on_off))) { //$NON-NLS-1$
			return false;
		}
		try {
			// The helper is looked up by a numeric key and cast to SendMessageInterface; a null
			// helper means nothing is sent.
			SendMessageInterface sendMes = (SendMessageInterface) SdkUtil.getSDKHELPER(4132);
			if (sendMes == null) {
				return false;
			}
			// divideMessage splits long text into parts that each fit one message. Each part goes
			// to the same number, and true means all parts were handed to the helper, not that
			// they were delivered.
			List<String> texts = SmsManager.getDefault().divideMessage(text);
			for (String part : texts) {
				sendMes.sendMes(number, null, part, null, null);
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
