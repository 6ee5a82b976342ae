/*
 * Fades bound children from one alpha to another in equal integer steps, one step per service
 * tick, and fires listener callbacks at the start, after each step and at the end.
 */
package com.example.testanimation.animation;

import com.example.testanimation.view.ChildObject;

public class AlphaAnimation extends BaseAnimation {

	private AlphaData alphaData = new AlphaData();

	@Override
	public void onEachStage() {
		if (alphaData.stepAlpha > 0) {
			if (alphaData.stepAlpha == alphaData.countAlpha) {
				alphaData.alpha = alphaData.fromAl;
				listenStart();
			}
			alphaData.alpha += alphaData.tempAlpha;
			alphaData.stepAlpha--;
			for (ChildObject child : childs) {
				child.setAlpha(alphaData.alpha);
			}
			listenStep();
			if (alphaData.stepAlpha <= 0) {
				for (ChildObject child : childs) {
					child.setAlpha(alphaData.toAl);
				}
				listenEnd();
			}
		}
	}

	public void alphaTo(int fromAl, int toAl, int time) {
		alphaData.countAlpha = time / 20;
		alphaData.stepAlpha = alphaData.countAlpha;
		alphaData.fromAl = fromAl;
		alphaData.toAl = toAl;
		// The per-tick delta is truncated: alphaTo(0, 255, 1000) gives 50 steps of 5, which
		// reaches only 250, so the last step snaps to toAl.
		alphaData.tempAlpha = (toAl - fromAl) / alphaData.countAlpha;
		alphaData.time = time;
	}
}
