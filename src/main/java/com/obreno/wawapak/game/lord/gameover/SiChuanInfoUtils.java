/*
 * Reads single bits from integer flag words. Each helper shifts and masks, so every result is 0 or
 * 1, or a count of such bits.
 */
package com.obreno.wawapak.game.lord.gameover;

import com.obreno.wawapak.game.lord.logic.GameManager;

public class SiChuanInfoUtils {
	public static final int NOT_LORD_DAO = 17;
	public static final int NOT_LORD_WO = 18;

	/**
	 * Counts bit param across the flag words of every other seat, skipping seat i. For example,
	 * with four players, i = 0, param = 1 and flags {0,2,2,0}, the result is 2. The array needs at
	 * least getPlayerCount entries.
	 */
	public static int getcountLordDao(int i, int[] gameDLWLFlag, int param) {
		int countLordDao = 0;
		for (int j = 0; j < GameManager.getInstance().getGameContext().getPlayerCount(); j++) {
			if (j != i) {
				countLordDao += (gameDLWLFlag[j] >> param) & 1;
			}
		}
		return countLordDao;
	}

	/**
	 * Reads bit 0 for NOT_LORD_DAO and bit 2 for NOT_LORD_WO; any other param gives 0.
	 */
	public static int getcountLordDaoWo(int i, int param) {
		int countLordDaoWo = 0;
		if (NOT_LORD_DAO == param) {
			countLordDaoWo = i & 1;
		} else if (NOT_LORD_WO == param) {
			countLordDaoWo = (i >> 2) & 1;
		}
		return countLordDaoWo;
	}

	/**
	 * get LordLa数
	 */
	public static int getCountLordLa(int i) {
		return (i >> 1) & 1;
	}

	/**
	 * get La数
	 */
	public static int getCountLa(int i) {
		// Returns 1 only when bits 1 and 0 are both set, so i = 3 gives 1 and i = 2 gives 0.
		int th = (i >> 1) & 1;
		int mine = i & 1;
		return (th & mine);
	}

	/**
	 * get LordLei
	 */
	public static int getCountLordLei(int i) {
		return (i >> 3) & 1;
	}

	/**
	 * get 雷数
	 */
	public static int getCountLei(int i) {
		// Same test on bits 3 and 2, so i = 12 gives 1 and i = 8 gives 0.
		int th = (i >> 3) & 1;
		int mine = (i >> 2) & 1;
		return (th & mine);
	}
}
