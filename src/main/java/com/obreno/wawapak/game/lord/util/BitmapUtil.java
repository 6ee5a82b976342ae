/*
 * Bitmap helpers for the game screens. They decode images from assets, slice resource images or
 * bitmaps into equal grid cells through ImageCache and LBitmapUtil, crop a region, and crop a
 * region with rounded corners. The rounded crop draws a rounded mask onto a fresh ARGB_8888
 * bitmap, then draws the source region through SRC_IN so that only pixels inside the mask survive.
 */
package com.obreno.wawapak.game.lord.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.MyApplication;

/**
 * 图片工具. 解码和切图交给 LBitmapUtil / ImageCache, 这里得到的图片不随任何缓存回收.
 */
public class BitmapUtil {

	/**
	 * 用全局的 Application 解码 assets 中的图, 文件不存在时返回 null
	 */
	public static Bitmap decodeBitmapFromAssets(String path) {
		// Uses the application context instead of an activity, so decoding works even when no
		// screen is open.
		return LBitmapUtil.decodeBitmapFromAssets(MyApplication.getAppContext(), path);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return ImageCache.create(context).getDrawable(context, resId);
	}

	/**
	 * 把资源图等分成 rows x cols 格(逐行编号)并缩放; recycleSrc: 切完立即回收整张源图
	 */
	public static Drawable[] getDrawables(Context context, int resId, int rows, int cols, float scale, boolean recycleSrc) {
		return ImageCache.create(context).getDrawables(context, resId, rows, cols, scale, recycleSrc);
	}

	/**
	 * 把 src 等分成 rows x cols 格(逐行编号)并缩放, src 不回收
	 */
	public static Bitmap[] getBitmapsByBitmap(Context context, Bitmap src, int rows, int cols, float scale) {
		return LBitmapUtil.getBitmapsByBitmap(context, src, rows, cols, scale);
	}

	/**
	 * 截取 src 中 (x, y) 起 width x height 的区域
	 */
	public static Bitmap getBitmap(Bitmap src, int x, int y, int width, int height) {
		return Bitmap.createBitmap(src, x, y, width, height);
	}

	/**
	 * 截取 src 中 (x, y) 起 width x height 的区域并切成半径 radius 的圆角, src 不回收
	 */
	public static Bitmap getRoundBitmap(Bitmap src, int x, int y, int width, int height, int radius) {
		// The output is always width by height whatever the size of src, and ARGB_8888 keeps the
		// alpha that the transparent corners need.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, width, height);
		// The mask must be drawn first: SRC_IN keeps source pixels only where the destination
		// already has alpha.
		canvas.drawRoundRect(rect, radius, radius, paint);
		// The xfermode is set after the mask is drawn, so it affects only the drawBitmap that
		// follows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Maps the source region one to one onto the output. For example, x=10 and width=50 read
		// source columns 10 up to 60.
		canvas.drawBitmap(src, new Rect(x, y, x + width, y + height), rect, paint);
		return bitmap;
	}
}
