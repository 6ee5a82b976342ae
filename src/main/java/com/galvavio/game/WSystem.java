/*
 * Holds static game-wide state: the current game activity, refresh intervals and a crash-check
 * flag. autoCheckGameImage picks an asset size tier from the display's short side and
 * trial-decodes the tier's background. It records that image's size in BaseGameActivity.
 * getAvailMemory builds a one-line memory report.
 */
package com.galvavio.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Debug;
import android.text.format.Formatter;
import android.view.Display;
import android.view.WindowManager;

import com.galvavio.game.data.skin.BitmapPaths;
import com.obreno.wawapak.game.lord.util.BitmapUtil;

public class WSystem {

	/** 绘制线程刷新频率ms */
	public static final int T_DRAW = 20;
	/** 操作线程刷新频率ms */
	public static final int T_OPERATE = 50;

	/** 当前游戏界面的activity*/
	private static BaseGameActivity mActivity = null;

	public static  boolean isCheckCrash = false;
	/**
	 * 获取当前游戏的activity
	 * 
	 * @return 当前游戏的activity
	 */
	public static BaseGameActivity getGameActivity() {

		return mActivity;
	}

	/**
	 * 设置当前游戏的activity
	 * 
	 * @param activity 当前游戏的activity
	 */
	public static void setGameActivity(BaseGameActivity activity) {

		// Each BaseGameActivity sets this in onCreate, so it holds the most recently created one;
		// nothing shown clears it.
		mActivity = activity;

	}

	
	public static void autoCheckGameImage(Activity activity){
		
		WindowManager wm = activity.getWindowManager();
		
		Display dd = wm.getDefaultDisplay();
		int screenWidth = dd.getWidth();
		int screenHeight = dd.getHeight();
		
		
		// 取屏幕短边
		if(screenWidth < screenHeight){
			
			screenHeight = screenWidth;
		}
		
		Bitmap test = null;
		

		// Tiers are tried from largest to smallest, and only tiers the short side reaches are
		// tried. A 720 px short side tries sw600, then sw480, then sw240 until one decodes. A 400
		// px side tries only sw240, and below 240 nothing is tried.
		if( screenHeight >= 600 ){
			
			if(test == null){
				BitmapPaths.SIZE = "sw600";
				BitmapPaths.update();
				test = BitmapUtil.decodeBitmapFromAssets(BitmapPaths.game_bg);
			}
		}
		
		if( screenHeight >= 480 ){
			
			if(test == null){
				BitmapPaths.SIZE = "sw480";
				BitmapPaths.update();
				test = BitmapUtil.decodeBitmapFromAssets(BitmapPaths.game_bg);
			}
		}
		
		if( screenHeight >= 240 ){
			
			if(test == null){
				BitmapPaths.SIZE = "sw240";
				BitmapPaths.update();
				test = BitmapUtil.decodeBitmapFromAssets(BitmapPaths.game_bg);
			}
		}
		
			
		// If no tier decodes, BACKGROUND_WIDTH/HEIGHT keep their values and BitmapPaths stays set
		// to the last tier tried.
		if(test != null){
			
			BaseGameActivity.BACKGROUND_WIDTH = test.getWidth();
			BaseGameActivity.BACKGROUND_HEIGHT = test.getHeight();
			
			// The bitmap is decoded only to read its size and is recycled right away.
			test.recycle();
			
			return;
		}
	}
	
	public static String getAvailMemory(Context mContext) {// 获取android当前可用内存大小

		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// availMem is formatted by Formatter, while the Java-heap and native-heap figures are raw
		// values divided by 1024, i.e. KB.
		return "memory=" + Formatter.formatFileSize(mContext, mi.availMem) // 将获取的内存大小规格化
				
				+" free="+((long)Runtime.getRuntime().freeMemory()/1024)
				
				+" total="+((long)Runtime.getRuntime().totalMemory()/1024)
				
				+" HeapAllocatedSize="+ ((long)Debug.getNativeHeapAllocatedSize()/1024)
				
				+" HeapFreeSiz="+((long)Debug.getNativeHeapFreeSize()/1024)
				
				+ " HeapSize="+ ((long)Debug.getNativeHeapSize()/1024);// 将内存大小规格化
	}
	



}
