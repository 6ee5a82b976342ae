/*
 * Holds two inner request types: a purchase request that carries a product id and a restore
 * request with no fields.
 */
package com.obreno.wawapak.item.billing;

/**
 * 应用内计费服务。没有任何地方启动它，也从不报告购买成功。
 */
public class ChargeService {

	/** 一次购买请求 */
	public class RequestPurchase {
		public String mProductId;
	}

	/** 恢复购买记录的请求 */
	public class RestoreTransactions {
	}
}
