/*
 * Keeps per-channel broadcast messages, the layouts that show them and one marquee controller per
 * channel, and drives a periodic replay. handServiceDataMessage parses server packets into
 * FlashMessage lists and stores them with addMessage. Storing refreshes every registered layout
 * through getDataMessage and, unless the daily close limit has been reached, starts a one-minute
 * Timer for that channel. Each timer tick takes the position of the first visible layout, asks
 * getNeedShowMessage for a matching unread message and queues it on the channel's
 * MarqueeTextController. The close-click counter is static, saved per user id in SharedPreferences
 * and reset when the day changes.
 */
package com.obreno.wawapak.louderspeak;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.OMMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.obreno.wawapak.util.XPlayer;

/**
 * 音响信息 管理类
 */
public class LouderSpeakerManagers {

	/**
	 * Created lazily by getInstance; the constructor loads the saved close count, which only
	 * happens if the activity is available at that moment.
	 */
	private static LouderSpeakerManagers instance;

	/**
	 * Reused by every getDataMessage call: it is cleared and refilled each time, so a list handed
	 * out earlier changes on the next call.
	 */
	private ArrayList<MessageStringData> ListmessageStringDatas = new ArrayList<MessageStringData>();
	// 按频道保存注册的显示界面
	private OMMap<String, LouderSpeakerLayout> louderSpeakeViews = new OMMap<String, LouderSpeakerLayout>();
	/**
	 * Channel key to its received messages; getNeedShowMessage and getDataMessage walk each list
	 * from the end, so the newest comes first.
	 */
	private OMMap<String, FlashMessage> louderSpeakeDatas = new OMMap<String, FlashMessage>();
	/**
	 * Messages addressed to the current user, keyed by channel; getNeedShowMessage checks them
	 * before the general list.
	 */
	private OMMap<String, FlashMessage> myMessagepools = new OMMap<String, FlashMessage>();
	/**
	 * 播放计时器
	 */
	private HashMap<String, Timer> timers = new HashMap<String, Timer>();

	/**
	 * 播放控制
	 */
	private HashMap<String, MarqueeTextController> marqueeTextControllers = new HashMap<String, MarqueeTextController>();
	/**
	 * Cap on stored messages per channel; cilckClose and the timer task also compare clickClose
	 * against it.
	 */
	private static final int maxNumb = 10;
	/**
	 * 最多点击几次关闭广播
	 */
	public static int MAXclickClose = 3;
	/**
	 * 点击关闭次数
	 */
	public static int clickClose = 0;
	public static String DATAKEY = "WaWa";
	/**
	 * Replay period in milliseconds: 1000 * 60 = 60000, one minute. The first tick runs after 1000
	 * ms.
	 */
	public static int SPEAKTIME = (1000 * 60);

	private LouderSpeakerManagers() {

		if (WaWaSystem.getActivity() != null) {
			// 按账号分别保存点击关闭次数 需要userid
			int userid = 0;
			// Without a logged-in user the preferences file uses id 0.
			if (WaWaSystem.sysUser != null)
				userid = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
			SharedPreferences sp = WaWaSystem.getActivity().getSharedPreferences(
					"closeSpeak" + userid, 0);
			int dateNow = sp.getInt("date", -1);
			Date currTime = new Date(System.currentTimeMillis());
			// Only the day of month is stored, e.g. "07" becomes 7. A stored day that differs from
			// today's resets the count to 0 and saves today's day.
			SimpleDateFormat formatter = new SimpleDateFormat("dd");
			String ctime = formatter.format(currTime);
			int v = Integer.valueOf(ctime);
			// 每天重置点击次数
			if (dateNow == v) {
				clickClose = sp.getInt("clickclose", 0);
			} else {
				clickClose = 0;
				SharedPreferences.Editor et = sp.edit().putInt("date", v).putInt("clickclose", 0);
				et.commit();
			}
		}
	}

	/**
	 * Double-checked locking: the class lock is taken only while the instance is still null.
	 */
	public static LouderSpeakerManagers getInstance() {
		if (instance == null) {
			synchronized (LouderSpeakerManagers.class) {
				if (instance == null) {
					instance = new LouderSpeakerManagers();
				}
			}
		}
		return instance;
	}

	/**
	 * 点击关闭次数，每天重置，超过上限后停止播放
	 **/
	public int cilckClose() {
		// The static counter is raised before it is saved, so the stored value matches the
		// returned one.
		clickClose++;
		if (WaWaSystem.getActivity() != null) {
			int userid = 0;
			if (WaWaSystem.sysUser != null)
				userid = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
			SharedPreferences sp = WaWaSystem.getActivity().getSharedPreferences(
					"closeSpeak" + userid, 0);
			SharedPreferences.Editor et = sp.edit().putInt("clickclose", clickClose);
			et.commit();
		}

		// Once the count passes maxNumb (the 11th click), every channel timer is cancelled.
		// showMessage also stops them once MAXclickClose is reached.
		if (clickClose > maxNumb) {
			stopSpeaker();
		}
		return clickClose;
	}

	/**
	 * 注册到管理类
	 * 
	 * @param datakey
	 *            注册广播的频道
	 * @param view
	 * @param showPostion
	 *            显示的广播模式
	 */
	public void registration(String datakey, LouderSpeakerLayout view, String showPostion) {
		// Position and current data are set before the view joins the controller, so a new view
		// shows the stored list at once.
		view.setShowPosition(showPostion);
		view.notifyData(getDataMessage(datakey));
		// One controller is shared by all views of a channel, so a queued message scrolls in all
		// of them together.
		MarqueeTextController marqueeTextController = marqueeTextControllers.get(datakey);
		if (marqueeTextController != null) {
			marqueeTextController.addView(view.getMarqueeText());
		} else {
			marqueeTextController = new MarqueeTextController();
			marqueeTextController.addView(view.getMarqueeText());
			marqueeTextControllers.put(datakey, marqueeTextController);
		}
		louderSpeakeViews.put(datakey, view);
	}

	/**
	 * 取消注册
	 * 
	 * @param dataKey
	 * @param view
	 */
	public void unRegistration(String dataKey, LouderSpeakerLayout view) {
		Log.d("lxl", "unRegistration" + dataKey);
		MarqueeTextController marqueeTextController = marqueeTextControllers.get(dataKey);
		if (marqueeTextController != null) {
			marqueeTextController.removeView(view.getMarqueeText());
		}
		// When OMMap.remove returns 0, the channel's controller is dropped and the next
		// registration creates a new one. The channel timer keeps running, and its task returns
		// while no layout is found.
		if (louderSpeakeViews.remove(dataKey, view) == 0) {
			marqueeTextControllers.remove(dataKey);
		}
	}

	/**
	 * 添加一个信息，按照时间来排序,后面的在最上面
	 */
	public void addMessage(String dataKey, FlashMessage d) {
		ArrayList<FlashMessage> msgList = louderSpeakeDatas.get(dataKey);
		// Drops the oldest stored entry once more than maxNumb are held, before the new one is
		// stored.
		if (msgList != null && msgList.size() > maxNumb) {
			msgList.remove(0);
		}
		louderSpeakeDatas.put(dataKey, d);
		showMessage(dataKey);
	}

	/**
	 * 存储一组数据
	 */
	public void addMessage(String dataKey, ArrayList<FlashMessage> d) {
		ArrayList<FlashMessage> msgList = louderSpeakeDatas.get(dataKey);
		int size = 0;
		if (msgList != null) {
			size = msgList.size();
		}
		int dsize = 0;
		if (d != null) {
			dsize = d.size();
		}
		// Keeps only the last maxNumb incoming messages, then removes enough old ones that old
		// plus new is at most maxNumb. With 8 stored and 5 incoming, 3 old ones go; with 8 stored
		// and 14 incoming, the first 4 incoming and all 8 stored go.
		for (int i = 0; i < dsize - maxNumb; i++) {
			d.remove(0);
		}
		if (dsize > maxNumb) {
			dsize = maxNumb;
		}
		for (int i = 0; i < (dsize + size) - maxNumb; i++) {
			msgList.remove(0);
		}
		louderSpeakeDatas.put(dataKey, d);
		showMessage(dataKey);
	}

	/**
	 * 去掉一个消息
	 * 
	 * @param dataKey
	 */
	public void removeMessage(String dataKey) {
		// Cancels the channel's timer before forgetting it, so its task is not run again.
		Timer time = timers.get(dataKey);
		time.cancel();
		louderSpeakeDatas.remove(dataKey);
		timers.remove(dataKey);
	}

	/**
	 * 清除用户所有消息
	 */
	public void clearMessage() {
		// Stops every channel timer, then empties both message stores; registered views and
		// controllers are kept.
		stopSpeaker();
		louderSpeakeDatas.clear();
		myMessagepools.clear();
	}

	/**
	 * 停止播放
	 */
	private void stopSpeaker() {
		// Cancels every timer and clears the map, so a later showMessage creates new timers.
		Iterator<Map.Entry<String, Timer>> it = timers.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Timer> ent = it.next();
			ent.getValue().cancel();
		}
		timers.clear();
	}

	/**
	 * 刷新界面并启动循环播放
	 */
	private void showMessage(final String datakey) {
		// 刷新界面
		ArrayList<LouderSpeakerLayout> view = louderSpeakeViews.get(datakey);
		// All layouts of the channel receive the same list instance from getDataMessage.
		if (view != null && view.size() > 0) {
			ArrayList<MessageStringData> noticedatas = getDataMessage(datakey);
			for (Iterator<LouderSpeakerLayout> iterator = view.iterator(); iterator.hasNext();) {
				LouderSpeakerLayout v = (LouderSpeakerLayout) iterator.next();
				if (v != null) {
					LouderSpeakerLayout to = (LouderSpeakerLayout) v;
					to.notifyData(noticedatas);
				}
			}
		}
		// 启动循环播放
		// 如果点击了一定次数关闭，则不再循环播放，直到下次进入
		if (clickClose >= MAXclickClose) {
			stopSpeaker();
		} else {
			Timer timer = timers.get(datakey);
			// One timer per channel: later messages only refresh the views, and the running timer
			// picks them up at its next tick.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer thread. It stops queuing once clickClose reaches
						// maxNumb, and does nothing while no layout is registered or none is
						// shown.
						if (clickClose >= maxNumb) {
							return;
						}
						// 从数据容器里面获取信息
						ArrayList<LouderSpeakerLayout> loudererlayout = louderSpeakeViews.get(datakey);
						if (loudererlayout == null || loudererlayout.size() <= 0) {
							return;
						}
						// 获取显示的位置
						String nownShowPos = "";
						// The position of the first shown layout decides which messages fit; with
						// none shown, the tick is skipped.
						for (Iterator<LouderSpeakerLayout> iterator = loudererlayout.iterator(); iterator
								.hasNext();) {
							View allView = iterator.next();
							// 判断view是不是在显示的。
							if (allView.isShown()) {
								nownShowPos = ((LouderSpeakerLayout) allView).getShowPosition();
								break;
							}
						}
						if ("".equals(nownShowPos)) {
							return;
						}
						MarqueeTextController mr = marqueeTextControllers.get(datakey);
						if (mr != null) {
							// An empty result means nothing new for this position, so nothing is
							// queued.
							String messagestr = getNeedShowMessage(datakey, nownShowPos);
							if (!"".equals(messagestr)) {
								mr.addMessage(messagestr);
							}
						}
					}
				}, 1000, SPEAKTIME);
				timers.put(datakey, timer);
			}
		}
	}

	/**
	 * 获取需要显示的 消息
	 * 
	 * @param datakey
	 *            类型
	 * @param nownShowPos
	 *            需要显示的条例
	 * @return String
	 */
	private String getNeedShowMessage(String datakey, String nownShowPos) {
		// 做队列播放，先判断 自己相关的， 再 判断 其他 相关的
		String messagestr = "";
		// Positions match when either string contains the other, e.g. "hall" and "hall_top". Own
		// messages are checked newest first. The first match is returned and marked read if it was
		// unread; if it was already read, its text is still returned and the general list is
		// skipped.
		ArrayList<FlashMessage> datas = louderSpeakeDatas.get(datakey);
		ArrayList<FlashMessage> mymessage = myMessagepools.get(datakey);
		if (datas != null && datas.size() >= 0) {
			// 从最新的开始
			// 先判断自己相关的消息 是否播放过
			// 判断 显示位置是否一致
			if (mymessage != null && mymessage.size() > 0) {
				for (int i = mymessage.size() - 1; i > -1; i--) {
					FlashMessage message = mymessage.get(i);
					if (nownShowPos.contains(message.showPos)
							|| message.showPos.contains(nownShowPos)) {
						messagestr = message.waystr + "  " + message.content;
						if (message.isRead) {
							break;
						}
						message.isRead = true;
						return messagestr;
					}
				}
			}
			if ("".equals(messagestr)) {
				// The newest matching general message decides the result. If it is unread, it is
				// returned and marked read; if it was already read, an empty string comes back
				// even when older matching ones are unread.
				for (int i = datas.size() - 1; i > -1; i--) {
					FlashMessage message = datas.get(i);
					if (nownShowPos.contains(message.showPos)
							|| message.showPos.contains(nownShowPos)) {
						if (!message.isRead) {
							messagestr = message.waystr + "  " + message.content;
							message.isRead = true;
						}
						return messagestr;
					}
				}
			}
		}
		return messagestr;
	}

	/**
	 * 返回消息显示的数据内容
	 * 
	 * @return ArrayList<MessageStringData>
	 */
	public ArrayList<MessageStringData> getDataMessage(String datakey) {
		// Builds the display list newest first, e.g. stored [a, b, c] gives c, b, a. A channel
		// with no data gives the emptied shared list.
		ListmessageStringDatas.clear();
		ArrayList<FlashMessage> flash = louderSpeakeDatas.get(datakey);
		if (flash == null) {
			return ListmessageStringDatas;
		}
		for (int i = flash.size() - 1; i > -1; i--) {
			FlashMessage message = flash.get(i);
			MessageStringData messageStringData = new MessageStringData();
			messageStringData.type = message.waystr;
			messageStringData.content = message.content;
			ListmessageStringDatas.add(messageStringData);
		}
		return ListmessageStringDatas;
	}

	/**
	 * Parses a broadcast packet, so the read order must match the sender. It reads an int delay
	 * and an unsigned short count, then for each message an int id, a byte type, an int user id,
	 * UTF nickname, date and content, and a byte language. After all messages come a byte
	 * messageType and, only when it is 1, one UTF show position per message.
	 */
	public void handServiceDataMessage(BytesReader reader) {
		int myuserID = -1;
		if (WaWaSystem.sysUser != null) {
			myuserID = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
		}
		int delay = reader.readInt();
		int count = reader.readUnsignedShort();
		ArrayList<FlashMessage> msgs = new ArrayList<FlashMessage>();
		// The first own message in a packet clears the previous own-message pool; later ones in
		// the same packet are added to it.
		boolean needremove = true;
		for (int i = 0; i < count; i++) {
			FlashMessage msg = new FlashMessage();
			int msgid = reader.readInt();
			int type = reader.readByte();
			int userid = reader.readInt();
			String nickName = reader.readUTF();
			String sdate = (reader.readUTF());
			String content = (reader.readUTF());
			int language = (reader.readByte());
			msg.delay = delay;
			msg.msgID = msgid;
			int mtype = type;
			msg.type = mtype;
			// Type codes choose the label string resource; unknown codes get the same label as 12.
			switch (mtype) {
			case 2:
				msg.waystr = WaWaSystem.getString(R.string.flashMessage_tip_fsm);
				break;
			case 3:
				msg.waystr = WaWaSystem.getString(R.string.flashMessage_tip_fum);
				break;
			case 5:
				msg.waystr = WaWaSystem.getString(R.string.flashMessage_tip_fgame);
				break;
			case 13:
				msg.waystr = WaWaSystem.getString(R.string.flashMessage_tip_sa);
				break;
			case 12:
				msg.waystr = WaWaSystem.getString(R.string.flashMessage_tip_sm);
				break;
			case 15:
				msg.waystr = WaWaSystem.getString(R.string.flashMessage_tip_game);
				break;
			default:
				// 不认识的类型 按 sm 处理
				msg.waystr = WaWaSystem.getString(R.string.flashMessage_tip_sm);
				break;
			}
			msg.userID = userid;
			msg.nickName = nickName;
			msg.date = sdate;
			msg.content = content;
			msg.language = language;
			// 推给自己的消息做处理
			if (myuserID == msg.userID) {
				if (needremove) {
					myMessagepools.remove(DATAKEY);
					needremove = false;
				}
				myMessagepools.put(DATAKEY, msg);
			}
			msgs.add(msg);
		}
		LogWawa.d("recv=delay" + delay + "count=" + count);
		for (Iterator<FlashMessage> iterator = msgs.iterator(); iterator.hasNext();) {
			FlashMessage flashMessage = iterator.next();
			LogWawa.d("recv=delay" + delay + "count=" + count + " msgs.userID="
					+ flashMessage.userID + "messageType=" + flashMessage.messageType + "showPos="
					+ flashMessage.showPos + "waystr" + flashMessage.waystr + "myID="
					+ myuserID);
		}

		// Positions follow all message bodies, so they are attached to msgs by index.
		int messageType = reader.readByte();
		LogWawa.d("recv=" + "messageType" + messageType);
		if (messageType == 1) {
			for (int i = 0; i < count; i++) {
				String showPos = reader.readUTF();
				msgs.get(i).showPos = showPos;
				msgs.get(i).messageType = messageType;
			}
		}
		// All parsed messages go to the DATAKEY channel, which refreshes its views and starts its
		// timer.
		addMessage(DATAKEY, msgs);
	}

	public ArrayList<LouderSpeakerLayout> getLouderSpeakerLayout(String dataKey) {
		return louderSpeakeViews.get(dataKey);
	}
}
