/*
 * Gives views press and focus feedback: the listeners either lower the view's alpha or swap in
 * another drawable while the view is pressed or focused, and restore it when released or
 * unfocused. The two listener classes share the same four constructor shapes and the same fields,
 * and both route drawable changes through changeDrawable so that the background or the ImageView
 * source is replaced.
 */
package com.obreno.wawapak.game.lord.util;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obreno.wawapak.util.ViewHelper;

public class ChangeImageButtonStyle {
	public static final float[] BT_SELECTED = new float[] { 2, 0, 0, 0, -50,
			0, 2, 0, 0, -50, 0, 0, 2, 0, -50, 0, 0, 0, 5, 0 };
	public static final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0,
			0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	/**
	 * When src is false the drawable replaces the background; when true it replaces the image
	 * content, which requires the view to be an ImageView.
	 */
	private static void changeDrawable(View v, boolean src, Drawable drawable) {
		if (!src) {
			v.setBackgroundDrawable(drawable);
		} else {
			// If the view is not an ImageView the cast throws, the trace is printed, and the view
			// is left unchanged.
			try {
				ImageView iv = (ImageView) v;
				iv.setImageDrawable(drawable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//设置按钮状态改变监听
	public static void setButtonStateChangeListener(View v){
		// Registers only alpha feedback at 0.7, with no drawable swap, for both touch and focus;
		// any touch or focus listener already on the view is replaced.
		v.setOnTouchListener(new BgTouchListener(0.7f));
		v.setOnFocusChangeListener(new BgFocusChangeListener(0.7f));
		
	}

	// 監聽按鈕觸摸狀態
	public static class BgTouchListener implements View.OnTouchListener {
		private Drawable bgNormal;
		private Drawable bgFocused;
		/**
		 * -1 marks "do not touch alpha"; the drawable-only constructors leave it at -1, so those
		 * listeners change only drawables.
		 */
		private float alpha = -1;
		private boolean src;

		public BgTouchListener(float alpha) {
			this.alpha = alpha;
		}

		public BgTouchListener(float alpha, boolean src) {
			this.alpha = alpha;
			this.src = src;
		}

		public BgTouchListener(Drawable bgNormal, Drawable bgFocused) {
			super();
			this.bgNormal = bgNormal;
			this.bgFocused = bgFocused;
		}

		public BgTouchListener(Drawable bgNormal, Drawable bgFocused,
				boolean src) {
			super();
			this.bgNormal = bgNormal;
			this.bgFocused = bgFocused;
			this.src = src;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Log.i("Tag", "view=" + v + " focus=" + "onTouch");
			// DOWN and MOVE both apply the pressed look, so it is reapplied on every move event
			// while the finger stays down.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (bgFocused != null) {
					changeDrawable(v, src, bgFocused);
				}
				if (alpha != -1) {
					ViewHelper.setAlpha(v, alpha);
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (bgFocused != null) {
					changeDrawable(v, src, bgFocused);
				}
				if (alpha != -1) {
					ViewHelper.setAlpha(v, alpha);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// UP and CANCEL both restore the normal drawable and full opacity (1), so a touch
				// that is cancelled still clears the pressed look.
				if (bgNormal != null) {
					changeDrawable(v, src, bgNormal);
				}
				if (alpha != -1) {
					ViewHelper.setAlpha(v, 1);
				}
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (bgNormal != null) {
					changeDrawable(v, src, bgNormal);
				}
				if (alpha != -1) {
					ViewHelper.setAlpha(v, 1);
				}
			}
			// Returning false leaves the event unconsumed, so the view's own click and press
			// handling still runs after this feedback.
			return false;
		}
	}

	// 監聽按鈕焦點狀態
	public static class BgFocusChangeListener implements View.OnFocusChangeListener {
		private Drawable bgNormal;
		private Drawable bgFocused;
		private float alpha = -1;
		private boolean src;

		public BgFocusChangeListener(float alpha) {
			this.alpha = alpha;
		}

		public BgFocusChangeListener(float alpha, boolean src) {
			this.alpha = alpha;
			this.src = src;
		}

		public BgFocusChangeListener(Drawable bgNormal, Drawable bgFocused) {
			super();
			this.bgNormal = bgNormal;
			this.bgFocused = bgFocused;
		}

		public BgFocusChangeListener(Drawable bgNormal, Drawable bgFocused,
				boolean src) {
			super();
			this.bgNormal = bgNormal;
			this.bgFocused = bgFocused;
			this.src = src;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			Log.i("Tag", "view=" + v + " focus=" + hasFocus);
			// Focus gain applies the same look as a press and focus loss restores it, so the same
			// settings drive keyboard and touch feedback.
			if (hasFocus) {
				if (bgFocused != null) {
					changeDrawable(v, src, bgFocused);
				}
				if (alpha != -1) {
					ViewHelper.setAlpha(v, alpha);
				}
			} else {
				if (bgNormal != null) {
					changeDrawable(v, src, bgNormal);
				}
				if (alpha != -1) {
					ViewHelper.setAlpha(v, 1);
				}
			}
		}
	}

}
