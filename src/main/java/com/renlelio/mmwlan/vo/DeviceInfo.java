/*
 * Holds device identity values (IMEI, IMSI, MAC) and a file path as strings, with a readable dump
 * for logging. All four start as empty strings, so getters return "" rather than null until a
 * setter runs.
 */
package com.renlelio.mmwlan.vo;

/**
 * 手机信息
 */
public class DeviceInfo {
	/**
	 * 手机标识码
	 */
	private String strImei = "";
	/**
	 * SIM卡信息（IMSI）
	 */
	private String strImsi = "";
	/**
	 * MAC地址
	 */
	private String strMac = "";
	/**
	 * 使用的文件路径
	 */
	private String filePath = "";
	
	/**
	 * 手机标识码
	 */
	public String getStrImei() {
		return strImei;
	}
	/**
	 * 手机标识码
	 */
	public void setStrImei(String strImei) {
		this.strImei = strImei;
	}
	
	/**
	 * SIM卡信息
	 */
	public String getStrImsi() {
		return strImsi;
	}
	/**
	 * SIM卡信息
	 */
	public void setStrImsi(String strImsi) {
		// Null is stored as given, so after this a getter can return null.
		this.strImsi = strImsi;
	}
	
	/**
	 * MAC地址
	 */
	public String getStrMac() {
		return strMac;
	}
	/**
	 * MAC地址
	 */
	public void setStrMac(String strMac) {
		this.strMac = strMac;
	}
	
	/**
	 * 使用的文件路径
	 */
	public String getFilePath() {
		return filePath;
	}
	/**
	 * 使用的文件路径
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	@Override
	public String toString() {
		// Output starts with Object's class-name@hash text, then each field after four spaces,
		// e.g. "DeviceInfo ( ...@1b6d3586    strImei = ..."
		return "DeviceInfo ( "
				+ super.toString()
				+ "    strImei = "
				+ strImei
				+ "    strImsi = "
				+ strImsi
				+ "    strMac = "
				+ strMac
				+ "    filePath = "
				+ filePath
				+ "     )";
	}
}
