/*
 * Drives the card table's visual effects: card-pattern animations, seat action labels, chat
 * bubbles, the multiplier badge, the wait bar, network tips, overlay sprites and a window-level
 * toast. Most effects build ChildObject sprites, add them with addOneChild or addOneDialogChild,
 * and start a move, fade, scale or frame animation. Each sprite is removed in an end listener, in
 * a JobQueue delayed task, or by a background thread after it sleeps. showAnimation is the main
 * entry: checkSkipAnimation first updates the shared skip state, then the switch picks the effect.
 * Per-seat labels (tempActionResultBox) and wait-bar pieces (operateWaitChildBox) are held between
 * calls, while toastView, toastHandler and toastBg are static and shared by every instance.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.main.adapter.NumAdapter;
import com.galvavio.game.main.child.Animal;
import com.galvavio.game.main.child.ChatChild;
import com.galvavio.game.main.child.KingChild;
import com.galvavio.game.main.child.OperateTipChild;
import com.galvavio.game.main.child.RectChild;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.AnimationSingleChild;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.PoDialog;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.event.MessageReceiver;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 动画管理器负责创建各种动画，负责处理其他模块内部调用 在各个模块里添加相应的接口，内部完成调用
 */
public class AnimalManager implements ImageTools.ImageUser {
	/**
	 * Ids accepted by showActionResultText's txtId switch, each selecting one drawable label; an
	 * id outside 0–7 adds no background at all.
	 */
	public static final int T_JIAODIZHU = 0;
	public static final int T_BUJIAO = 1;
	public static final int T_QIANGDIZHU = 2;
	public static final int T_BUQIANG = 3;
	public static final int T_MINGPAI = 4;
	public static final int T_BUMINGPAI = 5;
	public static final int T_BUCHU = 6;
	public static final int T_GUO = 7;
	/**
	 * Static layer index passed to setLayerIndex for the animation sprites, the robot and the
	 * no-bigger tip, so every instance stacks them on the same layer.
	 */
	private static int AnimalLayIndex = 8000;
	/**
	 * Built on the first showNoBiggerTip call and never removed afterwards; later calls only
	 * toggle its alpha between 255 and 0.
	 */
	private ChildObject noBigger;
	/**
	 * Created by the first showTuoGuanRobot call; removeTuoGuanRobot takes it out of the scene and
	 * sets it back to null, so the next show builds a fresh one.
	 */
	private ChildObject robot;
    BaseGameActivity mActivity;
	long lastPlayTime = 0;
	/**
	 * Last card-pattern type whose ordinal lies between THREE and ROCKET; checkSkipAnimation
	 * compares the next type against it to drop repeats.
	 */
	private AnimationType lastAnimationType = null;
	/**
	 * Seat number to action-result label. showActionResultText clears every entry before it puts
	 * one, so after that call the map holds a single label.
	 */
	private Map<Integer, ChildObject> tempActionResultBox = new HashMap<Integer, ChildObject>();
	/**
	 * Background rectangle and text of the current wait bar. Reads and writes synchronize on this
	 * list, because clearUserWaitInfo-style threads and the UI may touch it.
	 */
	private List<ChildObject> operateWaitChildBox = new ArrayList<ChildObject>();
	/**
	 * Set by showWait and reset to -1 by egnoreWait; showSiteWait and showNetworkBad check it
	 * against TPYE_SHOW_WAIT_FULL.
	 */
	private int currentWaitType = -1;// -1:没有，1:操作,2:网络,3:选择金币后匹配
	public final static int TPYE_SHOW_WAIT_FULL = 1; // 显示全屏等待
	public final static int TPYE_SHOW_WAIT_BAD_NET = 2; // 显示上家网络不好等待
	public final static int TPYE_SHOW_WAIT_OTHER_PLAY = 3;// 显示选择场次后，等待配桌
	/**
	 * Emptied by clearUserWaitInfo on a worker thread, which locks on the list itself.
	 */
	private List<ChildObject> userWaitInfoBox = new ArrayList<ChildObject>();
	Context mContext;
	/**
	 * Result of the most recent checkSkipAnimation call, read back through isSkipAnimation().
	 */
	boolean isSkipAnimation = false;

	/**
	 * Runs the delayed removal tasks posted with postDlyRun; the constructor starts it so the
	 * tasks actually run.
	 */
	private JobQueue mJobQueue;

	/**
	 * Keeps the activity for adding and removing sprites and uses its base context for sprites
	 * built from GlobalSkins bitmaps.
	 */
	public AnimalManager(BaseGameActivity activity) {
		this.mActivity = activity;
		mContext = activity.getBaseContext();
		mJobQueue = new JobQueue();
		mJobQueue.start();
	}

	// 是否跳过动画
	public void checkSkipAnimation(List<Integer> toSites, AnimationType type) {
		boolean isThreeKing = false;
		//如果已经要不起，不用显示相应动画
		isThreeKing = GameManager.getInstance().getGameContext().getCurrBiggestHand() != null &&
				GameManager.getInstance().getGameContext().getCurrBiggestHand().size() != 0;

		if(type.ordinal() == AnimationType.BOMB.ordinal()) { //炸弹动画不能丢
			isSkipAnimation = false;
		} else if (isThreeKing && lastAnimationType != null && lastAnimationType.ordinal() == type.ordinal()
				&& type.ordinal() >= AnimationType.THREE.ordinal() && type.ordinal() <= AnimationType.ROCKET.ordinal()) {
			lastAnimationType = type;
			isSkipAnimation = true;
		} else {
			// Only types inside the range are recorded, so effects outside it neither start nor
			// break a repeat.
			if (type.ordinal() >= AnimationType.THREE.ordinal() && type.ordinal() <= AnimationType.ROCKET.ordinal()) {
				lastAnimationType = type;
			}
			isSkipAnimation = false;
		}
	}
	public boolean isSkipAnimation() {return isSkipAnimation;}

	//公共接口
	public void showAnimation(int fromSite, List<Integer> toSites, AnimationType type) {
		checkSkipAnimation(toSites, type);
		if (!isSkipAnimation()) {
			switch (type) {
			case PLANE:
				showPlanAnimation();
				break;
			case CONN_PAIR:
				showLianduiAnimation();
				break;
			case SHUN_ZI:
				showShunziAnimation();
				break;
			case BOMB:
				showBomb(fromSite, toSites);
				break;
			case ROCKET:
				showKings(toSites);
				break;
			case SPRING:
				showSpringScene();
				break;
			case HOPPER:
				showHopper();
				break;
			case THREE:
				//无动画
				break;
			default:
				break;
			}
		}
	}

	// 飞机
	public void showPlanAnimation() {
		final ChildObject plan = new ChildObject(mActivity);
		plan.addBackgroundRes(R.drawable.game_animal_feiji);
		plan.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		plan.setPosition(BaseGameActivity.screenWidth, (int) (BaseGameActivity.screenHeight * 0.4f)
				- plan.getHeigth() / 2);
		plan.setLayerIndex(AnimalLayIndex);
		final AnimationSingleChild weiqi = new AnimationSingleChild(mActivity);
		// The trail is one row of 2 frames at 60 ms each, looped, so it flickers for the whole
		// flight.
		weiqi.setRowAndCol(1, 2);
		weiqi.setPlayBoundary(0, 2, 0, 0);
		weiqi.setTimeArray(new int[] { 60, 60 });
		weiqi.setLoop(true);
		weiqi.addBackgroundRes(R.drawable.game_animale_weiba);
		weiqi.setAntialias(false);
		weiqi.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		weiqi.setPosition(plan.getPosition().x + plan.getWidth(), plan.getPosition().y + plan.getHeigth() / 2
				- weiqi.getHeigth() / 2);
		weiqi.setLayerIndex(AnimalLayIndex);
		plan.setAnimationListener(new WAnimationListener() {
			public void animationStart(ChildObject target) {}

			public void animationEnd(ChildObject target) {
				AnimalManager.this.mActivity.removeOneChild(plan);
				mActivity.removeOneChild(weiqi);
			}
		});
		mActivity.addOneChild(plan);
		mActivity.addOneChild(weiqi);
		// The plane starts at screenWidth and ends at -(plane width + trail width); the trail
		// starts one plane width further right and ends at -trail width. Both therefore cover the
		// same distance in the same 1500 ms and stay joined until both are off screen.
		plan.moveTo(plan.getPosition().x, plan.getPosition().y, -plan.getWidth() - weiqi.getWidth(),
				plan.getPosition().y, 1500);
		weiqi.moveTo(weiqi.getPosition().x, weiqi.getPosition().y, -weiqi.getWidth(), weiqi.getPosition().y, 1500);
		weiqi.start();
	}

	// 连队
	public void showLianduiAnimation() {
		final ChildObject child = new ChildObject(mActivity);
		child.addBackgroundRes(R.drawable.game_animal_liandui);
		child.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		// w and h are read before scale(0.8f) is applied; the final moveTo uses them to centre the
		// image at 40% of screen height.
		final int w = child.getWidth(), h = child.getHeigth();
		final int high = (int) (BaseGameActivity.screenHeight * 0.4f);
		child.scale(0.8f, 0.8f);
		child.setAlpha(122);
		child.setPosition(BaseGameActivity.screenWidth / 2 - child.getWidth(), high - h / 2);
		child.setLayerIndex(AnimalLayIndex);
		child.setAnimationListener(new WAnimationListener() {
			public void animationStart(ChildObject target) {}

			public void animationEnd(ChildObject target) {
				// The flash plays 5 frames of 100 ms once; 500 ms of frames lies inside the 1000
				// ms before the removal task runs.
				final AnimationSingleChild light = new AnimationSingleChild(mActivity);
				light.setRowAndCol(1, 5);
				light.setPlayBoundary(0, 5, 0, 0);
				light.setTimeArray(new int[] { 100, 100, 100, 100, 100 });
				light.setLoop(false);
				light.addBackgroundRes(R.drawable.game_animal_guang);
				light.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
				light.setAntialias(false);
				light.setLayerIndex(AnimalLayIndex);
				light.setPosition(child.getPosition().x + child.getWidth() / 2 - light.getWidth() / 2,
						child.getPosition().y + child.getHeigth() / 2 - light.getHeigth() / 2);
				mJobQueue.postDlyRun(new JobQueue.Task() {
					@Override
					public void run() {
						mActivity.removeOneChild(light);
						mActivity.removeOneChild(child);
					}
				}, 1000);
				mActivity.addOneChild(light);
				light.start();
			}
		});
		mActivity.addOneChild(child);
		child.moveTo(child.getPosition().x, child.getPosition().y, BaseGameActivity.screenWidth / 2 - w / 2, high - h
				/ 2, 500);
		child.alphaTo(122, 254, 500);
		child.scaleTo(0.8f, 0.8f, 1, 1, 500);

	}

	// 顺子
	public void showShunziAnimation() {
		final ChildObject child = new ChildObject(mActivity);
		child.addBackgroundRes(R.drawable.game_animal_shunzi);
		child.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		final int w = child.getWidth(), h = child.getHeigth();
		final int high = (int) (BaseGameActivity.screenHeight * 0.4f);
		child.scale(0.8f, 0.8f);
		child.setAlpha(122);
		child.setPosition(BaseGameActivity.screenWidth / 2 - child.getWidth() / 2, high);
		child.setLayerIndex(AnimalLayIndex);
		child.setAnimationListener(new WAnimationListener() {
			public void animationStart(ChildObject target) {}

			public void animationEnd(ChildObject target) {
				final AnimationSingleChild light = new AnimationSingleChild(mActivity);
				light.setRowAndCol(1, 5);
				light.setPlayBoundary(0, 5, 0, 0);
				light.setTimeArray(new int[] { 100, 100, 100, 100, 100 });
				light.setLoop(false);
				light.addBackgroundRes(R.drawable.game_animal_guang);
				light.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
				light.setAntialias(false);
				light.setLayerIndex(AnimalLayIndex);
				light.setPosition(child.getPosition().x + child.getWidth() / 2 - light.getWidth() / 2,
						child.getPosition().y + child.getHeigth() / 2 - light.getHeigth() / 2);
				mJobQueue.postDlyRun(new JobQueue.Task() {
					@Override
					public void run() {
						mActivity.removeOneChild(light);
						mActivity.removeOneChild(child);
					}
				}, 1000);
				mActivity.addOneChild(light);
				light.start();
			}
		});
		mActivity.addOneChild(child);
		child.moveTo(child.getPosition().x, child.getPosition().y, BaseGameActivity.screenWidth / 2 - w / 2, high - h
				/ 2, 500);
		child.alphaTo(122, 254, 500);
		child.scaleTo(0.8f, 0.8f, 1, 1, 500);
	}

	/**
	 * 耍赖
	 * @param id 显示在背景上的图片资源
	 */
	public void showFanAnimation(final int id) {
		final AnimationSingleChild bg = new AnimationSingleChild(mActivity);
		bg.setRowAndCol(1, 4);
		bg.setPlayBoundary(0, 4, 0, 0);
		bg.setTimeArray(new int[] { 60, 60, 60, 5000 });
		bg.setLoop(false);
		bg.addBackground(GlobalSkins.getInstance(mActivity).getOneBitmap(BitmapPaths.game_list_fan));
		bg.setPosition(BaseGameActivity.screenWidth / 2 - bg.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.14));
		mActivity.addOneChild(bg);
		mJobQueue.postDlyRun(new JobQueue.Task() {
			@Override
			public void run() {
				final ChildObject child = new ChildObject(mActivity);
				child.addBackgroundRes(id);
				child.setPosition(bg.getPosition().x + bg.getWidth() / 2 - child.getWidth() / 2, bg.getPosition().y
						+ bg.getHeigth() / 4);
				mActivity.addOneChild(child);
				bg.alphaTo(255, 0, 1000);
				child.alphaTo(255, 0, 1000);
				mJobQueue.postDlyRun(new JobQueue.Task() {
					@Override
					public void run() {
						mActivity.removeOneChild(child);
						mActivity.removeOneChild(bg);
					}
				}, 1000);
			}
		}, 500);
		// start() is called after the first task is posted; the 500 ms delay is counted from the
		// post.
		bg.start();
	}

	/**
	 * Single hopper sprite kept for the manager's lifetime; it is never removed, only made visible
	 * or invisible.
	 */
	private AnimationSingleChild hopper;

	/**
	 * 显示跳蚤动画，组件只初始化一次
	 */
	public void showHopper() {
		// The first call builds the sprite, adds it to the dialog layer centred at 57% of screen
		// height, and starts its 4 frames of 40 ms; later calls skip this and only restore full
		// alpha.
		if (hopper == null) {
			hopper = new AnimationSingleChild(mActivity.getBaseContext());
			hopper.setRowAndCol(1, 4);
			hopper.setPlayBoundary(0, 4, 0, 0);
			hopper.addBackground(GlobalSkins.getInstance(mActivity.getBaseContext()).getOneBitmap(
					BitmapPaths.game_list_hopper));
			hopper.setTimeArray(new int[] { 40, 40, 40, 40 });
			hopper.setPosition(BaseGameActivity.screenWidth / 2 - hopper.getWidth() / 2,
					(int) (BaseGameActivity.screenHeight * 0.57f) - hopper.getHeigth() / 2);
			mActivity.addOneDialogChild(hopper);
			hopper.start();
		}

		hopper.setAlpha(255);
	}

	/**
	 * 关闭跳蚤动画
	 */
	public void closeHopper() {
		// Hides by alpha only, so the sprite keeps its place in the dialog layer and its frame
		// animation.
		if (hopper != null)
			hopper.setAlpha(0);
	}

	/**
	 * Shakes the game scene: i % 3 - 1 cycles -1, 0, 1, giving margin offsets of -10, 0 and 10 for
	 * 11 steps 50 ms apart. The final saleScreen(0, 0) runs even after an interrupt breaks the
	 * loop, so the scene returns to its place.
	 */
	private void showScreeBigtoSmall() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < 11; i++) {
					try {
						saleScreen((i % 3 - 1) * 10, (i % 3 - 1) * 10);
						Thread.sleep(50l);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				saleScreen(0, 0);
			}
		}).start();
	}

	/**
	 * Posts to the main handler because Android views may only be changed on the UI thread. Both
	 * margins are scaled by the Y factor, so a shift of 10 becomes 10 × getScaleYBase480() pixels.
	 */
	private void saleScreen(final int mgleft, final int mgtop) {
		WaWaSystem.mainhandler.post(new Runnable() {

			@Override
			public void run() {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GameManager.mainActivity.getGameScene()
						.getLayoutParams();
				params.topMargin = (int) (mgtop * BaseGameActivity.getScaleYBase480());
				params.leftMargin = (int) (mgleft * BaseGameActivity.getScaleYBase480());
				GameManager.mainActivity.getGameScene().setLayoutParams(params);
			}
		});
	}

	/**
	 * Plays 8 frames centred on screen (seven at 100 ms, then 500 ms, 1200 ms in all) and removes
	 * the sprite in endPlay. show_x2(300) queues the multiplier badge 300 ms after the call when
	 * the game status is outside the calling phase.
	 */
	public void showBomb(int fromSite, List<Integer> toSite) {
		final AnimationSingleChild child = new AnimationSingleChild(mActivity);
		child.setRowAndCol(1, 8);
		child.setPlayBoundary(0, 8, 0, 0);
		child.addBackgroundRes(R.drawable.game_animal_bomb);
		child.setLoop(false);
		child.setAntialias(false);
		child.setTimeArray(new int[] { 100, 100, 100, 100, 100, 100, 100, 500 });
		child.setPosition(BaseGameActivity.screenWidth / 2 - child.getWidth() / 2, BaseGameActivity.screenHeight / 2
				- child.getHeigth() / 2);
		child.setLayerIndex(AnimalLayIndex);
		mActivity.addOneChild(child);
		child.setFramePlayListener(new WFramePlayListener() {
			public void startPlay() {}

			public void endPlay() {
				mActivity.removeOneChild(child);
			}
		});
		child.start();
		show_x2(300);
	}

	/**
	 * Two-stage rocket. It rises from just below the screen to vertical centre in 400 ms. Its
	 * first end listener installs a second listener and sends it up to -height in 800 ms. The
	 * second stage's start adds the smoke at the bottom edge, fades it from 254 to 1 over 1000 ms
	 * and shows the multiplier badge. The smoke is removed when its fade ends, and the rocket when
	 * its flight ends.
	 */
	public void showKings(List<Integer> toSite) {

		final ChildObject childrocket = new ChildObject(mContext);
		childrocket.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		childrocket.addBackgroundRes(R.drawable.game_anim_rocket);
		childrocket.setPosition(BaseGameActivity.screenWidth / 2 - childrocket.getWidth() / 2,
				BaseGameActivity.screenHeight);
		childrocket.setLayerIndex(AnimalLayIndex);

		final ChildObject childbottom = new ChildObject(mContext);
		childbottom.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_WIDTH);
		childbottom.addBackgroundRes(R.drawable.game_anim_rocketyan);
		childbottom.setPosition(BaseGameActivity.screenWidth / 2 - childbottom.getWidth() / 2,
				BaseGameActivity.screenHeight - childbottom.getHeigth());
		childbottom.setLayerIndex(AnimalLayIndex);

		mActivity.addOneChild(childrocket);
		childrocket.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject target) {}

			@Override
			public void animationEnd(ChildObject target) {
				// The listener is replaced before the second moveTo is issued, so the flight-out
				// events reach the second-stage handlers rather than restarting this one.
				childrocket.setAnimationListener(new WAnimationListener() {

					@Override
					public void animationStart(ChildObject target) {
						mActivity.addOneChild(childbottom);
						childbottom.alphaTo(254, 1, 1000);
						show_x2(0);
						childbottom.setAnimationListener(new WAnimationListener() {
							@Override
							public void animationStart(ChildObject target) {}

							@Override
							public void animationEnd(ChildObject target) {
								mActivity.removeOneChild(childbottom);
							}
						});
					}

					@Override
					public void animationEnd(ChildObject target) {
						mActivity.removeOneChild(childrocket);
					}
				});
				childrocket.moveTo(childrocket.getPosition().x, childrocket.getPosition().y, childrocket.getPosition().x,
						-childrocket.getHeigth(), 800);
			}
		});
		childrocket.moveTo(childrocket.getPosition().x, childrocket.getPosition().y, childrocket.getPosition().x,
				BaseGameActivity.screenHeight / 2 - childrocket.getHeigth() / 2, 400);

	}

	/**
	 * 创建小火箭 site 为座位号（0，1，2）
	 */
	private void createLittleRocket(final int site) {
		final ChildObject child = new ChildObject(mContext);
		child.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_anim_rocket));
		child.scale(0.6f, -0.6f);
		child.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject target) {}

			@Override
			public void animationEnd(ChildObject target) {
				// The listener is cleared first so that removing the sprite cannot deliver a
				// further event to this handler.
				child.setAnimationListener(null);
				mActivity.removeOneChild(child);
				// 震屏
				new Thread() {
					boolean flag = true;
					// Shake sequence: every 80 ms the scene top margin is set, then lowered by 12,
					// so the steps are 24, 12, 0. Once the value would go below zero it is clamped
					// to 0, one last reset is posted, and the loop stops.
					int topMargin = 24;

					@Override
					public void run() {
						while (flag) {
							try {
								sleep(80l);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (topMargin >= 0) { //向上震动一次
								WaWaSystem.mainhandler.post(new Runnable() {
									@Override
									public void run() {
										RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GameManager.mainActivity
												.getGameScene().getLayoutParams();
										params.topMargin = (int) (topMargin * BaseGameActivity.getScaleYBase480());
										GameManager.mainActivity.getGameScene().setLayoutParams(params);
									}
								});
								topMargin = topMargin - 12;
								if (topMargin < 0) {
									topMargin = 0;
									flag = false;
									WaWaSystem.mainhandler.post(new Runnable() {
										@Override
										public void run() {
											RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GameManager.mainActivity
													.getGameScene().getLayoutParams();
											params.topMargin = (int) (topMargin * BaseGameActivity.getScaleYBase480());
											GameManager.mainActivity.getGameScene().setLayoutParams(params);
										}
									});
								}
							} else {
								flag = false;
								break;
							}
						}
					}
				}.start();

				final AnimationSingleChild bomb = new AnimationSingleChild(mActivity.getBaseContext());
				bomb.setRowAndCol(1, 5);
				bomb.setPlayBoundary(1, 5, 0, 0);
				bomb.addBackground(GlobalSkins.getInstance(mActivity.getBaseContext()).getOneBitmap(
						BitmapPaths.game_list_bomb));
				bomb.setTimeArray(new int[] { 150, 150, 100, 100, 100 });
				// The explosion's corner is picked by seat; a seat outside 0–2 leaves the position
				// unset.
				switch (site) { // 设置坐标
				case 0:
					bomb.setPosition(-(int) (BaseGameActivity.screenWidth * 0.03f), (int) (BaseGameActivity.screenHeight * 0.6f
							- bomb.getHeigth()));
					break;
				case 1:
					bomb.setPosition((int) (BaseGameActivity.screenWidth * 1.028f - bomb.getWidth()), -(int) (BaseGameActivity.screenHeight * 0.03f));
					break;
				case 2:
					bomb.setPosition(-(int) (BaseGameActivity.screenWidth * 0.03f), -(int) (BaseGameActivity.screenHeight * 0.03f));
					break;
				}
				bomb.start();
				mActivity.addOneDialogChild(bomb);
				bomb.setFramePlayListener(new WFramePlayListener() { //动画播放结束
					@Override
					public void startPlay() {}

					@Override
					public void endPlay() {
						// Removal comes before the seat state update; the cast requires the
						// activity to be a BasePokerActivity.
						mActivity.removeOneDialogChild(bomb);
						((BasePokerActivity) mActivity).mManManager.setState(site, 1);
					}
				});

			}
		});
		// The starting y equals the sprite's own height, and x is the left edge for seats 0 and 2
		// or the right edge for seat 1; nothing moves for other seats, yet the sprite is still
		// added.
		switch (site) { // 设置坐标
		case 0:
			child.setPosition(0, child.getHeigth());
			child.moveTo(child.getPosition().x, child.getPosition().y, child.getPosition().x, (int) (BaseGameActivity.screenHeight * 0.62f), 1000);
			break;
		case 1:
			child.setPosition(BaseGameActivity.screenWidth - child.getWidth(), child.getHeigth());
			child.moveTo(child.getPosition().x, child.getPosition().y, child.getPosition().x, (int) (BaseGameActivity.screenHeight * 0.32f), 1000);
			break;
		case 2:
			child.setPosition(0, child.getHeigth());
			child.moveTo(child.getPosition().x, child.getPosition().y, child.getPosition().x, (int) (BaseGameActivity.screenHeight * 0.32f), 1000);
			break;
		}
        mActivity.addOneChild(child);

	}

	/**
	 * 同花顺
	 */
	public void showTongHuaShun() {
	}

	// 显示托管机器人
	public void showTuoGuanRobot() {
		// The robot overlay is built once and placed centred horizontally, two of its own heights
		// above the bottom; a second call reuses it and only re-marks the player.
		LogWawa.i();
		if (robot == null) {
			robot = new ChildObject(mActivity.getBaseContext());
			robot.setAntialias(true);
			robot.addBackground(GlobalSkins.getInstance(mActivity.getBaseContext()).getOneBitmap(BitmapPaths.game_bg_robot));
			robot.setPosition(BaseGameActivity.screenWidth / 2 - robot.getWidth() / 2,
					BaseGameActivity.screenHeight - robot.getHeigth() * 2);
			robot.setLayerIndex(AnimalLayIndex);
			mActivity.addOneChild(robot);
			// Tapping the robot shows a toast and asks the server to cancel auto-play; the overlay
			// stays until removeTuoGuanRobot runs.
			robot.setChildChickDownListener(new WClickDownListener() {
				@Override
				public void childClickDown(ChildObject target) {
					Toast.makeText(mActivity, "正在取消托管，请稍候...", 2000).show();
					// 发送取消托管的指定
					GameManager.getInstance().requestSubtitute(false);
				}
			});
		}
		
		// Marks the first entry of the static ManManager.manBox as robot-controlled; an empty or
		// null box is skipped.
		if(ManManager.manBox!=null&&ManManager.manBox.size()>0){
			ManManager.manBox.get(0).setRobot(true);
		}
	}

	// 移除托管机器人
	public void removeTuoGuanRobot() {
		// Guarded so that calling it twice removes the overlay once; the robot flag on manBox[0]
		// is cleared either way.
		if (robot != null) {
			LogWawa.i();
			mActivity.removeOneChild(robot);
			robot = null;
		}
		if(ManManager.manBox!=null&&ManManager.manBox.size()>0){
			ManManager.manBox.get(0).setRobot(false);
		}
	}

	/**
	 * 创建打翻文字动画
	 * 
	 * @param clothes
	 * @param lifetime
	 * @param x
	 * @param y
	 * @param isLeft
	 */
	public Animal createAnimal(Bitmap clothes, int lifetime, int x, int y, boolean isLeft) {
		// isLeft sets direction 1 and anchors the sprite's left edge at x; otherwise it sets
		// direction -1 and moves the sprite right by its own width. In both cases y marks the
		// bottom edge, since the height is subtracted.
		Animal animal = new Animal(mActivity.getBaseContext());
		animal.setLifeTime(lifetime);
		if (isLeft)
			animal.setLeft(1);
		else
			animal.setLeft(-1);
		animal.setClothes(clothes);

		if (isLeft)
			animal.setPosition(x, y - animal.getHeigth());
		else
			animal.setPosition(animal.getWidth() + x, y - animal.getHeigth());

        mActivity.addOneDialogChild(animal);
		return animal;
	}

	/**
	 * 创建特殊动画的火箭类 TODO Animal要重写
	 */
	public KingChild createKing(Bitmap[] clothes, int x, int y, boolean isLeft) {
		// Same placement rules as createAnimal, but with a fixed 2000 ms lifetime and an array of
		// frames as clothes.
		KingChild king = new KingChild(mActivity.getBaseContext());
		king.setLifeTime(2000);
		if (isLeft)
			king.setLeft(1);
		else
			king.setLeft(-1);
		king.setClothes(clothes);

		if (isLeft)
			king.setPosition(x, y - king.getHeigth());
		else
			king.setPosition(king.getWidth() + x, y - king.getHeigth());

        mActivity.addOneDialogChild(king);
		return king;
	}

	/**
	 * 创建炸弹动画
	 * 
	 * @param fromSite
	 *            爆炸发出者位置
	 * @param site
	 *            爆炸接受者位置
	 */
	public void createBomb(int fromSite, final int site) {
		// The bomb starts at the thrower's corner and flies to the target seat's corner over 500
		// ms. The first frame is held 1000 ms, so it covers the flight; the full run takes
		// 1000+300+100+100+100 = 1600 ms. Unknown seats get no position or no move.
		final AnimationSingleChild bomb = new AnimationSingleChild(mActivity.getBaseContext());
		bomb.setRowAndCol(1, 5);
		bomb.setPlayBoundary(0, 5, 0, 0);
		bomb.addBackground(GlobalSkins.getInstance(mActivity.getBaseContext()).getOneBitmap(
				BitmapPaths.game_list_bomb));
		switch (fromSite) {
		case 0:
			bomb.setPosition(-(int) (BaseGameActivity.screenWidth * 0.03f), (int) (BaseGameActivity.screenHeight * 0.6f
					- bomb.getHeigth()));
			break;
		case 1:
			bomb.setPosition((int) (BaseGameActivity.screenWidth * 0.98f - bomb.getWidth()), (int) (BaseGameActivity.screenHeight * 0.1f));
			break;
		case 2:
			bomb.setPosition((int) (BaseGameActivity.screenWidth * 0.005f), (int) (BaseGameActivity.screenHeight * 0.1f));
			break;
		}
		switch (site) {
		case 0:
			bomb.moveTo(bomb.getPosition().x, bomb.getPosition().y, -(int) (BaseGameActivity.screenWidth * 0.03f),
					(int) (BaseGameActivity.screenHeight * 0.6f - bomb.getHeigth()), 500);
			break;
		case 1:
			bomb.moveTo(bomb.getPosition().x, bomb.getPosition().y,
					(int) (BaseGameActivity.screenWidth * 1.028f - bomb.getWidth()), -(int) (BaseGameActivity.screenHeight * 0.03f),
					500);
			break;
		case 2:
			bomb.moveTo(bomb.getPosition().x, bomb.getPosition().y, -(int) (BaseGameActivity.screenWidth * 0.03f),
					-(int) (BaseGameActivity.screenHeight * 0.03f), 500);
			break;
		}
		bomb.setTimeArray(new int[] { 1000, 300, 100, 100, 100 });
		bomb.start();
        mActivity.addOneDialogChild(bomb);
		bomb.setFramePlayListener(new WFramePlayListener() {
			public void startPlay() {}

			public void endPlay() {
				// After the last frame the bomb leaves the dialog layer and the target seat's
				// state becomes 1; the same cast to BasePokerActivity is required.
				mActivity.removeOneDialogChild(bomb);
				((BasePokerActivity) mActivity).mManManager.setState(site, 1);
			}
		});
	}

	// 春天动画
	public void showSpringScene() {

		// Spring banner: it starts just above the top edge and drops in 500 ms until centred on
		// 35% of screen height. It then fades to 0 over 1000 ms and is removed when the fade ends.
		final ChildObject spring = new ChildObject(mActivity);
		spring.addBackgroundRes(R.drawable.gameover_spring_bg);
		spring.setPosition(BaseGameActivity.screenWidth / 2 - spring.getWidth() / 2, -spring.getHeigth());
		spring.setLayerIndex(AnimalLayIndex);
		spring.setAnimationListener(new WAnimationListener() {
			public void animationStart(ChildObject target) {}

			public void animationEnd(ChildObject target) {
				// The fade is started and the listener swapped in the same callback, so the next
				// animationEnd (the fade's) runs the removal branch.
				spring.alphaTo(255, 0, 1000);
				spring.setAnimationListener(new WAnimationListener() {
					@Override
					public void animationStart(ChildObject target) {}

					@Override
					public void animationEnd(ChildObject target) {
                        mActivity.removeOneChild(spring);
					}
				});
			}
		});
        mActivity.addOneChild(spring);
		spring.moveTo(spring.getPosition().x, spring.getPosition().y, spring.getPosition().x,
				(int) (BaseGameActivity.screenHeight * 0.35f - spring.getHeigth() / 2), 500);

	}

	/**
	 * 显示动作结果 1、在规定位置显示动 2、动作结果显示完消失
	 * 
	 * @param site
	 * @param txtId
	 * @param dismiss
	 *            是否自动消失
	 */
	public void showActionResultText(final int site, final int txtId, boolean dismiss) {
		// Every earlier label is cleared first, so only one seat shows a label at a time. The
		// label slides down by 5% of screen height in 500 ms. For example, on 800×480 with seat 0
		// and a 100 px wide label, it starts at (110, 192) and ends at y 216.
		LogWawa.i(site);
		clearActionAllResultObject();
		final ChildObject textChild = new ChildObject(mActivity.getBaseContext());
		textChild.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		textChild.setAntialias(true);
		mActivity.getResources().getStringArray(R.array.action_result_texts);
		switch (txtId) {
		case T_JIAODIZHU:
            textChild.addBackgroundRes(R.drawable.game_text_jiaodizhu);
			break;
		case T_BUJIAO:
            textChild.addBackgroundRes(R.drawable.game_text_bujiao);
			break;
		case T_QIANGDIZHU:
            textChild.addBackgroundRes(R.drawable.game_text_qiangdizhu);
			break;
		case T_BUQIANG:
            textChild.addBackgroundRes(R.drawable.game_text_buqiang);
			break;
		case T_MINGPAI:
            textChild.addBackgroundRes(R.drawable.game_text_mingpai);
			break;
		case T_BUMINGPAI:
            textChild.addBackgroundRes(R.drawable.game_text_bumingpai);
			break;
		case T_BUCHU:
            textChild.addBackgroundRes(R.drawable.game_text_buyao);
			break;
		case T_GUO:
            textChild.addBackgroundRes(R.drawable.game_text_guo);
			break;
		}
		switch (site) { // 设置坐标
		case 0:
			textChild.setPosition((int) (BaseGameActivity.screenWidth * 0.2f - textChild.getWidth() / 2),
					(int) (BaseGameActivity.screenHeight * 0.4f));
			break;
		// Seat 1 labels are right-aligned near 87% of the width; the open-hand label sits further
		// left, at 82% minus 40 × default X scale.
		case 1:
			if (txtId == T_MINGPAI)
				textChild.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.82f - textChild.getWidth() - 40.0f * BaseGameActivity.getDefaultScaleX()),
						(int) (BaseGameActivity.screenHeight * 0.13f));
			else
				textChild.setPosition((int) (BaseGameActivity.screenWidth * 0.87f - textChild.getWidth()),
						(int) (BaseGameActivity.screenHeight * 0.13f));
			break;
		case 2:
			// Seat 2 labels start at 14% of the width; the open-hand and grab-landlord labels move
			// right to 19% plus 40 × default X scale.
			if (txtId == T_MINGPAI || txtId == T_QIANGDIZHU)
				textChild.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.19f + 40.0f * BaseGameActivity.getDefaultScaleX()),
						(int) (BaseGameActivity.screenHeight * 0.13f));
			else
				textChild.setPosition((int) (BaseGameActivity.screenWidth * 0.14f), (int) (BaseGameActivity.screenHeight * 0.13f));
			break;
		}

		tempActionResultBox.put(site, textChild);
		mActivity.addOneChild(textChild);

		// With dismiss set, the end of the slide clears all labels; otherwise the label stays
		// until another call clears it.
		if (dismiss)
			textChild.setAnimationListener(new WAnimationListener() {
				@Override
				public void animationStart(ChildObject target) {}

				@Override
				public void animationEnd(ChildObject target) {
					clearActionAllResultObject();
				}
			});
		textChild.moveTo(textChild.getPosition().x, textChild.getPosition().y, textChild.getPosition().x,
				(int) (textChild.getPosition().y + BaseGameActivity.screenHeight * 0.05f), 500);
	}

	/**
	 * 显示动作结果，不自动消失
	 * 
	 * @param site
	 * @param txtId
	 */
	public void showActionResultText(int site, int txtId) {
		showActionResultText(site, txtId, false);
	}

	/**
	 * 根据site来清除动作结果，因为每个site只有当前状态
	 * 
	 * @param site
	 */
	public void clearActionResultObject(int site) {
		// Only the view is removed; the map entry stays until clearActionAllResultObject empties
		// the map.
		if (tempActionResultBox.get(site) != null) {
            mActivity.removeOneChild(tempActionResultBox.get(site));
		}
	}

	/**
	 * 清除所有要不起结果,如要不起，抢地主，炸，火箭等
	 */
	public void clearActionAllResultObject() {
		// Every stored label is removed from the scene before the map is emptied, so no view loses
		// its reference while still shown.
		Set<Entry<Integer, ChildObject>> set = tempActionResultBox.entrySet();
		Iterator<Entry<Integer, ChildObject>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Entry<Integer, ChildObject> entry = iterator.next();
            mActivity.removeOneChild(entry.getValue());
		}
		tempActionResultBox.clear();
	}

	/**
	 * Builds a chat bubble sized to the text, on a new thread that sleeps 3 s and then removes
	 * both pieces. The line count is the character count divided by 11, rounded up. With 25
	 * characters that gives 3 lines, so the height is 71 + (3-2) × 20 = 91 units before scaling.
	 */
	public void showChat(final int site,final String text) {
		new Thread(new Runnable() {
			int itemSize = 11, with = 206, high = 61, line1high = 61, line2high = 71, lineA2hightadd = 20;

			@Override
			public void run() {
				final String content = GameHelp.getPoorString(text);
				final ChildObject textBg = new ChildObject(mActivity.getBaseContext());
				// The integer division plus 1 on any remainder rounds up; an empty string gives 0
				// lines, and the height stays at its initial 61.
				final int line = content.length() / itemSize + (content.length() % itemSize > 0 ? 1 : 0);
				if (line == 1)
					high = line1high;
				else if (line == 2)
					high = line2high;
				else if (line > 2)
					high = line2high + (line - 2) * lineA2hightadd;

				Bitmap bitmap;
				// Seat 1 uses its own bubble drawable; every other seat uses the shared one,
				// stretched to 206 × high scaled by getScaleYBase480.
				switch (site) {
				case 1:
					bitmap = ImageCache.drawableToBitmapbg(mContext, mContext.getResources().getDrawable(
							R.drawable.game_chatff_bg), (int) (with * BaseGameActivity.getScaleYBase480()), (int) (high * BaseGameActivity
							.getScaleYBase480()));
					break;
				default:
					bitmap = ImageCache.drawableToBitmapbg(mContext, mContext.getResources().getDrawable(
							R.drawable.game_chat_bg), (int) (with * BaseGameActivity.getScaleYBase480()), (int) (high * BaseGameActivity
							.getScaleYBase480()));
					break;
				}
				textBg.addBackground(bitmap);
				textBg.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
				// Three-player tables place seats 0–2; other tables also place seat 3 and centre
				// seat 2 at the top. A seat without a case keeps the sprite's default position.
				if (GameManager.getInstance().isThreePlayerGame()) {
					switch (site) {
					case 0:
						textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.11f), (int) (BaseGameActivity.screenHeight * 0.3f));
						break;
					case 1:
						textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.89f - textBg.getWidth()), (int) (BaseGameActivity.screenHeight * 0.04f));
						break;
					case 2:
						textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.11f), (int) (BaseGameActivity.screenHeight * 0.04f));
						break;
					}

				} else {

					switch (site) {
					case 0:
						textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.03f), (int) (BaseGameActivity.screenHeight * 0.4f));
						break;
					case 1:
						textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.7f), (int) (BaseGameActivity.screenHeight * 0.1f));
						break;
					case 2:
						textBg.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.5f) - textBg.getWidth() / 2,
								(int) (BaseGameActivity.screenHeight * 0.05f));
						break;
					case 3:
						textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.03f), (int) (BaseGameActivity.screenHeight * 0.1f));
						break;
					}

				}
                mActivity.addOneDialogChild(textBg);

				final Paint p = new Paint();
				p.setTextSize(16 * BaseGameActivity.getScaleYBase480());
				p.setFakeBoldText(true);
				p.setColor(0xff163b5e);
				final ChatChild chat = new ChatChild(mContext);
				chat.setContent(content);
				chat.setPaint(p);
				chat.setLineWordSize(itemSize);
				// The text is centred in the bubble, then pushed down by 10 scaled pixels.
				chat.setPosition(
						textBg.getPosition().x + textBg.getWidth() / 2 - chat.getWidth() / 2,
						textBg.getPosition().y
								+ textBg.getHeigth()
								/ 2
								- chat.getHeigth()
								/ 2
								+ (int) (10 * BasePokerActivity.getScaleYBase480()));
                mActivity.addOneDialogChild(chat);
				try {
					Thread.sleep(3000l);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
                mActivity.removeOneDialogChild(chat);
                mActivity.removeOneDialogChild(textBg);
			}
		}).start();
	}

	/**
	 * Same flow as showChat, but with a fixed bubble bitmap, 8 characters per line, a 20 ×
	 * default-X-scale font, and a text top offset of 20 × default Y scale plus half the text
	 * height.
	 */
	public void showChat2(final int site, final String content) {
		final String poorString = GameHelp.getPoorString(content);

		final ChildObject textBg = new ChildObject(mActivity.getBaseContext());
		textBg.addBackground(GlobalSkins.getInstance(mActivity.getBaseContext()).getOneBitmap(BitmapPaths.game_bg_text_bg));
		if (GameManager.getInstance().isThreePlayerGame()) {
			switch (site) {
			case 0:
				textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.03f), (int) (BaseGameActivity.screenHeight * 0.4f));
				break;
			case 1:
				textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.7f), (int) (BaseGameActivity.screenHeight * 0.1f));
				break;
			case 2:
				textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.03f), (int) (BaseGameActivity.screenHeight * 0.1f));
				break;
			}

		} else {

			switch (site) {
			case 0:
				textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.03f), (int) (BaseGameActivity.screenHeight * 0.4f));
				break;
			case 1:
				textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.7f), (int) (BaseGameActivity.screenHeight * 0.1f));
				break;
			case 2:
				textBg.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.5f) - textBg.getWidth() / 2,
						(int) (BaseGameActivity.screenHeight * 0.05f));
				break;
			case 3:
				textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.03f), (int) (BaseGameActivity.screenHeight * 0.1f));
				break;
			}

		}

		mActivity.addOneDialogChild(textBg);

		final Paint p = new Paint();
		p.setTextSize(20 * BaseGameActivity.getDefaultScaleX());
		p.setFakeBoldText(true);
		p.setColor(0xFF000000);
		final ChatChild chat = new ChatChild(mContext);
		final int itemSize = 8;
		chat.setContent(poorString);
		chat.setPaint(p);
		chat.setLineWordSize(itemSize);
		chat.setPosition(textBg.getPosition().x + textBg.getWidth() / 2 - chat.getWidth() / 2, textBg.getPosition().y
				+ (int) (20 * BaseGameActivity.getDefaultScaleY()) + chat.getHeigth() / 2);

		mActivity.addOneDialogChild(chat);

		// 右侧的气泡背景水平翻转
		if (GameManager.getInstance().isThreePlayerGame()) {
			switch (site) {
			case 1:
				textBg.move(textBg.getWidth(), 0);
				textBg.scale(-1, 1);
				break;
			}
		} else {
			switch (site) {
			case 1:
				textBg.move(textBg.getWidth(), 0);
				textBg.scale(-1, 1);
				break;
			case 2:
				textBg.move(textBg.getWidth(), 0);
				textBg.scale(-1, 1);
				break;
			}
		}

		// The bubble and text are removed by a background thread after 3000 ms; an interrupt ends
		// the wait early but still removes them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000l);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
                mActivity.removeOneDialogChild(chat);
                mActivity.removeOneDialogChild(textBg);

			}
		}).start();
	}

	/**
	 * Calls showGameResult once for each seat index below the context's player count; only seat 0
	 * leads to any action.
	 */
	public void showGameResultNums() {

		int count = GameManager.getInstance().getGameContext().getPlayerCount();

		for (int site = 0; site < count; site++)
			showGameResult(site);

	}

	/**
	 * Only seat 0 acts. It posts handleGameOver to the main handler when the receiver asks for the
	 * game-over window after the result numbers. Otherwise it does so when no treasure box was
	 * received and game-over has not been shown yet. Errors inside the post are caught and
	 * printed.
	 */
	private void showGameResult(final int site) {
		GameManager.getInstance().getGameContext().getGameOverCommonData();
		int offsetY = (int) (-BaseGameActivity.screenHeight * 0.35f);
		if (site == 0 && MessageReceiver.isShowGameOverWindowAfterGameResultNumbers) {
			GameManager.mainActivity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						GameOverCommonData gameoverData = GameManager.getInstance().getGameContext().getGameOverCommonData();
						GameManager.getInstance().handleGameOver(gameoverData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else if (site == 0 && !GameManager.getInstance().getGameContext().isHaveGotTreasureBox()
				&& !GameManager.getInstance().getGameContext().haveShowGameOver()) {
			GameManager.mainActivity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						GameOverCommonData gameoverData = GameManager.getInstance().getGameContext().getGameOverCommonData();
						GameManager.getInstance().handleGameOver(gameoverData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * 显示倍数x2
	 */
	public void show_x2(final int dtime) {
		// During the calling phase (status from CALL_SCORE up to but not including PLAYING_POKER)
		// the delay is forced to 50 ms, even if dtime is negative. Outside that phase a negative
		// dtime shows nothing.
		final int timeDely;
		if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.CALL_SCORE.ordinal()
				&& GameManager.getInstance().getGameContext().getGameStatus().ordinal() < GameStatus.PLAYING_POKER.ordinal()) {
			timeDely = 50;
		} else {
			if (dtime < 0)
				return;
			timeDely = dtime;
		}
		final ChildObject childdouble = new ChildObject(mContext);
		childdouble.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		int multiple = 0;
		if (GameManager.getInstance().getGameContext() != null)
			multiple = GameManager.getInstance().getGameContext().getTotalMultiple() / WaWaSystem.gameRoomInfo.getZoneMulti();
		childdouble.addBackground(GameHelp.getNumPic(mContext, multiple, R.drawable.game_anim_text_x, R.drawable.game_anim_text_num, R.drawable.game_anim_double,
				null));
		childdouble.setPosition(BaseGameActivity.screenWidth / 2 - childdouble.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.45f)
				- childdouble.getHeigth() / 2);
		childdouble.setLayerIndex(AnimalLayIndex);
		int toX = 0, toY = 0;
		// The badge flies to the bottom bar's multiplier point on a BasePokerActivity; on any
		// other activity the target stays at (0, 0).
		if (mActivity instanceof BasePokerActivity) {
			Point p = ((BasePokerActivity) mActivity).bottomBar.getBeishuPoint();
			toX = p.x;
			toY = p.y;
		}
		final int movetoX = toX, movetoY = toY;
		final int beishu = multiple;
		// Background thread timing: wait for the delay, add the badge at 45% of screen height,
		// hold 700 ms, then move 500 ms to the target. When the move starts it also shrinks from
		// 1.0 to 0.2. When the shrink ends, the badge is removed and the bottom bar shows the new
		// multiple.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(timeDely);
					mActivity.addOneChild(childdouble);
					Thread.sleep(700);
					childdouble.moveTo(childdouble.getPosition().x, childdouble.getPosition().y, movetoX, movetoY, 500);
					childdouble.setAnimationListener(new WAnimationListener() {
						@Override
						public void animationStart(final ChildObject childObject) {
							childdouble.scaleTo(1.0f, 1.0f, 0.2f, 0.2f, 500);
							childdouble.setAnimationListener(new WAnimationListener() {

								@Override
								public void animationStart(ChildObject target) {}

								@Override
								public void animationEnd(ChildObject target) {
                                    mActivity.removeOneChild(childdouble);
									if (mActivity instanceof BasePokerActivity)
										((BasePokerActivity) mActivity).bottomBar.setBeishu(beishu);
								}
							});
						}

						@Override
						public void animationEnd(ChildObject target) {}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Replaces any current wait bar and records its type; a null message falls back to the
	 * purchase-waiting string. On 800×480 with a 60 px bottom bar, the bar is 720×48 at (40, 372),
	 * just above the bottom bar. The text is white, 80% of the bar height. The activity must be a
	 * BasePokerActivity, or the cast throws.
	 */
	public void showWait(String string, int type) {
		LogWawa.i();
		egnoreWait();
		currentWaitType = type;
		if (string == null)
			string = mActivity.getString(R.string.waiting_purchase);// 正在购买道具
		int width = (int) (BaseGameActivity.screenWidth * 0.9f);
		int height = (int) (BaseGameActivity.screenHeight * 0.1f);
		int xPos = BaseGameActivity.screenWidth / 2 - width / 2;
		int yPos = BaseGameActivity.screenHeight - (((BasePokerActivity) mActivity).bottomBar).getHeigth() - height;
		RectChild bg = new RectChild(mContext);
		bg.getPaint().setColor(0x9f000000);
		bg.setRect(new RectF(xPos, yPos, xPos + width, yPos + height));
        mActivity.addOneDialogChild(bg);
		// Both pieces are registered under the list's lock so that egnoreWait removes them
		// together.
		synchronized (operateWaitChildBox) {
			operateWaitChildBox.add(bg);
		}

		SimpleTextChild textChild = new SimpleTextChild(mContext);
		textChild.setText(string);
		final Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(height * 0.8f);
		p.setFakeBoldText(true);
		textChild.setPaint(p);
		textChild.setPosition(width / 2 + xPos - textChild.getWidth() / 2, textChild.getHeigth() + yPos + height / 2 - textChild.getHeigth() / 2);
        mActivity.addOneDialogChild(textChild);
		synchronized (operateWaitChildBox) {
			operateWaitChildBox.add(textChild);
		}
	}

	/**
	 * 移除当前等待
	 */
	public void egnoreWait() {
		// The type is reset before the pieces are removed. Removal happens under the lock so that
		// a concurrent showWait cannot add to the list midway through.
		currentWaitType = -1;
		synchronized (operateWaitChildBox) {
			for (ChildObject c : operateWaitChildBox)
                mActivity.removeOneDialogChild(c);
			operateWaitChildBox.clear();
		}
	}

	/**
	 * 指定位置等待，在顺时针 site 为 0-暂无，1-下家，2-上家
	 */
	public void showSiteWait(int site) {
		// Single-player rooms and a full-screen wait suppress the tip. Seat 1 shows the
		// next-player message and seat 2 the previous-player one; any other seat shows nothing.
		if (!WaWaSystem.gameRoomInfo.isAlone()) {
			LogWawa.i("site:" + site);
			if (getWaitType() != AnimalManager.TPYE_SHOW_WAIT_FULL) {// 当前不是全屏等待
				String tips = null;
				switch (site) {
				case 1:
					tips = GameManager.mainActivity.getString(R.string.network_bad_next);// "下家网络信号不好，正在等待中……";
					break;
				case 2:
					tips = GameManager.mainActivity.getString(R.string.network_bad_prov);// "上家网络信号不好，正在等待中……";
					break;
				}
				if (tips != null)
					Toast.makeText(mContext, tips, 3500).show();
			}
		}
	}

	/**
	 * 根据游戏情况和最后收到数据的时间，超时后显示网络信号不好信息，已处理时返回true
	 */
	public boolean showNetworkBad() {
		// Checks how long it has been since the last received data. Outside the pre-deal and
		// after-game phases, and when not speed matching, it returns true with nothing shown.
		// Silence of 30–60 s shows the reconnect toast once, and silence of 60 s or more shows it
		// once more unless a full-screen wait is up. Silence over 120 s, or no connection object,
		// posts the disconnected screen. Single-player games and caught exceptions return false.
		try {
			if (!WaWaSystem.gameRoomInfo.isAlone()) { //非单机
				GameStatus status = GameManager.getInstance().getGameContext().getGameStatus();
				// The "not applicable" case returns true, so callers treat it as handled.
				if (!(GameManager.mainActivity.isSpeedMatching()) && (status.ordinal() <= GameStatus.SEND_POKER.ordinal() || status.ordinal() >= GameStatus.GAME_OVER.ordinal())) {
					return true; //没有符合情况
				} else if ((WaWaSystem.communication != null && System.currentTimeMillis() - WaWaSystem.communication.lastRecvTime <= 120 * 1000)
						|| GameManager.mainActivity.isShoingNetWorkDisconnected) {
					// For example, 45 s of silence with the tip flag unset shows the toast, sets
					// the flag and returns true. A later call at 50 s matches neither branch and
					// returns false.
					if (WaWaSystem.communication != null && (System.currentTimeMillis() - WaWaSystem.communication.lastRecvTime) > 30 * 1000
							&& (System.currentTimeMillis() - WaWaSystem.communication.lastRecvTime) < 60 * 1000
							&& !GameManager.mainActivity.isShowingNetWorkBadTip) {//显示网络信号不好信息
						GameManager.mainActivity.isShowingNetWorkBadTip = true;
						Toast.makeText(mContext, GameManager.mainActivity.getString(R.string.lord_toast_network_reconnect), 3500).show();
						return true;
					} else if (WaWaSystem.communication != null && (System.currentTimeMillis() - WaWaSystem.communication.lastRecvTime) >= 60 * 1000
							&& !GameManager.mainActivity.isShowingNetWorkReconnect
							&& getWaitType() != AnimalManager.TPYE_SHOW_WAIT_FULL) { //超过一分钟显示重连信息
						GameManager.mainActivity.isShowingNetWorkReconnect = true;
						Toast.makeText(mContext, GameManager.mainActivity.getString(R.string.lord_toast_network_reconnect), 3500).show();
						return true;
					}
				} else { //停机处理
					// The disconnected screen is shown through the main handler, and only when the
					// current activity is the MainActivity.
					GameManager.mainActivity.mHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								if (WaWaSystem.getActivity() instanceof MainActivity) {
									((MainActivity) WaWaSystem.getActivity()).showNetWorkDisconnected();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isWaiting() {
		// True while any wait-bar piece remains, whichever type was shown.
		return operateWaitChildBox.size() != 0;
	}

	public int getWaitType() { return currentWaitType; }

	public void showUserWaitInfo(String[] content, int vipColor, boolean isSelf) {}

	/**
	 * 清除无用信息
	 */
	public void clearUserWaitInfo() {
		// Removal runs on a new thread, locking on the list so that the loop and the clear see the
		// same contents.
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (userWaitInfoBox) {
					for (ChildObject child : userWaitInfoBox) {
                        mActivity.removeOneChild(child);
					}
					userWaitInfoBox.clear();
				}
			}
		}).start();

	}

	public void showNoBiggerTip() {
		// The tip is built once, centred horizontally with its top at 35% of screen height; later
		// calls just restore full alpha.
		if (noBigger == null) {
			noBigger = new ChildObject(mContext);
			noBigger.setAntialias(true);
			noBigger.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
			noBigger.addBackgroundRes(R.drawable.animalmanager_tip_nop);
			noBigger.setLayerIndex(AnimalLayIndex);
			noBigger.setPosition(BaseGameActivity.screenWidth / 2 - noBigger.getWidth() / 2,
					(int) (BaseGameActivity.screenHeight * 0.35f));
            mActivity.addOneChild(noBigger);
		}
		noBigger.setAlpha(255);
	}

	public void removeNoBiggerTip() {
		if (noBigger != null) {
			noBigger.setAlpha(0);
		}
	}

	/**
	 * Static toast state shared by every caller: the current window view, the main-looper handler,
	 * and a background picture built once.
	 */
	static View toastView;
	static Handler toastHandler;
	static ImageTools.BasePicture toastBg=null;
	/**
	 * Places the toast using the smaller display dimension as the height. On the MainActivity with
	 * a bottom bar, the toast sits 61 scaled units plus the bar's height above that edge;
	 * otherwise it sits at 72%. For example, height 480, scale 1 and a 60 px bar give y = 359. The
	 * toast lasts 5000 ms and has a background.
	 */
	public static void showToast(final String text) {
		android.view.WindowManager wm = WaWaSystem.getActivity().getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int height = Math.min(dm.heightPixels, dm.widthPixels);
		int paramsY;
		if (WaWaSystem.getActivity() instanceof MainActivity && ((BasePokerActivity) WaWaSystem.getActivity()).bottomBar != null) {
			paramsY = (int) (height - 61f * BaseGameActivity.getScaleYBase480() - ((BasePokerActivity) WaWaSystem.getActivity()).bottomBar
					.getHeigth());
		} else {
			paramsY = (int) (height * 0.72f);
		}
		showToast(text, paramsY, 5000, true);
	}

	/**
	 * @param text
	 * @param paramsY
	 * @param duration
	 *            duration &gt 0时生效，该时间段后自动消失
	 * @param bg_visible
	 *            否显示一般提示信息任务条
	 */
	public static void showToast(final String text, final int paramsY, final long duration, final boolean bg_visible) {
		// The handler is made lazily on the main looper, so the toast can be requested from any
		// thread.
		if (toastHandler == null) {
			toastHandler = new Handler(Looper.getMainLooper());
		}
		toastHandler.post(new Runnable() {
			public void run() {
				android.view.WindowManager wm = WaWaSystem.getActivity().getWindowManager();
				// Any previous toast view is removed before the new one is inflated, so only one
				// shows at a time.
				clearToast();
				toastView = LinearLayout.inflate(WaWaSystem.getActivity(), R.layout.toast_view, null);
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				TextView textView = (TextView) toastView.findViewById(R.id.toast_text);
                textView.setText(GameHelp.getRichString(text));
                // The size scales with the screen width relative to 800 px, divided by density
                // because setTextSize takes sp units; width 1600 at density 2 gives 22. A 1220×720
                // screen uses 18 instead.
                float size = 22f * dm.widthPixels / 800 / dm.density;
                if (BaseGameActivity.screenWidth == 1220
                        && BaseGameActivity.screenHeight == 720) { // 1220x720分辨率单独处理
                    size = 18f * dm.widthPixels / 800 / dm.density;
                }
                textView.setTextSize(size);
				// The rounded background is built on the first use and cached in the static
				// toastBg for later toasts.
				if (toastBg == null) {
					toastBg = ImageFactory.getInstance().getRoundRectPicture(null, 600, 60,
							0x9f000000, 0x9f000000, 20, 2, 0x8fffffff, 0xffffffff);
				}
				if (bg_visible) {
					textView.setBackgroundDrawable(toastBg.getDrawable());
				}
				// The full-width, wrap-height window is not focusable, so it does not take input
				// from the game, and is anchored top-centre with y set to paramsY.
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(// 创建WindowManager.LayoutParams
						WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // 不能抢占聚焦点
						PixelFormat.TRANSLUCENT);
				params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				WindowManager wm1 = (WindowManager) WaWaSystem.getActivity().getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE);
				params.y = paramsY;
				// A failed addView is logged together with the current activity, and the method
				// continues to the timer.
				try {
					wm1.addView(toastView, params);
				} catch (Exception e) {
					LogWawa.e("当前的getActivity有问题："+WaWaSystem.getActivity());
					e.printStackTrace();
				}
				// A positive duration schedules clearToast on the view itself; zero or a negative
				// duration leaves the toast up until the next show or clear.
				if (duration > 0) {
					toastView.postDelayed(new Runnable() {
						@Override
						public void run() {
							clearToast();
						}
					}, duration);
				}
			}
		});

	}

	/**
	 * Removes the current toast view through the application window manager; any failure, such as
	 * a view that was never attached, is caught and printed.
	 */
	public static void clearToast() {
		try {
			if (toastView != null) {
				WindowManager wm1 = (WindowManager) WaWaSystem.getActivity().getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE);
				wm1.removeView(toastView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示新手提示
	 * 
	 * @param type
	 */
	public void showOperateTip(final int type) {
		// Only for the "hk" region, and only while OperateTipChild.showed has no flag for this
		// type; type must be a valid index into that array. The tip slides in from the right over
		// 1000 ms, stays about 3 s after arriving, slides out, and is removed 1500 ms later.
		// Finishing tip 0 starts tip 1.
		if (WaWaSystem.getRegion().equals("hk") && !OperateTipChild.showed[type]) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					OperateTipChild c = new OperateTipChild(mContext);
					c.setBoundary((int) (200 * BaseGameActivity.getScaleXBase800()), (int) (100 * BaseGameActivity.getScaleYBase480()));// 200*100
					c.setType(type);
					c.setPosition(BaseGameActivity.screenWidth, BaseGameActivity.screenHeight / 2 - c.getHeigth() / 2);
                    mActivity.addOneDialogChild(c);
					c.moveTo(c.getPosition().x, c.getPosition().y, c.getPosition().x - c.getWidth(), c.getPosition().y, 1000);
					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					c.moveTo(c.getPosition().x, c.getPosition().y, BaseGameActivity.screenWidth, c.getPosition().y, 1000);
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                    mActivity.removeOneDialogChild(c);
					// 第一个提示结束后接着显示下一个
					if (type == 0) {
						showOperateTip(1);
					}
				}
			}).start();
		}
	}

	/**
	 * 显示破产弹框
	 */
	public void showPoDialog(int type, ChargeMenu menu) {
		// Builds the bankruptcy dialog for the given type and charge menu and shows it at once.
		PoDialog pd = new PoDialog(mActivity, type, menu);
		pd.showDialog();
	}

	/**
	 * 清除较旧任务
	 */
	public void clearOld() {
		// Hides the no-bigger tip and removes the win-streak views for every seat listed in sites.
		removeNoBiggerTip();
		clearWinView();
	}

	private View mmView1; // 显示左边上一局连胜
	private View mView2; // 显示右边上一局连胜

	private void clearOtherContinueWinView(int site) {
		try {
			// Acts only for seat 1 with mmView1 set or seat 2 with mView2 set, and skips the
			// removal while the activity is finishing or absent.
			if (site == 1 && mmView1 != null || site == 2 && mView2 != null) {
				if (WaWaSystem.getActivity() != null && !WaWaSystem.getActivity().isFinishing()) {// 当activity销毁时，界面清理有问题
					if (site == 1) {
						GameManager.mainActivity.removeView(mmView1);
						mmView1 = null;
					} else if (site == 2) {
						GameManager.mainActivity.removeView(mView2);
						mView2 = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<Integer> sites = new ArrayList<Integer>();

	public void clearWinView() {
		// Each seat number stored in sites is passed to clearOtherContinueWinView; the list itself
		// is left unchanged.
		for (int i = 0; i < sites.size(); i++)
			clearOtherContinueWinView(sites.get(i));
	}

	/**
	 * Number adapter for result figures that appends an extra "no money" image when the player's
	 * cash is zero or below. The site-taking constructor captures the current game context that
	 * getCount and getChildObject read.
	 */
	class GameResultAdapter extends NumAdapter {
		int site = 0; // 默认为自己
		GameContext mGameContext;

		public GameResultAdapter(Context ctx, int num, Bitmap bmps, int col) {
			super(ctx, num, bmps, col);
		}

		/**
		 * 根据site显示不同场所输赢情况
		 * 
		 * @param site
		 */
		public GameResultAdapter(Context ctx, int num, Bitmap bmps, int col, int site) {
			super(ctx, num, bmps, col);
			this.site = site;
			mGameContext = GameManager.getInstance().getGameContext();
		}

		public void setSite(int site) { this.site = site; }

		/**
		 * 金币不大于0时多返回一个赖字
		 */
		@Override
		public int getCount() {
			// A player with cash ≤ 0 gets one more position than the base count, so the last
			// position holds the special image.
			return mGameContext.getPlayers()[site].getCash() <= 0 ? super.getCount() + 1 : super.getCount();
		}

		@Override
		public ChildObject getChildObject(int position) {
			ChildObject result;
			// The extra last position shows the self image for seat 0 and the other-player image
			// for any other seat.
			if (mGameContext.getPlayers()[site].getCash() <= 0 && position >= getCount() - 1) {// 金币小于0的同时为最后一个
				result = new ChildObject(mContext);
				result.setAntialias(true);
				if (site == 0) {// 自己
					result.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_no_wadow_self));
				} else {// other
					result.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_no_wadow_other));
				}
			} else {
				ClipChild child = new ClipChild(mContext);
				child.setAntialias(true);
				child.setRowAndCol(1, col);
				// With fewer than 12 columns the strip holds digits only, and each position maps
				// to nums.get(position). With 12 or more, position 0 is the sign frame (10 when
				// negative, 11 otherwise) and later positions shift by one. For example, position
				// 2 shows nums.get(1).
				if (col < 12)
					child.setCurrentBitmapPos(nums.get(position), 0);
				else {
					if (position == 0) {// 获得正负号图片
						if (negative)
							child.setCurrentBitmapPos(10, 0);
						else
							child.setCurrentBitmapPos(11, 0);
					} else
						child.setCurrentBitmapPos(nums.get(position - 1), 0);
				}
				child.addBackground(bmps);
				result = child;
			}
			return result;
		}
	}
}
