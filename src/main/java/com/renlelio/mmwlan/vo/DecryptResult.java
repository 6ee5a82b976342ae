/*
 * Holds a decryption outcome as an int code plus a content string; the code starts at 0 and the
 * content at null.
 */
package com.renlelio.mmwlan.vo;

/**
 * 解密结果
 */
public class DecryptResult {
	/**
	 * 结果标识
	 */
	private int result = 0;
	/**
	 * 结果内容
	 */
	private String strContent;
	
	/**
	 * 结果标识
	 */
	public int getResult() {
		return result;
	}
	/**
	 * 结果标识
	 */
	public void setResult(int result) {
		// Any int is accepted; only 0 has a default meaning here.
		this.result = result;
	}
	
	/**
	 * 结果内容
	 */
	public String getStrContent() {
		return strContent;
	}
	/**
	 * 结果内容
	 */
	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}
}
