/*
 * A plain stand-in game server for this client, NOT the real game server: it knows only what the
 * client's own code shows (its framing, the message table at the top of
 * com.obreno.wawapak.AllMessage and the layouts its screens read), keeps its users in memory for
 * one run, deals hands at tables whose two other seats are plain bots, and answers every charge
 * or purchase request as failed, unpaid. It computes every reply; nothing is recorded.
 *
 * Run alone:  java -cp <classes> standin.server.StandInServer [tcpPort [httpPort]]
 * (defaults 17001 and 17002, the ports of the app's R.string.server_netsock / server_http).
 * Tests call start(...) and stop().
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StandInServer {
	public static final int DEFAULT_TCP_PORT = 17001;
	public static final int DEFAULT_HTTP_PORT = 17002;

	/** Beans a new user starts with. */
	static final int START_BEANS = 10000;
	/** First user id handed out by register. */
	static final int FIRST_USER_ID = 100001;

	/** A user of this run. */
	static final class User {
		final int id;
		String password;
		String nick;
		int gender;
		int beans = START_BEANS;
		int games;
		int wins;
		/** Logged on for the first time since register (the client's "first login" flag). */
		boolean fresh;
		/** When the last allowance was given (ms), or 0. */
		long allowanceAt;
		/** Day of the last daily award, yyyy-MM-dd, or null. */
		String awardDate;
		/** Days in a row up to the last daily award. */
		int awardDays;
		/** Last message id the client sent (acknowledged again after a reconnect). */
		int lastClientId;
		Table table;

		User(int id, String password, int gender) {
			this.id = id;
			this.password = password;
			this.gender = gender;
			this.nick = "玩家" + id;
		}
	}

	final int tcpPort;
	final int httpPort;
	final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "stand-in server timer");
		t.setDaemon(true);
		return t;
	});
	private final Map<Integer, User> users = new HashMap<>();
	private final List<Session> sessions = new CopyOnWriteArrayList<>();
	private final ServerSocket listener;
	private final HttpServer http;
	private int nextUserId = FIRST_USER_ID;
	private int nextChannel = 1;
	private volatile boolean running = true;

	private StandInServer(int tcpPort, int httpPort) throws IOException {
		this.tcpPort = tcpPort;
		this.httpPort = httpPort;
		listener = new ServerSocket();
		listener.setReuseAddress(true);
		listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), tcpPort));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		http.createContext("/", this::page);
		http.start();
		Thread accept = new Thread(this::accept, "stand-in server accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** Starts the server on the app's ports. */
	public static StandInServer start() throws IOException {
		return start(DEFAULT_TCP_PORT, DEFAULT_HTTP_PORT);
	}

	public static StandInServer start(int tcpPort, int httpPort) throws IOException {
		StandInServer server = new StandInServer(tcpPort, httpPort);
		log("listening on TCP " + tcpPort + " and HTTP " + httpPort);
		return server;
	}

	/** Closes the ports and every connection. */
	public void stop() {
		running = false;
		try {
			listener.close();
		} catch (IOException e) {
			// closing anyway
		}
		for (Session s : sessions) {
			s.close();
		}
		http.stop(0);
		timer.shutdownNow();
		log("stopped");
	}

	public static void main(String[] args) throws Exception {
		int tcp = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_TCP_PORT;
		int web = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_HTTP_PORT;
		final StandInServer server = start(tcp, web);
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		Thread.currentThread().join();
	}

	private void accept() {
		while (running) {
			try {
				Socket socket = listener.accept();
				Session session = new Session(this, socket);
				sessions.add(session);
				Thread t = new Thread(session, "stand-in session " + socket.getPort());
				t.setDaemon(true);
				t.start();
			} catch (SocketException e) {
				return; // closed by stop()
			} catch (IOException e) {
				log("accept: " + e);
			}
		}
	}

	void ended(Session session) {
		sessions.remove(session);
	}

	synchronized int newChannel() {
		return nextChannel++;
	}

	// ---------------------------------------------------------------- users

	synchronized User register(String password, String nick, int gender) {
		while (users.containsKey(nextUserId)) {
			nextUserId++;
		}
		User user = new User(nextUserId++, password, gender);
		if (nick != null && !nick.isEmpty()) {
			user.nick = nick;
		}
		user.fresh = true;
		users.put(user.id, user);
		log("registered " + user.id);
		return user;
	}

	/**
	 * Accepts an account handed out this run with its password, or any other numeric account (which
	 * then joins with that password). Returns null when refused.
	 */
	synchronized User logon(String account, String password) {
		int id;
		try {
			id = Integer.parseInt(account == null ? "" : account.trim());
		} catch (NumberFormatException e) {
			return null;
		}
		if (id <= 0 || password == null) {
			return null;
		}
		User user = users.get(id);
		if (user == null) {
			user = new User(id, password, 1);
			users.put(id, user);
		}
		return password.equals(user.password) ? user : null;
	}

	synchronized User user(int id) {
		return users.get(id);
	}

	/** Everyone who has played or logged on, for the ranks. */
	synchronized List<User> users() {
		return List.copyOf(users.values());
	}

	// ---------------------------------------------------------------- HTTP

	/**
	 * The HTTP side: POST /msg_handler (the client's HTTP probe) gets an empty 200,
	 * /handler/requestAddress this server's socket address (message 0x120103), /help the help texts
	 * (helpPage), /upload_photo a head photo (uploadPage), /feedback the address of the online
	 * service page, /atvt_stata "no activities", and every other page the client opens a small plain page.
	 */
	private void page(HttpExchange ex) throws IOException {
		byte[] request;
		try (InputStream in = ex.getRequestBody()) {
			request = in.readAllBytes();
		}
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type;
		if (path.equals("/msg_handler")) {
			body = new byte[0];
			type = "application/octet-stream";
		} else if (path.equals("/handler/requestAddress")) {
			String address = InetAddress.getLoopbackAddress().getHostAddress() + ":" + tcpPort;
			body = new Wire.Out().u24(0x120103).utf(address).utf(address).utf(address).utf(address).toArray();
			type = "application/octet-stream";
		} else if (path.equals("/help")) {
			body = helpPage(ex.getRequestURI().getRawQuery());
			type = "application/json; charset=utf-8";
		} else if (path.equals("/upload_photo")) {
			body = uploadPage(ex.getRequestURI().getRawQuery(), request);
			type = "text/plain; charset=utf-8";
		} else if (path.equals("/feedback")) {
			body = ("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + httpPort + "/live800")
					.getBytes(StandardCharsets.UTF_8); // the online service page, which the client then opens
			type = "text/plain; charset=utf-8";
		} else if (path.equals("/atvt_stata")) {
			body = "recode=1&msg=&reddotsize=0".getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
		} else {
			body = ("<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
					+ "<p>" + path + "</p><p>本页由替身服务器提供（不是真正的游戏服务器）。</p></body></html>")
					.getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Help texts by subject id (HelpDialog: 1 intro, 2 new player, 3 about us, 4 declaration). */
	private static final Map<String, String> HELP = Map.of(
			"1", "斗地主：三人用一副54张的牌，一人当地主，另两人是农民。\n先出完手中牌的一方获胜。",
			"2", "新手入门：先叫地主或抢地主，地主拿走三张底牌并先出牌。\n出牌要大过上家，也可以选择不出。",
			"3", "本页文字由替身服务器提供（不是真正的游戏服务器）。",
			"4", "声明：替身服务器只供测试，不保存任何用户资料。");

	/**
	 * /help?...&subjectid=N&categoryid=M: what HelpDialog.parseResult reads, a JSON object with
	 * the subject id, the category id and the text of the subject URL-encoded (UTF-8).
	 */
	private static byte[] helpPage(String query) {
		String subject = "";
		String category = "";
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && kv[1].matches("\\d{1,4}")) {
				if (kv[0].equals("subjectid")) {
					subject = kv[1];
				} else if (kv[0].equals("categoryid")) {
					category = kv[1];
				}
			}
		}
		String content = URLEncoder.encode(HELP.getOrDefault(subject, SERVICE_HELP.getOrDefault(subject, "")),
				StandardCharsets.UTF_8);
		return ("{\"subject\":\"" + subject + "\",\"categoryid\":\"" + category + "\",\"content\":\"" + content + "\"}")
				.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The service centre's topics (ServiceDialog subject ids; 1 to 3 are HelpDialog's): 5 privacy,
	 * 6 and 7 the happy and laizi rules ([meta fontColor=.../] marks a coloured part), 8 service
	 * agreement, 9 money declaration, 10 the message card's hint.
	 */
	private static final Map<String, String> SERVICE_HELP = Map.of(
			"5", "隐私政策：替身服务器只在内存里保存账号、昵称和豆数，停止后全部丢弃。",
			"6", "[meta fontColor=#a0522d/]欢乐斗地主[meta /]\n三人一副牌，每人17张，留3张底牌。先叫地主、再抢地主，地主拿底牌先出牌。",
			"7", "[meta fontColor=#a0522d/]癞子斗地主[meta /]\n开局定一张癞子牌，癞子可以当作任意点数的牌（大小王除外）。",
			"8", "服务协议：这是替身服务器，不是真正的游戏服务器，不收取任何费用。",
			"9", "虚拟货币声明：娃豆只在本次运行中有效，不能兑换，也不能充值。",
			"10", "请写下您的问题或建议，客服收到后会尽快回复。");

	/**
	 * /upload_photo?...&time=T&userid=U&password=md5(T + password)&...: a head photo, the POST
	 * body, from ChangeHeadDialogHelper. The answer is what its handleResponseMessage reads,
	 * "type=N&desc=URL-encoded text": 1 done, -2 account or password wrong, 0 no photo. The photo
	 * is not kept.
	 */
	private byte[] uploadPage(String query, byte[] photo) {
		Map<String, String> q = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length == 2 ? kv[1] : "");
		}
		User u = null;
		try {
			u = user(Integer.parseInt(q.getOrDefault("userid", "")));
		} catch (NumberFormatException e) {
			// no such account
		}
		String type;
		String desc;
		if (u == null || !md5(q.get("time") + u.password).equals(q.get("password"))) {
			type = "-2";
			desc = "账号或密码错误，头像没有上传。";
		} else if (photo.length == 0) {
			type = "0";
			desc = "没有收到照片。";
		} else {
			type = "1";
			desc = "头像上传成功，审核后显示。";
			log("head photo of " + u.id + ": " + photo.length + " bytes");
		}
		return ("type=" + type + "&desc=" + URLEncoder.encode(desc, StandardCharsets.UTF_8))
				.getBytes(StandardCharsets.UTF_8);
	}

	/** Lower-case hex MD5 of the UTF-8 text (the client's GameHelp.getMD5Str). */
	private static String md5(String text) {
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new java.math.BigInteger(1, d));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static void log(String text) {
		System.out.println("[stand-in server] " + text);
	}

	/** Runs the task on the server's timer after the given time. */
	void later(Runnable task, long millis) {
		try {
			timer.schedule(task, millis, TimeUnit.MILLISECONDS);
		} catch (RuntimeException e) {
			// stopped
		}
	}
}
