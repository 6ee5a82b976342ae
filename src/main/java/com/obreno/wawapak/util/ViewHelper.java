/*
 * Thin static wrappers that forward alpha and scale reads and writes straight to the View's own
 * property methods, with no extra logic.
 */
package com.obreno.wawapak.util;

import android.view.View;

/**
 * View 属性（透明度、缩放）的静态设置方法
 * 
 */
public final class ViewHelper {

	private ViewHelper() {
	}

	public static float getAlpha(View view) {
		return view.getAlpha();
	}

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	public static void setScaleX(View view, float scaleX) {
		view.setScaleX(scaleX);
	}

	public static void setScaleY(View view, float scaleY) {
		view.setScaleY(scaleY);
	}
}
