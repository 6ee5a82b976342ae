package com.obreno.wawapak.game.lord.ai.common;

/**
 * @Title: PokerType
 * @Description: 手牌牌型
 */
public enum PokerType {
	/**
	 * Declaration order is fixed; code using ordinal() would change if constants are reordered.
	 */
	Rocket, // 火箭
	Bomb, // 炸弹
	Type_x4_2x2, // 四带二（对）
	Type_x4_2, // 四带二（单）
	ThreeLink, // 3连以上连续
	ThreeLink_2xn, // 连三带对
	ThreeLink_1xn, // 连三带单
	Type_x3, // 三条
	Type_x3_2, // 三带对
	Type_x3_1, // 三带单
	PairLink, // 双顺
	SingleLink, // 单顺
	SingleLink_SC,// 双大小王连接的顺子
	Pair, // 对牌
	Single, // 单牌
	King, // 大小王
	Bomb_x5, // 5炸
	Bomb_x6, // 6炸
	Bomb_x7, // 7炸
	Bomb_x8; // 8炸
}
