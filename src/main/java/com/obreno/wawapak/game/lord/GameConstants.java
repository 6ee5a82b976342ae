/*
 * Holds the integer codes the lord game uses for menu item indices, button states, VIP tiers and
 * award types. They are plain constants with no behaviour, and the values within each group are
 * distinct, so code can switch on them.
 */
package com.obreno.wawapak.game.lord;

public class GameConstants {


	//菜单项
	public static final int MENU_MAGICFACE 	= 2;//魔法表情
	public static final int MENU_MESSAGE 	= 3;//快捷语
	public static final int MENU_SETTING 	= 4;//设置
	public static final int MENU_EXIT 		= 5;//退出
	/**
	 * Menu indices run from 0 to 5 but are declared out of order: prop takes 0 and substitute
	 * takes 1.
	 */
	public static final int MENU_PROP		= 0;//道具
	public static final int MENU_SUBSTITUTE = 1;//托管

	// 按钮状态
	public static final int BTN_NORMAL = 0;
	public static final int BTN_PRESS = 1;
	public static final int BTN_DISABLE = 2;

	//VIP类型
	public static final int VIP_NONE = 0;
	public static final int VIP_GOLD = 1;
	public static final int VIP_SILVER = 2;
	public static final int VIP_COPPER = 3;
	public static final int VIP_PLATINA = 5;


	public final static int AwardType_Bean_Give=2501;//减少游戏币赠送 
	public final static int AWARDTYPE_TREASURE_MONEY = 101;
	public final static int AWARDTYPE_TREASURE_PROP = 102;
	public final static int AWARDTYPE_CHANCE_CHARGE = 201;
	public final static int AWARDTYPE_CHANCE_BUY = 202;

}
