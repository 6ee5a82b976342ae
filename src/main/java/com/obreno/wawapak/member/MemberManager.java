/*
 * Keeps the player's membership flag and period in one static Member shared across the app. It
 * offers static entry points that send membership requests, start a purchase, or decide from the
 * device's carrier whether buying is allowed. The setters are the only code here that changes the
 * shared state, and readers such as ApplyMemberDialog see whatever was last set.
 */
package com.obreno.wawapak.member;

import android.os.Message;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;

public class MemberManager {
	static Member member = new Member();
	public static int ServiceCode;
	public static ChargeMenu buyMemberMenu;

	public static boolean isMember() {
		return member.memberIdentity;
	}

	public static void requestJinNang() {
		AllMessage.requestJinNang();
	}
	public static int getMemberPeriod() {
		return member.memberPeriod;
	}

	public static void setMemberIdentity(boolean isMember) {
		member.memberIdentity = isMember;
	}

	public static void setMemberPeriod(int memberPeriod) {
		member.memberPeriod = memberPeriod;
	}

	public static void applyForMember() {
		AllMessage.requestApplyMember();
	}

	/**
	 * Charges only when a menu is given and its count is exactly 1. Any other menu does nothing
	 * beyond the console line.
	 */
	public static void buyMember(ChargeMenu menu) {
		System.out.println("buy Member");
		if (menu != null && menu.count == 1) {
			ChargeManager.chargeUtil(WaWaSystem.getActivity(), menu, null);
		} 

	}

	/**
	 * Only shows the loading indicator; no request is sent from here.
	 */
	public static void requestMemberDetail() {
		WaWaSystem.showWait(WaWaSystem.mContext, WaWaSystem.mContext.getString(R.string.common_loading_data), "...");
	}

	/**
	 * Always reports the message as handled without reading it.
	 */
	public boolean execute(Message msg) {

		return true;
	}

	/**
	 * Each carrier has its own string resource. Boolean.parseBoolean gives true only for "true" in
	 * any letter case, so any other text disables buying; for example "yes" gives false. Devices
	 * matching none of the three carriers may always buy.
	 */
	public static boolean canBuyMember() {
		boolean canBuyMember=false;
		if(APNMatchTools.isYDOperator()){
			canBuyMember=Boolean.parseBoolean(WaWaSystem.getActivity().getResources().getString(R.string.can_buy_member_yd));
		}else if(APNMatchTools.isLTOperator()){
			canBuyMember=Boolean.parseBoolean(WaWaSystem.getActivity().getResources().getString(R.string.can_buy_member_lt));
		}else if(APNMatchTools.isDXOperator()){
			canBuyMember=Boolean.parseBoolean(WaWaSystem.getActivity().getResources().getString(R.string.can_buy_member_dx));
		}else{
			canBuyMember=true;
		}
		return canBuyMember;
	}
}
