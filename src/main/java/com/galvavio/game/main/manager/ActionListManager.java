/*
 * Picks which button row to show for the current phase of the card game and routes its clicks into
 * GameManager. showActionList clears the old row, records the phase in the static STATE_CURRENT
 * (which ActionList reads to pick its background), builds one of six inner ActionList subclasses,
 * shows it and turns chat off. clear removes the row and turns chat back on while the game is
 * between calling and game over. Each subclass fixes its button texts in createButton and maps
 * click positions to game calls, usually disabling the clicked button afterwards. checkButtonState
 * enables or disables the four play-phase buttons from the game context.
 */
package com.galvavio.game.main.manager;

import android.content.Context;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.logic.RoomManager;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.List;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

public class ActionListManager {

	public static final int STATE_JIAODIZHU = 0;
	public static final int STATE_QIANGDIZHU = 1;
	public static final int STATE_MINGPAI = 2;
	public static final int STATE_CHUPAI = 3;
	
	public static final int STATE_CHOOSE = 7;
	
	public static final int STATE_GAMEOVER = 10;

	/**
	 * Static and shared, and -1 whenever no row is shown.
	 */
	public static int STATE_CURRENT = -1;

	/**
	 * 按钮列表
	 */
	protected ActionList actionList;
	protected boolean isActionListVisible = false;
	
	protected Context mContext;
	protected BaseGameActivity mActivity;

	public ActionListManager(BaseGameActivity thiz) {
		mActivity = thiz;
		mContext = thiz.getBaseContext();	
	}

	public void clear() {
		if(actionList != null){
			actionList.clear();
		}
		isActionListVisible = false;
		STATE_CURRENT = -1;
		// Chat comes back only while the status ordinal is at least JIAO_DI_ZHU and below
		// GAME_OVER.
		if(GameManager.getInstance().getGameContext() !=  null && GameManager.getInstance().getGameContext().getGameStatus().ordinal() < GameStatus.GAME_OVER.ordinal() && GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.JIAO_DI_ZHU.ordinal()){
			GameManager.mainActivity.openChat();
		}
	}

	public void showActionList(int state) {
		// A substituted (auto-played) self hand gets no buttons, except on game over
		if(state != STATE_GAMEOVER && GameManager.getInstance().getGameContext() != null && GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.SEND_POKER.ordinal() && GameManager.getInstance().getGameContext().isSubstituted(0) && !GameManager.getInstance().getGameContext().isGameOver()){
			return;
		}else{
			// Clearing first removes the previous row and resets STATE_CURRENT before the new
			// state is recorded.
			clear();
			
			STATE_CURRENT = state;
			LogWawa.i("wrsccciuy1");
			
			switch (state) {
			case STATE_JIAODIZHU:
				actionList = new ActionListState_jiaodizhu(mActivity);
				break;
			case STATE_QIANGDIZHU:
				actionList = new ActionListState_qiangdizhu(mActivity);
				break;
			case STATE_MINGPAI:
				actionList = new ActionListState_mingpai(mActivity);
				break;
			case STATE_CHUPAI:
				actionList = new ActionListState_chupai(mActivity);
				break;
			case STATE_CHOOSE:
				actionList = new ActionListState_choose(mActivity);
				break;
			case STATE_GAMEOVER:
				actionList = new ActionListState_gameover(mActivity);
				break;
			}
			
			// createButton must come first because it builds and adds the row; showActionList then
			// resets every disabled flag.
			actionList.createButton();
			actionList.showActionList();
			GameManager.mainActivity.noChat();
			
			// checkButtonState runs after showActionList, since that call clears every disabled
			// flag; run earlier, its settings would be lost.
			if (state == STATE_CHUPAI) {
				GameManager.getInstance().checkSelfCanTurnPoker();
				checkButtonState();
			}
			
			isActionListVisible = true;
		}
	}

	public boolean isActionListVisible() {
		return isActionListVisible;
	}

	public void closeItemClick(int[] postions) {
		actionList.closeItemClick(postions);
	}

	public void openItemClick(int[] postions) {
		actionList.openItemClick(postions);
	}

	/**
	 * Only the play phase is handled: position 3 (turnOutPoker) is on when the player can play,
	 * position 0 (selfNotTurnOut) is off when the player leads, position 2 (putDownPoker) is on
	 * when cards are selected, and position 1 (prompt) is always on.
	 */
	public void checkButtonState() {
		if (STATE_CURRENT == STATE_CHUPAI) {
			if (GameManager.getInstance().getGameContext()
					.isSelfCanTurnPoker()) {
				openItemClick(new int[] { 3 });
			} else {
				closeItemClick(new int[] { 3 });
			}
			if (!GameManager.getInstance().getGameContext()
					.isSelfFirstTurnPoker()) {
				openItemClick(new int[] { 0 });
			} else {
				closeItemClick(new int[] { 0 });
			}
			if (GameManager.getInstance().getGameContext()
					.getSelfChoosedPoker().size() > 0) {
				openItemClick(new int[] { 2 });
			} else {
				closeItemClick(new int[] { 2 });
			}
			openItemClick(new int[] { 1 });
		}
	}

	public void turnOutPoker() {
		clear();
		// Types other than laizi and guandan play the selection at once; those two first open a
		// choose list through the poker manager.
		if(MainActivity.lordType != LordKnowledge.LORD_TYPE_LAIZI && MainActivity.lordType != LordKnowledge.TYPE_GUANDAN){
			GameManager.getInstance().selfTurnOut();
		}else{
			((BasePokerActivity) mActivity).mPokerManager.showChooseList();
		}
		
		
	}


	public void putDownPoker() {
		GameManager.getInstance().putDownChoosedPoker();
		((BasePokerActivity) mActivity).mPokerManager.putDownAllPokers();
		// Recomputed so that position 2 turns off once no cards remain selected.
		checkButtonState();
	}

	/**
	 * 叫地主
	 */
	class ActionListState_jiaodizhu extends ActionList {
		public ActionListState_jiaodizhu(BaseGameActivity thiz) {
			super(thiz);
		}
		
		@Override
		public void createButton() {
			createActionButtons(new int[] { 0, 1 });
		}

		@Override
		public void itemClick(ChildObject child, int position, long id) {
			super.itemClick(child, position, id);
			if (closePositions[position]) {
				return;
			}

			switch (position) {
			case 0:
				// The false call is sent only while getCallScoreTimes() is below 2; otherwise
				// nothing is sent, but the button is still disabled and the row cleared.
				if(GameManager.getInstance().getGameContext()
						.getCallScoreTimes() < 2){
					GameManager.getInstance().sendSelfJiaoPai(false);					
				}
				break;
			case 1:
				GameManager.getInstance().sendSelfJiaoPai(true);
				break;
			}
			closeItemClick(new int[] { position });
			ActionListManager.this.clear();
		}
	}

	/**
	 * 抢地主
	 */
	class ActionListState_qiangdizhu extends ActionList {
		public ActionListState_qiangdizhu(BaseGameActivity thiz) {
			super(thiz);
		}

		@Override
		public void createButton() {
			createActionButtons(new int[] { 2, 3 });
		}

		@Override
		public void itemClick(ChildObject child, int position, long id) {
			super.itemClick(child, position, id);
			if (closePositions[position]) {
				return;
			}
			switch (position) {
			case 0:
				GameManager.getInstance().sendSelfQiangDiZhu(false);
				break;
			case 1:
				GameManager.getInstance().sendSelfQiangDiZhu(true);
				break;
			}
			closeItemClick(new int[] { position });
			ActionListManager.this.clear();
		}		
	}

	/**
	 * 明牌
	 */
	class ActionListState_mingpai extends ActionList {
		
		public ActionListState_mingpai(BaseGameActivity thiz) {
			super(thiz);
		}
		
		@Override
		public void createButton() {
			createActionButtons(new int[] { 4, 5 });
		}

		@Override
		public void itemClick(ChildObject child, int position, long id) {
			super.itemClick(child, position, id);
			if (closePositions[position]) {
				return;
			}
			// Here the row is cleared before the choice is sent, unlike the calling and grabbing
			// states.
			ActionListManager.this.clear();
			switch (position) {
			case 0:
				GameManager.getInstance().selfMingPaiChoose(false);
				break;
			case 1:
				GameManager.getInstance().selfMingPaiChoose(true);
				break;
			}
			closeItemClick(new int[] { position });
		}

	}

	/**
	 * 出牌
	 */
	class ActionListState_chupai extends ActionList {
		public ActionListState_chupai(BaseGameActivity thiz) {
			super(thiz);
		}

		@Override
		public void createButton() {
			// Both branches make four buttons, so checkButtonState's positions 0–3 apply; only the
			// text ids differ: 0–3 for guandan, 6–9 otherwise.
			if(MainActivity.lordType == LordKnowledge.TYPE_GUANDAN){
				createActionButtons(new int[] { 0,1, 2, 3 });				
			}else{
				createActionButtons(new int[] { 6,7, 8, 9 });
			}
		}

		@Override
		public void itemClick(ChildObject child, int position, long id) {
			super.itemClick(child, position, id);
			if (closePositions[position]) {
				return;
			}

			switch (position) {
			case 0:

				GameManager.getInstance().selfNotTurnOut();
				break;
			case 1:
				List<Poker> selfPokers = GameManager.getInstance().getGameContext().getSelftPokers();
				List<Poker> lastHand = GameManager.getInstance().getGameContext().getCurrBiggestHand();
				
				// A non-empty biggest hand is passed with false; a null or empty one is passed
				// with true.
				if(lastHand != null && lastHand.size() > 0){
					System.out.println("lasthand.size="+lastHand.size());
					GameManager.getInstance().handlePrompt(selfPokers, lastHand, false);
				}else{
					GameManager.getInstance().handlePrompt(selfPokers, lastHand , true);
				}
				
				break;
			case 2:
				putDownPoker();
				break;
			case 3:
				turnOutPoker();
				break;
			}
			
			// The prompt button stays enabled so it can be pressed again; every other click
			// disables its button.
			if (position != 1){
				closeItemClick(new int[] { position });
			}
		}

	}

	class ActionListState_gameover extends ActionList {
		public ActionListState_gameover(BaseGameActivity thiz) {
			super(thiz);
		}

		@Override
		public void createButton() {
			createActionButtons(new int[] { 10, 12 });
		}

		@Override
		public void itemClick(ChildObject child, int position, long id) {
			
			super.itemClick(child, position, id);
			// Pressing a disabled button here shows a tip dialog instead of doing nothing.
			if (closePositions[position]) {
				SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(),
				WaWaSystem.getActivity().getResources().getString(R.string.charge_already_tips));
				return;
			}
			
			switch (position) {
			case 0://离开房间
				GameManager.getInstance().sendLeaveGame();
				closeItemClick(new int[] { position });
				GameManager.mainActivity.removeOneChild(actionButtonList);
				break;
			default://进入房间
				// Nothing happens unless pushToRoom(false) returns true; the game then continues
				// when the last room's limit equals the current one, or starts afresh otherwise.
				if (RoomManager.getInstance().pushToRoom(false)) {
					if (WaWaSystem.getActivity() instanceof MainActivity) {
						((BasePokerActivity) WaWaSystem.getActivity()).setBottomBarResult(0, 0);
					}
					if (RoomManager.LastRoomData.getLimination() == WaWaSystem.gameRoomInfo.getLimination()) {
						WaWaSystem.ChargeForAlpayContinue = true;
						GameManager.getInstance().actionContinueGame();
					} else {
						RoomManager.getInstance().startGame();
					}

					closeItemClick(new int[] { position });
					GameManager.mainActivity.removeOneChild(actionButtonList);
					
				}
				
			}
		}
	}
	
	class ActionListState_choose extends ActionList {
		public ActionListState_choose(BaseGameActivity thiz) {
			super(thiz);
			// Set in the constructor so it is already in place when showActionList calls
			// createButton, which reads it.
			this.setType(T_MAX_DISTANCE);
		}

		@Override
		public void createButton() {
			createActionButtons(new int[] { 6, 8 });
			if (!GameManager.getInstance().getGameContext()
					.isSelfFirstTurnPoker()) {
				openItemClick(new int[] { 0 });
			} else {
				closeItemClick(new int[] { 0 });
			}
		}

		@Override
		public void itemClick(ChildObject child, int position, long id) {
			super.itemClick(child, position, id);
			if (closePositions[position]) {
				return;
			}

			switch (position) {
			case 0:
				GameManager.getInstance().selfNotTurnOut();
				break;
			case 1:
				putDownPoker();
				// Showing the play row replaces this one, because showActionList clears the
				// current row first.
				ActionListManager.this.showActionList(ActionListManager.STATE_CHUPAI);
				break;
			}
			
			closeItemClick(new int[] { position });
			
			// Runs after either choice: the choose list is emptied and the clock is moved.
			GameManager.mainActivity.mPokerManager.clearChooseList();
			
			GameManager.mainActivity.clock.changePosition(0, false);
		}
	}
}
