/*
 * Starts and stops Baidu location updates for the BDLocationHelp interface. OpenBDLocation builds
 * a BDLocation, which creates and registers the client, copies that static client, applies the
 * options and starts it. CloseBDLocation stops the same static client.
 */
package com.obreno.wawapak.sdkHelp;

import android.content.Context;
import android.os.Vibrator;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.BDLocation.BDLocationHelp;

public class BDLocationManager implements BDLocationHelp{

	public  static LocationClient mLocClient ;
    private Context mContext;
    private Vibrator mVibrator01 = null;
    public static String TAG="LocTestDemo";
    /**
     * mLocClient must already be assigned, because setLocOption is called on it at the end.
     * OpenBDLocation guarantees this by copying the client first.
     */
    private static void setLocationOption(){
	        
			LocationClientOption option = new LocationClientOption();
			LogWawa.e("baidu option="+option+"baidu mLocClient="+mLocClient);
	        option.setOpenGps(false);                //禁用gps
	        option.setCoorType("bd09ll"); 			//设置定位结果类型,返回bd09ll：百度经纬度
	        option.setServiceName("com.baidu.location.service_v2.9");//设置百度定位服务端服务名称
	        option.setPoiExtraInfo(false);				//是否返回定位点周边的poi信息
	        option.setAddrType("all");					//设置返回定位点位置信息的类型
	        option.setScanSpan(500);					//设置定位监听的时间间隔
	        option.setPriority(2);
	        option.setPoiNumber(3);
	        option.disableCache(false);
	        mLocClient.setLocOption(option);
	        
	}
	@Override
	public void OpenBDLocation(Context context) {
		// The instance itself is discarded. Its constructor sets BDLocation.mLocationClient, which
		// the next line reads, so these two lines must stay in this order.
		new BDLocation(context);
		mLocClient= BDLocation.mLocationClient;
	     mVibrator01 =(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	     BDLocation.mVibrator01=mVibrator01;
	     setLocationOption();
		 LogWawa.i("baidu Location is start!!!");
		 mLocClient.start();
		
	}

	@Override
	public void CloseBDLocation() {
		 // Calling this before OpenBDLocation finds mLocClient null and throws
		 // NullPointerException.
		 mLocClient.stop();
	}

	@Override
	public void initLoc(Context context) {
		this.mContext = context;
	}

}
