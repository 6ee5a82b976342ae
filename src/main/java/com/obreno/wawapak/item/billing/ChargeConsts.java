/*
 * Enums for in-app billing: the states a purchase can be in and the response codes a billing
 * service can give.
 */
package com.obreno.wawapak.item.billing;

/**
 * 应用内计费的常量
 */
public class ChargeConsts {

	/** 购买状态 */
	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED;
	}

	/** 计费服务的应答 */
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_ERROR;
	}
}
