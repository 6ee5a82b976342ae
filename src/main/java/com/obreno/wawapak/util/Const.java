/*
 * Holds global resource index values as public static ints, grouped by the resource table each one
 * belongs to. All start at 0 and are not final, so other code can assign them at run time; nothing
 * here sets them.
 */
package com.obreno.wawapak.util;

/**
 * 常量类，用于记录一些全局资源的id索引
 */
public class Const {

	// ------------ file_head 表 --------------
	// 我的个人信息图标
	public static int file_head_col = 0;
	
	// ------------ register 表 --------------
	// 用户注册图标标记
	public static int register_button_col = 0;
	
	// ------------ file_icon 表 --------------
	// 手机话费充值图标
	public static int file_icon_col = 0;
	// 编辑框右边箭头
	public static int right_arrow_col = 0;
	
	// ------------ 主菜单月卡图标、车币、豆币、房间号 --------------
	public static int vip_icon_col = 0;
	/**
	 * These fields belong to the main-menu group above, whose comment names the icons they index.
	 */
	public static int plus_minute_col = 0;
	public static int number_1_col = 0;
	public static int point_col = 0;
	public static int text_lord_game_col = 0;
	public static int game_icon_1_col = 0;
	public static int game_icon_2_col = 0;
	public static int button_charge_col = 0;
	public static int button_gamechoise_col = 0;
	
	// ------------ 我的个人信息图标 --------------
	public static int info_button_col = 0;
	public static int info_button2_col = 0;
	
	// ------------ 我的背包图标 --------------
	public static int icon_house_2_col = 0;
	
	// ------------ 查看个人信息 --------------
	public static int person_info1_row = 0;
	
	// ------------ 发表、提交、查看评论 --------------
	public static int mm_text_row = 0;
	public static int mm_text1_row = 0;
	
	// ------------ 登录界面、登录按钮、按钮背景图 --------------
	public static int logon_button_col = 0;
	/**
	 * Like logon_button_col, these stay 0 until other code assigns them.
	 */
	public static int logon_check_col = 0;
	public static int submenu_button_col = 0;
}
