/*
 * Serialisable holder of the seven pay-request fields, with checkOK as the completeness test to
 * run before they are used.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

/**
 * The WeChat pay request the order server prepares (carried in CardResult.paymentExt1).
 */
public class WxPayData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;

	/**
	 * @return true when every field WeChat pay needs is present
	 */
	public boolean checkOK() {
		// Only null and the empty string fail; a value made of spaces counts as present.
		return notEmpty(appId) && notEmpty(partnerId) && notEmpty(prepayId)
				&& notEmpty(nonceStr) && notEmpty(timeStamp)
				&& notEmpty(packageValue) && notEmpty(sign);
	}

	private static boolean notEmpty(String value) {
		return value != null && value.length() > 0;
	}

}
