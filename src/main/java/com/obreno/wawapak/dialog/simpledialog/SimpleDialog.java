/*
 * Builds the app's standard full-screen popup on an inner Dialog subclass, from either the stock
 * small or large yes/no layout or the caller's own layout. Constructors bind the views at once,
 * while the setters store titles, tips, labels, listeners and extra views in a
 * SimpleDialogAdapter. showDialog copies that state into the views, registers with
 * CurrActivityDialogManager, shows the window and may schedule an automatic close. Dismissal
 * unregisters the dialog, recycles the image cache and calls OnDissmissDo. Custom-layout
 * constructors leave the adapter null, so most setters do nothing for them.
 */
package com.obreno.wawapak.dialog.simpledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil.OnClickListener;
import com.obreno.wawapak.item.PercentageLayout;
import com.obreno.wawapak.scene.WaWaSystem;

/**
 * 统一弹出框
 */
public class SimpleDialog {

	/**
	 * Button flags are OR-ed into the adapter's type and tested as bit masks: right is 1, left 2
	 * and close 4, so the two-argument constructor passes 7 to show all three.
	 */
	public static int							TYPE_Right	= 1;

	public static byte							TYPE_Left	= 1 << 1;

	public static byte							TYPE_Close	= 1 << 2;

	/**
	 * Size codes select the layout in iniContentView; TYPE_SIZE_default is set only by the
	 * sizeX/sizeY constructor.
	 */
	public static int							TYPE_SIZE_BIG= 0;

	public static int							TYPE_SIZE_MINI=1;
	
	public static int							TYPE_SIZE_default=101;

	/**
	 * Becomes true once the dialog is shown and is never reset; setters use it to decide whether
	 * to also write their value straight into the views.
	 */
	private boolean								hasShowing		= false;
	
	private ScrollView 							svTips;

	/*
	 * ====================UI start======================
	 */

	private View								allLayout;

	private ImageView							closebtn;

	private TextView							leftebtn;

	private TextView							rightbtn;

	private TextView							tvTitle;

	private TextView							tvTips;

	private RelativeLayout						otherView;

	private LinearLayout						btnblewLayout;
	/*
	 * ====================UI end======================
	 */

	private SDialog									dialog;

	private Context								mContext;

	private ImageCache							imageCache;

	
	/**
	 * Holds content and button settings until the dialog is shown; stays null for the
	 * custom-layout constructors.
	 */
	private SimpleDialogAdapter					dialogAdapter;
	
	
	public SimpleDialog(Context mContext, String tips, int type, int size) {
		// The window gets a semi-transparent black ColorDrawable as its backdrop; show swaps it
		// for a transparent one when the activity already has a registered dialog.
		this.dialog = new SDialog(mContext, R.style.Wawa_Dialog_Fullscreen);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xb2000000));
		this.dialogAdapter = new SimpleDialogAdapter(tips, type, size);
		imageCache = ImageCache.create(mContext);
		this.mContext = mContext;
		iniContentView(null);
	} 
	
	/**
	 * With an explicit pixel size, the adapter gets TYPE_SIZE_default, so iniContentView chooses
	 * the layout from sizeY and forces the box to sizeX by sizeY.
	 */
	public SimpleDialog(Context mContext, String tips, int type, int sizeX,
			int sizeY) {
		this.dialog = new SDialog(mContext, R.style.Wawa_Dialog_Fullscreen);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xb2000000));
		this.dialogAdapter = new SimpleDialogAdapter(tips, type,sizeX,sizeY);
		imageCache = ImageCache.create(mContext);
		this.mContext = mContext;
		iniContentView(null);
	}
	
	public ImageCache getImageCache(){
		return imageCache;
	}

	public SimpleDialog(Context mContext, String tips) {
		// Defaults to all three buttons (1|2|4) and the small layout.
		this(mContext, tips, TYPE_Right | TYPE_Left | TYPE_Close, TYPE_SIZE_MINI);
	}
	
	/**
	 * 自定义布局
	 * @param mContext
	 * @param layoutId
	 * @param initOtherView
	 */
    public SimpleDialog(Context mContext,int layoutId,InitOtherView initOtherView){
    	// The caller's layout is inflated first and placed inside the stock container by
    	// iniContentView. Only then is it handed to initOtherView with the image cache, so the
    	// callback works on a view that already has its parent.
    	View viewTmp = LayoutInflater.from(mContext).inflate(layoutId, null);
		this.dialog = new SDialog(mContext, R.style.Wawa_Dialog_Fullscreen);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xb2000000));
		imageCache = ImageCache.create(mContext);
		this.mContext = mContext;
		iniContentView(viewTmp);
		initOtherView.initOtherView(viewTmp,imageCache);
    }
    
	/**
	 * 自定义布局
	 * @param mContext
	 * @param layoutId
	 * @param initOtherView
	 */
    public SimpleDialog(Context mContext,int layoutId,InitOtherViewAdd initOtherView){
    	View viewTmp = LayoutInflater.from(mContext).inflate(layoutId, null);
		this.dialog = new SDialog(mContext, R.style.Wawa_Dialog_Fullscreen);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xb2000000));
		imageCache = ImageCache.create(mContext);
		this.mContext = mContext;
		iniContentView(viewTmp);
		// Same flow as the InitOtherView constructor, but the callback also receives this
		// SimpleDialog.
		initOtherView.initOtherView(viewTmp,imageCache,this);
    }
    
	/*
	 * 初始化内容布局
	 */
	private void iniContentView(View viewTmp) {
		// No adapter means a custom layout: the stock body is hidden, every child of the outer
		// container is removed, and the caller's view fills it and becomes allLayout.
		if(dialogAdapter==null){
			dialog.setContentView(R.layout.common_dialog_min_yes_no);
			dialog.findViewById(R.id.relativelayout_commondialog_all).setVisibility(View.GONE);
			View allV =  dialog.findViewById(R.id.relativelayout_commondialog_alllayout);
			ViewGroup vp = (ViewGroup) allV;
			vp.removeAllViews();
			vp.addView(viewTmp,new PercentageLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			allLayout = viewTmp ;
		}else{
			if (dialogAdapter.size==TYPE_SIZE_MINI) { // mini
				dialog.setContentView(R.layout.common_dialog_min_yes_no);
			} else if (dialogAdapter.size==TYPE_SIZE_BIG) {
				dialog.setContentView(R.layout.common_dialog_big_yes_no);
			} else if(dialogAdapter.size==TYPE_SIZE_default) {
				View v=null;
				// A height above 350 picks the large layout and anything else the small one; for
				// example, 600 by 400 inflates the large layout and sets its box to 600 wide and
				// 400 high.
				if(dialogAdapter.sizeY>350){
					v= LayoutInflater.from(mContext).inflate(R.layout.common_dialog_big_yes_no, null);
				}else{
					v = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_min_yes_no, null);
				}
				View view = v.findViewById(R.id.relativelayout_commondialog_all);
				ViewGroup.LayoutParams p = view.getLayoutParams();
				p.width=dialogAdapter.sizeX;
				p.height=dialogAdapter.sizeY
						;
				view.setLayoutParams(p);
				dialog.setContentView(v);
			}else{
				dialog.setContentView(R.layout.common_dialog_min_yes_no);
			}
			// Both stock layouts must contain these ids, since the same lookups serve every size.
			allLayout = dialog.findViewById(R.id.relativelayout_commondialog_all);
			rightbtn = (TextView) dialog.findViewById(R.id.ibtnYes);
			leftebtn = (TextView) dialog.findViewById(R.id.ibtnCancel);
			closebtn = (ImageView) dialog.findViewById(R.id.img_btnClose);
			svTips = (ScrollView) dialog.findViewById(R.id.textView_layout);
			tvTips = (TextView) dialog.findViewById(R.id.textView);
			tvTitle = (TextView) dialog.findViewById(R.id.tishi_tv);
			otherView = (RelativeLayout) dialog.findViewById(R.id.common_infos_other);
			btnblewLayout = (LinearLayout) dialog.findViewById(R.id.common_belowbtn_layout);
		}

	}

	/**
	 * 初始化一些提示信息
	 */
	private void initContent() {
		if (dialogAdapter!=null) {
			// A null or empty title hides the title view but keeps its space.
			if (dialogAdapter.title!= null && dialogAdapter.title.length() != 0) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(dialogAdapter.title);
			} else
				tvTitle.setVisibility(View.INVISIBLE);
			if (dialogAdapter.view!= null) {
				// Collapses the hidden title to one pixel so it leaves no empty band above the
				// custom view; setTitle restores a height of 52.
				if (tvTitle.getVisibility() == View.INVISIBLE) {
					ViewGroup.LayoutParams p = tvTitle.getLayoutParams();
					p.height = 1;
					tvTitle.setLayoutParams(p);
				}
				svTips.setVisibility(View.GONE);
				// addView rejects a child that already has a parent, so a view still attached
				// elsewhere is detached first.
				if (dialogAdapter.view.getParent() != null) {
					((ViewGroup) dialogAdapter.view.getParent()).removeView(dialogAdapter.view);
				}
				otherView.addView(dialogAdapter.view, new ViewGroup.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// The callback runs after the view is added, so it sees the view inside the
				// dialog.
				if(dialogAdapter.initOtherView!=null){
					dialogAdapter.initOtherView.initOtherView(dialogAdapter.view,imageCache);
				}
				otherView.setVisibility(View.VISIBLE);
			} else {
				// Plain tips are passed through GameHelp.getRichString and scroll inside the text
				// view.
				tvTips.setMovementMethod(ScrollingMovementMethod.getInstance());
				tvTips.setText(GameHelp.getRichString(dialogAdapter.tips));

			}
			// A bottom view installed by showBottomView is filled in and left visible; otherwise
			// the bar is hidden and its height only serves as spacing.
			if(dialogAdapter.initBottomView!=null){
				dialogAdapter.initBottomView.initBottomView(btnblewLayout,imageCache);
			}else{
				ViewGroup.LayoutParams layoutParams = btnblewLayout.getLayoutParams();
				// The hidden bar is 52 high when neither the left nor the right button is shown
				// and 5 otherwise; for example, type 4 (close only) gives 4&2=0 and 4&1=0, so the
				// height is 52.
				if((dialogAdapter.type & TYPE_Left)==0 && (dialogAdapter.type & TYPE_Right) == 0){
					layoutParams.height = 52;
				}else{
					layoutParams.height = 5;
				}
				btnblewLayout.setLayoutParams(layoutParams);
				btnblewLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	
	
	/**
	 * 初始化一些按钮信息
	 */
	private void initButton() {
		if(dialogAdapter!=null){
			// Each button follows the same steps: show and label it, take a stock background from
			// the image cache only if the layout supplied none, and fall back to a listener that
			// just dismisses the dialog.
			if ((dialogAdapter.type & TYPE_Right) == TYPE_Right) {
				rightbtn.setText(dialogAdapter.righttext);
				rightbtn.setVisibility(View.VISIBLE);
				if(imageCache != null && rightbtn.getBackground()==null){
					rightbtn.setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.yellow_btn_with_line,null));
				}
				// The default listener is stored in the adapter, so a later setOnrightClick
				// replaces it.
				if (dialogAdapter.onrightClick== null) {
					dialogAdapter.onrightClick = new OnClickListener() {

						@Override
						public void onClickSingle(View v) {
							dissmiss();
						}
					};
				}
				rightbtn.setOnClickListener(dialogAdapter.onrightClick);
				ChangeImageButtonStyle.setButtonStateChangeListener(rightbtn);
			} else
				rightbtn.setVisibility(View.GONE);
			if ((dialogAdapter.type & TYPE_Left) == TYPE_Left) {
				leftebtn.setText(dialogAdapter.lefttext);
				leftebtn.setVisibility(View.VISIBLE);
				if(imageCache != null && leftebtn.getBackground()==null){
					leftebtn.setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.blue_btn_with_line,null));
				}
				if (dialogAdapter.onleftClick== null) {
					dialogAdapter.onleftClick = new OnClickListener() {

						@Override
						public void onClickSingle(View v) {
							dissmiss();
						}
					};
				}
				leftebtn.setOnClickListener(dialogAdapter.onleftClick);
				ChangeImageButtonStyle.setButtonStateChangeListener(leftebtn);
			} else
				leftebtn.setVisibility(View.GONE);
			if ((dialogAdapter.type & TYPE_Close) == TYPE_Close) {
				closebtn.setVisibility(View.VISIBLE);
				if(imageCache != null && closebtn.getBackground()==null){
					closebtn.setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.dialog_close_btn,null));
				}
				// Unlike the text buttons, the default close listener also plays the leave sound
				// before dismissing.
				if (dialogAdapter.oncloseClick== null) {
					dialogAdapter.oncloseClick = new OnClickListener() {
	
						@Override
						public void onClickSingle(View v) {
							SoundManager.play(SoundManager.Sound_move_leave);
							dissmiss();
						}
					};
				}
				closebtn.setOnClickListener(dialogAdapter.oncloseClick);
				ChangeImageButtonStyle.setButtonStateChangeListener(closebtn);
			}else{
				closebtn.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * 初始化内容
	 */
	private void initDialog(){
		// Runs on each show through showDialog or showDialogForAnimation, so the adapter's values
		// at that moment are what appear.
		initContent();
		initButton();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// The image cache is recycled on every dismissal, before the caller's OnDissmissDo
				// runs.
				if(imageCache!=null)imageCache.recycle();
				if(onDissmissDo!=null){
					onDissmissDo.onDissmissDo(SimpleDialog.this);
				}
			}
		});
	}
	
	/**
	 * Uses frame_prompt_tips_bg from the cache; does nothing for custom layouts, which have no
	 * tips view.
	 */
	public void showTipBackgroundWhiteDrawable(){
		if(svTips!=null){
			svTips.setBackgroundDrawable(imageCache.getDrawable(mContext, R.drawable.frame_prompt_tips_bg));
		}
	}
	
	public void setTipsBackgroundDrawable(Drawable drawable){
		if(svTips!=null){
			svTips.setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * 设置整个dialog背景
	 * @param drawable
	 */
	public void setBackgroundDrawable(Drawable drawable){
		// Looks up relativelayout_commondialog in the current content view, so the layout must
		// contain that id.
		dialog.findViewById(R.id.relativelayout_commondialog).setBackgroundDrawable(drawable);
	}
	
	/**
	 * 设置提示信息布局
	 * @param gravity
	 */
	public void setTipsGravity(int gravity){
		if(tvTips!=null){
			tvTips.setGravity(gravity);
		}
	}
	
	public void setCancelable(boolean isCancel){
		dialog.setCancelable(isCancel);
	}
	
	/**
	 * Settings made before this call are applied by initDialog; later ones reach the views through
	 * the hasShowing checks in the setters.
	 */
	public void showDialog() {
		initDialog();
		hasShowing = true;
		show();
	}

	private void show(){
		// When the current activity already has a registered dialog, this one gets a transparent
		// window background so the dark backdrop is not layered again.
		if(CurrActivityDialogManager.getInstance().getCurDialogNumber(WaWaSystem.getActivity())>0)
		this.setDialogBackgroundDrawable(new ColorDrawable(0x00000000));
		// Registration comes after the count above, so that count does not include this dialog.
		CurrActivityDialogManager.getInstance().registration(this);
		dialog.show();
		
		// autoClose is in milliseconds. A positive value dismisses directly. A negative value
		// comes from setAutoCloseAnimation and runs the close animation after its absolute value,
		// so -3000 waits 3000 ms. Zero schedules nothing.
		if (autoClose > 0) {
			allLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					SimpleDialog.this.dissmiss();
				}
			}, autoClose);
		} else if (autoClose < 0) {
			allLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					SimpleDialog.this.dissmissForAnimation(autoCloseAnimation);
				}
			}, -autoClose);
		}
		
	}
	
	public void setDialogBackgroundDrawable(Drawable drawable){
		dialog.getWindow().setBackgroundDrawable(drawable);
	}

	public interface OnDissmissDo{
		public void onDissmissDo(SimpleDialog dialog2);
	}
	
	/**
	 * Every dismiss on the inner dialog passes through this override, so the manager entry is
	 * removed before the window goes away.
	 */
	class SDialog extends Dialog{

		public SDialog(Context context, int theme) {
			super(context, theme);
		}

		
		@Override
		public void dismiss() {
			CurrActivityDialogManager.getInstance().unRegistration(SimpleDialog.this);
			super.dismiss();
		}
		
		
	}
	
	OnDissmissDo onDissmissDo;

	/**
	 * Zero means no automatic close; the sign selects the plain or the animated close in show.
	 */
	int autoClose = 0;
	
	OnCloseAnimation autoCloseAnimation = null;
	
	
	public void setAutoClose(int autoClose) {
		this.autoClose = autoClose;
	}
	
	/**
	 * Stored negated so show can tell it apart from setAutoClose; it takes effect only if set
	 * before the dialog is shown.
	 */
	public void setAutoCloseAnimation(int autoClose,OnCloseAnimation onCloseAnimation){
		this.autoClose = -autoClose;
		this.autoCloseAnimation = onCloseAnimation;
	}

	public interface OnShowAnimation {
		public void onShowAnimation(View allView);
	}

	@Deprecated
	public void showDialogForAnimation(final OnShowAnimation onShowAnimation) {
		initDialog();
		hasShowing = true;
		show();
		// A caller's animation receives allLayout; otherwise the view stays hidden until its first
		// pre-draw, when its height is known.
		if (onShowAnimation != null) {
			onShowAnimation.onShowAnimation(allLayout);
		} else {
			allLayout.clearAnimation();
			allLayout.setVisibility(View.INVISIBLE);
			ViewTreeObserver observer = allLayout.getViewTreeObserver();
			observer.addOnPreDrawListener(new OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					int h = allLayout.getHeight();
					// For a vertically centred box this offset puts its top edge at the bottom of
					// the screen: with a screen 720 high and a box 300 high, l = (720-300)/2+300 =
					// 510, and the box slides up over 400 ms.
					int l = (WaWaSystem.screenHeight - h) / 2 + h;
					TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
							0f, Animation.ABSOLUTE, l, Animation.ABSOLUTE, 0f);
					ta.setDuration(400);
					allLayout.setVisibility(View.VISIBLE);
					allLayout.startAnimation(ta);
					ViewTreeObserver observer = allLayout.getViewTreeObserver();
					// The listener removes itself so the slide runs only once.
					observer.removeOnPreDrawListener(this);
					return true;
				}
			});
		}
	}

	public View findViewById(int id) {
		return dialog.findViewById(id);
	}

	/**
	 * Does nothing when the dialog is not showing; any exception thrown while dismissing is
	 * printed rather than passed on.
	 */
	public void dissmiss() {
		try {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnCloseAnimation {
		public void onCloseAnimation(View allView);
	}

	/**
	 * 添加动画 showDialogForAnimation
	 * @param onCloseAnimation
	 */
	@Deprecated
	public void dissmissForAnimation(OnCloseAnimation onCloseAnimation) {
		// When a caller's animation is given, this method does not dismiss and the callback must
		// end the dialog itself. The default slides the box down by the same offset as the show
		// animation and dismisses when the slide ends.
		if (onCloseAnimation != null) {
			onCloseAnimation.onCloseAnimation(allLayout);
		} else {
			allLayout.clearAnimation();
			int h = allLayout.getHeight();
			int l = (WaWaSystem.screenHeight - h) / 2 + h;
			TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
					Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, l);
			ta.setDuration(400);
			ta.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					dissmiss();
				}
			});
			allLayout.startAnimation(ta);
		}
	}

	
	/*
	 * ============================Adater==============================================
	 */
	public void setOnleftClick(OnClickListener onClick) {
		// Before showing, the listener is only stored for initButton; afterwards it is also bound
		// to the button at once. Custom-layout dialogs ignore it.
		if(dialogAdapter!=null){
			dialogAdapter.onleftClick = onClick;
			if (hasShowing && leftebtn != null)
				leftebtn.setOnClickListener(dialogAdapter.onleftClick);
		}
	}

	public void setOnrightClick(OnClickListener onClick) {
		if(dialogAdapter!=null){
			dialogAdapter.onrightClick = onClick;
			if (hasShowing && rightbtn != null)
				rightbtn.setOnClickListener(dialogAdapter.onrightClick);
		}
	}

	public void setOncloseClick(OnClickListener onClick) {
		if(dialogAdapter!=null){
			dialogAdapter.oncloseClick = onClick;
			if (hasShowing && closebtn != null)
				closebtn.setOnClickListener(dialogAdapter.oncloseClick);
		}
	}

	public void setTitle(String strtitle) {
		if(dialogAdapter!=null){
			dialogAdapter.title = strtitle;
			// After showing, the title gets a height of 52 again, undoing the one-pixel collapse
			// from initContent.
			if (hasShowing && tvTitle != null) {
				ViewGroup.LayoutParams p = tvTitle.getLayoutParams();
				p.height = 52;
				tvTitle.setLayoutParams(p);
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(dialogAdapter.title);
			}
		}
	}
	
	public void setTitleSize(float size) {
		// Size is in pixels; it works before showing as well, because stock views are bound in the
		// constructor.
		if(tvTitle!=null) {
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
    }

	public void setTips(String tips) {
		if(dialogAdapter!=null){
			dialogAdapter.tips = tips;
			if (hasShowing &&tvTips != null)
				tvTips.setText(GameHelp.getRichString(tips));
		}
	}

	public void setRighttext(String righttext) {
		if(dialogAdapter!=null){
			dialogAdapter.righttext = righttext;
			if (hasShowing &&rightbtn != null)
				rightbtn.setText(righttext);
		}
	}

	public void setLefttext(String lefttext) {
		if(dialogAdapter!=null){
			dialogAdapter.lefttext = lefttext;
			if (hasShowing &&leftebtn != null)
				leftebtn.setText(lefttext);
		}
	}

	@Deprecated
	public void setType(int type) {
		if(dialogAdapter!=null){
			dialogAdapter.type = type;
		}
	}

	/**
	 * 无效接口
	 */
	@Deprecated
	public void setSize(int size) {
		// The layout is chosen in the constructor, so changing size afterwards has no visible
		// effect.
		if(dialogAdapter!=null){
			dialogAdapter.size = size;
		}
	}

	/**
	 * 设置自定义的布局到提示层
	 */
	public View setOtherInfoView(View otherV, InitOtherView initOtherView) {
		// The view is only stored here and added in initContent, so this must come before
		// showDialog.
		if(dialogAdapter==null){
			return null;
		}
		dialogAdapter.view = otherV;
		dialogAdapter.initOtherView = initOtherView;
		return otherV;
	}

	/**
	 * 设置自定义的布局到提示层
	 */
	public View setOtherInfoView(int layout, InitOtherView initOtherView) {
		if(dialogAdapter!=null){
			// Inflated without a parent; initContent later attaches it at full width and wrapped
			// height.
			dialogAdapter.view = LayoutInflater.from(mContext).inflate(layout, null);
			dialogAdapter.initOtherView = initOtherView;
			return dialogAdapter.view;
		}else{
			return null;
		}
		
	}

	public View showBottomView(InitBottomView initBottomView) {
		if(dialogAdapter==null){
			return null;
		}
		// With null, a stock bar is used whose common_phone_num text is underlined and, when
		// tapped, calls GameHelp.callService and dismisses the dialog.
		if(initBottomView==null){
			dialogAdapter.initBottomView = new InitBottomView() {
				
				@Override
				public void initBottomView(View view, ImageCache imageCache) {
					TextView callphone = (TextView)view.findViewById(R.id.common_phone_num);
					callphone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					callphone.getPaint().setAntiAlias(true);
					callphone.setOnClickListener(new OnClickListener() {
						@Override
						public void onClickSingle(View v) {
							GameHelp.callService();
							dissmiss();
						}
					});
				}
			};
		}else{
			dialogAdapter.initBottomView = initBottomView;
		}
		// Returns the bar container, which is filled only when the dialog is shown.
		return btnblewLayout;
	}
	
	public View getButton(int type) {
		// Flags are checked left, then right, then close, so a mixed value such as 3 returns the
		// left button; no matching flag gives null.
		return (TYPE_Left & type) == TYPE_Left ? leftebtn : (TYPE_Right & type) == TYPE_Right ? rightbtn
				: (TYPE_Close & type) == TYPE_Close ? closebtn : null;
	}

	/**
	 * For custom layouts this is the caller's inflated view; otherwise it is the stock
	 * relativelayout_commondialog_all box.
	 */
	public View getAllLayout() {
		return allLayout;
	}
	
	public boolean isShowing(){
		return dialog!=null ? dialog.isShowing() : false;
	}

	public void setOnDissmissDo(OnDissmissDo onDissmissDo) {
		this.onDissmissDo = onDissmissDo;
	}

	
	public interface InitOtherView {
		public void initOtherView(View otherV,ImageCache imageCache);
	}
	
	public interface InitOtherViewAdd{
		public void initOtherView(View otherV,ImageCache imageCache,SimpleDialog dialog);
	}
	
	public interface InitBottomView{
		public void initBottomView(View btnblewView,ImageCache imageCache);
	}

	/**
	 * Holds the stock-layout settings read by initContent and initButton; null listeners are
	 * replaced by dismissing defaults when the buttons are set up.
	 */
	public class SimpleDialogAdapter {
	 
		OnClickListener						onleftClick		= null;
		OnClickListener						onrightClick	= null;
		OnClickListener						oncloseClick	= null;
		InitOtherView							initOtherView;
		InitBottomView						initBottomView;
		String								tips;
		String								title;
		String								righttext;
		String								lefttext;
		int									type;
		int									size;
		View								view;
		View								allView;
		boolean								isshowbottom;
		int 								sizeX;
		int 								sizeY;
	 
		/**
		 * Starts with an empty title and the resource strings for the yes and cancel labels; sizeX
		 * and sizeY stay 0, which the fixed size codes never read.
		 */
		SimpleDialogAdapter(String tips, int type, int size) {
			this.tips = tips;
			this.type = type;
			this.size = size;
			this.title = "";
			this.righttext = WaWaSystem.getString(R.string.btn_yes_);
			this.lefttext = WaWaSystem.getString(R.string.btn_cancle_);
		}
		/**
		 * Forces size to TYPE_SIZE_default so iniContentView applies sizeX and sizeY.
		 */
		SimpleDialogAdapter(String tips, int type, int sizeX,int sizeY) {
			this.tips = tips;
			this.type = type;
			this.sizeX = sizeX;
			this.sizeY = sizeY;
			this.size = SimpleDialog.TYPE_SIZE_default;
			this.title = "";
			this.righttext = WaWaSystem.getString(R.string.btn_yes_);
			this.lefttext = WaWaSystem.getString(R.string.btn_cancle_);
		}

	}
	
}
