/*
 * Builds the client's typed request messages and hands every one to send, the single path onto the
 * connection. Each builder writes a 3-byte type and then its fields in a fixed order with
 * BytesWriter, and the resulting array goes out unchanged. The order of the write calls is the
 * wire layout, so reordering, widening or adding a field breaks the peer's reader. Most bodies
 * start with the sender's id from selfId, which is read from WaWaSystem.sysUser at call time.
 * Because send opens a connection on demand, the builders can be called before any connection
 * exists.
 */
package com.obreno.wawapak;

import android.app.Activity;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.communication.AbstractCommunication;
import com.obreno.wawapak.communication.MessageRequestCheck;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.XPlayer;

/**
 * 发往服务器的公用消息。
 *
 * Messages built by other classes (MessageSender, RankActivity, HallActivity, GameHelp,
 * ChargeManager, ChargeSceneActivity) carry no type header and are queued as they are by
 * send(byte[]). Every message built here, and the logon/register/logout/location messages built
 * by WaWaSystem, start with a 3-byte type. This table is the one place those types and bodies are
 * defined; a peer that talks to this client follows it.
 *
 * Encoding (BytesWriter, all big-endian): u8 = writeByte, u16 = writeShort (2 bytes),
 * int = writeInt (4 bytes), bool = u8 0/1, UTF = u16 byte length + UTF-8 bytes (null or "" is
 * written as u16 0 and reads back as null). "self" = WaWaSystem.sysUser int slot 0.
 * A "generic reply" is the server message 0x000000 whose body is
 * u24 requestType, int 0, u8 result (0 = done), UTF text, short reason.
 *
 * type      sender                                      body after the type                        reply
 * --------  ------------------------------------------  -----------------------------------------  ------------------------------------
 * 0x020101  WaWaSystem.sendLogon(account,pwd,loginType) UTF account, UTF password, u8 loginType,    0x020102 logon ok; or generic reply
 *                                                       UTF mac (sysUser obj 69), UTF imei,         (result != 0, text) = refused; or
 *                                                       UTF imsi, int SP, u16 OP, int gameModuleId, 0x000003 UTF text
 *                                                       int hallId, UTF clientVersion, UTF model
 * 0x020103  WaWaSystem.sendRegister(pwd,nick,gender,    UTF password, UTF nickName, u8 gender,      0x020102 (the new user id, password
 *           phone)                                      UTF phone, UTF mac, UTF imei, UTF imsi,     echoed); or generic reply = refused
 *                                                       int SP, u16 OP, int gameModuleId,
 *                                                       int hallId, UTF clientVersion, UTF model
 * 0x020104  WaWaSystem.sendLogout()                     int self                                   none (the session ends)
 * 0x010101  sendRequestInfo(userId,type,p1,p2)          int userId, u8 type, int p1, int p2         by type: 8 -> 0x010108, 11 -> 0x01010C,
 *                                                       (same layout as MessageSender's headerless  22 -> 0x01011D, 34 -> 0x01012A,
 *                                                       sendRequestInfo)                            59 -> 0x020119 (then 0x01010C when beans
 *                                                                                                   were given), 35/38/40/54/55/60 ->
 *                                                                                                   generic reply, reason = type (35: text =
 *                                                                                                   seconds until the next; 38: text = bean
 *                                                                                                   count; 55: only with a text to show;
 *                                                                                                   60: then 0x01010C, own user info)
 * 0x010101  sendRequestInfo(type,data)                  int self, u8 type, int 0, int 0, UTF data   generic reply, reason = type
 * 0x010103  WaWaSystem.LocationSend(province,city)      int self, UTF province, UTF city            none
 * 0x010105  sendUpdateInfo(20 args)                     int self, UTF newPassword, UTF nickName,    generic reply (text shown when
 *                                                       int gender, int province, int city,         not empty)
 *                                                       UTF bloodType, int birthYear,
 *                                                       int birthMonth, int birthDay,
 *                                                       UTF signature, int loverId, int tongId,
 *                                                       int iconId, UTF phone, UTF hobby, UTF mail,
 *                                                       UTF trueName, UTF netName, UTF introduce,
 *                                                       int secrecy  (-1 / empty = unchanged)
 * 0x010106  sendRequestMedia(type,imgSize,imgId,        u8 type, u8 imgSize, int imgId,             0x010107
 *           objectId,siteId,gameType)                   UTF objectId, int siteId, int gameType
 * 0x010109  sendRequestWaShow(userIds,flag)             u16 n, n x int userId, bool flag            0x01010A per user (may be omitted)
 * 0x040101  sendMsg(toUser,command,text,p4,p5)          int self, int toUserId, u8 command,         generic reply
 *                                                       UTF text, int p4, int p5
 * 0x040102  sendRequestMsgList(boxId,page,lastMsgId)    int self, u8 boxId, u16 page, int lastMsgId 0x040103
 * 0x040104  requestMsgContent(msgId,boxId)              int self, int msgId, u8 boxId               0x040105
 * 0x060101  sendEnterGame(gameId,hallType,data,         int self, int gameId, u8 hallType,          none ("611")
 *           playType,zoneWinType)                       UTF data, u16 playType, u8 zoneWinType
 * 0x060103  sendJoinGame(act,gameId,hallType,data,      int self, int gameId, u8 hallType,          none
 *           playType,zoneWinType)                       UTF data, u16 playType, u8 zoneWinType
 * 0x110303  sendRequestPorp(userId,gameId,type)         int userId, int gameId, u8 type             0x110304
 * 0x110306  sendRequestMyGoods(userId,gameId,storeId)   int userId, int gameId, int storeId         0x110304
 * 0x640114  sendRequestMoneyInfo(userId,mode,itemId,    int userId, u8 mode, int itemId,            mode 0 -> 0x640115 (charge menu, as
 *           newFlag,screen)                             u8 newFlag, UTF screen ("HxW")              ChargeCenterActivity reads it),
 *                                                                                                   mode 2 -> 0x640104; or generic reply
 * 0x640116  sendRequestMoneyInfo(userId,mode,itemId)    int userId, u8 mode, int itemId             generic reply
 * 0x640117  sendRequestMoneyInfo(userId,mode,menuId,    int userId, u8 mode, int menuId, int price,  mode 6, menu 9 (the first-recharge
 *           price,gameId,fid,count)                     int gameId, int fid, int count               offer) -> 0x640124, 0x640123; or
 *                                                                                                   generic reply
 * 0x640118  sendFullChargeMoneyInfo(chargeType)         int self, int chargeType                    0x640113 (the quick-charge package)
 * 0x640119  sendPoChargeMoneyInfo(chargeType,roomId)    int self, int chargeType, int roomId        0x640115 (the allowance's offer, read
 *                                                                                                   by WaWaSystem for the hall's
 *                                                                                                   GiveDialog); or generic reply
 * 0x64011A  sendRequestAfterCharge(cost,sp,             int self, int cost, int sp,                 generic reply (the report never
 *           spServiceId,type,result,orderId,signature,  UTF spServiceId, int type, u8 result,       grants anything by itself)
 *           chargeFlag,sdkVersion,resultCode)           UTF orderId, UTF signature,
 *                                                       int chargeFlag, UTF sdkVersion,
 *                                                       UTF resultCode
 * 0x64011B  sendRequestRequestLXMoney(8 args)           int self, int p0, int money, int sp,        an SDK way's order (opType 5 Alipay,
 *                                                       UTF spServiceId, int moneyType,             15 MM, 27 cmgame, 47 WeChat, 51
 *                                                       int opType, UTF data, UTF data2             egame) -> 0x640112; or generic reply
 * 0x64011C  sendRequestRequestLXMoney(12 args)          int self, int p0, int money, int sp,        generic reply
 *                                                       UTF spServiceId, int moneyType,
 *                                                       int opType, UTF command, UTF info,
 *                                                       UTF command2, UTF sdkVersion,
 *                                                       bool firstCharge, int magicId
 * 0x64011D  sendRequestShenZhouXingMoneyInfo(userId,    int userId, int type, UTF money,            generic reply
 *           type,money,serial,pwd,money2,itemId,sp)     UTF serial, UTF password, UTF money2,
 *                                                       int itemId, int sp
 * 0x64011E  sendSMSMoneyRequst(phone,spServiceId,loop)  int self, UTF phone, UTF spServiceId,       generic reply
 *                                                       int loopTimes
 * 0x64011F  sendChargeToOtherRequest(toUserId,itemId)   int self, int toUserId, int itemId          generic reply
 * 0x640120  requestJinNang()                            int self                                   0x640121
 * 0x640122  requestApplyMember()                        int self                                   generic reply
 *
 * Server messages this table adds (read by WaWaSystem.execute):
 * 0x110304  prop list: int gameId, u16 n, n x (int propId, int propFid, int propCount, int propPrice,
 *           UTF name, UTF desc, UTF date) -> WaWaSystem.GamePropInfoList
 * 0x640121  jin nang texts: u16 n, n x UTF -> WaWaSystem.jinNangDesc
 * 0x640112  SDK order: int flag, UTF data (as SdkUtil.charge reads it for the flag) -> Party3Util.handle640112
 * 0x640113  quick-charge package: a charge menu laid out as 0x640115 -> Party3Util.directCharge
 * 0x640123  first-recharge package: a charge menu laid out as 0x640115 -> FirstRechargeManager.setChargeMenu
 * 0x640124  first-recharge props: UTF beans, u16 n, n x (int propId, UTF name, int count, int fid)
 *           -> FirstRechargeManager.setPropInfo
 * 0x020119  the day's log-on award: laid out as 0x640124 (beans given, "0" = none; the props given)
 *           -> HallActivity (its execute) -> handleAwardMessage
 * 0x050101  loudspeaker push: the body LouderSpeakerManagers.handServiceDataMessage reads
 * A generic reply whose requestType is one of the types above (except 0x010101) is taken by
 * WaWaSystem: the wait is dismissed and a non-empty text is shown. For 0x020101/0x020103 a result
 * other than 0 means the logon/register was refused.
 */
public class AllMessage {
	/** 移动基地登录是否已完成 */
	public static boolean CMLogonFlag = false;

	/**
	 * Queues an already built message on the current connection. Without a connection one is
	 * opened first, except at a single-player table, which does not talk to the server.
	 */
	public static void send(byte[] body) {
		// A null or empty body is dropped before any connection is looked up or opened.
		if (body == null || body.length == 0) {
			return;
		}
		// The connection is read from WaWaSystem on every call, so each message follows whichever
		// connection is current.
		AbstractCommunication communication = WaWaSystem.getCommunication();
		if (communication == null) {
			if (WaWaSystem.gameRoomInfo != null && WaWaSystem.gameRoomInfo.isAlone()) {
				LogWawa.i("AllMessage.send: no connection in a single-player room, message dropped");
				return;
			}
			// The connection is fetched again after opening; if it is still null, the check below
			// drops the message without any error.
			WaWaSystem.openCommunication();
			communication = WaWaSystem.getCommunication();
		}
		if (communication != null) {
			communication.write(body);
		}
	}

	public static void showNetErrorDialog() {
		// Shows the connection-error dialog with 0 as its first argument and the app's generic
		// network-error text.
		WaWaSystem.showConnectErrorDialog(0, WaWaSystem.getString(R.string.ID_HttpCommunication_00));
	}

	// ---------------------------------------------------------------- 用户信息

	public static void sendRequestInfo(int userId, int type, int param1, int param2) {
		// The body is 16 bytes: 3 type + 4 userId + 1 type + 4 + 4; for example, userId 7 with
		// type 8 starts 01 01 01 00 00 00 07 08.
		BytesWriter w = new BytesWriter(16);
		w.write(new byte[] { 0x01, 0x01, 0x01 });
		w.writeInt(userId);
		// type goes out as u8, so it must be in 0-255.
		w.writeByte(type);
		w.writeInt(param1);
		w.writeInt(param2);
		send(w.toByteArray());
	}

	public static void sendRequestInfo(int type, String data) {
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x01, 0x01, 0x01 });
		// Same header and layout as the four-int form, with self as the user and both params 0,
		// followed by the data string; data "ab" gives 16 + 2 + 2 = 20 bytes.
		w.writeInt(selfId());
		w.writeByte(type);
		// Both params are written as 0 so the prefix matches the other overload byte for byte.
		w.writeInt(0);
		w.writeInt(0);
		w.writeUTF(data);
		send(w.toByteArray());
	}

	/**
	 * 修改个人资料；-1 或 null 表示该项不修改。
	 */
	public static void sendUpdateInfo(String newPassword, String nickName, int gender, int province, int city,
			String bloodType, int birthYear, int birthMonth, int birthDay, String signature, int loverId,
			int tongId, int iconId, String phone, String hobby, String mail, String trueName, String netName,
			String introduce, int secrecy) {
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x01, 0x01, 0x05 });
		// Always targets the current user, taken from selfId, never a user chosen by the caller.
		w.writeInt(selfId());
		// The twenty fields follow the wire order in the table; swapping two int arguments still
		// compiles but corrupts the update.
		w.writeUTF(newPassword);
		w.writeUTF(nickName);
		w.writeInt(gender);
		w.writeInt(province);
		w.writeInt(city);
		w.writeUTF(bloodType);
		w.writeInt(birthYear);
		w.writeInt(birthMonth);
		w.writeInt(birthDay);
		w.writeUTF(signature);
		w.writeInt(loverId);
		w.writeInt(tongId);
		w.writeInt(iconId);
		w.writeUTF(phone);
		w.writeUTF(hobby);
		w.writeUTF(mail);
		w.writeUTF(trueName);
		w.writeUTF(netName);
		w.writeUTF(introduce);
		w.writeInt(secrecy);
		// The same array is both queued and given to MessageRequestCheck, so the check sees
		// exactly the bytes that were sent.
		byte[] body = w.toByteArray();
		send(body);
		// 0x010105 的应答超时由 MessageRequestCheck 提示
		MessageRequestCheck.sharedInstance().wakeUp(body);
	}

	public static void sendRequestMedia(int type, int imgSize, int imgId, String objectId, int siteId, int gameType) {
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x01, 0x01, 0x06 });
		// There is no sender id here: the body begins directly with the media type byte, unlike
		// most messages in this class.
		w.writeByte(type);
		w.writeByte(imgSize);
		w.writeInt(imgId);
		w.writeUTF(objectId);
		w.writeInt(siteId);
		w.writeInt(gameType);
		send(w.toByteArray());
	}

	public static void sendRequestWaShow(int[] userIds, boolean flag) {
		// A null array is sent as an empty list; the body is 3 + 2 + 4n + 1 bytes, which is 10 for
		// one user.
		int count = (userIds == null) ? 0 : userIds.length;
		BytesWriter w = new BytesWriter(6 + count * 4);
		w.write(new byte[] { 0x01, 0x01, 0x09 });
		// The count is written as u16, so at most 65535 ids fit.
		w.writeShort(count);
		for (int i = 0; i < count; i++) {
			w.writeInt(userIds[i]);
		}
		// The flag follows the ids, so the reader must take the count from the u16 before it can
		// find this byte.
		w.writeBoolean(flag);
		send(w.toByteArray());
	}

	// ---------------------------------------------------------------- 消息/公告

	public static void sendMsg(int toUserId, int command, String text, int param1, int param2) {
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x04, 0x01, 0x01 });
		w.writeInt(selfId());
		w.writeInt(toUserId);
		w.writeByte(command);
		w.writeUTF(text);
		w.writeInt(param1);
		w.writeInt(param2);
		send(w.toByteArray());
	}

	public static void sendRequestMsgList(int boxId, int page, int lastMsgId) {
		// Body: 3 type + 4 self + 1 box + 2 page + 4 lastMsgId = 14 bytes.
		BytesWriter w = new BytesWriter(16);
		w.write(new byte[] { 0x04, 0x01, 0x02 });
		w.writeInt(selfId());
		w.writeByte(boxId);
		w.writeShort(page);
		w.writeInt(lastMsgId);
		send(w.toByteArray());
	}

	public static void requestMsgContent(int msgId, int boxId) {
		// boxId comes after msgId here but first in the list request; each layout must match its
		// own reader.
		BytesWriter w = new BytesWriter(16);
		w.write(new byte[] { 0x04, 0x01, 0x04 });
		w.writeInt(selfId());
		w.writeInt(msgId);
		w.writeByte(boxId);
		send(w.toByteArray());
	}

	// ---------------------------------------------------------------- 游戏

	/** 进入大厅时报名游戏 */
	public static void sendJoinGame(Activity activity, int gameId, int hallType, String data, int playType, int zoneWinType) {
		// Only the 3-byte type tells a join from an entry; the rest of the body is built
		// identically by gameEntry.
		send(gameEntry(new byte[] { 0x06, 0x01, 0x03 }, gameId, hallType, data, playType, zoneWinType));
	}

	/** 611 包：进入游戏桌 */
	public static void sendEnterGame(int gameId, int hallType, String data, int playType, int zoneWinType) {
		send(gameEntry(new byte[] { 0x06, 0x01, 0x01 }, gameId, hallType, data, playType, zoneWinType));
	}

	/**
	 * Writes the type it is given, so callers must pass exactly three bytes; playType is u16 and
	 * zoneWinType is u8, so they must fit 0-65535 and 0-255.
	 */
	private static byte[] gameEntry(byte[] type, int gameId, int hallType, String data, int playType, int zoneWinType) {
		BytesWriter w = new BytesWriter(24);
		w.write(type);
		w.writeInt(selfId());
		w.writeInt(gameId);
		w.writeByte(hallType);
		// data has a variable length, so the reader finds playType and zoneWinType only after
		// reading the u16 length in front of the string.
		w.writeUTF(data);
		w.writeShort(playType);
		w.writeByte(zoneWinType);
		return w.toByteArray();
	}

	/** 请求道具列表，应答填入 WaWaSystem.GamePropInfoList */
	public static void sendRequestPorp(int userId, int gameId, int type) {
		// Twelve bytes with an explicit userId rather than selfId, so the caller decides which
		// user id the prop list is requested for.
		BytesWriter w = new BytesWriter(12);
		w.write(new byte[] { 0x11, 0x03, 0x03 });
		w.writeInt(userId);
		w.writeInt(gameId);
		w.writeByte(type);
		send(w.toByteArray());
	}

	/** 我的道具 */
	public static void sendRequestMyGoods(int userId, int gameId, int storeId) {
		// storeId is a full int here where the prop request's type is one byte: 3 + 4 + 4 + 4 = 15
		// bytes.
		BytesWriter w = new BytesWriter(15);
		w.write(new byte[] { 0x11, 0x03, 0x06 });
		w.writeInt(userId);
		w.writeInt(gameId);
		w.writeInt(storeId);
		send(w.toByteArray());
	}

	// ---------------------------------------------------------------- 充值

	/** 充值中心：mode 0 计费菜单，mode 2 购买记录 */
	public static void sendRequestMoneyInfo(int userId, int mode, int itemId, int newFlag, String screen) {
		// mode and newFlag are u8; the screen string adds a u16 length plus its UTF-8 bytes, which
		// is 9 bytes for a 7-character ASCII string.
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x64, 0x01, 0x14 });
		w.writeInt(userId);
		w.writeByte(mode);
		w.writeInt(itemId);
		w.writeByte(newFlag);
		w.writeUTF(screen);
		send(w.toByteArray());
	}

	/**
	 * Same userId, mode and itemId fields as the charge-menu request, but with type 0x640116 and
	 * no flag or screen: 12 bytes.
	 */
	public static void sendRequestMoneyInfo(int userId, int mode, int itemId) {
		BytesWriter w = new BytesWriter(12);
		w.write(new byte[] { 0x64, 0x01, 0x16 });
		w.writeInt(userId);
		w.writeByte(mode);
		w.writeInt(itemId);
		send(w.toByteArray());
	}

	/**
	 * The seven-argument overload uses type 0x640117 and five ints after mode: 3 + 4 + 1 + 20 = 28
	 * bytes.
	 */
	public static void sendRequestMoneyInfo(int userId, int mode, int menuId, int price, int gameId, int fid, int count) {
		BytesWriter w = new BytesWriter(28);
		w.write(new byte[] { 0x64, 0x01, 0x17 });
		w.writeInt(userId);
		w.writeByte(mode);
		w.writeInt(menuId);
		w.writeInt(price);
		w.writeInt(gameId);
		w.writeInt(fid);
		w.writeInt(count);
		send(w.toByteArray());
	}

	/**
	 * 11 bytes: type, self, chargeType.
	 */
	public static void sendFullChargeMoneyInfo(int chargeType) {
		BytesWriter w = new BytesWriter(11);
		w.write(new byte[] { 0x64, 0x01, 0x18 });
		w.writeInt(selfId());
		w.writeInt(chargeType);
		send(w.toByteArray());
	}

	/**
	 * 15 bytes: type, self, chargeType, roomId.
	 */
	public static void sendPoChargeMoneyInfo(int chargeType, int roomId) {
		BytesWriter w = new BytesWriter(15);
		w.write(new byte[] { 0x64, 0x01, 0x19 });
		w.writeInt(selfId());
		w.writeInt(chargeType);
		w.writeInt(roomId);
		send(w.toByteArray());
	}

	/** 第三方计费结果上报（29 成功 / 24 失败），由服务器核实 */
	public static void sendRequestAfterCharge(int cost, int sp, String spServiceId, int type, int result,
			String orderId, String signature, int chargeFlag, String sdkVersion, String resultCode) {
		// result is a single byte, so both codes in the comment above fit; any null string field
		// goes out as u16 0.
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x64, 0x01, 0x1A });
		w.writeInt(selfId());
		w.writeInt(cost);
		w.writeInt(sp);
		w.writeUTF(spServiceId);
		// type is a full int while result is one byte; the peer reads them at exactly these
		// widths.
		w.writeInt(type);
		w.writeByte(result);
		w.writeUTF(orderId);
		w.writeUTF(signature);
		w.writeInt(chargeFlag);
		w.writeUTF(sdkVersion);
		w.writeUTF(resultCode);
		send(w.toByteArray());
	}

	/** 计费下单 */
	public static void sendRequestRequestLXMoney(int param0, int money, int sp, String spServiceId, int moneyType,
			int opType, String data, String data2) {
		// Both overloads share every field up to opType. This one ends with two strings under type
		// 0x64011B, while the other adds four strings, a bool and magicId under 0x64011C.
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x64, 0x01, 0x1B });
		w.writeInt(selfId());
		w.writeInt(param0);
		w.writeInt(money);
		w.writeInt(sp);
		w.writeUTF(spServiceId);
		w.writeInt(moneyType);
		w.writeInt(opType);
		w.writeUTF(data);
		w.writeUTF(data2);
		send(w.toByteArray());
	}

	public static void sendRequestRequestLXMoney(int param0, int money, int sp, String spServiceId, int moneyType,
			int opType, String command, String info, String command2, String sdkVersion, boolean firstCharge,
			int magicId) {
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x64, 0x01, 0x1C });
		w.writeInt(selfId());
		w.writeInt(param0);
		w.writeInt(money);
		w.writeInt(sp);
		w.writeUTF(spServiceId);
		w.writeInt(moneyType);
		w.writeInt(opType);
		w.writeUTF(command);
		w.writeUTF(info);
		w.writeUTF(command2);
		w.writeUTF(sdkVersion);
		// firstCharge is one byte: 1 for true, 0 for false.
		w.writeBoolean(firstCharge);
		// magicId is the final field; nothing follows it.
		w.writeInt(magicId);
		send(w.toByteArray());
	}

	/** 充值卡 */
	public static void sendRequestShenZhouXingMoneyInfo(int userId, int type, String money, String serial,
			String password, String money2, int itemId, int sp) {
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x64, 0x01, 0x1D });
		// Unlike the other charge orders, this body carries the userId passed in and the money as
		// text, not as an int.
		w.writeInt(userId);
		w.writeInt(type);
		w.writeUTF(money);
		w.writeUTF(serial);
		w.writeUTF(password);
		w.writeUTF(money2);
		w.writeInt(itemId);
		w.writeInt(sp);
		send(w.toByteArray());
	}

	public static void sendSMSMoneyRequst(String phone, String spServiceId, int loopTimes) {
		BytesWriter w = new BytesWriter();
		w.write(new byte[] { 0x64, 0x01, 0x1E });
		w.writeInt(selfId());
		// phone and spServiceId are UTF strings, so a null phone is sent as length 0.
		w.writeUTF(phone);
		w.writeUTF(spServiceId);
		w.writeInt(loopTimes);
		send(w.toByteArray());
	}

	/** 为他人充值 */
	public static void sendChargeToOtherRequest(int toUserId, int itemId) {
		// 15 bytes: type, self, the receiving user, itemId.
		BytesWriter w = new BytesWriter(15);
		w.write(new byte[] { 0x64, 0x01, 0x1F });
		w.writeInt(selfId());
		w.writeInt(toUserId);
		w.writeInt(itemId);
		send(w.toByteArray());
	}

	/** 锦囊说明，应答填入 WaWaSystem.jinNangDesc */
	public static void requestJinNang() {
		// 7 bytes, type and self only, the same shape as requestApplyMember with a different type.
		BytesWriter w = new BytesWriter(7);
		w.write(new byte[] { 0x64, 0x01, 0x20 });
		w.writeInt(selfId());
		send(w.toByteArray());
	}

	/** 申请会员 */
	public static void requestApplyMember() {
		BytesWriter w = new BytesWriter(7);
		w.write(new byte[] { 0x64, 0x01, 0x22 });
		w.writeInt(selfId());
		send(w.toByteArray());
	}

	private static int selfId() {
		// Returns 0 when no user is set, so a message built before logon carries user 0 instead of
		// failing.
		return WaWaSystem.sysUser != null ? WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int) : 0;
	}
}
