/*
 * Runs a SurfaceView game scene that keeps four ChildObject layers (background, ordinary objects,
 * 3D objects and dialogs), draws them on a thread started by startDrawAll and advances their move,
 * alpha, scale and rotate steps on four Timer threads started in surfaceCreated. The drawing
 * thread and the timers share the layer Vectors, so each pass locks the Vector it walks, the same
 * lock the add and remove methods take. Touches are hit-tested against the layers, routed to the
 * chosen object's clickDown, clickMove or clickUp, and then forwarded to the bound activity, so
 * bindActivity must be called before the first touch.
 */
package com.galvavio.game.gamescene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.sprite.crash.CrashOperate;
import com.galvavio.game.util.LogWawa;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameScene extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {

	public interface OnSurfaceChangeListener {
		void onSurfaceChanged(SurfaceHolder holder, int format, int width,
							  int height);
	}
	
	//处理CrashBox对项的操作
	protected CrashOperate mCrashOperate = null;
	
	//用以存放背景对象，和创建游戏中需要的 小的对象   一般只有一个背景对象
	protected Vector<ChildObject> backgrounds = null;
	
	//用以存放当前Scene 显示中 所有的对象
	protected Vector<ChildObject> ChildObjects = null;
	//这个对象是用以存放 2D平面内 对话框及其 补充对象
	protected Vector<ChildObject> DialogChildObjects = null;
	//这个对象是用以存放 2D 平面内所有的 ChidObject
	protected Vector<ChildObject> child3ds = null;
	//用以存放所有的 属性改变对象线程
	protected HashMap<String, Timer> changTimers = null;
	
	/**
	 * Object picked by the current touch step; the down and up branches clear it after use, while
	 * a move may keep it across events.
	 */
	ChildObject selectObject = null;
	/**
	 * Last non-adapter object that got clickMove in this gesture, so the same object is not sent
	 * clickMove twice in a row; ACTION_UP resets it.
	 */
	ChildObject selectObject_Copy = null;
	/**
	 * left/top are set on ACTION_DOWN and right/bottom on ACTION_UP, so the rect is not normalized
	 * and right can be smaller than left.
	 */
	Rect touchMoveRect;
	
	Point startPoint = null;
	Point endPoint = null;
	private Context mContext;
	public MotionEvent mEvent;
	private SurfaceHolder mHolder = null;
	private Canvas mCanvas = null;
	/**
	 * True while the drawing thread should keep looping; run checks it once per frame.
	 */
	private boolean mLoop = false;
	/**
	 * Read by every property timer; once false, each timer cancels itself on its next tick.
	 */
	private boolean mChange = true;
	private OnSurfaceChangeListener mSurfaceChangeListener;
	private BaseGameActivity mActivity;

	public void bindActivity(BaseGameActivity activity){
		mActivity = activity;
	}
	
	public GameScene(Context context) {
		super(context);
		init(context);
	}

	public GameScene(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		touchMoveRect = new Rect();
		
		backgrounds = new Vector<ChildObject>();
		ChildObjects = new Vector<ChildObject>();
		child3ds = new Vector<ChildObject>();
		DialogChildObjects = new Vector<ChildObject>();
		changTimers = new HashMap<String, Timer>();
		
		mHolder = this.getHolder();
		mCanvas = mHolder.lockCanvas();
		// 将自身的SurfaceHolder对象传入  
		mHolder.addCallback(this);
		requestFocus();
		
		mCrashOperate = new CrashOperate();
	}
	
	/**
	 *  分析绘制 所有项 
	 * 
	 * */
	@SuppressWarnings("unchecked")
	public void drawAll() {
		// Draw order is background, ordinary objects, 3D objects, then dialogs, so dialogs paint
		// over everything else.
		LogWawa.i();
		try {
			// If no canvas can be locked, the frame is skipped, along with the crash-box refresh
			// at the end.
			mCanvas = mHolder.lockCanvas();
		} catch (Exception e) {
			return;
		}
		try {
			synchronized (mHolder) {
				analysisDraw(backgrounds,ChildObjects,child3ds);
				//将Dialog 层 显示出来
				analysisDraw(DialogChildObjects);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCanvas != null) {
				// 判断SurfaceHolder中Surface是否合法  
				if(!mHolder.getSurface().isValid()){
					// 重新init
					mHolder= this.getHolder();
					mCanvas = mHolder.lockCanvas();
				}
				if(mHolder.getSurface().isValid()){
					mHolder.unlockCanvasAndPost(mCanvas);
				}
			}
		}
		
		// Crash boxes are refreshed after every frame and only for the ordinary object layer, not
		// for 3D or dialog objects.
		mCrashOperate.freshBox(ChildObjects);
	}
	
	/**
	 *  分析绘制
	 * 
	 * */
	@SuppressWarnings("unchecked")
	private void analysisDraw(Vector<ChildObject>... objects) {
		// Each list is locked only while it is walked, so another thread may change a list that is
		// waiting its turn.
		for (Vector<ChildObject> objectsList : objects) {
			synchronized(objectsList){
				Enumeration<ChildObject> enuObjects = objectsList.elements();
				while (enuObjects.hasMoreElements()) {
					ChildObject objc = enuObjects.nextElement();
					objc.draw(mCanvas);
				}
			}
		}
	}
	
	/**
	 * 分析 对象所需要的操作
	 * 
	 */
	public void operateAll() {
	}
	
	/**
	 * 分析 moveTo
	 * @param objects
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void analysisMove(Vector<ChildObject>... objects) {
		for (Vector<ChildObject> objectsList : objects) {
			synchronized(objectsList){
				Enumeration<ChildObject> enuObjects = objectsList.elements();
				while (enuObjects.hasMoreElements()) {
					ChildObject objc = enuObjects.nextElement();
					objc.moveTo();
				}
			}
		}
	}
	
	/**
	 *  分析scale 处理
	 * 
	 * */
	@SuppressWarnings("unchecked")
	private void analysisScale(Vector<ChildObject>... objects) {
		for (Vector<ChildObject> objectsList : objects) {
			synchronized(objectsList){
				Enumeration<ChildObject> enuObjects = objectsList.elements();
				while (enuObjects.hasMoreElements()) {
					ChildObject objc = enuObjects.nextElement();
					objc.scaleTo();
				}
			}
		}
	}
	
	/**
	 *  分析rotate 处理
	 * 
	 * */
	@SuppressWarnings("unchecked")
	private void analysisRotate(Vector<ChildObject>... objects) {
		for (Vector<ChildObject> objectsList : objects) {
			synchronized(objectsList){
				Enumeration<ChildObject> enuObjects = objectsList.elements();
				while (enuObjects.hasMoreElements()) {
					ChildObject objc = enuObjects.nextElement();
					objc.rotateTo();
				}
			}
		}
	}
	
	/**
	 *  分析 alpha 处理
	 * 
	 * */
	@SuppressWarnings("unchecked")
	private void analysisAlpha(Vector<ChildObject>... objects) {
		for (Vector<ChildObject> objectsList : objects) {
			synchronized(objectsList){
				Enumeration<ChildObject> enuObjects = objectsList.elements();
				while (enuObjects.hasMoreElements()) {
					ChildObject objc = enuObjects.nextElement();
					objc.alphaTo();
				}
			}
		}
	}
	
	/**
	 * 设置当前背景
	 */
	public void setBackgroundRes(int res) {
		// The list is not locked here, so a draw pass that is holding the list's lock can still be
		// walking the old background while it is replaced.
		backgrounds.clear();
		ChildObject bj = new ChildObject(mContext);
		bj.setLayerIndex(0);
		bj.addBackgroundRes(res);
		backgrounds.add(bj);
	}
	
	/** 设置当前背景 */
	public void setBackground(Bitmap bgBitmap) {
		backgrounds.clear();
		ChildObject bj = new ChildObject(mContext);
		bj.setLayerIndex(0);
		bj.addBackground(bgBitmap);
		backgrounds.add(bj);
	}

	/** 获取当前的背景对象 */
	public ChildObject getSceneBackground() {
		// Returns null before any background is set.
		return (backgrounds.size() == 0) ? null : backgrounds.get(0);
	}
	
	/**
	 * 添加一个体
	 * @param obj
	 */
	public void addChildObject(ChildObject obj) {
		synchronized (ChildObjects) {
			ChildObjects.add(obj);
		}
	}
	
	/**
	 * 添加 3D 体
	 * @param obj
	 */
	public void add3DChild(ChildObject obj) {
		synchronized (child3ds) {
			child3ds.add(obj);
		}
	}
	
	/** 添加对话框对象 */
	public void addDialogObject(ChildObject obj) {
		synchronized (DialogChildObjects) {
			DialogChildObjects.add(obj);
		}
	}
	
	/** 去除一个体 */
	public void removeChildObject(ChildObject obj) {
		synchronized (ChildObjects) {
			ChildObjects.remove(obj);
			// clearBackgroud runs even when obj was not in the list.
			obj.clearBackgroud();
		}
	}
	
	/** 去除一个体 */
	public void removeChild3d(ChildObject obj) {
		synchronized (child3ds) {
			child3ds.remove(obj);
			obj.clearBackgroud();
		}
	}
	
	/** 去除对话框对象 */
	public void removeDialogObject(ChildObject obj) {
		synchronized (DialogChildObjects) {
			DialogChildObjects.remove(obj);
			obj.clearBackgroud();
		}
	}
	
	/** 去除所有的添加对象 */
	public void removeAll() {
		// Unlike destroy, the background stays, and the removed objects keep their bitmaps because
		// clearBackgroud is not called.
		synchronized (ChildObjects) {
			ChildObjects.clear();
		}
		synchronized (DialogChildObjects) {
			DialogChildObjects.clear();
		}
		synchronized (child3ds) {
			child3ds.clear();
		}
	}
	
	/**
	 * 销毁内存，还原初值
	 */
	public void destroy() {
		// Stops the drawing loop after its current frame and makes each property timer cancel
		// itself on its next tick.
		mLoop = false;
		mChange = false;
		
		synchronized(backgrounds){
			Enumeration<ChildObject> enu = backgrounds.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				obj.clearBackgroud();
			}
			backgrounds.clear();
		}
		
		synchronized (ChildObjects) {
			Enumeration<ChildObject> enu = ChildObjects.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				obj.clearBackgroud();
			}
			ChildObjects.clear();
		}

		synchronized (child3ds) {
			Enumeration<ChildObject> enu = child3ds.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				obj.clearBackgroud();
			}
			child3ds.clear();
		}
		
		synchronized (DialogChildObjects) {
			Enumeration<ChildObject> enu = DialogChildObjects.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				obj.clearBackgroud();
			}
			DialogChildObjects.clear();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mEvent = event;

		// Coordinates are cut to whole pixels, so 10.9 becomes 10.
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startPoint = new Point(x, y);
			endPoint = startPoint;
			touchMoveRect.left = x;
			touchMoveRect.top = y;
			
			if (selectObject == null) {
				// Topmost object under the finger gets clickDown; the pick is dropped at once and
				// made again on ACTION_UP.
				selectObject = findChildObjectByPoint(new Point(x, y));
			}
			
			//点击以后 ，还需要弹起时候的 状态，这造成 这里的选取时间没有 弹起时间那么长。这里的点击事件 只能说 做标记，具体敲定在弹起的时候，这时候这个标记为可以去除的状态
			if (selectObject != null) {
				selectObject.clickDown(x, y);
				selectObject = null;
			}
		}
		
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			
			// The path from the last sample to this one is probed at up to 8 points. The step is
			// divided before the multiply, so a move of 20 px in x probes offsets 0, 2, 4 … 14,
			// and any move under 8 px probes only the start point.
			int pieceX = 8;//将移动路径分成8份
			
			endPoint = new Point(x, y);
			
			if(selectObject == null){
				// Only objects with a click-move listener can be picked while moving.
				selectObject = findChildObjectByPoint(endPoint);
				if(selectObject != null){
					if(selectObject.getClickMoveListener() == null){
						selectObject = null;
					}
				}
			}
			
			for(int i = 0 ; i < pieceX; i++){
				if(selectObject == null
						||selectObject == selectObject_Copy){//当两个对象相同时候，这里需要尝试去拿取下一个items
					// Probing stops at the first listener-bearing object that differs from the one
					// that last got clickMove.
					selectObject = findChildObjectByPoint(new Point(startPoint.x + (endPoint.x - startPoint.x)/pieceX*i, startPoint.y + (endPoint.y - startPoint.y)/pieceX*i ));
					if(selectObject != null){
						if(selectObject.getClickMoveListener() == null){
							selectObject = null;
						}
					}
				}else{
					break;
				}
			}
			
			if (selectObject != null 
					) {
				// An object of type adapter_childBox gets clickMove on every move event and stays
				// selected; any other object gets it once, then is remembered as the copy and
				// deselected.
				if(selectObject.getType() == "adapter_childBox"){
					selectObject.clickMove(x, y);
				}else{
					if(selectObject != selectObject_Copy){
						selectObject.clickMove(x, y);
						selectObject_Copy = selectObject;
						selectObject = null;
					}
				}
				
			}
			// The next move event interpolates from this position.
			startPoint = endPoint;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchMoveRect.right = x;
			touchMoveRect.bottom = y;
			
			// Both picks are reset so the object under the lift point is found afresh and every
			// new gesture starts clean.
			selectObject = null;
			selectObject_Copy = null;
			
			if (selectObject == null) {
				selectObject = findChildObjectByPoint(new Point(x, y));
			}
			
			if (selectObject != null ) {
				selectObject.clickUp(x, y);
				selectObject = null;
			}
		}
		
		if(event.getAction() == MotionEvent.ACTION_UP){
			//记录ui 操作时间点
			mActivity.setListenClickDelay();
		}

		// Every event is forwarded to the activity after scene handling, and true is returned so
		// later events of the gesture keep coming.
		mActivity.LTouchEvent(event);
		return true;
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		synchronized(backgrounds){
			if(backgrounds.size() > 0){
				ChildObject bg = backgrounds.get(0);
				// The support type is set before scale is called. Scale factors are width and
				// height over the bitmap size, e.g. a 480x800 bitmap on a 1080x1920 surface gets
				// 2.25 and 2.4, which stretches it to fill the surface.
				bg.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
				Bitmap b = bg.getBackground();
				bg.scale((width * 1.0f)/b.getWidth(), (height * 1.0f)/b.getHeight());
			}
		}
		
		if(mSurfaceChangeListener != null){
			mSurfaceChangeListener.onSurfaceChanged(holder, format, width, height);
		}
		LogWawa.i();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogWawa.i();
		// Without this check, a recreated surface would start a second drawing thread while the
		// first one still runs.
		if (!mLoop) {
			startDrawAll();
		}
		
		//这里同理 需要整 个循环线程
		executeSchedule("move", new Runnable() {
			public void run() {
				LogWawa.i("analysisMove");
				analysisMove(backgrounds,ChildObjects,child3ds,DialogChildObjects);
			}
		});
		executeSchedule("alpha", new Runnable() {
			public void run() {
				analysisAlpha(backgrounds,ChildObjects,child3ds,DialogChildObjects);
			}
		});
		executeSchedule("scale", new Runnable() {
			public void run() {
				analysisScale(backgrounds,ChildObjects,child3ds,DialogChildObjects);
			}
		});
		executeSchedule("rotate", new Runnable() {
			public void run() {
				analysisRotate(backgrounds,ChildObjects,child3ds,DialogChildObjects);
			}
		});
	}
	
	/**
	 * 重复执行一组属性
	 */
	private void executeSchedule(String key,final Runnable in) {
		// At most one timer per key, so repeated surfaceCreated calls do not stack timers while
		// one is still live.
		if (!changTimers.containsKey(key)) {
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// After cancelling, this tick still runs the task once more.
					if (!mChange) {
						this.cancel();
						// The entry goes with the timer, so a later surfaceCreated starts it again.
						changTimers.remove(key);
					}
					in.run();
				}
			}, 50 , 50);
			changTimers.put(key, timer);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogWawa.i();
		// The drawing thread ends after its current frame; the property timers keep running.
		mLoop = false;
	}

	@Override
	public void run() {
		while (mLoop) {
			try {
				drawAll();
				// The pause is added on top of the draw time, so there are at most about 50 frames
				// per second.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 根据每个点查找到 指定的child对象 */
	@SuppressWarnings("unchecked")
	public ChildObject findChildObjectByPoint(Point point) {
		
		ChildObject selectObject = null;
		
		// Dialogs are checked first, then ordinary and 3D objects; a strictly higher layer index
		// wins, so on a tie the earlier match (a dialog) is kept. Background objects are never
		// hit.
		synchronized (DialogChildObjects) {
			Enumeration<ChildObject> enu = DialogChildObjects.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				if (obj.getRect().contains(point.x, point.y)) {
					if(selectObject == null){selectObject = obj;}
					if(obj.getLayerIndex() > selectObject.getLayerIndex()){
						selectObject = obj;
					}
				}
			}
		}
		
		synchronized (ChildObjects) {
			Enumeration<ChildObject> enu = ChildObjects.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				if (obj.getRect().contains(point.x, point.y)) {
					if(selectObject == null){selectObject = obj;}
					if(obj.getLayerIndex() > selectObject.getLayerIndex()){
						selectObject = obj;
					}
				}
			}
		}
		synchronized (child3ds) {
			Enumeration<ChildObject> enu = child3ds
					.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				if (obj.getRect().contains(point.x, point.y)) {
					if(selectObject == null){selectObject = obj;}
					if(obj.getLayerIndex() > selectObject.getLayerIndex()){
						selectObject = obj;
					}
				}
			}
		}
		return selectObject;
	}

	/** 根据每个标示查找特定的对象 */
	@SuppressWarnings("unchecked")
	public ChildObject findChildObjectByTag(Object tag) {

		// Search order here is ordinary, 3D, then dialog objects, and the first match wins;
		// objects with a null tag are skipped.
		synchronized (ChildObjects) {
			Enumeration<ChildObject> enu = ChildObjects.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				if (obj.getTag() != null && obj.getTag().equals(tag)) {
					return obj;
				}
			}
		}
		
		synchronized (child3ds) {
			Enumeration<ChildObject> enu = child3ds
					.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				if (obj.getTag() != null && obj.getTag().equals(tag)) {
					return obj;
				}
			}
		}
		
		synchronized (DialogChildObjects) {
			Enumeration<ChildObject> enu = DialogChildObjects.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				if (obj.getTag() != null && obj.getTag().equals(tag)) {
					return obj;
				}
			}
		}
		
		return null;
	}
	
	/** 获取当前触摸点击路径 */
	public Rect getTouchMoveRect() {
		return touchMoveRect;
	}
	
	/** 设置surface改变监听 */
	public void setSurfaceChangeListener(OnSurfaceChangeListener l) {
		mSurfaceChangeListener = l;
	}

	/**
	 * 停止刷新UI
	 */
	public void stopDrawAll(){
		mLoop = false;
	}

	public void startDrawAll(){
		mLoop = true;
		// Each call starts a new thread, and nothing here stops a second call from running two
		// loops at once.
		new Thread(this).start();
	}

	public boolean isLoop() {
		return mLoop;
	}

}
