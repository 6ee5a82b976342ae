/*
 * Receiver of the children that LayoutParser builds; the parser calls only addOneChild.
 */
package com.galvavio.game.layout;

import com.galvavio.game.objects.ChildObject;

public interface LayoutPort {
	
	public void addOneChild(ChildObject childObject);
	public void removeOneChild(ChildObject childObject);
	
}
