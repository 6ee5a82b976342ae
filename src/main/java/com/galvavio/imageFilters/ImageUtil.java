/*
 * Produces a grayscale copy by drawing the bitmap through a colour matrix with saturation 0, which
 * leaves the alpha channel as it was.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageUtil {

	/**
	 * 同样大小的灰度图(去掉饱和度), 原图不变
	 */
	public static Bitmap toGrayscale(Bitmap bmp) {
		// ARGB_8888 keeps the source's transparency in the copy.
		Bitmap gray = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(gray).drawBitmap(bmp, 0, 0, paint);
		return gray;
	}
}
