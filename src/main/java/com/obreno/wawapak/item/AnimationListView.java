/*
 * Animates the view's background through a list of drawables. init starts a thread that, for each
 * duration in a second list, posts a frame change to the UI thread and then sleeps that many
 * milliseconds.
 */
package com.obreno.wawapak.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class AnimationListView extends View {

	public AnimationListView(Context context) {
		super(context);
	}

	public AnimationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean misLoop, stop;
	private ArrayList<Drawable> mbitmaps;
	private ArrayList<Integer> mintegers;
	private int curIndex;

	public void stop(boolean stop) {
		this.stop = stop;
	}

	public void init(ArrayList<Drawable> bitmaps, boolean isLoop,
			ArrayList<Integer> integers) {
		mbitmaps = bitmaps;
		misLoop = isLoop;
		mintegers = integers;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The flags are checked only between full passes over the duration list, so
				// stop(true) takes effect after the current pass ends, and an isLoop of false
				// shows no frame at all.
				while (misLoop && !stop) {
					try {
						for (int i = 0; i < mintegers.size(); i++) {
							post(new Runnable() {
								@Override
								public void run() {
									// curIndex starts at 0 and advances before the frame is drawn,
									// so three drawables show index 1, 2, 0, 1 and so on.
									curIndex++;
									if (curIndex >= mbitmaps.size()) {
										curIndex = 0;
									}
									setBackgroundDrawable(mbitmaps
											.get(curIndex));
								}
							});
							Thread.sleep(mintegers.get(i).intValue());
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
}
