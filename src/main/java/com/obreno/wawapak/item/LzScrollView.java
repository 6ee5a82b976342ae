/*
 * A ScrollView that tells an optional listener, on each scroll change, whether the content has
 * reached its bottom.
 */
package com.obreno.wawapak.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class LzScrollView extends ScrollView {

	public LzScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LzScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LzScrollView(Context context) {
		super(context);
	}

	private ScrollListener listener;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		View view = getChildAt(getChildCount() - 1);
		if (view != null) {
			// This is the distance from the child's bottom edge to the viewport's bottom: a child
			// bottom of 2000, height 800 and scrollY 1200 give 0 and onBottom, while scrollY 1100
			// gives 100 and onScrolling.
			int d = view.getBottom();
			d -= (getHeight() + getScrollY());
			if (d == 0) {
				if (listener != null) {
					listener.onBottom();
				}
			} else {
				if (listener != null) {
					listener.onScrolling();
				}
			}
		} else {
			// The superclass handler runs only when there is no child.
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void setScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	public interface ScrollListener {
		public void onScrolling();

		public void onBottom();
	}
}
