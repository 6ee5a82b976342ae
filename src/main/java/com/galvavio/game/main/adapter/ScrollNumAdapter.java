/*
 * Shows a number as a row of vertically scrolling sprites, one for each entry of the list that
 * DataTransfer.splitBigNumToSingles makes from the new value, each rolling up from the matching
 * entry of the old value. The constructor builds both lists, getCount reports the new list's size,
 * and getChildObject builds, configures and starts the sprite for one position.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ScrollChildY;
import com.galvavio.game.util.DataTransfer;
import com.galvavio.game.util.LogWawa;

import java.util.List;

public class ScrollNumAdapter extends BaseChildAdapter {
    Context mContext;
    List<Integer> nums;
    List<Integer> oldNums;
    Bitmap bmps;
    int col;

    public ScrollNumAdapter(Context mContext, int oldNum, int n, Bitmap bmps, int col) {
        this.mContext = mContext;
        nums = DataTransfer.splitBigNumToSingles(n);
        this.bmps = bmps;
        oldNums=DataTransfer.splitBigNumToSingles(oldNum);
        this.col=col;
        LogWawa.i("n:" + n + "  nums:" + nums);
    }

    @Override
    public int getCount() {
        return nums.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ChildObject getChildObject(int position) {
        ScrollChildY child = new ScrollChildY(mContext);
        child.setAntialias(true);
        child.setRowAndCol(1, col);
        // The roll starts at the old entry in the same position, or at 0 when the old list is
        // shorter. When the old entry is larger it also starts at 0, so old 7 and new 3 play from
        // 0 rather than backwards.
        int start=0;
        if(oldNums.size()>position)
            start=oldNums.get(position);
        if(start>nums.get(position))
            start=0;
        // The end argument is one past the new entry, so a new entry of 3 gives a range of 0 up to
        // 4.
        child.setPlayBoundary(start, nums.get(position)+1, 0, 0);
        child.addBackground(bmps);
        // Thirteen equal frame durations of 10 are given, and the sprite plays once without
        // looping.
        child.setTimeArray(new int[]{10,10,10,10,10,10,10,10,10,10,10,10,10});
        child.setLoop(false);
        child.start();
        return child;
    }

}
