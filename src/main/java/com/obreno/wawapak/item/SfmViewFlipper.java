/*
 * Shows one child of a FrameLayout at a time, switching with optional in and out animations. The
 * first onLayout with children snapshots them into pages and makes only the child at
 * currentChildIndex visible. setDisplayChild swaps visibility and starts the animations; showNext
 * and showPrevious wrap around the page count. The switching methods read pages, so they need that
 * first layout.
 */
package com.obreno.wawapak.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.alipay.android.app.sdk.R;

public class SfmViewFlipper extends FrameLayout {
	private View[] pages;
    private int currentChildIndex = 0;
    private Animation inAnimation;
	private Animation outAnimation;
	private Animation noneAnimation;
	private String TAG = "SfmViewFlipper";
	
	public SfmViewFlipper(Context context) {
		super(context);
	}

	public SfmViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentChildIndex(int currentChildIndex){
		this.currentChildIndex = currentChildIndex;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		initChildren();
	}
	private void initChildren(){
        // Rebuilt only while null or empty, so a flipper first laid out without children picks
        // them up later; once filled, later child changes are not tracked and setCurrentChildIndex
        // no longer changes visibility.
        if(pages == null || pages.length == 0){
            pages = new View[getChildCount()];
            for(int i = 0; i < pages.length; i++){
                View view = getChildAt(i);
                if(i == currentChildIndex){
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                pages[i] = view;
            }
			noneAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.no_change);
        }
	}
    public void setDisplayChild(int index) {
        // An index outside 0..pages.length-1 throws, and choosing the current index does nothing.
        View destView = pages[index];
        if (destView!=null && index != currentChildIndex){
            View currentView = pages[currentChildIndex];
            destView.setVisibility(View.VISIBLE);
            currentView.setVisibility(View.INVISIBLE);
            // A null animation is replaced by the no_change one loaded in initChildren.
            if(inAnimation == null){
            	inAnimation = noneAnimation;
            }
            if(outAnimation == null){
            	outAnimation = noneAnimation;
            }
            currentView.startAnimation(outAnimation);
            destView.startAnimation(inAnimation);
            currentChildIndex = index;
            Log.i(TAG, "Display child "+ destView.getContentDescription());
        }
    }

    public void setDisplayChild(View child) {
        if (child != null) {
            // Looks the view up by reference among pages; a null child is ignored and one not in
            // pages throws.
            int childIndex = getIndexOf(child);
            if (childIndex == -1) {
                throw new ArrayIndexOutOfBoundsException(
                        "There is no such child view in this group."
                                + child);
            }
            setDisplayChild(childIndex);
        }
    }
    public int getIndexOf(View child) {
        int index = -1;
        for(int i = 0; i < pages.length; i++){
            if(child == pages[i]){
                index = i;
                break;
            }
        }
        return index;
    }

    public void showNext() {
        int nextChildIndex = currentChildIndex + 1;
        // Wraps forward: with 3 pages and index 2 this shows (2+1) % 3 = 0; needs at least one
        // page.
        setDisplayChild(nextChildIndex % pages.length);
    }

    public void showPrevious() {
        int previousIndex = currentChildIndex - 1;
        // Adding pages.length keeps the operand non-negative: from index 0 with 3 pages this shows
        // (-1+3) % 3 = 2.
        setDisplayChild((previousIndex + pages.length) % pages.length);
    }

	public Animation getInAnimation() {
		return inAnimation;
	}

	public void setInAnimation(Animation inAnimation) {
		this.inAnimation = inAnimation;
	}

	public Animation getOutAnimation() {
		return outAnimation;
	}

	public void setOutAnimation(Animation outAnimation) {
		this.outAnimation = outAnimation;
	}
	
    
}
