/*
 * Shared top-of-screen message window built with WindowManager rather than the platform Toast.
 * makeText reuses one static instance created from the first context and sets its text, measured
 * width and duration. show adds a single-line TextView as a non-touchable, non-focusable
 * toast-type window centred at the top, then posts its removal after duration ms. toastShow adds
 * the same window with no timer. Each show first removes any window still attached and cancels its
 * pending removal.
 */
package com.obreno.wawapak.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;

/**
 * 顶部弹出提示
 *
 */
public class Toast {
    /**
     * Both lengths are millisecond delays passed directly to postDelayed.
     */
    public static final  int LENGTH_SHORT = 2000;  //单位毫秒
    public static final  int LENGTH_LONG = 3500;   //单位毫秒
    
    /**
     * The single instance holds the context from the first makeText call; contexts from later
     * calls are ignored.
     */
    public static	Toast  toast = null;
    private Context mContext;
    private View  toastView;
    private WindowManager.LayoutParams mWindowParams;
    private WindowManager  mWindowManager;
    private Handler mHandler;
    /**
     * Stays 0 until makeText or setDuration sets it; 0 makes show post its removal with no delay.
     */
    private int duration = 0;
    private int animStyleId = R.style.toast_anim_style;
    private int textWidth = 0;
    private  String  mToastContent="";
	private TextView  textView;
  
	 private  Toast(Context  context){
		
		   mContext = context;
		   mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		   init();
	 }
	
	 private void init() {
	       mWindowParams = new WindowManager.LayoutParams();
	       mWindowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕常亮
	    		   				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // 不可被触摸
	    		   				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 不获取焦点
	       mWindowParams.alpha = 1.0f;// 透明度
	       mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	       mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	       mWindowParams.format = PixelFormat.TRANSLUCENT;//透明显示效果
	       mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST; // 提示窗口类型
	       // Attributes the window to the first context's package.
	       mWindowParams.packageName = mContext.getPackageName();
	       // Read from animStyleId at init time; setAnimation updates both afterwards.
	       mWindowParams.windowAnimations = animStyleId;//窗体出入动画
	       mWindowParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
	 }
	 
	
	 private  View  getDefaultToastView() {
	        // The TextView is created once and reused; later calls only replace its text.
	        if (textView == null) {
	        	textView =  new TextView(mContext);
	        	textView.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
	        	 textView.setSingleLine(true);
	        	 textView.setFocusable(false);
	        	 textView.setClickable(false);
	        	 textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	        	 textView.setFocusableInTouchMode(false);
	        	 textView.setTextColor(0xffffffff);
	        	 textView.setBackgroundResource(R.drawable.toast_background);
	        }
	    	 textView.setText(mToastContent);
	    	
	        return textView;
	  }
	 
	 /**
	  * With no timer posted, this window stays until removeView or toastRemoveView is called.
	  */
	 public  void toastShow(){
		    this.toastView = getDefaultToastView();
	        //先 remove 老的
	        removeView();
	        try {
	            mWindowManager.addView(this.toastView, mWindowParams);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	 }
	    
	/**
	 * 显示顶部弹出窗
	 */
	    public  void show() {
	        this.toastView = getDefaultToastView();
	        //先 remove 老的
	        removeView();
	        try {
	            mWindowManager.addView(this.toastView, mWindowParams);
	            // new Handler() binds to the calling thread's Looper, so the first show must run
	            // on a thread that has one.
	            if(mHandler == null) {
	            	mHandler = new Handler();
	            }
	            mHandler.postDelayed(timerRunnable, duration);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    
	    /**
	     * Unlike removeView, this does not cancel a pending timer. When the timer later fires,
	     * getParent() is null and it does nothing.
	     */
	    public void toastRemoveView() {
	        if (toastView != null && toastView.getParent() != null) {
	            mWindowManager.removeView(toastView);
	        }
	    }
	 
	    public void removeView() {
	        // The getParent() check skips views that are not attached, so removing twice is
	        // harmless.
	        if (toastView != null && toastView.getParent() != null) {
	            if (mHandler != null) {
	                mHandler.removeCallbacks(timerRunnable);
	            }
	            mWindowManager.removeView(toastView);
	        }
	    }
		   
	    /**
	     * Runs on mHandler's thread after duration ms, unless a newer show cancels it first.
	     */
	    private final Runnable timerRunnable  =new Runnable () {

			public void run() {
				// 移除窗口
				removeView();	
			}
		};
	 

	
	
public static Toast makeText(Context context, String content, int duration){
	if(toast == null) {
		 toast = new Toast(context);
	}
	toast.mToastContent = content;
	Paint paint  = new Paint();
	// Measured with a default Paint, so the width does not reflect the TextView's 12sp size.
	toast.textWidth = (int) paint.measureText(content);
	toast.setDuration(duration);
	toast.setContent(content);
	    return toast;
	}

public static Toast  makeText(Context context,  int strId,  int duration){
	       String s = context.getString(strId);
	       // Looks up the string resource and delegates, so both overloads share the same
	       // singleton.
	       return makeText(context, s, duration);
}

public Toast  setContent(String  content){
	this.mToastContent  = content;
	return this;
}
	 
public Toast setDuration(int duration) {
   this.duration = duration;
   return this;
}

public Toast setAnimation(int animStyleId) {
   this.animStyleId = animStyleId;
   // Takes effect on the next addView. A window that is already showing keeps its old animation.
   mWindowParams.windowAnimations = this.animStyleId;
   return this;
}
	    
public Toast setView(View view) {
  this.toastView = view;
  return this;
}
	    
	    
}
