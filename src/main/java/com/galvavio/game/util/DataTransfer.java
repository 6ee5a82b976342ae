/*
 * Static helpers that turn a lowercase 0x-prefixed hex string into an int, copy part of a Bitmap
 * array, and split an integer into its decimal digits.
 */
package com.galvavio.game.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataTransfer {
	/**
	 * 0x12ff格式(小写)的十六进制字符串转换为整型
	 */
	public static int String16ToInteger(String content) {
		int lenth=content.length(),result = 0;

		// Starting at index 2 skips the 0x prefix, and each digit is weighted by its power of 16,
		// e.g. 0x1f gives 1*16+15=31.
		for (int j = 2; j < lenth; j++) {
			int temp = content.charAt(j) - '0';
			if (temp > 9) {
				temp = content.charAt(j) - 'a' + 10;
			}
			result += temp * Math.pow(16, lenth - 1 - j);
		}
		return result;
	}
	/**
	 * end is exclusive, so the result holds end-start bitmaps.
	 */
	public static Bitmap[] splitArray(Bitmap[] arr, int start, int end) {
		Bitmap[] result = new Bitmap[end - start];

		for (int j = 0; j < end - start; j++) {
			result[j] = arr[start + j];
		}
		return result;

	}

	/**
	 * 拆分大数字到个位数
	 */
	public static List<Integer> splitBigNumToSingles(int bigNum) {
		int temp = bigNum;
		List<Integer> result = new ArrayList<Integer>();
		// The do-while makes 0 give [0]; digits come out lowest first, e.g. 305 gives 5,0,3, which
		// is reversed to 3,0,5.
		do {
			result.add(temp % 10);
			temp /= 10;
		} while (temp != 0);
		Collections.reverse(result);
		return result;

	}

}
