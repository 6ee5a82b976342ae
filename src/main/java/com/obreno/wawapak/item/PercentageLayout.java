/*
 * Rescales a RelativeLayout's contents from a design resolution (baseWidth x baseHeight) to the
 * real screen, and can block touches to its children for three seconds. Each onMeasure runs
 * scaleDimensions on this layout, which hands the layout itself and each child to scaleChild and
 * recurses into ordinary ViewGroups. scaleChild multiplies margins, positive sizes, padding and
 * text size by screen/base ratios, then records the view in scaledMap so later passes leave it
 * alone. Every constructor takes the screen size from display metrics, and the XML constructor
 * lets attributes override it. setListenClickDelay raises a flag that onInterceptTouchEvent honors
 * and shows a popup image until a posted runnable clears both.
 */
package com.obreno.wawapak.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.QYRJjjlord.R;

import java.util.HashMap;
import java.util.Map;

public class PercentageLayout extends RelativeLayout{
    private static String TAG = "PercentageLayout";
    /**设计图基准的屏幕宽度*/
    private float baseWidth = 854f;
    /**设计图基准的屏幕高度*/
    private float baseHeight = 480f;
    /**当前屏幕*/
    private float screenWidth = 427f;
    private float screenHeight = 240f;
    /**是否拉伸字体*/
    private boolean strenchTextsize = true;
    /**是否缩放控件本身大小*/
    private boolean scaleItSelf = true;
    
    /**
     * This constructor skips the XML attributes; the screen size is read from the display.
     */
    public PercentageLayout(Context context) {
        super(context);
        initializeScreenSize(context);
    }

    public PercentageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * The screen is measured before the attributes are read, so any absent attribute falls back to
     * the real display size; the numeric indices select entries of R.styleable.PercentageLayout.
     */
    public PercentageLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initializeScreenSize(context);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PercentageLayout);
        baseWidth = arr.getDimension(2, baseWidth);
        baseHeight = arr.getDimension(3, baseHeight);
        screenWidth = arr.getDimension(4, screenWidth);
        screenHeight = arr.getDimension(5, screenHeight);
        strenchTextsize = arr.getBoolean(1, strenchTextsize);
        scaleItSelf = arr.getBoolean(8, scaleItSelf);
        arr.recycle();
    }
    
    /**
     * Holds each view this layout has scaled, so repeated onMeasure passes don't compound sizes;
     * setting base or screen sizes later leaves views already listed here unchanged.
     */
    private Map<View, Boolean> scaledMap = new HashMap<View, Boolean>();
    /**
     * 缩放尺寸
     */
    private void scaleDimensions(ViewGroup parent){
        int count = parent.getChildCount();
        // Only the top-level call from onMeasure passes this test, since scaleChild never recurses
        // into a PercentageLayout; it makes the layout scale its own margins and padding, and its
        // size too when scaleItSelf is set.
        if(parent instanceof PercentageLayout){
        	scaleChild(parent);
        } 
        for (int i = 0; i < count; i++){
            View child = parent.getChildAt(i);
            scaleChild(child);
        }
    }

    private void scaleChild(View child) {
        // Example with the 854x480 base on a 1920x1080 screen: ratioWidth = 1920/854 ≈ 2.248 and
        // ratioHeight = 1080/480 = 2.25, so after the int casts a 100px width becomes 224 and a
        // 100px height 225.
        float ratioWidth = screenWidth/baseWidth;
        float ratioHeight = screenHeight/baseHeight;
        if(!Boolean.TRUE.equals(scaledMap.get(child))){
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // The casts truncate toward zero, so on a shrinking screen a 1px margin times 0.562
            // becomes 0.
            if(layoutParams instanceof MarginLayoutParams){
                MarginLayoutParams marginParams = (MarginLayoutParams) layoutParams;
                marginParams.leftMargin = (int)(marginParams.leftMargin*ratioWidth);
                marginParams.rightMargin = (int)(marginParams.rightMargin*ratioWidth);
                marginParams.topMargin = (int)(marginParams.topMargin*ratioHeight);
                marginParams.bottomMargin = (int)(marginParams.bottomMargin*ratioHeight);
            }
            // Params of other types keep false and use the width ratio; this class's LayoutParams
            // default to true, so their width follows ratioHeight, giving 225 instead of 224 for a
            // 100px width in the example above.
            boolean constraitRatio = false;
            if(layoutParams instanceof LayoutParams){
                LayoutParams percentageParams = (LayoutParams)layoutParams;
                constraitRatio = percentageParams.constraitRatio;
            }
            // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and 0 pass through;
            // this layout's own size is kept when scaleItSelf is false.
            if(layoutParams.width > 0 && (child != this || scaleItSelf)){
                if(!constraitRatio){
                    layoutParams.width = (int)(layoutParams.width * ratioWidth);
                } else {
                    layoutParams.width = (int)(layoutParams.width * ratioHeight);
                }
            }
            if(layoutParams.height > 0 && (child != this || scaleItSelf)){
                layoutParams.height = (int)(layoutParams.height * ratioHeight);
            }
            Drawable imgBack = child.getBackground();
            // Padding is scaled for views with no background or any background other than a
            // nine-patch.
            if(imgBack == null || !(imgBack instanceof NinePatchDrawable)){
                child.setPadding((int)(child.getPaddingLeft()*ratioWidth), (int)(child.getPaddingTop()*ratioHeight),
                        (int)(child.getPaddingRight()*ratioWidth), (int)(child.getPaddingBottom()*ratioHeight));
            }
            
            // The test sees ratioHeight before the small-screen swap, and the size is read and set
            // in pixels; on a 480x320 screen ratioHeight ≈ 0.667 but the width ratio 480/854 ≈
            // 0.562 is used, turning 20px text into about 11.2px.
            if(strenchTextsize && ratioHeight != 1 && child instanceof TextView){
            	if(screenHeight <= 320){
            		ratioHeight = ratioWidth;
            	}
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) child).getTextSize()*ratioHeight);
                if(child instanceof AutoCompleteTextView){
                }
            }
            
            scaledMap.put(child, true);
        }
        // This runs even for views already marked, so children added later to a plain ViewGroup
        // are scaled on the next measure; a nested PercentageLayout is scaled as a view but scales
        // its own contents with its own map.
        if(child instanceof ViewGroup && !(child instanceof PercentageLayout)){
            scaleDimensions((ViewGroup)child);
        }    
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Scaling runs first so RelativeLayout measures with the adjusted params.
        scaleDimensions(this);
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other types makes ViewGroup pass them through generateLayoutParams(p) when a
        // child is added, so such children get this class's LayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }
    

    @Override
    public android.widget.RelativeLayout.LayoutParams generateLayoutParams(
    		AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(
    		android.view.ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }



    /** 基准宽度. Should be the resolution given in the designer's image.
     */
    public float getBaseWidth() {
        return baseWidth;
    }

    /**
     * This and the other base and screen setters only affect views not yet in scaledMap.
     */
    public void setBaseWidth(float baseWidth) {
        this.baseWidth = baseWidth;
    }
/** 基准高度. Should be the resolution given in the designer's image.
 */
    public float getBaseHeight() {
        return baseHeight;
    }

    public void setBaseHeight(float baseHeight) {
        this.baseHeight = baseHeight;
    }
/** 当前屏幕宽度, 自适应设置，一般不需要修改
 */
    public float getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(float screenWidth) {
        this.screenWidth = screenWidth;
    }
/** 当前屏幕高度, 自适应设置，一般不需要修改
 */
    public float getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(float screenHeight) {
        this.screenHeight = screenHeight;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams{
        private boolean constraitRatio = true;
        private boolean strenchImage = true;
        private boolean strenchTextsize = true;
        private boolean resizeByHeight = true;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray arr = c.obtainStyledAttributes(attrs, R.styleable.PercentageLayout);
            constraitRatio = arr.getBoolean(6, constraitRatio); 
            strenchImage = arr.getBoolean(0, strenchImage);
            strenchTextsize = arr.getBoolean(1, strenchTextsize);
            resizeByHeight = arr.getBoolean(7, resizeByHeight);
            arr.recycle();
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(android.view.ViewGroup.MarginLayoutParams source) {
            super(source);
        }
        
        
    }

    private boolean mIsListenClickDelay = false;
    private static final int CLICK_DELAY_TIME = 3000;
    
    /**
     * 屏幕适配: 初始化当前屏幕的参数
     * initializeScreenSize
     * @param context
     * void
     */
    public void initializeScreenSize(Context context) {
        // 获取屏幕密度
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The shorter side always becomes screenHeight, so a portrait 1080x1920 display gives
        // screenWidth 1920 and screenHeight 1080, matching a landscape design.
        this.screenHeight = Math.min(dm.heightPixels, dm.widthPixels);
        this.screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
        Log.d(TAG, "屏幕宽度：" + dm.widthPixels + "px 屏幕高度：" + dm.heightPixels + "px");
        Log.d(TAG, "屏幕密度：" + dm.density);
        Log.d(TAG, "屏幕DPI：" + dm.densityDpi);
        Log.d(TAG, "screenWidth=" + screenWidth + " screenHeight=" + screenHeight);
    }

    /**
     * 设置监听点击时间:激活延迟3S类型的点击监听
     * setListenClickDelay
     * void
     */
    public void setListenClickDelay(Context context) {
        // A second call during an active block posts another runnable; the first to fire clears
        // the flag and dismisses the popup, so the block ends 3000 ms after the earliest call.
        mIsListenClickDelay = true;
        showDelayTagView(context);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsListenClickDelay = false;
                dismissDelayTagView();
            }
        }, CLICK_DELAY_TIME);

        
    }
    public boolean isListenClickDelay() {
        return mIsListenClickDelay;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends each touch to this layout's own onTouchEvent, so children receive
        // none while the flag is set.
        if(mIsListenClickDelay){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    private PopupWindow mWindow;
    // 显示激活标记的导航图
    private void showDelayTagView(Context context) {
        if (mWindow == null) {
            mWindow = new PopupWindow(200, 200);
            ImageView tipsView = new ImageView(context);
            tipsView.setImageResource(com.alipay.android.app.sdk.R.drawable.bg_happy_guide);
            mWindow.setContentView(tipsView);
            mWindow.setFocusable(false);
            mWindow.setOutsideTouchable(false);
        }
        LogWawa.i("showDelayTagView");
        if (!mWindow.isShowing()) {
            // Offset 100px right and down from the top-left of this view's window; showAtLocation
            // uses this view's window token, so the layout must be attached.
            mWindow.showAtLocation(this, Gravity.TOP | Gravity.LEFT, 100, 100);
        }
    }

    // 隐藏激活标记的导航图
    private void dismissDelayTagView() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }
}
