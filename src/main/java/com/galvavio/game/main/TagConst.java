/*
 * Tag strings assigned with setTag, such as TAG_ACTION_LIST on action boxes and TAG_MENU_LIST on
 * menu cells; matching is case-sensitive, note the mixed-case "menu_List".
 */
package com.galvavio.game.main;

public class TagConst {

	public static final String TAG_POKER = "poker";
	public static final String TAG_TABLE = "table";
	public static final String TAG_FLOWER_1 = "flower_1";
	public static final String TAG_CLOCK = "clock";
	public static final String TAG_POKER_TYPE = "pokertype";
	
	public static final String TAG_MENU_LIST = "menu_List";
	public static final String TAG_MINGPAI = "mingPai";
	public static final String TAG_ACTION_LIST = "action_list";
	
	public static final String TAG_MENU = "menu";

}
