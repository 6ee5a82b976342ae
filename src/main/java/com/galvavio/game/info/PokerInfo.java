package com.galvavio.game.info;

/**
 * Suit constants used as indexes 0 to 4, where 4 stands for the jokers.
 */
public class PokerInfo {

	public static final int COLOR_B=0;//方块
	public static final int COLOR_R=1;//红心
	public static final int COLOR_M=2;//梅花
	public static final int COLOR_F=3;//黑桃
	public static final int COLOR_A=4;//王
}
