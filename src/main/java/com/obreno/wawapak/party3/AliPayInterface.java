/*
 * Declares a payment contract built on an order string that can be set alone or passed to
 * mobilePay with an Activity and ChargeMenu.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface AliPayInterface {

	/**
	 * Like every interface field, this is implicitly public static final and shared by all
	 * implementors.
	 */
	String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";

	String server_url = "https://msp.alipay.com/x.htm";
	
	public void setOrderInfo(String info);
	
	public void mobilePay(Activity activity,ChargeMenu intance,String info); 
	
}
