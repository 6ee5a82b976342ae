/*
 * Declares Context-based init and exit, and setAppKpshForbid, which takes a Context and a boolean
 * flag.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

/**
 * 酷娱接口文档
 */
public interface KuYuInterface {

	void init(Context context);

	/**
	 * 退出单机游戏
	 * @param aInstance
	 */
	void exitKuYu(Context aInstance);
	
	public void setAppKpshForbid(Context context,boolean v); 
	
}
