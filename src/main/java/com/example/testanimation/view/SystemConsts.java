package com.example.testanimation.view;

/** 系统常量定义 */
public class SystemConsts {

	/** 绘制线程刷新频率ms */
	public static final int T_DRAW		= 20;
	/** 操作线程刷新频率ms */
	public static final int T_OPERATE	= 20;
	/** 游戏开始延迟：ms*/
	public static final int START_DELAY	= 100;
}
