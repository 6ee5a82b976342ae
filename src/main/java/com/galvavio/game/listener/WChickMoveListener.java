/*
 * Single callback that receives the child on which a click with movement was recognised.
 */
package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

/**
 * childobject专用，类似点击监听，但是比点击方式更加精准，因为child的touch事件
 * 无法更精准的判断点击区域，但是这里会在点击范围和move范围之间取得精度上的调和
 * */
public interface WChickMoveListener {
	public void clickMove(ChildObject childObject);
}
