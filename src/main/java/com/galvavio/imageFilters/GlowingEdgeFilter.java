/*
 * Replaces each pixel with an edge strength per channel. For each channel it takes the difference
 * from the three-argument reads with offsets width and 1, then takes the square root of the sum of
 * squares, doubles it and clamps it to 0–255. Differences of 10 and 20 give sqrt(500)*2 ≈ 44.7, so
 * the channel becomes 44.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

public class GlowingEdgeFilter implements ImageFilterInterface {
	private ImageData image = null;

	public GlowingEdgeFilter(Bitmap bmp) {
		image = new ImageData(bmp);
	}

	public ImageData imageProcess() {
		int width = image.getWidth();
		int height = image.getHeight();
		int srcOffset = 0;
		int top = srcOffset;
		// Loops use "<" against height-1 and width-1, so the last row and last column keep their
		// original colors.
		int bottom = height - srcOffset - 1;
		int left = srcOffset;
		int right = width - srcOffset - 1;
		int R = 0;
		int G = 0;
		int B = 0;

		for (int y = top; y < bottom; ++y) {
			for (int x = left; x < right; ++x) {
				B = (int) (Math.pow(
						image.getBComponent(x, y) - image.getBComponent(x,
								y, width), 2.f) + Math.pow(
						image.getBComponent(x, y) - image.getBComponent(x,
								y, 1), 2.f));
				B = (int) (Math.sqrt(B) * 2.f);
				if (B < 0)
					B = 0;
				if (B > 255)
					B = 255;

				G = (int) (Math.sqrt((int) (Math.pow(
						image.getGComponent(x, y) - image.getGComponent(x,
								y, width), 2.f) + Math.pow(
						image.getGComponent(x, y) - image.getGComponent(x,
								y, 1), 2.f))) * 2.f);
				if (G < 0)
					G = 0;
				if (G > 255)
					G = 255;

				R = (int) (Math.sqrt((int) (Math.pow(
						image.getRComponent(x, y) - image.getRComponent(x,
								y, width), 2.f) + Math.pow(
						image.getRComponent(x, y) - image.getRComponent(x,
								y, 1), 2.f))) * 2.f);
				if (R < 0)
					R = 0;
				if (R > 255)
					R = 255;
				image.setPixelColor(x, y, R, G, B);
			}
		}
		return image;
	}
}
