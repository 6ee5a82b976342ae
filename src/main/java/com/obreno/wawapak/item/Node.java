/*
 * A mutable record of one list or tree entry, with an id, parent, level and expanded state plus
 * many room attributes, drawables and flags. Most private fields are reached through getter and
 * setter pairs, while pointBase, fortuneBase and resumeData are public fields. Nothing here
 * computes or checks values, so callers own consistency.
 */
package com.obreno.wawapak.item;

import android.graphics.drawable.Drawable;

import com.obreno.wawapak.util.BytesReader;

public class Node {

	/**
	 * parent and level are plain ints, with no check that they match any other Node.
	 */
	private int id, parent, level;
	private String itemName;
	private boolean expanded;
	/**
	 * Three int constants, 1 to 3; no method in this class reads them.
	 */
	public static final int GAMENAME = 1;
	public static final int ZONENAME = 2;
	public static final int WADOUNAME = 3;

	/**
	 * These ints stay 0 until their setters run.
	 */
	private int matchID, peopleNumber, playType, mode, zoneWinType, gameZoneID,
	/** 游戏ID */
	gameID,

	/** 游戏岗位 */
	gamePosition,

	superMatch, limination, zoneType, zoneMulti;

	/** 底分 */
	public int pointBase = 400;

	/**
	 * fortuneBase and pointBase both start at 400 and have no accessors, so callers read and write
	 * them directly.
	 */
	public int fortuneBase = 400;

	private int mJBase;

	/**
	 * fortuneMax starts at 0, and nothing ties it to fortuneBase.
	 */
	private int fortuneMax;

	/**
	 * Starts at -1, so getBoutsNumber returns -1 until setBoutsNumber is called.
	 */
	private int boutsNumber = -1;

	/**
	 * hasGift starts false, and toString includes it.
	 */
	private boolean hasGift = false;

	private String matchName, title, roomDesc, liminationText, order;
	private Drawable titleDrawable, multiple, multipleBackground, gameIcon;
	/**
	 * canEnter starts false and is separate from hasEnterHourse, which maskEnter sets.
	 */
	private boolean canEnter;

	/**
	 * Sets only the id and name; every other field keeps its default.
	 */
	public Node(int id, String name) {
		this.id = id;
		this.itemName = name;
	}

	/**
	 * Sets the id, name, level and expanded state; the other fields keep their defaults.
	 */
	public Node(int id, String name, boolean hasParent, int level, boolean expanded) {
		this.id = id;
		this.itemName = name;
		this.parent = parent;
		this.level = level;
		this.expanded = expanded;
	}

	/**
	 * Writes the dizhuSort field declared further down; Java lets methods use a field that is
	 * declared later in the class.
	 */
	public void setDizhuSort(int value) {
		dizhuSort = value;
	}

	public int getDizhuSort() {
		return dizhuSort;
	}

	public void setCanEnter(boolean canEnter) {
		this.canEnter = canEnter;
	}

	/**
	 * Returns false until setCanEnter(true) is called.
	 */
	public boolean getCanEnter() {
		return canEnter;
	}

	public int getFortuneMax() {
		return fortuneMax;
	}

	public void setFortuneMax(int fortuneMax) {
		this.fortuneMax = fortuneMax;
	}

	/**
	 * Stores the value in mJBase, which toString leaves out.
	 */
	public void setMJBase(int base) {
		this.mJBase = base;
	}

	public int getMJBase() {
		return mJBase;
	}

	public int getMatchID() {
		return matchID;
	}

	public void setMatchID(int value) {
		this.matchID = value;
	}

	public String getMatchName() {
		return matchName;
	}

	public void setMatchName(String value) {
		this.matchName = value;
	}

	public int getZoneType() {
		return zoneType;
	}

	public void setZoneType(int value) {
		this.zoneType = value;
	}

	public int getZoneMulti() {
		return zoneMulti;
	}

	public void setZoneMulti(int value) {
		this.zoneMulti = value;
	}

	public Drawable getTitleDrawable() {
		return titleDrawable;
	}

	public void setTitleDrawable(Drawable value) {
		this.titleDrawable = value;
	}

	public Drawable getGameIcon() {
		return gameIcon;
	}

	public void setGameIcon(Drawable value) {
		this.gameIcon = value;
	}

	public Drawable getMultiple() {
		return multiple;
	}

	public void setMultiple(Drawable value) {
		this.multiple = value;
	}

	public Drawable getMultipleBackground() {
		return multipleBackground;
	}

	public void setMultipleBackground(Drawable value) {
		this.multipleBackground = value;
	}

	public String getLiminationText() {
		return liminationText;
	}

	public void setLiminationText(String liminationText) {
		this.liminationText = liminationText;
	}

	public int getBoutsNumber() {
		return boutsNumber;
	}

	public void setBoutsNumber(int value) {
		this.boutsNumber = value;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getPeopleNumber() {
		return peopleNumber;
	}

	public void setPeopleNumber(int peopleNumber) {
		this.peopleNumber = peopleNumber;
	}

	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getZoneWinType() {
		return zoneWinType;
	}

	public void setZoneWinType(int zoneWinType) {
		this.zoneWinType = zoneWinType;
	}

	public String getRoomDesc() {
		return roomDesc;
	}

	public void setRoomDesc(String roomDesc) {
		this.roomDesc = roomDesc;
	}

	public int getGameZoneID() {
		return gameZoneID;
	}

	public void setGameZoneID(int gameZoneID) {
		this.gameZoneID = gameZoneID;
	}

	public int getGameID() {
		return gameID;
	}

	public void setGameID(int gameID) {
		this.gameID = gameID;
	}

	public int getGamePosition() {
		return gamePosition;
	}

	public void setGamePosition(int gamePosition) {
		this.gamePosition = gamePosition;
	}

	public int getSuperMatch() {
		return superMatch;
	}

	public void setSuperMatch(int superMatch) {
		this.superMatch = superMatch;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public int getLimination() {
		return limination;
	}

	public void setLimination(int limination) {
		this.limination = limination;
	}

	/**
	 * Starts at -1 and keeps that value until setDizhuSort runs.
	 */
	private int dizhuSort = -1;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the hasGift
	 */
	public boolean hasGift() {
		return hasGift;
	}

	/**
	 * @param hasGift
	 *            the hasGift to set
	 */
	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	/**
	 * Stays false until setHasMoneyBox(true) is called; toString does not include it.
	 */
	private boolean hasMoneyBox = false;

	public boolean hasMoneyBox() {
		return hasMoneyBox;
	}

	public void setHasMoneyBox(boolean hasMoneyBox) {
		this.hasMoneyBox = hasMoneyBox;
	}

	/**
	 * A public BytesReader kept next to the resume flag; no method in this class reads or writes
	 * it.
	 */
	public BytesReader resumeData;

	private boolean resume = false;

	/**
	 * Only changes the flag; resumeData is not touched.
	 */
	public void setResume(boolean resume) {
		this.resume = resume;
	}

	public boolean isResume() {
		return resume;
	}

	@Override
	public String toString() {
		// Covers the title, name, bouts, ids, icon, gift flag, counts, pointBase and room fields,
		// but leaves out matchID, fortuneBase, mJBase, dizhuSort and the other flags; gameIcon
		// prints through Drawable's own toString.
		StringBuilder builder = new StringBuilder();
		builder.append("Node [title=").append(title).append(", itemName=")
				.append(itemName).append(", boutsNumber=").append(boutsNumber)
				.append(", gameID=").append(gameID).append(", gameIcon=")
				.append(gameIcon).append(", gamePosition=")
				.append(gamePosition).append(", gameZoneID=")
				.append(gameZoneID).append(", hasGift=").append(hasGift)
				.append(", liminationText=").append(liminationText)
				.append(", peopleNumber=").append(peopleNumber)
				.append(", playType=").append(playType)
				.append(", pointBase=").append(pointBase)
				.append(", roomDesc=").append(roomDesc)
				.append(", superMatch=").append(superMatch)
				.append(", zoneMulti=").append(zoneMulti)
				.append(", zoneWinType=").append(zoneWinType).append("]");
		return builder.toString();
	}

	/**
	 * alone starts false, and only setAlone changes it.
	 */
	private boolean alone = false;

	public boolean isAlone() {
		return alone;
	}

	public void setAlone(boolean alone) {
		this.alone = alone;
	}

	private boolean hasEnterHourse = false;

	/**
	 * Sets hasEnterHourse, which hasEntered returns; it stays false until this is first called.
	 */
	public void maskEnter(boolean mask) {
		hasEnterHourse = mask;
	}

	public boolean hasEntered() {
		return hasEnterHourse;
	}
}
