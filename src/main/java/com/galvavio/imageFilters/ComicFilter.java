/*
 * Recolors each pixel from mixes of its channels, then turns the whole result to grayscale. Each
 * new channel uses the channels already replaced before it: G uses the new R, and B uses the new R
 * and G.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

public class ComicFilter implements ImageFilterInterface {
	private ImageData image = null;

	public ComicFilter(Bitmap bmp) {
		image = new ImageData(bmp);
	}

	public ImageData imageProcess() {
		int width = image.getWidth();
		int height = image.getHeight();
		int R = 0;
		int G = 0;
		int B = 0;
		int c = 0;

		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				R = image.getRComponent(x, y);
				G = image.getGComponent(x, y);
				B = image.getBComponent(x, y);

				c = G - B + G + R;
				if (c < 0)
					c = -c;
				c = c * R / 256;
				if (c > 255)
					c = 255;
				R = c;

				c = B - G + B + R;
				if (c < 0)
					c = -c;
				c = c * R / 256;
				if (c > 255)
					c = 255;
				G = c;

				c = B - G + B + R;
				if (c < 0)
					c = -c;
				c = c * G / 256;
				if (c > 255)
					c = 255;
				B = c;

				image.setPixelColor(x, y, R, G, B);
			}
		}
		// The grayscale copy is wrapped in a new ImageData, so the object returned is not the one
		// edited above.
		Bitmap bitmap = image.getDstBitmap();

		bitmap = ImageUtil.toGrayscale(bitmap);
		image = new ImageData(bitmap);
		return image;
	}

}
