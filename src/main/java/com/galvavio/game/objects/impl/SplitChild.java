/*
 * Cuts one bitmap into a row-by-column grid of ClipChild pieces and holds them as children.
 * setBitmap and setRowAndCol must run before addChilds, which reads both values. If row or col is
 * 0, no pieces are made. play() sends the same scale animation to every piece.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.LogWawa;

public class SplitChild extends ChildBox {
	/**
	 * 位图裁剪精灵类，flash拖散效果实现 逐行扫描裁剪 逐个
	 * */

	public SplitChild(Context context) {
		super(context);
	}

	int row = 0, col = 0;

	public void setRowAndCol(int row, int col) {
		this.row = row;
		this.col = col;
	}

	Bitmap mBitmap;

	public void setBitmap(Bitmap b) {
		mBitmap = b;
	}

	@Override
	public void addChilds() {
		LogWawa.i(mBitmap);
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				ClipChild cc = new ClipChild(mContext);
				cc.addBackground(mBitmap);
				cc.setRowAndCol(row, col);
				// The column index is passed first, then the row; each piece is placed at its own
				// size times its grid index.
				cc.setCurrentBitmapPos(j, i);
				cc.setPosition(cc.getWidth() * j, cc.getHeigth() * i);
				addOneChild(cc);
				LogWawa.i(cc.getPosition());
			}
		}
	}

	public void play() {
		for (ChildObject c : box) {
			c.scaleTo(1, 1, 0.001f, 0.001f, 10000);
		}
	}

}
