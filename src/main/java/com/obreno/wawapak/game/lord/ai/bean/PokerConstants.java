package com.obreno.wawapak.game.lord.ai.bean;

/**
 * 扑克常量
 */
public class PokerConstants {
	/** 一副牌的全部点数：3~9，a=10，b=J，c=Q，d=K，e=A，f=2，g=小王，h=大王 */
	public static final char[] ALL_POKERS = { '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h' };

	/** 掼蛋用两副牌，点数与一副牌相同 */
	public static final char[] GUANDAN_ALL_POKERS = { '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h' };
}
