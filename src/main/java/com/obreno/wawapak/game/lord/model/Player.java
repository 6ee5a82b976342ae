/*
 * Mutable holder for one seat's profile, statistics, hand and flags, exposed through plain getters
 * and setters with no checks. getPokers returns the stored list itself, so LaiziGameContext
 * sorting it changes the player's hand. The static getVipColor turns a vip level into a colour
 * int, and the instance version feeds it the vip field, not isVip.
 */
package com.obreno.wawapak.game.lord.model;

import com.galvavio.game.util.LogWawa;

import java.util.List;

public class Player {

	
	private int id;
	private String nickName;
	/**
	 * Returned as the same reference, not a copy; callers that sort or edit it change this
	 * player's hand.
	 */
	private List<Poker> pokers;
	private int grade;
	private int vip;
	private boolean isSubstituted = false;
	private int gender;
	private int rockNum;


	public int getRockNum() {
		return rockNum;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	private int keepWin;//连胜
	private int winNumber;//胜局数
	public int getWinNumber() {
		return winNumber;
	}

	public void setWinNumber(int winNumber) {
		this.winNumber = winNumber;
	}

	public int getKeepWin() {
		return keepWin;
	}

	public void setKeepWin(int keepWin) {
		this.keepWin = keepWin;
	}

	public String getGameLevelName() {
		return gameLevelName;
	}

	public void setGameLevelName(String gameLevelName) {
		this.gameLevelName = gameLevelName;
	}

	private String location;//玩家所在地
	/**
	 * winPercent, playCount and gamePoints start at -1 rather than 0 until a setter assigns them.
	 */
	private int winPercent = -1;//胜率
	private int escape;//逃跑率
	private int playCount = -1;//总局数
	private int offRate;//破产指数
	private int gamePoints = -1;
	private int winCount;//胜利局数
	private String onlineType;
	private String gameLevelName;
	
	public void setRockNum(int rockNum) {
		this.rockNum = rockNum;
	}

	/**
	 * These accessors use a lowercase letter after get/set, so callers must use the exact names;
	 * there is no getPlayCount.
	 */
	public int getplayCount() {
		return playCount;
	}

	public int getoffRate() {
		return offRate;
	}

	public int getgamePoints() {
		return gamePoints;
	}

	public int getwinCount() {
		return winCount;
	}

	public void setplayCount(int count) {
		playCount = count;
	}

	public void setoffRate(int rate) {
		offRate = rate;
	}

	public void setgamePoints(int points) {
		gamePoints = points;
	}

	public void setwinCount(int count) {
		winCount = count;
	}
	
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}


	public int getWinPercent() {
		return winPercent;
	}

	public void setWinPercent(int winPercent) {
		this.winPercent = winPercent;
	}

	public int getEscape() {
		return escape;
	}

	public void setEscape(int escape) {
		this.escape = escape;
	}

	public boolean isSubstituted() {
		return isSubstituted;
	}

	public void setSubstituted(boolean isSubstituted) {
		this.isSubstituted = isSubstituted;
	}

	public int getCurrGameScoring() {
		return currGameScoring;
	}

	public void setCurrGameScoring(int currGameScoring) {
		this.currGameScoring = currGameScoring;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public List<Poker> getPokers() {
		return pokers;
	}

	public void setPokers(List<Poker> pokers) {
		this.pokers = pokers;
	}

	/**
	 * Backed by the int field isVip, which is separate from vip; the two are never synced here.
	 */
	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getHeadImgId() {
		return headImgId;
	}

	public void setHeadImgId(int headImgId) {
		this.headImgId = headImgId;
	}

	public int getCash() {
		return cash;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}
	
	public int getTeamLevel() {
		return teamLevel;
	}

	public void setTeamLevel(int teamLevel) {
		this.teamLevel = teamLevel;
	}
	public int getIsTeamLeader() {
		return isTeamLeader;
	}

	public void setIsTeamLeader(int isTeamLeader) {
		this.isTeamLeader = isTeamLeader;
	}

	public int getIsTongLeader() {
		return isTongLeader;
	}

	public void setIsTongLeader(int isTongLeader) {
		this.isTongLeader = isTongLeader;
	}

	public int getIsPropDoublePower() {
		return isPropDoublePower;
	}

	public void setIsPropDoublePower(int isPropDoublePower) {
		this.isPropDoublePower = isPropDoublePower;
	}

	public int getIsRegion() {
		return isRegion;
	}

	public void setIsRegion(int isRegion) {
		this.isRegion = isRegion;
	}
	
	
	public int getJiFenLevel() {
		return jiFenLevel;
	}

	public void setJiFenLevel(int jiFenLevel) {
		this.jiFenLevel = jiFenLevel;
	}

	public int getMagicStartShow() {
		return magicStartShow;
	}

	public void setMagicStartShow(int magicStartShow) {
		this.magicStartShow = magicStartShow;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}
	/**
	 * Uses the vip level, not isVip.
	 */
	public int getVipColor() {
		return getVipColor(getVip());
	}
	/**
	 * Levels 1, 2 and 3 each map to a fixed colour int; every other value, including 0 and
	 * negatives, falls back to 0xffffffff.
	 */
	public static int getVipColor(int vip) {
		// Logs the level on every call, including each getVipColor() on an instance.
		LogWawa.i(vip);
		int color;
		switch (vip) {
		case 1:
			color = 0xffec00ac;
			break;
		case 2:
			color = 0xff336c00;
			break;
		case 3:
			color = 0xff7f3000;
			break;
		default:
			color = 0xffffffff;
			break;
		}
		return color;
	}

	private int cash;
	private int isVip;

    public void setOnlineType(String onlineType){
        this.onlineType = onlineType;
    }

    public String getOnlineType(){
        return this.onlineType;
    }

    /**
     * Stored as is; nothing in this class links it to mingpai or any other flag.
     */
    public void setQiangdizhu (boolean qiang){
        this.qiangdizhu = qiang;
    }

    public boolean isQiangdizhu(){
        return this.qiangdizhu;
    }

    public boolean isMingpai() {
        return mingpai;
    }

    public void setMingpai(boolean mingpai) {
        this.mingpai = mingpai;
    }
    
    public void setForbidTalk(boolean forbid){
    	this.forbidTalk = forbid;
    }
    
    public boolean isForbidTalk(){
    	return this.forbidTalk;
    }
    
    public void setIsMember(boolean isMember){
    	this.isMember = isMember;
    }
    
    public boolean isMember(){
    	return this.isMember;
    }

    private boolean mingpai;
    private boolean qiangdizhu;
    private int headImgId;
    private int teamLevel;
    private int isTeamLeader;
    private int isTongLeader;
    private int isPropDoublePower;
    private int isRegion;
    private int jiFenLevel;
    private int magicStartShow;
	private int currGameScoring;//当局输赢
	private boolean forbidTalk;
	private boolean isMember;
}
