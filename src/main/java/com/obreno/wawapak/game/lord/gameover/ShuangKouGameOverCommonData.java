/*
 * Adds two public multiplier counters, both starting at zero, to the shared game-over data.
 */
package com.obreno.wawapak.game.lord.gameover;

public class ShuangKouGameOverCommonData extends GameOverCommonData{
	/** 双扣王炸倍数 */
	public int skMultiple = 0;
	/** 双扣炸弹倍数 */
	public int bombMultiple = 0;
}
