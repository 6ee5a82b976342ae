/*
 * Declares SDK init, logon, logout and teardown calls, each taking a Context. It also declares a
 * pay call that carries a ChargeMenu and an order string, and a parameterless call that shows the
 * floating icon.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface AnZhiInterface {
	
	public void anZhiInit(Context context);
	
	public void anZhiPay(Context context,ChargeMenu instance, String orderInfo);
	
	public void anZhiLogon(Context context);
	
	public void anZhiLogout(Context context);
	
	public void anZhiOndestory(Context context);
	
	public void showFloaticon();

}
