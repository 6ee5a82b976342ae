/*
 * Holds one string from the server's answer; there is no setter, so the field is filled only
 * through deserialisation or reflection.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

/**
 * The order server's answer to a card (third-party) order, read from ResponseInfo.responseData.
 * paymentExt1 holds the JSON of a WxPayData.
 */
public class CardResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String paymentExt1;

	/**
	 * @return the paymentExt1
	 */
	public String getPaymentExt1() {
		return paymentExt1;
	}

}
