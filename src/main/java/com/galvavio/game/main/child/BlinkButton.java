/*
 * Draws a trail of child sprites that follows a moving point, plus a light overlay near the
 * button. start fills every trail slot with the first point from the PointGetter. Each draw then
 * shifts the stored points one slot older, reads a fresh head point and centres each child on its
 * slot. start must run before draw, and setPosition must run before draw or clearBackgroud,
 * because they create the points array and the overlay.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.objects.ChildObject;

import java.util.ArrayList;
import java.util.List;

public class BlinkButton extends ChildObject {

	private int SIZE = 10;
	private Point[] points;
	private List<ChildObject> childs = new ArrayList<ChildObject>();
	private PointGetter pointGetter;
	private boolean playing = false;
	private ChildObject start;

	public BlinkButton(Context context) {
		super(context);
	}

	public void start(List<ChildObject> childs, PointGetter pointGetter) {
		SIZE = childs.size();
		this.pointGetter = pointGetter;
		this.childs.addAll(childs);

		points = new Point[SIZE];

		Point sp = pointGetter.getPoint();
		for (int i = 0; i < SIZE; i++) {
			points[i] = sp;
			childs.get(i).setPosition(points[i].x, points[i].y);
		}

		playing = true;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	@Override
	public void setPosition(int xPos, int yPos) {
		super.setPosition(xPos, yPos);
		// A new overlay is built on every call and placed 20% of its width right and half its
		// height up from the button; alpha 0 keeps it hidden until showStart.
		start = new ChildObject(mContext);
		start.addBackgroundRes(R.drawable.treasure_anim_light);
		start.setPosition(xPos + (int) (start.getWidth() * 0.20f), yPos - (int) (start.getHeigth() * 0.50f));
		start.setAlpha(0);
	}

	public void showStart(int alpha) {
		start.setAlpha(alpha);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Copying from the tail down means each point is moved before it is overwritten; with
		// three children, child 0 gets the oldest point, child 1 the middle one, and the last
		// child the new head.
		for (int i = SIZE - 1; i > 0; i--) {
			points[i] = points[i - 1];
			ChildObject child = childs.get(SIZE - i - 1);
			child.setPosition(points[i].x - child.getWidth() / 2, points[i].y - child.getHeigth() / 2);
		}

		points[0] = pointGetter.getPoint();
		ChildObject child = childs.get(SIZE - 1);
		child.setPosition(points[0].x - child.getWidth() / 2, points[0].y - child.getHeigth() / 2);

		start.draw(canvas);
		// Positions are updated every frame even when not playing, so the trail is already in
		// place when it is shown.
		if (playing) {
			for (ChildObject c : childs) {
				c.draw(canvas);
			}
		}

	}

	@Override
	public void clearBackgroud() {
		super.clearBackgroud();
		start.clearBackgroud();

		for (ChildObject c : childs) {
			c.clearBackgroud();
		}
	}

	public interface PointGetter {
		Point getPoint();
	}

}
