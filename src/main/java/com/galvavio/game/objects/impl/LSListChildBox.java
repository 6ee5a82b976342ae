/*
 * Horizontal form of the list box. Items are laid out left to right at yStart, list_width grows by
 * each item's width plus LINE_SPACE, and list_height tracks the tallest item. Horizontal drags
 * scroll the box between xStart and the right screen edge. A tap is mapped to an item by walking
 * the item widths.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildObject;

public class LSListChildBox extends ListChildBox {

	public LSListChildBox(Context context) {
		super(context);
	}

	@Override
	public void addOne(ChildObject item) {
		// x is the running list_width, so each item starts after the previous one. For example,
		// widths 50 and 60 with spacing 2 put the third item at 114.
		item.setPosition(list_width, yStart);
		addOneChild(item);
		// 添加宽和高。
		if (item.getHeigth() > list_height) {
			list_height = item.getHeigth();
		}
		list_width += item.getWidth() + LINE_SPACE;

	}

	public void addOne(ChildObject item, int position) {
		// An insert point inside the list reuses that item's x relative to the box; past the end,
		// the item is appended at list_width.
		int x = position < box.size() ? box.get(position).getPosition().x - getPosition().x : list_width;
		// Shifts every item from position onwards right by the new item's width plus
		// LINE_SPACE.
		for (int i = position; i < box.size(); i++) {
			ChildObject temp = box.get(i);
			temp.setPosition(temp.getPosition().x + item.getWidth() + LINE_SPACE,
					temp.getPosition().y);
		}
		item.setPosition(x, yStart);
		addOneChild(item);
		// Moving the item to index position keeps box in display order, which itemClick relies on.
		box.remove(item);
		box.add(position, item);

		// 添加宽和高。
		if (item.getHeigth() > list_height) {
			list_height = item.getHeigth();
		}
		list_width += item.getWidth() + LINE_SPACE;

	}

	@Override
	public void clickMove(int x, int y) {
		if (Math.abs(x - clickDownPoint.x) > 10) { // 如果有滑动屏幕，则不触发点击事件。
			hadMoved = true;
		}

		if (isScroll()) {
			int des = x - xDown;
			// 分情况处理，滑到边界时停在边界上。
			if (getPosition().x + list_width + des >= BaseGameActivity.screenWidth
					&& getPosition().x + des <= xStart) {

				// Only when both edges stay within bounds does the drag move the box. Overshooting
				// snaps to the violated edge and calls blink.
				move(des, 0);
			} else if (getPosition().x + list_width + des < BaseGameActivity.screenWidth) { 
				// 右边界到头。
				setPosition(BaseGameActivity.screenWidth - list_width,
						getPosition().y);
				blink();
			} else if (getPosition().x + des > xStart) { 
				// 左边界到头。
				setPosition(xStart, getPosition().y);
				blink();
			}

			xDown = x;
		}

	}

	@Override
	public void itemClick(int x, int y) {
		if (itemClickListener != null) {
			// y keeps the raw x for the edge check below, and x becomes the offset into the box.
			// Subtracting each width plus spacing until the offset goes negative gives the index;
			// for example, widths 50, spacing 2 and offset 60 give 8, then a negative value, so
			// position 1.
			y = x;
			x -= getPosition().x;
			int position = 0;
			for (ChildObject child : box) {
				x -= (child.getWidth() + LINE_SPACE);
				if (x < 0) {
					break;
				}
				position++;
			}
			// 点在最后一项之后，不处理。
			if (position >= box.size()) {
				return;
			}

			int y1 = box.get(position).getPosition().x;

			// Taps past the item's right edge are ignored.
			if (y > box.get(position).getWidth() + y1) {
				return;
			}
			itemClickListener.itemClick(box.get(position), position, position);
		}
	}

}
