/*
 * Places a set number of menu points evenly around a circle and keeps each point's coordinates and
 * angle in a MenuItem for subclasses to position views. The constructor assigns angles and then
 * coordinates; setPosition moves the centre and recomputes. Screen scales are measured against an
 * 854 by 480 base.
 */
package com.obreno.wawapak.hall;

import android.app.Activity;
import android.view.View;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.WaWaSystem;

public abstract class CircleView {

    private static CircleView instance = null;
    private Activity mActivity;

    private int MenuCount = 12;
    private int pointX = 0;
    private int pointY = 0;
    private double radius = 135;
    private int DegreeOfPoint;	// 每两个点之间的角度
    private double viewRadius;
    private MenuItem menuItems[];

    private CircleView()
    {
    }

    public CircleView(Activity activity, int left, int top, double r, int menuCount)
    {
        mActivity = activity;
        pointX = left;
        pointY = top;
        radius = r;
        MenuCount = menuCount;
        SetPoint();
        CalculateCoordinate();
    }

    private void setViewRadius(View view)
    {
        float width = view.getWidth() * getWidthScale();
        float height = view.getHeight() * getHeightScale();

        if (width == 0 && height == 0)
        {
            width = 80;
            height = 80;

        }

        // The radius is half the scaled diagonal; the 80 by 80 fallback gives about 56.6.
        viewRadius = Math.sqrt(width / 2 * width / 2 + height / 2 * height / 2);

        LogWawa.i("view radius="+viewRadius+",www="+width+",hhh="+height);
    }

    private void getMovePoint()
    {
        double a = WaWaSystem.screenHeight / (0.0 + WaWaSystem.screenWidth);

        LogWawa.i("aaaa="+Math.atan(a));

        double aa = (viewRadius * Math.cos(Math.atan(a)));
        double bb = (viewRadius * Math.sin(Math.atan(a)));
        LogWawa.i("aaaaaa="+aa+",bb="+bb+",x===="+pointX+",y==="+pointY);
        pointX = (int) (pointX - aa);
        int temp=13;
        pointY = (int) (pointY - bb - temp*getHeightScale());
    }

    public void setPosition (int x, int y) {
        pointX = x;
        pointY = y;
        CalculateCoordinate();
    }

    public abstract void setViewByIndex (int i);

    public MenuItem[] getMenuItems(){
        return menuItems;
    }

    private void SetPoint() {
        menuItems = new MenuItem[MenuCount];
        // Integer division: 12 items give 30 degrees each, while 7 items give 51, leaving a 54
        // degree gap between the last and first.
        DegreeOfPoint = 360/MenuCount;
        int degree = 0;
        for (int i = 0; i < MenuCount; i++) {
            menuItems[i] = new MenuItem();
            menuItems[i].angle = (degree);
            degree += DegreeOfPoint;
        }
    }

    /**
     * Rotates the ring so that item 0 points at (xt, yt) and the rest follow at the fixed spacing;
     * coordinates are not recomputed here.
     */
    private void resetPointAngle(float xt,float yt){

        int angle = CalculateAngle(xt,yt);
        for (int i = 0; i < MenuCount; i++) {

            menuItems[i].angle = angle;
            angle += DegreeOfPoint;
        }
    }

    private void CalculateCoordinate() {
        for (int i = 0; i < MenuCount; i++) {

            MenuItem item = menuItems[i];

            // Angle 0 points right, and since screen y grows downward, 90 degrees lies below the
            // centre, so angles run clockwise on screen.
            item.x = (float)pointX +(float) ((radius) * Math.cos(item.angle * Math.PI / 180));
            item.y = (float) pointY +(float) ((radius) * Math.sin(item.angle * Math.PI / 180));
            // The x_c and y_c values are the midpoint between the centre and the item's point on
            // the circle.
            item.x_c = pointX + (item.x - pointX) / 2;
            item.y_c = pointY + (item.y - pointY) / 2;
        }
    }

    private int CalculateAngle(float xl, float yl) {
        float temp = (float) Math.sqrt(((xl - pointX) * (xl - pointX) + (yl - pointY) * (yl - pointY)));
        // The result lies between -180 and 180, negative above the centre; a point at the centre
        // gives a zero distance and NaN, which the int cast turns into 0.
        int angle = (int) ((Math.acos((xl - pointX) / temp) * 180) / Math.PI);
        if (yl < pointY) {
            angle = -angle;
        }
        return angle;
    }


    public float getHeightScale(){
        return WaWaSystem.screenHeight/480f;
    }

    public float getWidthScale(){
        return WaWaSystem.screenWidth/854f;
    }

    public class MenuItem {

        int angle;
        public View view;
        public float x, y;
        public float x_c, y_c;
        boolean isVisible = true;

        public View getView(){
            return view;
        }

        public int getAngle(){
            return angle;
        }
    }

}
