/*
 * Common contract for filters: imageProcess runs the filter and returns its ImageData.
 */
package com.galvavio.imageFilters;

public interface ImageFilterInterface {
	public ImageData imageProcess();
}
