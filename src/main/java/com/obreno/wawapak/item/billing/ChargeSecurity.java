package com.obreno.wawapak.item.billing;

/**
 * 计费校验相关的数据
 */
public class ChargeSecurity {
	/** 当前购买的商品 */
	public static String productID;
}
