/*
 * Holds three server address strings for a pad device: one for applying for a security
 * certificate, one for device authentication, and one for querying the device name.
 */
package com.renlelio.mmwlan.vo;

/**
 * Unlike DeviceInfo, these fields start as null, so callers must handle a null address.
 */
public class IPDress_ForPad {
	/**
	 * 申请安全证书的IP地址
	 */
	private String strApplySecCertIP;
	/**
	 * 设备鉴权的IP地址
	 */
	private String strDeviceOuthIp;
	/**
	 * 查询设备名称的IP地址
	 */
	private String strGetDeviceName;
	
	/**
	 * 申请安全证书的IP地址
	 */
	public String getStrApplySecCertIP() {
		return strApplySecCertIP;
	}
	/**
	 * 申请安全证书的IP地址
	 */
	public void setStrApplySecCertIP(String strApplySecCertIP) {
		this.strApplySecCertIP = strApplySecCertIP;
	}
	
	/**
	 * 设备鉴权的IP地址
	 */
	public String getStrDeviceOuthIp() {
		return strDeviceOuthIp;
	}
	/**
	 * 设备鉴权的IP地址
	 */
	public void setStrDeviceOuthIp(String strDeviceOuthIp) {
		this.strDeviceOuthIp = strDeviceOuthIp;
	}
	
	/**
	 * 查询设备名称的IP地址
	 */
	public String getStrGetDeviceName() {
		return strGetDeviceName;
	}
	/**
	 * 查询设备名称的IP地址
	 */
	public void setStrGetDeviceName(String strGetDeviceName) {
		this.strGetDeviceName = strGetDeviceName;
	}
}
