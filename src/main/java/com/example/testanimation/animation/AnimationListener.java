/*
 * Callbacks an animation fires when it begins, after each tick, and at its end.
 */
package com.example.testanimation.animation;

public interface AnimationListener {

	void onStart();

	void onStep();

	void onEnd();
}
