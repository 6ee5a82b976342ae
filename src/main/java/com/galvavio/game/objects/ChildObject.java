/*
 * A drawable sprite that holds a list of bitmap frames, a position, a Paint and a Matrix, and
 * draws the frame at bitmapIndex either as a scaled, rotated bitmap or as a stretched nine-patch.
 * Move, scale, alpha and rotation animations are armed by their parameterised calls, which store
 * targets in the nested data holders. Each call to operate() then advances every armed animation
 * one step, and the step counts assume a 50 ms tick. The animation listener is told when each
 * animation starts and ends. Click calls record coordinates and forward to listeners only while
 * the object is clickable, and a per-slot flag array decides which frames reflesh and
 * clearBackgroud recycle.
 */
package com.galvavio.game.objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WChickMoveListener;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WClickUpListener;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;

import java.util.Vector;

public class ChildObject {
	
	private Object TAG = "";
	/**
	 * Frame list; it is also the lock this class takes for every change to the list and for the
	 * reads in draw and the size getters.
	 */
	protected Vector<Bitmap> Bitmaps = null;
	/**
	 * Selects the frame that is drawn and measured; an index past the end makes draw skip and the
	 * size getters return 0.
	 */
	protected int bitmapIndex = 0;
	private WClickDownListener mClickDownListener = null;
	private WClickUpListener mClickUpListener = null;
	private WChickMoveListener mClickMoveListener = null;
	private WAnimationListener mAnimationListener = null;
	public Context mContext = null;
	protected Point mPoint = null;
	private int mLayerIndex;
	protected Paint mPaint = null;
	/**
	 * Effective scale after the screen factor is applied by scale(); the _D fields below hold the
	 * reciprocals.
	 */
	protected float X_SCALE = 1.0f;
	protected float Y_SCALE = 1.0f;
	protected float X_SCALE_D = 1.0f;
	protected float Y_SCALE_D = 1.0f;
	/**
	 * Last angle passed to rotate(float), truncated to int; getRect reads it.
	 */
	private int DEGREES = 0;
	/**
	 * Ownership flag per list slot, indexed in parallel with Bitmaps and sized for 100 slots; true
	 * means reflesh and clearBackgroud recycle that bitmap.
	 */
	private boolean BitmapType[] = new boolean[100];
	private String type = "";
	
	/**
	 * Target size for nine-patch drawing; a value above 1 also overrides getWidth and getHeigth.
	 */
	protected int ninePatchW = 1;
	protected int ninePatchH = 1;
	protected boolean isMoveAble = true;
	protected boolean isLife = false;
	protected boolean isClickable = true;
	protected SupportingScreenType supportingScaleType = SupportingScreenType.DEPPENDING_BOTH;
	protected Matrix matrix;
	protected ColorFilter mColorFilter;
	protected boolean isAntialias = false;
	/**
	 * Shared by all instances and created by the first constructor call; it turns on anti-aliasing
	 * and bitmap filtering.
	 */
	protected static PaintFlagsDrawFilter ALIAS_DrawFilter = null;
	/**
	 * Last coordinates passed to clickDown and clickUp; clickMove does not store its coordinates.
	 */
	protected int xDown, yDown, xUp, yUp;
	
	/**
	 * One holder per animation kind, so different kinds run together while a new call of the same
	 * kind replaces the running one.
	 */
	private AlphaData alphaData = new AlphaData();
	private ScaleData scaleData = new ScaleData();
	private MoveData moveData = new MoveData();
	private RotateData rotateData = new RotateData();
	public ChildObject(Context context) {
		super();
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) { 
		mContext = context;
		Bitmaps = new Vector<Bitmap>();
		mPoint = new Point(0, 0);
		mPaint = new Paint();
		matrix = new Matrix();
		// Must follow the Matrix creation because scale() writes into matrix; under the default
		// DEPPENDING_BOTH it applies the screen factors.
		scale(1f, 1f);
		
		if(ALIAS_DrawFilter == null)
			ALIAS_DrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public void setTag(Object tag) {
		this.TAG = tag;
	}
	
	public Object getTag() {
		return this.TAG;
	}
	
	public void setAntialias(boolean isAntialias) {
		this.isAntialias = isAntialias;
	} 
	
	/**
	 * The nine-patch chunk of the current frame decides the draw path, and the draw filter is
	 * cleared afterwards on both paths so later draws on the same canvas are not filtered.
	 */
	public void draw(Canvas canvas) {
		if(canvas != null) {
			if(isAntialias) {
				canvas.setDrawFilter(ALIAS_DrawFilter);
			}
			synchronized(Bitmaps) {
				// A null slot or an out-of-range index draws nothing.
				if(bitmapIndex < Bitmaps.size() && Bitmaps.get(bitmapIndex) != null) {
					if(Bitmaps.get(bitmapIndex).getNinePatchChunk() != null) {
						drawNinePatch(canvas);
					} else {
						drawNormalBitmap(canvas);
					}
				}
			} 
			canvas.setDrawFilter(null);
		}
	} 
	
	/**
	 * Each step below does nothing while its step counter is 0 or less. Rotation pivots on mPoint,
	 * so it uses the position already moved on this tick.
	 */
	public void operate() {
		moveTo();
		scaleTo();
		alphaTo();
		rotateTo();
	}
	
	/**
	 * The matrix scales the whole canvas, so the position is multiplied by the reciprocal to put
	 * the top-left corner at mPoint on screen. For example, with X_SCALE 2 and mPoint.x 100 the
	 * bitmap is drawn at 50, which the matrix maps back to 100.
	 */
	protected void drawNormalBitmap(Canvas canvas) { 
		canvas.setMatrix(matrix); 
		if(Bitmaps.get(bitmapIndex) != null && !Bitmaps.get(bitmapIndex).isRecycled())
			canvas.drawBitmap(Bitmaps.get(bitmapIndex), mPoint.x * X_SCALE_D, mPoint.y * Y_SCALE_D, mPaint);
		// Resets the canvas to identity so objects drawn later are not scaled or rotated.
		canvas.setMatrix(null);
	} 
	
	/**
	 * Stretches the frame into a ninePatchW by ninePatchH box at mPoint, ignoring the matrix,
	 * scale and rotation.
	 */
	private void drawNinePatch(Canvas canvas) { 
		NinePatch np = new NinePatch(Bitmaps.get(bitmapIndex), Bitmaps.get(bitmapIndex).getNinePatchChunk(), null);
		RectF rectf = new RectF(mPoint.x, mPoint.y, mPoint.x + ninePatchW, mPoint.y + ninePatchH);
		np.draw(canvas, rectf);
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return this.type; 
	}
	
	/**
	 * Replaces the Point rather than mutating it, so a Point obtained earlier from getPosition
	 * keeps the old coordinates.
	 */
	public void setPosition(int xPos, int yPos) { 
		mPoint = new Point(xPos, yPos);
	}
	
	public void setBondaryOfNinePatch(int w, int h) {
		ninePatchW = w;
		ninePatchH = h;
	}
	
	public void wakeUp() {
		this.isLife = true;
	}
	
	public boolean isLife() {
		return isLife;
	}
	
	/**
	 * Same as reflesh() but also marks the object not alive. The ownership flags are reset here
	 * as well.
	 */
	public void clearBackgroud() {
		this.isLife = false;
		synchronized (Bitmaps) {
			// Only flagged slots are recycled, so bitmaps added without ownership are left
			// untouched. Every flag is cleared so the next bitmaps added start out unowned.
			for(int i = 0; i < Bitmaps.size(); i++) {
				if(BitmapType[i]) {
					Bitmaps.get(i).recycle(); 
				}
				BitmapType[i] = false;
			}
			Bitmaps.clear();
		}
	}
	
	public void reflesh() {
		synchronized (Bitmaps) {
			for(int i = 0; i < Bitmaps.size(); i++) {
				if(BitmapType[i]) {
					Bitmaps.get(i).recycle(); 
				}
				BitmapType[i] = false;
			}
			Bitmaps.clear();
		}
	} 
	
	/**
	 * The bitmap is never flagged, so this object never recycles it. A null argument adds the
	 * shared placeholder instead, so each call still adds exactly one slot.
	 */
	public void addBackground(Bitmap bg) {
		if(bg == null)  {
			synchronized (Bitmaps) {
				Bitmaps.add(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.NULL));
			}
			LogWawa.i("no bitmap");
		} else {
			synchronized (Bitmaps) {
				Bitmaps.add(bg);
			}
		}
	}
	
	/**
	 * The flag is set at the index of the slot just added; the placeholder used for null is never
	 * flagged.
	 */
	public void addBackground(Bitmap bg, boolean autoRecycle) {
		if(bg == null)  {
			synchronized (Bitmaps) {
				Bitmaps.add(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.NULL));
			}
			LogWawa.i("no bitmap");
		} else {
			synchronized (Bitmaps) {
				Bitmaps.add(bg);
				
				if(autoRecycle) {
					BitmapType[Bitmaps.size() - 1] = true;
				} 
			}
		}
	}
	
	/**
	 * A bitmap decoded here is owned by this object and is flagged for recycling.
	 */
	public void addBackgroundRes(int res) { 
		synchronized (Bitmaps) {
			Bitmaps.add(LBitmapUtil.decodeResource(mContext, res));
			BitmapType[Bitmaps.size() - 1] = true;
		}
	}
	
	public void addBackground(final String path) {
		synchronized (Bitmaps) {
			Bitmaps.add(LBitmapUtil.decodeBitmapFromAssets(mContext, path));
			BitmapType[Bitmaps.size() - 1] = true;
		}
	}
	
	/**
	 * With isAutoChange, the decode density is changed so the bitmap grows with screen height
	 * relative to a 320 dp base. For example, with a 1280 px screen at density 2 the scale is 2,
	 * so a resource of density 320 is decoded with inDensity 160, which doubles its pixel size.
	 */
	public void add9PatchRes(int resId, boolean isAutoChange) {
		if(isAutoChange) { 
			TypedValue value = new TypedValue();
			Resources res = mContext.getResources();
			res.getValue(resId, value, true); 
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inPurgeable = true;
			op.inInputShareable = true;  
			 
			float density = res.getDisplayMetrics().density;
			float scale = BaseGameActivity.screenHeight / density / 320;
			// value.string is the resolved resource path; a resource from an sw600 folder keeps
			// scale 1, so its own density is used.
			if (value.string.toString().contains("sw600")) {
				scale = 1f;
			}
			op.inDensity = (int) (value.density / scale); 
			 
			synchronized (Bitmaps) {
				Bitmaps.add(BitmapFactory.decodeResource(res, resId, op));
				BitmapType[Bitmaps.size() - 1] = true; 
			}
		} else {
			addBackgroundRes(resId);
		}
	} 
	
	public Bitmap getBackground() {
		return Bitmaps.get(bitmapIndex);
	}
	
	/**
	 * Returns the live list, not a copy; this class synchronizes on it for every change.
	 */
	public Vector<Bitmap> getBitmaps() {
		return Bitmaps;
	}

	public Point getPosition() {
		return mPoint;
	}
	
	public void setLayerIndex(int index) {
		this.mLayerIndex = index;
	}
	
	public int getLayerIndex() {
		return mLayerIndex;
	}
	
	/**
	 * A nine-patch width above 1 is returned unscaled. Otherwise the width is the frame's width
	 * times X_SCALE, truncated, so a 100 px frame at scale 1.5 gives 150.
	 */
	public int getWidth() {
		if(this.ninePatchW > 1) {
			return ninePatchW;
		} else {
			synchronized(Bitmaps) {
				if((Bitmaps.size() > bitmapIndex) && Bitmaps.get(bitmapIndex) != null) {
					return (int) (Bitmaps.get(bitmapIndex).getWidth()*X_SCALE);
				} else {
					return 0;
				}
			}
		}
	}
	
	public int getHeigth() {
		if(this.ninePatchH > 1) {
			return ninePatchH;
		} else {
			synchronized(Bitmaps) {
				if((Bitmaps.size() > bitmapIndex) && Bitmaps.get(bitmapIndex) != null) {
					return (int) (Bitmaps.get(bitmapIndex).getHeight()*Y_SCALE);
				} else { 
					return 0;
				}
			}
		}
	}
	
	/**
	 * Bounding box of the frame rotated by DEGREES about its top-left corner. The centre is placed
	 * half a diagonal from mPoint at the start angle plus the rotation. For example, a 100 by 100
	 * frame at 90 degrees has radius 141.4 and angle 135 degrees, giving a centre offset of (-50,
	 * 50) and a box from x-100 to x. A zero-size frame gives NaN, which casts to 0, so the box
	 * collapses to mPoint.
	 */
	public Rect getRect() {
		int xInitEnd = getWidth();
		int yInitEnd = getHeigth();
		//求出根据当前角度对应的长度
		double radius = Math.sqrt(xInitEnd * xInitEnd + yInitEnd * yInitEnd);
		//当前角度对应起始原始图片的一些角度信息
		double startDegree = Math.atan(1.0 * yInitEnd / xInitEnd);
		//当前需要绘制的变换后图像的角度信息
		double realDegrees = startDegree + 1.0 * DEGREES / 180 * Math.PI;
		//x y坐标的分别距离中心的位置
		int xMid = (int) (Math.cos(realDegrees) * radius / 2);
		int yMid = (int) (Math.sin(realDegrees) * radius / 2);
		//变化后中心的位置
		int xc = mPoint.x + xMid;
		int yc = mPoint.y + yMid;
		//实际的长宽一半的值
		int xHalf = xInitEnd / 2;
		int yHalf = yInitEnd / 2;
		//如果在特定区域（旋转90度左右的时候），需要把将宽度和高度交换
		if(DEGREES % 180 > 45 && DEGREES % 180 < 135) {
			int temp = xHalf;
			xHalf = yHalf;
			yHalf = temp;
		}
		
		int left = xc - xHalf;
		int right = xc + xHalf; 
		int top = yc - yHalf;
		int bottom = yc + yHalf;
		
		// Reorders the edges so the Rect always has left at most right and top at most bottom.
		if(left > right) {
			int temp = left;
			left = right;
			right = temp;
		}
		
		if(top > bottom) {
			int temp = top;
			top = bottom;
			bottom = temp;
		}
		
		return new Rect(left, top, right, bottom);
	}

	public void setChildChickDownListener(WClickDownListener listener) { 
		mClickDownListener = listener;
	}
	
	public void setChildChickUpListener(WClickUpListener listener) { 
		mClickUpListener = listener;
	}
	
	/**
	 * Recomputes the scale at 1 times the new screen factor, which drops any earlier custom scale
	 * and any rotation held in the matrix.
	 */
	public void setSupportScreenScaleType(SupportingScreenType type) {
		this.supportingScaleType = type;
		scale(1.0f, 1.0f);
	}
	
	/**
	 * Coordinates are stored and the listener is called only while clickable; the listener
	 * receives this object rather than the coordinates.
	 */
	public void clickDown(int x, int y) {
		if(this.isClickable) {
			xDown = x;
			yDown = y;
			if(mClickDownListener != null)
				mClickDownListener.childClickDown(this);
		}
	}
	
	public void clickUp(int x, int y) {
		if(this.isClickable) {
			xUp = x;
			yUp = y;
			if(mClickUpListener != null)
				mClickUpListener.childClickUp(this);
		}
	}
	
	public void setClickMoveListener(WChickMoveListener listener) {
		this.mClickMoveListener = listener;
	}
	
	public void clickMove(int x, int y) {
		if(this.isClickable && mClickMoveListener != null) {
			mClickMoveListener.clickMove(this);
		}
	}
	
	public void setAnimationListener(WAnimationListener listener) {
		this.mAnimationListener = listener;
	}
	public WAnimationListener getAnimationListener( ) {
		return mAnimationListener;
	}
	
	public void move(int xSpace, int ySpace) {
		setPosition(mPoint.x + xSpace, mPoint.y + ySpace);
	}

	public void setMoveState(boolean isMove) {
		this.isMoveAble = isMove;
	}

	/**
	 * Jumps to the start at once and arms time/50 steps; a time under 50 gives zero steps, so the
	 * move never runs.
	 */
	public void moveTo (int xFrom, int yFrom, int xTo, int yTo, int time) {
		setPosition(xFrom, yFrom);
		synchronized (moveData) {
			// animations advance one step every 50 ms
			moveData.countMove = time / 50;
			moveData.stepMove = moveData.countMove;
			moveData.xTo = xTo;
			moveData.yTo = yTo;
			moveData.xFrom = xFrom;
			moveData.yFrom = yFrom;
			moveData.xDistance = xTo - xFrom;
			moveData.yDistance = yTo - yFrom;  
			moveData.time = time;
		}
	}
	
	/**
	 * The first tick is detected by stepMove still equalling countMove. Each tick adds the integer
	 * share of the distance, and the last tick snaps to the target. For example, 100 px over 300
	 * ms gives 6 steps of 16 px, reaching 96 before the snap to 100.
	 */
	public void moveTo () {
		synchronized (moveData) {
			if(moveData.stepMove > 0) {
				 if(moveData.stepMove == moveData.countMove) {
					 animationStart(this);
					 setPosition(moveData.xFrom, moveData.yFrom);
				}
				 
				move(moveData.xDistance / moveData.countMove, moveData.yDistance / moveData.countMove);		
				
				// Clearing isMoveAble drives the counter below zero, so this tick snaps to the
				// target and ends the move.
				if(!isMoveAble) {
					moveData.stepMove = -1;
				}
				moveData.stepMove--;
				if(moveData.stepMove <= 0) {
					setPosition(moveData.xTo, moveData.yTo);
					animationEnd(this);
				}
			 }
		}
	}

	/**
	 * The final factor is the screen factor times the request; DEPPENDING_HEIGHT and
	 * DEPPENDING_WIDTH use one screen factor on both axes. setScale replaces the whole matrix, so
	 * any rotation is lost. drawNormalBitmap uses the reciprocals.
	 */
	public void scale(float xScale, float yScale) {
		switch(supportingScaleType) { 
			case DEPPENDING_BOTH:
				X_SCALE = BaseGameActivity.getDefaultScaleX()*xScale;
				Y_SCALE = BaseGameActivity.getDefaultScaleY()*yScale;
				break;
			case DEPPENDING_HEIGHT:
				X_SCALE = BaseGameActivity.getDefaultScaleY()*xScale;
				Y_SCALE = BaseGameActivity.getDefaultScaleY()*yScale;
				break;
			case DEPPENDING_WIDTH:
				X_SCALE = BaseGameActivity.getDefaultScaleX()*xScale;
				Y_SCALE = BaseGameActivity.getDefaultScaleX()*yScale;
				break;
			case NO_CHANGE:
				X_SCALE = xScale;
				Y_SCALE = yScale;
				break;
		}
		this.X_SCALE_D = 1.0f / this.X_SCALE;
		this.Y_SCALE_D = 1.0f / this.Y_SCALE;
		matrix.setScale(X_SCALE, Y_SCALE);
	}
	
	public void scale(float xScale, float yScale, float xPovit, float yPovit) {
		switch(supportingScaleType) { 
			case DEPPENDING_BOTH:
				X_SCALE = BaseGameActivity.getDefaultScaleX()*xScale;
				Y_SCALE = BaseGameActivity.getDefaultScaleY()*yScale;
				break;
			case DEPPENDING_HEIGHT:
				X_SCALE = BaseGameActivity.getDefaultScaleY()*xScale;
				Y_SCALE = BaseGameActivity.getDefaultScaleY()*yScale;
				break;
			case DEPPENDING_WIDTH:
				X_SCALE = BaseGameActivity.getDefaultScaleX()*xScale;
				Y_SCALE = BaseGameActivity.getDefaultScaleX()*yScale;
				break;
			case NO_CHANGE:
				X_SCALE = xScale;
				Y_SCALE = yScale;
				break;
		}
		this.X_SCALE_D = 1.0f / this.X_SCALE;
		this.Y_SCALE_D = 1.0f / this.Y_SCALE;
		matrix.setScale(X_SCALE, Y_SCALE, xPovit, yPovit);
	} 
	
	/**
	 * The given matrix is stored, not copied, so later scale and rotate calls write into it.
	 */
	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	public void setColorFilter(ColorFilter cf) {
		mColorFilter = cf;
		mPaint.setColorFilter(mColorFilter);
	}
	
	/**
	 * The per-step factor is the count-th root of the overall ratio, so the scale grows
	 * geometrically; 1 to 4 over 100 ms gives 2 steps with a factor of 2. The pivot is not set
	 * here, so the last stored pivot is used.
	 */
	public void scaleTo(float xScaleFrom, float yScaleFrom, float xScaleTo, float yScaleTo, int time) {
		scaleData.CountScale = time / 50;
		scaleData.stepScale = scaleData.CountScale;
		scaleData.xTempScale = (float)Math.pow(xScaleTo/xScaleFrom, 1d/(double)scaleData.CountScale);
		scaleData.yTempScale = (float)Math.pow(yScaleTo/yScaleFrom, 1d/(double)scaleData.CountScale);
		scaleData.xScaleFrom = xScaleFrom;
		scaleData.yScaleFrom = yScaleFrom;
		scaleData.xScaleTo = xScaleTo;
		scaleData.yScaleTo = yScaleTo;
		scaleData.time = time;
	}
	
	public void scaleTo(float xScaleFrom, float yScaleFrom, float xScaleTo, float yScaleTo, float xPivot, float yPivot, int time) {
		scaleData.CountScale = time / 50;
		scaleData.stepScale = scaleData.CountScale;
		scaleData.xTempScale = (float)Math.pow(xScaleTo/xScaleFrom, 1d/(double)scaleData.CountScale);
		scaleData.yTempScale = (float)Math.pow(yScaleTo/yScaleFrom, 1d/(double)scaleData.CountScale);
		scaleData.xScaleFrom = xScaleFrom;
		scaleData.yScaleFrom = yScaleFrom;
		scaleData.xScaleTo = xScaleTo;
		scaleData.yScaleTo = yScaleTo;
		scaleData.xPivot = xPivot;
		scaleData.yPivot = yPivot;
		scaleData.time = time;
	}
	
	/**
	 * Each tick applies the current scale and then multiplies it; in the 1 to 4 example it applies
	 * 1, then 2, and then snaps to 4 at the end.
	 */
	public void scaleTo() {
		 if(scaleData.stepScale > 0) {
			 if(scaleData.stepScale == scaleData.CountScale) {
				 animationStart(this);
				 scale(scaleData.xScaleFrom, scaleData.yScaleFrom, scaleData.xPivot, scaleData.yPivot);
				 scaleData.xScale = scaleData.xScaleFrom;
				 scaleData.yScale = scaleData.yScaleFrom;
			 }
			 LogWawa.i("scaleData==>xScale:" + scaleData.xScale + " yScale:" + scaleData.yScale + " xPivot:" + scaleData.xPivot + " yPivot:" + scaleData.yPivot);
			 scale(scaleData.xScale, scaleData.yScale, scaleData.xPivot, scaleData.yPivot); 
			 scaleData.xScale *= scaleData.xTempScale;
			 scaleData.yScale *= scaleData.yTempScale;
			 scaleData.stepScale--; 
			 if(scaleData.stepScale <= 0) {
				 scale(scaleData.xScaleTo, scaleData.yScaleTo, scaleData.xPivot, scaleData.yPivot);
				 animationEnd(this);
			}
		 }
	}
	 
	/**
	 * The current scale is kept in the matrix and the rotation is applied after it, around
	 * mPoint.
	 */
	public void rotate(float degrees) {
		matrix.setScale(X_SCALE, Y_SCALE);
		matrix.postRotate(degrees, mPoint.x, mPoint.y);
		this.DEGREES = (int)degrees;
	}
	/**
	 * Replaces the matrix with a pure rotation, dropping the scale, and leaves DEGREES unchanged,
	 * so getRect ignores it.
	 */
	public void rotateAbls(float x, float y, float degrees) { 
		matrix.setRotate(degrees, x, y);
	}
	
	/**
	 * Linear step in degrees; for example, 0 to 90 over 500 ms gives 10 steps of 9 degrees.
	 */
	public void rotate(float fromDegrees, float toDegrees, int time) {
		synchronized (rotateData) {
			rotateData.countRotate = time / 50;
			rotateData.stepRotate = rotateData.countRotate;
			rotateData.fromDegrees = fromDegrees;
			rotateData.toDegrees = toDegrees;
			rotateData.tempDegrees  = (rotateData.toDegrees - rotateData.fromDegrees)/rotateData.countRotate;
			rotateData.time = time;
		}
	}
	
	/**
	 * Same tick pattern as moveTo(), ending with a snap to toDegrees.
	 */
	public void rotateTo() {
		synchronized (rotateData) { 
			if(rotateData.stepRotate > 0) {
			 if(rotateData.stepRotate == rotateData.countRotate) {
				 animationStart(this);
				 rotate(rotateData.fromDegrees);
				 rotateData.degrees = rotateData.fromDegrees;
			 }
			 rotate(rotateData.degrees); 
			 rotateData.degrees += rotateData.tempDegrees;
			 rotateData.stepRotate--;
			 if(rotateData.stepRotate <= 0) {
				 rotate(rotateData.toDegrees);
				 animationEnd(this);
			 }
			 }
		}
	}
	
	/**
	 * Zeroing the counter stops further ticks without calling animationEnd, and the current angle
	 * stays.
	 */
	public void stopRotate() {
		synchronized (rotateData) {
			rotateData.stepRotate = 0;
		}
	}
	
	/**
	 * Runs on its own thread with 50 ms sleeps instead of through operate(). The object's centre
	 * orbits point: the top-left corner is set each step so the centre lies on the circle. For
	 * example, a 20 by 20 frame at (90, -10) around (0, 0) has radius 100 and start angle 0.
	 * Clearing isMoveAble ends the loop after the current step. Without isSave, the original
	 * position is restored from pos, which keeps its values because setPosition replaces mPoint.
	 */
	public void rotateRound(final Point point, final float fromDegrees, final float toDegrees, final int time, final boolean isSave) {
		final Point pos = getPosition();
		final int steps = time / 50;
		// Per-step angle in radians.
		final double tempDegrees = (1.0 * toDegrees - fromDegrees) / steps / 180 * Math.PI;
		final int xInitHalf = getWidth() / 2;//原始中心位置
		final int yInitHalf = getHeigth() / 2;
		final int xInitDes = mPoint.x - point.x + xInitHalf;//初始中心点距离原点的位置
		final int yInitDes = mPoint.y - point.y + yInitHalf;
		final double radius = Math.sqrt(xInitDes * xInitDes + yInitDes * yInitDes);//半径
		// atan2 covers the whole circle, so a centre on either side of the point keeps its side.
		final double startDegrees = Math.atan2(yInitDes, xInitDes);//初始开始点的角度
		Runnable runnable = new Runnable() { 
			public void run() {
				animationStart(ChildObject.this);
				double realDegrees = startDegrees + 1.0 * fromDegrees / 180 * Math.PI;
				// With fewer than 50 ms there are no steps, but the start and end callbacks still
				// fire.
				for(int i = 0; i < steps; i ++) {
					int xPos =  (int) (radius * Math.cos(realDegrees)) + point.x;
					int yPos =  (int) (radius * Math.sin(realDegrees)) + point.y;
					setPosition(xPos - xInitHalf, yPos  - yInitHalf);
					realDegrees += tempDegrees;
					try {
						Thread.sleep(50L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(!isMoveAble) {
						break;
					}	
				}
				if(!isSave) {
					setPosition(pos.x, pos.y);
				}
				animationEnd(ChildObject.this);
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * @param al (0 - 255)
	 */
	public void setAlpha(int al) {
		mPaint.setAlpha(al);
	}
	
	public int getAlpha() { 
		return this.mPaint.getAlpha();
	}
	
	/**
	 * Integer step, which is zero when there are no steps; the final setAlpha covers the
	 * remainder. For example, 0 to 255 over 1000 ms gives 20 steps of 12, which reaches 240 before
	 * the snap to 255.
	 */
	public void alphaTo(int fromAl, int toAl, int time) {
		alphaData.countAlpha = time / 50;
		alphaData.stepAlpha = alphaData.countAlpha;
		alphaData.fromAl = fromAl;
		alphaData.toAl = toAl;
		alphaData.tempAlpha  = alphaData.countAlpha > 0 ? (toAl - fromAl)/alphaData.countAlpha : 0;
		alphaData.time = time;
	}
	
	public void alphaTo() {
		if(alphaData.stepAlpha > 0) {
			 if(alphaData.stepAlpha == alphaData.countAlpha) {
				 animationStart(this);
				 setAlpha(alphaData.fromAl);
				 alphaData.alpha = alphaData.fromAl;
			 }
			 setAlpha(alphaData.alpha); 
			 alphaData.alpha += alphaData.tempAlpha;
			 alphaData.stepAlpha--;
			 if(alphaData.stepAlpha <= 0) {
				 setAlpha(alphaData.toAl);
				 animationEnd(this);
			 }
		 }
	}

	public WClickDownListener getClickDownListener() {
		return mClickDownListener;
	}
	
	public WClickUpListener getClickUpListener() {
		return mClickUpListener;
	}
	
	public WChickMoveListener getClickMoveListener() {
		return mClickMoveListener;
	}
	
	/**
	 * The child argument is ignored and this is passed; listener exceptions are caught and printed
	 * so the animation tick carries on.
	 */
	protected void animationStart(ChildObject child) {
		try {
			if(mAnimationListener != null) {
				mAnimationListener.animationStart(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void animationEnd(ChildObject child) {
		try {
			if(mAnimationListener != null) {
				mAnimationListener.animationEnd(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * These getters return the live holders, so writing to them changes a running animation.
	 */
	public MoveData getMoveData() {
		return this.moveData;
	}
	
	public RotateData getRotateData() {
		return this.rotateData;
	}
	
	public ScaleData getScaleData() {
		return this.scaleData;
	}
	
	public AlphaData getAlphaData() {
		return this.alphaData;
	}
	
	public Paint getPaint() {
		return this.mPaint;
	}
	
	public void setClickable(boolean b) {
		this.isClickable = b;
	}
	
	
	/**
	 * stepAlpha counts down from countAlpha; alpha is the running value and tempAlpha the per-step
	 * change.
	 */
	public static class AlphaData {
		public int stepAlpha;
		public int alpha;
		public int time;
		public int countAlpha;
		public int fromAl ;
		public int toAl;
		public int tempAlpha;
	}
	
	/**
	 * CountScale is the total number of steps; xTempScale and yTempScale are the per-step
	 * multipliers, and xScale and yScale the running values.
	 */
	public static class ScaleData {
		public int stepScale;
		public int time;
		public int CountScale;
		public float xTempScale;
		public float yTempScale; 
		public float xScaleFrom;
		public float yScaleFrom; 
		public float xScaleTo;
		public float yScaleTo;
		public float xScale;
		public float yScale;
		public float xPivot;
		public float yPivot;
	}
	
	/**
	 * Fields other than time are package-private; degrees is the running angle and tempDegrees the
	 * per-step change.
	 */
	public static class RotateData {
		int stepRotate;
		public int time;
		int countRotate;
		float fromDegrees;
		float toDegrees;
		float degrees;
		float tempDegrees;	
	}
	
	/**
	 * xDistance and yDistance are the target minus the start, precomputed when the move is armed.
	 */
	public static class MoveData {
		public int stepMove;
		public int time;
		public int countMove;
		public int xDistance;
		public int yDistance;
		public int xTo;
		public int yTo;
		public int xFrom;
		public int yFrom;
	}
	
}
