/*
 * Builds the game's decorative bitmaps in code rather than loading them from files: rounded
 * panels, dialog frames, speech bubbles, ovals, buttons, split lines and badge icons. Each builder
 * creates a Path and wraps it in a PathPicture or RoundRectPicture, picks a solid colour when both
 * colours match or else a vertical LinearGradientPaintParam, then adds borders or shadows through
 * PictureEffectDecorate. Composite pictures draw helper pictures onto a base with addPicture and
 * then call clearNow on the helpers. Every finished bitmap is handed to the ImageCache, but only
 * after registerImageCache has been called; before that nothing is registered. getPicture maps a
 * PictureType to one of these builders, using either caller sizes or built-in default sizes.
 */
package com.galvavio.imageFactory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Point;
import android.graphics.RectF;

import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageTools.BasePicture;
import com.galvavio.imageFactory.ImageTools.ImageUser;
import com.galvavio.imageFactory.ImageTools.LinearGradientPaintParam;
import com.galvavio.imageFactory.ImageTools.PathPicture;
import com.galvavio.imageFactory.ImageTools.PictureEffectDecorate;

/***
 * 图片工厂，根据需求定义自己的图片规格，并且由工厂创建出来
 * 1，定义好图片的样子，即Bitmap数据
 */
public class ImageFactory {
	/**
	 * Lazily created on the first getInstance call and reused by every later call.
	 */
	private static ImageFactory instance = null;
	
	public static ImageFactory getInstance() {
		if(instance == null) {
			if(instance == null) {
				if(instance == null) {
					// Creating the instance runs the constructor, which starts the shared job
					// queue, so the queue is running before any caller can reach it through
					// getJobQueue.
					instance = new ImageFactory();
				}
			}
		}
		return instance;
	}
	
	private ImageFactory(){
		// Field initializers run before the constructor body, so mJobQueue is already assigned
		// here even though its declaration comes later in the class.
		mJobQueue.start();
	}
	
	private JobQueue mJobQueue = new JobQueue();
	public JobQueue getJobQueue() {
		return mJobQueue;
	}
	//图片缓存
	private ImageCache mImageCache;
	
	/***
	 * 获取图片的预留类型，有的类型需要配合width/height参数，或者extParam扩展参数使用
	 */
	public BasePicture getPicture(ImageUser user,PictureType pictureType, int width, int height, Object extParam) {
		 BasePicture picture = null;
		// Any negative width means "use the default size", so height and extParam are ignored and
		// the two-argument overload's built-in sizes apply.
		if(width < 0 ) {//当width小于0 时，表示获取一张默认的图。
			return getPicture(user,pictureType);
		}else {
			// NEWS_ICON and NUMBERS_ICON have no case in this switch, so with a width of 0 or more
			// they return null; they are only built through the default-size overload.
			switch (pictureType) {
			case DIALOG_BG:
				// extParam becomes the dialog title, so it can be a String, a Bitmap or anything
				// else (in that case the dialog has no title).
				picture = getTipDialogBg(user,extParam,width, height,new Point(12,7));
				break;
			case HALL_ITEM:
				// The final argument 0xFFFFFFFF matches none of left, top, right or bottom, so all
				// four corners are rounded.
				picture = getRoundRectPicture(user,width, height, 0xFF2D9BD5, 0xFF015296, 20, 1,0xFF1797DB,0xFFFFFFFF);
				break;
			case ACTIVITY_BG:
				picture = getRoundRectPicture(user,width, height, 0xFF0861A0, 0xFF0861A0, 0, 0,0,0xFFFFFFFF);
				break;
			case HALL_HOLE:
				picture = getRoundRectPicture(user,width, height, 0xFF012853, 0xFF012853, 20, 2,0xFF1797DB,0xFFFFFFFF);
				break;
			case SPLIT_LINE:
				picture = getSplitLine(user,width);
				break;
			case HEAD:
				picture = getRoundRectPicture(user,width, height,0xFF2192D8, 0xFF2192D8, 4, 2,0xFF1A4079,0xFFFFFFFF);
				break;
			case BUTTON:
				picture = getButton(user,width, height,new int[]{0xFF21FF21,0xFF215F21,0xFF21AF21});
				break;
			case TASK_ITEM:
				// Task items have a fixed 760x90 size, so width and height are not used here.
				picture = getTaskItem(user);
				break;
			}
		}
		return picture;
	}
	
	/***根据类型来获取这个预留的图片*/
	public BasePicture getPicture(ImageUser user,PictureType pictureType) {
		BasePicture picture = null;
		switch (pictureType) {
		case DIALOG_BG:
			// With the default size the dialog gets a fixed String title, so it goes through the
			// text-drawing branch.
			picture = getTipDialogBg(user,"好口渴",500,300,new Point(12,7));
			break;
		case HALL_ITEM:
			picture = getRoundRectPicture(user,360, 150, 0xFF2D9BD5, 0xFF015296, 20, 1,0xFF1797DB,0xFFFFFFFF);
			break;
		case ACTIVITY_BG:
			picture = getRoundRectPicture(user,800, 480, 0xFF0861A0, 0xFF0861A0, 0, 0,0,0xFFFFFFFF);
			break;
		case HALL_HOLE:
			picture = getRoundRectPicture(user,775, 340, 0xFF012853, 0xFF012853, 20, 2,0xFF1797DB,0xFFFFFFFF);
			break;
		case SPLIT_LINE:
			picture = getSplitLine(user,100);
			break;
		case HEAD:
			picture = getRoundRectPicture(user,83, 83,0xFF2192D8, 0xFF2192D8, 4, 2,0xFF1A4079,0xFFFFFFFF);
			break;
		case BUTTON:
			picture = getButton(user,180, 70,new int[]{0xFF21FF21,0xFF215F21,0xFF21AF21});
			break;
		case TASK_ITEM:
			picture = getTaskItem(user);
			break;
		case NEWS_ICON:
			picture = getNewsIcon(user);
			break;
		case NUMBERS_ICON:
			picture = getNumbersIcon(user);
			break;
		}
		return picture;
	}
	
	/***
	 * 对话框背景
	 * @param title 对话框标题,可以是text也可以是bitmap
	 */
	public BasePicture getTipDialogBg(ImageUser user,Object title, int width, int height,Point titleMag) {
		BasePicture picture = null;
		// The title's runtime type chooses how it is drawn: a String is drawn as text, a Bitmap is
		// pasted onto the frame, and null or any other type gives a plain frame.
		if(title!=null && title instanceof String) {
			if(titleMag == null) {
				titleMag = new Point();
			}
			// This changes the caller's Point in place: x is raised to at least 20 and y is always
			// set to 8. For example, the Point(12,7) passed by getPicture becomes (20,8).
			if(titleMag.x < 20) {
				titleMag.x = 20;
			}
			titleMag.y = 8;
			picture = getTipDialogBg(user,width, height);
			//绘制字体
			Canvas canvas = new Canvas(picture.getBitmap());
			
			SimpleTextChild titleText = new SimpleTextChild(null);
			titleText.setText((String)title);
			titleText.getPaint().setColor(0xFFFFFFFF);
			titleText.getPaint().setTextSize(30);
			// The y position adds the text height to the top margin, so the text is placed by its
			// baseline and its top edge stays below the margin.
			titleText.setPosition(titleMag.x, titleMag.y + titleText.getHeigth());
			// NO_CHANGE keeps the 30px text size as it is, so it matches the bitmap's own pixel
			// size.
			titleText.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			titleText.draw(canvas);
		}else if(title!=null && title instanceof Bitmap) {
			Bitmap  bitmap = (Bitmap)title;
			// The bitmap branch uses titleMag exactly as given, without clamping, so the caller
			// must pass a non-null Point here.
			picture = getTipDialogBg(user,width, height).addBitmap(bitmap, titleMag.x, titleMag.y, 1.0f, 1.0f, 255);
		}else {
			picture = getTipDialogBg(user,width, height);
		}
		return picture;
	}
	
	public BasePicture getTipDialogBg(ImageUser user,int width, int height) {
		//--------矩形的round值
		int reound = 20;
		Path path = new Path();
		path.addRoundRect(new RectF(0,0,width,height),reound, reound, Path.Direction.CCW);
		// Body layer: a vertical gradient with all four corners rounded and a border width of 0.
		BasePicture picture = getRoundRectPicture(user,width, height,0xFF32A2E7, 0xFF034883, 20,0, 0xFF02579F,0xFFFFFFFF);
		//--------标题区域的高度
		int titleHeight = 45;
		// Title strip is 45px tall. A disappear value of 3 (bottom) pushes its lower corners below
		// the bitmap, so only its top corners are rounded and it joins the body smoothly.
		BasePicture titlePicture = getRoundRectPicture(user,width,titleHeight,0xFF02579F,0xFF02579F,20,0,0xFF02579F, 3);
		picture.addPicture(titlePicture, 0, 0, 1.0f,1.0f,255);
		// The strip's pixels have already been copied onto the body, so it is cleared at once.
		titlePicture.clearNow();
		//----绘制标题分隔线
		Canvas c = ImageTools.createCanvas(picture.getBitmap());
		Paint p = ImageTools.createPaint();
		p.setColor(0xFF46B4FF);
		// One-pixel separator drawn at y = titleHeight, right along the lower edge of the title
		// strip.
		c.drawLine(0.0f, titleHeight, width, titleHeight, p);
		//进行注册的关联
		if(mImageCache!=null) {
			// The cache also gets the inner pictures registered by getRoundRectPicture, so several
			// bitmaps may be registered for one dialog.
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}
	
	/**
	 * 获取带圆角的矩形
	 * @param user 图片的使用者
	 * @param width 图宽
	 * @param height 图高
	 * @param color0 图竖直方向渐变开始颜色
	 * @param color1 图竖直方向渐变结束颜色
	 * @param round 要设置的圆角像素值
	 * @param bwidth 边框的宽度
	 * @param bcolor 边框的颜色
	 * @param disappear 不绘制圆角的地方，默认（其他数值）为四个角全部绘制圆角,该属性可以用于绘制 贴合到某些地方的边框
	 * @return
	 */
	public BasePicture getRoundRectPicture(ImageUser user,int width, int height,int color0,int color1,int round,int bwidth,int bcolor,int disappear) {
		//--------矩形的round值
		Path path = new Path();
		// To make one side square, the rectangle is stretched past the bitmap edge on that side by
		// round + 10 pixels, so its corner arcs fall outside the canvas. For example, with left
		// and round 20 the rect starts at x = -30, the arcs lie between x -30 and -10, and the
		// edge at x = 0 is straight.
		switch (disappear) {
		case left:
			path.addRoundRect(new RectF(-round - 10,0,width,height),round, round, Path.Direction.CCW);
			break;
		case top:
			path.addRoundRect(new RectF(0,-round - 10,width,height),round, round, Path.Direction.CCW);
			break;
		case right:
			path.addRoundRect(new RectF(0,0,width+round + 10,height),round, round, Path.Direction.CCW);
			break;
		case bottom:
			path.addRoundRect(new RectF(0,0,width,height + round + 10),round, round, Path.Direction.CCW);
			break;
		default:
			path.addRoundRect(new RectF(0,0,width,height),round, round, Path.Direction.CCW);
		}
		// enableBorder is always called; callers that want no border pass a width of 0.
		BasePicture picture  = new PathPicture(user, width, height).setPath(path).enableBorder(bcolor, bwidth);
		// When both colours are equal the paint colour is set directly. Otherwise a gradient runs
		// over the full height from color0 at the top to color1 at the bottom.
		if(color0 == color1) {//使用单一颜色
			picture.getDrawParam().getPaint().setColor(color0);
		}else {
			picture.setDrawParam(new ImageTools.LinearGradientPaintParam(false, height, color0, color1));
		}
		if(mImageCache!=null) {
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}
	
	/**
	 * Side constants shared by the disappear argument of getRoundRectPicture and the site argument
	 * of the arrow builders. NULL matches none of the switch cases.
	 */
	public static final int NULL = -1;
	public static final int left = 0;
	public static final int top = 1;
	public static final int right = 2;
	public static final int bottom = 3;
	/**
	 * Like getTalkBg, but the outline is drawn as a dashed line (setDashLine(10)) with border
	 * bwidth and bcolor, and the fill can be a gradient. site must be left, top, right or bottom,
	 * because picture is only assigned in those four cases.
	 */
	public BasePicture getDashRectPicture(ImageUser user, int width, int height,int site,int magin,int arrowSize,int arrayWidth,int color0,int color1,int round,int bwidth,int bcolor) {
		
		Path path = new Path();
		BasePicture picture = null;
		switch (site) {
		case left:
			// The arrow is a triangle whose base sits arrayWidth on either side of magin, on the
			// line arrowSize in from the edge, with its tip on the edge itself. The rounded body
			// is then shrunk by arrowSize on that side so the arrow sticks out beyond it.
			if(arrayWidth > 0) {
				path.moveTo(arrowSize, magin + 0 -arrayWidth);
				path.lineTo(0, magin + 0);
				path.lineTo(arrowSize, magin + 0 + arrayWidth);
				path.close();
			}
			path.addRoundRect(new RectF(arrowSize, 0,width,height),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path).setDashLine(10).enableBorder(bcolor, bwidth);
			break;
		case top:
			if(arrayWidth > 0) {
				// Example with top, magin 50, arrowSize 10 and arrayWidth 8: the triangle runs
				// from (42,10) to the tip (50,0) to (58,10), and the body starts at y = 10.
				path.moveTo(magin + 0 -arrayWidth, arrowSize);
				path.lineTo(magin + 0, 0);
				path.lineTo(magin + 0 + arrayWidth,arrowSize);
				path.close();
			}
			
			path.addRoundRect(new RectF(0, arrowSize,width,height),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path).setDashLine(10).enableBorder(bcolor, bwidth);
			break;
		case right:
			if(arrayWidth > 0) {
				path.moveTo(width - arrowSize,magin + 0 - arrayWidth);
				path.lineTo(width, magin + 0);
				path.lineTo(width - arrowSize, magin + 0 + arrayWidth);
				path.close();
			}
			path.addRoundRect(new RectF(0, 0,width-arrowSize,height),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path).setDashLine(10).enableBorder(bcolor, bwidth);
			break;
		case bottom:
			if(arrayWidth > 0) {
				path.moveTo(magin + 0 - arrayWidth,height - arrowSize);
				path.lineTo(magin + 0, height);
				path.lineTo(magin + 0 + arrayWidth,height - arrowSize);
				path.close();
			}
			path.addRoundRect(new RectF(0, 0,width,height - arrowSize),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path).setDashLine(10).enableBorder(bcolor, bwidth);
			break;
		}
		if(color0 == color1) {//使用单一颜色
			picture.getDrawParam().getPaint().setColor(color0);
		}else {
			picture.setDrawParam(new ImageTools.LinearGradientPaintParam(false, height, color0, color1));
		}
		if(mImageCache!=null) {
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}

	/***
	 * 获取一个分割线~只支持横向的
	 * @param user 引用者
	 * @param width 分割线长度
	 * @return
	 */
	public BasePicture getSplitLine(ImageUser user,int width) {
		// The line is a bitmap 2px tall, holding two one-pixel rows of different colours that
		// together give an embossed look.
		Bitmap bitmap = ImageTools.createBitmap(width, 2);
		Canvas c = ImageTools.createCanvas(bitmap);
		Paint p = ImageTools.createPaint();
		
		p.setStrokeWidth(1);
		p.setColor(0xFF025397);
		c.drawLine(0, 0, width, 0, p);
		p.setColor(0xFF36B4F7);
		c.drawLine(0, 1, width, 1, p);
		
		// The pixels are supplied through setNewBitmap, so draw is left empty and this picture
		// never paints anything itself.
		BasePicture picture = new BasePicture(user, width, 2) {
			@Override
			protected void draw(Canvas canvas) {}
		};
		picture.setNewBitmap(bitmap);
		if(mImageCache!=null) {
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}

	/***
	 * 向任意方向延伸，圆角边框为1像素，多出一个箭头
	 * @param width 图宽
	 * @param height 图高
	 * @param round 圆角半径
	 * @param site 箭头位置 top,bottom,left,right,
	 * @param magin 箭头在该边上的偏移量
	 * @param arrowSize 箭头的长度
	 * @param arrayWidth 箭头底部的半宽，当arrayWidth<=0时，表示没有箭头
	 * @param bodyColor 填充颜色
	 * @param borderColor 边框颜色
	 * @return
	 */
	public BasePicture getTalkBg(ImageUser user, int width, int height,int round,int site,int magin,int arrowSize,int arrayWidth,int bodyColor,int borderColor) {
		
		//矩形的round值
		Path path = new Path();
		BasePicture picture = null;
		// The geometry is the same as getDashRectPicture. The fill is always one solid colour, and
		// the border is always 1px, added by the decorator rather than by enableBorder.
		switch (site) {
		case left:
			if(arrayWidth > 0) {
				path.moveTo(arrowSize, magin + 0 -arrayWidth);
				path.lineTo(0, magin + 0);
				path.lineTo(arrowSize, magin + 0 + arrayWidth);
				path.close();
			}
			path.addRoundRect(new RectF(arrowSize, 0,width,height),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		case top:
			if(arrayWidth > 0) {
				path.moveTo(magin + 0 -arrayWidth, arrowSize);
				path.lineTo(magin + 0, 0);
				path.lineTo(magin + 0 + arrayWidth,arrowSize);
				path.close();
			}
			
			path.addRoundRect(new RectF(0, arrowSize,width,height),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		case right:
			if(arrayWidth > 0) {
				path.moveTo(width - arrowSize,magin + 0 - arrayWidth);
				path.lineTo(width, magin + 0);
				path.lineTo(width - arrowSize, magin + 0 + arrayWidth);
				path.close();
			}
			path.addRoundRect(new RectF(0, 0,width-arrowSize,height),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		case bottom:
			if(arrayWidth > 0) {
				path.moveTo(magin + 0 - arrayWidth,height - arrowSize);
				path.lineTo(magin + 0, height);
				path.lineTo(magin + 0 + arrayWidth,height - arrowSize);
				path.close();
			}
			path.addRoundRect(new RectF(0, 0,width,height - arrowSize),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		}
		// site must be left, top, right or bottom, because picture is null for any other value.
		picture.getDrawParam().getPaint().setColor(bodyColor);
		PictureEffectDecorate.getDecorate(picture).addBordered(borderColor, 1);
		if(mImageCache!=null) {
			// Logs each registered bitmap before it goes into the cache.
			LogWawa.i("注册:"+picture.getBitmap());
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}
	
	/***
	 * 向任意方向延伸，多出一个箭头
	 * @param width 图宽
	 * @param height 图高
	 * @param round 圆角半径
	 * @param site 箭头位置 top,bottom,left,right,
	 * @param magin 箭头在该边上的偏移量
	 * @param arrowSize 箭头的长度
	 * @param arrayWidth 箭头底部的半宽，当arrayWidth<=0时，表示没有箭头
	 * @param arrowTopMargin 箭头尖端相对于箭头中心的偏移量
	 * @param arrowMarginSite 当arrowMarginSite=0时，箭头尖端向left边偏移，当arrowMarginSite=2时，箭头尖端向right边偏移，其他值时不偏移.
	 * @param bodyColor 填充颜色
	 * @param boder 边框宽度
	 * @param borderColor 边框颜色
	 * @return
	 */
	public BasePicture getTalkBg(ImageUser user, int width, int height,int round,int site,int magin,int arrowSize,int arrayWidth,int arrowTopMargin,int arrowMarginSite,int bodyColor,int boder,int borderColor) {
		// Same as the shorter overload, except that for top and bottom arrows the tip can be
		// shifted sideways, and the border width can be set by the caller. Left and right arrows
		// ignore arrowTopMargin and arrowMarginSite.
		Path path = new Path();
		BasePicture picture = null;
		switch (site) {
		case left:
			if(arrayWidth > 0) {
				path.moveTo(arrowSize, magin + 0 -arrayWidth);
				path.lineTo(0, magin + 0);
				path.lineTo(arrowSize, magin + 0 + arrayWidth);
				path.close();
			}
			path.addRoundRect(new RectF(arrowSize, 0,width,height),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		case top:
			if(arrayWidth > 0) {
				path.moveTo(magin + 0 -arrayWidth, arrowSize);
				// Only the tip moves, while the base stays centred on magin. For example, with
				// magin 60, arrayWidth 10, arrowTopMargin 15 and arrowMarginSite 0, the base runs
				// from x 50 to 70 and the tip is at (45,0). With arrowMarginSite 2 the tip would
				// be at (75,0).
				switch (arrowMarginSite) {
				case 0:
					path.lineTo(magin + 0 - arrowTopMargin, 0);
					break;
				case 2:
					path.lineTo(magin + 0 + arrowTopMargin, 0);
					break;
				default:
					path.lineTo(magin + 0, 0);
					break;
				}
				
				path.lineTo(magin + 0 + arrayWidth,arrowSize);
				path.close();
			}
			
			path.addRoundRect(new RectF(0, arrowSize,width,height),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		case right:
			if(arrayWidth > 0) {
				path.moveTo(width - arrowSize,magin + 0 - arrayWidth);
				path.lineTo(width, magin + 0);
				path.lineTo(width - arrowSize, magin + 0 + arrayWidth);
				path.close();
			}
			path.addRoundRect(new RectF(0, 0,width-arrowSize,height),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		case bottom:
			if(arrayWidth > 0) {
				path.moveTo(magin + 0 - arrayWidth,height - arrowSize);
				// Mirror of the top case: the base sits at height - arrowSize and the tip lies on
				// the bottom edge.
				switch (arrowMarginSite) {
				case 0:
					path.lineTo(magin + 0 - arrowTopMargin, height);
					break;
				case 2:
					path.lineTo(magin + 0 + arrowTopMargin, height);
					break;
				default:
					path.lineTo(magin + 0, height);
					break;
				}
				path.lineTo(magin + 0 + arrayWidth,height - arrowSize);
				path.close();
			}
			path.addRoundRect(new RectF(0, 0,width,height - arrowSize),round, round, Path.Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		}
		picture.getDrawParam().getPaint().setColor(bodyColor);
		PictureEffectDecorate.getDecorate(picture).addBordered(borderColor, boder);
		if(mImageCache!=null) {
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}
	
	/***
	 * 获取一个椭圆背景
	 * @param width 宽度
	 * @param height 高度
	 * @param color0 渐变色0
	 * @param color1 渐变色1
	 * @param bwidth 边框宽度
	 * @param bcolor 边框颜色
	 * @return
	 */
	public BasePicture getOval(ImageUser user, int width, int height,int color0,int color1,int bwidth,int bcolor) {
		Path path = new Path();
		// The oval fills the whole width x height box, so it touches all four bitmap edges.
		path.addOval(new RectF(0, 0, width, height), Direction.CCW);
		BasePicture picture = new PathPicture(user, width, height).setPath(path);
		if(color0 == color1) {
			picture.getDrawParam().getPaint().setColor(color0);
		}else {
			picture.setDrawParam(new ImageTools.LinearGradientPaintParam(false, height, color0, color1));
		}
		// With a width of 0 or less, no border is added.
		if(bwidth > 0 ) {//启用了边框
			PictureEffectDecorate.getDecorate(picture).addBordered(bcolor, bwidth);
		}
		if(mImageCache!=null) {
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}
	
	/***
	 * 获取椭圆矩形的类似于talk类型的图片
	 * @param width 图宽
	 * @param height 图高
	 * @param site 箭头位置 top,bottom,left,right
	 * @param magin 箭头在该边上的偏移量
	 * @param arrowSize 箭头的尺寸
	 * @param border 边框线的宽度
	 * @param color0 填充颜色
	 * @param color1 边框颜色
	 * @return
	 */
	public BasePicture getOvalTalk(ImageUser user, int width, int height,int site,int magin,int arrowSize,int border,int color0,int color1) {
		
		Path path = new Path();
		BasePicture picture = null;
		// The arrow is a triangle running from a tip on the chosen edge to a point near the oval's
		// centre. Its third vertex is chosen from the side of the centre that magin falls on, so
		// the wedge leans toward the body. Integer division applies to every midpoint.
		switch (site) {
		case left:
			int pointX = 0;
			int pointY = magin + 0;
			// Example with width 200, height 100, arrowSize 20 and magin 30: magin is less than
			// 50, so the vertices are (0,30), (110,100) and (90,50), and the oval spans x 20 to
			// 200.
			if(magin < height/2) {
				path.moveTo(pointX, pointY);
				path.lineTo((width-arrowSize)/2 + arrowSize, height);
				path.lineTo((width-arrowSize)/2, height/2);
				path.close();
			}else {
				path.moveTo((width-arrowSize)/2 + arrowSize, 0);
				path.lineTo(pointX, pointY);
				path.lineTo((width-arrowSize)/2, height/2);
				path.close();
			}
			path.addOval(new RectF(arrowSize, 0,width,height), Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		case top:
			pointX = magin + 0;
			pointY = 0;
			// For top and bottom arrows the test compares magin with width/2, and the branches
			// swap which vertex comes first depending on whether the tip is right or left of
			// centre.
			if(magin > width/2) {
				path.moveTo(pointX, pointY);
				path.lineTo(0,(height-arrowSize)/2 + arrowSize);
				path.lineTo(width/2, (height-arrowSize)/2);
				path.close();
			}else {
				path.moveTo(width,(height-arrowSize)/2 + arrowSize);
				path.lineTo(pointX, pointY);
				path.lineTo(width/2, (height-arrowSize)/2);
				path.close();
			}
			path.addOval(new RectF(0, arrowSize,width,height), Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		case right:
			pointX = width;
			pointY = magin + 0;
			if(magin < height/2) {
				path.moveTo((width-arrowSize)/2, height);
				path.lineTo(pointX, pointY);
				path.lineTo((width-arrowSize)/2, height/2);
				path.close();
			}else {
				path.moveTo(pointX, pointY);
				path.lineTo((width-arrowSize)/2, 0);
				path.lineTo((width-arrowSize)/2, height/2);
				path.close();
			}
			path.addOval(new RectF(0, 0,width-arrowSize,height), Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		case bottom:
			pointX = magin + 0;
			pointY = height;
			if(magin > width/2) {
				path.moveTo(0,(height-arrowSize)/2);
				path.lineTo(pointX, pointY);
				path.lineTo(width/2, (height-arrowSize)/2);
				path.close();
			}else {
				path.moveTo(pointX, pointY);
				path.lineTo(width,(height-arrowSize)/2);
				path.lineTo(width/2, (height-arrowSize)/2);
				path.close();
			}
			path.addOval(new RectF(0, 0,width,height - arrowSize), Direction.CCW);
			picture = new PathPicture(user, width, height).setPath(path);
			break;
		}
		// color0 is the fill and color1 is the border colour here, not the two ends of a gradient.
		picture.getDrawParam().getPaint().setColor(color0);
		PictureEffectDecorate.getDecorate(picture).addBordered(color1, border);
		if(mImageCache!=null) {
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}
	
	/***
	 * 获取一个按钮的背景（带阴影）
	 * @param width 图宽
	 * @param height 图高
	 * @param colors 颜色,依次为
	 * colors[0] 按钮面颜色，
	 * colors[1] 按钮底层颜色，
	 * colors[2] 边框颜色,
	 * @return
	 */
	public BasePicture getButton(ImageUser user, int width, int height,int[] colors) {
		// Top face: 12px shorter than the button, with its own border. The gradient uses colors[0]
		// at both ends, so it is solid, though it is sized over the full height.
		BasePicture shade = new ImageTools.RoundRectPicture(user,width,height-12).setRound(8);
		shade.setDrawParam(new LinearGradientPaintParam(false, height, colors[0], colors[0]));
		PictureEffectDecorate.getDecorate(shade).addBordered(colors[2], 2);
		
		// Middle layer, 5px shorter than the button, filled with colors[1]. colors must hold at
		// least three entries.
		BasePicture picture = new ImageTools.RoundRectPicture(user,width,height-5).setRound(8);
		picture.getDrawParam().getPaint().setColor(colors[1]);
		
		// Base layer at full height, filled with a mostly transparent dark colour. Layers are
		// drawn middle first, then face, so the face ends up on top. For example, with height 70
		// the face covers rows 0 to 57, colors[1] shows in rows 58 to 64, and the base shows in
		// the last 5 rows.
		BasePicture pp = new ImageTools.RoundRectPicture(user,width,height).setRound(8);
		pp.getDrawParam().getPaint().setColor(0x3F212121);
		pp.addPicture(picture, 0, 0,1,1, 0xFF);
		pp.addPicture(shade, 0, 0,1,1, 0xFF);
		
		// The helper layers are cleared after being composited, and only the combined pp bitmap is
		// registered.
		picture.clearNow();
		shade.clearNow();
		if(mImageCache!=null) {
			mImageCache.register(pp.getBitmap());
		}
		return pp;
	}
	
	/**获取一个任务条目的背景*/
	public BasePicture getTaskItem(ImageUser user) {
		int width = 760;
		int height = 90;
		BasePicture picture = getRoundRectPicture(user, width, height,0xFF2D9CD5, 0xFF023F7F, 15,0,0,0xFFFFFFFF);
		// The band is 40% of the height (36px). Passing top makes its upper corners square, and it
		// is placed at y = 60% (54px), so it covers the lower part flush with the rounded bottom
		// corners.
		BasePicture shade = getRoundRectPicture(user, width, (int) (height * 0.4f),0xFF04508E,0xFF04508E, 15,0,0,top);
		picture.addPicture(shade, 0, (int) (height * 0.6f),1,1, 0xFF);
		shade.clearNow();
		
		// The border is added after the band is composited, so it outlines the combined image.
		PictureEffectDecorate.getDecorate(picture).addBordered(0xFF0070AC, 2);
		if(mImageCache!=null) {
			LogWawa.i("注册:"+picture.getBitmap());
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}
	
	/**获取一个小丑对话的背景*/
	public BasePicture getJokerBg(ImageUser user) {
		int width = 300;
		int height = 240;
		int round = 20;
		int bgcolor = 0xFFA3C8FD;
		int bcolor = 0xFFFFFFFF;
		Path path = new Path();
		
		// The tail is a triangle hanging below the 200px-tall body, from (155,200) down to
		// (150,240) and back to (195,200), within the 300x240 bitmap.
		path.moveTo(155, 200);
		path.lineTo(150, height);
		path.lineTo(195, 200);
		path.close();
		
		path.addRoundRect(new RectF(0,0,width,200), round, round, Direction.CCW);
		
		BasePicture picture = new PathPicture(user, width, height).setPath(path);
		picture.getDrawParam().getPaint().setColor(bgcolor);
		PictureEffectDecorate.getDecorate(picture).addBordered(bcolor, 3);
		if(mImageCache!=null) {
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}
	/***
	 * 创建一个购物项的背景
	 * @param user
	 * @param width
	 * @param height
	 * @return
	 */
	public BasePicture getShopItem(ImageUser user, int width,int height) {
		// The lower band takes one third of the height. For example, with height 120 the band is
		// 40px tall and starts at y = 80.
		int edgeSize = height / 3;
		int itemMargin = 10;
		//--------矩形的round值
		int reound = 20;
		Path path = new Path();
		path.addRoundRect(new RectF(0,0,width,height),reound, reound, Path.Direction.CCW);
		BasePicture picture = getRoundRectPicture(user,width, height,0xFF32A2E7, 0xFF034883, 20,0, 0xFF02579F,0xFFFFFFFF);
		// Passing top squares the band's upper corners, so its square edge meets the body along a
		// straight line while its lower corners follow the body's rounded bottom.
		BasePicture titlePicture = getRoundRectPicture(user,width,edgeSize,0xFF02579F,0xFF02579F,20,0,0xFF02579F, top);
		picture.addPicture(titlePicture, 0, (height - edgeSize), 1.0f,1.0f,255);
		titlePicture.clearNow();
		//----绘制底部分隔线
		Canvas c = ImageTools.createCanvas(picture.getBitmap());
		Paint p = ImageTools.createPaint();
		p.setColor(0xFF46B4FF);
		// Two segments meet 1px higher at width/2, forming a very shallow peak inset itemMargin
		// from each side. A darker straight line runs 1px below them.
		c.drawLine(itemMargin, (height - edgeSize), width/2, (height - edgeSize) - 1, p);
		c.drawLine(width/2, (height - edgeSize)-1, width - itemMargin, (height - edgeSize), p);
		p.setColor(0xFF2F2F2F);
		c.drawLine(itemMargin, (height - edgeSize) + 1, width - itemMargin, (height - edgeSize) + 1, p);
		
		PictureEffectDecorate.getDecorate(picture).addBordered(0xFF1C2E62, 1);
		if(mImageCache!=null) {
			mImageCache.register(picture.getBitmap());
		}
		return picture;
	}
	
	/**获取一个未取数字标识*/
	private BasePicture getNewsIcon(ImageUser user) {
		// Badge of radius 40, so the picture is 80x80.
		int r = 40;
		Path circle = new Path();
		circle.addCircle(r, r, r, Direction.CCW);
		BasePicture cirPicture = new PathPicture(user, 2*r, 2*r).setPath(circle);
		cirPicture.getDrawParam().setColor(0xFFFF0000);
		
		//绘制高光
		Path oval = new Path();
		// The highlight oval spans x 16 to 64 and y 2 to 28 (r ± 0.6r, up to 0.7r). It sits in an
		// 80x40 picture whose gradient fades from mostly opaque to fully transparent white from
		// top to bottom.
		RectF rf = new RectF(r-r*0.6f, 2, r+r*0.6f, r*0.7f);
		oval.addOval(rf, Direction.CCW);
		BasePicture highLightPicture = new PathPicture(user, 2*r, r).setPath(oval);
		highLightPicture.setDrawParam(new LinearGradientPaintParam(false, r, 0xCFFFFFFF, 0x00FFFFFF));
		
		cirPicture.addPicture(highLightPicture, 0, 0, 1.0f, 1.0f, 0xFF);
		highLightPicture.clearNow();
		// The 8px border and the shadow are added after the highlight is composited, so they apply
		// to the finished badge.
		cirPicture.addBorder(8, 0xFFFFFFFF);
		PictureEffectDecorate.getDecorate(cirPicture).addShadow();
		if(mImageCache!=null) {
			mImageCache.register(cirPicture.getBitmap());
		}
		return cirPicture;
	}

	/*获取数字标识*/
	private BasePicture getNumbersIcon(ImageUser user) {
		// Same construction as getNewsIcon at radius 7 (14x14), with no border. The highlight rect
		// here is 2.8 to 11.2 by 2 to 4.9.
		int r = 7;
		Path circle = new Path();
		circle.addCircle(r, r, r, Direction.CCW);
		BasePicture cirPicture = new PathPicture(user, 2*r, 2*r).setPath(circle);
		cirPicture.getDrawParam().setColor(0xFFFF0000);
		
		//绘制高光
		Path oval = new Path();
		RectF rf = new RectF(r-r*0.6f, 2, r+r*0.6f, r*0.7f);
		oval.addOval(rf, Direction.CCW);
		BasePicture highLightPicture = new PathPicture(user, 2*r, r).setPath(oval);
		highLightPicture.setDrawParam(new LinearGradientPaintParam(false, r, 0xCFFFFFFF, 0x00FFFFFF));
		
		cirPicture.addPicture(highLightPicture, 0, 0, 1.0f, 1.0f, 0xFF);
		highLightPicture.clearNow();
		PictureEffectDecorate.getDecorate(cirPicture).addShadow();
		if(mImageCache!=null) {
			mImageCache.register(cirPicture.getBitmap());
		}
		return cirPicture;
	}
	
	/***
	 * 通知用户进行图片销毁
	 * @param user
	 */
	public static void notifyDestroy(ImageUser user) {
		// Passes the user to ImageTools, which handles destroying that user's pictures.
		ImageTools.notifyDesdroy(user);
	}
	
	/***
	 * 注册图片缓存
	 * @param imageCache
	 */
	public void registerImageCache(ImageCache imageCache) {
		// Replaces any cache set before. Only pictures built after this call are registered;
		// earlier ones are not added later.
		mImageCache = imageCache;
	}

}
