package com.obreno.wawapak.louderspeak;

public class FlashMessage {
	
	/**
	 * Show-position codes matched against showPos, which holds them comma-separated.
	 */
	public static String ShowPosHall="1";
	public static String ShowPosGame="2";

	public int msgID;
	public String date;//日期
	public int userID;
	public int type;//消息类型
	public int delay;//延迟展示时间
	public String nickName;//发件人昵称
	public String content;//内容
	public int messageType=0;//消息类型;0:中奖通知;1@我，2对我
	public int language;//语言类型
	public boolean isRead=false;//是否阅读
	/**
	 * Default "1,2" shows the message in both hall and game.
	 */
	public String showPos="1,2";//显示位置
	public String waystr="";//获得道具类型字符串
}
