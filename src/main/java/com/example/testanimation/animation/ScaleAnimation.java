/*
 * Scales bound children geometrically from the start factors to the target factors, multiplying by
 * a fixed ratio each tick and applying the exact targets when the steps run out.
 */
package com.example.testanimation.animation;

import com.example.testanimation.view.ChildObject;

public class ScaleAnimation extends BaseAnimation {

	private ScaleData scaleData = new ScaleData();

	@Override
	public void onEachStage() {
		if (scaleData.stepScale > 0) {
			if (scaleData.stepScale == scaleData.CountScale) {
				listenStart();
				scaleData.xScale = scaleData.xScaleFrom;
				scaleData.yScale = scaleData.yScaleFrom;
			}
			for (ChildObject child : childs) {
				// Each value is applied before it is multiplied, so the first tick shows the start
				// factors.
				child.scale(scaleData.xScale, scaleData.yScale);
			}
			scaleData.xScale *= scaleData.xTempScale;
			scaleData.yScale *= scaleData.yTempScale;
			scaleData.stepScale--;
			listenStep();
			if (scaleData.stepScale <= 0) {
				for (ChildObject child : childs) {
					child.scale(scaleData.xScaleTo, scaleData.yScaleTo);
				}
				listenEnd(); 
			}
		}
	}

	public void scaleTo(float xScaleFrom, float yScaleFrom, float xScaleTo,
			float yScaleTo, int time) {
		// The start factors are kept at 0.01 or above so that the ratio below stays finite.
		scaleData.xScaleFrom = xScaleFrom < 0.01f ? 0.01f : xScaleFrom;
		scaleData.yScaleFrom = yScaleFrom < 0.01f ? 0.01f : yScaleFrom;
		scaleData.CountScale = time / 20;
		scaleData.stepScale = scaleData.CountScale;
		// The ratio is the count-th root of to/from: scaling from 1 to 4 over 40 ms gives a count
		// of 2 and a ratio of 2, which applies 1, then 2, then the target 4.
		scaleData.xTempScale = (float) Math.pow(xScaleTo / scaleData.xScaleFrom,
				1.0 / scaleData.CountScale);
		scaleData.yTempScale = (float) Math.pow(yScaleTo / scaleData.yScaleFrom,
				1.0 / scaleData.CountScale);
		scaleData.xScaleTo = xScaleTo;
		scaleData.yScaleTo = yScaleTo;
		scaleData.time = time;
	}
}
