package com.galvavio.game.objects;

/**
 * 定义屏幕适配类型，默认使用DEPPENDING_BOTH。
 *
 */
public enum SupportingScreenType {

	/**
	 * 宽高都自适应，宽度和高度改变的比例是一致的，位置是依赖全屏的，默认就是这种。
	 */
	DEPPENDING_BOTH,
			
	/**
	 * 只依赖宽度的。
	 */
	DEPPENDING_WIDTH ,
	
	/**
	 * 只依赖高度的。
	 */
	DEPPENDING_HEIGHT,
	
	/**
	 * 不做任何改变，原样输出原来的大小。
	 */
	NO_CHANGE
}
