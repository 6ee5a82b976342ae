package com.obreno.wawapak.game.lord.ui;

/**
 * 动画的类别
 * 
 */
public enum AnimationType {
	/**
	 * Kinds of animation the UI can play, covering hand types, game results and other effects.
	 */
	CLOCK,// 闹钟，倒计时
	THREE,// 三张
	THREE_CARRY_ONE, // 三带一
	THREE_CARRY_TWO,// 三带二
	FOUR_CARRY_TWO,// 四带二
	PLANE,// 飞机
	CONN_PAIR, // 连对
	SHUN_ZI,// 顺子
	TONGHUASHUN, // 同花顺
	BOMB, // 炸弹
	ROCKET, // 火箭
	NUMBERFLOWING, // 数字流动的动画
	WIN, // 胜利
	LOSE,// 失败
	TIE,// 平局
	MENU_BUCKET, // 菜单旁边的包子
	X2,
	SPRING,//春天
	HOPPER, // 电影镜头
	MAGIC, // 魔法
	QIANDIZHU;//抢地主动画
}
