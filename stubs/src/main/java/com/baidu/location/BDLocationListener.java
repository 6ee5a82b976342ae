/*
 * Plain stand-in for the Baidu location SDK (BDLocationListener); not the vendor's code.
 * Only the members this app implements.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
