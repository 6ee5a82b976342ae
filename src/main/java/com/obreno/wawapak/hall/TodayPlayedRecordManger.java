/*
 * Keeps per-room records through a lazily created singleton: top continuous-win counts and box
 * hours in two maps, plus an ordered list of rooms with unreceived boxes. getTopWinRoomName and
 * getLongTimeBoxRoomName both return the room with the largest value in their map.
 * getLatestUnReceievedBoxName returns the room added most recently. destroy empties the
 * collections and drops the instance, so the next getInstance builds a new one.
 */
package com.obreno.wawapak.hall;

import com.galvavio.game.util.LogWawa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TodayPlayedRecordManger {
	private static TodayPlayedRecordManger instance;
	private Map<String, Integer> contineTopWinMap = new HashMap<String, Integer>();
	/**
	 * Room name to hour; a later add for the same room replaces the earlier hour.
	 */
	private Map<String, Integer> unTimeBoxMap = new HashMap<String, Integer>();
	private List<String> unReceivedBoxRoomName = new ArrayList<String>();
	private int lastGameContinueWinNum;
	private String lastGameContinueWinRoomName;

	public static TodayPlayedRecordManger getInstance() {
		if (instance == null)
			instance = new TodayPlayedRecordManger();
		return instance;
	}

	public void addUnTimeBox(String roomName, int hour) {
		unTimeBoxMap.put(roomName, hour);
	}

	public void removeUnTimeBox(String roomName){
		unTimeBoxMap.remove(roomName);
	}
	
	public void addUnReceivedBoxRoomName(String roomName) {
		LogWawa.i("addUnReceivedBoxRoomName:" + roomName);
		// Removing any earlier copy before appending keeps each room at most once and moves a
		// re-added room to the end, which getLatestUnReceievedBoxName treats as latest.
		for (int i = 0;i<unReceivedBoxRoomName.size();i++) {
			if(roomName.equals(unReceivedBoxRoomName.get(i)))
				unReceivedBoxRoomName.remove(roomName);
		}
		unReceivedBoxRoomName.add(roomName);
		for (int i = 0;i<unReceivedBoxRoomName.size();i++) {
			LogWawa.i("addUnReceivedBoxRoomName:" + unReceivedBoxRoomName.get(i));
		}
	}

	public void removUnReceivedBoxRoomName(String roomName) {
		LogWawa.i("removUnReceivedBoxRoomName:" + roomName);
		unReceivedBoxRoomName.remove(roomName);
		for (int i = 0;i<unReceivedBoxRoomName.size();i++) {
			LogWawa.i("removUnReceivedBoxRoomName:" + unReceivedBoxRoomName.get(i));
		}
	}

	public void addTopWinNum(String roomName, int topWinNum) {
		contineTopWinMap.put(roomName, topWinNum);
	}

	public void setLastGameContinueWinNum(int lastGameContinueWinNum) {
		this.lastGameContinueWinNum = lastGameContinueWinNum;
	}

	public int getLastGameContinueWinNum() {
		return lastGameContinueWinNum;
	}
	
	public String getLastGameContinueWinRoomName() {
		return lastGameContinueWinRoomName;
	}
	
	public void setLastGameContinueWinRoomName(
			String lastGameContinueWinRoomName) {
		this.lastGameContinueWinRoomName = lastGameContinueWinRoomName;
	}
	
	public String getLatestUnReceievedBoxName() {
		int unReceivedCount = unReceivedBoxRoomName.size();
		String lastUnReceivedBoxRoomName = null;
		// Returns null when the list is empty.
		if(unReceivedCount > 0)
			lastUnReceivedBoxRoomName = unReceivedBoxRoomName.get(unReceivedCount - 1);
		return lastUnReceivedBoxRoomName;
	}

	public String[] getTopWinRoomName() {
		return getMapToArray(contineTopWinMap);
	}

	// 返回值最大的键和对应的值
	private String[] getMapToArray(Map<String, Integer> map) {
		// Slot 0 holds the key and slot 1 the value as a string; both stay null for an empty map.
		// num starts at -1, so negative values are never picked, and on a tie the first key in
		// HashMap iteration order wins. Example: {a=3, b=5} gives ["b", "5"].
		String number[]=new String[2];
		Iterator<String> keys = map.keySet().iterator();
		int num = -1;
		while (keys.hasNext()) {
			Object key = keys.next();
			int currentWinNum = map.get(key);
			if (currentWinNum > num) {
				num = currentWinNum;
				number[0]=key.toString();
				number[1]=""+num;
			}
		}
		return number;
	}
	
	public String[] getLongTimeBoxRoomName() {
		return getMapToArray(unTimeBoxMap);
	}

	public void destroy() {
		instance = null;
		contineTopWinMap.clear();
		unTimeBoxMap.clear();
		unReceivedBoxRoomName.clear();
	}
}
