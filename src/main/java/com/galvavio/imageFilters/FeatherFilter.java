/*
 * Fades the outer part of an image toward white. Each pixel outside a centred ellipse is blended
 * with white, weighted by its normalised squared distance, and the ImageData holding the result is
 * returned.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

/**
 * 羽化: 以图像中心为心、贴合图像的椭圆之外, 越靠近边角越向白色过渡; 透明度不变.
 */
public class FeatherFilter implements ImageFilterInterface {
	private ImageData image = null;

	// 羽化范围: 归一化距离的平方(中心 0, 四边中点 1, 四角 2)大于 1 - Size 处开始变白, 到四角全白
	private float Size = 0.5f;

	public FeatherFilter(Bitmap bmp) {
		image = new ImageData(bmp);
	}

	public ImageData imageProcess() {
		int width = image.getWidth();
		int height = image.getHeight();
		float cx = width / 2f;
		float cy = height / 2f;
		float min = 1f - Size;
		float max = 2f;
		int R = 0;
		int G = 0;
		int B = 0;

		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				float dx = (x + 0.5f - cx) / cx;
				float dy = (y + 0.5f - cy) / cy;
				// Example with Size 0.5: an edge midpoint has d near 1, so k = (1 - 0.5) / 1.5 =
				// 1/3, and a red value of 0 becomes 85.
				float d = dx * dx + dy * dy;
				if (d <= min)
					continue;
				// k runs from 0 at the start of the band to 1 at the corners.
				float k = (d - min) / (max - min);
				if (k > 1f)
					k = 1f;
				R = image.getRComponent(x, y);
				G = image.getGComponent(x, y);
				B = image.getBComponent(x, y);
				R += (int) ((255 - R) * k);
				G += (int) ((255 - G) * k);
				B += (int) ((255 - B) * k);
				image.setPixelColor(x, y, R, G, B);
			}
		}
		return image;
	}
}
