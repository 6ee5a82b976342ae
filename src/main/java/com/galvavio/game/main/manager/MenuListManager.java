/*
 * Builds and runs the in-game menu strip shown at the top of the screen. addMenu creates a list
 * box backed by MenuAdapter, centres it over a background child and registers this class as its
 * item click listener. The closePositions array is the state the methods share: closeItemPosition,
 * closeSomePositon and openAllPosition set it and grey out or restore items with a colour filter,
 * and itemClick checks it through isClose before acting. The laizi and bottom-poker methods change
 * the adapter data, refresh the list and centre it again, so addMenu must have run first or
 * menuAdapter and menuList are null.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.main.adapter.MenuAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Toast;

import java.util.List;

/**
 * 菜单列表管理
 * 
 */
public class MenuListManager implements WItemClickListener {

	private MenuAdapter menuAdapter;
	private Context mContext;
	private LSListChildBox menuList;
	private ChildObject bgChild;
	private BaseGameActivity mActivity;
	/**
	 * Gate for item 4: it goes false when a charge request is sent. A click while it is false only
	 * schedules a reset to true after 3 seconds and returns, so it does not reopen by itself.
	 */
	private boolean isclik=true;
	public MenuListManager(BaseGameActivity activity) {
		mActivity = activity;
		mContext = activity.getBaseContext();
	}

	// 菜单栏背景：两端为半圆的长条
	public ImageTools.BasePicture getGameMenu() {
		// Sizes are scaled from an 800x480 design. For example, with BACKGROUND_WIDTH 1600 and
		// BACKGROUND_HEIGHT 960 this gives width 1000, height 120 and end radius bb 60.
		int width = (int) (BaseGameActivity.BACKGROUND_WIDTH * 500 / 800f);
		int height = (int) (BaseGameActivity.BACKGROUND_HEIGHT * 60 / 480f);
		int bb = height / 2;
		Path p = new Path();
		// A circle of radius bb at each end plus the rectangle between their centres makes a bar
		// with round ends. The inner half of each circle overlaps the rectangle.
		p.addCircle(bb, bb, bb, Path.Direction.CCW);
		p.addCircle(width - bb, bb, bb, Path.Direction.CCW);
		p.addRect(bb, 0, width - bb, height, Path.Direction.CCW);
		ImageTools.BasePicture ret = new ImageTools.PathPicture(null, width, height).setPath(p);
		ret.getDrawParam().setColor(Color.rgb(15, 72, 122));
		return ret;
	}

	public void addMenu() {
		menuList = new LSListChildBox(mContext);
		menuList.setLineSpace(0);
		menuAdapter = new MenuAdapter(mContext);
		
		// This first centring runs before the adapter is attached, so it uses the width the box
		// has on its own.
		menuList.setPosition(BaseGameActivity.screenWidth / 2 - menuList.getWidth() / 2, 0);
		menuList.setAdapter(menuAdapter);
		// Takes the child object the adapter holds at the last position and removes it from the
		// box, so that item is not drawn.
		menuList.removeOneChild(menuList.getChildObject((menuList.getCount() -1 )));
		
		// The box is centred again because getWidth may report a different value once the adapter
		// is set.
		menuList.setPosition(BaseGameActivity.screenWidth / 2 - menuList.getWidth() / 2, 0);
		menuList.setTag("menu_List");
		// Layer 10 sits above the background child's layer 9. ChildBox hit testing by point also
		// prefers the higher layer.
		menuList.setLayerIndex(10);
		menuList.setScroll(false);
		menuList.setItemClickListener(this);
		bgChild = new ChildObject(mContext);
		bgChild.addBackgroundRes(R.drawable.tool_bg);
		bgChild.setPosition(BaseGameActivity.screenWidth / 2 - bgChild.getWidth() / 2, 0);
		bgChild.setLayerIndex(9);
		mActivity.addOneChild(bgChild);
		// Final y is 0.9% of screen height, for example 6 on a 720-pixel-high screen (0.009 * 720
		// = 6.48, truncated).
		menuList.setPosition(BaseGameActivity.screenWidth / 2 - menuList.getWidth() / 2,
				(int) (BaseGameActivity.screenHeight * .009f));
		mActivity.addOneChild(menuList);
		// The menu starts with items 1, 2 and 3 greyed out and marked closed.
		closeAll();
	}

	@Override
	public void itemClick(ChildObject child, int position, long id) {
		final BasePokerActivity activity = (BasePokerActivity) mActivity;
		// Clicks on closed positions are ignored entirely.
		if (!isClose(position)) {
			switch (position) {
			case 0:
				// 如果游戏中，则弹出退出窗口；否则离开游戏
				GameManager gameManager = GameManager.getInstance();
				// This compares enum declaration order, so any status declared before GAME_OVER
				// counts as still playing and opens the exit window.
				if (gameManager.getGameContext().getGameStatus().ordinal() < GameStatus.GAME_OVER
						.ordinal()) {
					((BasePokerActivity) activity).showExitWindow();
				} else {
					GameManager.getInstance().sendLeaveGame();
					// A background thread waits one second after the leave request, then finishes
					// the current activity, but only if it is a MainActivity.
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (WaWaSystem.getInstance().getActivity() instanceof MainActivity)
								WaWaSystem.getInstance().getActivity().finish();

						}
					}).start();
				}
				break;
			case 1:
				// The settings dialog is posted to the activity's handler, so it is built on that
				// handler's thread, not inside the click callback.
				activity.mHandler.post(new Runnable() {

					@Override
					public void run() {

						GameHelp.gameSetting(activity, -1);
					}
				});

				break;
			case 3:
				// A substitute is requested only when isSubstituted(0) is not already true.
				// Position 2 has no case and does nothing.
				if (!GameManager.getInstance().getGameContext().isSubstituted(
						0)) {
					GameManager.getInstance().requestSubtitute(true);
				}
				break;
				
			case 4:
				// When the wait type equals TPYE_SHOW_WAIT_FULL, nothing is sent, but the event on
				// the last line of this case is still logged.
				if (GameManager.mainActivity.mAnimalManager.getWaitType() == AnimalManager.TPYE_SHOW_WAIT_FULL) {
					
				} else {
					if(!isclik){
						WaWaSystem.mainhandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								isclik=true;
							}
						}, 3000);
						return;
					}
					isclik=false;
				// The toast shows for 2000 before the charge flag is set and the charge message is
				// sent.
				Toast.makeText(mContext, R.string.waiting_purchase, 2000).show();
				HallActivity.isAutoCharge = true;
				AllMessage.sendFullChargeMoneyInfo(13);
			}
			// This event is logged for every click on item 4 that gets past the gate, including
			// the full-wait case.
			UMengManager.getInstance().onEvent("game_menu_charge");
				break;
			}
		}
	}

	
	/**请求我的道具*/
	private void goToGoodsActivity(){
		AllMessage.sendRequestMyGoods(0,1001,1011);
	}
	/**
	 * 添加道具栏位的癞子牌(便于从列表中读取一排的牌)
	 * 
	 * @param laizi
	 */
	public void addLaizi(int laizi) {

		// The list is refreshed after the data changes. It is refreshed up to twice more while its
		// width is over 80% of the screen; for example, on a 1280-wide screen the limit is 1024.
		menuAdapter.addLaizi(laizi);
		menuList.notifyChange();
		LogWawa.i("menuList.getWidth():" + menuList.getWidth());
		if (menuList.getWidth() > BaseGameActivity.screenWidth * .8f) {
			LogWawa.e("menuList.getWidth():" + menuList.getWidth());
			menuList.notifyChange();
		}
		if (menuList.getWidth() > BaseGameActivity.screenWidth * .8f) {
			LogWawa.e("menuList.getWidth():" + menuList.getWidth());
			menuList.notifyChange();
		}
		// The list is centred again at the same 0.9% offset, because its width may have changed.
		menuList.setPosition(BaseGameActivity.screenWidth / 2 - menuList.getWidth() / 2,
				(int) (BaseGameActivity.screenHeight * .009f));
	}

	/**
	 * 清除道具栏位的癞子牌
	 */
	public void clearLaizi() {
		menuAdapter.clearLaizi();
		menuList.notifyChange();
		LogWawa.i("menuList.getWidth():" + menuList.getWidth());
		if (menuList.getWidth() > BaseGameActivity.screenWidth * .8f) {
			LogWawa.e("menuList.getWidth():" + menuList.getWidth());
			menuList.notifyChange();
		}
		if (menuList.getWidth() > BaseGameActivity.screenWidth * .8f) {
			LogWawa.e("menuList.getWidth():" + menuList.getWidth());
			menuList.notifyChange();
		}
		menuList.setPosition(BaseGameActivity.screenWidth / 2 - menuList.getWidth() / 2,
				(int) (BaseGameActivity.screenHeight * .009f));
		// Clearing laizi also reopens the menu items through openAllPosition.
		openAllPosition();
	}

	/***
	 * 添加地主牌(便于从列表中读取一排的牌)
	 * 
	 * @param pokers
	 */
	public void addBottomPokers(List<Poker> pokers) {
		// Same refresh and centring steps as addLaizi, but for the landlord cards.
		menuAdapter.addBottomPokers(pokers);
		menuList.notifyChange();
		LogWawa.i("menuList.getWidth():" + menuList.getWidth());
		if (menuList.getWidth() > BaseGameActivity.screenWidth * .8f) {
			LogWawa.e("menuList.getWidth():" + menuList.getWidth());
			menuList.notifyChange();
		}
		if (menuList.getWidth() > BaseGameActivity.screenWidth * .8f) {
			LogWawa.e("menuList.getWidth():" + menuList.getWidth());
			menuList.notifyChange();
		}
		menuList.setPosition(BaseGameActivity.screenWidth / 2 - menuList.getWidth() / 2,
				(int) (BaseGameActivity.screenHeight * .009f));
	}

	/**
	 * 清除地主牌
	 */
	public void clearBottomPokers() {

		menuAdapter.clearBottomPokers();
		menuList.notifyChange();
		// The background is centred again and the list is placed at the background's y, not at the
		// 0.9% offset used elsewhere.
		bgChild.setPosition(BaseGameActivity.screenWidth / 2 - bgChild.getWidth() / 2, 0);
		menuList.setPosition(BaseGameActivity.screenWidth / 2 - menuList.getWidth() / 2,
				bgChild.getPosition().y);

		if (WaWaSystem.gameRoomInfo.isAlone()) {
			closeSomePositon();
		}
	}

	/**
	 * Positions currently closed. Null means no item is closed.
	 */
	private int closePositions[];

	public void closeSomePositon() {
		if (WaWaSystem.gameRoomInfo.isAlone()) {
			// In an alone room, item 4 is closed as well as 1 to 3.
			closeItemPosition(new int[] { 1, 2, 3, 4});
		} else {
			closeItemPosition(new int[] { 1, 2, 3});
		}

	}

	/**
	 * 关闭道具栏所有项目
	 */
	public void closeAll() {

		closeItemPosition(new int[] { 1, 2, 3});
	}

	/**
	 * 关闭道具栏对应项目
	 * 
	 * @param positions
	 */
	public void closeItemPosition(int positions[]) {
		// The array is stored before the null check, so isClose reflects it even if the list is
		// not built yet.
		closePositions = positions;
		if (menuList != null) {
			ColorMatrix cm = new ColorMatrix();
			// Saturation 0 turns the item greyscale.
			cm.setSaturation(0);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			for (int p : positions) {
				menuList.getItemChild(p).setColorFilter(cf);
				// The filter is applied first. If the closed position is the last index (for
				// example 4 when the count is 5), the last child object is then removed from the
				// box.
				if (p == (menuList.getCount() - 1))
					menuList.removeOneChild(menuList
							.getChildObject((menuList.getCount() - 1)));
			}
		}
	}

	/**
	 * 打开全部功能
	 */
	public void openAllPosition() {
		// In an alone room, positions 1 to 4 stay marked closed even though colours are reset
		// below. Otherwise nothing is closed.
		if (WaWaSystem.gameRoomInfo.isAlone()) {
			closePositions = new int[] { 1, 2, 3, 4};
		} else {
			closePositions = null;
		}

		if (menuList != null) {
			ColorMatrix cm = new ColorMatrix();
			// A unit scale on all four channels gives an identity matrix, which restores the
			// original colours.
			cm.setScale(1, 1, 1, 1);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			for (int i = 0; i < menuList.getCount(); i++) {
				// In an alone room only item 0 gets the identity filter back. In other rooms every
				// item does.
				if ((WaWaSystem.gameRoomInfo.isAlone() && i <= 0)
						|| !WaWaSystem.gameRoomInfo.isAlone())
					menuList.getItemChild(i).setColorFilter(cf);
			}
		}
	}

	/**
	 * 判断功能项是否关闭
	 * 
	 * @param postion
	 * @return
	 */
	public boolean isClose(int postion) {
		// Linear scan of the closed positions. A null array, or no match, returns false.
		if (closePositions != null) {
			for (int p : closePositions) {
				if (p == postion) {
					return true;
				}
			}
		}
		return false;
	}
}
