/*
 * Caches decoded game bitmaps in memory, keyed by an Integer resource id or a String assets path,
 * across three maps: single images, image groups cut from one sheet in a row-by-column grid, and a
 * separate poker cache. Callers set the path lists and split params, register activities, then
 * call init(). init() loads everything on a background thread, sets isLoadFinish and sends message
 * 0 to each registered activity's handler. The getters reload any entry that is missing or
 * recycled, so bitmaps freed by recycleAllBitmaps or recyclePokerBitmaps are decoded again on the
 * next access.
 */
package com.galvavio.game.data.skin;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.game.util.WawaSafe;
import com.galvavio.imageFactory.ImageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 调用init()时会用新线程将图片加载进内存，加载完成后通知已注册的Activity
 */
public  class BaseGlobalSkins{
	/**
	 * Each element should be an Integer resource id or a String assets path; addOneBitmap stores
	 * nothing for any other type.
	 */
	Object[] SinglePaths = null;
	/**
	 * Sheets to split into groups; getSeveralBitmaps also reads this to rebuild a group, and fills
	 * it with a default poker set if it is still null.
	 */
	BitmapSplitParam[] params = null;
	Map<Object, Bitmap> SingleBitmaps = null;	//仅仅存一张图像
	Map<Object, Bitmap[]> SeveralBitmaps = null;	//存一组图像(即是从一张图像裁切出来的)
	/**
	 * Set by the loader thread only after initGlobalBitmaps returns; while it is false,
	 * notifyActivitys sends nothing.
	 */
	protected boolean isLoadFinish = false;
	Context mContext;
	public BaseGlobalSkins(Context context) {
		this.mContext = context;
		SingleBitmaps = new HashMap<Object, Bitmap>();
		SeveralBitmaps = new HashMap<Object, Bitmap[]>();
		// Runs here so the static path fields are filled before any default params or lookups read
		// them.
		BitmapPaths.update();// 让图片路径生效
	}

	public void setSinglePaths(Object[] singlePaths) {
		SinglePaths = singlePaths;
	}

	public void setSeveralParams(BitmapSplitParam[] params) {
		this.params = params;
	}

	/**
	 * Once loading has finished, a further call only re-sends the completion message and reloads
	 * nothing.
	 */
	public void init() {
		if (isLoadFinish) {
			notifyActivitys();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					initGlobalBitmaps();
					// The flag is set before notifying so that the check inside notifyActivitys
					// passes.
					isLoadFinish = true;
					notifyActivitys();
				}
			}).start();
		}
	}

	/**
	 * Handlers of these activities get message 0 when loading is done; nothing in this class
	 * removes entries.
	 */
	public List<BaseGameActivity> activitys = new ArrayList<BaseGameActivity>();

	public void registerActivity(BaseGameActivity activity) {
		activitys.add(activity);
	}

	public void notifyActivitys() {
		if (isLoadFinish) {
			for (BaseGameActivity acti : activitys) {
				acti.mHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Loads the groups first, then the singles, skipping entries already cached and usable; a
	 * group counts as usable when its first frame exists and is not recycled.
	 */
	public void initGlobalBitmaps() {
		//将需要的所有图片都加载到内存中
		if (params != null) {
			for (BitmapSplitParam param : params) {
				// getSeveralBitmaps already rebuilds a group with a bad frame when params lists
				// it, so this branch mostly covers groups not cached yet.
				if (getSeveralBitmaps(param.resourcePath) == null
						|| getSeveralBitmaps(param.resourcePath)[0].isRecycled()) {
					addSeveralBitmaps(param.resourcePath, param.totalRow,
							param.totalCol, param.multiple);
				}
			}
		}
		WawaSafe.GC(3);
		if (SinglePaths != null) {
			for (Object singlePath : SinglePaths) {
				// getOneBitmap already decodes and stores a missing or recycled entry, so this is
				// true only if that reload still yields null or a recycled bitmap.
				if (getOneBitmap(singlePath) == null
						|| getOneBitmap(singlePath).isRecycled()) {
					addOneBitmap(singlePath);
				}
			}
		}
		WawaSafe.GC(3);
	}

	protected void initBackground() {
	}

	public void prepare() {
	}

	/**
	 * An existing entry under the same key is replaced without being recycled.
	 */
	public void addOneBitmap(Object path) {
		if (path instanceof Integer) {
			int rId = (Integer) (path);
			SingleBitmaps.put(rId, LBitmapUtil.decodeResource(mContext, rId));
		} else if (path instanceof String) {
			String strPath = (String) (path);
			SingleBitmaps.put(strPath,
					LBitmapUtil.decodeBitmapFromAssets(mContext, strPath));
		}
	}
	
	/**
	 * The grid comes from LBitmapUtil.getBitmaps with the given rows, columns and scale; in the
	 * default params the poker number sheet is split into 3 rows by 13 columns.
	 */
	public void addSeveralBitmaps(Object path, int totalRow, int totalCol,
			float multiple) {
		if (path instanceof Integer) {
			int rId = (Integer) (path);
			SeveralBitmaps.put(rId, LBitmapUtil.getBitmaps(mContext, rId,
					totalRow, totalCol, multiple));
		} else if (path instanceof String) {
			String strPath = (String) (path);
			SeveralBitmaps.put(strPath, LBitmapUtil.getBitmaps(mContext,
					strPath, totalRow, totalCol, multiple));
		}
	}

	/**
	 * Lazy lookup: it returns the cached bitmap, or decodes and caches it when it is absent or
	 * recycled. The key type must match the type used to store it, since Integer 5 and String "5"
	 * are different keys.
	 */
	public Bitmap getOneBitmap(Object path) {
		if (SingleBitmaps == null) {
			LogWawa.e("null " + path);
		}
		Bitmap bp = SingleBitmaps.get(path);
		if (bp == null || bp.isRecycled()) {
			addOneBitmap(path);
			bp = SingleBitmaps.get(path);
		}
		return bp;
	}

	public Bitmap[] getSeveralBitmaps(Object path) {
		if (SeveralBitmaps == null) {
			LogWawa.e("null " + path);
		}

		Bitmap[] bps = SeveralBitmaps.get(path);

		// 发现第一张缺失或已回收的图片时，按params重新加载整组
		for (int i = 0; bps != null && i < bps.length; i++) {
			if (bps[i] == null || bps[i].isRecycled()) {
				if(bps[i] != null && bps[i].isRecycled()){
				}
				// The default stays in the field, so a later initGlobalBitmaps also loads these
				// five sheets.
				if (params == null) {
					params = new BitmapSplitParam[] {
							new BitmapSplitParam(BitmapPaths.game_list_poker_surface, 1, 3,
									BaseGameActivity.getDefaultScaleY()),
							new BitmapSplitParam(BitmapPaths.game_list_poker_num, 3, 13,
									BaseGameActivity.getDefaultScaleY()),
							new BitmapSplitParam(BitmapPaths.game_list_poker_flower, 1, 5,
									BaseGameActivity.getDefaultScaleY()),
							new BitmapSplitParam(
									BitmapPaths.game_text_number_clock_red, 1, 10, 1.0f),
							new BitmapSplitParam(BitmapPaths.game_list_poker_isdz, 1, 3,
									BaseGameActivity.getDefaultScaleY()),
					};
				}
				if (params != null) {
					int index = -1;// 在params中存在当前图片的索引
					for (int j = 0; j < params.length; j++) {
						// equals on the stored key: a String path matches only a String
						// resourcePath with the same text.
						if (params[j].resourcePath.equals(path)) {
							index = j;
							break;
						}
					}
					// If the path is not listed, nothing is reloaded and the same array, bad frame
					// included, is returned.
					if (index > -1) {
						addSeveralBitmaps(params[index].resourcePath,
								params[index].totalRow, params[index].totalCol,
								params[index].multiple);
					}
				}
				bps = SeveralBitmaps.get(path);
				// Stops at the first bad frame, because the whole group was rebuilt (or could not
				// be), and the new array is not checked again.
				break;
			}
		}

		return bps;
	}

	/**
	 * Recycles every bitmap in both maps, then clears them, so the getters reload lazily. It does
	 * not touch pokerBitmaps, which is freed by recyclePokerBitmaps.
	 */
	public void recycleAllBitmaps() {
		Iterator<Map.Entry<Object, Bitmap>> iterOne = SingleBitmaps.entrySet()
				.iterator();
		Map.Entry<Object, Bitmap> entryOne;
		while (iterOne.hasNext()) {
			entryOne = iterOne.next();
			entryOne.getValue().recycle();
		}
		SingleBitmaps.clear();
		Iterator<Map.Entry<Object, Bitmap[]>> iterSev = SeveralBitmaps
				.entrySet().iterator();
		Map.Entry<Object, Bitmap[]> entrySev;
		while (iterSev.hasNext()) {
			entrySev = iterSev.next();
			for (Bitmap bp : entrySev.getValue()) {
				bp.recycle();
			}
		}
		SeveralBitmaps.clear();
	}
	
	// 管理所有的扑克bitmap(包括背面),方便回收(使用完后一定记得手动回收recyclePokerBitmaps())
	HashMap<String, Bitmap> pokerBitmaps;
	
	/**
	 * Null values and exceptions from recycle are skipped, so one failure does not stop the rest;
	 * the map is emptied afterwards but stays allocated.
	 */
	public void recyclePokerBitmaps(){
		if(pokerBitmaps != null){
			Iterator<Map.Entry<String, Bitmap>> iterator = pokerBitmaps.entrySet().iterator();
			Map.Entry<String,Bitmap> entrySev;
			while(iterator.hasNext()){
				entrySev = iterator.next();
				if(entrySev != null){
					try {
						if(entrySev.getValue() != null){
							entrySev.getValue().recycle();
						}
					} catch (Exception e) {
					};
				}
			}
			pokerBitmaps.clear();
		}
	}
	
	//注意此方法是线程不安全的，若想获取2个bitmaps最好调用多次这个方法
	//缓存的key为路径加"_"加index，整张图片时直接以路径为key
	//index>=0时从按totalRow、totalCol拆分后的图片中取第index张(按getScaleYBase480()缩放)
	//index<0时取整张图片，并按scale缩放
	public Bitmap getPokerBitmap(String resourcePath, int index, int totalRow, int totalCol, float scale){
		// Created on first use; until then recyclePokerBitmaps does nothing.
		if(pokerBitmaps == null){
			pokerBitmaps = new HashMap<String, Bitmap>();
		}
		Bitmap bptemp  = null;
		if(index<0){
			// A key that maps to null or a recycled bitmap is decoded again and overwritten, the
			// same as a key that is absent.
			if(pokerBitmaps.containsKey(resourcePath)){
				bptemp = pokerBitmaps.get(resourcePath);
				if(bptemp== null || bptemp.isRecycled()){
					if(bptemp != null && bptemp.isRecycled()){
						LogWawa.d("dev-->图片已经被回收getPokerBitmap-->path="+resourcePath+",index="+index);
					}
					else{
						LogWawa.d("dev-->图片不存在getPokerBitmap-->path="+resourcePath+",index="+index);
					}
					bptemp = LBitmapUtil.decodeBitmapFromAssets(mContext, resourcePath);
					// Whole images are always read from assets, then scaled by the scale argument
					// through ImageCache.getScaleBitmap.
					bptemp = ImageCache.getScaleBitmap(bptemp, scale);
					pokerBitmaps.put(resourcePath, bptemp);
				}
				
			}else{
				LogWawa.d("dev-->图片不存在getPokerBitmap-->path="+resourcePath+",index="+index);
				bptemp = LBitmapUtil.decodeBitmapFromAssets(mContext, resourcePath);
				bptemp = ImageCache.getScaleBitmap(bptemp, scale);
				pokerBitmaps.put(resourcePath,bptemp);
			}
		}else{
			// For example, path p with index 4 is cached as p_4, so frames never collide with the
			// whole sheet stored under the bare path p.
			String index_key = resourcePath+"_"+index;
			if(pokerBitmaps.containsKey(index_key)){
				bptemp = pokerBitmaps.get(index_key);
				if(bptemp==null || bptemp.isRecycled()){
					if(bptemp != null && bptemp.isRecycled()){
						LogWawa.d("dev-->图片已经被回收getPokerBitmap-->path="+resourcePath+",index="+index);
					}
					else{
						LogWawa.d("dev-->图片不存在getPokerBitmap-->path="+resourcePath+",index="+index);
					}
					// The whole sheet is split again just to get one frame, and only bps[index] is
					// kept; the scale argument has no effect here, and index must lie within the
					// returned array.
					Bitmap[] bps = LBitmapUtil.getBitmaps(mContext, resourcePath, totalRow, totalCol, BaseGameActivity.getScaleYBase480());
					pokerBitmaps.put(index_key, bps[index]);
					bptemp = bps[index];
				}
			}else{
				LogWawa.d("dev-->图片不存在getPokerBitmap-->path="+resourcePath+",index="+index);
				Bitmap[] bps = LBitmapUtil.getBitmaps(mContext, resourcePath, totalRow, totalCol, BaseGameActivity.getScaleYBase480());
				pokerBitmaps.put(index_key, bps[index]);
				bptemp = bps[index];
			}
		}
		return bptemp;
	}
}
