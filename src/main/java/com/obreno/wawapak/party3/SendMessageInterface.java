/*
 * Contract for a helper that sends a text message with sent and delivery PendingIntents.
 */
package com.obreno.wawapak.party3;

import android.app.PendingIntent;

public interface SendMessageInterface{

	void sendMes(String sendAddress, String string, String msg, PendingIntent sentintent, PendingIntent deliveryintent);

}
