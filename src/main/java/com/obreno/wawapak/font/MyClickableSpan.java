/*
 * Link-style span that passes clicks to the IClickExecutor given by setExecutor and colours its
 * text with no underline.
 */
package com.obreno.wawapak.font;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickableSpan extends ClickableSpan {

	public interface IClickExecutor {
		public void click();
	}

	/**
	 * -1 means no custom colour and selects the paint's link colour; -1 equals 0xFFFFFFFF, so
	 * opaque white selects the link colour too.
	 */
	int color = -1;
	private IClickExecutor executor;

	public MyClickableSpan(Dialog dialog, int color) {
		super();
		if (color != -1) {
			this.color = color;
		}
	}

	public MyClickableSpan(Intent intent, int color) {
		super();
		if (color != -1) {
			this.color = color;
		}
	}

	public void setExecutor(IClickExecutor executor) {
		this.executor = executor;
	}

	public MyClickableSpan(Intent intent) {
		this(intent, -1);
	}

	public MyClickableSpan(Dialog dialog) {
		this(dialog, -1);
	}

	@Override
	public void onClick(View widget) {
		executor.click();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		if (color != -1) {
			ds.setColor(color);
		} else {
			ds.setColor(ds.linkColor);
		}
		ds.setUnderlineText(false);
	}
}
