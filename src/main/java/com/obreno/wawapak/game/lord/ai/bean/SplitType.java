/*
 * Lists every way a hand can be split into one play and links each split to the PokerType used
 * when plays are compared. Many splits share one PokerType, for example every straight from 5 to
 * 12 cards maps to SingleLink, so the constant records the exact shape while pokerType gives the
 * play family. Bombs from 5 to 8 cards each have their own PokerType.
 */
package com.obreno.wawapak.game.lord.ai.bean;

/**
 * 拆牌类型：PT_AxB 表示 B 组 A 张（PT_1x3 三张，PT_5x1 五连单顺，PT_3x2 三连对），
 * 下划线后为所带的牌（PT_2x3_2x1 两个三张带两张单牌）。pokerType 为比较大小时用的出牌类型。
 */
public enum SplitType {
	PT_1(PokerType.Single), //单张
	PT_1x2(PokerType.Pair), //对子
	PT_1x3(PokerType.Type_x3), //三张
	PT_1x3_1(PokerType.Type_x3_1), //三带一
	/**
	 * Maps to Type_x3_2, a triple with a pair.
	 */
	PT_1x3_2x1(PokerType.Type_x3_2), //三带一对
	PT_1x4(PokerType.Bomb), //炸弹
	PT_1x4_2(PokerType.Type_x4_2), //四带两张单牌
	PT_1x4_2x2(PokerType.Type_x4_2x2), //四带两对
	PT_1x5(PokerType.Bomb_x5),
	PT_1x6(PokerType.Bomb_x6),
	PT_1x7(PokerType.Bomb_x7),
	PT_1x8(PokerType.Bomb_x8),
	PT_GH(PokerType.Rocket), //火箭（大小王）
	PT_GGHH(PokerType.King), //王炸（两副牌的四个王）

	/**
	 * Straights run from 5 to 12 single cards.
	 */
	PT_5x1(PokerType.SingleLink), //顺子
	PT_6x1(PokerType.SingleLink),
	PT_7x1(PokerType.SingleLink),
	PT_8x1(PokerType.SingleLink),
	PT_9x1(PokerType.SingleLink),
	PT_10x1(PokerType.SingleLink),
	PT_11x1(PokerType.SingleLink),
	PT_12x1(PokerType.SingleLink),

	/**
	 * Pair chains run from 3 to 12 pairs, so PT_3x2 is six cards.
	 */
	PT_3x2(PokerType.PairLink), //连对
	PT_4x2(PokerType.PairLink),
	PT_5x2(PokerType.PairLink),
	PT_6x2(PokerType.PairLink),
	PT_7x2(PokerType.PairLink),
	PT_8x2(PokerType.PairLink),
	PT_9x2(PokerType.PairLink),
	PT_10x2(PokerType.PairLink),
	PT_11x2(PokerType.PairLink),
	PT_12x2(PokerType.PairLink),

	PT_2x3(PokerType.ThreeLink), //飞机（不带）
	PT_3x3(PokerType.ThreeLink),
	PT_4x3(PokerType.ThreeLink),
	PT_5x3(PokerType.ThreeLink),
	PT_6x3(PokerType.ThreeLink),
	PT_7x3(PokerType.ThreeLink),
	PT_8x3(PokerType.ThreeLink),
	PT_9x3(PokerType.ThreeLink),
	PT_10x3(PokerType.ThreeLink),
	PT_11x3(PokerType.ThreeLink),

	/**
	 * By the naming rule, PT_3x3_3x1 is three triples plus three singles, which makes twelve
	 * cards.
	 */
	PT_2x3_2x1(PokerType.ThreeLink_1xn), //飞机带单牌
	PT_3x3_3x1(PokerType.ThreeLink_1xn),
	PT_4x3_4x1(PokerType.ThreeLink_1xn),
	PT_5x3_5x1(PokerType.ThreeLink_1xn),

	/**
	 * The largest split here, PT_6x3_6x2, holds 18 triple cards plus 12 pair cards, which makes 30
	 * cards.
	 */
	PT_2x3_2x2(PokerType.ThreeLink_2xn), //飞机带对子
	PT_3x3_3x2(PokerType.ThreeLink_2xn),
	PT_4x3_4x2(PokerType.ThreeLink_2xn),
	PT_5x3_5x2(PokerType.ThreeLink_2xn),
	PT_6x3_6x2(PokerType.ThreeLink_2xn);

	/**
	 * Shared by every split of the same family, so it cannot tell, say, a 5-card straight from a
	 * 7-card one.
	 */
	public final PokerType pokerType;

	SplitType(PokerType pokerType) {
		this.pokerType = pokerType;
	}
}
