/*
 * Rescales its contents like PercentageLayout but uses the height ratio for both axes, so a design
 * drawn at baseHeight keeps its proportions whatever the screen width. onMeasure starts a walk
 * that adjusts margins, positive sizes, padding and text size of this layout and its descendants,
 * skipping into neither kind of percentage layout, and records each view in scaledMap so repeated
 * measures don't rescale it. Screen size comes from display metrics, optionally overridden by the
 * same XML attributes PercentageLayout reads. setListenClickDelay blocks touches to children for
 * CLICK_DELAY_TIME while a popup image is shown.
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

public class PercentageLayoutByH extends RelativeLayout{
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
     * This constructor skips XML setup; the screen size is read from the display.
     */
    public PercentageLayoutByH(Context context) {
        super(context);
        initializeScreenSize(context);
    }

    public PercentageLayoutByH(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Display metrics are read before the attributes, so missing attributes keep the real screen
     * size; the attributes come from the same styleable array PercentageLayout uses.
     */
    public PercentageLayoutByH(Context context, AttributeSet attrs, int defStyle){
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
     * Records each view scaled by this layout so the many onMeasure passes scale it only once;
     * later changes to base or screen sizes don't touch recorded views.
     */
    private Map<View, Boolean> scaledMap = new HashMap<View, Boolean>();
    /**
     * 缩放尺寸
     */
    private void scaleDimensions(ViewGroup parent){
        int count = parent.getChildCount();
        // When the parent is this layout, scaleChild is also called on it.
        if(parent instanceof PercentageLayoutByH){
        	scaleChild(parent);
        } 
        for (int i = 0; i < count; i++){
            View child = parent.getChildAt(i);
            scaleChild(child);
        }
    }

    /**
     * 宽度与高度都按高度比例缩放
     */
    private void scaleChild(View child) {
        // Example with the 480px base height on a 1920x1080 screen: both ratios are 1080/480 =
        // 2.25, so a 100px width becomes 225 and a 10px margin 22 after truncation; a 2400x1080
        // screen gives the same results, as the ratio depends only on screenHeight and baseHeight.
        float ratioHeight = screenHeight/baseHeight;
        float ratioWidth = ratioHeight;
        if(!Boolean.TRUE.equals(scaledMap.get(child))){
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // All four margins scale by the same factor, truncated toward zero by the casts.
            if(layoutParams instanceof MarginLayoutParams){
                MarginLayoutParams marginParams = (MarginLayoutParams) layoutParams;
                marginParams.leftMargin = (int)(marginParams.leftMargin*ratioWidth);
                marginParams.rightMargin = (int)(marginParams.rightMargin*ratioWidth);
                marginParams.topMargin = (int)(marginParams.topMargin*ratioHeight);
                marginParams.bottomMargin = (int)(marginParams.bottomMargin*ratioHeight);
            }
            // The flag still picks a branch below, but both multiply by ratioHeight since
            // ratioWidth equals it.
            boolean constraitRatio = false;
            if(layoutParams instanceof LayoutParams){
                LayoutParams percentageParams = (LayoutParams)layoutParams;
                constraitRatio = percentageParams.constraitRatio;
            }
            // Positive sizes only, so MATCH_PARENT, WRAP_CONTENT and 0 stay; this layout's own
            // size is skipped when scaleItSelf is false, though its margins and padding are still
            // scaled.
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
            // Views with a nine-patch background keep their padding; all others, including those
            // with no background, get it scaled.
            if(imgBack == null || !(imgBack instanceof NinePatchDrawable)){
                child.setPadding((int)(child.getPaddingLeft()*ratioWidth), (int)(child.getPaddingTop()*ratioHeight),
                        (int)(child.getPaddingRight()*ratioWidth), (int)(child.getPaddingBottom()*ratioHeight));
            }
            
            // Text is resized in pixels only when ratioHeight differs from 1; the small-screen
            // branch assigns an equal value here, so a 1080px-high screen turns 20px text into
            // 45px.
            if(strenchTextsize && ratioHeight != 1 && child instanceof TextView){
            	if(screenHeight <= 320){
            		ratioHeight = ratioWidth;
            	}
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) child).getTextSize()*ratioHeight);
                if(child instanceof AutoCompleteTextView){
                }
            }
            
            // Marked after scaling; the recursion below runs for marked groups too, so children
            // added to a plain ViewGroup later are scaled on the next measure.
            scaledMap.put(child, true);
        }
        // A nested PercentageLayout or PercentageLayoutByH is not walked here; it scales its own children.
        if(child instanceof ViewGroup && !(child instanceof PercentageLayout) && !(child instanceof PercentageLayoutByH)){
            scaleDimensions((ViewGroup)child);
        }    
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must precede super.onMeasure so RelativeLayout sees the scaled params.
        scaleDimensions(this);
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Other param types fail this test, so ViewGroup converts them through
        // generateLayoutParams(p) when a child is added.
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
     * Like the other base and screen setters, this affects only views not yet in scaledMap.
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
        // Longer side goes to screenWidth and shorter to screenHeight, so portrait 720x1280
        // metrics give screenHeight 720 and a scale ratio of 720/480 = 1.5.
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
        // Children get no touches for 3000 ms.
        mIsListenClickDelay = true;
        showDelayTagView(context);
        // Each call posts its own runnable; the earliest one to fire clears the flag and closes
        // the popup, even if a later call asked for a fresh 3000 ms.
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
        // While flagged, every touch is intercepted and delivered to this layout's own
        // onTouchEvent rather than to any child.
        if(mIsListenClickDelay){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    private PopupWindow mWindow;
    // 显示激活标记的导航图
    private void showDelayTagView(Context context) {
        // Created on first use with the caller's context, 200x200 px, neither focusable nor
        // touchable outside, then reused.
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
            // Shown only when not already visible, offset 100px from the top-left of this view's
            // window; showAtLocation needs the layout attached so a window token exists.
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
