/*
 * Maps each view to an array of 19 flags, all false at first, indexed by DisplayAdapter's TYPE_
 * constants.
 */
package com.obreno.wawapak.util;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class Feature {
	protected final int VIEWTYPEINDEX = 99;
	protected final int VIEWTYPECOUNT = 19;
	protected HashMap<View, boolean[]> viewFeature = new HashMap<View, boolean[]>();

	public Feature(ArrayList<Node> nodes) {
		for (Node node : nodes) {
			viewFeature.put((View) node.data, new boolean[VIEWTYPECOUNT]);
		}
	}

	public void addViewFeature(View view, int type) {
		// The view must be one given at construction; otherwise get returns null and indexing it
		// throws NullPointerException.
		viewFeature.get(view)[type] = true;
	}

	public void addViewFeature(View view, int[] types) {
		boolean[] temp = viewFeature.get(view);
		for (int i = 0; i < types.length; ++i) {
			temp[types[i]] = true;
		}
	}

	public boolean[] getViewFeature(View view) {
		return viewFeature.get(view);
	}

	/**
	 * Sets the same flag on every registered view at once.
	 */
	public void addDisplayFeature(int type) {
		for (boolean[] list : viewFeature.values()) {
			list[type] = true;
		}
	}

	public void addDisplayFeature(int[] types) {
		for (boolean[] list : viewFeature.values()) {
			for (int i = 0; i < types.length; ++i) {
				list[types[i]] = true;
			}
		}
	}
}
