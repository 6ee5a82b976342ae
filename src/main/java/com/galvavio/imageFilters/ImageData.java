/*
 * Unpacks a bitmap's ARGB pixels into an int array. Filters read channels by coordinates and write
 * RGB into a second array, which getDstBitmap turns back into a bitmap.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

/**
 * 滤镜的像素数据: 读取总是读原图的像素, 写入写到单独的目标像素中(初始为原图的拷贝),
 * 所以滤镜边写边读相邻像素时读到的仍是原值.
 */
public class ImageData {
	private int width;
	private int height;
	// 原图像素, 逐行排列
	private int[] colorArray;
	// 目标像素
	private int[] dstColorArray;

	public ImageData(Bitmap bmp) {
		width = bmp.getWidth();
		height = bmp.getHeight();
		colorArray = new int[width * height];
		bmp.getPixels(colorArray, 0, width, 0, 0, width, height);
		dstColorArray = colorArray.clone();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getRComponent(int x, int y) {
		return getRComponent(x, y, 0);
	}

	public int getGComponent(int x, int y) {
		return getGComponent(x, y, 0);
	}

	public int getBComponent(int x, int y) {
		return getBComponent(x, y, 0);
	}

	/**
	 * (x, y) 之后第 offset 个像素的红色分量: offset 为 1 是右边一个, 为 width 是下边一个
	 */
	public int getRComponent(int x, int y, int offset) {
		// No bounds check: y * width + x + offset must lie between 0 and width * height - 1, or
		// the array access throws.
		return (colorArray[y * width + x + offset] >> 16) & 0xFF;
	}

	public int getGComponent(int x, int y, int offset) {
		return (colorArray[y * width + x + offset] >> 8) & 0xFF;
	}

	public int getBComponent(int x, int y, int offset) {
		return colorArray[y * width + x + offset] & 0xFF;
	}

	/**
	 * 写目标像素, 透明度沿用原图
	 */
	public void setPixelColor(int x, int y, int r, int g, int b) {
		int index = y * width + x;
		// r, g and b must be in 0-255; the shifts do not mask them, so a larger value would spill
		// into the next channel.
		dstColorArray[index] = (colorArray[index] & 0xFF000000) | (r << 16) | (g << 8) | b;
	}

	/**
	 * 由目标像素生成一张新的 ARGB_8888 图, 由调用者回收
	 */
	public Bitmap getDstBitmap() {
		return Bitmap.createBitmap(dstColorArray, width, height, Bitmap.Config.ARGB_8888);
	}
}
