/*
 * Builds the game's bottom bar: two rounded panels showing a base value and a multiplier, with a
 * room icon and room name between them. The constructor creates the children and their
 * screen-scaled paints, and addChilds lays them out from leftBg's and typeIcon's widths before
 * adding them. setResult and setBeishu update the text later, and setResult also refreshes the
 * room name. The layout and getWidth share the same width terms.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.scene.WaWaSystem;

public class BottomBar extends ChildBox {

	private ChildObject leftBg, rightBg, leftDesc, rightDesc, typeIcon, titleCash;
	private SimpleTextChild leftInfo, rightInfo, typeName;

	private ImageCache imageCache;
	private int basenumber;
	private int playType;

	private RectChild bg;
	private Drawable[] basep;

	public BottomBar(Context context) {
		super(context);
		 LogWawa.i("wrsc==>bott1");
		leftBg = new ChildObject(mContext);
		rightBg = new ChildObject(mContext);
		leftDesc = new ChildObject(mContext);
		leftInfo = new SimpleTextChild(mContext);
		// One rounded-rect bitmap is shared as the background of both panels.
		Bitmap bp = ImageFactory.getInstance().getRoundRectPicture(null, 90, 22, 2989013, 86678, 8, 1,
				-11491872, Color.WHITE).getBitmap();
		Paint paint = new Paint();
		paint.setTextSize(15 * BaseGameActivity.getScaleYBase480());
		paint.setColor(Color.WHITE);
		leftInfo.setPaint(paint);
		leftInfo.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);

		rightDesc = new ChildObject(mContext);
		rightInfo = new SimpleTextChild(mContext);
		Paint paint_r = new Paint();
		paint_r.setTextSize(15 * BaseGameActivity.getScaleYBase480());
		paint_r.setColor(Color.WHITE);
		rightInfo.setPaint(paint_r);

		typeIcon = new ChildObject(mContext);
		typeName = new SimpleTextChild(mContext);
		imageCache = ImageCache.create(mContext);
		basep = imageCache.getDrawables(mContext, R.drawable.game_basepoint, 1, 2, WaWaSystem.screenHeightScale, true);

		leftBg.addBackground(bp);
		rightBg.addBackground(bp);
		typeName.setText(WaWaSystem.gameRoomInfo.getItemName() + "");
		Paint paint_n = new Paint();
		paint_n.setTextSize(19 * BaseGameActivity.getScaleYBase480());
		paint_n.setColor(Color.WHITE);
		typeName.setPaint(paint_n);
		leftDesc.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		rightDesc.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		typeIcon.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		
		LogWawa.i("wrsc==>bott2");

	}

	public void setResult(int n1, int n2) {

		// The base is the zone multiplier times the room's fortune base, and it is shown in the
		// left panel.
		basenumber = (WaWaSystem.gameRoomInfo.getZoneMulti() * (WaWaSystem.gameRoomInfo.fortuneBase));

		// A zero on either side falls back to base and 1, so the right panel shows a multiplier of
		// 1.
		if (n1 == 0 || n2 == 0) {
			n1 = basenumber;
			n2 = 1;
		}
		leftInfo.setText(basenumber + "");
		// While the game status is from CALL_SCORE up to but not including PLAYING_POKER, a change
		// of n2 against oldN2 plays the doubling animation instead of updating the right text.
		if (n2 != oldN2
				&& (GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.CALL_SCORE
						.ordinal() && GameManager.getInstance().getGameContext().getGameStatus().ordinal() < GameStatus.PLAYING_POKER
						.ordinal())) {
			GameManager.mainActivity.mAnimalManager.show_x2(-1);
		} else if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.CALL_SCORE
				.ordinal()) {
			// The right panel shows the total divided by the base; for example, with a base of
			// 100, n1 = 300 and n2 = 2 it shows 6.
			rightInfo.setText((n1 * n2) / basenumber + "");
		} else {
			rightInfo.setText("1");
		}
		getRoomName();
	}

	/**
	 * oldN2 keeps its start value of 1 unless something else assigns it.
	 */
	private int oldN2 = 1;

	public void setBeishu(int beishu) {
		rightInfo.setText(beishu + "");
	}

	public void setGameCount(int cur, int total) {
	}

	public Point getBeishuPoint() {
		int x = 0;
		int y = 0;
		if (rightInfo != null) {
			x = rightInfo.getPosition().x;
			// The point sits 3% of screen height above the multiplier text; it is (0, 0) if
			// rightInfo is missing.
			y = (int) (rightInfo.getPosition().y - 0.03 * BaseGameActivity.screenHeight);
		}
		return new Point(x, y);
	}

	private int cash;

	public void setCash(int cash) {
		this.cash = cash;
		// In a room flagged alone, player 0's cash replaces the passed value; if that lookup
		// throws, the passed value is kept.
		if (WaWaSystem.gameRoomInfo.isAlone()) {
			try {
				this.cash = GameManager.getInstance().getGameContext().getPlayers()[0].getCash();
			} catch (Exception e) {
			}
		}
	}

	public int getCash() {
		return cash;
	}

	@Override
	public void clearBackgroud() {

		super.clearBackgroud();
	}

	@Override
	public void addChilds() {

		LogWawa.i("wrsc==>bott3");
		leftBg.setPosition((int) (0.002f * BaseGameActivity.screenWidth), (int) (-0.002f * BaseGameActivity.screenHeight));

		// The room icon sits right after the left panel with a 1% screen-width gap.
		typeIcon.setPosition((int) (leftBg.getWidth() + 0.01f * BaseGameActivity.screenWidth),
				(int) (-0.015f * BaseGameActivity.screenHeight));
		// The name is centred horizontally on the icon and lowered by 1.5% of screen height from
		// the icon's vertical centre.
		typeName.setPosition((int) (leftBg.getWidth() + 0.01f * BaseGameActivity.screenWidth)
				+ (typeIcon.getWidth() / 2 - typeName.getWidth() / 2), typeIcon.getHeigth() / 2
				- typeName.getHeigth() / 2 + (int) (0.015f * BaseGameActivity.screenHeight));

		LogWawa.i("wrsc==> ss1" + WaWaSystem.gameRoomInfo.getZoneMulti());

		// The right panel follows the left panel and the icon with a 2.1% gap, so the horizontal
		// order is left panel, icon, right panel.
		rightBg.setPosition((int) (leftBg.getWidth() + 0.021f * BaseGameActivity.screenWidth + typeIcon.getWidth()),
				(int) (-0.002f * BaseGameActivity.screenHeight));

		// The two drawables loaded in the constructor become the label images of the left and
		// right panels.
		leftDesc.addBackground(getBp(basep[0]));
		rightDesc.addBackground(getBp(basep[1]));
		leftDesc.setPosition((int) (0.015f * BaseGameActivity.screenWidth), (int) (0.004f * BaseGameActivity.screenHeight));
		rightDesc.setPosition(
				(int) (leftBg.getWidth() + 0.025f * BaseGameActivity.screenWidth + typeIcon.getWidth() + 0.01f
						* BaseGameActivity.screenWidth), (int) (0.004f * BaseGameActivity.screenHeight));

		// The value text is offset inside each panel, and the right text uses the same y as the
		// left.
		leftInfo.setPosition((int) (0.06f * BaseGameActivity.screenWidth), (int) (0.033f * BaseGameActivity.screenHeight));
		rightInfo.setPosition(
				(int) (leftBg.getWidth() + 0.081f * BaseGameActivity.screenWidth + typeIcon.getWidth()),
				(int) (0.033f * BaseGameActivity.screenHeight));

		addOneChild(leftBg);
		addOneChild(rightBg);
		addOneChild(leftDesc);
		addOneChild(leftInfo);
		addOneChild(rightInfo);
		addOneChild(rightDesc);
		addOneChild(typeIcon);
		addOneChild(typeName);
	}

	public void getRoomName() {
		// Play type 2 maps to 0 and 4 maps to 1; any other value leaves playType as it was.
		if (WaWaSystem.gameRoomInfo.getPlayType() == 2) {
			playType = 0;
		}
		if (WaWaSystem.gameRoomInfo.getPlayType() == 4) {
			playType = 1;
		}

		String name = "";
		// A null or empty item name falls back to the saved "last_game_name" setting, which is
		// empty if none is stored.
		if ((WaWaSystem.gameRoomInfo.getItemName() != null) && !WaWaSystem.gameRoomInfo.getItemName().equals("")) {
			name = WaWaSystem.gameRoomInfo.getItemName();
		} else {
			name = GameHelp.getSetting(WaWaSystem.mContext).getString("last_game_name", "");
		}

		// The icon is refreshed before its background is added again, and it then scales by screen
		// height.
		typeIcon.reflesh();
		typeIcon.addBackground(getBp(imageCache.getDrawable(mContext, R.drawable.game_roomname)));
		typeIcon.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		typeName.setText(name);
	}

	public void setResultAlpha(int alpha) {
		leftInfo.setAlpha(alpha);
		rightInfo.setAlpha(alpha);
	}

	public Bitmap getBp(Drawable db) {
		// Assumes a BitmapDrawable; a null drawable gives a null bitmap.
		if (db != null)
			return ((BitmapDrawable) db).getBitmap();
		else
			return null;

	}

	@Override
	public int getWidth() {
		// Adds the three widths and a 2% screen-width gap; at 800 px wide the gap is 16 px.
		return (int) (leftBg.getWidth() + 0.02f * BaseGameActivity.screenWidth + typeIcon.getWidth()) + rightBg.getWidth();
	}

}
