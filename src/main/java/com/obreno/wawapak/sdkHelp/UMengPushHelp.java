/*
 * Enables push delivery on the PushAgent for a Context in init and reports application start
 * through onAppStart, fetching the agent via PushAgent.getInstance on each call.
 */
package com.obreno.wawapak.sdkHelp;

import android.content.Context;

import com.obreno.wawapak.party3.UmengPushInterface;
import com.umeng.message.PushAgent;

public class UMengPushHelp implements UmengPushInterface {

	@Override
	public void init(Context pContext) {
		//开启推送
		PushAgent mPushAgent = PushAgent.getInstance(pContext);
		mPushAgent.enable();
	}
	
	@Override
	public void onAppStart(Context context){
		PushAgent.getInstance(context).onAppStart();
	}

}
