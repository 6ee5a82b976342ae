/*
 * Holds fixed configuration values (app type, test mode, WAP mode and SDK version) behind getters
 * that each return a constant string, plus a toString that formats three of them.
 */
package com.cmcc.omp.util;

public class ConfUrlField {
	
	private static final String AppType = "1";		//全局等网元固定为1
	private static final  String TestMode = "0";	//是否测试模式 ：   0:表示非测试模式，1:表示测试模式
	private static final  String WapMode = "0";		//WAP下使用，iRdboss测试模式 0:表示非测试模式，1:表示测试模式	
	/**
	 * Unlike the other three this is an instance field, but getSdkVersion still returns the same
	 * value from every instance.
	 */
	private final String SDK_VERSION = "1";
    
	public  ConfUrlField() {
		
	}
	public String getAppType() {
		return AppType;
	}


	public String getTestMode() {
		return TestMode;
	}

	public String getWapMode() {
		return WapMode;
	}
	
	public String getSdkVersion() {
		return SDK_VERSION;
	}


	@Override
	public String toString() {
		return "ConfUrlField [GlobalEnablerCallingUrl="
				+ ", AppType=" + AppType
				+ ", TestMode=" + TestMode + ", SdkVersion=" + SDK_VERSION
				+ "]";
	}
	
	
	
}
