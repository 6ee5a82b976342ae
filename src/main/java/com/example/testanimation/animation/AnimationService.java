/*
 * Keeps the list of active animations and advances each one every 20 ms through a
 * self-rescheduling task on a shared handler. Removals and destroy are posted to the same handler,
 * so the list changes between ticks rather than during one.
 */
package com.example.testanimation.animation;

import com.example.testanimation.util.AsynTaskHandler;
import com.example.testanimation.view.ChildObject;

import java.util.ArrayList;
import java.util.List;

public class AnimationService {

	static AsynTaskHandler handler = AsynTaskHandler.create();
	private List<IAnimation> animations = new ArrayList<IAnimation>();
	private boolean mLoop = true;

	protected AnimationService() {
	};

	public AnimationService start() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (IAnimation animation : animations) {
					animation.onEachStage();
				}
				if (mLoop) {
					// The task reposts itself until destroy clears mLoop, and then it stops after
					// the current tick.
					handler.postDelayed(this, 20L);
				}
			}
		}, 20L);
		return this;
	}

	void addAnimation(IAnimation a) {
		if (!animations.contains(a)) {
			animations.add(a);
		}
	}

	void removeAnimation(final IAnimation a) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				animations.remove(a);
				a.onDestroy();
			}
		});
	}

	public void removeAnimation(final ChildObject child) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				for (IAnimation animation : animations) {
					animation.unbind(child);
				}
			}
		});
	}

	void clear(ChildObject child, IAnimation in) {
		if (in != null) {
			for (IAnimation a : animations) {
				// A match needs either class to be assignable from the other, such as two
				// TranslateAnimation instances, but not an alpha animation and a rotate animation.
				if (a.getClass().isAssignableFrom(in.getClass())
						|| in.getClass().isAssignableFrom(a.getClass())) {
					a.unbind(child);
				}
			}
		}
	}

	void destroy() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				animations.clear();
			}
		});
		mLoop = false;
	}
}
