/*
 * Keeps two kinds of chat text. The first is an in-memory history of recent messages, held in one
 * static list for the process. The second is a persisted phrase list in the SharedPreferences file
 * "chat_info", with each phrase stored under its index as a decimal key ("0", "1", ...). The
 * readers rebuild the list by looking up keys 0 to size-1, so the file must hold only those dense
 * index keys. The preference methods are synchronized on the class; the history methods are not.
 */
package com.obreno.wawapak.game.lord.chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天信息存储类
 */
public final class ChatInfoStore {
	/** 保存输入历史的表格名称 */
	private static final String CHATINFOSTORE = "chat_info";

	private static List<String> chatHistory = new ArrayList<String>();

	/**
	 * Removes the oldest entry only when the size is already above 50, so the list grows to at
	 * most 51. Example: at 51 entries, an add removes the first entry and the size stays 51.
	 */
	public static void SaveChatHistory(String str) {
		if (chatHistory.size() > 50)
			chatHistory.remove(0);
		chatHistory.add(str);
	}

	/**
	 * Returns the live list itself; ChatHistoryAdapter copies it before reversing.
	 */
	public static List<String> GetChatHistory() {
		return chatHistory;
	}

	public static void clearHistory() {
		if (chatHistory != null) {
			chatHistory.clear();
		}
	}

	/**
	 * 功能:保存聊天信息
	 */
	public synchronized static boolean saveChatInfos(List<String> infos, Context context) {
		boolean result = false;
		// Returns false for null arguments; otherwise returns the commit result.
		if (infos == null || context == null)
			return result;
		SharedPreferences sharedPreferences = context.getSharedPreferences(CHATINFOSTORE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String value = null;
		// Writes keys 0 to n-1; stored keys at n or above are not touched.
		for (int i = 0, length = infos.size(); i < length; i++) {
			value = infos.get(i);
			editor.putString("" + i, value);
		}
		result = editor.commit();
		return result;
	}

	/**
	 * 功能:改变聊天信息
	 */
	public synchronized static void changeChatInfos(String chatInfo, Context context) {
		if (chatInfo == null || context == null)
			return;
		SharedPreferences sharedPreferences = context.getSharedPreferences(CHATINFOSTORE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		Map<String, String> map = null;
		if (sharedPreferences.getAll() != null) {
			map = (Map<String, String>) sharedPreferences.getAll();
		}
		// count ends as the index of the last stored entry equal to chatInfo, or -1 when there is
		// none.
		int count = -1;
		int size = map.size();
		for (int i = 0; i < size; i++) {
			if (chatInfo.equals(map.get(String.valueOf(i)))) {
				count = i;
			}
		}
		// Slot 0 gets chatInfo, slots 1 to count take their previous neighbour, and later slots
		// are rewritten unchanged. Reads come from the map snapshot, so shifted values are never
		// read back from this editor. Example: [a,b,c,d] with c gives [c,a,b,d]; with a new x it
		// gives [x,b,c,d].
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				editor.putString(String.valueOf(i), chatInfo);
			} else {
				if (i <= count) {
					editor.putString(String.valueOf(i), map.get(String.valueOf(i - 1)));
				} else {
					editor.putString(String.valueOf(i), map.get(String.valueOf(i)));
				}
			}
		}
		editor.commit();
	}

	public synchronized static void initChatInfos(Context context, String[] chatInfos) {
		if (context == null || chatInfos == null)
			return;
		SharedPreferences sharedPreferences = context.getSharedPreferences(CHATINFOSTORE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (int i = 0, length = chatInfos.length; i < length; i++) {
			editor.putString(String.valueOf(i), chatInfos[i]);
		}
		editor.commit();
	}

	/**
	 * 功能:取得聊天信息列表
	 */
	public synchronized static String[] getChatInfosList(Context context) {
		String[] chatList = null;
		if (context == null)
			return chatList;
		SharedPreferences sharedPreferences = context.getSharedPreferences(CHATINFOSTORE,
				Context.MODE_PRIVATE);
		if (sharedPreferences.getAll() != null) {
			Map<String, String> map = (Map<String, String>) sharedPreferences.getAll();
			int size = map.size();
			// The array length equals the number of stored entries, so an empty file gives a
			// length-0 array, which ChatInfo tests for. An index with no key yields a null
			// element.
			chatList = new String[size];
			for (int i = 0; i < size; i++) {
				chatList[i] = map.get(String.valueOf(i));
			}
		}
		return chatList;
	}

	/**
	 * Same lookup as getChatInfosList, but returns a list; it returns null only when context is
	 * null.
	 */
	public synchronized static List<String> getChatInfos(Context context) {
		List<String> list = null;
		if (context == null)
			return list;
		SharedPreferences sharedPreferences = context.getSharedPreferences(CHATINFOSTORE,
				Context.MODE_PRIVATE);
		list = new ArrayList<String>();
		if (sharedPreferences.getAll() != null) {
			Map<String, String> map = (Map<String, String>) sharedPreferences.getAll();
			int size = map.size();
			String value = null;
			for (int i = 0; i < size; i++) {
				value = map.get("" + i);
				list.add(value);
			}
		}
		return list;
	}
}
