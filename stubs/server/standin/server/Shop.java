/*
 * Part of the plain stand-in game server (see StandInServer); not the real game server.
 */
package standin.server;

import java.net.InetAddress;

import standin.server.Wire.Out;

/**
 * What the stand-in server offers for sale and to download, laid out as the client reads it.
 * Nothing here can be paid for: every purchase or charge request that follows one of these menus
 * is answered "failed, unpaid" by Session (an SDK way's order request gets an order, which the SDK
 * stand-in fails; its report is answered failed), and no bean is ever added for a charge.
 *
 * A charge menu (0x640115, ChargeCenterActivity.inflateChargeMenu) is int parent item, u16 n,
 * n x (int item, UTF name, bytes icon, u8 hot, u8 cash type, u8 charge type (the "flag" that picks
 * the charge flow), u8 to user, UTF charge command, UTF menu data, int menu flag, int money (fen),
 * int sp, int sp service id, int beans, int beans given, UTF menu key, UTF description 1
 * ("x@beans@price", the tips), UTF description 2, UTF description 3), then n x u8 centre confirm,
 * then n x (short SMS type, UTF SMS order).
 */
final class Shop {
	private Shop() {
	}

	/** The bean menu's parent item (ChargeCenterActivity.TYPE_BEAN). */
	static final int BEAN_MENU = 13;

	/**
	 * The bean packages of the charge centre: item id, price in fen, beans, and the charge flags
	 * of the ways to pay for it (the first one is the flow the client opens; with more than one,
	 * the others are offered as "other pay"). 11 = SMS (asks the server for an order), 3 =
	 * prepaid card, 8 = charge for another account, 4 = Hong Kong charge page, 5 = web page, 13 =
	 * Alipay, 12 = Google, 14 = China Mobile MM, 35 = WeChat.
	 */
	private static final int[][] PACKAGES = { { 1301, 600, 6000, 11, 13 }, { 1302, 1000, 10000, 3 },
			{ 1303, 2000, 20000, 8 }, { 1304, 3000, 30000, 4 }, { 1305, 5000, 50000, 5 },
			{ 1306, 10000, 100000, 13, 12, 14, 35 } };
	private static final String[] PACKAGE_NAMES = { "短信", "充值卡", "代充", "香港", "网页", "第三方" };
	private static final String[] WAY_NAMES = { "", "", "", "充值卡", "香港充值", "网页充值", "", "", "代充",
			"", "", "短信充值", "谷歌", "支付宝", "移动MM" };

	/** The allowance's offer (a bean package to buy), sent for the hall's free-bean request. */
	private static final int[] GIVE = { 1399, 600, 6000, 11 };
	/** The quick charge's package; the first-recharge offer's and its menu (FirstRechargeManager.GOODS_MENUID). */
	private static final int[] FAST = { 1398, 600, 6000, 11 };
	private static final int[] FIRST = { 1397, 600, 6000, 11 };
	static final int FIRST_MENU = 9;
	/** Order request op types of the SDK ways and their flags: Alipay, MM, cmgame, WeChat, egame. */
	private static final int[][] SDK_ORDERS = { { 5, 13 }, { 15, 14 }, { 27, 23 }, { 47, 35 }, { 51, 36 } };

	/** 0x640115 for a menu request (0x640114, mode 0), or null for an item it does not know. */
	static Out menu(int item, int httpPort) {
		if (item == BEAN_MENU) {
			Out o = new Out().i32(BEAN_MENU).u16(PACKAGES.length);
			for (int i = 0; i < PACKAGES.length; i++) {
				int[] p = PACKAGES[i];
				entry(o, p[0], p[2] + "娃豆（" + PACKAGE_NAMES[i] + "）", p[3], p[1], p[2], "", httpPort);
			}
			return tail(o, PACKAGES.length);
		}
		for (int[] p : PACKAGES) {
			if (p[0] == item) {
				int n = p.length - 3;
				Out o = new Out().i32(item).u16(n);
				for (int k = 0; k < n; k++) {
					int flag = p[3 + k];
					entry(o, item * 100 + k, way(flag), flag, p[1], p[2], p[2] + "娃豆", httpPort);
				}
				return tail(o, n);
			}
		}
		return null;
	}

	/** 0x640115 answering the hall's free-bean request (0x640119): its bean package offer. */
	static Out giveMenu(int httpPort) {
		Out o = new Out().i32(BEAN_MENU).u16(1);
		entry(o, GIVE[0], GIVE[2] + "娃豆", GIVE[3], GIVE[1], GIVE[2], GIVE[2] + "娃豆", httpPort);
		return tail(o, 1);
	}

	/** 0x640113 answering the quick charge (0x640118): its one bean package (buying it fails). */
	static Out fastMenu(int httpPort) {
		Out o = new Out().i32(BEAN_MENU).u16(1);
		entry(o, FAST[0], FAST[2] + "娃豆", FAST[3], FAST[1], FAST[2], "快速充值", httpPort);
		return tail(o, 1);
	}

	/**
	 * 0x640123 answering the first-recharge request (0x640117, mode 6, menu 9): its package, whose
	 * tips are the offer's and the retain dialog's, split at "||" (buying it fails).
	 */
	static Out firstMenu(int httpPort) {
		Out o = new Out().i32(FIRST_MENU).u16(1);
		entry(o, FIRST[0], FIRST[2] + "娃豆", FIRST[3], FIRST[1], FIRST[2], httpPort,
				"首充" + FIRST[1] / 100 + "元，得" + FIRST[2] + "娃豆和道具||只差一步，首充礼包就是你的");
		return tail(o, 1);
	}

	/** 0x640124 the first-recharge props: UTF beans, u16 n, n x (int prop id, UTF name, int count, int fid). */
	static Out firstProps() {
		return new Out().utf(String.valueOf(FIRST[2])).u16(2).i32(1101).utf("记牌器").i32(3).i32(10011107).i32(1103)
				.utf("鲜花").i32(5).i32(10011104);
	}

	/** The flag SdkUtil.charge reads for an order request (0x64011B) of an SDK way, by its op type; else 0. */
	static int sdkFlag(int opType) {
		for (int[] m : SDK_ORDERS) {
			if (m[0] == opType) {
				return m[1];
			}
		}
		return 0;
	}

	/**
	 * The data of an SDK order (0x640112) as SdkUtil.charge reads it for the flag: Alipay "key,order
	 * info" (the request's info with the partner, seller and order number); WeChat "order,merchant,
	 * password"; the others the order number. The SDK stand-ins then fail it.
	 */
	static String sdkOrder(int flag, int user, String info) {
		String order = "SI" + user + "-" + System.currentTimeMillis();
		return flag == 13 ? "standin,partner=\"standin\"&seller_id=\"standin\"&out_trade_no=\"" + order
				+ "\"&payment_type=\"1\"&" + info : flag == 35 ? order + ",standin,standin" : order;
	}

	private static String way(int flag) {
		return flag == 35 ? "微信" : flag < WAY_NAMES.length ? WAY_NAMES[flag] : "";
	}

	private static void entry(Out o, int item, String name, int flag, int fen, int beans, String what, int httpPort) {
		// the tips: "x@beans@price" where the client splits them (SMS confirm, allowance), else a sentence
		String tips = flag == 11 ? what + "@" + beans + "娃豆@" + fen / 100 + "元"
				: "购买" + beans + "娃豆，资费" + fen / 100 + "元。";
		entry(o, item, name, flag, fen, beans, httpPort, tips);
	}

	private static void entry(Out o, int item, String name, int flag, int fen, int beans, int httpPort, String tips) {
		String page = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + httpPort + "/pay/" + item;
		// the charge command: SMS "number,text"; flag 4 the charge host (the client adds the page);
		// flag 5 "page,name"; MM "app id,app key,pay code"; others an app id
		String cmd = flag == 11 ? "10600000,PAY" + item : flag == 4 ? page.substring(7) : flag == 5 ? page + ",pay"
				: flag == 14 ? "300000000000,STANDINAPPKEY,30000000000001" : "standin";
		o.i32(item).utf(name).bytes(null).u8(0).u8(1).u8(flag).u8(0).utf(cmd).utf(page).i32(0).i32(fen).i32(0).i32(0);
		o.i32(beans).i32(0).utf("").utf(tips).utf("本服务器不收费：不会扣费，也不会到账。").utf("");
	}

	/** Centre confirm 0 (no second dialog); SMS type 2 (the order is asked of the server) for every item. */
	private static Out tail(Out o, int n) {
		for (int i = 0; i < n; i++) {
			o.u8(0);
		}
		for (int i = 0; i < n; i++) {
			o.u16(2).utf("");
		}
		return o;
	}

	/**
	 * 0x01012A the other games (MoreGameActivity.handleMoreGameList): u16 n, n x (int load id, UTF
	 * name, UTF package, int hall id, UTF version, int size, u8 provider, u8 hot, u8 image count,
	 * UTF download URL, UTF introduction, UTF description, int downloads). One plain entry whose
	 * download is a page of this server; it is not an installable app.
	 */
	static Out moreGames(int httpPort) {
		String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + httpPort
				+ "/moregame/standin.apk?game=1";
		return new Out().u16(1).i32(9001).utf("替身小游戏").utf("standin.moregame").i32(1).utf("1.0").i32(2048).u8(0)
				.u8(1).u8(0).utf(url).utf("替身服务器提供的示例条目").utf("不是可安装的游戏").i32(0);
	}
}
