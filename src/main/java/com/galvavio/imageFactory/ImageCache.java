/*
 * Keeps track of every bitmap it decodes, scales, cuts or is handed, so one recycle() call frees
 * them all. Whole resource images are cached by id in resBitmaps and reused by getDrawable and
 * getBitmaps, while everything else goes into the bitmaps list through register. The instance
 * methods that touch the two collections are synchronized on the instance. The static helpers
 * return bitmaps that the cache does not track, so their callers own them.
 */
package com.galvavio.imageFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galvavio.game.util.LBitmapUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片缓存: 每个界面或对话框一个实例. 经它解码或向它注册的图片在 recycle() 时一起回收,
 * 之后不能再使用从它取出的图片.
 */
public class ImageCache {
	// 资源 id -> 解码出的整张图, 同一个 id 只解码一次
	private Map<Integer, Bitmap> resBitmaps = new HashMap<Integer, Bitmap>();
	// 切出的小图、缩放图和外部注册的图
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public static ImageCache create(Context context) {
		return new ImageCache();
	}

	public synchronized Drawable getDrawable(Context context, int resId) {
		// Every drawable for the same id wraps the one cached bitmap, so recycling that bitmap
		// affects all of them.
		return new BitmapDrawable(context.getResources(), getBitmap(context, resId));
	}

	/**
	 * 按 opts 解码; opts 为 null 时同 getDrawable(context, resId)
	 */
	public synchronized Drawable getDrawable(Context context, int resId, BitmapFactory.Options opts) {
		if (opts == null) {
			return getDrawable(context, resId);
		}
		// Decoded anew on each call and kept only in the list, not under the id, because the
		// options can change the decoded bitmap.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
		register(bitmap);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 按屏幕宽度比例(WaWaSystem.screenWidthScale)缩放后的图
	 */
	public synchronized Drawable getDrawableByWith(Context context, int resId) {
		// The decoded original is recycled inside scale unless scaling returned it unchanged.
		Bitmap bitmap = getScaleBitmap(LBitmapUtil.decodeResource(context, resId), WaWaSystem.screenWidthScale);
		register(bitmap);
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 同 getDrawables(context, resId, rows, cols, scale, false)
	 */
	public Drawable[] getDrawables(Context context, int resId, int rows, int cols, float scale) {
		return getDrawables(context, resId, rows, cols, scale, false);
	}

	/**
	 * 把资源图等分成 rows x cols 格(逐行编号)并缩放, 每格是一个 BitmapDrawable
	 */
	public Drawable[] getDrawables(Context context, int resId, int rows, int cols, float scale, boolean recycleSrc) {
		Bitmap[] cells = getBitmaps(context, resId, rows, cols, scale, recycleSrc);
		Drawable[] drawables = new Drawable[cells.length];
		for (int i = 0; i < cells.length; i++) {
			drawables[i] = new BitmapDrawable(context.getResources(), cells[i]);
		}
		return drawables;
	}

	/**
	 * 切图. recycleSrc 为 true 时整张源图切完立即回收, 否则留在缓存中供同一 id 再用, recycle() 时回收
	 */
	public synchronized Bitmap[] getBitmaps(Context context, int resId, int rows, int cols, float scale, boolean recycleSrc) {
		// A fresh decode is used when the sheet will be recycled, so the cached sheet for this id
		// stays usable by later calls.
		Bitmap src = recycleSrc ? LBitmapUtil.decodeResource(context, resId) : getBitmap(context, resId);
		Bitmap[] cells = LBitmapUtil.getBitmapsByBitmap(context, src, rows, cols, scale);
		for (Bitmap cell : cells) {
			register(cell);
		}
		if (recycleSrc) {
			// Recycling here leaves the cells intact because getBitmapsByBitmap always returns
			// bitmaps distinct from src.
			src.recycle();
		}
		return cells;
	}

	/**
	 * 宽高都缩放 scale 倍. src 交给本方法: 得到新图后 src 被回收
	 */
	public static Bitmap getScaleBitmap(Bitmap src, float scale) {
		// The result is not registered, so the caller owns it.
		return scale(src, scale, scale);
	}

	/**
	 * 宽缩放 scaleX 倍, 高缩放 scaleY 倍, 结果随本缓存回收. src 交给本方法: 得到新图后 src 被回收
	 */
	public synchronized Bitmap getScaleBitmap(Bitmap src, float scaleX, float scaleY) {
		Bitmap bitmap = scale(src, scaleX, scaleY);
		register(bitmap);
		return bitmap;
	}

	/**
	 * 以 alpha(0-255) 重画的新图, src 不变
	 */
	public static Bitmap getAlphaBitmap(Bitmap src, int alpha) {
		Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.setDensity(src.getDensity());
		Paint paint = new Paint();
		paint.setAlpha(alpha);
		new Canvas(bitmap).drawBitmap(src, 0, 0, paint);
		return bitmap;
	}

	/**
	 * 把 drawable(如点九图)画到一张 width x height 的新图上
	 */
	public static Bitmap drawableToBitmapbg(Context context, Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 按 drawable 的原始大小画成新图, 结果随本缓存回收
	 */
	public synchronized Bitmap drawableToBitmapbg(Drawable drawable) {
		// Intrinsic size is -1 for drawables that have none, which makes createBitmap throw, so
		// only drawables with a real size fit here.
		Bitmap bitmap = drawableToBitmapbg(null, drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		register(bitmap);
		return bitmap;
	}

	/**
	 * 登记在别处生成的图, recycle() 时一起回收
	 */
	public synchronized void register(Bitmap bitmap) {
		if (bitmap != null) {
			bitmaps.add(bitmap);
		}
	}

	/**
	 * 回收本缓存解码和登记的所有图片
	 */
	public synchronized void recycle() {
		// Drawables handed out earlier still point at these bitmaps and must not be drawn after
		// this.
		for (Bitmap bitmap : resBitmaps.values()) {
			LBitmapUtil.recycleBitmap(bitmap);
		}
		for (Bitmap bitmap : bitmaps) {
			LBitmapUtil.recycleBitmap(bitmap);
		}
		resBitmaps.clear();
		bitmaps.clear();
	}

	private Bitmap getBitmap(Context context, int resId) {
		Bitmap bitmap = resBitmaps.get(resId);
		// Decodes again when the cached bitmap was recycled outside this cache, so an id never
		// yields a recycled image.
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = LBitmapUtil.decodeResource(context, resId);
			resBitmaps.put(resId, bitmap);
		}
		return bitmap;
	}

	private static Bitmap scale(Bitmap src, float scaleX, float scaleY) {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		// With scale 1 and 1, createBitmap may return src itself; recycling it then would destroy
		// the result, so src is kept.
		if (bitmap != src) {
			src.recycle();
		}
		return bitmap;
	}
}
