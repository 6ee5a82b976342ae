/*
 * Plain holder for the parts of an authorisation file: the plain text, its digest value, the
 * digest algorithm name, a signature value and a timestamp. Every field is null until its setter
 * runs, and each accessor only reads or writes its own field.
 */
package com.renlelio.mmwlan.vo;

/**
 * 授权文件信息
 */
public class AuthFileInfo {
	/**
	 * 明文摘要值
	 */
	private String strPlaintTextDigestValue;
	/**
	 * 签名值
	 */
	private String strSignatureValue;
	/**
	 * 明文
	 */
	private String strPlaintText;
	/**
	 * 摘要算法（SHA-1 or MD5）
	 */
	private String strDigestAlg;
	/**
	 * 时间戳
	 */
	private String strTimeStamp;
	
	/**
	 * 摘要部分
	 */
	public String getStrPlaintTextDigestValue() {
		return strPlaintTextDigestValue;
	}
	/**
	 * 摘要部分
	 */
	public void setStrPlaintTextDigestValue(String strPlaintTextDigestValue){
		// Stored as given; nothing here checks it against the plain text.
		this.strPlaintTextDigestValue = strPlaintTextDigestValue;
	}
	
	/**
	 * 签名值
	 */
	public String getStrSignatureValue() {
		return strSignatureValue;
	}
	/**
	 * 签名值
	 */
	public void setStrSignatureValue(String strSignatureValue) {
		this.strSignatureValue = strSignatureValue;
	}
	
	/**
	 * 时间戳
	 */
	public String getStrTimeStamp() {
		return strTimeStamp;
	}
	/**
	 * 时间戳
	 */
	public void setStrTimeStamp(String strTimeStamp) {
		this.strTimeStamp = strTimeStamp;
	}
	
	/**
	 * 明文部分
	 */
	public String getStrPlaintText() {
		return strPlaintText;
	}
	/**
	 * 明文部分
	 */
	public void setStrPlaintText(String strPlaintText) {
		// Setting new plain text does not clear or recompute the stored digest or signature.
		this.strPlaintText = strPlaintText;
	}
	
	/**
	 * 摘要算法（SHA-1 or MD5）
	 */
	public String getStrDigestAlg(){
		return this.strDigestAlg;
	}
	/**
	 * 摘要算法（SHA-1 or MD5）
	 */
	public void setStrDigestAlg(String strDigestAlg){
		// Any string is accepted, with no check that it matches Constant.HASH_MD5 or
		// Constant.HASH_SHA1.
		this.strDigestAlg = strDigestAlg;
	}
}
