package com.obreno.wawapak.game.lord.logic.impl;

import com.obreno.wawapak.game.lord.logic.ThreeGuyGameContext;

/**
 * 欢乐斗游戏逻辑上下文
 */
public class HappyGameContext extends ThreeGuyGameContext {

	/**
	 * Values stored in selfMingChoose; -1 means no choice made yet.
	 */
	public static final int BU_MING_PAI = 0;
	public static final int MING_PAI = 1;
	
	/** 叫地主情况 */
	private boolean[] isJiaoPai = new boolean[3];

	/** 是否进行过抢地主 */
	private boolean[] isQiangDiZhu = new boolean[3];

	/** 是否有选手叫过地主 */
	private boolean isHadJiaoPai = false;

	/** 自己正在进行明牌选择 */
	private boolean isSelfMingPaiChoosing = false;

	/** 是否选择明牌 */
	private int selfMingChoose = -1;

	/** 明牌的选手 */
	private int mingPaiPlayer = -1;
	
	public HappyGameContext() {
	}

	/**
	 * Calls the parent reset first, then returns every happy-mode field to its starting value (-1
	 * or false).
	 */
	@Override
	public void initData() {
		super.initData();
		
		isJiaoPai = new boolean[3];
		isQiangDiZhu = new boolean[3];
		isHadJiaoPai = false;
		isSelfMingPaiChoosing = false;
		selfMingChoose = -1;
		mingPaiPlayer = -1;
	}

	public boolean isHadJiaoPai() {
		return isHadJiaoPai;
	}

	public void setHadJiaoPai(boolean isHadJiaoPai) {
		this.isHadJiaoPai = isHadJiaoPai;
	}

	public boolean getIsJiaoPai(int site) {
		return isJiaoPai[site];
	}

	public void setIsJiaoPai(int site, boolean isJiaoPai) {
		this.isJiaoPai[site] = isJiaoPai;
	}

	public boolean getIsQiangDiZhu(int site) {
		return isQiangDiZhu[site];
	}

	public void setIsQiangDiZhu(int site, boolean isQiangDiZhu) {
		this.isQiangDiZhu[site] = isQiangDiZhu;
	}

	@Override
	public int getMingPaiPlayer() {
		return mingPaiPlayer;
	}

	public void setMingPaiPlayer(int mingPaiPlayer) {
		this.mingPaiPlayer = mingPaiPlayer;
	}

	public boolean isSelfMingPaiChoosing() {
		return isSelfMingPaiChoosing;
	}

	public void setSelfMingPaiChoosing(boolean isSelfMingPaiChoosing) {
		this.isSelfMingPaiChoosing = isSelfMingPaiChoosing;
	}

	public int getSelfMingChoose() {
		return selfMingChoose;
	}

	public void setSelfMingChoose(int selfMingChoose) {
		this.selfMingChoose = selfMingChoose;
	}
	
}
