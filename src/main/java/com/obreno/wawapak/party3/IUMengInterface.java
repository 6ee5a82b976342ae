package com.obreno.wawapak.party3;

import android.content.Context;

/**
 * 友盟统计接口
 */
public interface IUMengInterface {
	
	/**
	 * 初始化
	 */
	public void init(Context context);
	/**
	 * 发送event
	 */
	public void onEvent(Context context, String id, String label);
	
	/**
	 * 单机购买道具
	 */
	public void buy(String item, int amount, double price);

	/**
	 * 单机使用道具
	 */
	public void use(String item, int amount, double price);
	
	/**
	 * 单机赠送道具或虚拟货币
	 */
	public void pay(double cash, String item, int amount, double price, int source);

	/**
	 * 单机充值
	 */
	public void pay(double cash, double coin, int source) ;
	
	/**
	 * 单机任务级别开始
	 */
	public void startLevel(String level);

	/**
	 * 单机任务级别成功
	 */
	public void finishLevel(String level);
	
	/**
	 * 单机任务级别失败
	 */
	public void failLevel(String level);
	
	/**
	 * onPause统计接口
	 */
	public void onPause(Context context);
	
	/**
	 * onResume统计接口
	 */
	public void onResume(Context context);
}
