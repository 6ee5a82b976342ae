/*
 * Plays a short full-screen reward animation, then closes itself. onCreate sets up Unit from the
 * display metrics, inflates a RelativeLayout and places an SfView in it. addChilds then posts work
 * to that view's draw thread, which drops twenty rotating treasure sprites at 100 ms intervals and
 * scatters twenty blinking light sprites. When the sprite scheduled last ends its move, the
 * surface view is swapped for the result layout built by getView. After a further 2.5 s the
 * activity finishes and sends a request. Key presses are swallowed throughout.
 */
package com.example.testanimation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.example.testanimation.animation.AnimationListener;
import com.example.testanimation.animation.BaseAnimation;
import com.galvavio.game.util.LBitmapUtil;
import com.example.testanimation.view.BitmapDrawable;
import com.example.testanimation.view.ChildObject;
import com.example.testanimation.view.SfView;
import com.example.testanimation.view.Unit;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.MyApplication;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.XPlayer;

public class AnimationActivity extends Activity { 
	/**
	 * Root layout shared by onCreate and the draw-thread callbacks, which later remove the SfView
	 * from it and add the result view.
	 */
	private RelativeLayout box = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化screenWidth,screenHeight
		initializeUnit();

		box = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_fullscreen, null);
		final SfView sf = new SfView(this);
		// endY is a distance added to each treasure's start y, not an absolute y; with
		// screenHeightScale 2 each treasure falls 440 px.
		addChilds(sf,0,(int)(220*WaWaSystem.screenHeightScale));


		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		box.addView(sf, lp);
		
		setContentView(box);
		
	}

	private void initializeUnit() {
		WindowManager manager = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		Unit.initialize(this, outMetrics);
	}

	private void addChilds(final SfView sfView,final int startY,final int endY) {

		sfView.submit2drawThread(new Runnable() {

			@Override
			public void run() {	
				// Each pass schedules one treasure sprite delayed by i*100 ms, so the twenty
				// appear between 0 and 1900 ms; index captures i for the callbacks below.
				for (int i=0;i<20;i++){
					final int index = i;
					sfView.submit2drawThreadDelayed(new Runnable() {//以一定的时间间隔添加宝箱的动作
						 ChildObject child = null;
						@Override
						public void run() {
							//i是时间索引，index决定旋转角度
							child = new ChildObject(sfView, getBaseContext());
							Bitmap bitmap = LBitmapUtil.decodeBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.treasure_anim_bean), WaWaSystem.screenHeightScale*0.55f);
							child.setBackground(BitmapDrawable.create(child,bitmap, false, Unit.SupportType.NO_CHANGE));
							// x lands within 50 px either side of screen centre, since
							// Math.random()-0.5 spans -0.5 to 0.5 and is multiplied by 100.
							sfView.addChild(child, (int) (Unit.SW/2 + (Math.random() - 0.5) * 100), startY);
							// The move takes 1000 ms plus or minus 250, so between 750 and 1250
							// ms.
							child.moveTo(child.getPosition().x, child.getPosition().y , child.getPosition().x, child.getPosition().y+endY, (int)(1000 + (Math.random() - 0.5) *500), new AnimationListener() {
								@Override
								public void onStep() {
									// The rotation centre follows the sprite's current position on
									// every step, so it spins in place while falling; for the
									// fourth sprite, index 3 gives rotate(30).
									child.setAbslRotateCenter(child.getPosition().x, child.getPosition().y);
									child.rotate(index*10);
								}
								@Override
								public void onStart() {
								}
								@Override
								public void onEnd() {
									child.setAbslRotateCenter(child.getPosition().x, child.getPosition().y);
									child.rotate(index*20);
									// Only the sprite with index 19 triggers the teardown, even if
									// other sprites are still moving.
									if(index == 19) {
										sfView.submit2drawThread(new Runnable() {//要消失了
											@Override
											public void run() {
												box.removeView(sfView);//移除SurfaceView，因为那么多子动画都结束了
												ImageView bean = new ImageView(getBaseContext());
												RelativeLayout.LayoutParams beanLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
												beanLp.width = (int) (176* WaWaSystem.screenHeightScale);
												beanLp.height = (int) ((138* WaWaSystem.screenHeightScale));

												bean.setBackgroundDrawable(BitmapUtil.getDrawable(MyApplication.getAppContext(), R.drawable.give_bean));
												box.addView(getView(), beanLp);

												// new Handler() binds to the looper of the thread
												// running this callback; after 2500 ms it finishes
												// the activity and sends the completion request.
												new Handler().postDelayed(new Runnable() {
													@Override
													public void run() {//2.5s后结束activity
														finish();
														AllMessage.sendRequestInfo(-1, 59, 1001,10010003);
													}
												},2500);
											}
										});
									}

								}
							});
						}
					}, i*100);//每100ms添加一个
				}
				// Light sprites are added at once, not delayed: x falls within 100 px of centre
				// and y between startY+100 and endY+100.
				for (int i=0;i<20;i++){
					int rand = (int) (Unit.SW/2 + (Math.random() - 0.5) * 200);
					ChildObject child = new ChildObject(sfView, getBaseContext());
					child.setBackground(BitmapDrawable.create(child,getBaseContext(), R.drawable.treasure_anim_light, Unit.SupportType.BOTH));
					sfView.addChild(child, (int)(rand), (int) (startY + Math.random()*(endY-startY)+100));
					child.startAnimation(new BaseAnimation() {
						int i = 0;
						@Override
						public void onEachStage() {
							// This counter shadows the loop variable. ++i%10 exceeds 5 only when i
							// ends in 6 to 9, so in every ten stages four are fully opaque and six
							// use alpha 30.
							if(++i%10 > 5) {
								child.setAlpha(255);
							} else {
								child.setAlpha(30);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Builds the result view: background and heap images, the user's bean count followed by the
	 * bean string, and a background that swings between 0 and 30 degrees every 300 ms without end.
	 */
	public View getView() {
		View view = getLayoutInflater().inflate(R.layout.gold_final_layout,null);
		final ImageView bg= (ImageView) view.findViewById(R.id.gold_final_bg);
		bg.setBackgroundDrawable(BitmapUtil
				.getDrawable(this, R.drawable.gift_bg));
		view.findViewById(R.id.gold_final_heap).setBackgroundDrawable(BitmapUtil
				.getDrawable(this,R.drawable.give_bean));
		TextView txt = (TextView) view.findViewById(R.id.gold_final_txt_wadou);
		txt.setText(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int)+ getString(R.string.bean));
		final Animation mAnimation = new RotateAnimation(0,30,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setDuration(300);
		mAnimation.setRepeatCount(Animation.INFINITE);
		bg.postDelayed(new Runnable() {
			@Override
			public void run() {
				bg.startAnimation(mAnimation);
			}
		},50);
		return view;
	}

	/**
	 * Returning true consumes every key, so Back cannot close the activity before the scheduled
	 * finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	protected void onDestroy() {
		// Sends -1 as the third argument, whereas the completion path in onEnd sends 1001 there.
		AllMessage.sendRequestInfo(-1, 59,-1,10010003);
		super.onDestroy();
	}
}
