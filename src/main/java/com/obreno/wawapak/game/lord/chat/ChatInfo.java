/*
 * Builds the preset-phrase panel that ChatWindow places in its first tab. Construction first loads
 * the phrases from ChatInfoStore, seeding the store from the array_chats resource when it is
 * empty. It then inflates chat_content, binds the list and, in zone type 1, a free-text send row.
 * A tapped phrase or typed text is sent through GameManager, moved to the front of the stored
 * list, and the owning window is closed. While the forbid mark for index 0 is set, a tapped phrase
 * is only shown locally through the activity's animal manager.
 */
package com.obreno.wawapak.game.lord.chat;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预设聊天内容
 */
public class ChatInfo implements ImageTools.ImageUser {

	private ListView mListView;
	private Context mActivity;
	private View mView;
	private RelativeLayout sendLayout;
	private TextView sendView;
	private EditText contentSendText;
	/**
	 * commons and commons_list hold the same phrases in the same order, so a list position indexes
	 * both.
	 */
	private String[] commons = null;
	/**
	 * Static, so every construction replaces it; an adapter from an older instance reads whichever
	 * list was built last.
	 */
	private static List<Map<String, String>> commons_list;
	private ChatWindow chatWindow;

	public ChatInfo(Context activity, ChatWindow chatWindow) {
		this.mActivity = activity;
		this.chatWindow = chatWindow;
		// initChatMessage must run before init, because the adapter set in initGridView reads
		// commons_list.
		initChatMessage();
		init();
	}

	private void init() {
		initViews();
		initGridView();
		sendChatMessageByUserDifined();
	}

	private void initViews() {
		mView = WaWaSystem.getActivity().getLayoutInflater().inflate(R.layout.chat_content, null);
		sendView = (TextView) mView.findViewById(R.id.chat_textView_send);
		contentSendText = (EditText) mView.findViewById(R.id.chat_editText_content);
		sendLayout = (RelativeLayout) mView.findViewById(R.id.chat_relative_send);
	}

	@SuppressWarnings("deprecation")
	private void initGridView() {
		mListView = (ListView) mView.findViewById(R.id.chat_grid_content);
		mListView.setAdapter(new MyAdapter());
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the mark set, nothing is sent. The phrase is shown for index 0 and the
				// window is closed only when the current activity is a BasePokerActivity;
				// otherwise the tap does nothing.
				if (GameManager.getInstance().getGameContext().getForbidSpeadMark(0)) { // 禁言
					if (WaWaSystem.getActivity() instanceof BasePokerActivity) {
						((BasePokerActivity) WaWaSystem.getActivity()).mAnimalManager.showChat(
								0, commons[position]);
						chatWindow.closeWindow();
					}
				} else {
					sendChatMessages(view, position);
				}
			}

		});
	}

	/**
	 * 发送常规的聊天信息
	 */
	private void sendChatMessages(View view, int position) {
		// Sends only when the tapped row shows non-empty text. The raw commons[position] is sent,
		// not the rich text built for display.
		TextView contentTextView = (TextView) view.findViewById(R.id.chat_textView_content_info);
		if (!contentTextView.getText().toString().equals("")) {
			// This reorders only the stored list; this instance's commons keeps its order until a
			// new ChatInfo is built.
			saveChatInfo(commons[position]);
			GameManager gameManager = GameManager.getInstance();
			gameManager.sendChatMsg(commons[position]);
			GameManager.getInstance().handleCloseWindow(chatWindow);
		}
	}

	/**
	 * 发送用户自定义的聊天信息
	 */
	private void sendChatMessageByUserDifined() {
		// The send row and its listener are set up only in zone type 1; otherwise the row keeps
		// the visibility from the layout.
		if (MainActivity.zoneWinType == 1) {
			sendLayout.setVisibility(View.VISIBLE);
			sendView.setOnClickListener(new ListenerUtil.OnClickListener() {

				@Override
				public void onClickSingle(View v) {
					String content = contentSendText.getText().toString();
					// Only the exact empty string is rejected, so whitespace-only text is sent.
					if (!content.equals("")) {
						// Typed text that is not already stored overwrites stored slot 0 (see
						// changeChatInfos), so the list size stays the same.
						saveChatInfo(content);
						GameManager gameManager = GameManager.getInstance();
						gameManager.sendChatMsg(content);
						chatWindow.closeWindow();
					}
				}

			});
		}
	}

	private void saveChatInfo(String content) {
		ChatInfoStore.changeChatInfos(content, mActivity);
	}

	private void initChatMessage() {
		commons_list = new ArrayList<Map<String, String>>();
		String[] commons_store = ChatInfoStore.getChatInfosList(mActivity);
		Log.d("pp", "initWindow====>>>" + commons_store.length);
		// An empty store means a first run. The resource phrases are used and written back, so
		// later constructions read them from the store.
		if (commons_store.length != 0) {
			commons = commons_store;
		} else {
			commons = loadChatMessage();
			ChatInfoStore.initChatInfos(mActivity, commons);
		}

		for (int i = 0; i < commons.length; i++) {
			Map<String, String> commons_map = new HashMap<String, String>();
			// The "content" key is the one MyAdapter.getView reads.
			commons_map.put("content", commons[i]);
			commons_list.add(commons_map);
		}
	}

	private String[] loadChatMessage() {
		return mActivity.getResources().getStringArray(R.array.array_chats);
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commons_list.size();
		}

		@Override
		public Object getItem(int position) {
			return commons_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are reused: a new row stores its TextView in a ViewHolder tag, and a recycled
			// row takes it back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = WaWaSystem.getActivity().getLayoutInflater().inflate(R.layout.chat_item, null);
				viewHolder.chatMessageView = (TextView) convertView
						.findViewById(R.id.chat_textView_content_info);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Text goes through GameHelp.getRichString before display.
			viewHolder.chatMessageView.setText(GameHelp.getRichString(commons_list.get(position).get(
					"content")));
			return convertView;
		}

	}

	static class ViewHolder {
		TextView chatMessageView;
	}

	public View getView() {
		return mView;
	}

}
