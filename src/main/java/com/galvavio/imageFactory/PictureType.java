package com.galvavio.imageFactory;

/**
 * Picture kinds used to choose which shape or background to build.
 */
public enum PictureType {
	/**
	 * 是那种形状表示的单个头像
	 */
	DIALOG_HEAD,
	/**
	 * 对话框的背景
	 */
	DIALOG_BG,
	/**
	 * 房间列表里面的背景
	 */
	HALL_ITEM,
	/**
	 * 普通色彩格调的一个背景
	 */
	ACTIVITY_BG,
	/**
	 * 表示房间里面的洞
	 */
	HALL_HOLE,
	/**
	 * 名字后面的划线
	 */
	SPLIT_LINE,
	/**
	 * 头像的图标
	 */
	HEAD,
	/**
	 * 普通的按钮
	 */
	BUTTON,
	/**
	 * 任务项的背景
	 */
	TASK_ITEM,
	/**
	 * 新消息的图标
	 */
	NEWS_ICON,
	/**
	 * 倍率的图标
	 */
	NUMBERS_ICON,

	
}
