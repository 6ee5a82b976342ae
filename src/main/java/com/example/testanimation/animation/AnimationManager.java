/*
 * Static facade that passes binding, starting and unbinding of animations to one shared service by
 * posting them onto the service handler's queue, so these changes run in order with the tick loop.
 * The service starts ticking as soon as this class is loaded.
 */
package com.example.testanimation.animation;

import com.example.testanimation.view.ChildObject;

public class AnimationManager {
	private static AnimationService animationService = new AnimationService()
			.start();

	public static void bindAnimation(final ChildObject child,
			final IAnimation a) {
		AnimationManager.post(new Runnable() {
			@Override
			public void run() {
				// Before the new animation is bound and queued, the child is unbound from any
				// running animation of the same or a related class.
				AnimationManager.animationService.clear(child, a);
				child.onBindAnimation(a);
				a.bind(child);
				AnimationManager.animationService.addAnimation(a);
			}
		});
	}

	public static void startAnimation(final IAnimation a) {
		AnimationManager.post(new Runnable() {
			@Override
			public void run() {
				AnimationManager.animationService.addAnimation(a);
			}
		});

	}

	public static void removeAnimation(IAnimation a) {
		AnimationManager.animationService.removeAnimation(a);
	}

	public static void unbindAnimation(final ChildObject child,
			final IAnimation a) {
		// unbind放到动画线程的队列中执行
		AnimationManager.post(new Runnable() {
			@Override
			public void run() {
				a.unbind(child);
				child.onUnbindAnimation(a);
			}
		});
	}

	public static void post(Runnable r) {
		AnimationService.handler.post(r);
	}

	public static void finish() {
		animationService.destroy();
	}
}
