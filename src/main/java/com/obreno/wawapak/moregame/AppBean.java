/*
 * Data holder describing one game in the more-games list: its name, description, download URL,
 * sizes, version, package, icon id, popularity and download progress state. Two beans are equal
 * when their download URLs are equal. That is how list lookups such as AppQueue.remove and
 * isContainsValue match entries.
 */
package com.obreno.wawapak.moregame;

public class AppBean {
	private int state;
	private String gameName;
	private String gameDes;
	/**
	 * Starts at 1024 rather than 0 for beans built without a size.
	 */
	private int fileSize = 1024;
	private String gameUrl;
	private String gameSize;
	private String gameVersion;
	private String packageName;
	private int downSize;
	private int gameIconId;
	private String gameIntroduce;
	private int hots;
	private int hallId;
	private int gameRoundSize;
	private int gameScreenShotCount;
	private int downLoadCount;
	private int lastState;

	public int getLastState() {
		return lastState;
	}

	public void setLastState(int lastState) {
		this.lastState = lastState;
	}

	public int getDownLoadCount() {
		return downLoadCount;
	}

	public void setDownLoadCount(int downLoadCount) {
		this.downLoadCount = downLoadCount;
	}

	public int getHallId() {
		return hallId;
	}

	public void setHallId(int hallId) {
		this.hallId = hallId;
	}

	public int getGameRoundSize() {
		return gameRoundSize;
	}

	public void setGameRoundSize(int gameRoundSize) {
		this.gameRoundSize = gameRoundSize;
	}

	public int getGameScreenShotCount() {
		return gameScreenShotCount;
	}

	public void setGameScreenShotCount(int gameScreenShotCount) {
		this.gameScreenShotCount = gameScreenShotCount;
	}

	public int getGameIconId() {
		return gameIconId;
	}

	public void setGameIconId(int gameIconId) {
		this.gameIconId = gameIconId;
	}

	public int getHots() {
		return hots;
	}

	public void setHots(int hots) {
		this.hots = hots;
	}

	public String getGameIntroduce() {
		return gameIntroduce;
	}

	public void setGameIntroduce(String gameIntroduce) {
		this.gameIntroduce = gameIntroduce;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getGameSize() {
		return gameSize;
	}

	public void setGameSize(String gameSize) {
		this.gameSize = gameSize;
	}

	public int getDownSize() {
		return downSize;
	}

	public void setDownSize(int downSize) {
		this.downSize = downSize;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameDes() {
		return gameDes;
	}

	public void setGameDes(String gameDes) {
		this.gameDes = gameDes;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getGameUrl() {
		return gameUrl;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Leaves every field at its default, with fileSize at 1024.
	 */
	public AppBean() {

	}

	/**
	 * Sets only the name, description, file size, URL and state; the other fields keep their
	 * defaults until their setters run.
	 */
	public AppBean(String iconUrl, String gameName, String gameDes, int fileSize, String gameUrl, int state) {
		super();
		this.gameName = gameName;
		this.gameDes = gameDes;
		this.fileSize = fileSize;
		this.gameUrl = gameUrl;
		this.state = state;
	}

	/**
	 * Compares by gameUrl alone, so two beans with different names but the same URL are equal. Any
	 * argument that is not an AppBean, including null, returns false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof AppBean) {
			if (gameUrl.equals(((AppBean) o).getGameUrl())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts with the default Object description, then lists fields as name=value pairs separated
	 * by semicolons. The URL, download size, counters and introduction are not included.
	 */
	@Override
	public String toString() {
		return super.toString() + ":" + "state=" + state + ";" + "gameName=" + gameName + ";" + "gameDes=" + gameDes + ";" + "gameSize=" + gameSize + ";"
				+ "gameVersion=" + gameVersion + ";" + "packageName=" + packageName + ";" + "fileSize=" + fileSize + ";" + "gameIconId=" + gameIconId
				+ ";" + "gameHallId=" + hallId;
	}
}
