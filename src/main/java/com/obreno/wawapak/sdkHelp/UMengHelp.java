/*
 * Forwards game analytics calls one-to-one to UMGameAgent. These cover lifecycle hooks, custom
 * events, payments, item purchase and use, and level start, fail and finish. init must run first
 * with a Context, and onResume and onPause take the activity's Context on each lifecycle change.
 */
package com.obreno.wawapak.sdkHelp;

import android.content.Context;

import com.obreno.wawapak.party3.IUMengInterface;
import com.umeng.analytics.game.UMGameAgent;

public class UMengHelp implements IUMengInterface {

	@Override
	public void init(Context pContext) {
		//开启log调试
	    UMGameAgent.setDebugMode(true);
		UMGameAgent.init(pContext);
	}

	@Override
	public void onResume(Context pContext) {
		UMGameAgent.onResume(pContext);
	}

	@Override
	public void onPause(Context pContext) {
		UMGameAgent.onPause(pContext);
	}

	@Override
	public void onEvent(Context pContext, String pCodeName, String pUserId) {
		UMGameAgent.onEvent(pContext, pCodeName, pUserId);
	}

	@Override
	public void pay(double money, double coin, int source) {
		UMGameAgent.pay(money, coin, source);
	}

	@Override
	public void pay(double money, String item, int number, double price,
			int source) {
		UMGameAgent.pay(money, item, number, price, source);
	}

	@Override
	public void buy(String item, int number, double price) {
		UMGameAgent.buy(item, number, price);
	}

	@Override
	public void use(String item, int number, double price) {
		UMGameAgent.use(item, number, price);
	}

	@Override
	public void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	@Override
	public void failLevel(String level) {
		UMGameAgent.failLevel(level);
	}

	@Override
	public void finishLevel(String level) {
		UMGameAgent.finishLevel(level);
	}

}
