/*
 * Maps a player's level title to a display color for game types 2 and 4. Each type loads its title
 * array on first use, then finds the title's index and returns the color at that index in a
 * parallel array.
 */
package com.obreno.wawapak.util;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.scene.WaWaSystem;

/**
 * 玩家等级工具类
 */
public class PlayerLevelUtil {
	// 欢乐斗地主等级
	public static String [] happyAllLevel = null;
	// 玩家等级级别的显示颜色
	public static int[] happyAllLevelColor =
		{0xffb46d37, 0xff0a80a4, 0xff0a80a4,
			0xff0a80a4, 0xff0a80a4,0xff0a80a4,
		 0xff36ce00,0xff36ce00,0xff36ce00,
			0xff36ce00, 0xff36ce00, 0xff36ce00, 0xff36ce00,
		 0xffe2e212, 0xffe2e212,0xffe2e212,
			0xffe2e212, 0xffe2e212, 0xffe2e212};
	// 癞子斗地主等级
	public static String [] laiziAllLevel = null;
	/**
	 * Holds 22 colors, against 19 for type 2. The title array loaded for type 4 must not be longer
	 * than this array, and its order must match.
	 */
	public static int[] laiziAllLevelColor =
	    	{0xffb46d37,0xff0a80a4, 0xff0a80a4, 0xff0a80a4,
			 0xff0a80a4,0xff0a80a4,0xff0a80a4,
			0xff36ce00,0xff36ce00, 0xff36ce00,
			 0xff36ce00, 0xff36ce00, 0xff36ce00,0xff36ce00,0xff36ce00,
			0xffe2e212, 0xffe2e212,0xffe2e212,
			 0xffe2e212, 0xffe2e212, 0xffe2e212, 0xffe2e212};
	/**
	 * 获取斗地主等级对应的颜色.
	 * @param playerLevel 玩家等级称谓
	 * @param playType 游戏类型,2为欢乐斗地主,4为癞子斗地主
	 * @return int 等级名称对应的颜色,没找到时为-1
	 */
	public static int getPlayerLevelColor(String playerLevel, int playType ){
		int color = -1; // -1代表没找到对应的颜色
		if (playType == 2 ) {// 欢乐斗地主
			// The load is retried on every call while the array is missing or has fewer than two
			// entries, so a failed load is not kept.
			if (null == happyAllLevel || happyAllLevel.length < 2){
				happyAllLevel = WaWaSystem.getStringArray(R.array.playerlevelutil_happy_alllevel);
				if (null == happyAllLevel || happyAllLevel.length < 2){
					return color;
				}
			}
		}
		if (playType == 4 ) {// 癞子斗地主
			if (null == laiziAllLevel || laiziAllLevel.length < 2){
				laiziAllLevel = WaWaSystem.getStringArray(R.array.playerlevelutil_laizi_alllevel);
				if (null == laiziAllLevel || laiziAllLevel.length < 2){
					return color;
				}
			}
		}
		if (playType == 2 ){
			for( int i = 0; i < happyAllLevel.length; i++ ){
				// This is an exact, case-sensitive match; a null playerLevel throws
				// NullPointerException here.
				if( playerLevel.equals( happyAllLevel[i] ) ){
					color = happyAllLevelColor[i];
					break;
				}
			}
			return color;
		}else if (playType == 4 ){
			for( int i = 0; i < laiziAllLevel.length; i++ ){
				if( playerLevel.equals( laiziAllLevel[i] ) ){
					color = laiziAllLevelColor[i];
					break;
				}
			}
			return color;
		}
		// Any playType other than 2 or 4 reaches this line and gets -1 without loading either
		// array.
		return color;
	}
}
