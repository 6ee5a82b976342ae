/*
 * Runs the full-screen chat dialog with three tabs: preset phrases (ChatInfo), faces (FaceInfo)
 * and the session history from ChatInfoStore. The constructor slices the tab sprites, builds the
 * dialog and both child panels, then binds views and listeners and opens the tab given by
 * itemChoice. statePisiton records the visible tab so a tap on it does nothing, and the phrase or
 * face choice is saved under CHAT_ITEM_CHOICE. Every dismissal runs recycle through the dismiss
 * listener. A touch released outside the centred content closes the window through GameManager.
 */
package com.obreno.wawapak.game.lord.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageSafe;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.window.WindowObserver;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天窗口
 */
public class ChatWindow implements WindowObserver, ImageTools.ImageUser {
	public static final int SEND_MESSAGE_ITEM = 0;// 预设聊天项
	public static final int SEND_FACE_ITEM = 1; // 表情项
	public static final String CHAT_ITEM_CHOICE = "chat_item_choice";// 默认聊天项
	public static final String SENDED_LAST_MESSAGE = "SENDED_LAST_MESSAGE";

	private Context context;
	private View mView;
	private Dialog popupDialog;
	private ImageView sendMessageView;
	private ImageView faceView;
	private ImageView chatHistoryView;
	private LinearLayout chatContentLayout;
	private ListView chatHistoryList;
	private LinearLayout faceContentLayout;

	/**
	 * Visible tab: 0 phrases, 1 faces, 2 history.
	 */
	private int statePisiton = 0;// 当前点击的位置
	/**
	 * Row 0 is history, row 1 faces and row 2 phrases; column 0 is the selected image and column 1
	 * the unselected one.
	 */
	private Drawable chooseImg[][];
	private ChatInfo chatInfo;
	private FaceInfo faceInfo;

	private ImageCache mImageChache;
	private int itemChoiceInt;

	public ChatWindow(Context context, int itemChoice) {
		this.context = context;
		this.statePisiton = itemChoice;

		mImageChache = ImageCache.create(context);
		itemChoiceInt = GameHelp.getSetting(context).getInt(CHAT_ITEM_CHOICE, 0); // 读取默认

		initPicture();
		createPopupWindow();
		init();
	}

	private void initPicture() {
		chooseImg = new Drawable[3][2];
		Drawable[] drawable = mImageChache.getDrawables(context, R.drawable.chat_room_btn, 3, 2, 1.0f);
			// The loop reads indices 0 to 5 row-major, e.g. drawable[5] goes to chooseImg[2][1].
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 2; j++) {
					chooseImg[i][j] = drawable[i * 2 + j];
				}
			}
	
	}

	/**
	 * 创建弹出窗口
	 */
	private void createPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.chat_window_new, null);
		popupDialog = new Dialog(WaWaSystem.getActivity(),R.style.Wawa_Dialog_Fullscreen);
		// Both panels are built with the dialog's context and get this window so they can close
		// it.
		chatInfo = new ChatInfo(popupDialog.getContext(), this);
		faceInfo = new FaceInfo(popupDialog.getContext(), this);
		popupDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 去掉dialog标题
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置透明背景
		popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		// 设置布局
		popupDialog.setContentView(mView);

		// Because recycle hangs on dismissal, it runs whether the dialog is closed by closeWindow,
		// the back key or an outside touch.
		popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				recycle();
			}
		});
		// 消息窗外触摸事件
		mView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					float x = event.getX();
					float y = event.getY();
					// Assumes the content is centred on a screenWidth by defaultHeight area.
					// Example: screen 800x480 and content 600x400 give the rect
					// (100,40)-(700,440), so a release at x=50 closes the window.
					int width = mView.findViewById(R.id.chat_room_all).getWidth();
					int hight = mView.findViewById(R.id.chat_room_all).getHeight();
					int screeW = WaWaSystem.screenWidth;
					int screeH = WaWaSystem.defaultHeight;
					Rect rect = new Rect((screeW - width) / 2, (screeH - hight) / 2, (screeW + width) / 2,
							(screeH + hight) / 2);
					if ((x < rect.left || x > rect.right || y < rect.top || y > rect.bottom)) {
						if (popupDialog != null && popupDialog.isShowing()) {
							GameManager.getInstance().handleCloseWindow(ChatWindow.this);
						}
					}
				}
				// Returning true consumes every touch on the root view, including ones inside the
				// rect.
				return true;
			}
		});
	}

	/**
	 * 初始化信息
	 */
	private void init() {
		initView();
		setListeners();
		showContent();
	}

	/**
	 * 初始化信息
	 */
	private void initView() {
		chatContentLayout = (LinearLayout) mView.findViewById(R.id.chat_content);
		faceContentLayout = (LinearLayout) mView.findViewById(R.id.face_content);
		chatHistoryList = (ListView) mView.findViewById(R.id.chat_list_history);
		chatHistoryList.setAdapter(new ChatHistoryAdapter(context));
		// 0:发送信息1:表情2:聊天记录
		sendMessageView = (ImageView) mView.findViewById(R.id.chat_textView_sendms);
		faceView = (ImageView) mView.findViewById(R.id.chat_textView_face);
		chatHistoryView = (ImageView) mView.findViewById(R.id.chat_textView_chat_history);
	}

	/**
	 * 根据状态显示不同的内容
	 */
	private void showContent() {
		// Only 0 and 1 are handled; for any other itemChoice no panel is prepared and statePisiton
		// keeps that value.
		switch (statePisiton) {
			case SEND_MESSAGE_ITEM:
				showChatContent();
				statePisiton = 0;
				break;
			case SEND_FACE_ITEM:
				showFaceContent();
				statePisiton = 1;
				break;
		}
	}

	/**
	 * 显示预设聊天信息
	 */
	private void showChatContent() {
		GameHelp.getSetting(context).edit().putInt(CHAT_ITEM_CHOICE, SEND_MESSAGE_ITEM).commit();
		faceContentLayout.setVisibility(LinearLayout.GONE);
		chatHistoryList.setVisibility(View.GONE);
		chatContentLayout.setVisibility(LinearLayout.VISIBLE);
		// A View can have only one parent, so the old copy is removed before chatInfo's view is
		// added again.
		chatContentLayout.removeAllViews();
		chatContentLayout.addView(chatInfo.getView());
		sendMessageView.setImageDrawable(chooseImg[2][0]);// 选中状态
		faceView.setImageDrawable(chooseImg[1][1]);// 未选中状态
		chatHistoryView.setImageDrawable(chooseImg[0][1]);// 未选中状态
		setItembackgroud(SEND_MESSAGE_ITEM);
	}

	/**
	 * 显示表情按钮
	 */
	private void showFaceContent() {
		GameHelp.getSetting(context).edit().putInt(CHAT_ITEM_CHOICE, SEND_FACE_ITEM).commit();
		faceContentLayout.setVisibility(LinearLayout.VISIBLE);
		faceContentLayout.removeAllViews();
		faceContentLayout.addView(faceInfo.getView());
		chatHistoryList.setVisibility(View.GONE);
		chatContentLayout.setVisibility(LinearLayout.GONE);
		chatHistoryView.setImageDrawable(chooseImg[0][1]);// 未选中状态
		faceView.setImageDrawable(chooseImg[1][0]);// 选中状态
		sendMessageView.setImageDrawable(chooseImg[2][1]);// 未选中状态
		setItembackgroud(SEND_FACE_ITEM);
	}

	/**
	 * 显示聊天记录
	 */
	private void showChatHistory() {
		// Opening history stores the phrase tab as the saved choice, so history is never saved as
		// the choice.
		GameHelp.getSetting(context).edit().putInt(CHAT_ITEM_CHOICE, SEND_MESSAGE_ITEM).commit();
		faceContentLayout.setVisibility(LinearLayout.GONE);
		chatContentLayout.removeAllViews();
		chatContentLayout.setVisibility(LinearLayout.GONE);
		chatHistoryList.setVisibility(View.VISIBLE);
		chatHistoryView.setImageDrawable(chooseImg[0][0]);// 选中状态
		faceView.setImageDrawable(chooseImg[1][1]);// 未选中状态
		sendMessageView.setImageDrawable(chooseImg[2][1]);// 未选中状态
		// 2 is the history tab's index for setItembackgroud.
		setItembackgroud(2);
	}

	/** 根据选中项设置按钮边距 */
	private void setItembackgroud(int item) {
		LinearLayout.LayoutParams sendParams = (LinearLayout.LayoutParams) sendMessageView.getLayoutParams();
		sendParams.setMargins(item == 0 ? 5 : 0, 0, 0, 0);
		sendMessageView.setLayoutParams(sendParams);

		LinearLayout.LayoutParams faceParams = (LinearLayout.LayoutParams) faceView.getLayoutParams();
		faceParams.setMargins(item == 1 ? 5 : 0, 0, 0, 0);
		faceView.setLayoutParams(faceParams);

		LinearLayout.LayoutParams historyParams = (LinearLayout.LayoutParams) chatHistoryView.getLayoutParams();
		historyParams.setMargins(item == 2 ? 5 : 0, 0, 0, 0);
		chatHistoryView.setLayoutParams(historyParams);

	}

	private ListenerUtil.OnClickListener mListener = new ListenerUtil.OnClickListener() {

		@Override
		public void onClickSingle(View v) {
			// Clicks from all three tab images come through here into onClick.
			ChatWindow.this.onClick(v);
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chat_textView_sendms:
				// Each case acts only when the tab differs from statePisiton, so a repeated tap
				// does not rebuild the panel.
				if (statePisiton != 0) {
					statePisiton = 0;
					showChatContent();
				}

				break;
			case R.id.chat_textView_face:
				if (statePisiton != 1) {
					statePisiton = 1;
					showFaceContent();
				}

				break;
			case R.id.chat_textView_chat_history:
				if (statePisiton != 2) {
					statePisiton = 2;
					showChatHistory();
				}

				break;

		}
	}

	private void setListeners() {
		sendMessageView.setOnClickListener(mListener);
		faceView.setOnClickListener(mListener);
		chatHistoryView.setOnClickListener(mListener);
	}

	public void initWindow() {
	}

	public void showWindow(View parent) {
		if (popupDialog == null) {
			throw new RuntimeException("popupWindow is null!");
		}
		popupDialog.show();
	}

	@Override
	public void closeWindow() {
		// The main activity's dialog touch box is removed before dismissing; the dismissal then
		// triggers recycle.
		if ( GameManager.mainActivity != null) {
			LogWawa.i();
			GameManager.mainActivity.removeDialogTouchBox();
		}
		if (popupDialog != null) {
			popupDialog.dismiss();
		}
	}

	private void recycle() {
		if (mImageChache != null) {
			mImageChache.recycle();
		}
		ImageFactory.notifyDestroy(this);
		// Uses the dialog's context, the same one given to ChatInfo and FaceInfo.
		ImageSafe.notifyDestroy(popupDialog.getContext());
	}

	private final class ViewHolder {
		public TextView contentView;
	}

	/**
	 * Takes a snapshot of the history at construction, reversed so the newest message comes first.
	 * Messages that arrive later appear only in a newly built window.
	 */
	class ChatHistoryAdapter extends BaseAdapter {
		Context mContext;
		private LayoutInflater mLayoutInflater;
		List<String> historys = new ArrayList<String>();

		public ChatHistoryAdapter(Context context) {
			mContext = context;
			historys.clear();
			historys.addAll(ChatInfoStore.GetChatHistory());
			Collections.reverse(historys);
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// Reports one row when there is no history, so getView can show the no_chat_history
			// placeholder.
			return historys.size() == 0 ? 1 : historys.size();
		}

		public Object getItem(int position) {
			return historys.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// 取得布局
				convertView = mLayoutInflater.inflate(R.layout.chat_history_list, null);
				// 设置对象的属性
				holder.contentView = (TextView) convertView.findViewById(R.id.chat_textView_history);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (historys.size() == 0) {
				holder.contentView.setText(mContext.getString(R.string.no_chat_history));
			} else {
				holder.contentView.setText(GameHelp.getRichString(historys.get(position)));
			}
			return convertView;
		}
	}
}
