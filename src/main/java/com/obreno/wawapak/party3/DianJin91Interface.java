/*
 * Declares Context init, Activity logon and an int-priced charge. Its onActivityResult hook
 * mirrors Android's callback so forwarded results can be handled.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface DianJin91Interface {
	 /**
	  * 初始化
	  */
	 public void initApp(Context context);
	 
	 /**
	  * 登陆
	  */
	 public void logon(Activity activity);
	 
	 /**
	  * 充值
	  */
	 public void charge(Activity activity,int price );
	 
	 public void onActivityResult(int requestCode, int resultCode, Intent data) ;
}
