/*
 * Builds a splash view with a logo, fades the logo in, and then hands control to the subclass
 * through endAnimListener. The constructor inflates the layout through WaWaSystem.getActivity(),
 * so an activity must be registered there before construction. The logo drawable comes from the
 * supplied ImageCache. Callers add getView() to their layout and call startFlashAnim.
 */
package com.obreno.wawapak.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alipay.android.app.sdk.R;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.scene.WaWaSystem;

public abstract class FlashAnimView {
    private ImageCache mImageCache;
    
    private Animation startAnimation;
    private Animation endAnimation;
    
    private View flashView;
    private ImageView iv_flashLogo;
    
    public FlashAnimView(ImageCache mImageCache) {
        super();
        this.mImageCache = mImageCache;
        
        initFlashVIew();
    }
    
    public View getView() {
        return flashView;
    }
    
    public void startFlashAnim() {
        startAnim();
    }
    
    private void initFlashVIew() {
        flashView = LayoutInflater.from(WaWaSystem.getActivity())
                .inflate(R.layout.flash_view, null);
        
        initView();
    }
    
    private void initView() {
        iv_flashLogo = (ImageView) flashView.findViewById(R.id.flash_logo);
        iv_flashLogo.setBackgroundDrawable(mImageCache.getDrawable(WaWaSystem.getActivity(),
                R.drawable.logo_party3));
        initStartAnimation();
    }
    
    
    private void startAnim() {
        iv_flashLogo.startAnimation(startAnimation);
    }
    
    
    /**
     * 动画开始
     */
    private void initStartAnimation() {
        // Opacity goes from 0.3 to fully opaque over 3000 ms.
        startAnimation = getAlphaAnimation(0.3f, 1.0f, 3000);
        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                iv_flashLogo.clearAnimation();
                endAnimListener();
            }
        });
        
    }
    
    /**
     * 动画结束
     */
    private void initEndAnimation() {
        // Fades from 0.1 to opaque over 2000 ms and also reports to endAnimListener when done;
        // unlike the start animation, its end handler does not clear the animation from the logo.
        endAnimation = getAlphaAnimation(0.1f, 1.0f, 2000);
        endAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                endAnimListener();
            }
        });
    }
    
    /**
     * Returns a fade with the given duration in milliseconds.
     */
    private AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
        if (anim != null) {
            anim.setDuration(duration);
        }
        return anim;
    }
    
    /**
     * Runs when a fade finishes, on the UI thread through the animation listener; subclasses
     * decide what follows the splash.
     */
    public abstract void endAnimListener();
}
