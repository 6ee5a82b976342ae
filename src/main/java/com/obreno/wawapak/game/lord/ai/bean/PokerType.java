package com.obreno.wawapak.game.lord.ai.bean;

/**
 * 出牌的类型
 */
public enum PokerType {
	/** 火箭（大小王） */
	Rocket, //"大小王"
	/** 炸弹 */
	Bomb,
	Type_x4_2x2, //四带两个对子
	Type_x4_2,//四带两张单牌
	ThreeLink, //三顺
	ThreeLink_2xn, //飞机带对子
	ThreeLink_1xn,//飞机带单牌
	Type_x3, //三张
	Type_x3_2,//三带二
	Type_x3_1, //三带一
	PairLink, //连对
	SingleLink, //顺子
	SingleLink_SC,//同花顺
	Pair, //对子
	Single, //单张

	/**王炸*/
	King, 
	/**五个相同的*/
	Bomb_x5,
	/**六个相同的*/
	Bomb_x6,
	/**七个相同的*/
	Bomb_x7,
	/**八个相同的*/
	Bomb_x8,
}
