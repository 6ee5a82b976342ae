/*
 * Animates an odometer-style number: each digit rolls from its old value to its new one.
 * setShowData stores the digit bitmaps, stacks them into one vertical strip and starts a
 * DrawThread. That thread moves per-digit offsets every 30 ms, while the UI calls drawScrollNumber
 * to paint either a slice of the strip or the settled digit bitmap. The two threads share
 * score_items, score_y, point_y and length without locking, and Integer.MAX_VALUE in number means
 * there is nothing to show.
 */
package com.obreno.wawapak.game.lord.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 主页面滚动数字帮助类
 * */
public class MainScrollNumberUtil {
	/** 唯一实例 */
	private static MainScrollNumberUtil mainScrollNumber = null;
	/** 图片bitmap数组 */
	public Bitmap[] bitmaps = null;
	// 未变化 绘制的图片数字
	private volatile int[] score_items = null;
	// 数字变化的坐标点索引
	private int[] score_y = null;
	// 数字的start point 土坐标
	private int[] point_y = null;
	// 每个数字图片的 宽度 与 高度
	private int width = 0;
	private int height = 0;
	// paint抗锯齿
	private Paint paint;
	// 绘制的开始x坐标
	private int x;
	// 数字图片的左和上坐标
	private int left = 0;
	private int top = 0;
	// 数值
	private int number;
	// 当前数据的帧率
	private final int SLEEP_SPAN = 30;
	// 改变数字线程
	private DrawThread dataChangeThread;
	// 背景图片合并
	private Bitmap bg;
	// 长度
	private int length;
	// 数据
	private char[] numberLength;
	// 返回对象引用
	private Bitmap temp;

	/**
	 * Lazily creates a shared instance, without synchronization; destory clears it, so the next
	 * call builds a fresh one.
	 */
	public static MainScrollNumberUtil getInstance() {
		if (mainScrollNumber == null) {
			mainScrollNumber = new MainScrollNumberUtil();
		}
		return mainScrollNumber;
	}

	/**
	 * Returns an independent instance for callers that need their own animation rather than the
	 * shared one.
	 */
	public static MainScrollNumberUtil getInstance2() {
		return new MainScrollNumberUtil();
	}

	private MainScrollNumberUtil() {
		init();
	}

	/**
	 * 数据赋值 初始化
	 * 
	 * */
	private void init() {
		// Integer.MAX_VALUE is the "no number set" sentinel checked by drawScrollNumber,
		// setShowData and the animation loop.
		number = Integer.MAX_VALUE;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * 子线程中处理数字超过9时的回绕
	 * 
	 * */
	private int k = 0;

	/**
	 * Wraps a digit after 9: when the current digit is 9 it is reset to 0 at once.
	 */
	private void bitmapFilling(int i) {
		k = score_items[i] + 1;
		if (k >= 10) {
			k = 0;
			score_items[i] = 0;
		}
	}

	/**
	 * 销毁
	 * */
	public void destory() {
		// Stops the animation thread first, so it stops reading the arrays before the strip bitmap
		// is recycled.
		number = Integer.MAX_VALUE;
		if (dataChangeThread != null && dataChangeThread.isAlive()) {
			dataChangeThread.stopThread();
			dataChangeThread = null;
		}
		bitmaps = null;
		if (bg != null && !bg.isRecycled()) {
			bg.recycle();
			bg = null;
		}
		paint = null;
		mainScrollNumber = null;
	}

	/**
	 * 绘制数据变化
	 * 
	 * */
	public void drawScrollNumber(Canvas canvas) {
		if (number != Integer.MAX_VALUE) {
			// The first digit is drawn one cell width to the right of left, and each next digit
			// one more width along.
			x = width;
			for (int i = 0; i < length; i++) {
				// A digit still differing from its target is drawn as a moving slice of the strip;
				// a settled digit uses its own bitmap. This means bitmaps must hold digits 0–9 in
				// order.
				if (Integer.parseInt("" + numberLength[i]) != score_items[i]) {
					temp = createBitmap(i);
					// 绘制图片
					canvas.drawBitmap(temp, left + x, top, paint);
				} else {
					if (temp != null) {
						temp = null;
					}
					canvas.drawBitmap(bitmaps[score_items[i]], left + x, top,
							paint);
				}
				x += width;
			}
		}
	}

	/**
	 * 每次创建数据变化的图片
	 * */
	private Bitmap createBitmap(int i) {
		Bitmap b = null;
		// Cuts a one-digit window starting point_y pixels down the strip; point_y goes up to
		// 9*height, so the strip needs at least ten digit cells.
		b = Bitmap.createBitmap(bg, 0, point_y[i], width, height);
		return b;
	}

	/**
	 * 初始化合并的数字位图
	 * */
	private void initRootBitmap() {
		// Stacks every digit bitmap top to bottom into one strip of width × (count·height), so
		// digit d starts at y = d·height.
		Bitmap b = Bitmap.createBitmap(width, bitmaps.length * height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		for (int i = 0; i < bitmaps.length; i++) {
			canvas.drawBitmap(bitmaps[i], 0, i * height, null);
		}
		bg = b;
	}

	/**
	 * 设置要显示的数值
	 * 
	 * */
	public void setShowData(int prevNum, int number, int left, int top,
			Bitmap[] bitmaps) {
		// The bitmaps, position and size are captured only on the first call; later calls reuse
		// them and ignore the bitmaps, left and top passed in.
		if (number != Integer.MAX_VALUE) {

			if (this.bitmaps == null) {
				this.bitmaps = bitmaps;
				this.left = left;
				this.top = top;
				width = bitmaps[0].getWidth();
				height = bitmaps[0].getHeight();
				initRootBitmap();
			}
			// stopThread joins, so the caller blocks until the old animation loop exits (about one
			// 30 ms frame) before the shared arrays are replaced.
			if (dataChangeThread != null && dataChangeThread.isAlive()) {
				dataChangeThread.stopThread();
			}
			this.number = number;
			// Digits are parsed with Integer.parseInt, so a negative value's '-' would throw;
			// number and prevNum are expected to be non-negative.
			numberLength = String.valueOf(number).trim().toCharArray();
			length = numberLength.length;
			// 操作之前的数值
			char[] prevChar = String.valueOf(prevNum).trim().toCharArray();
			int prevLength = prevChar.length;
			score_items = new int[length];
			score_y = new int[length];
			point_y = new int[length];
			for (int i = 0; i < length; i++) {
				// When the new number has more digits, the old one is right-aligned, the lead
				// digit starts at 1 and any gap starts at 0. Example: prev 99, new 100 starts as
				// 1,9,9 and rolls to 1,0,0. Otherwise the leading digits of prev are used.
				if (prevLength < length) {
					if (i == 0) {
						score_items[i] = 1;
					} else if (i < length - prevLength) {
						score_items[i] = 0;
					} else {
						score_items[i] = Integer
								.parseInt("" + prevChar[i - (length - prevLength)]);
					}
				} else {
					score_items[i] = Integer.parseInt("" + prevChar[i]);
				}
				score_y[i] = height;
				// point_y starts at the top of the starting digit's cell in the strip, and score_y
				// counts one cell height down to the next digit step.
				point_y[i] = score_items[i] * height;
			}
			dataChangeThread = new DrawThread();
			if (!dataChangeThread.isAlive()) {
				dataChangeThread.start();
			}
		}

	}

	/**
	 * 滚动数字变化效果实现
	 * */
	private final class DrawThread extends Thread {
		private boolean isWorking = false;

		public DrawThread() {
			isWorking = true;
		}

		@SuppressWarnings("unused")
		public void stopThread() {
			// Clears the flag so run exits at its next loop check, then waits once for it; an
			// interrupt during the join is only printed.
			isWorking = false;
			boolean retry = true;
			while (retry) {
				try {
					this.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				retry = false;
			}
		}

		@SuppressWarnings("static-access")
		@Override
		public void run() {
			long frameElapse;
			long frameTick = System.currentTimeMillis();
			// Each frame moves every unsettled digit up by 5 px. When score_y hits 0 the digit
			// advances and the countdown resets, and point_y wraps to the bottom cell (9*height)
			// instead of going negative.
			while (isWorking && number != Integer.MAX_VALUE) {
				k = 0;
				for (int j = 0; j < length; j++) {
					if (Integer.parseInt("" + numberLength[j]) != score_items[j]) {
						score_y[j] = score_y[j] - 5;
						int nextY = point_y[j] - 5;
						point_y[j] = nextY <= 0 ? 9 * height : nextY;
						bitmapFilling(j);
						if (score_y[j] <= 0) {
							score_items[j] = score_items[j] + 1;
							score_y[j] = height;
						}
						if (point_y[j] <= 0) {
							point_y[j] = 9 * height;
						}
					} else {
						// 消除微弱差距
						if (score_y[j] != 0) {
							score_y[j] = 0;
						}
						if (point_y[j] != 0) {
							point_y[j] = 0;
						}
						// A settled digit is snapped to offset 0, and the thread ends only once
						// every digit's score_y is 0.
						boolean isStop = true;
						for (int m : score_y) {
							if (m != 0) {
								isStop = false;
							}
						}
						// 停止线程 终结
						if (isStop) {
							isWorking = false;
						}

					}
				}
				try {
					// Sleeps only for what is left of the 30 ms frame, so slow frames are not
					// stretched further; an interrupt ends the animation.
					frameElapse = System.currentTimeMillis() - frameTick;
					if (frameElapse < SLEEP_SPAN) {
						this.currentThread().sleep(SLEEP_SPAN - frameElapse);
					}
					frameTick = System.currentTimeMillis();
				} catch (InterruptedException e) {
					isWorking = false;
					e.printStackTrace();
				}
			}
		}
	}

}
