/*
 * Rotates bound children linearly between two angles over time / 20 ticks, fires listener
 * callbacks at the start, after each step and at the end, and applies the exact target angle when
 * it finishes.
 */
package com.example.testanimation.animation;

import com.example.testanimation.view.ChildObject;

public class RotateAnimation extends BaseAnimation {

	private RotateData rotateData = new RotateData();
	
	@Override
	public void onEachStage() {
		if (rotateData.stepRotate > 0) {
			if (rotateData.stepRotate == rotateData.countRotate) {
				listenStart();
				rotateData.degrees = rotateData.fromDegrees;
			}
			rotateData.degrees += rotateData.tempDegrees;
			rotateData.stepRotate--;
			for (ChildObject child : childs) {
				child.rotate(rotateData.degrees);
			}
			listenStep();
			if (rotateData.stepRotate <= 0) {
				for (ChildObject child : childs) {
					child.rotate(rotateData.toDegrees);
				}
				listenEnd();
			}
		}
	}

	public void rotate(float fromDegrees, float toDegrees, int time) {
		rotateData.countRotate = time / 20;
		rotateData.stepRotate = rotateData.countRotate;
		rotateData.fromDegrees = fromDegrees;
		rotateData.toDegrees = toDegrees;
		// The delta is a float: rotating from 0 to 90 degrees over 200 ms gives 10 steps of 9.
		rotateData.tempDegrees = (rotateData.toDegrees - rotateData.fromDegrees)
				/ rotateData.countRotate;
		rotateData.time = time;
	}

	public void stopRotate() {
		// Later ticks then skip all work, so no end callback fires and the target angle is not
		// applied.
		rotateData.stepRotate = 0;
	}
}
