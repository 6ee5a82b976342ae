/*
 * Contract that every animation follows with the service, plus plain data holders for four kinds
 * of animation. In each holder, the count field is the total number of 20 ms ticks (time / 20),
 * the step field counts the remaining ticks down to zero, and the temp fields hold the change per
 * tick.
 */
package com.example.testanimation.animation;

import com.example.testanimation.view.ChildObject;

public interface IAnimation {

	final class ScaleData {
		public int stepScale;
		public int time;
		public float xScaleFrom;
		public float yScaleFrom;
		public float xScale;
		public float yScale;
		/**
		 * For scaling, these temp fields are multipliers per tick, not increments.
		 */
		public float xTempScale;
		public float yTempScale;
		public float xScaleTo;
		public float yScaleTo;
		public int CountScale;
	}

	final class MoveData {
		public int time;
		public int xFrom;
		public int yFrom;
		public int xTo;
		public int yTo;
		public int tempX;
		public int tempY;
		public int stepMove;
		public int countMove;
	}

	final class AlphaData {
		public int time;
		public int fromAl;
		public int toAl;
		public int alpha;
		public int tempAlpha;
		public int stepAlpha;
		public int countAlpha;
	}

	final class RotateData {
		public int time;
		int countRotate;
		int stepRotate;
		float fromDegrees;
		float toDegrees;
		float tempDegrees;
		float degrees;
	}

	/** 每个动画在父控件中的时间推移一动画阶段 */
	void onEachStage();

	/**
	 * 把动画绑定给一个childView
	 */
	void bind(ChildObject chv);

	/**
	 * 把动画从childView上卸下
	 */
	void unbind(ChildObject chv);

	/**
	 * 动画被移除时回调
	 */
	void onDestroy();

	void setAnimationListener(AnimationListener l);

}
