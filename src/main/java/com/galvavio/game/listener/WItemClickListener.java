/*
 * Item click callback that gives the list child, the item index and the id.
 */
package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

/**
 * 在child中是item_click的点击事件，具体可以在list适配类中找到子child
 * */
public interface WItemClickListener {
	public void itemClick(ChildObject childObject, int index,long id);
}
