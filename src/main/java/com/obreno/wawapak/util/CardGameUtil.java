/*
 * Decodes a card byte whose high nibble is the suit type and whose low nibble is the rank value,
 * mapping ranks onto the constants below.
 */
package com.obreno.wawapak.util;

public class CardGameUtil {

	static public final byte RJ = 9;
	static public final byte RQ = 10;
	static public final byte RK = 11;
	static public final byte R1 = 12;
	static public final byte R2 = 13;
	static public final byte R_WB = 15;
	static public final byte R_WA = 14;

	static public final byte TYPE_F = 1;
	static public final byte TYPE_M = 2;
	static public final byte TYPE_H = 3;
	static public final byte TYPE_B = 4;
	static public final byte TYPE_W = 5;

	static public final byte R3 = 1;
	static public final byte R4 = 2;
	static public final byte R5 = 3;
	static public final byte R6 = 4;
	static public final byte R7 = 5;
	static public final byte R8 = 6;
	static public final byte R9 = 7;
	static public final byte R10 = 8;

	/*
	 * 获取一个张牌的牌值
	 */
	static public int getRatio(byte v) {
		int tempRatio = (v & 0x0f);
		// Only under TYPE_W are low values 1 and 2 lifted by 13: 0x51 gives 14 (R_WA) and 0x52
		// gives 15 (R_WB), while 0x31 stays 1 (R3).
		if (tempRatio < 3) {
			if (((v >> 4) & 0x0f) == TYPE_W) {
				tempRatio += 13;
			}
		}
		return tempRatio;
	}

	/*
	 * 获取一张牌的图案
	 */
	static public byte getType(byte v) {
		return (byte) ((v >> 4) & 0x0f);
	}

}
