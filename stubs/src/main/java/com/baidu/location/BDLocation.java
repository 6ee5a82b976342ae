/*
 * Plain stand-in for the Baidu location SDK (BDLocation); not the vendor's code.
 * Only the members this app calls. This stand-in never produces a location, so no object of
 * this class is ever handed to a listener.
 */
package com.baidu.location;

public class BDLocation {

	private int locType;
	private String province;
	private String city;
	private String district;

	public int getLocType() {
		return locType;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
