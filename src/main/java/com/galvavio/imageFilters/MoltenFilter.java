/*
 * Sets each channel to its value times 128 divided by the sum of the other two channels plus one,
 * clamped to 0–255. For example R=100, G=50, B=50 gives 12800/101 = 126. G and B are computed from
 * channels already replaced.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

public class MoltenFilter implements ImageFilterInterface {
	private ImageData image = null;

	public MoltenFilter(Bitmap bmp) {
		image = new ImageData(bmp);
	}

	public ImageData imageProcess() {
		int width = image.getWidth();
		int height = image.getHeight();
		int R = 0;
		int G = 0;
		int B = 0;
		int c = 0;

		int mW = 128;
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				R = image.getRComponent(x, y);
				G = image.getGComponent(x, y);
				B = image.getBComponent(x, y);

				// The +1 keeps the divisor positive when the other two channels are zero.
				c = R * mW / (G + B + 1);
				if (c < 0)
					c = 0;
				if (c > 255)
					c = 255;
				R = c;

				c = G * mW / (B + R + 1);
				if (c < 0)
					c = 0;
				if (c > 255)
					c = 255;
				G = c;

				c = B * mW / (R + G + 1);
				if (c < 0)
					c = 0;
				if (c > 255)
					c = 255;
				B = c;

				image.setPixelColor(x, y, R, G, B);
			}
		}

		return image;
	}
}
