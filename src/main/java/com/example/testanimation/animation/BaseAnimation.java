/*
 * Shared child list and listener dispatch for the concrete animations, whose onEachStage reports
 * progress through the listen methods.
 */
package com.example.testanimation.animation;

import com.example.testanimation.view.ChildObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAnimation implements IAnimation {
	protected List<ChildObject> childs = new ArrayList<ChildObject>();
	protected AnimationListener mAnimationListener;

	@Override
	public void setAnimationListener(AnimationListener l) {
		this.mAnimationListener = l;
	}

	@Override
	public void unbind(ChildObject child) {
		childs.remove(child);
		// Once no child is left, the animation asks to be removed from the service.
		if (childs.size() == 0) {
			AnimationManager.removeAnimation(this);
		}
	}

	@Override
	public void bind(ChildObject child) {
		if (!childs.contains(child)) {
			childs.add(child);
		}
	}

	protected void listenStart() {
		if (mAnimationListener != null) {
			mAnimationListener.onStart();
		}
	}

	protected void listenStep() {
		if (mAnimationListener != null) {
			mAnimationListener.onStep();
		}
	}

	protected void listenEnd() {
		if (mAnimationListener != null) {
			mAnimationListener.onEnd();
		}
		// Finishing removes the animation, so each one runs once per start, and the removal later
		// calls onDestroy.
		AnimationManager.removeAnimation(this);
	}

	@Override
	public void onDestroy() {
		// The children stay in the list, and each one is only told that it was unbound.
		for (ChildObject c : childs) {
			c.onUnbindAnimation(this);
		}
	}
}
