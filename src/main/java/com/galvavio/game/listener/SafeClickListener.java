/*
 * Records click timestamps for three kinds of callback (down, up, item), each in its own field, so
 * the three are timed independently. A field value of 0 means no click has been recorded yet, and
 * every handler follows the pattern traced at 235.
 */
package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

/**
 * 安全的点击事件，用于防止短时间内连续点击
 * */
public class SafeClickListener implements WClickDownListener, WItemClickListener, WClickUpListener {

	long downTime = 0;
	long upTime = 0;
	long itemTime = 0;

	@Override
	public void childClickDown(ChildObject childObject) {
		// 自动初始化一个时间
		if (downTime == 0) {
			downTime = System.currentTimeMillis();
		} else {
			// Example: a first call at t=5000 stores 5000. A call at 5600 is 600 ms later and
			// returns without updating. A call at 6200 is 1200 ms after 5000 and stores 6200.
			if (System.currentTimeMillis() - downTime < 1000) {
				return;
			}
			downTime = System.currentTimeMillis();
		}
	}

	@Override
	public void itemClick(ChildObject childObject, int index, long id) {
		if (itemTime == 0) {
			itemTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - itemTime < 1000) {
				return;
			}
			itemTime = System.currentTimeMillis();
		}
	}

	@Override
	public void childClickUp(ChildObject childObject) {
		if (upTime == 0) {
			upTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - upTime < 1000) {
				return;
			}
			upTime = System.currentTimeMillis();
		}

	}

}
