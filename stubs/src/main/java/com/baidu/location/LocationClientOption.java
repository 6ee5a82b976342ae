/*
 * Plain stand-in for the Baidu location SDK (LocationClientOption); not the vendor's code.
 * Only the members this app calls. The options are kept but nothing reads them, since the
 * stand-in LocationClient never locates.
 */
package com.baidu.location;

public class LocationClientOption {

	private boolean openGps;
	private String coorType;
	private String serviceName;
	private boolean poiExtraInfo;
	private String addrType;
	private int scanSpan;
	private int priority;
	private int poiNumber;
	private boolean cacheDisabled;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void disableCache(boolean disable) {
		this.cacheDisabled = disable;
	}
}
