/*
 * Abstract position-indexed adapter: subclasses supply the count and, per position, an item, an id
 * and a ChildObject.
 */
package com.galvavio.game.adapter;

import com.galvavio.game.objects.ChildObject;

public abstract class BaseChildAdapter {
	public abstract Object getItem(int position);

	public abstract long getItemId(int position);

	public abstract int getCount();
	public abstract ChildObject getChildObject(int position);
}
