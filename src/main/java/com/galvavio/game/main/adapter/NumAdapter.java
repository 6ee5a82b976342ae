/*
 * Shows an integer as a row of ClipChild cells cut from one sprite strip of col columns. The
 * constructor records the sign and splits the absolute value into single values through
 * DataTransfer, and each list position shows one cell. A sign cell appears only when the strip has
 * at least 12 columns.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.util.DataTransfer;
import com.galvavio.game.util.LogWawa;

import java.util.List;

/**
 * 数字的显示适配器，数字的底都是0 减号为10，加号为11
 * */
public class NumAdapter extends BaseChildAdapter {
	protected List<Integer> nums; // 内存消耗
	protected Bitmap bmps; // 内存消耗
	protected Context mContext;
	protected int col;

	protected boolean negative = false;

	public NumAdapter(Context ctx, int n, Bitmap bmps, int col) {
		this.mContext = ctx;
		if (n < 0) {
			negative = true;
		}
		this.nums = DataTransfer.splitBigNumToSingles(Math.abs(n));
		this.bmps = bmps;
		this.col = col;
		LogWawa.i("n:" + n + "  nums:" + nums);
	}

	@Override
	public int getCount() {
		// With n = -305 and col = 12, count is 4: position 0 shows cell 10 (minus) and positions 1
		// to 3 show nums.get(0) to nums.get(2). With col below 12 the sign is dropped, so -305
		// shows like 305.
		return col < 12 ? nums.size() : nums.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ChildObject getChildObject(int position) {
		ClipChild child = new ClipChild(mContext);
		child.setAntialias(true);
		child.setRowAndCol(1, col);
		if (col < 12) {
			child.setCurrentBitmapPos(nums.get(position), 0);
		} else {
			if (position == 0) {
				if (negative) {
					child.setCurrentBitmapPos(10, 0); // 负号
				} else {
					child.setCurrentBitmapPos(11, 0); // 正号
				}
			} else {
				child.setCurrentBitmapPos(nums.get(position - 1), 0);

			}
		}
		child.addBackground(bmps);

		return child;
	}

}
