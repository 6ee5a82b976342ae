/*
 * Starts a location service when the Location string resource reads "true". The service class is
 * created by name through reflection and then given the activity through initLoc. The created
 * object is kept in the static Location field.
 */
package com.obreno.wawapak.BDLocation;

import android.app.Activity;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.WaWaSystem;

public class LocationSDK3Util {
	public final static String BDMAP="BAIDU";
	public final static String AMAP="GAODE";
	public static Object Location=null;
	public static int BDLocation=1;
	public static int AMAPLocation=2;
	public static void LocAppSDK(Activity mActivity){
		// 预加载定位服务
		if(WaWaSystem.getActivity().getString(R.string.Location).equals("true"))
		{
			BDLocationHelp BDLocation=(BDLocationHelp) LocationSDKHelp(LocationSDK3Util.BDLocation);
			BDLocation.initLoc(mActivity);
		}
	}
	/**
	 * Only type 1 is handled. Any other type, or a failed reflection, leaves Location unchanged,
	 * so the call returns the earlier instance or null. Each failure only prints a stack trace.
	 */
	public static Object LocationSDKHelp(int TYPE_SDK){
		switch(TYPE_SDK)
		{
		case 1:
			try {
				Location=Class.forName("com.obreno.wawapak.sdkHelp.BDLocationManager").newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
		LogWawa.i("LocSDK="+Location);
		return Location;
	}
}
