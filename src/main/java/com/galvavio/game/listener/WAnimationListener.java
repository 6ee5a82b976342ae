/*
 * Callback pair called at the start and end of a child's animation.
 */
package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

/**
 * 动画监听器
 * */
public interface WAnimationListener {

	public void animationStart(ChildObject childAni );// 动画开始

	public void animationEnd(ChildObject childAni);

}
