/*
 * Pairs a Typeface with a pixel size and measures text widths at that size. getFont maps the
 * STYLE_ constants to the platform's default typefaces, and getDefaultFont builds a font with the
 * default typeface at the current SIZE_SMALL.
 */
package com.obreno.wawapak.util;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {

	private static final String Tag = "Font";

	// android中这别在程序中改动字体的大小受分辩率影响
	public static int SIZE_SMALL = 20;
	public static int SIZE_MEDIUM = 24;
	public static int SIZE_LARGE = 28;

	// Canvas默认字体对应
	public final static int FACE_MONOSPACE = 32;
	public final static int FACE_PROPORTIONAL = 64;
	public final static int FACE_SYSTEM = 0;

	public final static int STYLE_BOLD = 1;
	public final static int STYLE_ITALIC = 2;
	public final static int STYLE_PLAIN = 0;
	public final static int STYLE_UNDERLINED = 4;

	private int face;
	private int style;
	private int size;

	private static Font DEFAULT_FONT;
	private Typeface iTypeface = Typeface.DEFAULT;

	public void setWidth(int aWidth) {
		width = size;
	}

	public void setHeight(int aHeight) {
		height = size;
	}

	private int width, height, baseline;

	/**
	 * Character cell width and height both report the font size, treating each cell as a square.
	 */
	public int getCWidth() {
		return size;
	}

	public int getCHeight() {
		return size;
	}

	public Font(Typeface aTypeface, int aSize) {
		// A null typeface keeps Typeface.DEFAULT.
		if (aTypeface != null) {
			iTypeface = aTypeface;
		}

		size = aSize;

	}

	public Typeface getTypeface() {
		return iTypeface;
	}

	public void setSize(int aSize) {
		size = aSize;

	}

	public int getSize() {
		return size;
	}

	// 获得默认字体
	public static Font getDefaultFont() {
		// SIZE_SMALL is read at each call and is not final, so a changed value applies to later
		// default fonts.
		return new Font(null ,SIZE_SMALL);
	}

	public static Font getFont(int aFace, int aStyle, int aSize) {
		Font font = null;
		// aFace is ignored; STYLE_UNDERLINED and combined styles use only their bold and italic
		// bits.
		switch (aStyle) {
		case STYLE_PLAIN:
			font = new Font(Typeface.defaultFromStyle(Typeface.NORMAL), aSize);
			break;
		case STYLE_BOLD:
			font = new Font(Typeface.defaultFromStyle(Typeface.BOLD), aSize);
			break;
		case STYLE_ITALIC:
			font = new Font(Typeface.defaultFromStyle(Typeface.ITALIC), aSize);
			break;
		default:
			// Masking keeps only the bold and italic bits: STYLE_BOLD plus STYLE_ITALIC, 3, gives
			// BOLD_ITALIC, while STYLE_UNDERLINED alone, 4, gives NORMAL.
			font = new Font(Typeface.defaultFromStyle(aStyle & (Typeface.BOLD | Typeface.ITALIC)), aSize);
			break;
		}
		return font;
	}

	// 获取字符宽度
	public int charWidth(char arg) {
		// Measures with a new Paint set only to this font's size; the float width is truncated
		// toward zero.
		Paint paint = new Paint();
		paint.setTextSize(this.getSize());
		return (int) paint.measureText(String.valueOf(arg));
	}

	// 获取字符串宽度
	public int stringWidth(String arg) {

		Paint paint = new Paint();
		paint.setTextSize(this.getSize());
		return (int) paint.measureText(arg);
	}

}
