/*
 * Builds shape bitmaps in memory (plain rectangles, rounded rectangles, or caller-given paths) and
 * applies optional effects to them. A BasePicture subclass draws its shape lazily on the first
 * getBitmap call, using the paint from a DrawParam, or lets a DrawParam paint the whole
 * background. PictureEffectDecorate then swaps the picture's bitmap for new ones that carry
 * borders, filters or shadows. Each bitmap a picture hands out is logged in a shared map under its
 * ImageUser owner, so notifyDesdroy can later recycle every bitmap of that owner on the factory's
 * job queue.
 */
package com.galvavio.imageFactory;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.util.DataTransfer;
import com.galvavio.game.util.JobQueue;
import com.galvavio.imageFilters.ImageFilterInterface;
import com.obreno.wawapak.MyApplication;
import com.obreno.wawapak.scene.WaWaSystem;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageTools {
	
	/**
	 * Uses ARGB_8888 only when the shorter screen side is over 480 px, for example 720 on a
	 * 720x1280 screen. Otherwise, and whenever there is no activity, it uses ARGB_4444, which
	 * takes half the memory per pixel with 4 bits per channel.
	 */
	public static Bitmap createBitmap(int w,int h){
		Bitmap b;
		if (WaWaSystem.getActivity() != null) {
			WindowManager wm=WaWaSystem.getActivity().getWindowManager();
			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			int minScreenWidth = Math.min(dm.heightPixels, dm.widthPixels);
			if(minScreenWidth > 480){
				b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}else{
				b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
			}
		} else {
			b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		}
	
		return b;
	}
	
	/**
	 * 根据bitmap生成画布
	 * @param b
	 * @return
	 */
	public static Canvas createCanvas(Bitmap b){
		Canvas c = new Canvas(b);
		//关闭抗锯齿，也看不出来
		c.setDrawFilter(new PaintFlagsDrawFilter(0, 
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		return c;
	}
	
	/**
	 * Each call returns a new Paint with default settings, so callers can change it without
	 * affecting anyone else.
	 */
	public static Paint createPaint(){
		new Paint().setDither(true);
		return new Paint();
	}
	
	/**
	 * The map lock is held only while the owner's list is found or created, and the bitmap is then
	 * added under the list's own lock. A null owner records nothing, so that bitmap is never
	 * recycled by notifyDesdroy.
	 */
	public static void register(ImageUser context,Bitmap bitmap) {
		if (context != null) {
			List<Bitmap> bitmapList = null;
			synchronized (imageCache) {
				if (imageCache.get(context) == null) {
					bitmapList = new ArrayList<Bitmap>();
					imageCache.put(context, bitmapList);
				} else {
					bitmapList = imageCache.get(context);
				}
			}
			synchronized (bitmapList) {
				if(!bitmapList.contains(bitmap)){
					bitmapList.add(bitmap);
				}
			}
		}
	}

	/**
	 * Runs 1000 ms later, so any bitmap registered for this owner before the task runs is also
	 * recycled. Pictures that still hold one of these bitmaps see isRecycled and redraw it on
	 * their next getBitmap call.
	 */
	public static void notifyDesdroy(final ImageUser context){
		// 延时回收该 ImageUser 登记过的所有图片
		ImageFactory.getInstance().getJobQueue().postDlyRun(new JobQueue.Task() {
			
			@Override
			public void run() {
				List<Bitmap> bitmapList = null;
				synchronized (imageCache) {
					if(imageCache.get(context) != null){
						bitmapList = imageCache.get(context);
					}
				}
				if(bitmapList != null){
					// Iterating under the list lock makes a concurrent register for the same owner
					// wait until recycling is finished.
					synchronized (bitmapList) {
						for(Bitmap bitmap : bitmapList){
							if(bitmap != null && !bitmap.isRecycled()){
								bitmap.recycle();
								System.gc();
							}
						}
					}
				}
				
				// Once the entry is removed, a later register for the same owner starts a new,
				// empty list.
				synchronized (imageCache) {
					imageCache.remove(context);
				}
			}
		}, 1000);
		
	
	}
	
	
	/**
	 * The HashMap is guarded by locking on the map itself, and each list by locking on that list.
	 */
	private static Map<ImageUser,List<Bitmap>> imageCache = new HashMap<ImageUser, List<Bitmap>>();
	
	/**
	 * Has no methods and serves only as the key that groups bitmaps by owner.
	 */
	public static interface ImageUser{
		
	}
	/**
	 * Fills the whole width by height area with the DrawParam paint and keeps the default
	 * rectangle path from createPath.
	 */
	public static class NormalPicture extends BasePicture{
		
		public NormalPicture(ImageUser context,int w,int h) {
			super(context,w,h);
		}

		@Override
		protected void draw(Canvas canvas) {
			canvas.drawRect(0, 0, width, height, mDrawParam.getPaint());
		}		
	}
	public static class RoundRectPicture extends BasePicture{
		
		/**
		 * Used as both the x and y corner radius, and 0 gives square corners. It is read only when
		 * the bitmap is drawn, so a change shows up only after the bitmap has been recycled or
		 * cleared.
		 */
		protected  float round;
		
		public RoundRectPicture(ImageUser context,int w,int h) {
			super(context,w,h);
			round = 0;
		}
		
		public  RoundRectPicture setRound(float r){
			this.round = r;
			return this;
		}

		@Override
		protected void draw(Canvas canvas) {		
			canvas.drawRoundRect(new RectF(0, 0, width, height),  round, round, mDrawParam.getPaint());	
			
			
		}

		/**
		 * Unlike the base version, this always builds a new path, so the clip path follows the
		 * current size and radius whenever the bitmap is redrawn.
		 */
		@Override
		protected void createPath() {
			path = new Path();
			path.addRoundRect(new RectF(0, 0, width, height), round, round, Path.Direction.CCW);
		}
		
	
		
	}
	/**
	 * The path given to setPath survives because the base createPath keeps any non-null path. With
	 * no path set, the picture falls back to a full-size rectangle.
	 */
	public static class PathPicture extends BasePicture{
		private boolean border;
		private Paint paintStroke;
		
		public PathPicture(ImageUser context,int w,int h) {
			super(context,w,h);
			paintStroke = new Paint();
			paintStroke.setStyle(Paint.Style.STROKE);
		}
		
		public PathPicture setPath(Path p){
			this.path = p;
			return this;
		}
		
		public PathPicture enableBorder(int color,float width){
			border = true;
			paintStroke.setColor(color);
			paintStroke.setStrokeWidth(width);
			return this;
		}
		/**
		 * The dash and the gap are both lineLenght long, so 5 gives 5 px dashes with 5 px gaps. It
		 * affects only the border stroke, which is drawn only after enableBorder.
		 */
		public PathPicture setDashLine(float lineLenght){  
	         PathEffect effects = new DashPathEffect(new float[]{lineLenght,lineLenght}, 0);  

	         paintStroke.setPathEffect(effects);  	 
			return this;
		}

		@Override
		protected void draw(Canvas canvas) {
			
			// The fill is drawn first so the border stroke lands on top of it.
			canvas.drawPath(this.path, mDrawParam.getPaint());
			if(border){
				canvas.drawPath(this.path, paintStroke);
			}
			
			
		}		
	}

	/**
	 * Holds a lazily drawn bitmap plus the path used as the clip for backgrounds, added pictures
	 * and effects. Subclasses supply draw and may override createPath.
	 */
	public static abstract class BasePicture{
		protected Bitmap bmp;
		protected DrawParam mDrawParam;
		protected int width;
		protected int height;
		protected  String description;
		protected  Path path;
		protected ImageUser context;
				
		public BasePicture(ImageUser context,int w,int h){
			this.width = w;
			this.height = h;
			this.context = context;
			initialize();
		}
		
		/**
		 * Width and height stay 0 and the owner stays null, so bitmaps made here are not
		 * registered.
		 */
		public BasePicture(Path p){
			this.path = p;
			initialize();
		}
		public DrawParam getDrawParam(){
			return this.mDrawParam;
		}
		private void initialize(){
			this.mDrawParam = new DrawParam();
		}
		
		public BasePicture setDrawParam(DrawParam p){
			this.mDrawParam = p;
			return this;
		}
		/**
		 * Cached on the first call, so later changes to the DrawParam do not change it. A 100x50
		 * picture with a default DrawParam gives "100,50,00".
		 */
		public String getDescription() {
			if(description == null){
				this.description = width + "," + height + "," + mDrawParam ;
			}
			return description;
		}
		
		/**
		 * Applies the border at once by replacing this picture's bitmap.
		 */
		public BasePicture addBorder(int borderWidth,int borderColor){
			
			PictureEffectDecorate.getDecorate(this)
			.addBordered(borderColor, borderWidth);
			return this;
		}
		
		/**
		 * The path must exist before drawing because drawBackground clips to it. When the
		 * background handles the drawing, the subclass draw is skipped. Every call registers the
		 * bitmap, and duplicates are ignored.
		 */
		public Bitmap getBitmap(){

				if(bmp == null || bmp.isRecycled()){
					createPath();
					/**
					 *   绘制步骤 
					 *   1,如果path不存在这里就生成path
					 *   2,先绘制背景，没有背景时再由子类绘制
					 */
					bmp = createBitmap(width, height);
					Canvas canvas = createCanvas(bmp);
				    //如果设置了背景，那就只要绘制设置好的背景，不用再绘制bmp了
					if(!mDrawParam.drawBackground(canvas, path)){
						draw(canvas);
					}					
				} 
				
				register(context,bmp);
			return bmp;
		}
		
		/**
		 * Wraps the current bitmap with the application's resources so the drawable picks up the
		 * display density.
		 */
		public Drawable getDrawable(){
			if(WaWaSystem.getActivity() != null){
				return new BitmapDrawable(MyApplication.getAppContext().getResources(), getBitmap());
			}
			return new BitmapDrawable(MyApplication.getAppContext().getResources(), getBitmap());
		}
		/**
		 * The old bitmap is recycled immediately, so nothing may keep drawing it. The new one is
		 * registered only on the next getBitmap call.
		 */
		public void setNewBitmap(Bitmap b){
			if (bmp != null &&!bmp.isRecycled()) {
				bmp.recycle();
			}
			bmp = b;
		}		
		/**
		 * The task reads bmp when it runs 500 ms later, so it recycles whichever bitmap the
		 * picture holds at that moment.
		 */
		public void clear(){
			if(bmp != null &&!bmp.isRecycled()){
				// 延时在队列里面回收
				ImageFactory.getInstance().getJobQueue().postDlyRun(new JobQueue.Task() {
					
					@Override
					public void run() {
						if(bmp == null){
							return;
						}
						bmp.recycle();
						bmp=null;
						System.gc();
						
					}
				}, 500);
			}
		}
		
		public void clearNow(){
			if(bmp != null &&!bmp.isRecycled()){
				bmp.recycle();
				bmp=null;
				System.gc();
			}
		}
		protected abstract void draw(Canvas canvas);
		
		/**
		 * Builds a full-size rectangle only when no path exists yet.
		 */
		protected void createPath(){
			if(path == null){
				this.path = new Path();
				path.addRect(new RectF(0, 0, width, height), Path.Direction.CCW);
			}
		}
		
		public Path getPath(){
			return path;
		}		
		public int getWidth(){
			return this.width;
		}
		public int getHeight(){
			
			return this.height;
		}
		public BasePicture addPicture(BasePicture in,int x,int y,float xScale,float yScale,int alpha){
			
			return this.addBitmap(in.getBitmap(), x, y, xScale, yScale, alpha);
		}
		/**
		 * Draws straight into the current bitmap, clipped to the path, through a ChildObject
		 * placed at x, y with the given scale and alpha. The result is lost if the bitmap is
		 * recycled and drawn again.
		 */
		public BasePicture addBitmap(Bitmap inBmp,int x,int y,float xScale,float yScale,int alpha){
			Canvas canvas = new Canvas(getBitmap());
			ChildObject child = new ChildObject(null);
			child.addBackground(inBmp);
			child.setPosition(x,y);
			child.setAlpha(alpha);
			child.scale(xScale, yScale);
			child.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			canvas.clipPath(getPath());
			child.draw(canvas);
			
			
			
			return this;
		}
	}
	
	/**
	 * Creating one forces the picture's bitmap to be drawn. Each effect builds a new bitmap, hands
	 * it to setNewBitmap, which recycles the previous one, and keeps it in mBmp so chained effects
	 * build on each other.
	 */
	public static class PictureEffectDecorate{
		 private Bitmap mBmp;
		 private BasePicture picture;
		 public static PictureEffectDecorate getDecorate(BasePicture p){
			 return new PictureEffectDecorate(p);
		 }
		 private PictureEffectDecorate(BasePicture p){
			 mBmp = p.getBitmap();
			 this.picture=p;
		 }
		 /**
		  * The class must have a public constructor taking a Bitmap and must implement
		  * ImageFilterInterface. Any exception is printed and the chain continues.
		  */
		 public PictureEffectDecorate addImageFilter(Class ImageFilter){
			 try{
				 
				 Class<?> params[] = {Bitmap.class};
				 Constructor<?> constructor=ImageFilter.getConstructor(params);
				 ImageFilterInterface filter = (ImageFilterInterface) constructor.newInstance(mBmp);
				 Bitmap temp = filter.imageProcess().getDstBitmap();				 
				 // Copying into a fresh bitmap clipped to the picture's path drops any filter
				 // output outside the shape.
				 mBmp = ImageTools.createBitmap(temp.getWidth(), temp.getHeight());
					Canvas c = ImageTools.createCanvas(mBmp);
					
					c.clipPath(picture.getPath());
					c.drawBitmap(temp, new Matrix(), ImageTools.createPaint());	
					temp.recycle();
					
					picture.setNewBitmap(mBmp);
			 }catch (Exception e){ 
				e.printStackTrace(); 
			 } 
						
			 return this;
		 }
		 /**
		  * The path is painted in the border colour, then the image is shrunk and shifted by half
		  * of bw on top of it. For 100x100 with borderWidth 4, bw is 8, the image is scaled to
		  * 0.92 and placed at (4,4), leaving a 4 px ring of colour.
		  */
		 public PictureEffectDecorate addBordered(int color,int bolderWidth){
			
			 /***
			  *   画出抠边
			  */
			 int bw = bolderWidth * 2;
			 Bitmap temp = createBitmap(picture.getWidth(), picture.getHeight());
			 ChildObject child = new ChildObject(null);
			 child.addBackground(mBmp);
			 child.setPosition(bw/2,bw/2 );
			 Canvas c = createCanvas(temp);
			 Paint paint = createPaint();
			 paint.setColor(color);		
		 	 paint.setStrokeWidth(bw);
			 paint.setDither(true); 
			 c.drawPath(picture.getPath(), paint);	
			 child.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			 child.scale((picture.getWidth() *1.f-bw )/picture.getWidth(), (picture.getHeight() *1.f-bw)/picture.getHeight());
			 c.clipPath(picture.getPath());
			 child.draw(c);
			 picture.setNewBitmap(temp);
			 mBmp = temp;
			 return this;
		 }
		 public PictureEffectDecorate addShadow(){
				 /***
				  *   出阴影
				  */
			try{
				// An outer blur of radius 3 makes extractAlpha return a mask of a glow that lies
				// only outside the shape.
				BlurMaskFilter blurFilter = new BlurMaskFilter(3,
						BlurMaskFilter.Blur.OUTER);
				Paint shadowPaint = new Paint();
				shadowPaint.setMaskFilter(blurFilter);

				int[] offsetXY = new int[2];
				Bitmap shadowBitmap = mBmp.extractAlpha(shadowPaint, offsetXY);
				
				// The copy is mutable and full ARGB, so the original image can be drawn over the
				// glow. Any exception leaves the picture unchanged.
				Bitmap shadowImage32 = shadowBitmap.copy(Bitmap.Config.ARGB_8888, true);
				Canvas c = new Canvas(shadowImage32);
				
				c.drawBitmap(mBmp, 0, 0,null);// 绘制原图像到shadowImage32上
				picture.setNewBitmap(shadowImage32);
				mBmp = shadowImage32;
				if (shadowBitmap != shadowImage32) {
					shadowBitmap.recycle();
					}
			}catch(Exception e){
				
			}
			 return this;
		 }
		 
	}
	
	
	/**
	 * The base class paints nothing itself because drawBackground returns false, so the picture's
	 * own draw is used. A type of 0 means a plain paint, and 1 to 3 mark the gradient subclasses.
	 */
	public static class DrawParam{
		public static int linear_gradient  = 1;
		public static int radial_gradient = 2;
		public static int sweep_gradient = 3;
		protected String description;
		private int color;
		private int type = 0;
		protected Paint paint;
		public DrawParam(){
			this.paint = createPaint();
		}		
		public void setType(int type) {
			this.type = type;
		}
		public int getType(){
			return this.type;
		}
		public Paint getPaint(){
			return this.paint;
		}
		/**
		 * 之所以使用这个方法是因为，有时候背景不是简单的一个剪切出来的画布
		 * 可能会是梯度背景就跟复杂。
		 */
		public boolean drawBackground(Canvas c,Path clipPath){
			return false;
		}		
		public DrawParam setColor(int color){
			this.paint.setColor(color);
			return this;
		}
		@Override
		public String toString() {			
			if(description == null){
				// Cached on the first call as the type followed by the color field, with no
				// separator.
				description = "" + type + color;
			}
			return description;
		}
		
	}
	public static class PaintParam extends DrawParam{
	}
	public static class LinearGradientPaintParam extends PaintParam{
		/**
		 * The gradient runs from the origin to end along x or y. MIRROR reflects it past end, so
		 * with end 50 on a 100-wide picture it goes color0 to color1 and back again.
		 */
		public LinearGradientPaintParam(boolean horizontal , float end , int color0 , int color1){
			setType(linear_gradient);
			// setType runs first, so the cached super.toString() already contains this type.
			description = super.toString() + horizontal + "," + end + "," + color0 + "," + color1;
			if(horizontal){
				paint.setShader(new LinearGradient(0, 0, end, 0, color0, color1, Shader.TileMode.MIRROR));
			}else{
				paint.setShader(new LinearGradient(0, 0, 0, end, color0, color1, Shader.TileMode.MIRROR));
			}
			paint.setStrokeWidth(1);
			paint.setDither(true); 
		}
		public LinearGradientPaintParam(float x0, float y0, float x1, float y1,
				int color0, int color1, Shader.TileMode tile){
			setType(linear_gradient);
			description = super.toString() + x0 + "," + y0 + "," + x1 + "," + y1 + "," + color0 + "," + color1;
						
			paint.setShader(new LinearGradient(x0, y0, x1, y1, color0, color1, tile));
			paint.setStrokeWidth(1);
			paint.setDither(true); 
		}	
		
	}
	public static class RadialGradientPaintParam extends PaintParam{
		public RadialGradientPaintParam(float x,float y,float radius,int color0,int color1,Shader.TileMode tile){
			setType(radial_gradient);
			description = super.toString() + x + "," + y + "," + radius + "," + color0 + "," + color1;
						
			paint.setShader(new RadialGradient(x, y, radius, color0, color1, tile));
			paint.setStrokeWidth(1);
			paint.setDither(true);             
		}		
	}
	public static class SweepGradientPaintParam extends PaintParam{
		public SweepGradientPaintParam(float cx,float cy,int color0,int color1){
			setType(sweep_gradient);
			description = super.toString() + cx + "," + cy + "," + color0 + "," + color1;
			paint.setShader(new SweepGradient(cx, cy, color0, color1));
			paint.setStrokeWidth(1);
			paint.setDither(true);             
		}		
	}
	/**
	 * Paints its own background row by row, so the picture's draw is skipped.
	 */
	public static class VerticalGradientParam extends DrawParam{
		int width,height, start, end, color0, color1;
		public VerticalGradientParam(int width, int height,
				int start, int end,int color0, int color1) {
			setType(linear_gradient);
			description = super.toString() + width + "," + height + "," + start + "," + end + "," + color0 + "," + color1;
			this.width = width;
			this.height = height;
			this.start = start;
			this.end = end;
			this.color0 = color0;
			this.color1 = color1;
		}
		public boolean drawBackground(Canvas c, Path clipPath) {
			c.clipPath(clipPath);
			// 拆分起止颜色的 A、R、G、B 分量（补足8位十六进制）
			int As,Rs,Gs,Bs,Ae,Re,Ge,Be;
			// Zero-padding to eight hex digits makes each two-character slice one channel, in the
			// order alpha, red, green, blue.
			As = DataTransfer.String16ToInteger(String.format("%08x", color0).substring(0, 2));
			Rs = DataTransfer.String16ToInteger(String.format("%08x", color0).substring(2, 4));
			Gs = DataTransfer.String16ToInteger(String.format("%08x", color0).substring(4, 6));
			Bs = DataTransfer.String16ToInteger(String.format("%08x", color0).substring(6, 8));
			Ae = DataTransfer.String16ToInteger(String.format("%08x", color1).substring(0, 2));
			Re = DataTransfer.String16ToInteger(String.format("%08x", color1).substring(2, 4));
			Ge = DataTransfer.String16ToInteger(String.format("%08x", color1).substring(4, 6));
			Be = DataTransfer.String16ToInteger(String.format("%08x", color1).substring(6, 8));			
			float dA,dR,dG,dB;
			// These are per-row steps. With Rs 0, Re 100, start 0 and end 50, dR is 2, so row 10
			// gets red 20.
			dA = 1.f * (Ae - As)/(end - start);
			dR = 1.f * (Re - Rs)/(end - start);
			dG = 1.f * (Ge - Gs)/(end - start);
			dB = 1.f * (Be - Bs)/(end - start);
			int A,R,G,B;
			Paint paint = new Paint();
			int lastColor = ((As << 24) + (Rs << 16) + (Gs << 8) + Bs);
			for(int y = start ; y < end ; y ++){
				A = (int) (As + (y - start) * dA);
				R = (int) (Rs + (y - start) * dR);
				G = (int) (Gs + (y - start) * dG);
				B = (int) (Bs + (y - start) * dB);
				int currColor = ((A << 24) + (R << 16) + (G << 8) + B);
				
				// When the colour changes between rows, the row is drawn as 8 px segments every 4
				// px. The segment at x 0 uses the previous row's colour and the rest use the
				// current one.
				if(lastColor != currColor){
					for(int x = 0 ;x <= width ;x += 4){
						if(x >> 0 == 0){
							paint.setColor(lastColor);
						}else{
							paint.setColor(currColor);	
						}
						
						c.drawLine(x, y, x + 8, y, paint);
					}
				}else{
					paint.setColor(currColor);
					c.drawLine(0, y, width, y, paint);
				}
				
				lastColor = currColor;
			}			
			// Returning true tells getBitmap the background is complete.
			return true;
		}
		
	}
	
}
