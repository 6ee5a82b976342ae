/*
 * Lays out chat text as stacked lines of at most itemLength characters each. addChilds creates one
 * text child per chunk, while getWidth, getLines and getHeigth size the box from the character
 * count and the paint's font metrics.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Paint;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.util.PaintUtil;
import com.obreno.wawapak.scene.WaWaSystem;

public class ChatChild extends ChildBox {

	private String content = WaWaSystem.getString(R.string.chatchild_content);
	int itemLength = 10;

	public ChatChild(Context context) {
		super(context);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLineWordSize(int length) {
		this.itemLength = length;
	}

	@Override
	public void addChilds() {
		int x = 0, y = 0;
		// The text is cut into itemLength-character chunks; 25 characters at 10 per line give
		// chunks 0–9, 10–19 and 20–24.
		for (int i = 0; i <= content.length() / itemLength; i++) {

			String itemString = "";
			if ((i + 1) * itemLength > content.length()) {
				itemString = content.substring(i * itemLength, content.length());
			} else {
				itemString = content.substring(i * itemLength, (i + 1) * itemLength);
			}
			SimpleTextChild txt = new SimpleTextChild(mContext);
			txt.setText(itemString);
			txt.setPaint(getPaint());
			txt.setPosition(x, y);
			addOneChild(txt);
			// Each new line starts one line height below the previous one.
			y = (i + 1) * (txt.getHeigth());
		}
	}

	public void setPaint(Paint p) {
		mPaint = p;
		// The current colour filter is applied to the new paint.
		mPaint.setColorFilter(mColorFilter);
	}

	

	@Override
	public int getWidth() {
		// The width is the character count times the font width, capped at itemLength characters.
		if (content.length() < itemLength) {
			return (int) (content.length() * PaintUtil.getFontWidth(getPaint()));
		} else {
			return (int) (itemLength * PaintUtil.getFontWidth(getPaint()));
		}
	}
	
	public int getLines(){
		// Rounds up, so 25 characters at 10 per line count as 3 lines.
		int lines = content.length() / itemLength;
		if (content.length() % itemLength != 0) {
			lines += 1;
		}
		return lines;
	}

	@Override
	public int getHeigth() {
		
		return (int) (getLines() * PaintUtil.getFontHeigth(getPaint()));
	}

}
