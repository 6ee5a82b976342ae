/*
 * Draws one playing card: a back or face image, on the face a rank bitmap plus small and big suit
 * bitmaps, then optional overlay marks. setValue must run before drawing, because it builds the
 * Poker model and loads every bitmap from GlobalSkins. setBack chooses which side draw, getWidth
 * and getHeigth use, and scale keeps the matrix and its reciprocals in step for draw. jump raises
 * or lowers the card. turn and turnSlowly flip it with two chained scale animations, swapping
 * sides midway and calling the TurnOverListener at the end.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.LBitmapUtil;
import com.obreno.wawapak.game.lord.model.Poker;

/**
 * 扑克牌
 */
public class PokerChild extends ChildObject {

	private Bitmap backBitamp;
	private Bitmap writeBitamp;
	private Bitmap isDzBitmap;
	private Bitmap isRobotBitmap;
	private Bitmap bigColorBitmap;
	private Bitmap smallColorBitmap, numberBitmap;
	private Bitmap isChooseBitmap;
	/**
	 * Static, so the first setColorAndNumber call loads the small suits once at its scale and
	 * every card shares them.
	 */
	private static Bitmap[] SmallColors = null;

	/**
	 * Either +1 or -1: the sign gives jump its direction and records whether the card is raised.
	 * It starts at -1, which is resting.
	 */
	private int isUp = -1;

	private boolean isBack = false;
	private boolean isChoose = false;
	private boolean isRobot = false;
	/** 特殊显示用，使用另一套花色和数字图 */
	boolean isFree = false;

	boolean isDz = false;

	public void setIsDz(boolean isDz) {
		this.isDz = isDz;
	}

	public void setRobot(boolean isRobot) {
		this.isRobot = isRobot;
	}

	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}

	public boolean isFree() {
		return isFree;
	}

	Poker p;

	TurnOverListener mTurnOverListener = null;

	public PokerChild(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		if (canvas != null) {
			// The canvas matrix scales by X_SCALE/Y_SCALE, so positions are multiplied by the
			// reciprocals (mPoint.y / Y_SCALE equals mPoint.y * Y_SCALE_D) to land back at mPoint.
			// For example, with X_SCALE 2 an x of 100 is drawn at 50 and scaled back to 100.
			canvas.setMatrix(matrix);

			if (isBack) {
				bitmapIndex = 0;
				if (backBitamp != null && backBitamp.isRecycled() == false) {
					canvas.drawBitmap(backBitamp, mPoint.x * X_SCALE_D, mPoint.y / Y_SCALE, mPaint);
				}
			} else {
				bitmapIndex = 1;
				if (writeBitamp != null && writeBitamp.isRecycled() == false) {
					canvas.drawBitmap(writeBitamp, mPoint.x * X_SCALE_D, mPoint.y / Y_SCALE, mPaint);
				}
			}

			// 扑克牌字符
			if (!isBack) {
				canvas.setDrawFilter(ALIAS_DrawFilter);
				if (smallColorBitmap != null && numberBitmap != null && bigColorBitmap != null) {
					// Glyph offsets are fractions of the scaled card size: rank at 5%/5%, small
					// suit at 10%/33%, big suit at 33%/48%. On a 100×140 card at (0,0) the big
					// suit sits at (33, 67) before the reciprocal is applied.
					canvas.drawBitmap(numberBitmap, (int) (mPoint.x + getWidth() * 0.05) * X_SCALE_D, (int) (mPoint.y + getHeigth() * 0.05) * Y_SCALE_D, mPaint); // 数字
					canvas.drawBitmap(smallColorBitmap, (int) (mPoint.x + getWidth() * 0.1) * X_SCALE_D,
							(int) (mPoint.y + getHeigth() * 0.33) * Y_SCALE_D, mPaint); // 小花色
					canvas.drawBitmap(bigColorBitmap, (int) (mPoint.x + getWidth() * 0.33) * X_SCALE_D,
							(int) (mPoint.y + getHeigth() * 0.48) * Y_SCALE_D, mPaint); // 大花色
				}
				canvas.setDrawFilter(null);
			}
			// These overlays have no null check, so they rely on setValue having loaded them
			// through setBackFrame.
			if (isDz) {
				canvas.drawBitmap(isDzBitmap, mPoint.x * X_SCALE_D, mPoint.y / Y_SCALE, mPaint);
			}
			// The choose overlay takes precedence over the robot overlay; both are drawn at the
			// card's origin.
			if (isChoose) {
				canvas.drawBitmap(isChooseBitmap, mPoint.x * X_SCALE_D, mPoint.y / Y_SCALE, mPaint);
			} else if (isRobot) {
				canvas.drawBitmap(isRobotBitmap, mPoint.x * X_SCALE_D, mPoint.y / Y_SCALE, mPaint);
			}
		}
	}

	@Override
	public int getWidth() {
		// The size follows the side shown and is 0 until setValue loads that side's bitmap.
		if (isBack) {
			if (backBitamp != null)
				return (int) (backBitamp.getWidth() * X_SCALE);
		} else {
			if (writeBitamp != null)
				return (int) (writeBitamp.getWidth() * X_SCALE);
		}
		return 0;
	}

	@Override
	public int getHeigth() {
		if (isBack) {
			if (backBitamp != null)
				return (int) (backBitamp.getHeight() * Y_SCALE);
		} else {
			if (writeBitamp != null)
				return (int) (writeBitamp.getHeight() * Y_SCALE);
		}
		return 0;
	}

	@Override
	public void scale(float X_TIME, float Y_TIME) {
		X_SCALE = X_TIME;
		Y_SCALE = Y_TIME;
		X_SCALE_D = 1.0f / X_SCALE;
		Y_SCALE_D = 1.0f / Y_SCALE;
		matrix.setScale(X_SCALE, Y_SCALE);
	}

	@Override
	public void addBackground(Bitmap background) {
		super.addBackground(background);
	}

	@Override
	public void clearBackgroud() {
		super.clearBackgroud();
	}

	/** 设置数据 */
	public void setValue(int color, int number) {
		// Poker takes number first, then color. setColorAndNumber reads isFree, so setFree must be
		// called before setValue for the alternate glyph set to apply.
		p = new Poker(number, color);// 关联数据
		setBackFrame();
		setFrontFrame(number);
		setColorAndNumber(number, color);
	}

	public Poker getPoker() {
		return p;
	}

	/** 设置反面或正面 */
	public void setBack(boolean isBack) {
		this.isBack = isBack;
	}

	public void choose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public boolean isChoose() {
		return this.isChoose;
	}

	private void setBackFrame() {
		backBitamp = GlobalSkins.getInstance(mContext).getPokerBitmap(BitmapPaths.game_poker_back_back, -1, 1, 2, BaseGameActivity.getScaleYBase480());
		// One sheet holds all three overlays: index 0 is choose, 1 is the isDz mark and 2 is
		// robot.
		isChooseBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_isdz)[0];
		isDzBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_isdz)[1];
		isRobotBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_isdz)[2];
	}

	protected void setFrontFrame(int number) {
		// Numbers 13 and 14 get their own face images (sheet indices 2 and 1) and no rank or suit
		// glyphs. All other numbers use the plain face.
		switch (number) {
		case 13:
			writeBitamp = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_surface)[2];
			break;
		case 14:
			writeBitamp = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_surface)[1];
			break;
		default:
			writeBitamp = GlobalSkins.getInstance(mContext).getPokerBitmap(BitmapPaths.game_poker_back_write, -1, 1, 2, BaseGameActivity.getScaleYBase480());
			break;
		}
	}

	private void setColorAndNumber(int number, int color) {
		// Only numbers below 13 get glyphs. With isFree set, suit index 4 replaces the card's
		// color.
		if (number < 13) {
			int c = color;
			if (isFree) {
				c = 4;
			}
			Matrix matr = new Matrix();
			matr.setScale(0.7f, 0.7f);
			bigColorBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_flower)[c];
			if (SmallColors == null) {
				SmallColors = LBitmapUtil.getBitmaps(mContext, BitmapPaths.game_list_poker_flower, 1, 5, 0.40f * BaseGameActivity.getDefaultScaleY());
			}
			smallColorBitmap = SmallColors[c];
			// The rank sheet is laid out in rows of 13. Numbers 11 and 12 take positions 0–1 and
			// numbers 0–10 take 2–12. Odd colors use the first row, even colors add 13, and isFree
			// adds 26. For example, number 5 with color 2 gives 5 + 13 + 2 = 20, and number 11
			// with color 1 gives 0.
			if (number > 10) { // 11 - 12
				int n = number - 11;
				if (isFree) {
					numberBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_num)[n + 26];
				} else {
					if (color % 2 == 1)
						numberBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_num)[n];
					else
						numberBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_num)[n + 13];
				}
			} else {
				if (isFree) {
					numberBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_num)[number + 26 + 2];
				} else {
					if (color % 2 == 1)
						numberBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_num)[number + 2];
					else
						numberBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_list_poker_num)[number + 13 + 2];
				}
			}
		}
	}

	/**
	 * 点击效果
	 */
	public void jump() {
		// The first call moves by -20% of the height (up, since y grows downward) and flips isUp
		// to +1. The next call moves back down by the same amount.
		move(0, (int) (isUp * getHeigth() * 0.2));
		isUp = -isUp;
	}

	public boolean isUp() {
		return isUp > 0;
	}

	public void turn() {
		final float tempScale_x = this.X_SCALE;
		final float tempScale_y = this.Y_SCALE;
		// The flip happens in two halves. First the width shrinks to 0.1 over 150. When that ends,
		// the listener is replaced, the side is swapped while the card is thinnest, and the width
		// is restored to the captured scale over 200. The second end notifies TurnOverListener and
		// clears the listener.
		scaleTo(tempScale_x, tempScale_y, 0.1f, tempScale_y, 150);
		setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {
			}

			@Override
			public void animationEnd(ChildObject child) {
				setAnimationListener(new WAnimationListener() {

					@Override
					public void animationStart(ChildObject child) {
					}

					@Override
					public void animationEnd(ChildObject child) {
						turnBackOver();
						setAnimationListener(null);
					}
				});
				setBack(!isBack);
				scaleTo(0.1f, tempScale_y, tempScale_x, tempScale_y, 200);

			}
		});
	}

	public void turnSlowly() {
		final float tempScale_x = this.X_SCALE;
		final float tempScale_y = this.Y_SCALE;
		// The same two-step flip as turn, with longer durations (250 and 320) and a pivot argument
		// of half the scaled size passed to scaleTo.
		scaleTo(tempScale_x, tempScale_y, 0.1f, tempScale_y, getWidth() * X_SCALE * 0.5f, getHeigth() * Y_SCALE * 0.5f, 250);
		setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {
			}

			@Override
			public void animationEnd(ChildObject child) {
				setAnimationListener(new WAnimationListener() {

					@Override
					public void animationStart(ChildObject child) {
					}

					@Override
					public void animationEnd(ChildObject child) {
						turnBackOver();
						setAnimationListener(null);
					}
				});
				setBack(!isBack);
				scaleTo(0.1f, tempScale_y, tempScale_x, tempScale_y, getWidth() * X_SCALE * 0.5f, getHeigth() * Y_SCALE * 0.5f, 320);

			}
		});

	}

	public void turnBackOver() {
		if (mTurnOverListener != null)
			mTurnOverListener.over();
	}

	public void setTurnBackListener(TurnOverListener t) {
		this.mTurnOverListener = t;
	}

	public void push(int x, int y, int time) {
		moveTo(getPosition().x, getPosition().y, x, y, time);
	}

	// get poker sound id
	public int getPokerSoundId() {
		return -1;
	}
}
