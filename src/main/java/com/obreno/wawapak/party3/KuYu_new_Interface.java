/*
 * Repeats the init, exit and setAppKpshForbid calls of KuYuInterface. It adds a push init, a
 * payment entry, success and failure callbacks keyed by order id, and pause and resume hooks.
 * onPaymentClick is the only method that returns a value, a String.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

/**
 * 酷娱新推广—充值批量购产品接口
 */
public interface KuYu_new_Interface {

	void init(Context context);

	/**
	 * 退出单机游戏
	 * @param aInstance
	 */
	void exitKuYu(Context aInstance);
	
	public void setAppKpshForbid(Context context,boolean v); 
	
	void pushInit(Context context);
	
	/**
	 * @param d 获取需要购买的游戏币个数
	 */
	String onPaymentClick(Activity context,ChargeMenu charge, String orderinfo, int d);
	
	/**
	 * 支付成功商店调用
	 */
	public void onPaymentSuccess(Activity context, String orderId, String extra);
	
	/**
	 * 支付失败商店调用。
	 */
	public void onPaymentFail(Activity context, String orderId, String error);
	
	/**
	 *onPause()
	 */
	void onPause(Activity context);
	
	/**
	 * onResume()
	 */
	void onResume(Activity context);

}
