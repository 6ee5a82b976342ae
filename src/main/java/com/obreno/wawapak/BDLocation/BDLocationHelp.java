/*
 * Contract for a location service: initialize with a context, open it, close it.
 */
package com.obreno.wawapak.BDLocation;

import android.content.Context;

public interface BDLocationHelp {
	//初始化地理服务
	public void initLoc(Context mContext);
	//开启地理服务
	public void OpenBDLocation(Context Acontext);
	//关闭地理服务
	public void CloseBDLocation();
}
