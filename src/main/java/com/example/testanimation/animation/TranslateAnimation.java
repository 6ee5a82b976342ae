/*
 * Moves bound children in a straight line. The first tick places each child at the start point,
 * each tick then moves it by a fixed integer offset, and the last tick places it exactly at the
 * target.
 */
package com.example.testanimation.animation;

import com.galvavio.game.util.LogWawa;
import com.example.testanimation.view.ChildObject;

public class TranslateAnimation extends BaseAnimation {

	protected MoveData moveData = new MoveData();

	@Override
	public void onEachStage() {
		if (moveData.stepMove > 0) {
			if (moveData.stepMove == moveData.countMove) {
				listenStart();
				for (ChildObject child : childs) {
					// 更新初始位置
					child.updatePosition(moveData.xFrom, moveData.yFrom);
				}
			}
			for (ChildObject child : childs) {
				child.move(moveData.tempX, moveData.tempY);
			}
			moveData.stepMove--;
			listenStep();
			if (moveData.stepMove <= 0) {
				for (ChildObject child : childs) {
					LogWawa.i("##############" + moveData.xTo);
					child.updatePosition(moveData.xTo, moveData.yTo);
				}
				listenEnd();
			}
		}
	}

	/** 从指定位置移动到目标位置 */
	public void moveTo(int xFrom, int yFrom, int xTo, int yTo, int time) {
		moveData.countMove = time / 20;
		moveData.stepMove = moveData.countMove;
		LogWawa.i("##############" + xFrom + "," + xTo);
		moveData.xTo = xTo;
		moveData.yTo = yTo;
		moveData.xFrom = xFrom;
		moveData.yFrom = yFrom;
		// The offset is truncated: moving from 0 to 100 over 300 ms gives 15 steps of 6, which
		// reaches 90, so the final updatePosition snaps the child to 100.
		moveData.tempX = (int) ((xTo - xFrom) * 1.0f / moveData.countMove);
		moveData.tempY = (int) ((yTo - yFrom) * 1.0f / moveData.countMove);
		moveData.time = time;
		LogWawa.i("##############" + moveData.xTo + "," + xTo);
	}

}
