package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

/**
 * PPS contract: initSDK, login, then entryGame and createRole before chargePPS.
 */
public interface PPSInterface {
	
	/**
	 * pps21世纪初始化SDK
	 * @param context
	 */
	public void initSDK(Context context);
	
	/**
	 * pps21世纪登录
	 * @param activity
	 */
	public void login(Activity activity);
	
	
	/**
	 * 开始游戏，调用游戏开始接口
	 * @param context
	 */
	public void entryGame(Context context);
	
	/**
	 * 建立角色信息接口
	 * @param context
	 */
	public void createRole(Context context);
	
	/**
	 * pps21世纪充值接口
	 * @param activity
	 * @param charge
	 * @param requestSn
	 */
	public void chargePPS(Activity activity, ChargeMenu charge, String requestSn);
	
	/**
	 * 切换账号
	 * @param activity
	 */
	public void changeAccount(Activity activity);

}
