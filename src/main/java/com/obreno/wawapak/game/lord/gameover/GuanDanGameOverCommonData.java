/*
 * Adds plain game-over fields to the shared GameOverCommonData, read and written only through
 * getters and setters, with no checks or conversions.
 */
package com.obreno.wawapak.game.lord.gameover;

public class GuanDanGameOverCommonData extends GameOverCommonData{
	private double gdMultiple;
	private int gdPlus;
	private byte[] Rank;
	private byte Upgrade;
	private String Unit;
	private String GameTime;
	
	public double getGdMultiple() {
		return gdMultiple;
	}

	public void setGdMultiple(double gdMultiple) {
		this.gdMultiple = gdMultiple;
	}

	public int getGdPlus() {
		return gdPlus;
	}

	public void setGdPlus(int gdPlus) {
		this.gdPlus = gdPlus;
	}

	public void init(){
		
	}

	public byte[] getRank() {
		return Rank;
	}

	/**
	 * Keeps the caller's array reference itself, so changes the caller makes to it later are seen
	 * through getRank.
	 */
	public void setRank(byte[] rank) {
		Rank = rank;
	}

	public byte getUpgrade() {
		return Upgrade;
	}

	public void setUpgrade(byte upgrade) {
		Upgrade = upgrade;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getGameTime() {
		return GameTime;
	}

	public void setGameTime(String gameTime) {
		GameTime = gameTime;
	}
}
