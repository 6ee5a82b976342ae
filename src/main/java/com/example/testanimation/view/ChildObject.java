/*
 * An item placed on an SfView and drawn through an IDrawable. It keeps its position and last
 * rotation angle, passes draw, scale, alpha and colour changes on to the drawable, and asks the
 * SfView to redraw after each change. Touch handling takes two steps: handleTouchEvent checks
 * whether the event falls inside getRect, and executeTouch runs the touch listener and the click
 * detection. Animations go to AnimationManager through startAnimation; the helper methods build
 * translate, scale, rotate and alpha animations. setBackground must be called before anything that
 * uses the drawable.
 */
package com.example.testanimation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.testanimation.animation.AlphaAnimation;
import com.example.testanimation.animation.AnimationListener;
import com.example.testanimation.animation.AnimationManager;
import com.example.testanimation.animation.IAnimation;
import com.example.testanimation.animation.RotateAnimation;
import com.example.testanimation.animation.ScaleAnimation;
import com.example.testanimation.animation.TranslateAnimation;

public   class ChildObject  {
    /**
     * Null until setBackground is called; drawing, size, scale and rotate calls throw
     * NullPointerException before then.
     */
    private IDrawable mDrawable;

    private Object TAG="";
    public Context mContext=null;

    protected void onDraw(Canvas canvas){
        mDrawable.onDraw(canvas);
    }

    public void scale(float sx,float sy){
        mDrawable.scale(sx,sy);
    }

    public void setAlpha(int a){
        mDrawable.setAlpha(a);
    }

    public void setColorFilter(ColorFilter cf){
        mDrawable.setColorFilter(cf);
    }

    private  OnTouchListener mTouchListener;
    private OnClickListener mClickListener;
    /**
     * The last angle passed to rotate, cut to whole degrees; only getRect reads it.
     */
    private int DEGREES=0;
    private Point mPoint;
    private String type="";
    private SfView mSfView;
    protected boolean isClickable=true;

    public void setOnTouchListener(OnTouchListener listener){
        this.mTouchListener=listener;
    }

    protected OnTouchListener getOnTouchListener(){
        return this.mTouchListener;
    }

    public void setOnClickListener(OnClickListener listener){
        this.mClickListener=listener;
    }

    public void setType(String type) {
        this.type=type;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Also moves the drawable's draw origin, so drawing and hit testing use the same position.
     */
    public void updatePosition(int xPos,int yPos){
        mPoint.x=xPos;
        mPoint.y=yPos;
        mDrawable.setBound(mPoint.x,mPoint.y);
        requestRedraw();
    }

    public void wakeUp() {
        requestRedraw();
    }
    /**
     * Frees the drawable's resources (for a BitmapDrawable, a bitmap it owns) and then asks for a
     * redraw.
     */
    protected void onDestroy() {
        mDrawable.recycle();
        requestRedraw();
    }

    public void reflesh(){
        mDrawable.recycle();
        requestRedraw();
    }

    public void setBackground(IDrawable drawable){
        // The previous drawable is recycled when it is replaced, so this object owns each drawable
        // it is given.
        if(mDrawable!=null){
            mDrawable.recycle();
        }
        mDrawable=drawable;
    }

    /**
     * Returns the live Point; changing it moves the object without updating the drawable or
     * requesting a redraw.
     */
    public Point getPosition(){
        return mPoint;
    }

    public int getWidth(){
        return mDrawable.getWidth();
    }

    public int getHeigth(){
        return mDrawable.getHeight();
    }

    protected Rect mRect=new Rect();

    /**
     * Estimates the axis-aligned box after rotating the drawable by DEGREES about its top-left
     * corner mPoint. It rotates the half-diagonal to find the centre, then swaps the half width
     * and half height when the angle mod 180 is strictly between 45 and 135. Example: a 100x50
     * drawable at (0,0) at 90 degrees has radius 111.8 and start angle 0.464 rad, so the centre is
     * (-25,50); after the swap the halves are 25 and 50, giving left -50, top 0, right 0, bottom
     * 100.
     */
    public Rect getRect(){
        int xInitEnd=getWidth();
        int yInitEnd=getHeigth();
        double radius=Math.sqrt(xInitEnd*xInitEnd+yInitEnd*yInitEnd);
        // A zero width gives an infinite ratio, and atan of that is pi/2. If width and height are
        // both zero the result is NaN, the int casts turn it into 0, and the box collapses to
        // mPoint.
        double startDegree=Math.atan(1.0*yInitEnd/xInitEnd);
        double realDegrees=startDegree+1.0*DEGREES/180*Math.PI;

        int xMid=(int)(Math.cos(realDegrees)*radius/2);
        int yMid=(int)(Math.sin(realDegrees)*radius/2);

        int xc=mPoint.x+xMid;
        int yc=mPoint.y+yMid;

        int xHalf=xInitEnd/2;
        int yHalf=yInitEnd/2;
        if((DEGREES%180>45)&&(DEGREES%180<135)){
            int temp=xHalf;
            xHalf=yHalf;
            yHalf=temp;
        }
        int left=xc-xHalf;
        int right=xc+xHalf;
        int top=yc-yHalf;
        int bottom=yc+yHalf;

        if(left>right){
            int temp=left;
            left=right;
            right=temp;
        }

        if(top>bottom){
            int temp=top;
            top=bottom;
            bottom=temp;
        }

        // The same Rect is filled and returned on every call, so a caller that keeps it will see
        // it change.
        this.mRect.left=left;
        this.mRect.top=top;
        this.mRect.right=right;
        this.mRect.bottom=bottom;
        return this.mRect;
    }

    /**
     * Whether the current gesture can still become a click; it is set again on every ACTION_DOWN.
     */
    private boolean clickdown=true;
    protected int xDown;
    protected int xUp;
    protected int yDown;
    protected int yUp;
    private int downX;
    private int downY;
    /**
     * A click fires on ACTION_UP only if the down, every move and the up all fall inside getRect,
     * and no move gets 10 px or more from the down point on either axis. Example: down at
     * (100,100) then a move to (108,95) still counts, but a move to (111,100) cancels the click.
     */
    private boolean checkClicked(MotionEvent event){
        boolean clicked=false;
        if(isClickable&&mClickListener!=null){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX=(int)event.getX();
                    downY=(int)event.getY();
                    clickdown=getRect().contains(downX,downY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    clickdown=clickdown&getRect().contains((int)event.getX(),(int)event.getY());
                    //当绝对移动距离小于10时，还是算做可以点击
                    clickdown=clickdown&(Math.abs((int)event.getX()-downX)<10)&(Math.abs((int)event.getY()-downY)<10);
                    break;
                case MotionEvent.ACTION_UP:
                    clickdown=clickdown&getRect().contains((int)event.getX(),(int)event.getY());
                    if(clickdown&&mClickListener!=null){
                        mClickListener.onClick(ChildObject.this);
                        clicked=true;
                    }
                    break;
                default:
                    break;
            }
        }
        return clicked;
    }

    public ChildObject(SfView sfView,Context context){
        setTag(this.getClass());
        // The tag is set to the runtime class first, so a subclass is tagged with its own class;
        // the position starts at (0,0).
        init(sfView,context, null);

    }
    protected void init(SfView sfView,Context context,AttributeSet attr){
        mSfView=sfView;
        mContext=context;
        mPoint=new Point(0, 0);
    }

    public interface OnClickListener {
        public boolean onClick(ChildObject childObject);
    }

    public interface OnTouchListener {
        public boolean onTouch(MotionEvent event,ChildObject childObject);
    }

    public void setTag(Object o){
        this.TAG=o;
    }

    public Object getTag(){
        return this.TAG;
    }

    /**
     * Returns this object as the touch target only when the point is inside getRect and something
     * will handle it: a touch listener, or a click listener while clickable. Otherwise it returns
     * null so the caller can try other objects.
     */
    ChildObject handleTouchEvent(MotionEvent event) {
        if (getRect().contains((int)event.getX(),(int)event.getY())&&(mTouchListener!=null||(isClickable&&mClickListener!=null))){
            return this;
        }
        return null;
    }

    boolean executeTouch(MotionEvent event) {
        boolean result=false;
        if(mTouchListener!=null){
            result=mTouchListener.onTouch(event, this);
        }

        // The non-short-circuit | makes checkClicked see every event even when the touch listener
        // already returned true; otherwise click tracking would miss down and up events.
        result=result|checkClicked(event);

        return result;
    }

    public void move(int xSpace,int ySpace){
        updatePosition(mPoint.x+xSpace,mPoint.y+ySpace);
    }

    /**
     * Each animation helper below builds a new animation, sets its listener and binds it here.
     */
    public void startAnimation(IAnimation animation){
        AnimationManager.bindAnimation(this, animation);
    }

    /**
     * Empty hooks that subclasses can override.
     */
    public void onBindAnimation(IAnimation animation){

    }

    public void onUnbindAnimation(IAnimation animation){

    }

    public void stopAnimation(IAnimation animation){
        AnimationManager.unbindAnimation(this, animation);
    }

    public void moveTo(int xFrom,int yFrom,int xTo,int yTo,int time,AnimationListener l){
        TranslateAnimation animation=new TranslateAnimation();
        animation.moveTo(xFrom,yFrom,xTo,yTo,time);
        animation.setAnimationListener(l);
        startAnimation(animation);
    }

    public void scaleTo(float xScaleFrom,float yScaleFrom,float xScaleTo,float yScaleTo,int time,AnimationListener l){
        ScaleAnimation animation=new ScaleAnimation();
        animation.scaleTo(xScaleFrom,yScaleFrom,xScaleTo,yScaleTo,time);
        animation.setAnimationListener(l);
        startAnimation(animation);
    }
    private Point rotate_center=new Point();
    /**
     * setRotate resets the drawable's matrix to only this rotation about rotate_center, so a scale
     * written earlier by Drawable.scale no longer applies until scale is called again.
     */
    public void rotate(float degrees) {
        mDrawable.getMatrix().setRotate(degrees, rotate_center.x,rotate_center.y);
        DEGREES=(int)degrees;
        requestRedraw();
    }
    /**
     * The centre is used as given in the matrix's coordinates; it is not offset by mPoint.
     */
    public void setAbslRotateCenter(int x,int y){
        rotate_center.x=x;
        rotate_center.y=y;

    }
    public Point getRotateCenter(){
        return rotate_center;
    }
    public void rotate(float fromDegrees,float toDegrees,int time,AnimationListener l) {
        RotateAnimation animation=new RotateAnimation();
        animation.rotate(fromDegrees, toDegrees, time);
        animation.setAnimationListener(l);
        startAnimation(animation);
    }

    public void alphaTo(int fromAl, int toAl, int time,AnimationListener l) {
        AlphaAnimation animation=new AlphaAnimation();
        animation.alphaTo(fromAl, toAl, time);
        animation.setAnimationListener(l);
        startAnimation(animation);
    }

    public void setClickable(boolean b){
        this.isClickable=b;
    }

    /**
     * Every visual change ends here, asking the SfView to update its canvas.
     */
    public void requestRedraw(){
        mSfView.requestUpdateCanvas();
    }

}
