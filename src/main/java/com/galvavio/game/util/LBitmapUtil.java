/*
 * Decodes images from drawable resources or assets and cuts a sheet into equal cells. Every
 * cutting path ends in getBitmapsByBitmap, which crops each cell with one shared scale matrix. The
 * asset and resource entry points go through split, which turns a failed decode into a null result
 * and can recycle the decoded sheet once it has been cut. getDrawables wraps the cells for views,
 * scaling is handed to ImageCache, and recycleBitmap is the guarded release that the cache also
 * uses.
 */
package com.galvavio.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galvavio.imageFactory.ImageCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片解码与切图: 从资源或 assets 解码, 把一张大图按 rows x cols 等分切成小图(逐行编号)并按倍数缩放.
 * 返回的图片都是新图, 归调用者所有.
 */
public class LBitmapUtil {

	/**
	 * 解码 drawable 资源
	 */
	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * 解码 assets 下的图片, 文件不存在或打不开时返回 null
	 */
	public static Bitmap decodeBitmapFromAssets(Context context, String path) {
		// Declared outside the try so the finally block can close the stream whether decoding
		// succeeded or open threw.
		InputStream is = null;
		try {
			is = context.getAssets().open(path);
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			LogWawa.e("asset not found: " + path);
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 切 assets 中的图: 共 rows*cols 张, 第 r 行第 c 列在 [r*cols+c], 每张再放大 multiple 倍
	 */
	public static Bitmap[] getBitmaps(Context context, String path, int rows, int cols, float multiple) {
		return split(context, decodeBitmapFromAssets(context, path), rows, cols, multiple, true);
	}

	/**
	 * 同上, 图来自 drawable 资源
	 */
	public static Bitmap[] getBitmaps(Context context, int resId, int rows, int cols, float multiple) {
		return split(context, decodeResource(context, resId), rows, cols, multiple, true);
	}

	/**
	 * 切已在内存中的图 src (src 不回收, 仍归调用者). 每张小图都是新图, 即使只有一格且不缩放.
	 */
	public static Bitmap[] getBitmapsByBitmap(Context context, Bitmap src, int rows, int cols, float scale) {
		// Integer division: a 100x50 sheet cut into 2 rows and 3 cols gives 33x25 cells, cell
		// (1,2) starts at (66,25) and is stored at index 5, and the rightmost pixel column lands
		// in no cell; rows and cols must be above zero.
		int w = src.getWidth() / cols;
		int h = src.getHeight() / rows;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap[] bitmaps = new Bitmap[rows * cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				Bitmap cell = Bitmap.createBitmap(src, c * w, r * h, w, h, matrix, true);
				if (cell == src) {// 整张且不缩放时 createBitmap 会返回原图
					// Copying makes every cell a bitmap distinct from src, so recycling the sheet
					// afterwards, as split and ImageCache do, never recycles a cell.
					cell = src.copy(src.getConfig(), false);
				}
				bitmaps[r * cols + c] = cell;
			}
		}
		return bitmaps;
	}

	/**
	 * 切 assets 中的图, 每格包成 BitmapDrawable. recycleSrc: 切完后立即回收整张源图
	 */
	public static Drawable[] getDrawables(Context context, String path, int rows, int cols, boolean recycleSrc) {
		// With recycleSrc false the decoded sheet is not recycled here and no reference to it is
		// kept.
		Bitmap[] bitmaps = split(context, decodeBitmapFromAssets(context, path), rows, cols, 1f, recycleSrc);
		if (bitmaps == null) {
			return null;
		}
		Drawable[] drawables = new Drawable[bitmaps.length];
		for (int i = 0; i < bitmaps.length; i++) {
			drawables[i] = new BitmapDrawable(context.getResources(), bitmaps[i]);
		}
		return drawables;
	}

	/**
	 * 返回按 scale 缩放后的图, 源图 src 交给本方法(缩放出新图后回收)
	 */
	public static Bitmap decodeBitmap(Bitmap src, float scale) {
		return ImageCache.getScaleBitmap(src, scale);
	}

	/**
	 * 回收图片, null 或已回收的不处理
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 切刚解码出来的整张图 sheet; 解码失败(null)时返回 null
	 */
	private static Bitmap[] split(Context context, Bitmap sheet, int rows, int cols, float scale, boolean recycleSheet) {
		if (sheet == null) {
			return null;
		}
		Bitmap[] bitmaps = getBitmapsByBitmap(context, sheet, rows, cols, scale);
		if (recycleSheet) {
			sheet.recycle();
		}
		return bitmaps;
	}
}
