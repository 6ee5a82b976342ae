/*
 * Holds classic-mode bidding state on top of the shared three-player context: one bid per seat,
 * the highest value called (-1 before any bid), and a fortune base that is raised when a call
 * exceeds the total multiple. initData resets all of these.
 */
package com.obreno.wawapak.game.lord.logic.impl;

import com.obreno.wawapak.game.lord.logic.ThreeGuyGameContext;

/**
 * 地主游戏全局上下文
 */
public class ClassicGameContext extends ThreeGuyGameContext{
	/**
	 * 每位选手叫的分数<br/>
	 */
	private int[] callScore = new int[3];

	/**
	 *  叫的分数值
	 *  -1代表选手都未进行叫分
	 */
	private int calledScoreValue = -1;

	public ClassicGameContext(){

	}


	public int getCalledScoreValue() {
		return calledScoreValue;
	}

	
	public void setCalledScoreValue(int calledScoreValue) {
		this.calledScoreValue = calledScoreValue;
		//计算翻倍底
		int prevCalled = this.getTotalMultiple();

		// The fortune base changes only when the call beats the current total multiple. For
		// example, multiple 1 and call 3 sets the base to 3, while a call of 1 leaves it
		// unchanged.
		if(calledScoreValue > prevCalled){
			this.setFortuneBase(calledScoreValue);
		}

	}

	public int getCallScore(int site) {
		return callScore[site];
	}

	public void setCallScore(int site,int score) {
		this.callScore[site] = score;
	}
	
	public void initData(){
		super.initData();
		// Fresh arrays are created so no bid carries into the next round.
		callScore = new int[3];
		calledScoreValue = -1;
	}
}
