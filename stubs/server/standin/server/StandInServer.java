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
		/** Day of the last daily award, yyyy-MM-dd, or null. */
		String awardDate;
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
	 * /handler/requestAddress this server's socket address (message 0x120103), /atvt_stata "no
	 * activities", and every other page the client opens a small plain page.
	 */
	private void page(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			in.readAllBytes();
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
