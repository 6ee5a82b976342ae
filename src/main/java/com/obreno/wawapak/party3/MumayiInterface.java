/*
 * Declares SDK init with an app id and channel, parameterless logon, account switch and
 * user-center calls, Activity logout, and payment with a ChargeMenu and memo.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

import com.obreno.wawapak.scene.ChargeMenu;

public interface MumayiInterface {
	
	 /**
	  *  初始化SDK
	  */
	 public void initSdk(Activity a,String appId,String channel);
	 
	 /**
	  *  用户登录
	  */
	 public void logon();
	 
	 /**
	  *  退出SDK
	  */
	 public void logout(Activity context);
	 
	 /**
	  * 支付
	  */
	 public void pay(Activity context ,ChargeMenu charge,String memo);
	 
	 /**
	  * 切换账号
	  */
	 public void switchAccount();
	 
	 /**
	  * 用户中心
	  */
	 public void UserCenter();

}
