/*
 * Brightens and then adjusts contrast of every pixel of an ImageData in place, and returns that
 * same object. Brightness adds one offset to each channel. Contrast scales each channel's distance
 * from 128 by the squared factor, using 15-bit fixed point. Each step clamps its channels to
 * 0–255, and the contrast step works on the already brightened values.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

public class BrightContrastFilter implements ImageFilterInterface {
	private ImageData image = null;

	public float BrightnessFactor = 0.25f;

	public float ContrastFactor = 0.0f;

	public BrightContrastFilter(Bitmap bmp) {
		image = new ImageData(bmp);
	}

	public BrightContrastFilter(ImageData image) {
		this.image = image;
	}

	public ImageData imageProcess() {
		int width = image.getWidth();
		int height = image.getHeight();
		int ri = 0;
		int gi = 0;
		int bi = 0;
		int r = 0;
		int g = 0;
		int b = 0;
		// The default 0.25 gives 0.25*255 = 63.75, which truncates to an offset of 63; an offset
		// of 0 skips the brightness step.
		int bfi = (int) (BrightnessFactor * 255);
		float cf = 1.f + ContrastFactor;
		cf *= cf;
		// A ContrastFactor of 0 gives cfi 32769, which is the no-op value tested below. A factor
		// of 0.5 gives cf 2.25 and cfi 73729, so r = 200 becomes 72*73729>>15 = 162, plus 128 is
		// 290, clamped to 255.
		int cfi = (int) (32768 * cf) + 1;

		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				r = image.getRComponent(x, y);
				g = image.getGComponent(x, y);
				b = image.getBComponent(x, y);
				if (bfi != 0) {
					ri = r + bfi;
					gi = g + bfi;
					bi = b + bfi;
					if (ri > 255)
						r = 255;
					else if (ri < 0)
						r = 0;
					else
						r = ri;
					if (gi > 255)
						g = 255;
					else if (gi < 0)
						g = 0;
					else
						g = gi;
					if (bi > 255)
						b = 255;
					else if (bi < 0)
						b = 0;
					else
						b = bi;
				}
				if (cfi != 32769) {
					ri = r - 128;
					gi = g - 128;
					bi = b - 128;
					// The right shift floors negative products, so dark channels round toward
					// minus infinity.
					ri = ri * cfi >> 15;
					gi = gi * cfi >> 15;
					bi = bi * cfi >> 15;
					ri += 128;
					gi += 128;
					bi += 128;
					if (ri > 255)
						r = 255;
					else if (ri < 0)
						r = 0;
					else
						r = ri;
					if (gi > 255)
						g = 255;
					else if (gi < 0)
						g = 0;
					else
						g = gi;
					if (bi > 255)
						b = 255;
					else if (bi < 0)
						b = 0;
					else
						b = bi;
				}

				image.setPixelColor(x, y, r, g, b);
			}
		}

		return image;
	}
}
