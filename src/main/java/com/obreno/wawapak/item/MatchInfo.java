/*
 * A plain mutable record of one match entry. Every field has a setter and a getter with no checks,
 * so values stay exactly as set, and unset fields keep Java defaults of 0, null or false.
 */
package com.obreno.wawapak.item;

public class MatchInfo {

	private int matchID;
	private String matchName;
	private String matchDescription;
	private int matchFlag;
	private int gameID;
	private int matchPlayerCount;
	/**
	 * Start and end times are kept as strings and are never parsed here.
	 */
	private String startTime;
	private String endTime;
	/**
	 * fee and feeTips are separate fields, and setting one does not change the other.
	 */
	private int fee;
	private String feeTips;
	private int region;
	private int matchType;
	private int status;
	private int time2Openrace;
	/**
	 * parentID and matchID are plain ints; no reference to another MatchInfo is kept.
	 */
	private int parentID;
	private String regionName;
	/**
	 * This flag is read through hasChildren rather than a get method, and MatchInfoNode.toString
	 * prints it; it holds no list of children.
	 */
	private boolean children;

	public void setMatchID(int matchID) {
		this.matchID = matchID;
	}

	public void setMatchName(String matchName) {
		this.matchName = matchName;
	}

	public void setMatchDescription(String matchDescription) {
		this.matchDescription = matchDescription;
	}

	public void setMatchFlag(int matchFlag) {
		this.matchFlag = matchFlag;
	}

	public void setGameID(int gameID) {
		this.gameID = gameID;
	}

	public void setMatchPlayerCount(int matchPlayerCount) {
		this.matchPlayerCount = matchPlayerCount;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setFeeTips(String feeTips) {
		this.feeTips = feeTips;
	}

	public void setRegion(int region) {
		this.region = region;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime2Openrace(int time2Openrace) {
		this.time2Openrace = time2Openrace;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	/**
	 * Only sets the flag; it does not add or remove any children.
	 */
	public void setChildren(boolean children) {
		this.children = children;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public int getMatchID() {
		return matchID;
	}

	public String getMatchName() {
		return matchName;
	}

	public String getMatchDescription() {
		return matchDescription;
	}

	public int getMatchFlag() {
		return matchFlag;
	}

	public int getGameID() {
		return gameID;
	}

	public int getMatchPlayerCount() {
		return matchPlayerCount;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getFee() {
		return fee;
	}

	public String getFeeTips() {
		return feeTips;
	}

	public int getRegion() {
		return region;
	}

	public int getMatchType() {
		return matchType;
	}

	public int getStatus() {
		return status;
	}

	public int getTime2Openrace() {
		return time2Openrace;
	}

	public int getParentID() {
		return parentID;
	}

	/**
	 * Returns false until setChildren(true) is called.
	 */
	public boolean hasChildren() {
		return children;
	}

	/**
	 * Stays null until setRegionName is called; region is a separate int.
	 */
	public String getRegionName() {
		return regionName;
	}
}
