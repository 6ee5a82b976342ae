/*
 * Base class for game screens. onCreate makes the window full screen and keeps it on. It measures
 * the display as landscape and builds a GameScene inside an inflated layout. It sets up local
 * skins and then calls the subclass hooks in a fixed order. Children and dialogs pass through to
 * the scene, and bitmap lookups pass through to LocalitySkins. A Handler runs the global and local
 * child setup once each when it receives message code 0 or 1. onDestroy marks the instance so
 * later messages are ignored.
 */
package com.galvavio.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.data.skin.BitmapSplitParam;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.data.skin.LocalitySkins;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.layout.LayoutPort;
import com.galvavio.game.listener.WChickMoveListener;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WClickUpListener;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;

public abstract class BaseGameActivity extends BActivity implements WClickDownListener, WChickMoveListener,
		WClickUpListener,LayoutPort, ImageTools.ImageUser {
	/**
	 * Shared by all instances; onCreate overwrites them with the display size, width always being
	 * the larger side.
	 */
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	

	/**
	 * Size of the reference background art; WSystem.autoCheckGameImage replaces these with the
	 * decoded background's size.
	 */
	public static int BACKGROUND_WIDTH = 800;
	public static int BACKGROUND_HEIGHT = 480;
	protected Context mContext;

	protected GameScene mGameScene;

	RelativeLayout gameBox;

	BaseGameActivity lastActivity;

	LocalitySkins localitySkins;
	
	private boolean isGlobalEmpty = true;
	private boolean isLocalityEmpty = true;

	/**
	 * Example: a 1280x720 screen with an 800x480 background gives scale 1.6 in X and 1.5 in Y.
	 */
	static public  float getDefaultScaleX(){
		return 1.0f*screenWidth/BACKGROUND_WIDTH;
	}
	
	/**
	 * Always divides by a fixed 800, whatever BACKGROUND_WIDTH holds.
	 */
	static public float getScaleXBase800(){
		return 1.0f*screenWidth/800;
	}
	
	static public float getScaleYBase480(){
		return 1.0f*screenHeight/480;
	}
	
	static public  float getDefaultScaleY(){
		return 1.0f*screenHeight/BACKGROUND_HEIGHT;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// Registers this instance as the current game activity in the static WSystem field.
		WSystem.setGameActivity(this);

		// 全屏
		getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title request comes before setContentView, which runs inside setGameScene below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		LogWawa.i();

		mContext = getBaseContext();

		WindowManager wm = this.getWindowManager();

		Display dd = wm.getDefaultDisplay();
		screenWidth = dd.getWidth();
		screenHeight = dd.getHeight();
		
		// 统一按横屏处理
		if(screenWidth < screenHeight){
			
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
		
		// setGameScene attaches the mGameScene field rather than its parameter, so the field must
		// be assigned first.
		mGameScene = new GameScene(mContext);
		mGameScene.bindActivity(this);
		
		setGameScene(mGameScene);

		GlobalSkins.getInstance(getApplicationContext()).registerActivity(this);

		// localitySkins exists before prepareResource, so the subclass can call the path setters
		// that delegate to it; init runs only after that.
		localitySkins = new LocalitySkins(this);

		prepareResource();
		
		localitySkins.init();
		
		setBackground();
	}

	protected abstract void setBackground() ;

	protected abstract void prepareResource() ;
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public MotionEvent getMotionEvent(){
		return this.mGameScene.mEvent;
	}
	/**
	 * 添加UI控件
	 * @param v UI控件
	 * @param params UI控件布局描述
	 * 布局需要自己来掌握
	 */
	public void addView(View v, RelativeLayout.LayoutParams params) {
		// gameBox is assigned in setGameScene, so this works only after onCreate has called it.
		gameBox.addView(v, params);
	}
	
	/**
	 * 删除UI控件
	 * @param v 需要删除的UI控件
	 */
	public void removeView(View v){
		gameBox.removeView(v);
	}
	
	/**
	 * 设置背景
	 * 屏幕适应需要有上层自行处理，上层自己对bitmap就行resize操作
	 * @param bitmap
	 */
	public void setBackground(Bitmap bitmap) {
		mGameScene.setBackground(bitmap);
	}

	/**
	 * add child to game Scene 
	 * @param obj
	 */
	@Override
	public void addOneChild(ChildObject obj) {

		mGameScene.addChildObject(obj);

		// The child is woken only after the scene holds it.
		obj.wakeUp();
	}
	
	/**
	 * add dialog child to game Scene
	 * @param obj
	 */
	public void addOneDialogChild(ChildObject obj) {
		mGameScene.addDialogObject(obj);

		obj.wakeUp();
		
	}

	/**
	 * remove child from game Scene
	 * @param obj
	 */
	@Override
	public void removeOneChild(ChildObject obj) {

		if (obj == null)
			return;

		mGameScene.removeChildObject(obj);
	}
	
	/**
	 * remove dialog child from game Scene
	 * @param obj
	 */
	public void removeOneDialogChild(ChildObject obj) {
		
		if (obj == null)
			return;

		mGameScene.removeDialogObject(obj);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume notifies both the global and the local skin holders.
		GlobalSkins.getInstance(mContext).notifyActivitys();
		localitySkins.notifyActivity();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	public void childClickDown(ChildObject childObject) {
		

	}

	@Override
	public void clickMove(ChildObject childObject) {

	}

	@Override
	public void childClickUp(ChildObject childObject) {

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Pointing lastActivity at this instance is what makes mHandler ignore messages that
		// arrive after destruction.
		lastActivity = this;

		LogWawa.i(this);

		mGameScene.destroy();
		
		localitySkins.recycleAllBitmaps();
		
		// The flags are reset so the one-time setup in mHandler could run again.
		isGlobalEmpty = true;
		
		isLocalityEmpty = true;
		
		ImageFactory.notifyDestroy(this);
	}

	public GameScene getGameScene() {
		return mGameScene;
	}
	
	public void setGameScene(GameScene scene){

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		// Inflated with no parent; game_scene is the container that holds the GameScene, and the
		// whole layout becomes the content view.
		gameBox = (RelativeLayout) getLayoutInflater().inflate(R.layout.base_game_layout, null);

		RelativeLayout game_scene = (RelativeLayout) gameBox.findViewById(R.id.game_scene);

		game_scene.addView(mGameScene, layoutParams);

		setContentView(gameBox);
	}

	public View getContentView() {

		return gameBox;
	}

	public int getLayoutId() {

		return R.layout.base_game_layout;
	}

	/**
	 * 设置当前界面背景图对应的地址
	 * 
	 */
	public void setBackgroundPaths(Object[] paths) {
		localitySkins.setBackgroundPaths(paths);
	}

	/**
	 * 设置当前界面的图片对应的所有地址，本地编号必须从0，按照顺序填写
	 * 
	 */
	public void setSinglePaths(Object[] paths) {
		localitySkins.setSinglePaths(paths);
	}

	/**
	 * 设置当前界面分块图片对应的所有地址，本地编号必须从0，按照顺序填写
	 * 
	 */
	public void setSeveralParams(BitmapSplitParam[] params) {
		localitySkins.setSeveralParams(params);
	}

	/**
	 * 返回背景图对应的bitmap对象
	 * 
	 */
	public Bitmap getOneBackground(Object path) {
		return localitySkins.getOneBackground(path);
	}

	/**
	 * 返回单则位图对应的bitmap对象
	 * 
	 */
	public Bitmap getOneBitmap(Object path) {
		return localitySkins.getOneBitmap(path);
	}

	/**
	 * 返回复制位图对应的bitmap
	 * 
	 */
	public Bitmap[] getSeveralBitmaps(Object path) {
		return localitySkins.getSeveralBitmaps(path);
	}
	
	public ChildObject findChildObjectByTag(Object tag) {
		return mGameScene.findChildObjectByTag(tag);
	}
	
	/**
	 * This field hides BActivity.mHandler, so BActivity's own methods such as setListenClickDelay
	 * keep using the superclass handler.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			// 已销毁的界面不再处理消息
			if (lastActivity == BaseGameActivity.this){
				return;
			}
			
			switch (msg.what) {
			case 0:
				
				// Code 0 runs global setup and then setCursor_And_Cut, only while isGlobalEmpty is
				// still true. Code 1 does the same for local children, and code 111 calls
				// spriteFighting on every message.
				if(isGlobalEmpty){
					
					isGlobalEmpty = false;
					addChildsWithGlobalBitmap();
					setCursor_And_Cut();
				}
				
				break;
			case 1:
				if(isLocalityEmpty){
					isLocalityEmpty = false;
					addChildsWithLocalityBitmap();
				}			
				break;
			case 111:
				spriteFighting();
			default:
				break;
			}

		}
	};
	
	protected abstract void addChildsWithGlobalBitmap();
	protected abstract void addChildsWithLocalityBitmap();
	
	/*
	 * 游戏中鼠标、裁剪工具处理
	 * 公用的基类
	 * 子类可重写
	 * */
	protected void setCursor_And_Cut(){
		
	}
	
	/*
	 * 游戏中对战精灵处理
	 * 公用的基类
	 * 子类可重写
	 * */
	protected void spriteFighting(){
		
	}
	
	public void LTouchEvent(MotionEvent event){
		
	}
}
