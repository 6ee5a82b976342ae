/*
 * Routes game analytics calls to an IUMengInterface helper held by a lazily created singleton:
 * named click events, payments, item purchases and use, and level start, fail and finish. The
 * helper is loaded only when the localized Umeng string reads exactly "true"; otherwise every
 * method quietly does nothing. Each public method first re-runs the loader, so a helper that
 * failed to load earlier, or was dropped by recovery, can be picked up on a later call. It then
 * forwards only if the helper is non-null. The string constants are the event codes callers pass
 * to onEvent.
 */
package com.obreno.wawapak.activity;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.party3.IUMengInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.XPlayer;

public class UMengManager {
	/**
	 * Shared instance, built on the first getInstance and cleared by recovery, so the next
	 * getInstance builds a fresh one.
	 */
	private static UMengManager uMengManager = null;
	/**
	 * Analytics helper. It stays null while the Umeng switch is off or loading failed, and every
	 * forwarding method checks it before use.
	 */
	private IUMengInterface umengInterface = null;
	
	/**
	 * Event codes for onEvent. The string value is what gets reported, not the field name, so
	 * menu_setting reports "customer_service", the same code as the customer_service constant
	 * below.
	 */
	public static final String hall_happy = "hall_happy";
	public static final String hall_laizi = "hall_laizi";
	public static final String menu_setting = "customer_service";
	public static final String hall_back = "hall_back";
	public static final String menu_shop = "menu_shop";
	public static final String menu_charge_center = "menu_charge_center";
	public static final String menu_rank = "menu_rank";
	
	public static final String main_menu_fast_enter = "main_menu_fast_enter";
	public static final String main_menu_change_user = "main_menu_change_user";
	public static final String main_menu_exit_game = "main_menu_exit_game";
	public static final String hall_top_laizi = "hall_top_laizi";
	public static final String hall_top_happy = "hall_top_happy";
	public static final String hall_first_charge_cancel = "hall_first_charge_cancel";
	public static final String hall_first_charge_close = "hall_first_charge_close";
	public static final String hall_first_charge_confirm = "hall_first_charge_confirm";
	public static final String hall_first_charge_retain_cancel = "hall_first_charge_retain_cancel";
	public static final String hall_first_charge_retain_close = "hall_first_charge_retain_close";
	public static final String hall_first_charge_retain_confirm = "hall_first_charge_retain_confirm";
	public static final String hall_fast_charge_cancel = "hall_fast_charge_cancel";
	public static final String hall_fast_charge_close = "hall_fast_charge_close";
	public static final String hall_fast_charge_confirm = "hall_fast_charge_confirm";
	public static final String bankrupt_charge_cancel = "bankrupt_charge_cancel";
	public static final String bankrupt_charge_close = "bankrupt_charge_close";
	public static final String bankrupt_charge_confirm = "bankrupt_charge_confirm";
	public static final String room_demotion_charge_cancel = "room_demotion_charge_cancel";
	public static final String room_demotion_charge_close = "room_demotion_charge_close";
	public static final String room_demotion_charge_confirm = "room_demotion_charge_confirm";
	public static final String hall_retain_exit = "hall_retain_exit";
	public static final String hall_retain_play_again = "hall_retain_play_again";
	public static final String hall_room_back = "hall_room_back";
	public static final String laizi_room_1 = "laizi_room_1";
	public static final String laizi_room_2 = "laizi_room_2";
	public static final String laizi_room_3 = "laizi_room_3";
	public static final String laizi_room_4 = "laizi_room_4";
	public static final String laizi_room_5 = "laizi_room_5";
	public static final String laizi_room_6 = "laizi_room_6";
	public static final String laizi_room_7 = "laizi_room_7";
	public static final String laizi_room_8 = "laizi_room_8";
	public static final String happy_room_1 = "happy_room_1";
	public static final String happy_room_2 = "happy_room_2";
	public static final String happy_room_3 = "happy_room_3";
	public static final String happy_room_4 = "happy_room_4";
	public static final String happy_room_5 = "happy_room_5";
	public static final String happy_room_6 = "happy_room_6";
	public static final String happy_room_7 = "happy_room_7";
	public static final String happy_room_8 = "happy_room_8";
	public static final String hall_notice = "hall_notice";
	public static final String hall_member_buy = "hall_member_buy";
	public static final String hall_member_close = "hall_member_close";
	public static final String hall_member_continue = "hall_member_continue";
	public static final String hall_award_continue_member = "hall_award_continue_member";
	public static final String hall_award_apply_member = "hall_award_apply_member";
	public static final String hall_fast_start = "hall_fast_start";
	public static final String hall_activity = "hall_activity";
	public static final String hall_personal_info = "hall_personal_info";
	public static final String personal_mm = "personal_mm";
	public static final String personal_gg = "personal_gg";
	public static final String personal_charge = "personal_charge";
	public static final String personal_change_head = "personal_change_head";
	public static final String personal_modify_nickname = "personal_modify_nickname";
	public static final String personal_modify_password = "personal_modify_password";
	public static final String menu_days_award = "menu_days_award";
	
	public static final String game_trusteeship="game_trusteeship";
	public static final String game_trusteeship_cancel="game_trusteeship_cancel";
	public static final String game_menu_charge="game_menu_charge";
	public static final String prop_banzhuan = "prop_banzhuan";
	public static final String prop_jipaiqi = "prop_jipaiqi";
	public static final String prop_zan = "prop_zan";
	public static final String prop_cai = "prop_cai";
	public static final String prop_jiubei = "prop_jiubei";
	public static final String game_chat_magic = "game_chat_magic";
	public static final String game_chat_txt = "game_chat_txt";
	public static final String game_fast_charge_cancel = "game_fast_charge_cancel";
	public static final String game_fast_charge_close = "game_fast_charge_close";
	public static final String game_fast_charge_confirm = "game_fast_charge_confirm";
	public static final String game_first_charge_cancel = "game_first_charge_cancel";
	public static final String game_first_charge_close = "game_first_charge_close";
	public static final String game_first_charge_confirm = "game_first_charge_confirm";
	public static final String game_first_charge_retain_cancel = "game_first_charge_retain_cancel";
	public static final String game_first_charge_retain_close = "game_first_charge_retain_close";
	public static final String game_first_charge_retain_confirm = "game_first_charge_retain_confirm";
	/**
	 * Reports "game_exit_game_sure", not the field name.
	 */
	public static final String game_exit_game = "game_exit_game_sure";
	public static final String game_exit_game_cancel = "game_exit_game_cancel";
	public static final String game_user_charge = "game_user_charge";
	public static final String customer_service = "customer_service";
	public static final String game_paixing = "game_paixing";
	public static final String receive_bean_receive = "receive_bean_receive";
	public static final String receive_bean_charge = "receive_bean_charge";
	public static final String charge_center_click_money = "charge_center_click_money";
	
	public static final String member_id = "member_id";
	
	/**
	 * Private, so instances come only from getInstance; the first attempt to load the helper
	 * happens right here.
	 */
	private UMengManager() {
		initUMeng();
	}
	
	/**
	 * Swallows any exception from loading after printing its stack trace, so analytics failures
	 * never reach callers; the helper then simply stays null.
	 */
	private void initUMeng() {
		try {
			iniUMengManager();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The config string is read on every call, before the null check. Only when it equals "true"
	 * and no helper is held yet is one fetched from Party3Util and cast; a failing lookup or cast
	 * throws back to initUMeng.
	 */
	private void iniUMengManager() throws Exception {
		if(Locale.get(WaWaSystem.getActivity(), R.string.Umeng).equals("true")&&umengInterface == null) {
			umengInterface = (IUMengInterface) Party3Util.getMMIAPHelp(25);
		}
	}
	
	/**
	 * Double-checked creation: the unlocked null test skips the lock once an instance exists, and
	 * the second test inside the lock stops two threads that both saw null from building two
	 * instances.
	 */
	public static UMengManager getInstance() {
		if (uMengManager == null) {
			synchronized (UMengManager.class) {
				if (uMengManager == null) {
					uMengManager = new UMengManager();
				}
			}	
		}
		return uMengManager;
	}
	
	/**
	 * Sends the code together with the current user's id rendered as a decimal string, so id 1234
	 * becomes "1234". Nothing is sent while there is no activity or no sysUser, since both are
	 * read to build the call.
	 */
	public void onEvent(String pCodeName) {
		initUMeng();
		if (WaWaSystem.getActivity() != null && WaWaSystem.sysUser != null) {
			if(umengInterface != null) {
				umengInterface.onEvent(WaWaSystem.getActivity(), pCodeName, WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int)+"");
			}
		}
	}

	public void pay(double money, double coin, int source) {
		initUMeng();
		if(umengInterface != null) {
			umengInterface.pay(money, coin, 1);
		}
	}

	public void pay(double money, String item, int number, double price, int source) {
		initUMeng();
		if(umengInterface != null) {
			umengInterface.pay(money, item, number, price, 1);
		}
	}

	/**
	 * Like the pay methods, buy, use and the three level methods reload the helper if needed and
	 * then forward their arguments unchanged.
	 */
	public void buy(String item, int number, double price) {
		initUMeng();
		if(umengInterface != null) {
			umengInterface.buy(item, number, price);
		}
	}

	public void use(String item, int number, double price) {
		initUMeng();
		if(umengInterface != null) {
			umengInterface.use(item, number, price);
		}
	}

	public void startLevel(String level) {
		initUMeng();
		if(umengInterface != null) {
			umengInterface.startLevel(level);
		}
	}

	public void failLevel(String level) {
		initUMeng();
		if(umengInterface != null) {
			umengInterface.failLevel(level);
		}
	}

	public void finishLevel(String level) {
		initUMeng();
		if(umengInterface != null) {
			umengInterface.finishLevel(level);
		}
	}

	/**
	 * Drops both the helper and the shared instance. A caller still holding the old instance keeps
	 * working, because each method reloads the helper on its next call.
	 */
	public void recovery() {
		umengInterface = null;
		uMengManager = null;
	}

}
