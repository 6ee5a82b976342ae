/*
 * Part of the plain stand-in game server (see StandInServer); not the real game server.
 */
package standin.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import standin.server.StandInServer.User;
import standin.server.Wire.In;
import standin.server.Wire.Out;

/**
 * One client connection. Framing as the client's TCPCommunication: the client's first frame is
 * the handshake, u16 length + body (12 00 00, version, reconnect flag ...); every later frame is
 * u16 length (0xFFFF: u32 follows) | u8 last id it got from us | u8 its own message id | body.
 * Ours are u16 length | u8 our message id | u8 the client's last id (the ack) | u24 type |
 * payload, so every body has at least 3 bytes. Bodies starting with 0x12 (the heartbeat
 * 12 02 01) are transport only and get no answer.
 *
 * The requests of AllMessage's table start with their 3-byte type; the client's game messages
 * (MessageSender and a few screens) have none and are told apart by the session's state and
 * their layout (see bare()).
 */
final class Session implements Runnable {
	static final int GAME_ID = 1001;

	/** Beans given by the allowance (request type 35; its amount is the text of reason 38). */
	private static final int ALLOWANCE = 1000;
	/** Seconds from one allowance to the next (the text of reason 35: the seconds still to wait). */
	private static final int ALLOWANCE_WAIT = 60;
	/** The daily login awards of days 1 to 5. */
	private static final int[] DAY_AWARDS = { 200, 400, 600, 800, 1000 };
	/** The longest body read from a client. */
	private static final int MAX_BODY = 1 << 20;
	private static final String CHARGE_FAILED = "充值失败：本服务器不收费，未付款。";

	/** Types of the requests that carry a header (AllMessage's table). */
	private static final Set<Integer> REQUESTS = Set.of(0x020101, 0x020103, 0x020104, 0x010101, 0x010103,
			0x010105, 0x010106, 0x010109, 0x040101, 0x040102, 0x040104, 0x060101, 0x060103, 0x110303, 0x110306,
			0x640114, 0x640116, 0x640117, 0x640118, 0x640119, 0x64011A, 0x64011B, 0x64011C, 0x64011D, 0x64011E,
			0x64011F, 0x640120, 0x640122);

	/**
	 * The rooms: zone id, play type (2 happy, 4 laizi), base bet, entry limit; no upper limit. A new
	 * user's beans reach every room but the happy 初级场, so fast start seats them in 新手场.
	 */
	static final int[][] ROOMS = { { 2001, 2, 100, 1000 }, { 2002, 2, 500, 20000 }, { 4001, 4, 100, 1000 },
			{ 4002, 4, 500, 5000 } };
	static final String[] ROOM_NAMES = { "欢乐新手场", "欢乐初级场", "癞子新手场", "癞子初级场" };

	private static final String[] NOTICE_SUBJECTS = { "欢迎", "规则", "活动" };
	/** Notice bodies; a b tag is the notice's button, its quoted http link the page it opens ({site}: this server). */
	private static final String[] NOTICE_TEXTS = { "<p>欢迎来到斗地主。这里是替身服务器，不是真正的游戏服务器。</p>",
			"<p>欢乐场叫地主、抢地主；癞子场开局定一张癞子牌，可当任意牌。</p>",
			"<p>本服务器没有真正的活动，按钮打开的是它自己的一页。</p><b href=\"{site}/notice/3\">查看详情</b>" };
	/** The answer to a message for the service staff (0x040101). */
	private static final String MESSAGE_RECEIVED = "留言已收到，客服会尽快回复。";

	private final StandInServer server;
	private final Socket socket;
	private final DataInputStream in;
	private final OutputStream out;
	private int sentId;
	private volatile int clientId;
	private volatile User user;
	private boolean bothRoomLists;

	Session(StandInServer server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		this.in = new DataInputStream(socket.getInputStream());
		this.out = socket.getOutputStream();
	}

	@Override
	public void run() {
		try {
			handshake(read(in.readUnsignedShort()));
			while (true) {
				int length = in.readUnsignedShort();
				if (length == 0xFFFF) {
					length = in.readInt();
				}
				if (length < 0 || length > MAX_BODY) {
					throw new IOException("bad length " + length);
				}
				in.readUnsignedByte(); // the last id the client got from us
				clientId = in.readUnsignedByte();
				byte[] body = read(length);
				User u = user;
				if (u != null) {
					u.lastClientId = clientId;
				}
				try {
					handle(body);
				} catch (RuntimeException e) {
					StandInServer.log("could not handle " + hex(body) + ": " + e);
				}
			}
		} catch (IOException e) {
			// the client closed the connection
		} catch (RuntimeException e) {
			StandInServer.log("not the client's handshake: " + e);
		} finally {
			close();
			server.ended(this);
		}
	}

	private byte[] read(int length) throws IOException {
		byte[] b = new byte[length];
		in.readFully(b);
		return b;
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// closed anyway
		}
	}

	/** Sends one server message. */
	synchronized void send(int type, Out payload) {
		byte[] p = payload.toArray();
		Out frame = new Out();
		int length = 3 + p.length;
		if (length >= 0xFFFF) {
			frame.u16(0xFFFF).i32(length);
		} else {
			frame.u16(length);
		}
		sentId = (sentId + 1) & 0xFF;
		frame.u8(sentId).u8(clientId).u24(type).raw(p);
		try {
			out.write(frame.toArray());
			out.flush();
		} catch (IOException e) {
			close();
		}
	}

	/** The first frame: answered by 18:0:0 (int channel id, bool ok). */
	private void handshake(byte[] b) {
		In r = new In(b, 3);
		r.u16();
		r.u8();
		r.u8(); // version
		boolean ok = true;
		if (r.u8() != 0) {
			// reconnect: int user id, UTF password, u8 last id, int channel
			int id = r.i32();
			String password = r.utf();
			User u = server.user(id);
			ok = u != null && Objects.equals(u.password, password);
			if (ok) {
				user = u;
				clientId = u.lastClientId;
				if (u.table != null) {
					u.table.attach(this);
				}
			}
		}
		send(0x120000, new Out().i32(server.newChannel()).u8(ok ? 1 : 0));
	}

	private void handle(byte[] body) {
		if (body.length == 0 || (body[0] & 0xFF) == 0x12) {
			return;
		}
		int type = body.length >= 3 ? (body[0] & 0xFF) << 16 | (body[1] & 0xFF) << 8 | (body[2] & 0xFF) : -1;
		if (REQUESTS.contains(type)) {
			request(type, new In(body, 3));
		} else if (user != null) {
			bare(body);
		} else {
			StandInServer.log("not logged on: " + hex(body));
		}
	}

	// ---------------------------------------------------------------- requests with a header

	private void request(int type, In r) {
		if (type == 0x020101) {
			String account = r.utf();
			String password = r.utf();
			User u = server.logon(account, password);
			if (u == null) {
				user = null;
				generic(0x020101, 1, "账号或密码错误", 0);
			} else {
				logonOk(u);
			}
			return;
		}
		if (type == 0x020103) {
			String password = r.utf();
			String nick = r.utf();
			int gender = r.u8();
			logonOk(server.register(password, nick, gender));
			return;
		}
		User u = user;
		if (u == null) {
			StandInServer.log("not logged on, request 0x" + Integer.toHexString(type) + " dropped");
			return;
		}
		switch (type) {
		case 0x020104: // logout: the client closes the connection itself
			leaveTable();
			user = null;
			break;
		case 0x010101: {
			int id = r.i32();
			int what = r.u8();
			info(id == -1 ? u.id : id, what);
			break;
		}
		case 0x010105: {
			r.i32();
			String password = r.utf();
			String nick = r.utf();
			int gender = r.i32();
			if (password != null) {
				u.password = password;
			}
			if (nick != null) {
				u.nick = nick;
			}
			if (gender > 0) {
				u.gender = gender;
			}
			generic(type, 0, "", 0);
			break;
		}
		case 0x040101: // a message to the service staff
			generic(type, 0, MESSAGE_RECEIVED, 0);
			break;
		case 0x040102:
			notices();
			break;
		case 0x040104: {
			r.i32();
			int msgId = r.i32();
			int box = r.u8();
			int k = Math.max(0, Math.min(NOTICE_TEXTS.length - 1, msgId - 1));
			send(0x040105, new Out().utf(noticeText(k)).u8(0).u8(0).i32(msgId).u8(box));
			break;
		}
		case 0x110303:
		case 0x110306:
			props();
			break;
		case 0x640114: {
			r.i32();
			int mode = r.u8();
			int item = r.i32();
			Out menu = mode == 0 ? Shop.menu(item, server.httpPort) : null;
			if (mode == 2) {
				send(0x640104, new Out().i32(item).u16(0)); // no purchases
			} else if (menu != null) {
				send(0x640115, menu); // a menu only; buying from it fails below
			} else {
				generic(type, 1, CHARGE_FAILED, 0);
			}
			break;
		}
		case 0x640119: // the hall's free-bean request: the allowance's offer (buying it fails)
			send(0x640115, Shop.giveMenu(server.httpPort));
			break;
		case 0x640118: // the quick charge: its package (buying it fails)
			send(0x640113, Shop.fastMenu(server.httpPort));
			break;
		case 0x640117: { // the first-recharge offer (menu 9): its props and its package (buying it fails)
			r.i32();
			int mode = r.u8();
			if (mode == 6 && r.i32() == Shop.FIRST_MENU) {
				send(0x640124, Shop.firstProps());
				send(0x640123, Shop.firstMenu(server.httpPort));
			} else {
				generic(type, 1, CHARGE_FAILED, 0);
			}
			break;
		}
		case 0x64011B: { // an order request: an SDK way's gets its order (the SDK stand-in fails it)
			r.i32();
			r.i32();
			r.i32();
			r.i32();
			r.utf();
			r.i32();
			int flag = Shop.sdkFlag(r.i32());
			if (flag != 0) {
				send(0x640112, new Out().i32(flag).utf(Shop.sdkOrder(flag, u.id, r.utf())));
			} else {
				generic(type, 1, CHARGE_FAILED, 0);
			}
			break;
		}
		case 0x64011D: // a prepaid card: the answer names the account it was for
			generic(type, 1, "娃娃号" + r.i32() + "：" + CHARGE_FAILED, 0);
			break;
		case 0x640120:
			send(0x640121, new Out().u16(1).utf("本服务器没有锦囊。"));
			break;
		case 0x640116:
		case 0x64011A:
		case 0x64011C:
		case 0x64011E:
		case 0x64011F:
		case 0x640122:
			generic(type, 1, CHARGE_FAILED, 0);
			break;
		default:
			// 0x010103 location, 0x010106 pictures, 0x010109 shows, 0x060101 "611", 0x060103 sign-up:
			// nothing to answer
			break;
		}
	}

	/** Logon or register accepted: 0x020102, then the daily login award state (0x020118). */
	private void logonOk(User u) {
		if (u.table != null) {
			u.table.close();
			u.table = null;
		}
		user = u;
		u.lastClientId = clientId;
		// the byte before the beans is "client download" 1: the hall offers "more games" (see Shop)
		send(0x020102, new Out().u8(0).utf("").utf("").i32(u.id).utf(u.nick).u8(u.gender).u8(0).i32(u.fresh ? 1 : 0)
				.u16(0).u16(0).utf("").utf("").utf("").utf("").utf(u.password).utf("").u8(1).i32(u.beans).i32(0)
				.u16(0).u16(0));
		u.fresh = false;
		// days in a row up to the last award, 2 bytes, the day of the last award, the awards of days 1 to 5
		Out award = new Out().i32(u.awardDays).u16(0).utf(u.awardDate).u16(DAY_AWARDS.length);
		for (int i = 0; i < DAY_AWARDS.length; i++) {
			award.u8(i + 1).i32(DAY_AWARDS[i]);
		}
		send(0x020118, award);
	}

	/** The generic reply 0:0:0: u24 request type, int user id, u8 result (0 = done), UTF text, short reason. */
	private void generic(int reqType, int result, String text, int reason) {
		User u = user;
		send(0x000000, new Out().u24(reqType).i32(u == null ? 0 : u.id).u8(result).utf(text).u16(reason));
	}

	/** sendRequestInfo by type. */
	private void info(int id, int what) {
		User u = user;
		switch (what) {
		case 8:
			send(0x010108, new Out().i32(u.id).u8(8).u8(0).utf("").i32(u.beans));
			break;
		case 11:
			userInfo(id);
			break;
		case 22:
			personPage(id);
			break;
		case 34:
			send(0x01012A, Shop.moreGames(server.httpPort)); // one entry, downloaded from this server
			break;
		case 35: { // the allowance, refused until the wait since the last one is over
			int wait = (int) ((u.allowanceAt + ALLOWANCE_WAIT * 1000L - System.currentTimeMillis()) / 1000);
			boolean give = wait <= 0;
			if (give) {
				u.beans += ALLOWANCE;
				u.allowanceAt = System.currentTimeMillis();
				wait = ALLOWANCE_WAIT;
			}
			generic(0x010101, give ? 0 : 1, String.valueOf(wait), 35);
			break;
		}
		case 38:
			generic(0x010101, 0, String.valueOf(ALLOWANCE), 38);
			break;
		case 55: // the award dialog closed: a member's extra award, and no one is a member here
			break;
		case 59: { // the day's log-on award (0x020119, laid out as 0x640124): its beans, or "0" once given today
			String today = today();
			int beans = 0;
			if (!today.equals(u.awardDate)) {
				u.awardDays = yesterday().equals(u.awardDate) ? u.awardDays + 1 : 1;
				u.awardDate = today;
				beans = DAY_AWARDS[Math.min(u.awardDays, DAY_AWARDS.length) - 1];
				u.beans += beans;
			}
			send(0x020119, new Out().utf(String.valueOf(beans)).u16(0)); // no props
			if (beans > 0) {
				userInfo(u.id); // the new bean count
			}
			break;
		}
		case 60: // the hall asks for the user's state: the reply, then the beans in the user info
			generic(0x010101, 0, "", 60);
			userInfo(u.id);
			break;
		default:
			generic(0x010101, 0, "", what);
			break;
		}
	}

	/** 0x01010C user info (the layout the table reads; the hall reads its first part). */
	private void userInfo(int id) {
		Table t = user.table;
		User u = server.user(id);
		String nick = u != null ? u.nick : t != null ? t.nick(id) : null;
		if (nick == null) {
			return;
		}
		int beans = u != null ? u.beans : t.cash(id);
		int games = u != null ? u.games : 0;
		int wins = u != null ? u.wins : 0;
		int gender = u != null ? u.gender : 1;
		Out o = new Out().i32(id).utf(nick).i32(0).utf("").u8(0).u16(0).i32(beans).u8(gender).i32(0).i32(0);
		o.utf("").utf("").utf("").utf("").utf("").i32(0).utf("").utf("").i32(0).i32(0);
		o.i32(games).u8(games == 0 ? 0 : wins * 100 / games).u8(0).u8(0).i32(0).u16(1).utf("新手").i32(wins).utf("");
		o.i32(beans).u16(0).utf("").i32(0).utf("").u16(0).u16(0).i32(0).u16(0).raw(new byte[10]).utf("");
		send(0x01010C, o);
	}

	/** 0x01011D the person page (PersonInfoActivity.handleInfo). */
	private void personPage(int id) {
		Table t = user.table;
		User u = server.user(id);
		String nick = u != null ? u.nick : t != null ? t.nick(id) : null;
		if (nick == null) {
			return;
		}
		int beans = u != null ? u.beans : t.cash(id);
		Out o = new Out().i32(id).utf(nick).utf("").utf("").utf("").utf("").u8(0).u8(u != null ? u.gender : 1);
		o.i32(GAME_ID).i32(100101).i32(0).i32(beans).u16(1).i32(0).i32(0).i32(0);
		o.utf("").utf("").utf("").utf("").utf(today() + " 00:00:00").utf(now()); // registered today (users live one run)
		o.u16(1).i32(GAME_ID).u16(2).i32(0).u16(1).utf("新手").i32(u != null ? u.wins : 0).i32(u != null ? u.games : 0)
				.i32(0);
		o.u8(1).i32(GAME_ID).utf("").i32(0).utf("").i32(0).utf("").utf("").utf("").u8(0).u8(0);
		o.utf("").utf("").utf("").i32(0).utf("").i32(GAME_ID).u16(2).i32(0).u8(0).u16(0).utf("").i32(0).utf("");
		send(0x01011D, o);
	}

	/** 0x040103 the notice list: u16 count, count x (int id, u8 owner, int owner id, UTF time, UTF subject). */
	private void notices() {
		Out o = new Out().u16(NOTICE_SUBJECTS.length);
		for (int i = 0; i < NOTICE_SUBJECTS.length; i++) {
			o.i32(i + 1).u8(0).i32(0).utf(today() + " 08:00").utf(NOTICE_SUBJECTS[i]);
		}
		send(0x040103, o);
	}

	/** 0x110304 the props on sale (none owned). */
	private void props() {
		int[][] props = { { 1101, 10011107, 500 }, { 1102, 10011101, 200 } };
		String[] names = { "记牌器", "禁言卡" };
		Out o = new Out().i32(GAME_ID).u16(props.length);
		for (int i = 0; i < props.length; i++) {
			o.i32(props[i][0]).i32(props[i][1]).i32(0).i32(props[i][2]).utf(names[i]).utf(names[i]).utf("");
		}
		send(0x110304, o);
	}

	/** 0x060124 the rooms of one play type. */
	private void rooms(int playType) {
		List<int[]> rooms = new ArrayList<>();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < ROOMS.length; i++) {
			if (ROOMS[i][1] == playType) {
				rooms.add(ROOMS[i]);
				names.add(ROOM_NAMES[i]);
			}
		}
		if (rooms.isEmpty()) {
			return;
		}
		int n = rooms.size();
		Out o = new Out().u16(1).i32(GAME_ID).i32(3 * n).u16(n);
		for (int i = 0; i < n; i++) {
			int[] room = rooms.get(i);
			o.i32(room[0]).utf(names.get(i)).u8(5).u8(0).utf("").u16(3).u16(3).u16(playType).u16(1).u16(0).u8(0).u8(0)
					.i32(room[2]).i32(0);
		}
		o.u16(1).u16(n);
		for (int i = 0; i < n; i++) {
			o.i32(rooms.get(i)[3]).u8(0).u8(0).u16(0); // entry limit, gift, money box, bouts
		}
		o.u16(1).u16(n);
		for (int i = 0; i < n; i++) {
			o.i32(0).i32(0); // tax, vip tax
		}
		o.u16(1).u16(n);
		for (int i = 0; i < n; i++) {
			o.i32(0).utf(""); // match
		}
		o.u16(1).u16(n);
		for (int i = 0; i < n; i++) {
			o.i32(0).i32(rooms.get(i)[2]); // upper limit (none), base
		}
		send(0x060124, o);
	}

	/** 0x03011B a rank page: users of this run by beans (rank types 10, 21) or by games won. */
	private void rank(int type, int start, int count) {
		User me = user;
		boolean beans = type == 10 || type == 21;
		List<User> all = new ArrayList<>(server.users());
		all.sort(Comparator.comparingInt((User u) -> beans ? u.beans : u.wins).reversed()
				.thenComparingInt(u -> u.id));
		int myRank = all.indexOf(me) + 1;
		Out o = new Out().i32(type).utf(today()).i32(myRank).utf(String.valueOf(beans ? me.beans : me.wins));
		int from = Math.max(0, start - 1);
		int to = Math.min(all.size(), from + Math.max(0, count));
		o.u16(Math.max(0, to - from));
		for (int i = from; i < to; i++) {
			User u = all.get(i);
			o.i32(i + 1).i32(u.id).utf(u.nick).utf("").utf(String.valueOf(beans ? u.beans : u.wins));
		}
		send(0x03011B, o);
	}

	/** 0x010114 a region list: u8 grade + 1, int update time, u16 n, n x (int id, UTF name). */
	private void regions(int grade, int parent) {
		Out o = new Out().u8(grade).i32(0).u16(3);
		for (int i = 1; i <= 3; i++) {
			int id = grade <= 1 ? 1000 + i : parent * 100 + i;
			o.i32(id).utf((grade <= 1 ? "省" : "市") + i);
		}
		send(0x010114, o);
	}

	// ---------------------------------------------------------------- headerless messages

	/**
	 * The client's messages without a type, told apart by what the session is doing and their
	 * layout: at a table they start with the hand's id and the user id; room, leave, continue and
	 * chat messages with the game id 1001 and the user id; the substitute request with 1001, the
	 * zone, the hand and the user id; a rank request with the user id and a 6 at byte 8; the room
	 * list request is 00 01, int 1001, short play type, short 0, byte 0.
	 */
	private void bare(byte[] b) {
		User u = user;
		Table t = u.table;
		int first = Wire.intAt(b, 0);
		int second = Wire.intAt(b, 4);
		if (t != null && first == t.gpid() && second == u.id) {
			t.fromHuman(b);
		} else if (t != null && first == GAME_ID && Wire.fits(b, "iiiib") && Wire.intAt(b, 8) == t.gpid()
				&& Wire.intAt(b, 12) == u.id) {
			t.substitute(b[16]); // int game, int zone, int hand, int user, u8 0 on / 1 off
		} else if (first == GAME_ID && second == u.id) {
			if (Wire.fits(b, "iiibuu")) {
				enter(Wire.intAt(b, 8));
			} else if (Wire.fits(b, "iiub")) {
				leaveTable();
				generic(0x060102, 0, "", 0);
			} else if (Wire.fits(b, "iiuu")) {
				if (t != null) {
					t.again();
				}
			} else if (Wire.fits(b, "iibuuib")) {
				In r = new In(b, 8);
				int style = r.u8();
				String text = r.utf();
				String nick = r.utf();
				int to = r.i32();
				send(0x06010E, new Out().i32(t != null ? t.gpid() : 0).i32(u.id).u8(style).utf(text).utf(nick).i32(to));
			}
		} else if (b.length == 11 && (first >>> 16) == 1 && Wire.intAt(b, 2) == GAME_ID) {
			int playType = (b[6] & 0xFF) << 8 | (b[7] & 0xFF);
			rooms(playType);
			if (!bothRoomLists) {
				bothRoomLists = true;
				rooms(playType == 2 ? 4 : 2);
			}
		} else if (b.length == 13 && first == u.id && b[8] == 6 && b[4] == 0) {
			rank(second, (b[9] & 0xFF) << 8 | (b[10] & 0xFF), (b[11] & 0xFF) << 8 | (b[12] & 0xFF));
		} else if (b.length == 13 && b[4] != 0) {
			info(first, b[4] & 0xFF); // MessageSender.sendRequestInfo (at the table)
		} else if (first == u.id && Wire.fits(b, "iiiiuu")) {
			enter(Wire.intAt(b, 12)); // quick start
		} else if (b.length == 6) {
			regions(b[0] & 0xFF, Wire.intAt(b, 1));
		} else if (b.length >= 30 && Wire.intAt(b, 10) == u.id && Wire.intAt(b, 14) == GAME_ID) {
			// a prop or magic face bought at the table: never sold
			send(0x110302, new Out().i32(first).i32(0).i32(second).u8(1).i32(0).i32(u.beans).utf("购买失败：本服务器不出售道具。"));
		} else {
			StandInServer.log("unknown message " + hex(b));
		}
	}

	/** Sits the user at a new table of the room and deals. */
	private void enter(int zoneId) {
		int[] room = ROOMS[0];
		for (int[] r : ROOMS) {
			if (r[0] == zoneId) {
				room = r;
			}
		}
		leaveTable();
		Table t = new Table(server, this, user, room[0], room[1], room[2]);
		user.table = t;
		t.again();
	}

	private void leaveTable() {
		User u = user;
		if (u != null && u.table != null) {
			u.table.close();
			u.table = null;
		}
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String yesterday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A notice body with its links pointing at this server's HTTP side. */
	private String noticeText(int k) {
		return NOTICE_TEXTS[k].replace("{site}",
				"http://" + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.httpPort);
	}

	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < b.length && i < 64; i++) {
			s.append(String.format("%02x ", b[i]));
		}
		return s.toString().trim();
	}
}
