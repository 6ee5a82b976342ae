/*
 * Runs the card game's phase changes on the handler's thread, keyed by the message what code.
 * These are: the call-score start, the play start, auto-play, clock animations, the
 * double-multiplier animation with its follow-up scroll, auto-continue, and a no-previous-hand
 * notice. Every case runs inside one try/catch that prints and swallows any exception, so a
 * failing step does not stop later messages. The last code handled is remembered so sleep can
 * schedule it again later.
 */
package com.obreno.wawapak.game.lord.logic;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Toast;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;

public class SysMessageHandler extends Handler
{
	private static final String TAG = "SysMessageHandler";
	public static final int ENTER_CALLSCORE = 1;//进入叫分阶段
	public static final int ENTER_PLAYPOKER = 2;
	public static final int SUBSTITUTE = 3;//托管
	public static final int SHOW_ANIM_CLOCK = 4;//时钟走
	public static final int SHOW_X2_ANIM = 6;//春天倍数动画
	public static final int SCROLL_NUMBER = 7;//春天到倍数滚动
	public static final int LOOK_BACK_NO_POKER = 16; // 查看上一手时无牌提示
	public static final int ENTER_GAME_OVER = 5;//进入结束动画阶段
	public static final int ACTION_CONTINUE = 8;//自动开始
	private GameManager mGameManager;

	/**
	 * Holds the what of the message being handled, or last handled, and is read by sleep.
	 */
	private int currMessageType;

	public SysMessageHandler(GameManager gameManager)
	{
		this.mGameManager = gameManager;
	}

	@Override
	public void handleMessage(Message msg)
	{
		try 
		{
			LogWawa.i("currMessageType" + msg.what);
			currMessageType = msg.what;
			switch (currMessageType) 
			{
			case ENTER_CALLSCORE:
				// Seat 0 is treated as the local player: that case shows the "you" text and marks
				// the local player as choosing, while other seats show the player's nickname.
				int firstPlayerIndex = GameManager.getInstance().getGameContext().getPlayerIndex(GameManager.getInstance().getGameContext().getGameStartData().firstPlayer);
				MainActivity mainActivity = GameManager.mainActivity;
				mainActivity.clock.changePosition(firstPlayerIndex);
				if (firstPlayerIndex == 0)
				{
					mainActivity.mAnimalManager.showUserWaitInfo(
							new String[]{
									mainActivity.getString(R.string.wait), 
									mainActivity.getString(R.string.you), 
									mainActivity.getString(R.string.jiaodizhu)}, 
									GameManager.getInstance().getGameContext().getPlayers()[firstPlayerIndex].getVipColor(), true);
					GameManager.getInstance().getGameContext().setIsSelfChoosing(true);
				} 
				else 
				{
					mainActivity.mAnimalManager.showUserWaitInfo(
							new String[]{
									mainActivity.getString(R.string.wait), 
									GameManager.getInstance().getGameContext().getPlayers()[firstPlayerIndex].getNickName(), 
									mainActivity.getString(R.string.jiaodizhu)}, 
									GameManager.getInstance().getGameContext().getPlayers()[firstPlayerIndex].getVipColor(), false);
				}

				mGameManager.enterCallScore();
				break;
			case ENTER_PLAYPOKER: //进入出牌阶段
				mGameManager.enterPlayingPoker();
				break;
			case SUBSTITUTE://托管
				if(!GameManager.getInstance().getGameContext().isSubstituted(0))
					mGameManager.requestSubtitute(true);
				break;
			case SHOW_ANIM_CLOCK://倒计时的情况下
				// Expects msg.obj to be an Integer; any other value throws a ClassCastException,
				// which the catch below swallows.
				mGameManager.showAnim((Integer) msg.obj,AnimationType.CLOCK);
				break;
			case SHOW_X2_ANIM://显示春天以及展示用
				mGameManager.showAnim(-1,AnimationType.X2);
				//延迟500ms做放大和滚动
				sendMessageDelayed(Message.obtain(this, SCROLL_NUMBER, msg.obj), 500);
				break;
			case SCROLL_NUMBER:// 春天或者jsb动画播放后显示倍数放大滚动
				//如果是jsb的游戏的话,只有非地主才做这个SCROLL_NUMBER的动作
				if(MainActivity.lordType == LordKnowledge.LORD_TYPE_SICHUAN)
				{
					if(mGameManager.getGameContext().getLordSite() != 0)
					{
						mGameManager.setScrollMultiple();
					}
				}
				else
					mGameManager.setScrollMultiple();
				break;
			case ACTION_CONTINUE:
				// Auto-continue runs only on the game screen, before the next game starts, and
				// only if no charge-continue dialog is pending. The flag is cleared afterwards, so
				// it blocks just one auto-continue.
				if(	WaWaSystem.getActivity() instanceof MainActivity
					&& mGameManager != null
					&& mGameManager.mGameContext != null
					&& mGameManager.mGameContext.getGameStatus() == GameStatus.NOT_START){
					if(!ChargeManager.hasChargeContinueDialog){
						mGameManager.handleQuickStart();
					}
					ChargeManager.hasChargeContinueDialog = false;
				}
				break;
			case LOOK_BACK_NO_POKER:
				// Passes 3500 as the duration to the app's own Toast class.
				Toast.makeText(GameManager.mainActivity, 
				GameManager.mainActivity.getResources()
						.getString(R.string.lookback_no_poker), 3500).show();
				break;
			default:
				break;
			}


			LogUitl.i(TAG, "currMessageType=" + currMessageType);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Drops any queued messages of the last handled type, then posts a fresh one after the delay;
	 * the new message carries no obj.
	 */
	public void sleep(long delayMillis)
	{
		removeMessages(currMessageType);
		sendMessageDelayed(obtainMessage(currMessageType), delayMillis);
	}
}
