package com.galvavio.game.data.skin;

/**
 * For Split the Image to bitmaps[] Param.
 */
public class BitmapSplitParam {
	/**
	 * An Integer resource id or a String asset path. It is split into totalRow by totalCol frames,
	 * scaled by multiple.
	 */
	public Object resourcePath;
	public int totalRow, totalCol;
	public float multiple;//缩小比率
	
	public BitmapSplitParam(Object resourcePath, int totalRow, int totalCol, float multiple){
		this.resourcePath = resourcePath;
		this.totalRow = totalRow;
		this.totalCol = totalCol;
		this.multiple = multiple;
	}
	
}
