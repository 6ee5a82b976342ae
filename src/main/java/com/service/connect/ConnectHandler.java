/*
 * Runs a whole three-player game on the device in place of a server. Client byte messages enter
 * messageFromClient, change the state fields below, and every answer is built with BytesWriter and
 * posted through messageFromService to the current screen as if it came from the network. A deal
 * goes from startGame through bid (the calling phase, then the grabbing phase) and becomeLord to
 * play and gameOver. nextTurn is the single hand-off point: for the two robot seats it schedules
 * robotTurn, which feeds robotWants or robotPlay back into the same bid and play the player uses.
 * createGame must be called first, because every message reads ids.
 */
package com.service.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.ai.bean.PokerList;
import com.obreno.wawapak.game.lord.ai.prompt.PokerListAdapter;
import com.obreno.wawapak.game.lord.ai.prompt.PokerTypeUnit;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.rule.PokerAnalyze;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import com.obreno.wawapak.util.XPlayer;

/**
 * 单机版的服务端：在本机洗牌发牌，按欢乐斗地主规则叫抢地主，替两个电脑玩家出牌，
 * 检查玩家的出牌并结算。座位按开局顺序：0 玩家自己，1 下家，2 上家。
 * 客户端发来的消息没有类型头，按牌局阶段和消息格式区分。
 */
public class ConnectHandler implements ConnectInterface {

	// 发给客户端的消息
	private static final int MSG_GENERIC = 0x000000;
	private static final int MSG_LEAVE_GAME = 0x060102;
	private static final int MSG_CHAT = 0x06010E;
	private static final int MSG_COMMON_GAMEOVER = 0x060117;
	private static final int MSG_START_GAME = 0x070101;
	private static final int MSG_PLAY_CARD = 0x070103;
	private static final int MSG_GAMEOVER = 0x070104;
	private static final int MSG_JIAO_PAI = 0x07010D;
	private static final int MSG_QIANG_DI_ZHU = 0x07010E;
	private static final int MSG_PROP_USE = 0x110305;

	// 牌局阶段
	private static final int PHASE_NONE = 0;
	/**
	 * Between deals the phase is PHASE_NONE, so a pending robot move does nothing and an enter
	 * message may deal again.
	 */
	private static final int PHASE_JIAO = 1;
	private static final int PHASE_QIANG = 2;
	private static final int PHASE_PLAY = 3;

	/** 发牌动画结束后电脑才叫地主 */
	private static final int DEAL_TIME = 5000;
	/** 电脑想牌的时间 */
	private static final int THINK_TIME = 1500;
	/** 电脑当地主时，等客户端进入出牌阶段后再出第一手 */
	private static final int LORD_TIME = 2000;
	/** 电脑玩家的豆数 */
	private static final int ROBOT_CASH = 100000;

	/**
	 * Robot moves are posted here on the main looper; startGame and clearRoom drop all pending
	 * ones and nextTurn drops the previous robotTurn, so at most one robot move waits.
	 */
	private Handler timer = new Handler(Looper.getMainLooper());
	private Random random = new Random();

	/**
	 * Maps seat index to player id, in the order createGame received them.
	 */
	private int[] ids;
	/**
	 * Stamped on every game message; startGame adds 1 per deal, so a move still carrying the
	 * previous deal's value no longer passes the check in messageFromClient.
	 */
	private int gamePlayId = 0x7A000000;
	private int phase = PHASE_NONE;
	/** 等谁叫、抢或出牌 */
	private int turn;

	/**
	 * Each hand is kept sorted; the lord's hand grows from 17 to 20 cards, and play removes cards
	 * until one hand is empty.
	 */
	private List<Poker>[] hands;
	private List<Poker> bottom;

	// 叫抢地主
	private boolean[] passed;
	/**
	 * Counts declines to call, with the seats marked in passed; after two declines the third seat
	 * becomes caller whatever it answers.
	 */
	private int passCount;
	/**
	 * The caller gets the final grab chance once another seat has grabbed.
	 */
	private int caller;
	/**
	 * Holds -1 while nobody has grabbed; when grabbing ends, the seat held here is the lord.
	 */
	private int lastGrab;
	/**
	 * Holds the seats still to answer in the grab round; its head is always the seat in turn.
	 */
	private List<Integer> grabbers = new ArrayList<Integer>();
	private int lord;

	// 出牌
	private int lastSeat;
	/**
	 * Holds the last non-empty play, which is what the next seat must beat; lastSeat is -1 before
	 * the first play.
	 */
	private List<Poker> lastPlay;
	/**
	 * Counts non-pass plays per seat; only the spring check in gameOver reads it.
	 */
	private int[] playTimes;
	/**
	 * Each grab, each bomb or rocket, and a spring adds one; gameOver turns n doublings into a
	 * factor of 2^n.
	 */
	private int doubles;
	private int bombs;
	private int rockets;

	/**
	 * Acts for whichever seat nextTurn set; in PHASE_NONE, after clearRoom or gameOver, it does
	 * nothing.
	 */
	private Runnable robotTurn = new Runnable() {
		@Override
		public void run() {
			try {
				if (phase == PHASE_JIAO || phase == PHASE_QIANG) {
					bid(turn, robotWants(turn));
				} else if (phase == PHASE_PLAY) {
					play(turn, robotPlay(turn));
				}
			} catch (Exception e) {
				LogWawa.e(e);
			}
		}
	};

	/**
	 * @param room 玩家自己的id和两个电脑玩家的id
	 */
	@Override
	public void createGame(int... room) {
		ids = room;
		phase = PHASE_NONE;
		// 单机房间没有房间倍数，结算时要用它做除数
		if (WaWaSystem.gameRoomInfo.getZoneMulti() < 1) {
			WaWaSystem.gameRoomInfo.setZoneMulti(1);
		}
	}

	@Override
	public void clearRoom() {
		// Clearing every callback keeps a robot move from landing after leaving, and PHASE_NONE
		// lets the next enter message deal.
		timer.removeCallbacksAndMessages(null);
		phase = PHASE_NONE;
	}

	/**
	 * 像网络消息一样交给当前界面：what 为消息类型，obj 为消息体
	 * 
	 * @param message 消息类型(Integer)，消息体(byte[])
	 */
	@Override
	public void messageFromService(Object... message) {
		Handler handler = WaWaSystem.mainhandler;
		if (handler == null) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = (Integer) message[0];
		// The screen receives a reader over the body, not the raw bytes.
		msg.obj = new BytesReader((byte[]) message[1]);
		handler.sendMessage(msg);
	}

	/**
	 * @param message 客户端的消息(byte[])
	 */
	@Override
	public void messageFromClient(Object... message) {
		byte[] data = (byte[]) message[0];
		try {
			BytesReader in = new BytesReader(data);
			int first = in.readInt();
			int second = in.readInt();
			// Only the deal id followed by the player's own id marks a move; such a message never
			// reaches the branches below, even when it is not a valid move.
			if (first == gamePlayId && second == ids[0]) {
				// 牌局中的动作：叫地主10字节，抢地主13字节，不明牌16字节，出牌以-1结尾
				if (data.length == 10 && phase == PHASE_JIAO && turn == 0) {
					bid(0, data[8] == 1);
				} else if (data.length == 13 && phase == PHASE_QIANG && turn == 0) {
					bid(0, data[8] == 1);
				} else if (fits(data, "iiui") && phase == PHASE_PLAY && turn == 0) {
					byte[] cards = in.readBytes();
					if (in.readInt() != -1) {
						return;
					}
					// Missing card bytes become an empty list, which is a pass.
					List<Poker> pokers = PokerUtil.transformByteToPoker(cards == null ? new byte[0] : cards);
					if (canPlay(0, pokers)) {
						play(0, pokers);
					} else {
						LogWawa.e("refuse play " + pokers);
					}
				}
			} else if (fits(data, "iiub")) {
				// 离开房间
				clearRoom();
				BytesWriter out = new BytesWriter();
				// Posted under MSG_GENERIC; the real type goes into the body as its high byte
				// (0x06 here) followed by a short.
				out.writeByte(MSG_LEAVE_GAME >> 16).writeShort(MSG_LEAVE_GAME);
				out.writeInt(ids[0]);
				out.writeByte(0);
				out.writeUTF("");
				messageFromService(MSG_GENERIC, out.toByteArray());
			} else if (fits(data, "iibuuib")) {
				// 聊天：原样发回
				int type = in.read();
				String text = in.readUTF();
				String nick = in.readUTF();
				BytesWriter out = new BytesWriter();
				out.writeInt(gamePlayId);
				out.writeInt(ids[0]);
				out.writeByte(type);
				out.writeUTF(text);
				out.writeUTF(nick);
				out.writeInt(0);
				messageFromService(MSG_CHAT, out.toByteArray());
			} else if (fits(data, "iisiiiubbi")) {
				// 魔法表情
				BytesWriter out = new BytesWriter();
				out.writeInt(gamePlayId);
				out.writeInt(first);
				out.writeInt(ids[0]);
				out.writeInt(ids[0]);
				messageFromService(MSG_PROP_USE, out.toByteArray());
			} else if (fits(data, "iiibuu") || fits(data, "iiuu") || fits(data, "iiiiuu")) {
				// 进入房间、继续游戏、快速开始
				if (phase == PHASE_NONE) {
					startGame();
				}
			}
		} catch (Exception e) {
			LogWawa.e(e);
		}
	}

	/**
	 * 按格式能否正好读完整条消息：i 为int，s 为short，b 为byte，u 为带长度的字节串
	 */
	private static boolean fits(byte[] data, String layout) {
		int pos = 0;
		// The loop stops once pos has passed the end, and the u case checks its two length bytes
		// first, so nothing is read beyond data.
		for (int k = 0; k < layout.length() && pos <= data.length; k++) {
			switch (layout.charAt(k)) {
			case 'i':
				pos += 4;
				break;
			case 's':
				pos += 2;
				break;
			case 'b':
				pos += 1;
				break;
			default:
				// Any letter other than i, s or b counts as u: a two-byte big-endian length, then
				// that many bytes, so 0x00 0x05 moves pos by 7.
				if (pos + 2 > data.length) {
					return false;
				}
				pos += 2 + (((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF));
				break;
			}
		}
		// Trailing bytes or a short message both give false.
		return pos == data.length;
	}

	/**
	 * 洗牌发牌，随机一家先叫地主
	 */
	@SuppressWarnings("unchecked")
	private void startGame() {
		timer.removeCallbacksAndMessages(null);
		gamePlayId++;

		List<Poker> deck = new ArrayList<Poker>();
		// 13 numbers × 4 colours is 52 cards; two jokers with numbers 13 and 14 and colour 4 make
		// 54.
		for (int num = 0; num < 13; num++) {
			for (int color = 0; color < 4; color++) {
				deck.add(new Poker(num, color));
			}
		}
		deck.add(new Poker(13, 4));
		deck.add(new Poker(14, 4));
		Collections.shuffle(deck, random);
		hands = new List[3];
		for (int i = 0; i < 3; i++) {
			// Seat i takes deck positions 17i to 17i+16 (0–16, 17–33, 34–50), leaving 51–53 for
			// the bottom.
			hands[i] = new ArrayList<Poker>(deck.subList(i * 17, i * 17 + 17));
			Collections.sort(hands[i]);
		}
		bottom = new ArrayList<Poker>(deck.subList(51, 54));

		passed = new boolean[3];
		passCount = 0;
		caller = -1;
		lastGrab = -1;
		grabbers.clear();
		lord = -1;
		lastSeat = -1;
		lastPlay = null;
		playTimes = new int[3];
		doubles = 0;
		bombs = 0;
		rockets = 0;
		phase = PHASE_JIAO;
		turn = random.nextInt(3);

		// Each seat's hand is sent; picture, vip level, sex and beans come from the session user
		// for seat 0, and robots get fixed values.
		BytesWriter out = new BytesWriter();
		out.writeInt(0);
		out.writeInt(gamePlayId);
		out.writeShort(30);
		out.writeByte(3);
		for (int i = 0; i < 3; i++) {
			out.writeInt(ids[i]);
			out.writeUTF(nickName(i));
			out.writeInt(i == 0 ? WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int) : 101);
			out.writeShort(0);
			out.writeByte(i == 0 ? WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Vip_Int) : 0);
			out.writeShort(0);
			out.writeBytes(PokerUtil.transformPokerToByte(hands[i]));
			out.writeInt(cash(i));
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
			out.writeInt(0);
			out.writeShort(0);
		}
		out.writeInt(ids[turn]);
		out.writeUTF("");
		out.writeShort(0);
		out.writeShort(0);
		for (int i = 0; i < 3; i++) {
			out.writeByte(0);
		}
		out.writeInt(WaWaSystem.gameRoomInfo.fortuneBase);
		out.writeByte(0);
		out.writeByte(3);
		for (int i = 0; i < 3; i++) {
			out.writeUTF("");
		}
		out.writeByte(3);
		for (int i = 0; i < 3; i++) {
			out.writeByte(i == 0 ? WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Sex_Int) : 0);
		}
		out.writeByte(3);
		for (int i = 0; i < 3; i++) {
			out.writeUTF("");
		}
		out.writeByte(3);
		for (int i = 0; i < 3; i++) {
			out.writeUTF("");
		}
		messageFromService(MSG_START_GAME, out.toByteArray());
		// If seat 0 calls first, no timer is set and the player's message is awaited.
		nextTurn(turn, DEAL_TIME);
	}

	private String nickName(int seat) {
		if (seat == 1) {
			return WaWaSystem.getString(R.string.props_txt_next_player);
		} else if (seat == 2) {
			return WaWaSystem.getString(R.string.props_txt_previous_player);
		}
		String nick = (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_NickName_Obj);
		// Without a stored nickname, the player's id is shown.
		return nick != null ? nick : String.valueOf(ids[0]);
	}

	private int cash(int seat) {
		return seat == 0 ? WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) : ROBOT_CASH;
	}

	/**
	 * 轮到某家；电脑玩家过一会儿再动作
	 */
	private void nextTurn(int seat, int delay) {
		// messageFromClient accepts the player's moves only while turn is 0.
		turn = seat;
		if (seat != 0) {
			timer.removeCallbacks(robotTurn);
			timer.postDelayed(robotTurn, delay);
		}
	}

	/**
	 * 叫地主或抢地主。先叫的人之后，没有不叫过的人各抢一次；有人抢过时叫的人最后再抢一次，最后抢的是地主
	 */
	private void bid(int seat, boolean yes) {
		int next = (seat + 1) % 3;
		if (phase == PHASE_JIAO) {
			// 前两家都不叫，第三家必须叫
			if (!yes && passCount < 2) {
				passed[seat] = true;
				passCount++;
				sendJiaoPai(seat, 0, next);
				nextTurn(next, THINK_TIME);
				return;
			}
			// The other two seats join in turn order unless they declined; if seat 1 declined and
			// seat 2 calls, only seat 0 may grab.
			caller = seat;
			for (int k = 1; k < 3; k++) {
				if (!passed[(seat + k) % 3]) {
					grabbers.add((seat + k) % 3);
				}
			}
			if (grabbers.isEmpty()) {
				// 叫地主消息不能带底牌，由一个电脑玩家的不抢消息结束（不让玩家看到抢地主按钮）
				int other = next != 0 ? next : (seat + 2) % 3;
				sendJiaoPai(seat, 1, other);
				sendQiangDiZhu(other, 0, seat);
				becomeLord(seat);
			} else {
				sendJiaoPai(seat, 1, grabbers.get(0));
				phase = PHASE_QIANG;
				nextTurn(grabbers.get(0), THINK_TIME);
			}
			return;
		}
		// The head of the queue is the seat now answering, and it leaves whatever it answers.
		grabbers.remove(0);
		if (yes) {
			lastGrab = seat;
			doubles++;
		}
		// Trace: caller 0, queue [1,2]; seat 1 grabs, seat 2 declines, queue becomes [0]; if 0
		// grabs it is lord, otherwise lastGrab keeps seat 1.
		if (seat != caller && grabbers.isEmpty() && lastGrab != -1) {
			grabbers.add(caller);
		}
		if (grabbers.isEmpty()) {
			int lordSeat = lastGrab != -1 ? lastGrab : caller;
			sendQiangDiZhu(seat, yes ? 1 : 0, lordSeat);
			becomeLord(lordSeat);
		} else {
			// The queue must already be updated here, because sendQiangDiZhu names grabbers.get(0)
			// as the next seat.
			sendQiangDiZhu(seat, yes ? 1 : 0, -1);
			nextTurn(grabbers.get(0), THINK_TIME);
		}
	}

	private void sendJiaoPai(int seat, int flag, int next) {
		BytesWriter out = new BytesWriter();
		out.writeInt(gamePlayId);
		out.writeInt(ids[seat]);
		out.writeByte(flag);
		out.writeInt(ids[next]);
		// The call message never carries the bottom cards.
		out.writeBytes(null);
		messageFromService(MSG_JIAO_PAI, out.toByteArray());
	}

	/**
	 * @param lordSeat 抢完时为地主，否则为-1
	 */
	private void sendQiangDiZhu(int seat, int grab, int lordSeat) {
		BytesWriter out = new BytesWriter();
		out.writeInt(gamePlayId);
		out.writeInt(ids[seat]);
		out.writeByte(grab);
		out.writeByte(lordSeat != -1 ? 1 : 0);
		// When grabbing has ended, the id is the lord's; otherwise it is the next seat in the
		// queue.
		out.writeInt(ids[lordSeat != -1 ? lordSeat : grabbers.get(0)]);
		out.writeBytes(lordSeat != -1 ? PokerUtil.transformPokerToByte(bottom) : null);
		messageFromService(MSG_QIANG_DI_ZHU, out.toByteArray());
	}

	private void becomeLord(int seat) {
		lord = seat;
		hands[seat].addAll(bottom);
		Collections.sort(hands[seat]);
		phase = PHASE_PLAY;
		// The lord leads first; a robot lord waits LORD_TIME.
		nextTurn(seat, LORD_TIME);
	}

	/**
	 * 电脑叫抢地主：王、2和炸弹够多就要
	 */
	private boolean robotWants(int seat) {
		int[] counts = new int[15];
		for (Poker poker : hands[seat]) {
			counts[poker.getPokerNum()]++;
		}
		// One card of number 12 plus one joker gives 1 + 2 = 3, enough to call but not to grab,
		// which needs 5; each four of a kind adds 2.
		int power = counts[12] + 2 * (counts[13] + counts[14]);
		for (int num = 0; num < 13; num++) {
			if (counts[num] == 4) {
				power += 2;
			}
		}
		return power >= (phase == PHASE_JIAO ? 3 : 5);
	}

	/**
	 * 电脑出牌：用提示的算法找牌；农民不压同伴
	 */
	private List<Poker> robotPlay(int seat) {
		boolean lead = lastSeat == -1 || lastSeat == seat;
		List<Poker> cards = null;
		// A farmer looks for a play only when leading or answering the lord, so it passes on the
		// other farmer's play.
		if (lead || seat == lord || lastSeat == lord) {
			try {
				PokerList self = PokerListAdapter.transIntformToChar(hands[seat]);
				PokerList found = lead ? PokerTypeUnit.findSendPokers(self)
						: PokerTypeUnit.getTurnPoker(self, PokerListAdapter.transIntformToChar(lastPlay));
				if (found != null) {
					// The search returns numbers only, so pick maps them back to real cards in the
					// hand.
					cards = pick(hands[seat], PokerListAdapter.transCharformToInt(found));
				}
			} catch (Exception e) {
				LogWawa.e(e);
			}
		}
		// When nothing is found or canPlay refuses it, the robot passes, or, while leading, plays
		// the first card of its sorted hand.
		if (cards == null || !canPlay(seat, cards)) {
			cards = new ArrayList<Poker>();
			if (lead) {
				cards.add(hands[seat].get(0));
			}
		}
		return cards;
	}

	/**
	 * 按点数从手牌中取出具体的牌，取不全时返回null
	 */
	private static List<Poker> pick(List<Poker> hand, List<Poker> wanted) {
		List<Poker> cards = new ArrayList<Poker>();
		for (Poker want : wanted) {
			Poker found = null;
			for (Poker poker : hand) {
				// Colour is ignored and the first unused card of that number is taken; wanting two
				// cards of number 5 from a hand holding one gives null.
				if (poker.getPokerNum() == want.getPokerNum() && !cards.contains(poker)) {
					found = poker;
					break;
				}
			}
			if (found == null) {
				return null;
			}
			cards.add(found);
		}
		return cards;
	}

	/**
	 * 牌在手上、牌型合法并大过上一手；自己先出时不能不出
	 */
	private boolean canPlay(int seat, List<Poker> cards) {
		boolean lead = lastSeat == -1 || lastSeat == seat;
		if (cards.isEmpty()) {
			// A pass is refused only when leading.
			return !lead;
		}
		// Every card must be in the hand and none may repeat; both checks use Poker's equals and
		// hashCode.
		if (!hands[seat].containsAll(cards) || new HashSet<Poker>(cards).size() != cards.size()) {
			return false;
		}
		PokerAnalyze now = new PokerAnalyze(new ArrayList<Poker>(cards));
		if (!now.isRightful()) {
			return false;
		}
		if (lead) {
			return true;
		}
		PokerAnalyze last = new PokerAnalyze(new ArrayList<Poker>(lastPlay));
		// Nothing beats a rocket, a rocket beats anything else, and a bomb beats any non-bomb.
		if (last.getType() == PokerAnalyze.ROCKET) {
			return false;
		}
		if (now.getType() == PokerAnalyze.ROCKET) {
			return true;
		}
		if (now.getType() == PokerAnalyze.T_BOMB && last.getType() != PokerAnalyze.T_BOMB) {
			return true;
		}
		// Bomb against bomb is also settled by this comparison of big-card numbers.
		return now.getType() == last.getType() && now.getLength() == last.getLength()
				&& now.getBigPoker().getPokerNum() > last.getBigPoker().getPokerNum();
	}

	/**
	 * 出牌或不出（空牌），牌出完时结算
	 */
	private void play(int seat, List<Poker> cards) {
		// A pass changes no state, so lastSeat and lastPlay still hold what the next seat must
		// beat.
		if (!cards.isEmpty()) {
			hands[seat].removeAll(cards);
			lastSeat = seat;
			lastPlay = cards;
			playTimes[seat]++;
			int type = new PokerAnalyze(new ArrayList<Poker>(cards)).getType();
			if (type == PokerAnalyze.T_BOMB) {
				bombs++;
				doubles++;
			} else if (type == PokerAnalyze.ROCKET) {
				rockets++;
				doubles++;
			}
		}
		int next = (seat + 1) % 3;
		BytesWriter out = new BytesWriter();
		out.writeInt(gamePlayId);
		out.writeInt(ids[seat]);
		out.writeBytes(PokerUtil.transformPokerToByte(cards));
		out.writeInt(ids[next]);
		messageFromService(MSG_PLAY_CARD, out.toByteArray());
		// After a play that empties the hand, gameOver runs in place of the next turn.
		if (hands[seat].isEmpty()) {
			gameOver(seat);
		} else {
			nextTurn(next, THINK_TIME);
		}
	}

	/**
	 * 结算：每抢一次、每个炸弹王炸、春天各翻一倍；地主输赢两份，农民各一份
	 */
	private void gameOver(int winner) {
		phase = PHASE_NONE;
		boolean lordWin = winner == lord;
		// Spring means the lord wins while the farmers never played, or the farmers win while the
		// lord played only its first lead.
		boolean spring = lordWin ? playTimes[(lord + 1) % 3] + playTimes[(lord + 2) % 3] == 0
				: playTimes[lord] == 1;
		if (spring) {
			doubles++;
		}
		int zoneMulti = WaWaSystem.gameRoomInfo.getZoneMulti();
		// With a room value of 1, two grabs, one bomb and a spring give doubles = 4, so multiple =
		// 16.
		int multiple = zoneMulti << doubles;
		int fortuneBase = WaWaSystem.gameRoomInfo.fortuneBase;
		int[] change = new int[3];
		for (int i = 0; i < 3; i++) {
			// The three changes sum to 0; with base 100 and multiple 4, a lord win gives +800,
			// −400, −400.
			change[i] = (i == lord ? 2 : -1) * (lordWin ? 1 : -1) * fortuneBase * multiple;
		}

		BytesWriter out = new BytesWriter();
		out.writeInt(0);
		out.writeInt(gamePlayId);
		out.writeShort(3);
		for (int i = 0; i < 3; i++) {
			out.writeInt(ids[i]);
			out.writeInt(change[i]);
			// The new balance is only reported; nothing here stores it.
			out.writeInt(cash(i) + change[i]);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(change[i]);
			out.writeInt(cash(i) + change[i]);
			out.writeInt(0);
			out.writeInt(0);
			out.writeShort(0);
			out.writeUTF("");
			out.writeShort(change[i] > 0 ? 1 : 0);
		}
		messageFromService(MSG_COMMON_GAMEOVER, out.toByteArray());

		out = new BytesWriter();
		out.writeInt(gamePlayId);
		out.writeInt(0);
		for (int i = 0; i < 3; i++) {
			out.writeInt(ids[i]);
			out.writeInt(0);
			out.writeInt(change[i]);
			out.writeShort(0);
			out.writeBytes(PokerUtil.transformPokerToByte(hands[i]));
			out.writeByte(0);
			out.writeByte(change[i] > 0 ? 1 : 0);
			out.writeShort(multiple);
			out.writeInt(0);
			out.writeInt(0);
			out.writeUTF("");
		}
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(0);
		out.writeShort(zoneMulti);
		out.writeUTF("");
		out.writeInt(ids[lord]);
		out.writeByte(0);
		out.writeByte(bombs);
		out.writeShort(multiple);
		out.writeInt(fortuneBase);
		out.writeByte(rockets);
		for (int i = 0; i < 3; i++) {
			out.writeShort(0);
			out.writeShort(0);
			out.writeInt(0);
			out.writeInt(0);
		}
		for (int i = 0; i < 3; i++) {
			out.writeShort(0);
			out.writeShort(0);
			out.writeByte(0);
		}
		messageFromService(MSG_GAMEOVER, out.toByteArray());
	}
}
