/*
 * Builds a centered popup from a SimpleWindowData, with a close image button and, in the
 * two-button style, confirm and cancel text buttons. The constructor inflates the layout and wires
 * listeners at once, so the data must be complete before construction. showWindow displays it and
 * releases its images through ImageFactory on any dismissal. closeWindow dismisses it, drops the
 * popup, removes the activity's dialog touch box and clears tracked resources. Each button handler
 * first asks GameManager to close this window, then runs an action picked by id, such as game
 * over, logout to the menu, or leaving the game.
 */
package com.obreno.wawapak.game.lord.window;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.util.FontUtil;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ResourceControl;
import com.obreno.wawapak.util.ResourceUserInterface;

/**
 * 只有text和button的简单popupwindow，
 * 为按钮设置监听
 * 
 */
public class SimpleWindow  implements WindowObserver,
		ResourceUserInterface, ImageTools.ImageUser {
	// 跟activity 相关数据
	private Context mContext;
	/**
	 * The cancel text button, looked up only in TWO_BUTTON style, so setListeners touches it only
	 * under that same condition.
	 */
	private TextView closeButton;
	/**
	 * Corner close image button; it is hidden and left without a listener when id is 6.
	 */
	private ImageView cancleButton;

	private TextView submitButton;
	private ImageCache mImageCache;

	/**
	 * Values for the constructor's style argument; only TWO_BUTTON changes the layout or wiring.
	 */
	public static final int ONE_BUTTON = 1;
	public static final int TWO_BUTTON = 2;
	/**
	 * Values for id, which pick the click actions; 6 is TREASURE_OPEN_BOX_TIP.
	 */
	public static final int TREASURE_BOX_TIP = 5;// 开启宝箱中
	public static final int TREASURE_OPEN_BOX_TIP = 6;// 开启宝箱失败
	public static final int QUIT_TIP = 7;// 退出提示
	public static final int NET_QUIT = 8;// 网络问题，强行退出
	public static final int SHOW_SAVE_TREASUREBOX_TIP = 9;// 宝箱提示 图片加积分 无需下载
	public static final int SHOW_OPEN_TREASUREBOX_TIP = 10;// 宝箱提示 道具


	/**
	 * Set to null by closeWindow, after which showWindow does nothing and closeWindow only runs
	 * clear.
	 */
	private PopupWindow mPopupWindow;
	private int id;
	private SimpleWindowData windowData;

	/**
	 * id selects the click behavior and style the button count; with TWO_BUTTON the context must
	 * be an Activity, because setListeners casts it.
	 */
	public SimpleWindow(Context context,  int id,int style,  SimpleWindowData windowData) {
		this.id = id;
		this.buttonNumber = style;
		this.windowData = windowData;
		this.mContext = context;
		mImageCache = ImageCache.create(mContext);
		// initWindow must run first, because setListeners attaches to the buttons it looks up.
		initWindow();
		setListeners();
	}

	/**
	 * Field initializers run before the constructor body, so this default of 1 never overwrites
	 * the style stored above.
	 */
	private int buttonNumber=1;

  /**
   * 回收图片资源
   */
	

	private void recycle() {
		ImageFactory.notifyDestroy(this);
	}

	@Override
	public void showWindow(View parent) {
		// The network-quit prompt is skipped when the room reports it is alone: no popup is shown
		// and no dismiss listener is set.
		if(NET_QUIT == id&&WaWaSystem.gameRoomInfo.isAlone()){
			return;
		}
		
		if (mPopupWindow != null) {
			mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			// Set after showing, so recycle runs on every dismissal, including the one closeWindow
			// triggers.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					recycle();
				}
			});
		}
	}

	@Override
	public void closeWindow() {
		if (mPopupWindow != null) {
			// If the first dismiss throws, it is tried once more; a second failure escapes
			// closeWindow.
			try {
				mPopupWindow.dismiss();
			} catch (Exception e) {
				mPopupWindow.dismiss();
			}
			mPopupWindow = null;
			GameManager.mainActivity.removeDialogTouchBox();
		}
		// Runs even when the popup was already null.
		clear();
	}
	
	/**释放资源*/
	protected void clear() {
		ResourceControl.getThis(this).clear();
	}

	@Override
	public void initWindow() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popUpView = inflater.inflate(R.layout.simple_window, null); // 引入窗口配置文件
		// Requires a non-zero computed size; the popup itself still fills the parent.
		if (windowData.getWidth() == 0 || windowData.getHeight() == 0)
			throw new RuntimeException("have not set popupwindow width and height!");
		// 创建PopupWindow对象
		mPopupWindow = new PopupWindow(popUpView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Focusable so the popup takes input focus from the window beneath.
		mPopupWindow.setFocusable(true);
		TextView tip = ((TextView) popUpView.findViewById(R.id.description));
		// All button lookups sit inside this check on the description view.
		if (tip != null) {
			// Lets long content scroll inside the text view.
			tip.setMovementMethod(ScrollingMovementMethod.getInstance());
			String[] changeColorText = windowData.getChangeColorText();
			int[] changeColorTextIndex = windowData.getChangeColorTextIndex();
			String content = windowData.getContent();
			// Highlighting needs both arrays non-empty; for example, a null index array falls back
			// to plain text.
			if (changeColorText != null && changeColorText.length > 0
					&& changeColorTextIndex != null
					&& changeColorTextIndex.length > 0) {
				FontUtil.changeNumberColor(tip, changeColorTextIndex,
						changeColorText, content);
			} else {
				tip.setText(windowData.getContent());
			}
			cancleButton = ((ImageView) popUpView.findViewById(R.id.img_btnClose));
			cancleButton.setBackgroundDrawable(mImageCache.getDrawable(mContext,
					R.drawable.dialog_close_btn));
			ChangeImageButtonStyle.setButtonStateChangeListener(cancleButton);

			// 确定
			if (buttonNumber == TWO_BUTTON) {
				submitButton = ((TextView) popUpView.findViewById(R.id.match));
				submitButton.setVisibility(View.VISIBLE);
				submitButton.setBackgroundDrawable(mImageCache.getDrawable(WaWaSystem.getActivity(),
						R.drawable.yellow_button));
				ChangeImageButtonStyle
						.setButtonStateChangeListener(submitButton);
				// 取消
				closeButton = ((TextView) popUpView.findViewById(R.id.cancle));
				closeButton.setBackgroundDrawable(mImageCache.getDrawable(WaWaSystem.getActivity(),
						R.drawable.blue_button));
				closeButton.setVisibility(View.VISIBLE);
				ChangeImageButtonStyle
						.setButtonStateChangeListener(closeButton);
			}
			// Id 6, the open-box failure tip, hides the corner close button.
			if (id == 6) {
				cancleButton.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 设置button 监听
	 */
	private void setListeners() {
		if (id != 6) {
			cancleButton.setOnClickListener(new ListenerUtil.OnClickListener() {

				@Override
				public void onClickSingle(View v) {
					// Every handler closes the window through GameManager before its id-specific
					// action.
					GameManager.getInstance().handleCloseWindow(
							SimpleWindow.this);
					Object[] otherData;
					// Ids not listed here, such as QUIT_TIP, only close the window.
					switch (id) {
					case TREASURE_BOX_TIP:
						GameManager gameManager = GameManager.getInstance();
						GameOverCommonData gameOverData = gameManager.getGameContext().getGameOverCommonData();
						gameManager.handleGameOver(gameOverData);
						break;
					case TREASURE_OPEN_BOX_TIP:
						gameManager = GameManager.getInstance();
						// In the "hk" region this ends the game; elsewhere otherData must hold an
						// Integer at index 0 and a numeric String at index 1, or the cast or parse
						// throws.
						if (WaWaSystem.region.equals("hk")) {
							gameOverData = gameManager.getGameContext().getGameOverCommonData();
							gameManager.handleGameOver(gameOverData);
						} else {
							otherData = windowData.getOtherData();
							if (otherData != null) {
								int gotoid = (Integer) otherData[0];
								int prize_num = Integer.parseInt((String) otherData[1]);
							}
						}
						break;
					case NET_QUIT:
						// Logs out and returns to the frame menu, then leaves the game if a
						// GameManager exists.
						WaWaSystem.sendLogout();
						WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), false);
						if (GameManager.getInstance() != null)
							GameManager.getInstance()
									.handleLeaveGame(true);
						break;

					// Both treasure-box tips end the game with the context's game-over data.
					case SHOW_SAVE_TREASUREBOX_TIP:
						gameManager = GameManager.getInstance();
						gameOverData = gameManager.getGameContext().getGameOverCommonData();
						gameManager.handleGameOver(gameOverData);
						break;
					case SHOW_OPEN_TREASUREBOX_TIP:
						gameManager = GameManager.getInstance();
						gameOverData = gameManager.getGameContext().getGameOverCommonData();
						gameManager.handleGameOver(gameOverData);
						break;

					}
				}
			});
		}
		if (buttonNumber == TWO_BUTTON) {
			// The cast throws if the context is not an Activity.
			final Activity mainActivity = (Activity) mContext;
			closeButton.setOnClickListener(new ListenerUtil.OnClickListener() {

				@Override
				public void onClickSingle(View v) {
					// This cancel handler runs the same id cases as the corner close button.
					GameManager.getInstance().handleCloseWindow(
							SimpleWindow.this);

					Object[] otherData;
					switch (id) {
					case TREASURE_BOX_TIP:
						GameManager gameManager = GameManager.getInstance();
						GameOverCommonData gameOverData = gameManager.getGameContext().getGameOverCommonData();
						gameManager.handleGameOver(gameOverData);
						break;
					case TREASURE_OPEN_BOX_TIP:
						gameManager = GameManager.getInstance();
						if (WaWaSystem.region.equals("hk")) {
							gameOverData = gameManager.getGameContext().getGameOverCommonData();
							gameManager.handleGameOver(gameOverData);
						} else {
							otherData = windowData.getOtherData();
							if (otherData != null) {
								int gotoid = (Integer) otherData[0];
								int prize_num = Integer.parseInt((String) otherData[1]);
							}
						}
						break;
					case NET_QUIT:
						WaWaSystem.sendLogout();
						WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), false);
						if (GameManager.getInstance() != null)
							GameManager.getInstance()
									.handleLeaveGame(true);
						break;

					case SHOW_SAVE_TREASUREBOX_TIP:
						gameManager = GameManager.getInstance();
						gameOverData = gameManager.getGameContext().getGameOverCommonData();
						gameManager.handleGameOver(gameOverData);
						break;
					case SHOW_OPEN_TREASUREBOX_TIP:
						gameManager = GameManager.getInstance();
						gameOverData = gameManager.getGameContext().getGameOverCommonData();
						gameManager.handleGameOver(gameOverData);
						break;
					}
				}
			});

			// The confirm button acts only for the open-box failure tip and the quit tip.
			submitButton.setOnClickListener(new ListenerUtil.OnClickListener() {

				@Override
				public void onClickSingle(View v) {
					GameManager.getInstance().handleCloseWindow(
							SimpleWindow.this);
					Object[] otherData = null;
					switch (id) {
					case TREASURE_OPEN_BOX_TIP:
						otherData = windowData.getOtherData();
						if (otherData != null) {
							int gotoid = (Integer) otherData[0];
							int prize_num = Integer.parseInt((String) otherData[1]);
						}
						break;
					case QUIT_TIP:// 退出
						// Sends the leave request, then starts a watchdog that finishes the
						// activity if it is still open after 10 seconds.
						GameManager.getInstance().sendLeaveGame();
						// 10秒后仍未退出则强制结束activity
						new Thread(new Runnable() {
							public void run() {
								try {
									// 10000 ms; an interruption is printed and the finish check
									// still runs.
									Thread.sleep(10000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// finish is skipped if the activity is already finishing.
								if (mainActivity != null
										&& !mainActivity.isFinishing()) {
									mainActivity.finish();
								}

							}
						}).start();
						break;

					}
				}
			});

		}
	}
}
