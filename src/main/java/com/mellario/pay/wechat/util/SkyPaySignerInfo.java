/*
 * Holds merchant and order fields and builds a signed request string from them. Setters store
 * values as given, except the reserved fields, which can be URL-encoded when they are set.
 * getOrderString URL-encodes the notify address and passes merchantPasswd plus eleven name/value
 * pairs to SignUtil.sign. It then appends, after an '&', the result of SignUtil.joinParams over
 * the same pairs.
 */
package com.mellario.pay.wechat.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SkyPaySignerInfo {
	private String appId;
	private String appName;
	private String appVersion;
	private String merchantId;
	private String merchantPasswd;
	private String notifyAddress;
	private String orderId;
	private String payType;
	private String price;
	private String reserved1;
	private String reserved2;
	private String reserved3;
	
	/**
	 * URL-encodes with UTF-8 only when asked, so "a b&c" becomes "a+b%26c"; otherwise the value is
	 * returned unchanged.
	 */
	private static String encodeValue(String value, boolean stringEncode) {
		if(stringEncode) {
			try {
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	public String getAppId() {
		return appId;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public String getAppVersion() {
		return appVersion;
	}
	
	public String getMerchantId() {
		return merchantId;
	}
	
	public String getMerchantPasswd() {
		return merchantPasswd;
	}

	public String getNotifyAddress() {
		return notifyAddress;
	}

	public String getOrderId() {
		return orderId;
	}
    
    public String getOrderString(){
    	String encodedAddress = null;
    	// A null notify address stays null in both the signed pairs and the joined pairs.
    	if (notifyAddress != null) {
    		try {
    			encodedAddress = URLEncoder.encode(notifyAddress, "utf-8");
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
    	}
    	String request = null;
    	// The signed array and the joined array list the same pairs in the same order; keep them
    	// in step when adding or removing a field so both calls see identical input.
    	request = "merchantSign=" + SignUtil.sign(merchantPasswd, new Object[] {
    	  		"merchantId", merchantId,
    	  		"appId", appId,
    	  		"notifyAddress", encodedAddress,
    	  		"appName", appName,
    	  		"appVersion", appVersion,
    	  		"payType", payType,
    	  		"price", price,
    	  		"orderId", orderId,
    	  		"reserved1", reserved1,
    	  		"reserved2", reserved2,
    	  		"reserved3", reserved3});
    	
    	// Separates the signature from the joined parameter string.
    	request += "&";
    	
    	request += SignUtil.joinParams(new Object[] {
	  		"merchantId", merchantId,
	  		"appId", appId,
	  		"notifyAddress", encodedAddress,
	  		"appName", appName,
	  		"appVersion", appVersion,
	  		"payType", payType,
	  		"price", price,
	  		"orderId", orderId,
	  		"reserved1", reserved1,
	  		"reserved2", reserved2,
	  		"reserved3", reserved3});
    	
		return request;
	}

	public String getPayType() {
		return payType;
	}

	public String getPrice() {
		return price;
	}

	public String getReserved1() {
		return reserved1;
	}

	public String getReserved2() {
		return reserved2;
	}

	public String getReserved3() {
		return reserved3;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantPasswd(String merchantPasswd) {
		this.merchantPasswd = merchantPasswd;
	}

	public void setNotifyAddress(String notifyAddress) {
		this.notifyAddress = notifyAddress;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Encoding happens once, here; pass true only for raw values, since an already encoded value
	 * would be encoded a second time.
	 */
	public void setReserved1(String reserved1, boolean stringEncode) {
		this.reserved1 = encodeValue(reserved1, stringEncode);
	}

	public void setReserved2(String reserved2, boolean stringEncode) {
		this.reserved2 = encodeValue(reserved2, stringEncode);
	}

	public void setReserved3(String reserved3, boolean stringEncode) {
		this.reserved3 = encodeValue(reserved3, stringEncode);
	}

	@Override
	public String toString() {
		return "SkyPaySignerInfo [appId=" + appId + ", appName=" + appName
				+ ", appVersion=" + appVersion + ", merchantId=" + merchantId
				+ ", merchantPasswd=" + merchantPasswd + ", notifyAddress="
				+ notifyAddress + ", orderId=" + orderId + ", payType="
				+ payType + ", price=" + price + ", reserved1=" + reserved1
				+ ", reserved2=" + reserved2 + ", reserved3=" + reserved3 + "]";
	}
}
