/*
 * Single callback that receives the child whose press was released.
 */
package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

public interface WClickUpListener {
	public void childClickUp(ChildObject childObject);
}
