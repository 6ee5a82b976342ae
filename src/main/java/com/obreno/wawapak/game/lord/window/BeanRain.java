/*
 * Animates a shower of bean bitmaps falling over a transparent surface drawn above other windows,
 * then reports completion through OnRainFinsh. When the surface is created, initThread starts a
 * background thread that builds the beans with init and then calls repaint every 20 ms until flag
 * turns false. repaint locks the canvas and hands it to ondraw. ondraw releases four batches of
 * beans, speeds them up, bounces each one once past the screen bottom, and after the last batch
 * bounces it runs a separate counter that ends the loop.
 */
package com.obreno.wawapak.game.lord.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 豆子雨
 * 
 */
public class BeanRain extends SurfaceView implements SurfaceHolder.Callback {
	private static int MAXStage = 4;
	private static int DRAW_TIME = 20;
	private ArrayList<Bean> beanPoints;
	private int beanNumber = 60;
	private int curStage = 1;
	public boolean flag;
	private Bitmap beanIcon = null;
	private OnRainFinsh onRainFinsh = null;
	
	/**
	 * 当动画第4部分执行完毕后调用
	 * @param fingshimp
	 */
	public void setOnRainFinsh(OnRainFinsh fingshimp){
		onRainFinsh = fingshimp;
	}
	
	public BeanRain(Context context) {
		super(context);
		this.setKeepScreenOn(true);
		this.getHolder().addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	public BeanRain(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setKeepScreenOn(true);
		this.getHolder().addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	public BeanRain(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setKeepScreenOn(true);
		this.getHolder().addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	public void init() {
		beanIcon = ImageCache.getScaleBitmap(LBitmapUtil.decodeResource(getContext(),
				R.drawable.douzi), WaWaSystem.screenHeightScale);
		beanPoints = new ArrayList<Bean>();
		for (int i = 0; i < MAXStage; i++) {
			// Batch i gets 20 - 3i beans, so the four batches hold 20, 17, 14 and 11 beans, 62 in
			// all.
			for (int j = 0; j < 20-i*3; j++) {
				int px = (int) (WaWaSystem.screenWidth * Math.random());
				int py = (int) (beanIcon.getHeight() * Math.random());
				int degree = (int) (360 * Math.random());
				Matrix matrix = new Matrix();
				// Each bean starts off-screen, between four and three icon heights above the top
				// edge, at a random horizontal position.
				matrix.setTranslate(px, py - beanIcon.getHeight() * 4);
				// Scale falls in (0.5, 1]. Scale and rotation are pre-applied about the icon
				// centre, so the later postTranslate calls only move the bean.
				float scale = (float) (1 - (Math.random() / 2));
				matrix.preScale(scale, scale, beanIcon.getWidth() / 2,
						beanIcon.getHeight() / 2);
				matrix.preRotate(degree, beanIcon.getWidth() / 2,
						beanIcon.getHeight() / 2);
				Bean bean = new Bean();
				bean.matrix = matrix;
				bean.speedH = 0f;
				
				bean.stage = i;
				beanPoints.add(bean);
			}
		}
		curSocH = -beanIcon.getHeight() * 4;
	}

	private int curSocH = 0;
	private float addspeedH = 5, speedH = 0;
	private int drawTime = 0;
	private boolean isfinshing=false;
	public void initThread() {
		flag = true;
		curSocH = 0;
		// 创建一个子线程
		Thread t = new Thread() {
			{
				setName("BeanRain Thread");
			}

			public void run() {
				init();
				// init runs on this thread before the first frame, so beanPoints is null only
				// until then, and ondraw skips drawing while it is.
				while (flag) {
					repaint(); // 执行重画
					try {
						Thread.sleep(DRAW_TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.d("lxl", getName() + "has in" + System.currentTimeMillis()
						+ " finsh");
			}
		};
		t.start();
	}

	public void ondraw(Canvas canvas) {
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
			if (beanPoints != null) {
				//每3帧改变一个阶段,最后一个阶段等最后一颗豆子到位再结束
				if (curStage < MAXStage-1) {
					drawTime++;
					curStage = drawTime / 3;
				}

				Iterator<Bean> it = beanPoints.iterator();
				Bean tempBean;
				/**
				 * 按阶段依次放出各批豆子
				 */
				while (it.hasNext()) {
					tempBean = it.next();
					//根据阶段来执行不同部分
					if (curStage >= tempBean.stage) {
						//速度不断增加
						tempBean.speedH += addspeedH;
						// Speed grows by 5 each frame and the bean moves by that speed, so after n
						// frames it has fallen 5n(n+1)/2 pixels.
						tempBean.matrix.postTranslate(0, tempBean.speedH);
						canvas.drawBitmap(beanIcon, tempBean.matrix, null);
						tempBean.curH += tempBean.speedH;
						// curH counts distance fallen, not screen position; with a screen height
						// of 800 it first passes 800 on frame 18 (855), at speed 90. isUp limits
						// each bean to one bounce.
						if (tempBean.curH > WaWaSystem.screenHeight
								&& tempBean.isUp ) {
							tempBean.isUp = false;
							// The bounce reverses at half speed plus a random jitter in (-20, 20],
							// so a speed of 90 becomes about -45 ± 20.
							tempBean.speedH = -tempBean.speedH / 2 + (float)(20 - 40d * Math.random());
							if(tempBean.stage == MAXStage -1){
								//最后一阶段的豆子
								isfinshing = true;
								// This reads the bean's speed already reversed above, so a bounce
								// at -45 gives 22.5 - 20 = 2.5. Each later last-batch bounce
								// resets speedH and curSocH again.
								speedH = -tempBean.speedH / 2 ;
								speedH -= 20;
								curSocH = WaWaSystem.screenHeight;
							}
						}
					}
				}
				if(isfinshing){
					speedH += addspeedH;
					// curSocH starts at the screen height and speeds up by 5 per frame; the rain
					// ends once it passes four screen heights.
					curSocH += speedH;
					if(curSocH > WaWaSystem.screenHeight *4){
						LogWawa.d("lxl->rain stop="+curSocH);
						//结束
						flag =false ;
						if(onRainFinsh != null){
							// The callback runs on the animation thread, not the UI thread. flag
							// is cleared first, so the loop exits after this frame.
							onRainFinsh.onRainFinsh();
						}
					}
				}
			}
		}
	}

	//控制动画效果
	private float getaddSpeed() {
		float addspeed = (float) (10 - 20d * Math.random());
		return addspeed;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("lxl", "surfaceCreated-->" + this + "holder=" + holder);
		// Each surface creation starts a new thread and rebuilds every bean.
		initThread();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("lxl", "surfaceDestroyed-->" + this + "holder=" + holder);
		// This only ends the loop; the thread finishes its current frame and then exits.
		flag = false;
	}

	public void repaint() {
		SurfaceHolder holder = this.getHolder(); // 获得surfaceHolder引用
		// lockCanvas returns null when the surface is not available; ondraw then does nothing and
		// nothing is posted.
		Canvas canvas = holder.lockCanvas(); // 锁定整个画布
		try {
			synchronized (holder) { // 同步代码块
				ondraw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
	}
	
	private class Bean {
		float speedH;
		float curH;
		boolean isUp=true;
		Matrix matrix;
		int stage; 
		float angleD;
	}
	/**
	 * 当动画第4部分执行完毕后调用
	 *
	 */
	public static interface OnRainFinsh{
		void onRainFinsh();
	}
}
