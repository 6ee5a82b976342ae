/*
 * Plain stand-in for the Baidu location SDK (LocationClient); not the vendor's code.
 * Only the members this app calls. It gives no fix: start and stop do nothing and the
 * registered listeners are never called.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
	}

	public void stop() {
	}
}
