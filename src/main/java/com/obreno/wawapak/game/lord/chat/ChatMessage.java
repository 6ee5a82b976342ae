/*
 * Holds one received chat message. setValues fills the fields by reading a BytesReader in a fixed
 * order, so the field reads must stay in that sequence.
 */
package com.obreno.wawapak.game.lord.chat;

import com.obreno.wawapak.util.BytesReader;

import java.util.Calendar;

public class ChatMessage {
	public int fromUserID; // 发送方用户ID
	public String fromUserName; // 发送方用户名
	public int fromHeadID; // 发送方玩家头像
	public int fromVip; // 发送方VIP等级
	public String fromSign; // 发送方玩家签名
	public int level; // 发送方等级
	public String fromTime; // 发送时间
	public int toID; // 接收方id
	public int talkType; // 消息类型（1个人对话，2世界对话，3团队对话，4 群组对话）
	public int waFont; // 聊天字体类型
	public String content; // 聊天信息内容
	public int multiMediaType; // 聊天信息多媒体类型（0 文本，1声音（MP3），2图片）
	public String url; // 聊天信息资源路径
	public byte[] data; // 聊天信息内容
	public int talkID; // 对话组ID
	public boolean historyFlag; // 是否为历史消息

	public void setValues(BytesReader reader) {
		fromUserID = reader.readInt();
		fromUserName = reader.readUTF();
		fromHeadID = reader.readInt();
		fromVip = reader.readInt();
		fromSign = reader.readUTF();
		// The level is read as an unsigned 16-bit value.
		level = reader.readUnsignedShort();
		fromTime = reader.readUTF();
		// When no time is sent, the local clock is formatted as zero-padded hours and minutes,
		// e.g. 9:05 becomes "09:05".
		if (fromTime == null) {
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int min = calendar.get(Calendar.MINUTE);
			fromTime = (hour < 10 ? "0" + hour : "" + hour) + ":" + (min < 10 ? "0" + min : "" + min);
		}
		toID = reader.readInt();
		talkType = reader.read();
		waFont = reader.read();
		content = reader.readUTF();
		multiMediaType = reader.read();
		url = reader.readUTF();
		data = reader.readBytes();
		// talkID and historyFlag are optional trailing fields. They are read only when bytes
		// remain, so a shorter payload leaves them at 0 and false.
		if (reader.available() > 0) {
			talkID = reader.readInt();
		}
		if (reader.available() > 0) {
			historyFlag = reader.readBoolean();
		}
	}
}
