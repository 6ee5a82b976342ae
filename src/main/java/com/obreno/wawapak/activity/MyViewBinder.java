/*
 * Binds image values for a SimpleAdapter: when the target view is an ImageView and the value is a
 * Drawable or a Bitmap, it sets that image directly and reports the value as handled.
 */
package com.obreno.wawapak.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

public class MyViewBinder implements SimpleAdapter.ViewBinder{

    @Override
    public boolean setViewValue(View view, Object data,
            String textRepresentation) {
    	boolean bSetted = false;
        if(view instanceof ImageView & data instanceof Drawable){
            ImageView iv = (ImageView) view;
            iv.setImageDrawable((Drawable)data);
            bSetted = true;
        }else if(view instanceof ImageView & data instanceof Bitmap){
            ImageView iv = (ImageView) view;
            iv.setImageBitmap((Bitmap)data);
            bSetted = true;
        }
        // Returning false for any other pair lets SimpleAdapter apply its default binding instead.
        return bSetted;
    }

}
