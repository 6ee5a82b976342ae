/*
 * Integer request codes for the Alipay flow, counted up from a zero base.
 */
package com.obreno.wawapak.item.alipay;

public final class AlixId{
	public final static int BASE_ID = 0;// ID基数
	public final static int RQF_PAY = BASE_ID+1;// 支付
	public final static int RQF_INSTALL_CHECK = BASE_ID+2;// 是否安装了支付宝
}
