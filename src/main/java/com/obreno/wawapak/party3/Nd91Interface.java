/*
 * Declares Activity init and logon, a boolean isLogon query, entry to the charge center, a charge
 * with a transaction id and ChargeMenu, and logout. Every method except init and logon takes a
 * Context.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface Nd91Interface {
	 /**
	  * 初始化
	  */
	 public void initApp(Activity aWawaPak);

	 /**
	  * 登陆
	  */
	 public void logon(Activity aWawaPak);
	 
	 /**
	  * 查看用户是否已登录
	  */
	 public boolean isLogon(Context aContext);
	 
	 /**
	  * 进入N点充值
	  */
	 public void enterCenter(Context aContext);
	 
	 /**
	  * 充值
	  */
	 public void charge(Context aContext,String aTransId, ChargeMenu aMenu);
	 
	 /**
	  * 登出
	  */
	 public void logout(Context aContext);
	 
}
