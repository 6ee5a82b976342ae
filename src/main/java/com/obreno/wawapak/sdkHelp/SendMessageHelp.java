/*
 * Sends one text message through the platform's default SmsManager, passing the destination,
 * service centre, body and the optional sent and delivery PendingIntents straight through.
 */
package com.obreno.wawapak.sdkHelp;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.obreno.wawapak.party3.SendMessageInterface;

public class SendMessageHelp implements SendMessageInterface {

	@Override
	public void sendMes(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(destinationAddress, scAddress, text, sentIntent,
				deliveryIntent);
	}

}
