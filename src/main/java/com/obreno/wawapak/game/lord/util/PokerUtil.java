/*
 * Converts cards between the one-byte server form and Poker objects: the high nibble holds the
 * colour and the low nibble the value, each stored as the model value plus one. Two special bytes,
 * 0x51 and 0x52, carry model values 13 and 14.
 */
package com.obreno.wawapak.game.lord.util;

import com.obreno.wawapak.game.lord.model.Poker;

import java.util.ArrayList;
import java.util.List;

public class PokerUtil {
	private static final String TAG = "PokerUtil";

	public static int getRatio(byte b) {
		// Low nibble is the value; with high nibble 5 and low nibble below 3 it is shifted up by
		// 13. Example: 0x52 → 2+13 = 15 → 14 after the decrement.
		int result = (byte) (b & 0x0F);
		if (result < 3 && ((b >> 4) & 0X0F) == 5) {
			result = result + 13;
		}
		// The decrement makes values zero-based, matching the +1 applied in transformPokerToByte.
		// Example: 0x23 gives value 2, type 1.
		result--;
		if (result == 13) {
			LogUitl.i(TAG, "SW  = " + getType(b) + " Byte=" + b);
		} else if (result == 14) {
			LogUitl.i(TAG, "BW  = " + getType(b) + " Byte=" + b);
		}
		return result;
	}

	public static int getType(byte b) {
		// Masking after the shift discards sign extension, so negative bytes still yield the top
		// nibble.
		return ((b >> 4) & 0X0F) - 1;
	}

	/**
	 * 服务器字节转化服务器扑克
	 */
	public static List<Poker> transformByteToPoker(byte b[]) {
		List<Poker> pokers = new ArrayList<Poker>();
		for (byte b2 : b) {
			int num = getRatio(b2);
			int color = getType(b2);
			Poker pokerbean = new Poker(num, color);
			pokers.add(pokerbean);
		}
		return pokers;
	}

	public static byte[] transformPokerToByte(List<Poker> pokers) {
		byte b[] = new byte[pokers.size()];
		for (int i = 0; i < pokers.size(); i++) {
			Poker pokerBean = pokers.get(i);
			// Model values 13 and 14 (14 and 15 after +1) do not fit the nibble form and are
			// replaced by 0x51 and 0x52, which getRatio maps back.
			int num = pokerBean.getPokerNum() + 1;
			int color = pokerBean.getPokerColor() + 1;
			byte bt = (byte) (color << 4 | num);
			if (num == 14) {
				bt = (byte) 0x51;
			} else if (num == 15) {
				bt = (byte) 0x52;
			}

			b[i] = bt;
		}
		return b;
	}

	public static byte transformPokerToByte(Poker poker) {
		int num = poker.getPokerNum() + 1;
		int color = poker.getPokerColor() + 1;
		byte bt = (byte) (color << 4 | num);
		if (num == 14) {
			bt = (byte) 0x51;
		} else if (num == 15) {
			bt = (byte) 0x52;
		}
		return bt;
	}
}
