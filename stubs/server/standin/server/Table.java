/*
 * Part of the plain stand-in game server (see StandInServer); not the real game server.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer.User;
import standin.server.Wire.In;
import standin.server.Wire.Out;

/**
 * A three-seat table: seat 0 is the user, seats 1 and 2 plain bots; the turn passes from seat s to
 * seat s + 1. The happy rules for the lord: one call, then one grab each for those who did not
 * pass (the caller grabs last if someone grabbed); the last grabber, else the caller, is lord and
 * takes the three bottom cards. The bots call with a 2 or a joker, grab with two 2s and a joker
 * or better, lead their lowest card and beat a single or a pair with the lowest that beats it;
 * anything else they pass. The user's plays are the client's own, checked against the hand; while
 * the user has the server play for them (substitute), the bot logic plays their seat too.
 * In a laizi room (play type 4) the hand has a laizi rank; the bots leave it out of their plays.
 *
 * Cards are the client's bytes: (colour + 1) << 4 | (rank + 1), rank 0 = "3" ... 12 = "2";
 * jokers 0x51 (rank 13) and 0x52 (rank 14).
 */
final class Table {
	private static final int[] BOT_IDS = { 900001, 900002 };
	private static final String[] BOT_NICKS = { "电脑甲", "电脑乙" };
	private static final int BOT_CASH = 100000;
	/** How long a bot thinks; after a deal they wait for the client to deal the cards out. */
	private static final int THINK = 700;
	private static final int DEAL = 3000;
	private static final int LORD = 1500;
	private static final AtomicInteger HANDS = new AtomicInteger(0x7A000000);

	private static final int NONE = 0;
	private static final int CALL = 1;
	private static final int GRAB = 2;
	private static final int MING = 3;
	private static final int PLAY = 4;
	private static final int OVER = 5;

	private static final int SINGLE = 1;
	private static final int PAIR = 2;
	private static final int OTHER = 3;

	private final StandInServer server;
	private volatile Session session;
	private final User user;
	final int zoneId;
	final int playType;
	final int base;
	private final int[] ids = new int[3];
	private final int[] cash = new int[3];
	private final Random random = new Random();

	private int gpid;
	private int phase = NONE;
	private int laizi = -1;
	private final List<List<Integer>> hands = new ArrayList<>();
	private List<Integer> bottom;
	private int turn;
	private boolean[] passedCall;
	private int passes;
	private int caller;
	private int lastGrab;
	private final List<Integer> grabbers = new ArrayList<>();
	private int lord;
	private int lastSeat;
	private int lastKind;
	private int lastRank;
	private int doubles;
	private int bombs;
	private int rockets;
	private int[] plays;
	/** The user asked the server to play for them (the client's "substitute", 托管). */
	private boolean userAuto;

	Table(StandInServer server, Session session, User user, int zoneId, int playType, int base) {
		this.server = server;
		this.session = session;
		this.user = user;
		this.zoneId = zoneId;
		this.playType = playType;
		this.base = base;
		ids[0] = user.id;
		ids[1] = BOT_IDS[0];
		ids[2] = BOT_IDS[1];
		cash[1] = BOT_CASH;
		cash[2] = BOT_CASH;
	}

	synchronized int gpid() {
		return gpid;
	}

	synchronized String nick(int id) {
		for (int i = 1; i < 3; i++) {
			if (ids[i] == id) {
				return BOT_NICKS[i - 1];
			}
		}
		return null;
	}

	synchronized int cash(int id) {
		for (int i = 0; i < 3; i++) {
			if (ids[i] == id) {
				return cash[i];
			}
		}
		return 0;
	}

	/** After a reconnect the table talks to the new connection. */
	void attach(Session session) {
		this.session = session;
	}

	synchronized void close() {
		phase = NONE;
	}

	/** Deals a new hand unless one is being played (enter, continue). */
	synchronized void again() {
		if (phase == NONE || phase == OVER) {
			deal();
		}
	}

	private void deal() {
		gpid = HANDS.incrementAndGet();
		cash[0] = user.beans;
		List<Integer> deck = new ArrayList<>();
		for (int color = 0; color < 4; color++) {
			for (int rank = 0; rank < 13; rank++) {
				deck.add((color + 1) << 4 | (rank + 1));
			}
		}
		deck.add(0x51);
		deck.add(0x52);
		Collections.shuffle(deck, random);
		hands.clear();
		for (int i = 0; i < 3; i++) {
			List<Integer> hand = new ArrayList<>(deck.subList(i * 17, i * 17 + 17));
			sort(hand);
			hands.add(hand);
		}
		bottom = new ArrayList<>(deck.subList(51, 54));
		laizi = playType == 4 ? random.nextInt(13) : -1;
		phase = CALL;
		turn = random.nextInt(3);
		passedCall = new boolean[3];
		passes = 0;
		caller = -1;
		lastGrab = -1;
		grabbers.clear();
		lord = -1;
		lastSeat = -1;
		doubles = 0;
		bombs = 0;
		rockets = 0;
		plays = new int[3];
		userAuto = false;

		// 0x070101: game, hand, timeout, players (id, nick, icon, grade, vip, team level, cards,
		// cash, 3 flags, region, level), first to call, attach, task step, played, magic x3, base,
		// laizi + 1, then kongs, genders, online types and heads, each a count and 3 entries
		Out o = new Out().i32(Session.GAME_ID).i32(gpid).u16(30).u8(3);
		for (int i = 0; i < 3; i++) {
			o.i32(ids[i]).utf(i == 0 ? user.nick : BOT_NICKS[i - 1]).i32(0).u16(0).u8(0).u16(0).bytes(bytes(hands.get(i)))
					.i32(cash[i]).u8(0).u8(0).u8(0).i32(0).u16(0);
		}
		o.i32(ids[turn]).utf("").u16(0).u16(0).u8(0).u8(0).u8(0).i32(base).u8(laizi + 1);
		o.u8(3).utf("").utf("").utf("");
		o.u8(3).u8(user.gender).u8(1).u8(2);
		o.u8(3).utf("").utf("").utf("");
		o.u8(3).utf("").utf("").utf("");
		session.send(0x070101, o);
		botLater(DEAL);
	}

	// ---------------------------------------------------------------- the user

	/** A message of the user's at this table (it starts with the hand id and the user id). */
	synchronized void fromHuman(byte[] b) {
		if (phase == CALL && turn == 0 && b.length == 10) {
			bid(0, b[8] == 1);
		} else if (phase == GRAB && turn == 0 && b.length == 13) {
			bid(0, b[8] == 1);
		} else if (phase == MING && b.length == 16 && Wire.intAt(b, 8) == Session.GAME_ID) {
			phase = PLAY; // no show: the lord leads
		} else if (phase == MING && Wire.fits(b, "iiu")) {
			doubles++;
			session.send(0x07010F, new Out().i32(gpid).i32(ids[0]));
			phase = PLAY;
		} else if (phase == PLAY && turn == 0) {
			In r = new In(b, 8);
			List<Integer> cards = cards(r.bytes());
			List<Integer> replaced = new ArrayList<>();
			int type = 0;
			int big = 0;
			if (playType == 4 && Wire.fits(b, "iiuiubb")) {
				r.i32();
				replaced = cards(r.bytes());
				type = r.u8();
				big = r.u8();
			} else if (!Wire.fits(b, "iiui")) {
				StandInServer.log("not a play: " + Session.hex(b));
				return;
			}
			if (!holds(hands.get(0), cards) || (cards.isEmpty() && lead(0))) {
				StandInServer.log("refused play " + Session.hex(b));
				return;
			}
			play(0, cards, replaced, type, big);
		} else {
			StandInServer.log("out of turn: " + Session.hex(b));
		}
	}

	/** The substitute request (0 = play for me, 1 = stop): echoed as 0x06010F, then the bot plays the seat. */
	synchronized void substitute(int type) {
		userAuto = type == 0;
		session.send(0x06010F, new Out().i32(Session.GAME_ID).i32(zoneId).i32(gpid).i32(ids[0]).u8(type));
		if (userAuto && phase == MING) {
			phase = PLAY;
		}
		botLater(THINK);
	}

	// ---------------------------------------------------------------- calling and grabbing

	private void bid(int seat, boolean yes) {
		int next = (seat + 1) % 3;
		if (phase == CALL) {
			// the third may not pass when the first two did
			if (!yes && passes < 2) {
				passedCall[seat] = true;
				passes++;
				jiao(seat, 0, next);
				turn = next;
				botLater(THINK);
				return;
			}
			caller = seat;
			for (int k = 1; k < 3; k++) {
				if (!passedCall[(seat + k) % 3]) {
					grabbers.add((seat + k) % 3);
				}
			}
			if (grabbers.isEmpty()) {
				// a call carries no bottom cards: the next seat's "no grab" ends the bidding
				jiao(seat, 1, next);
				qiang(next, false, true, seat);
				becomeLord(seat);
			} else {
				jiao(seat, 1, grabbers.get(0));
				phase = GRAB;
				turn = grabbers.get(0);
				botLater(THINK);
			}
			return;
		}
		grabbers.remove(0);
		if (yes) {
			lastGrab = seat;
			doubles++;
		}
		if (seat != caller && grabbers.isEmpty() && lastGrab != -1) {
			grabbers.add(caller);
		}
		if (grabbers.isEmpty()) {
			int lordSeat = lastGrab != -1 ? lastGrab : caller;
			qiang(seat, yes, true, lordSeat);
			becomeLord(lordSeat);
		} else {
			qiang(seat, yes, false, grabbers.get(0));
			turn = grabbers.get(0);
			botLater(THINK);
		}
	}

	/** 0x07010D: hand, seat's id, call flag, next id, no cards. */
	private void jiao(int seat, int flag, int next) {
		session.send(0x07010D, new Out().i32(gpid).i32(ids[seat]).u8(flag).i32(ids[next]).bytes(null));
	}

	/** 0x07010E: hand, seat's id, grab, over, next id (the lord when over), the bottom cards when over. */
	private void qiang(int seat, boolean grab, boolean over, int next) {
		session.send(0x07010E, new Out().i32(gpid).i32(ids[seat]).u8(grab ? 1 : 0).u8(over ? 1 : 0).i32(ids[next])
				.bytes(over ? bytes(bottom) : null));
	}

	private void becomeLord(int seat) {
		lord = seat;
		hands.get(seat).addAll(bottom);
		sort(hands.get(seat));
		lastSeat = -1;
		turn = seat;
		if (seat == 0 && !userAuto) {
			phase = MING; // the client asks the user whether to show the hand
		} else {
			phase = PLAY;
			botLater(LORD);
		}
	}

	private boolean botWants(int seat) {
		if (phase == CALL && passes == 2) {
			return true;
		}
		List<Integer> hand = hands.get(seat);
		int power = count(hand, 12) + 2 * (count(hand, 13) + count(hand, 14));
		for (int r = 0; r < 13; r++) {
			if (count(hand, r) == 4) {
				power += 4;
			}
		}
		return power >= (phase == CALL ? 1 : 4);
	}

	// ---------------------------------------------------------------- playing

	private boolean lead(int seat) {
		return lastSeat == -1 || lastSeat == seat;
	}

	/** The bot's play: its lowest card when leading; the lowest single or pair that beats; else pass. */
	private List<Integer> botPlay(int seat) {
		List<Integer> hand = hands.get(seat);
		List<Integer> out = new ArrayList<>();
		if (lead(seat)) {
			int pick = hand.get(0);
			for (int c : hand) {
				if (rank(c) != laizi) {
					pick = c;
					break;
				}
			}
			out.add(pick);
		} else if (lastKind == SINGLE) {
			for (int c : hand) {
				if (rank(c) > lastRank && rank(c) != laizi) {
					out.add(c);
					break;
				}
			}
		} else if (lastKind == PAIR) {
			for (int r = lastRank + 1; r < 13 && out.isEmpty(); r++) {
				if (r != laizi && count(hand, r) >= 2) {
					for (int c : hand) {
						if (rank(c) == r && out.size() < 2) {
							out.add(c);
						}
					}
				}
			}
		}
		return out;
	}

	/** Plays (or passes with no cards), echoes it as 0x070103 and ends the hand when a seat is out. */
	private void play(int seat, List<Integer> cards, List<Integer> replaced, int type, int big) {
		if (!cards.isEmpty()) {
			for (Integer c : cards) {
				hands.get(seat).remove(c);
			}
			plays[seat]++;
			lastSeat = seat;
			List<Integer> shown = replaced.isEmpty() ? cards : replaced;
			int top = 0;
			for (int c : shown) {
				top = Math.max(top, rank(c));
			}
			lastRank = big > 0 ? rank(big) : top;
			boolean same = true;
			for (int c : shown) {
				same &= rank(c) == rank(shown.get(0));
			}
			if (shown.size() == 1) {
				lastKind = SINGLE;
			} else if (shown.size() == 2 && same && lastRank < 13) {
				lastKind = PAIR;
			} else {
				lastKind = OTHER;
				if (shown.size() == 2 && lastRank >= 13) {
					rockets++;
					doubles++;
				} else if (shown.size() == 4 && same) {
					bombs++;
					doubles++;
				}
			}
			if (playType == 4 && type == 0 && lastKind != OTHER) {
				type = lastKind; // a bot's play: 1 single, 2 pair, its highest card, read as itself
				big = cards.get(cards.size() - 1);
				replaced = cards;
			}
		}
		int next = (seat + 1) % 3;
		Out o = new Out().i32(gpid).i32(ids[seat]).bytes(cards.isEmpty() ? new byte[] { 0 } : bytes(cards)).i32(ids[next]);
		if (playType == 4) {
			o.bytes(replaced.isEmpty() ? new byte[] { 0 } : bytes(replaced)).u8(cards.isEmpty() ? 0 : type)
					.u8(cards.isEmpty() ? 0 : big);
		}
		session.send(0x070103, o);
		if (hands.get(seat).isEmpty()) {
			gameOver(seat);
		} else {
			turn = next;
			botLater(THINK);
		}
	}

	/**
	 * 0x060117 then 0x070104. The lord wins or loses two shares, each farmer one; a share is the
	 * base times 2 for each grab, show, bomb, rocket and spring. A loser pays at most what he held
	 * at the start of the hand; the winners share what was paid.
	 */
	private void gameOver(int winner) {
		phase = OVER;
		boolean lordWin = winner == lord;
		boolean spring = lordWin ? plays[(lord + 1) % 3] + plays[(lord + 2) % 3] == 0 : plays[lord] == 1;
		if (spring) {
			doubles++;
		}
		int multiple = 1 << Math.min(doubles, 16);
		int[] before = cash.clone();
		int[] change = new int[3];
		int paid = 0;
		for (int i = 0; i < 3; i++) { // a loser pays at most what he held
			if ((i == lord) != lordWin) {
				change[i] = -Math.min((i == lord ? 2 : 1) * base * multiple, before[i]);
				paid -= change[i];
			}
		}
		for (int i = 0, winners = lordWin ? 1 : 2; i < 3; i++) { // the winners share it
			if ((i == lord) == lordWin) {
				change[i] = paid / winners--;
				paid -= change[i];
			}
			cash[i] += change[i];
		}
		user.beans = cash[0];
		user.games++;
		if (change[0] > 0) {
			user.wins++;
		}

		// per player: id, change, total, then score, chip and point (change, total), level, magic, win flag
		Out common = new Out().i32(Session.GAME_ID).i32(0).u16(3);
		for (int i = 0; i < 3; i++) {
			common.i32(ids[i]).i32(change[i]).i32(cash[i]).i32(0).i32(0).i32(0).i32(0).i32(0).i32(0).u16(0).utf("")
					.u16(change[i] > 0 ? 1 : 0);
		}
		common.i32(0); // bean cost
		for (int i = 0; i < 3; i++) {
			common.i32(before[i]);
		}
		session.send(0x060117, common);

		Out o = new Out().i32(gpid).i32(0);
		for (int i = 0; i < 3; i++) {
			o.i32(ids[i]).i32(0).i32(change[i]).u16(0).bytes(bytes(hands.get(i))).u8(0).u8(change[i] > 0 ? 1 : 0)
					.u16(multiple).i32(0).i32(0).utf("");
		}
		o.u16(0).u16(0);
		o.u8(0).u16(1).utf("").i32(ids[lord]).u8(0).u8(bombs).u16(multiple).i32(base).u8(rockets);
		for (int i = 0; i < 3; i++) {
			o.u16(0).u16(0).i32(0).i32(0); // task: played, needed, lucky, award
		}
		for (int i = 0; i < 3; i++) {
			o.u16(0).u16(0).u8(0); // streak, top streak, no gifts
		}
		session.send(0x070104, o);
	}

	// ---------------------------------------------------------------- the bots' turns

	private void botLater(int delay) {
		if ((turn == 0 && !userAuto) || phase == NONE || phase == OVER || phase == MING) {
			return;
		}
		final int hand = gpid;
		final int seat = turn;
		final int step = phase;
		server.later(() -> botTurn(hand, seat, step), delay);
	}

	private synchronized void botTurn(int hand, int seat, int step) {
		if (hand != gpid || seat != turn || step != phase || (seat == 0 && !userAuto)) {
			return;
		}
		if (phase == CALL || phase == GRAB) {
			bid(seat, botWants(seat));
		} else if (phase == PLAY) {
			play(seat, botPlay(seat), new ArrayList<>(), 0, 0);
		}
	}

	// ---------------------------------------------------------------- cards

	private static int rank(int card) {
		if (card == 0x51) {
			return 13;
		}
		if (card == 0x52) {
			return 14;
		}
		return (card & 0x0F) - 1;
	}

	private static int count(List<Integer> hand, int rank) {
		int n = 0;
		for (int c : hand) {
			if (rank(c) == rank) {
				n++;
			}
		}
		return n;
	}

	private static void sort(List<Integer> hand) {
		hand.sort(Comparator.comparingInt(Table::rank).thenComparingInt(c -> c));
	}

	/** The cards of a message; none when empty or a pass (a single 0 byte). */
	private static List<Integer> cards(byte[] b) {
		List<Integer> out = new ArrayList<>();
		if (b != null && !(b.length >= 1 && b[0] == 0)) {
			for (byte x : b) {
				out.add(x & 0xFF);
			}
		}
		return out;
	}

	private static boolean holds(List<Integer> hand, List<Integer> cards) {
		List<Integer> left = new ArrayList<>(hand);
		for (Integer c : cards) {
			if (!left.remove(c)) {
				return false;
			}
		}
		return true;
	}

	private static byte[] bytes(List<Integer> cards) {
		byte[] b = new byte[cards.size()];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (int) cards.get(i);
		}
		return b;
	}
}
