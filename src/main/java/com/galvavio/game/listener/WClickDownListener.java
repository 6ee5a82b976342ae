/*
 * Single callback that receives the child pressed down on.
 */
package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

/**
 * 接口监听回调
 * */
public interface WClickDownListener {
	public void childClickDown(ChildObject childObject);// 点击子事件回调
}
