/*
 * Builds a full-screen, dimmed dialog with an activity banner, a continue button, an exit button
 * and a close icon. The constructor inflates and wires everything once, and showDialog only shows
 * it when it is not already showing. Every button dismisses first, and each dismissal recycles the
 * ImageCache whose drawables back all the views.
 */
package com.obreno.wawapak.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.XPlayer;

public class GamePlayMessageDialog {

	private Activity mActivity;
	private Dialog mDialog;
	private ImageCache cache;
	private View view;
	
	private TextView boxTipView;
	private TextView chestTipView;
	private TextView boxRoomNameView;
	
	private int[][] dayAwrads = {{200, 400, 600, 800, 1000}, 
								 {2, 4, 6, 8, 10}};
	
	public GamePlayMessageDialog(Activity activity) {
		mActivity = activity;
		cache = ImageCache.create(mActivity);
		initDialog();
	}
	
	
	private void initDialog() {
		// The window background is black at alpha 178 of 255, about 70 percent opacity.
		mDialog = new Dialog(mActivity, R.style.Wawa_Dialog_Fullscreen);
		view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_game_play_message, null);
		mDialog.setContentView(view);
		mDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(178,0, 0, 0)));
		// Every way of closing goes through dismiss, so the cache is released whichever button is
		// used.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				recycle();
			}
		});
		initView(view);
	}
	
	public void showDialog() {
		if (null != mDialog && !mDialog.isShowing()) {
			mDialog.show();
		}
	}
	
	private void recycle() {
		cache.recycle();
	}
	
	private void initView(View view) { 
		
		((RelativeLayout)view.findViewById(R.id.activity_banner_layout)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Dismisses before opening the browser page so the dialog does not stay over it.
				mDialog.dismiss();
				// Post body is "userid=<id>&pwd=<MD5 of stored password>", sent only when an
				// activity URL is configured.
				StringBuilder postData = new StringBuilder();
				postData.append("userid=")
						.append(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int))
						.append("&pwd=")
						.append( GameHelp.getMD5Str(WaWaSystem.sysUser.getObjectValue(
								XPlayer.KEY_Password_Obj).toString()));
				// An empty activity URL falls back to opening user page 10 without posting
				// credentials.
				if (!GameHelp.getAtvtInfo(mActivity, "atvturl").equals("")) {
					WaWaSystem.openPostWapExplorer(GameHelp.getAtvtInfo(mActivity, "atvturl"),null,
							postData.toString());
				} else {
					WaWaSystem.openWapExplorer(WaWaSystem.getUserPageURL(10),null);
				}
				
			}
		});
		
		// A downloaded activity banner is preferred, with the bundled drawable as the fallback.
		Bitmap bitmap = GameHelp.getAtvtImage();
		if (null != bitmap) {
			((ImageView)view.findViewById(R.id.activity_banner)).setImageBitmap(bitmap);
		} else {
			((ImageView)view.findViewById(R.id.activity_banner))
				.setImageDrawable(cache.getDrawable(mActivity, R.drawable.icon_continue_win_activity));
		}
		// When this flag is 1, the continue button becomes a more-games entry that requests the
		// list. Otherwise it only closes the dialog and logs a play-again event.
		if (WaWaSystem.sysUser.getIntValue(XPlayer.KEY_MORE_GAME_CLIENT_DOWNLOAD) == 1) {
			view.findViewById(R.id.tv_continue).setBackgroundDrawable(cache.getDrawable(mActivity, R.drawable.quit_moregame));
			view.findViewById(R.id.tv_continue).setOnClickListener(new ListenerUtil.OnClickListener() {
				
				@Override
				public void onClickSingle(View v) {
					mDialog.dismiss();
					HallActivity.requsestMoreGameList();
				}
			});
		} else {
			view.findViewById(R.id.tv_continue).setBackgroundDrawable(cache.getDrawable(mActivity, R.drawable.btn_play_more));
			view.findViewById(R.id.tv_continue).setOnClickListener(new ListenerUtil.OnClickListener() {
				
				@Override
				public void onClickSingle(View v) {
					mDialog.dismiss();
					UMengManager.getInstance().onEvent("hall_retain_play_again");
				}
			});
		}
		
		view.findViewById(R.id.tv_back).setBackgroundDrawable(cache.getDrawable(mActivity, R.drawable.btn_exit_game));
		view.findViewById(R.id.iv_close).setBackgroundDrawable(cache.getDrawable(mActivity, R.drawable.dialog_close_btn));
		view.findViewById(R.id.iv_close).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		// Exit dismisses, sends logout, returns to the frame menu, clears the in-game flag and
		// logs the exit event, in that order.
		view.findViewById(R.id.tv_back).setOnClickListener(new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				mDialog.dismiss();
				WaWaSystem.sendLogout();
			 	WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), false);
			 	// 用来清掉正在游戏的标志
			 	WaWaSystem.isPlayedGame = false;
			 	UMengManager.getInstance().onEvent("hall_retain_exit");
			}
		});
		
	}
	
	
}
