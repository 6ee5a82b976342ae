/*
 * Wraps a Baidu LocationClient and turns its results into province and city text for WaWaSystem.
 * The constructor creates the static client and registers the inner listener, and
 * BDLocationManager then configures and starts that client. The listener accepts a result only if
 * it is non-null, has type 161, and has both a province and a city. For each accepted result it
 * sets WaWaSystem.systemLocation through getLocationString, then passes the suffix-stripped names
 * to WaWaSystem.LocationSend through logMsg.
 */
package com.obreno.wawapak.sdkHelp;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.WaWaSystem;

public class BDLocation{
	
	private static String mProvince;
	private static String mCity;
		public BDLocation(Context context) {
	        // The field is static, so each new BDLocation replaces the client that
	        // BDLocationManager later reads.
	        mLocationClient = new LocationClient(context);     //声明LocationClient类
	        mLocationClient.registerLocationListener( myListener );    //注册监听函数

	        Log.d(TAG,"... Application onCreate... pid="+android.os.Process.myPid());
	}
	
	
	/**
	 * A null province skips the send. Exceptions from suffix stripping or from LocationSend are
	 * caught and only printed.
	 */
	public void logMsg(String Province, String City) {
		String ProvinceData = Province;
		String CityData = City;
		if (ProvinceData != null) {
			try{
				LogWawa.i("baidu ProvinceData="+ProvinceData);
				LogWawa.i("baidu CityData="+CityData);
				
				WaWaSystem.LocationSend(getLocProvince(ProvinceData), getLocCity(CityData));
				
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public  static LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	public static Vibrator  mVibrator01;
	public static String TAG="LocTestDemo";
	
	public class MyLocationListenner implements BDLocationListener {
		
		
		@Override
		public void onReceiveLocation(com.baidu.location.BDLocation location) {
			//Receive Location
			if (location == null) 
			{
				return ;
			}
			int type=location.getLocType();//定位类型
			
			if (type != 161) //只接受网络定位的结果
			{
				return;
			}
			if (location.getProvince()==null||location.getCity()==null) {
				return ; //没有定位到数据
			}
			
				
			LogWawa.i("zhouss:location province="+location.getProvince()+" ,city=" + location.getCity() + " ,desc=" + location.getDistrict() ) ;
			WaWaSystem.systemLocation = getLocationString(location.getProvince(), location.getCity());
			
			LogWawa.i("baidu Location="+WaWaSystem.systemLocation);
			logMsg(location.getProvince(), location.getCity());
			
		}
		
		@Override
		public void onReceivePoi(com.baidu.location.BDLocation poiLocation) {
		}
	}

	/**
	 * String.split keeps the text before the first separator, or the whole string if the separator
	 * is absent. ("上海市","上海市") gives "上海", a city in the four-name list gives just its name
	 * without 市, and ("广东省","广州市") gives "广东广州".
	 */
	public static String getLocationString(String Province,String City) {
		
		String[] temp;
		String[] temp1;
		String s;
		if (Province.equals(City)) {
			temp = City.split("市");
			s = temp[0];
		}else {
			if (City.equals("北京市") ||City.equals("天津市") ||City.equals("重庆市") ||City.equals("上海市") ) {
				temp1 = City.split("市");
				s = temp1[0];
			}else {
				temp = Province.split("省");
				temp1 = City.split("市");
				LogWawa.i("baidu SystemLocation"+temp[0]+temp1[0]);
				s = temp[0]+temp1[0];
			}
		}
		
		return s;
	}	
	
	/**
	 * Keeps the text before the first 省, so "广东省" becomes "广东".
	 */
	private static String getLocProvince(String Province) {
		
		String[] temp;
		temp = Province.split("省");
		LogWawa.i("baidu Province"+temp[0]);
		return temp[0];
	}	
	
	/**
	 * Keeps the text before the first 市, so "广州市" becomes "广州".
	 */
	private static String getLocCity(String City) {
		
		String[] temp;
		temp = City.split("市");
		LogWawa.i("baidu City"+temp[0]);
		return temp[0];
	}	
	
}
