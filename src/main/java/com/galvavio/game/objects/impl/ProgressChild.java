/*
 * Progress bar made of two children: a background image scaled to width × heigth and a frame image
 * whose horizontal scale follows the progress. setProgress converts a value to pixels against max
 * and rescales the frame. addChilds builds and adds both children, so setBackground and
 * setFrameBitmap have to be called before it.
 */
package com.galvavio.game.objects.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;

public class ProgressChild extends ChildBox {


    public ProgressChild(Context context) {
	super(context);
    }

    Bitmap bg;

    public void setBackground(Bitmap bitmap) {
	bg = bitmap;
    }

    Bitmap frame;

    public void setFrameBitmap(Bitmap bitmap) {
	frame = bitmap;
    }

    int width = 300;
    int heigth = 30;

    @Override
    public void setWidth(int width) {
	this.width = width;
    }

    @Override
    public void setHeigth(int height) {
	this.heigth = height;
    }

    /**
     * setProgress divides by max, and nothing shown changes it from 100.
     */
    int max = 100;
    int value = 0;

    public void setMaxProgress(int max) {
    }

    ChildObject pix_frame = new ChildObject(mContext);
    ChildObject pix_bg = new ChildObject(mContext);

    public void setProgress(int p) {
	// The value is converted to pixels of the bar width; with width 300 and max 100, progress 40
	// gives 120.
	value = (int) (1.0 * p * width / max);
	pix_frame.scale(1, 1);
	// A frame with no measured size stays at scale 1, which avoids a zero divisor.
	if (pix_frame.getWidth() != 0 && pix_frame.getHeigth() != 0) {
	    // Both quotients are computed in floating point, so progress below the full size gives a
	    // fractional scale.
	    pix_frame.scale((float) value / pix_frame.getWidth(), (float) heigth
		    / pix_frame.getHeigth());
	}
    }

    @Override
    public void addBackground(Bitmap bg) {

    }

    @Override
    public void addChilds() {
	// A new background child is created on each call, replacing the one made with the field.
	pix_bg = new ChildObject(mContext);
	pix_bg.addBackground(bg);
	pix_bg.scale(width / pix_bg.getWidth(), heigth / pix_bg.getHeigth());
	addOneChild(pix_bg);

	pix_frame.addBackground(frame);
	// The frame's scale starts from the current value, so progress set before addChilds carries
	// over.
	pix_frame.scale((float) value / pix_frame.getWidth(), (float) heigth / pix_frame.getHeigth());
	addOneChild(pix_frame);

    }

}
