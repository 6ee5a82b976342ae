/*
 * Cuts one cell out of an image laid out as an evenly divided grid and returns it as a Bitmap or
 * Drawable, in most variants first scaled by the global WaWaSystem.density. Each slicing method
 * decodes the whole resource, computes the cell rectangle from 1-based row and column numbers, and
 * passes it to cuteImage. getImages repeats this for every cell, so the resource is decoded once
 * per cell.
 */
package com.obreno.wawapak.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.scene.WaWaSystem;

public class ImageUtil {
	private static String Tag = "ImageUtil";
	/**
	 * This variant does not scale: the cell is wrapped at its decoded size.
	 */
	public static Drawable getImage(Resources res,int resID, int row,
			int col, int totalRow, int totalCol, int temp) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resID);
		// Integer division sets the cell: a 300-pixel-wide image with totalCol 3 and col 2 gives x
		// = 1*300/3 = 100 and width 100. A 0 row or col gives a negative origin, which
		// Bitmap.createBitmap rejects.
		Bitmap image = cuteImage(bitmap, ( (col - 1) * bitmap.getWidth() / totalCol ),
				bitmap.getWidth() / totalCol, ( ( row - 1) * bitmap.getHeight() / totalRow ),
				bitmap.getHeight() / totalRow);
	    	return new BitmapDrawable(res, image);
	}
	public static Bitmap getBitmap(Resources res,int resID,int row,int col,int totalRow,int totalCol){
		Bitmap bitmap = BitmapFactory.decodeResource(res, resID);
		Bitmap image = cuteImage(bitmap, ( (col - 1) * bitmap.getWidth() / totalCol ),
				bitmap.getWidth() / totalCol, ( ( row - 1) * bitmap.getHeight() / totalRow ),
				bitmap.getHeight() / totalRow);
		// The unscaled slice is recycled once the scaled copy exists, so only the returned bitmap
		// stays usable.
		if(WaWaSystem.density != 1.0){
			Matrix matrix = new Matrix(); 
			matrix.postScale(WaWaSystem.density, WaWaSystem.density); // 长和宽放大缩小的比例
			try{
				Bitmap newBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), 
						image.getHeight(), matrix, true);
				image.recycle();
				image = newBitmap; 
			}catch(IllegalArgumentException e){
				// Logs the density that failed and rethrows, so the caller still gets the
				// exception.
				LogUitl.i("TestShortcut","density"+WaWaSystem.density);
				throw e;
			}
		}
		return image;
	}
	/**
	 * Slices and scales the same way as getBitmap, but wraps the result as a Drawable; getImages
	 * and the four-argument overload go through this method.
	 */
	public static Drawable getImage(Resources res,int resID,int row,int col,int totalRow,int totalCol ){
		Bitmap bitmap = BitmapFactory.decodeResource(res, resID);
		Bitmap image = cuteImage(bitmap, ( (col - 1) * bitmap.getWidth() / totalCol ),
				bitmap.getWidth() / totalCol, ( ( row - 1) * bitmap.getHeight() / totalRow ),
				bitmap.getHeight() / totalRow);
		Drawable drawable;
		if(WaWaSystem.density != 1.0){
			Matrix matrix = new Matrix();
			matrix.postScale(WaWaSystem.density, WaWaSystem.density);
			LogWawa.i("WaWaSystem.density = " + WaWaSystem.density + " image" + image.getWidth() + "x" + image.getHeight());
			try{
				Bitmap newBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
						image.getHeight(), matrix, true);
				image.recycle();
				image = null;
				drawable = new BitmapDrawable(newBitmap);
			}catch(IllegalArgumentException e){
				LogUitl.i("TestShortcut","density"+WaWaSystem.density);
				LogUitl.i("TestShortcut","image getWidth="+image.getWidth()+" ===  getHeight="+image.getHeight());
				throw e;
			}
		}else{
			 drawable = new BitmapDrawable(image);
		}
		return drawable;
	}
	public static Drawable getImage(Resources res,int resID, int col,
			int totalCol) {
		return getImage(res,resID, 1, col, 1, totalCol);
	}

	/**
	 * Takes width before startY, the reverse of the order Bitmap.createBitmap uses.
	 */
	private static Bitmap cuteImage(Bitmap _imgBit, int _startX,
			int width, int _startY, int height) {
		return Bitmap.createBitmap(_imgBit, _startX, _startY, width,
				height);
	}

	public static Drawable[] getImages(Resources res,int resID, int row, int col) {
		Drawable[] drawable = new Drawable[row * col];
		// Fills row-major with 1-based counters: with row 2 and col 3, cell (2,1) lands at index
		// 3.
		for (int i = 1, index = 0; i <= row; i++) {
			for (int j = 1; j <= col; j++, index++) {
				drawable[index] = getImage(res,resID, i, j, row, col);
			}
		}
		return drawable;
	}

	public static Drawable getLocaleRemoteImage(Bitmap image) {
					if(WaWaSystem.density != 1.0){
						Matrix matrix = new Matrix();
						matrix.postScale(WaWaSystem.density,WaWaSystem.density);
						Bitmap newBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
											image.getHeight(), matrix,true);
						image = newBitmap;
					}
					return new BitmapDrawable(image);
	}
}
