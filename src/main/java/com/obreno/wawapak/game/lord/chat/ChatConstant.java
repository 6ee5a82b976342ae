/*
 * Groups the integer codes used by the chat package: font kinds, message audience types, a
 * broadcast command code, emotion prop ids and a set of position-named codes. All are compile-time
 * constants, so callers inline them and no instance is needed.
 */
package com.obreno.wawapak.game.lord.chat;

/**
 * 聊天常量
 *
 */
public final class ChatConstant {
	/**
	 * 字体 
	 */
	public static final int WAFONT_SIMPLE = 1; // 简体
	public static final int WAFONT_TRADITIONAL = 2; // 繁体
	/**
	 * The font codes are not contiguous (1, 2, then 11), so they cannot be used as an array index
	 * or a range.
	 */
	public static final int WAFONT_MARS = 11; // 火星字

	/**
	 * 发送类型
	 */
	public static final int TALKTYPE_PERSONAL = 1; // 个人消息
	public static final int TALKTYPE_WORLD = 2; // 世界消息
	public static final int TALKTYPE_TONG = 3; // 团队消息
	public static final int TALKTYPE_GROUP = 4; // 群组消息

	/**
	 * 鼠键命令
	 */
	public final static int CHATMSG = 393486; // 广播的聊天消息

	/**
	 * 道具id
	 */
	public final static int PROPID_ANGRY = 652; // 怒
	/**
	 * The prop ids cover 651 to 660, but the declaration order does not follow the numbers: ANGRY
	 * is 652 and CONTEMPT is 651.
	 */
	public final static int PROPID_CONTEMPT = 651; // 鄙视
	public final static int PROPID_DALLIANCE = 653; // 送花
	public final static int PROPID_HAPPY = 654; // 嗨哄
	public final static int PROPID_PRAISE = 655; // 表扬
	public final static int PROPID_WULITOU = 656; // 无厘头
	public final static int PROPID_CHUPAI = 657; // 出牌
	public final static int PROPID_DACUOLE = 658; // 打错了
	public final static int PROPID_JINGXIA = 659; // 惊吓
	public final static int PROPID_ZAIJIAN = 660; // 再见
	
	public final static int LEFT_UP=1;
	public final static int LEFT_DOWN=2;
	public final static int RIGHT_UP=3;
	public final static int LEFT_UP_MID=4;
}
