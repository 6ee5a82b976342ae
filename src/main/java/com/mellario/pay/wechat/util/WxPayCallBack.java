/*
 * Callback interface that delivers a single integer result code.
 */
package com.mellario.pay.wechat.util;

public interface WxPayCallBack {
	
	void onCallBack(int code);


}
