/*
 * Decodes and caches the bitmaps a screen needs, keyed by the same object that named them: an
 * Integer resource id or a String asset path. Callers set the path lists first, then call init().
 * init() decodes backgrounds on the calling thread and decodes single and grid-split bitmaps on a
 * new worker thread, which posts message 1 to the activity's handler when it ends. Single and
 * split lookups return null until then, and recycleAllBitmaps() frees and empties all three
 * caches.
 */
package com.galvavio.game.data.skin;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.game.util.WawaSafe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocalitySkins {
	BaseGameActivity mActivity = null;
	/**
	 * Set by the worker thread after initAllBitmaps returns; it gates notifyActivity and stops
	 * init from starting another load once loading is done.
	 */
	protected boolean isLoadFinish = false;
	/**
	 * Set before backgrounds are decoded, so later init calls skip them even if the background
	 * list was null or empty.
	 */
	protected boolean isHaveBackground = false;
	Object[] SinglePaths = null;
	Object[] BackgroundPaths = null;
	BitmapSplitParam[] params = null;
	
	Map<Object, Bitmap> SingleBitmaps = null;
	Map<Object, Bitmap> BackgroundBitmaps = null;
	/**
	 * One array of cut pieces per sheet, stored exactly as LBitmapUtil.getBitmaps returns it.
	 */
	Map<Object, Bitmap[]> SeveralBitmaps = null;
	
	Context mContext;
	
	public LocalitySkins(BaseGameActivity activity) {
		mActivity = activity;
		mContext = mActivity.getBaseContext();
		SingleBitmaps = new HashMap<Object, Bitmap>();
		BackgroundBitmaps = new HashMap<Object, Bitmap>();
		SeveralBitmaps = new HashMap<Object, Bitmap[]>();
		BitmapPaths.update();
	}
	
	/**
	 * The list is only read when a load starts, so it must be set before init() to be decoded.
	 */
	public void setSinglePaths(Object[] SinglePaths) {
		this.SinglePaths = SinglePaths;
	}
	
	public void setBackgroundPaths(Object[] BackgroundPaths) {
		this.BackgroundPaths = BackgroundPaths;
	}
	
	public void setSeveralParams(BitmapSplitParam[] params) {
		this.params = params;
	}
	
	public void init() {
		if (! isHaveBackground) {
			// 已经有了
			isHaveBackground = true;
			// Backgrounds are decoded synchronously, so getOneBackground works as soon as init
			// returns.
			initBackground(); // 加载背景
		}
		
		if (! isLoadFinish) {
			// init returns before these bitmaps exist. Callers wait for handler message 1 before
			// relying on getOneBitmap or getSeveralBitmaps.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					initAllBitmaps();
					isLoadFinish = true;
					notifyActivity();
				}
			}).start();
		}
	}
	
	public void notifyActivity() {
		if (isLoadFinish) {
			mActivity.mHandler.sendEmptyMessage(1); // 对LocalitySkins初始化完成的通知
		}
	}
	
	/**
	 * An Integer is decoded as a resource id and stored under its boxed int; a String is read from
	 * assets; any other type is ignored. A repeated key replaces the earlier entry.
	 */
	public void addOneBackground(Object resourcePath) {
		if (resourcePath instanceof Integer) {
			int key = ((Integer)resourcePath).intValue();
			BackgroundBitmaps.put(key, LBitmapUtil.decodeResource(mContext, key));
		} else if (resourcePath instanceof String) {
			String key = (String)resourcePath;
			BackgroundBitmaps.put(key, LBitmapUtil.decodeBitmapFromAssets(mContext, key));
		}
	}
	
	/**
	 * Same type dispatch as addOneBackground, but into the single-image cache.
	 */
	public void addOneBitmap(Object resourcePath) {
		if (resourcePath instanceof Integer) {
			int key = ((Integer)resourcePath).intValue();
			SingleBitmaps.put(key, LBitmapUtil.decodeResource(mContext, key));
		} else if (resourcePath instanceof String) {
			String key = (String)resourcePath;
			SingleBitmaps.put(key, LBitmapUtil.decodeBitmapFromAssets(mContext, key));
		}
	}
	
	/**
	 * @param resourcePath
	 * @param totalRow
	 * @param totalCol
	 * @param multiple: 在原来的图片基础上再扩大几倍
	 */
	public void addSeveralBitmaps(Object resourcePath, int totalRow, int totalCol, float multiple) {
		// The whole array returned for the sheet is stored under one key, and its pieces depend on
		// the row and column counts passed through.
		if (resourcePath instanceof Integer) {
			int key = ((Integer)resourcePath).intValue();
			SeveralBitmaps.put(key, LBitmapUtil.getBitmaps(mContext, key, totalRow, totalCol, multiple));
		} else if (resourcePath instanceof String) {
			String key = (String)resourcePath;
			SeveralBitmaps.put(key, LBitmapUtil.getBitmaps(mContext, key, totalRow, totalCol, multiple));
		}
	}
	
	/**
	 * Returns null for a key not loaded yet. An Integer key matches only a stored Integer, so a
	 * Long with the same value finds nothing.
	 */
	public Bitmap getOneBitmap(Object key) {
		return SingleBitmaps.get(key);
	}
	
	public Bitmap getOneBackground(Object key) {
		// Logs the background cache size on every lookup.
		LogWawa.i(BackgroundBitmaps.size());
		return BackgroundBitmaps.get(key);
	}
	
	public Bitmap[] getSeveralBitmaps(Object key) {
		return SeveralBitmaps.get(key);
	}
	
	public void initBackground() {
		if (BackgroundPaths != null) {
			for (Object key : BackgroundPaths) {
				addOneBackground(key);
			}
		}
	}
	
	/**
	 * Synchronized with recycleAllBitmaps, so a recycle call on this object waits for an
	 * in-progress load to finish instead of freeing bitmaps mid-decode.
	 */
	protected synchronized void initAllBitmaps() {
		if (SinglePaths != null) {
			for (Object key : SinglePaths) {
				addOneBitmap(key);
			}
		}
		
		if (params != null) {
			for (BitmapSplitParam param : params) {
				addSeveralBitmaps(param.resourcePath, param.totalRow, param.totalCol, param.multiple);
			}
		}
	}
	
	/**
	 * Recycles backgrounds, then singles, then split pieces. Each map is cleared afterwards, so
	 * later lookups return null rather than a recycled bitmap.
	 */
	public synchronized void recycleAllBitmaps() {
		for (Iterator<Map.Entry<Object, Bitmap>> iterator = BackgroundBitmaps.entrySet().iterator(); 
				iterator.hasNext();) {
			Map.Entry<java.lang.Object, android.graphics.Bitmap> entry = 
					iterator.next();
			if (entry.getValue() != null)
				entry.getValue().recycle();
		}
		
		BackgroundBitmaps.clear();
		
		for (Iterator<Map.Entry<Object, Bitmap>> iterator = SingleBitmaps.entrySet().iterator(); 
				iterator.hasNext();) {
			Map.Entry<java.lang.Object, android.graphics.Bitmap> entry = 
					iterator.next();
			if (entry.getValue() != null)
				entry.getValue().recycle();
		}
		
		SingleBitmaps.clear();
		
		for (Iterator<Map.Entry<Object, Bitmap[]>> iterator = SeveralBitmaps.entrySet().iterator(); 
				iterator.hasNext();) {
			Map.Entry<java.lang.Object, android.graphics.Bitmap[]> entry = 
					iterator.next();
			// Every piece of each array is recycled; the map then drops the arrays themselves.
			for (Bitmap bp : entry.getValue()) {
				bp.recycle();
			}
		}
		
		SeveralBitmaps.clear();
		
		WawaSafe.GC(3);
	}
}
