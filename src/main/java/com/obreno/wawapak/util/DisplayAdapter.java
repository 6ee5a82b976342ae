/*
 * Rescales a laid-out view hierarchy, windows, bitmaps and nine-patch images from a reference
 * screen, 800 by 480 at 160 dpi unless changed, to the current display. The constructor collects
 * the views under the root ViewGroup and gives each an all-false flag array in Feature;
 * addViewType sets flags that choose how a view is scaled. adapt() computes the pixel and dpi
 * ratios, then multiplies each collected view's size, margins, text size and padding in place. The
 * ratio fields are shared: BitmapAdapt recomputes the pixel ratios and getNinePatchDrawable reads
 * heightScalePX, which must already be set.
 */
package com.obreno.wawapak.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * @说明 屏幕适应性实现类
 */
public class DisplayAdapter {
	/**
	 * 标准宽
	 */
	int standardWidth = 800;
	/**
	 * 标准高
	 */
	int standardHeight = 480;
	/**
	 * 标准dpi
	 */
	int standardDPI = 160;

	/**
	 * 缩放dpi比例
	 */
	public float widthScaleDPI;
	/**
	 * initDisplayScale(int) fills heightScaleDPI and textSizeScaleDPI with the same ratio as
	 * widthScaleDPI, device densityDpi over standardDPI.
	 */
	public float heightScaleDPI;
	public float textSizeScaleDPI;
	/**
	 * 缩放像素比例
	 */
	public float widthScalePX;
	/**
	 * initDisplayScale(int, int) sets these by measuring the longer screen side against
	 * standardWidth and the shorter side against standardHeight, whatever the orientation.
	 */
	public float heightScalePX;
	public float textSizeScalePX;
	/**
	 * textXScalePX is widthScalePX divided by heightScalePX: the extra horizontal stretch for text
	 * whose size follows the height ratio.
	 */
	public float textXScalePX;

	/**
	 * 当前显示窗口或类型
	 */
	protected View displayView;
	/**
	 * 当前上下文件
	 */
	protected Activity mContext;
	/**
	 * 树个数据类
	 */
	protected LayoutTree layoutTree;
	/**
	 * Holds one flag array per collected view, indexed by the TYPE_ constants below.
	 */
	protected Feature feature;

	/**
	 * Each type constant is an index into Feature's flag arrays of length 19, so any value must
	 * stay between 0 and 18.
	 */
	public static final int TYPE_NO_WIDTH = 1;
	public static final int TYPE_NO_HEIGHT = 2;
	public static final int TYPE_NO_TEXTSIZE = 3;
	public static final int TYPE_NO_LEFTMARGIN = 4;
	/**
	 * 忽略右边
	 */
	public static final int TYPE_NO_RIGHTMARGIN = 5;
	/**
	 * 忽略上边
	 */
	public static final int TYPE_NO_TOPMARGIN = 6;
	/**
	 * 忽略下边
	 */
	public static final int TYPE_NO_BOTTOMMARGIN = 7;

	public static final int TYPE_NO_MARGIN = 8;
	/**
	 * DPI缩放
	 */
	public static final int TYPE_SIZEDPI = 16;
	/**
	 * Scales text by the dpi ratio instead of the height pixel ratio.
	 */
	public static final int TYPE_TEXTSIZEDPI = 17;
	/**
	 * Keeps the pixel text size scaling but skips the horizontal stretch textXScalePX.
	 */
	public static final int TYPE_NO_TEXTXSCALE = 18;

	public static final int TYPE_LEFTPADDING = 9;
	public static final int TYPE_RIGHTPADDING = 10;
	public static final int TYPE_TOPPADDING = 11;
	public static final int TYPE_BOTTOMPADDING = 12;

	/**
	 * padding
	 */
	public static final int TYPE_PADDING = 13;
	/**
	 * The square types scale both dimensions by one ratio, the width or the height pixel ratio,
	 * which keeps the view's aspect ratio.
	 */
	public static final int TYPE_SQUARE_WIDTH = 14;
	public static final int TYPE_SQUARE_HEIGHT = 15;

	/**
	 * The view is cast to ViewGroup, so it must be one; flag arrays exist only for views found
	 * here, so addViewType on a view added later finds no array.
	 */
	public DisplayAdapter(View view, Activity mContext) {
		displayView = view;
		this.mContext = mContext;
		layoutTree = new LayoutTree((ViewGroup) displayView);
		feature = new Feature(layoutTree.getAllTheView());
	}

	/**
	 * 设置标准分辨制
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public DisplayAdapter setStandardSize(int width, int height) {
		// Only stored; the new size takes effect at the next adapt() or initDisplayScale call.
		standardWidth = width;
		standardHeight = height;
		return this;
	}

	/**
	 * 设置标准dpi
	 * 
	 * @param dpi
	 * @return
	 */
	public DisplayAdapter setStandardDPI(int dpi) {
		standardDPI = dpi;
		return this;
	}

	/**
	 * window按照当前手机适应性改变窗口大小
	 * 
	 * @param window 窗口
	 * @param widthCoefficient 水平缩放系数
	 * @param heightCoefficient 垂直缩放系数
	 * @return
	 */
	public DisplayAdapter windowAdapt(Window window, float widthCoefficient, float heightCoefficient) {

		// Width always follows the longer side and height the shorter, so orientation does not
		// change the result: 1280x720 or 720x1280 with coefficients 0.8 and 0.5 both give 1024 by
		// 360.
		int deviceWidth = window.getWindowManager().getDefaultDisplay().getWidth();
		int deviceHeight = window.getWindowManager().getDefaultDisplay().getHeight();

		if (deviceWidth > deviceHeight) {
			window.getAttributes().width = (int) (deviceWidth * widthCoefficient);
			window.getAttributes().height = (int) (deviceHeight * heightCoefficient);
		} else {
			window.getAttributes().width = (int) (deviceHeight * widthCoefficient);
			window.getAttributes().height = (int) (deviceWidth * heightCoefficient);
		}

		return this;
	}

	public DisplayAdapter windowAdapt(Window window, int width, int height) {

		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Converts a size given at standardDPI into device pixels: 300 at 320 dpi with standardDPI
		// 160 gives 600, with the float result truncated.
		window.getAttributes().width = (int) ((float) width * dm.densityDpi / standardDPI);
		window.getAttributes().height = (int) ((float) height * dm.densityDpi / standardDPI);

		return this;

	}

	/**
	 * 为单个类型适应设置特征值,各种类型常量在这个类里面定义
	 * 
	 * @param resourceId 类ID
	 * @param type 适应性类型
	 * @return DisplayAdapter
	 */
	public DisplayAdapter addViewType(int resourceId, int type) {
		// resourceId must resolve to a view under displayView that existed at construction, or the
		// flag lookup in Feature fails.
		feature.addViewFeature(displayView.findViewById(resourceId), type);
		return this;
	}

	/**
	 * 为一组类型设置适应性类型,各种类型常量在这个类里面定义
	 * 
	 * @param resourceId
	 * @param types
	 * @return DisplayAdapter
	 */
	public DisplayAdapter addViewType(int resourceId, int[] types) {
		feature.addViewFeature(displayView.findViewById(resourceId), types);
		return this;
	}

	/**
	 * Ratios are recomputed first so that a changed standard size or dpi is used. Each pass
	 * multiplies the views' current values, so running adapt twice on the same tree scales them
	 * twice.
	 */
	public void adapt() {
		initDisplayScale();
		ArrayList<Node> nodes = layoutTree.getAllTheView();
		for (Node node : nodes) {
			setLayoutParams(node);
		}
	}

	protected void initDisplayScale() {
		// The two calls fill separate fields, dpi ratios and pixel ratios, so their order does not
		// matter.
		initDisplayScale(standardDPI);
		initDisplayScale(standardWidth, standardHeight);
	}

	/**
	 * 屏幕适应
	 * 
	 * @param standardWidth
	 * @param standardHeight
	 */
	protected void initDisplayScale(int standardWidth, int standardHeight) {
		int deviceWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();
		int deviceHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();

		// Example: a 1280x720 screen against 800x480 gives widthScalePX 1.6, heightScalePX and
		// textSizeScalePX 1.5, and textXScalePX about 1.067; a 720x1280 screen gives the same
		// values.
		if (deviceWidth > deviceHeight) {
			widthScalePX = deviceWidth / (float) standardWidth;
			heightScalePX = deviceHeight / (float) standardHeight;

			textSizeScalePX = deviceHeight / (float) standardHeight;

			textXScalePX = widthScalePX / heightScalePX;
		} else {
			widthScalePX = deviceHeight / (float) standardWidth;
			heightScalePX = deviceWidth / (float) standardHeight;

			textSizeScalePX = deviceWidth / (float) standardHeight;

			textXScalePX = widthScalePX / heightScalePX;
		}
	}

	/**
	 * dpi适应
	 * 
	 * @param standardDPI
	 */
	protected void initDisplayScale(int standardDPI) {
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 240 dpi device with standardDPI 160 gives 1.5 for all three ratios.
		widthScaleDPI = dm.densityDpi / (float) standardDPI;
		heightScaleDPI = dm.densityDpi / (float) standardDPI;
		textSizeScaleDPI = dm.densityDpi / (float) standardDPI;
	}

	/**
	 * Each step multiplies the view's current values once; margins change only when the parent is
	 * a LinearLayout or RelativeLayout.
	 */
	protected void setLayoutParams(Node node) {
		setSize(node);
		setMargin(node);
		setTextSize(node);
		setPadding(node);
	}

	protected void setPadding(Node node) {
		View tempView = (View) node.data;
		// Padding ignores all flags and always uses the pixel ratios.
		setPadding(tempView, widthScalePX, heightScalePX);
	}

	protected void setPadding(View view, float widthS, float heightS) {
		// Left and right use the width ratio, top and bottom the height ratio, each truncated: 10
		// px at 1.6 gives 16, and 5 px at 1.5 gives 7.
		view.setPadding((int) (view.getPaddingLeft() * widthS), (int) (view.getPaddingTop() * heightS),
				(int) (view.getPaddingRight() * widthS), (int) (view.getPaddingBottom() * heightS));
	}

	protected void setTextSize(Node node) {
		View tempView = (View) node.data;
		boolean featureList[] = feature.getViewFeature(tempView);
		// TYPE_TEXTSIZEDPI wins over TYPE_NO_TEXTXSCALE when both are set; without either, text is
		// sized by height and stretched horizontally.
		if (featureList[TYPE_TEXTSIZEDPI]) {
			setTextSize(tempView, textSizeScaleDPI);
		} else if (featureList[TYPE_NO_TEXTXSCALE]) {
			setTextSize(tempView, textSizeScalePX);
		} else {
			// Example with the 1.5 and 1.067 ratios: a 20 px text becomes 30 px, and a scale X of
			// 1.0 becomes about 1.067.
			setTextSize(tempView, textSizeScalePX, textXScalePX);
		}

	}

	protected void setTextSize(View view, float textSizeS) {
		// EditText
		if (view instanceof android.widget.EditText) {
			// getTextSize returns pixels, so the result is set in COMPLEX_UNIT_PX to avoid a
			// second density conversion; views that are not text views are left as they are.
			float textSize = ((EditText) view).getTextSize();
			((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * textSizeS);
		}
		// TextView
		else if (view instanceof android.widget.TextView) {
			float textSize = ((TextView) view).getTextSize();
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * textSizeS);
		}

	}

	protected void setTextSize(View view, float textSizeS, float textXS) {
		// EditText
		if (view instanceof android.widget.EditText) {
			float textSize = ((EditText) view).getTextSize();
			// The existing scale X is multiplied, not replaced, so any stretch already on the view
			// is kept.
			float textScaleX = ((EditText) view).getTextScaleX();
			((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * textSizeS);
			((EditText) view).setTextScaleX(textScaleX * textXS);
		}
		// TextView
		else if (view instanceof android.widget.TextView) {
			float textSize = ((TextView) view).getTextSize();
			float textScaleX = ((TextView) view).getTextScaleX();
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * textSizeS);
			((TextView) view).setTextScaleX(textScaleX * textXS);
		}
	}

	protected void setSize(Node node) {
		View tempView = (View) node.data;
		boolean featureList[] = feature.getViewFeature(tempView);
		// The flags are checked in order, so TYPE_SIZEDPI wins over TYPE_SQUARE_WIDTH, which wins
		// over TYPE_SQUARE_HEIGHT.
		if (featureList[TYPE_SIZEDPI]) {
			setSize(tempView, widthScaleDPI, heightScaleDPI);
		} else if (featureList[TYPE_SQUARE_WIDTH]) {
			setSize(tempView, widthScalePX);
		} else if (featureList[TYPE_SQUARE_HEIGHT]) {
			setSize(tempView, heightScalePX);
		} else {
			setSize(tempView, widthScalePX, heightScalePX);
		}
	}

	protected void setSize(View view, float widthS, float heightS) {
		LayoutParams params = view.getLayoutParams();
		// MATCH_PARENT and WRAP_CONTENT are negative markers, not sizes, so only fixed sizes are
		// scaled: a width of 100 at 1.6 becomes 160.
		if (params.width != LayoutParams.MATCH_PARENT && params.width != LayoutParams.WRAP_CONTENT) {
			params.width = (int) (params.width * widthS);
		}
		if (params.height != LayoutParams.MATCH_PARENT && params.height != LayoutParams.WRAP_CONTENT) {
			params.height = (int) (params.height * heightS);
		}
		view.setLayoutParams(params);
	}

	protected void setSize(View view, float S) {
		LayoutParams params = view.getLayoutParams();
		if (params.width != LayoutParams.MATCH_PARENT && params.width != LayoutParams.WRAP_CONTENT) {
			// Both dimensions use the same factor: 100 by 50 at 1.5 becomes 150 by 75.
			params.width = (int) (params.width * S);
		}
		if (params.height != LayoutParams.MATCH_PARENT && params.height != LayoutParams.WRAP_CONTENT) {
			params.height = (int) (params.height * S);
		}
		view.setLayoutParams(params);
	}

	protected void setMargin(Node node) {
		// Margins of children of other layout types are not changed; the type check lets the
		// helpers cast the child's params to the matching class.
		if (node.parent.data instanceof android.widget.LinearLayout) {
			setLinearLayoutMargin((View) node.data, widthScalePX, heightScalePX);
		}
		if (node.parent.data instanceof android.widget.RelativeLayout) {
			setRelativeLayoutMargin((View) node.data, widthScalePX, heightScalePX);
		}
	}

	protected void setLinearLayoutMargin(View child, float widthS, float heightS) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
		boolean[] featureList = feature.getViewFeature(child);

		// Each TYPE_NO_ margin flag leaves just that side unscaled; left and right follow the
		// width ratio, top and bottom the height ratio.
		if (!featureList[TYPE_NO_LEFTMARGIN]) {
			params.leftMargin = (int) (params.leftMargin * widthS);
		}
		if (!featureList[TYPE_NO_RIGHTMARGIN]) {
			params.rightMargin = (int) (params.rightMargin * widthS);
		}
		if (!featureList[TYPE_NO_TOPMARGIN]) {
			params.topMargin = (int) (params.topMargin * heightS);
		}
		if (!featureList[TYPE_NO_BOTTOMMARGIN]) {
			params.bottomMargin = (int) (params.bottomMargin * heightS);
		}

		child.setLayoutParams(params);
	}

	protected void setRelativeLayoutMargin(View child, float widthS, float heightS) {
		// Same scaling as the LinearLayout case, for the params class of a RelativeLayout parent.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
		boolean[] featureList = feature.getViewFeature(child);

		if (!featureList[TYPE_NO_LEFTMARGIN]) {
			params.leftMargin = (int) (params.leftMargin * widthS);
		}
		if (!featureList[TYPE_NO_RIGHTMARGIN]) {
			params.rightMargin = (int) (params.rightMargin * widthS);
		}
		if (!featureList[TYPE_NO_TOPMARGIN]) {
			params.topMargin = (int) (params.topMargin * heightS);
		}
		if (!featureList[TYPE_NO_BOTTOMMARGIN]) {
			params.bottomMargin = (int) (params.bottomMargin * heightS);
		}

		child.setLayoutParams(params);
	}

	/**
	 * 缩放Bitmap
	 * 
	 * @param standardWidth
	 * @param standardHeight
	 * @param mBitmap
	 * @return
	 */
	public Bitmap BitmapAdapt(int standardWidth, int standardHeight, Bitmap mBitmap) {
		// Overwrites the shared pixel ratio fields with values for the given standard size, so a
		// later adapt() or getNinePatchDrawable uses those values.
		initDisplayScale(standardWidth, standardHeight);
		// 源图片的高度和宽度
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		float scaleWidth = 0; // 按照固定大小对图片进行缩放
		float scaleHeight = 0;

		scaleWidth = widthScalePX;
		scaleHeight = heightScalePX;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight); // 产生缩放后的Bitmap对象
		// The matrix scales the whole source: 100x50 with ratios 1.6 and 1.5 gives 160x75, with
		// filtering turned off.
		Bitmap resizeBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, false);

		return resizeBitmap;
	}

	/**
	 * 适应ninepath
	 * 
	 * @param mContext
	 * @param resId
	 * @param standardHeight
	 * @return
	 */
	public Drawable getNinePatchDrawable(Context mContext, int resId, int standardHeight) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass decodes only the bounds, filling outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(mContext.getResources().openRawResource(resId), null, options);

		System.out.println("原始图片高度：" + options.outHeight + ",原始图片宽度：" + options.outWidth);

		Rect outPadding = new Rect();

		BitmapFactory.Options opt = new BitmapFactory.Options();

		opt.inPreferredConfig = Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inTargetDensity = mContext.getResources().getDisplayMetrics().densityDpi;
		// Decoding scales by inTargetDensity / inDensity, which is heightScalePX * standardHeight
		// / outHeight: with outHeight 40, standardHeight 60 and heightScalePX 1.5 the factor is
		// 2.25, so at 320 dpi inDensity is 142.
		opt.inDensity = (int) (opt.inTargetDensity / (heightScalePX * ((float) standardHeight / (float) options.outHeight)));

		InputStream is = mContext.getResources().openRawResource(resId);
		Bitmap bm1 = BitmapFactory.decodeStream(is, outPadding, opt);
		// Marking the bitmap at device density keeps the drawable from rescaling the already
		// scaled pixels.
		bm1.setDensity(mContext.getResources().getDisplayMetrics().densityDpi);

		NinePatchDrawable NinePatch = null;
		Drawable drawable = null;
		// A bitmap decoded with a nine-patch chunk becomes a stretchable NinePatchDrawable using
		// the padding read during decode; any other image becomes a plain BitmapDrawable.
		if ((bm1.getNinePatchChunk() != null) && (outPadding != null)) {
			System.out.println("NinePatchDrawable");
			NinePatch = new NinePatchDrawable(mContext.getResources(), bm1, bm1.getNinePatchChunk(), outPadding, String.valueOf(resId));
			drawable = NinePatch;
		} else {
			System.out.println("BitmapDrawable");
			drawable = new BitmapDrawable(mContext.getResources(), bm1);
		}
		return drawable;
	}

	public void printParams() {
		// Logs size and margins for container and widget nodes whose parent is a LinearLayout or
		// RelativeLayout.
		ArrayList<Node> viewGroupNodes = layoutTree.getAllTheViewGroup();
		ArrayList<Node> childNodes = layoutTree.getAllTheWidget();

		for (Node node : viewGroupNodes) {
			ViewGroup viewGroup = (ViewGroup) node.data;
			if (node.parent.data instanceof android.widget.LinearLayout) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
				Log.i("TAG", "viewgroup tag: " + "width=" + params.width + " height=" + params.height + " leftMargin=" + params.leftMargin
						+ " topMargin=" + params.topMargin + " rightMargin=" + params.rightMargin + " bottomMargin=" + params.bottomMargin);
			}
			if (node.parent.data instanceof android.widget.RelativeLayout) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
				Log.i("TAG", "viewgroup tag: " + "width=" + params.width + " height=" + params.height + " leftMargin=" + params.leftMargin
						+ " topMargin=" + params.topMargin + " rightMargin=" + params.rightMargin + " bottomMargin=" + params.bottomMargin);
			}
		}

		for (Node node : childNodes) {
			View view = (View) node.data;
			if (node.parent.data instanceof android.widget.LinearLayout) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
				Log.i("TAG", "view tag: " + "width=" + params.width + " height=" + params.height + " leftMargin=" + params.leftMargin
						+ " topMargin=" + params.topMargin + " rightMargin=" + params.rightMargin + " bottomMargin=" + params.bottomMargin);
			}
			if (node.parent.data instanceof android.widget.RelativeLayout) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
				Log.i("TAG", "view tag: " + "width=" + params.width + " height=" + params.height + " leftMargin=" + params.leftMargin
						+ " topMargin=" + params.topMargin + " rightMargin=" + params.rightMargin + " bottomMargin=" + params.bottomMargin);
			}
		}
	}
}
