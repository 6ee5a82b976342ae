/*
 * Manages the player heads of a three-seat card table. Heads live in a static map keyed by seat,
 * which each constructor call replaces, and the static methods act on whichever map was built
 * last. Seats 0, 1 and 2 must all be added before openHead and unclick run, because both fetch
 * them by index. The manager registers itself as the click listener on each head; in an online
 * room during play, a press or release broadcasts the clicked head's info to all heads. It also
 * lays out a lazily created card-count badge for seats 1 and 2, and an optional VIP badge on the
 * local player's head.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WClickUpListener;
import com.galvavio.game.main.child.ManHead;
import com.galvavio.game.main.child.PokerCountChild;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.HashMap;
import java.util.Map;

public class ManManager implements WClickDownListener, WClickUpListener {
	BaseGameActivity mActivity;
	Context mContext;
	/**
	 * Keyed by seat. It is also used as the lock by every method that iterates it.
	 */
	public static Map<Integer, ManHead> manBox;
	ClipChild vipIcon;

	PokerCountChild countChild_1, countChild_2;
	ChildObject clickChild = null;
	GameManager mGameManager = null;

	public ManManager() {
	}
	
	public ManManager(BaseGameActivity activity) {
		mActivity = activity;
		mContext = activity.getBaseContext();
		manBox = new HashMap<Integer, ManHead>();
		mGameManager=GameManager.getInstance();
	}

	/**
	 * Adding the same seat twice replaces the earlier head in the map. Seat 2 goes top-left, seat
	 * 1 top-right, and any other seat bottom-left with its bottom at 55% of the screen height.
	 */
	public void addMan(int i, boolean isLord) {
		ManHead man = new ManHead(mActivity.getBaseContext());
		man.setSite(i);
		man.setRole(isLord);
		man.setRobot(false);
		mActivity.addOneChild(man);
		this.manBox.put(i, man);
		if (i == 2) {
			man.setPosition((int) (mActivity.screenWidth * 0.02f),
					(int) (mActivity.screenHeight * 0.015f));
		} else if (i == 1) {
			man.setPosition((int) (mActivity.screenWidth * 0.98f
					- man.getWidth()), (int) (mActivity.screenHeight * 0.015f));
		} else {
			man.setPosition((int) (mActivity.screenWidth * 0.02f),
					(int) (mActivity.screenHeight * 0.55f - man.getHeigth()));
		}
		man.setChildChickDownListener(this);
		man.setChildChickUpListener(this);
	}
	
	public void setCurrentPlaySite(int logicSite) {
	}

	/**
	 * Online, only the head whose seat equals the context's lord site gets the lord role. Offline,
	 * every head is reset to no role and no robot. Then nicknames are shown and all three heads
	 * are un-tinted and made clickable.
	 */
	public void startGame(boolean isOnlineGame) {
		GameManager.getInstance().getGameContext().getGameOverCommonData()
		.setisgameover(false);
		synchronized (manBox) {
			for (Map.Entry<Integer, ManHead> entry : manBox.entrySet()) {
				ManHead man = entry.getValue();
				if (isOnlineGame) {
					if (man.getSite() == GameManager.getInstance().getGameContext().getLordSite()) {
						man.setRole(true);
					} else {
						man.setRole(false);
					}
				} else {
					man.setRole(false);
					man.setRobot(false);
				}
				man.setChildChickDownListener(this);
				man.setChildChickUpListener(this);
				man.turnToNormalState();
			}
			showNickName();
			openHead();
		}
	}

	public void clearInfos() {
		synchronized (manBox) {
			for (Map.Entry<Integer, ManHead> entry : manBox.entrySet()) {
				ManHead man = entry.getValue();
				man.showInfo(-1, -1);
			}
		}
	}


	
	private static Map<Integer,Bitmap> heads=new HashMap<Integer, Bitmap>();
	/**
	 * Caches one decoded head bitmap per desk site in a static map, so each
	 * "images/head/<site>.png" asset is decoded at most once and later calls return the same
	 * bitmap.
	 */
	public static Bitmap getRobotHead(Context context,int deskSite) {
		Bitmap headImg=null;
		headImg=heads.get(deskSite);
		if (headImg==null) {
			headImg=LBitmapUtil.decodeBitmapFromAssets(context,"images/head/"+deskSite+".png");
			heads.put(deskSite, headImg);
		}
		return headImg;
	}

	/**
	 * Seat 0 goes back to its normal state. Every other seat is put into its waiting state with
	 * its nickname hidden.
	 */
	public void showWaittingContinue() {
		synchronized (manBox) {
			for (Map.Entry<Integer, ManHead> entry : manBox.entrySet()) {
				ManHead man = entry.getValue();
				man.setRole(false);
				man.setRobot(false);
				man.setChildChickDownListener(this);
				man.setChildChickUpListener(this);
				man.disliansheng();
				man.hideRole();
				if (man.getSite() == 0) {
					man.turnToNormalState();
				} else {
					man.continueWait();
					man.hideNickName();
				}
			}
		}
	}

	/**
	 * Skipped for two platform names. For VIP levels 1 to 3 it picks column 0 to 2 of a one-row,
	 * three-column sheet and overlaps the head's bottom-right corner by 90% of the badge size. The
	 * badge is added with alpha 0.
	 */
	public void addSelfVipIcon(ManHead head) {
		vipIcon = new ClipChild(mContext);
		if (!WaWaSystem.getPlatform().equals("DuoKu")
				&& !WaWaSystem.getPlatform().equals("KUWA")) {
			if (GameManager.getInstance().getGameContext().getPlayers()[0].getVip() != 0) {
				vipIcon.setRowAndCol(1, 3);
				switch (GameManager.getInstance().getGameContext().getPlayers()[0].getVip()) {
				case 1:
					vipIcon.setCurrentBitmapPos(0, 0);
					break;
				case 2:
					vipIcon.setCurrentBitmapPos(1, 0);
					break;
				case 3:
					vipIcon.setCurrentBitmapPos(2, 0);
					break;
				}
				vipIcon.addBackgroundRes(R.drawable.vip_icon2);
				vipIcon.setPosition(head.getPosition().x + head.getWidth()
						- (int) (vipIcon.getWidth() * 0.9f), head.getPosition().y
						+ head.getHeigth() - (int) (vipIcon.getHeigth() * 0.9f));

				vipIcon.setAlpha(0);
				this.addOneChild(vipIcon);
			}
		}
		
		
	}

	/**
	 * Reports the hand size of every seat from 1 to playerCount − 1 through the activity's own
	 * ManManager.
	 */
	public void showManFigure(int lordSite) {
		this.showMan(lordSite);
		for (int i = 1; i < GameManager.getInstance().getGameContext().getPlayerCount(); i++) {
			((BasePokerActivity) mActivity).mManManager.showPokerCount(i,GameManager.getInstance().getGameContext().getPlayers()[i].getPokers().size());
		}
	}

	/**
	 * A head gets the lord role when the player at its seat has an id equal to lordSite.
	 */
	public void showMan(int lordSite) {
		if (vipIcon!=null) {
			vipIcon.setAlpha(0);
		}
		LogWawa.i("lordSite=" + lordSite);
		synchronized (manBox) {
			for (Map.Entry<Integer, ManHead> entry : manBox.entrySet()) {
				if (GameManager.getInstance().getGameContext().getPlayers()[entry.getKey()].getId() == lordSite) {
					entry.getValue().setRole(true);
				} else {
					entry.getValue().setRole(false);
				}
				entry.getValue().setChildChickDownListener(this);
				entry.getValue().setChildChickUpListener(this);
				entry.getValue().turnToNormalState();
			}
			showNickName();
		}
	}

	public void setState(int site, int state) {
		manBox.get(site).setState(state);
	}

	/**
	 * Requires heads at seats 1 and 2.
	 */
	public static void unclick(){
		for (int i = 1; i < 3; i++) {
			manBox.get(i).setClickable(false);
		}
	}

	/**
	 * Marks the game as over and turns off role, robot and clicks for every head except seat 0.
	 */
	public static void closeHead() {
		GameManager.getInstance().getGameContext().getGameOverCommonData().setisgameover(true);
		synchronized (manBox) {
			for (Map.Entry<Integer, ManHead> entry : manBox.entrySet()) {
				ManHead man = entry.getValue();
				if (man.getSite() != 0) {
					man.setRole(false);
					man.setRobot(false);
					man.setClickable(false);
				}
			}
		}
	}



	/**
	 * Sends the clicked head's seat and user id to every head. clearInfos sends −1, −1 instead.
	 */
	public void showInfo(ChildObject childObject) {
		synchronized (manBox) {
			ManHead man = (ManHead) childObject;
			for (Map.Entry<Integer, ManHead> entry : manBox.entrySet()) {
				ManHead m = entry.getValue();
				m.showInfo(man.getSite(), man.getUserId());
			}
		}
	}
	
	@Override
	public void childClickDown(ChildObject childObject) {
		LogWawa.i();
		clickChild = childObject;
		if (!WaWaSystem.gameRoomInfo.isAlone()) {
			if (GameManager.getInstance().getGameContext().getGameStatus()
					.ordinal() > GameStatus.SEND_POKER.ordinal()
					&& GameManager.getInstance().getGameContext().getGameStatus()
							.ordinal() < GameStatus.GAME_OVER.ordinal()) {
				this.showInfo(childObject);
			}
		}
	}

	@Override
	public void childClickUp(ChildObject childObject) {
		LogWawa.i();
		if (clickChild == childObject) {
			return;
		}
		clickChild = childObject;
		if (!WaWaSystem.gameRoomInfo.isAlone()) {
			if (GameManager.getInstance().getGameContext().getGameStatus()
					.ordinal() > GameStatus.SEND_POKER.ordinal()
					&& GameManager.getInstance().getGameContext().getGameStatus()
							.ordinal() < GameStatus.GAME_OVER.ordinal()) {
				this.showInfo(childObject);
			}
		}
	}

	/**
	 * A scale of 1 on every channel is the identity matrix. It removes any earlier tint and makes
	 * seats 0 to 2 clickable.
	 */
	public void openHead() {
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setScale(1, 1, 1, 1);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
		for (int i = 0; i < 3; i++) {
			manBox.get(i).setColorFilter(filter);
			manBox.get(i).setClickable(true);
		}
	}

	public void backSlowly(int site) {
	}

	public void addOneChild(ChildObject obj) {
		mActivity.addOneChild(obj);
	}

	public void showNickName() {
		synchronized (manBox) {
			ManHead m;
			for (Map.Entry<Integer, ManHead> entry : manBox.entrySet()) {
				m = entry.getValue();
				m.showNickname();
				m.setPos();
			}
		}
	}
	
	public void hideNickName() {
		synchronized (manBox) {
			ManHead m;
			for (Map.Entry<Integer, ManHead> entry : manBox.entrySet()) {
				m = entry.getValue();
				m.hideNickName();
			}
		}
	}

	/**
	 * Creates and places the badge for seat 1 or 2 on first use and updates its count on every
	 * call. Other seats are ignored.
	 */
	public void showPokerCount(int site, int count) {
		if (site == 1) {
			if (countChild_1 == null) {
				countChild_1 = new PokerCountChild(mContext);
				countChild_1
						.setPosition(
								(int) (mActivity.screenWidth * 0.88
										- countChild_1.getWidth() - 4 * BaseGameActivity
											.getScaleYBase480()),
								(int) (mActivity.screenHeight * 0.08));
				this.addOneChild(countChild_1);
				countChild_1.setCount(count);
			}
			countChild_1.setCount(count);
		} else if (site == 2) {
			if (countChild_2 == null) {
				countChild_2 = new PokerCountChild(mContext);
				countChild_2.setPosition((int) (mActivity.screenWidth * 0.12),
						(int) (mActivity.screenHeight * 0.08));
				this.addOneChild(countChild_2);
				countChild_2.setCount(count);
			}
			countChild_2.setCount(count);
		}
	}

	/**
	 * Hides the badges with alpha 0 but keeps them, so a later showPokerCount reuses the same
	 * objects.
	 */
	public void removePokerCounts() {
		if (countChild_1!=null) {
			countChild_1.setAlpha(0);
		}
		if (countChild_2!=null) {
			countChild_2.setAlpha(0);
		}
	}

	public ManHead createSmallMan(int site) {
		return null;
	}
	

}
