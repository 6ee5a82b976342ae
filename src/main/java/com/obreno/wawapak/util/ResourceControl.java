/*
 * Per-owner registry of bitmaps to recycle together. getThis returns the single ResourceControl
 * for a user key, creating it on first use. register adds bitmaps to its list, including nulls.
 * clear drops the map entry at once and recycles every non-null registered bitmap on the main
 * thread 2000 ms later.
 */
package com.obreno.wawapak.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片管理，图片使用方进行注册
 *
 */
public class ResourceControl {

	/**
	 * Entries are keyed by the user's equals and hashCode, and one stays until that owner calls
	 * clear.
	 */
	private static HashMap<ResourceUserInterface, ResourceControl> resourceControlls = new HashMap<ResourceUserInterface, ResourceControl>();

	public static ResourceControl getThis(ResourceUserInterface key) {
		if (resourceControlls.get(key) == null) {
			resourceControlls.put(key, new ResourceControl(key));
		}
		return resourceControlls.get(key);
	}

	ResourceUserInterface user;

	private ResourceControl(ResourceUserInterface key) {
		this.user = key;
	};

	List<Bitmap> bitmapList = new ArrayList<Bitmap>();

	public void register(Bitmap bitmap) {
		add(bitmap);
	}

	private void add(Bitmap b) {
		bitmapList.add(b);
	}

	public void register(Bitmap[] bitmaps) {
		// A null array or list throws NullPointerException. Null elements are stored and skipped
		// when recycling.
		for (Bitmap b : bitmaps) {
			add(b);
		}
	}

	public void register(List<Bitmap> bitmaps) {
		for (Bitmap b : bitmaps) {
			add(b);
		}
	}

	public void clear() {

		// Only recycling is delayed, by 2000 ms. The entry is removed immediately, so calling
		// getThis for the same key right after clear returns a new instance.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			public void run() {
				for (Bitmap b : bitmapList) {
					if (b != null) {
						b.recycle();
					}
				}
			}
		}, 2000);
		resourceControlls.remove(user);
		user = null;
	}

}
