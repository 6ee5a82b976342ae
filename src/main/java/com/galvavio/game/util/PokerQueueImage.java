/*
 * Draws a list of poker cards into one bitmap as an overlapping row. A throwaway card-back
 * PokerChild2 scaled to 0.4 gives the card size. drawOne then draws each card with its own scaled
 * child, half a card width to the right of the previous card.
 */
package com.galvavio.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galvavio.game.main.child.PokerChild2;
import com.galvavio.game.objects.SupportingScreenType;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.List;

public class PokerQueueImage {
    public static Bitmap getBitmap(Context context,List<Poker> poker){
        //获取单牌位图
        PokerChild2 temp=new PokerChild2(context);
        temp.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
        temp.scale(0.4f,0.4f);
        temp.setValue(0, 0);
        temp.setBack(true);
        LogWawa.i();
        int itemWidth=temp.getWidth();
        int itemHeight=temp.getHeigth();
        //创建位图
        int length=poker.size();
        int space=itemWidth/2;
        // The width holds length-1 half-card steps plus one full card, e.g. 3 cards 40 wide give
        // 20*2+40=80; an empty list gives 40-20=20.
        int width=space*(length-1)+itemWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, itemHeight, Bitmap.Config.ARGB_4444);

        //创建画布
        Canvas canvas=new Canvas(bitmap);

        //循环画图到画布
        int x=0;
        for(int i=0;i<length;i++){
            drawOne(context,canvas,x,0,poker.get(i));
            x+=space;
        }
        return bitmap;
    }
    private static void drawOne(Context context,Canvas canvas,int x,int y, Poker poker){
        PokerChild2 child=new PokerChild2(context);
        child.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
        child.setValue(poker.getPokerColor(),poker.getPokerNum());
        child.scale(0.4f,0.4f);
        child.setPosition(x,y);
        child.draw(canvas);
    }
}
