/*
 * Projectile sprite that starts hidden and idle. launch puts it at the center of its owner sprite,
 * and each draw then moves it speed pixels along x. Once it passes the screen width or goes below
 * 0, or once it crashes, it removes itself from the owner's activity game scene. bindChildObject
 * must come before launch, and before drawing a launched bullet, since both read mChildObject.
 */
package com.galvavio.game.sprite;

import android.content.Context;
import android.graphics.Canvas;

import com.galvavio.game.BaseGameActivity;

public class SpriteBullit extends Sprite {
	public static final String TAG="bullit";
	Sprite mChildObject;
	int speed = 30;
	boolean isFighting=false;

	public void setSpeed(int speed) {
		this.speed = speed*50/50;
	}

	public SpriteBullit(Context context) {
		super(context);
		disappear();
		setTag(TAG);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		flying();
	}

	public void bindChildObject(Sprite childObject) {
		mChildObject = childObject;
		// Binding the activity runs init, which builds this bullet's states.
		bindActivity(mChildObject.getActivity());
	}

	public void launch() {
		isFighting = true;
		// Owner at x=100 with width 80 and a bullet 20 wide gives 100+40-10=130, which centers the
		// bullet.
		setPosition(mChildObject.getPosition().x + mChildObject.getWidth()/2- getWidth()/2,
				mChildObject.getPosition().y + mChildObject.getHeigth()/2 - getHeigth()/2);
	}

	private void flying() {
		if (isFighting) {
			setAlpha(255);
			setPosition(getPosition().x + speed, getPosition().y);
			// A negative speed moves it left, so both screen edges are checked.
			if (getPosition().x > BaseGameActivity.screenWidth || getPosition().x < 0) {
				mChildObject.getActivity().getGameScene().removeChildObject(this);
			}
		}
	}

	public void disappear() {

			isFighting = false;
			setAlpha(0);

	}

	@Override
	public void receiverNormal() {

	}

	@Override
	public void receiverFighting() {

	}

	@Override
	public void receiverHurt() {

	}

	@Override
	public void sendNormal() {

	}

	@Override
	public void sendFighting() {

	}

	@Override
	public void sendHurt() {

	}

	@Override
	public void crash(Sprite crashObject) {
		mChildObject.getActivity().getGameScene().removeChildObject(this);
	}
}
