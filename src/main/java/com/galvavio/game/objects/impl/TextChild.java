/*
 * Lays out text one character at a time inside a box, using its own mTextPaint. Each character
 * advances a fixed step and the text wraps inside W and H. Inline tags of the form [meta
 * fontColor="..." /] change the colour mid-text. setPosition must run before draw, because only
 * setPosition creates startPoint. Character width and height are cached by updateTextInfo whenever
 * the paint or size changes.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.DataTransfer;
import com.galvavio.game.util.PaintUtil;

/**
 * 文本框精灵类
 * **/
public class TextChild extends ChildObject {
	private boolean isHaveBackground;
	private Point startPoint;
	private float textWidth = 10, textHeigth = 10;
	private int marginLeft, marginRight, marginTop, marginBottom,
			kerning = 2, leading = 2;
	private String content = "请输入文字";
	/**
	 * length caches content.length() for the draw loop, and setText keeps it in step.
	 */
	private int length = 0, W = 0, H = 0;
	private float textSize = 10;

	private Paint mTextPaint = new Paint(); // 画笔

	public TextChild(Context context) {
		super(context);
		mTextPaint.setTextSize(20);
		textSize = mTextPaint.getTextSize();
		updateTextInfo();
		length = content.length();
	}

	private void updateTextInfo() {
		textWidth = PaintUtil.getFontWidth(mTextPaint);
		textHeigth = PaintUtil.getFontHeigth(mTextPaint);
	}

	public void draw(Canvas canvas) {
		if (canvas == null)
			return;
		canvas.setMatrix(matrix);
		synchronized (Bitmaps) {
			String content = new String(this.content);
			int x = startPoint.x;
			int y = startPoint.y;
			if (isHaveBackground) {
				// W is recomputed when unset or when the base width is nonzero; H is always
				// refreshed.
				if (W == 0 || super.getWidth() != 0)
					W = getWidth();
				H = getHeigth();
			}
			// Unless either ninePatch dimension is 1, those dimensions override W and H.
			if (ninePatchH == 1 || ninePatchW == 1) {
			} else {
				W = ninePatchW;
				H = ninePatchH;
			}
			
			
			// Scale factors at or below 1 leave the base text size unchanged.
			if (X_SCALE > 1) {
				mTextPaint.setTextSize(textSize * X_SCALE_D);
			}  else {
				mTextPaint.setTextSize(textSize);
			}
			/* ****************解析[meta]支持************************** */
			for (int i = 0; i < length; i++) {
				String meta;
				// A '[' that does not form a full tag is neither drawn nor advanced past, so it
				// silently disappears.
				if (content.charAt(i) == '[') {
					meta = content.substring(i);
					int metaStart = meta.indexOf("[meta ");
					int metaEnd = meta.indexOf(" /]");
					if (metaStart != -1 && metaEnd != -1) {
						// metaEnd points at the space of " /]", so +2 lands on ']' and the loop's
						// i++ moves past the tag.
						i += metaEnd + 2; // 跳过括号
						meta = meta.substring(metaStart + 6, metaEnd);
						// 分割属性值
						String[] attrs = meta.split(" ");
						// 分割属性
						if (attrs != null) {
							for (int j = 0; j < attrs.length; j++) {
								String[] fontMeta = attrs[j].split("=");
								if (fontMeta.length == 2 && fontMeta[0].equals("fontColor")) {
									String color = fontMeta[1].substring(
											fontMeta[1].indexOf("\"") + 1,
											fontMeta[1].lastIndexOf("\""));
									try {
										int colorValue = DataTransfer
												.String16ToInteger(color);
										// Adding 0xFF000000 makes a six-digit colour fully opaque.
										// A bad value is only printed and leaves the colour as it
										// was. A colour set here stays on mTextPaint for later
										// text and later draws.
										mTextPaint.setColor(0xFF000000 + colorValue);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				} else {
					canvas.drawText(new char[] { content.charAt(i) }, 0, 1,
							X_SCALE_D * x, Y_SCALE_D * y, mTextPaint);
					// Every character advances by the same cached width plus kerning, whatever the
					// glyph's real width.
					x += kerning + textWidth;
				}
				// Example: startPoint.x 10, W 200, textWidth 20 and marginRight 0 wrap once x
				// passes 190.
				if (x > startPoint.x + W - textWidth - marginRight) {
					x = startPoint.x;
					y += leading + textHeigth;
				}
				// Text that would run past the bottom edge is dropped rather than drawn.
				if (y > H + startPoint.y - textHeigth - marginBottom) {
					break;
				}

			}

		}
		canvas.setMatrix(null);
	}

	public void setBackgroundType(boolean type) {
		isHaveBackground = type;
	}

	/** 设置画笔 **/
	public void setPaint(Paint paint) {
		// The given Paint is kept by reference, so later changes to it show up in this child's
		// text.
		mTextPaint = paint;
		textSize = mTextPaint.getTextSize();
		updateTextInfo();
	}

	public Paint getPaint() {
		return mTextPaint;
	}

	/** 设置字体大小 **/
	public void setTextSize(int size) {
		textSize = size;
		mTextPaint.setTextSize(textSize);
		updateTextInfo();
	}

	/** 设置显示内容 **/
	public void setText(String text) {
		content = text;
		length = content.length();
	}

	/** 设置颜色 **/
	public void setColor(int color) {
		mTextPaint.setColor(color);
	}

	/** 设置字间距 **/
	public void setKerning(int k) {
		kerning = k;
	}

	/** 设置行间距 **/
	public void setLeading(int l) {
		leading = l;
	}

	/** 设置边距 **/
	public void setMargin(int margLeft, int marginRight, int marginTop,
			int marginBottom) {
		this.marginLeft = margLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
	}

	@Override
	public void setPosition(int xPos, int yPos) {
		super.setPosition(xPos, yPos);
		// textHeigth is added because drawText places text by its baseline. It is read at call
		// time, so a later size change does not move startPoint.
		startPoint = new Point(getPosition().x + marginLeft, (int) (getPosition().y
				+ textHeigth + marginTop));
	}

	/** 设置宽 **/
	public void setWidth(int width) {
		W = width;
	}

	/** 设置高 **/
	public void setHeigth(int heigth) {
		H = heigth;
	}

	public int getWidth() {
		// Uses the base width if it is nonzero, otherwise W plus the kerning gaps. With neither,
		// it estimates from font height per character: 5 characters, height 20 and kerning 2 give
		// 100 + 8 = 108.
		return super.getWidth() == 0 ? (W == 0 ? (int) (content.length()
				* PaintUtil.getFontHeigth(mTextPaint) + (content.length() - 1)
				* kerning) : W + (content.length() - 1) * kerning) : super
				.getWidth();
	}

	public int getHeigth() {
		return super.getHeigth() == 0 ? H : super.getHeigth();
	}

	@Override
	public void setAlpha(int al) {
		super.setAlpha(al);
		// Text is drawn with mTextPaint rather than mPaint, so alpha must be applied here too.
		mTextPaint.setAlpha(al);
	}

}
