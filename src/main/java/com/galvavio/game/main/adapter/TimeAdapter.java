/*
 * Builds an hours, separator, minutes display as a row of ClipChild cells cut from one strip
 * bitmap with col columns. The constructor turns the absolute hour and minute into entry lists and
 * pads each to at least two entries. getChildObject then maps each position to a cell: hour
 * entries first, then cell 10 as the separator, then the minute entries.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.util.DataTransfer;

import java.util.Collections;
import java.util.List;

public class TimeAdapter extends BaseChildAdapter{
    Context mContext;
    List<Integer> hours;
    List<Integer> minutes;
    Bitmap bmps;
    int col;
    boolean negative=false;
    public TimeAdapter(Context mContext,int hour,int min,Bitmap bmps,int col){
        this.mContext = mContext;
        if(hour<0)
            negative=true;
        hours = DataTransfer.splitBigNumToSingles(Math.abs(hour));
        minutes = DataTransfer.splitBigNumToSingles(Math.abs(min));
        this.bmps = bmps;
        this.col=col;
        // Padding appends zeros and then reverses the list, so the zeros end up at the front: an
        // hours list of [5] becomes [5,0] and then [0,5].
        int space=2-hours.size();
        if(space>0){
            for(int i=0;i<space;i++){
                hours.add(0);
            }
            Collections.reverse(hours);
        }
        space=2-minutes.size();
        if(space>0){
            for(int i=0;i<space;i++)
                minutes.add(0);
            Collections.reverse(minutes);
        }
    }


    @Override
    public int getCount() {
        // Two hour entries, the separator and two minute entries give 5 positions.
        return hours.size()+1+minutes.size();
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
        ClipChild child=new ClipChild(mContext);
        child.setAntialias(true);
        child.setRowAndCol(1, col);
        // With two hour entries, positions 0 and 1 show hours, position 2 shows separator cell 10,
        // and positions 3 and 4 read minutes at position minus 3.
        if(position<hours.size())
            child.setCurrentBitmapPos(hours.get(position), 0);
        else if(position==hours.size())
            child.setCurrentBitmapPos(10,0);
        else
            child.setCurrentBitmapPos(minutes.get(position-hours.size()-1),0);
        child.addBackground(bmps);
        return child;
    }

}
