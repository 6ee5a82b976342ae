/*
 * Draws a treasure-box indicator row: a leading text, a countdown text, a trailing text and a
 * two-frame clipped treasure icon. Each piece is placed to the right of the previous one by
 * measured widths. The constructor builds text1, whose width the other pieces depend on. addChilds
 * must run before setText, because setText repositions timeTextChild, text2 and iconClipChild
 * after changing the time string. The box registers itself as its own click listener.
 * clearBackgroud teardown converts a pending "min:sec" remaining time into seconds for the
 * played-record manager, and dismisses the task popup if it is showing.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.hall.TodayPlayedRecordManger;

public class TreasureIcon extends ChildBox implements WClickDownListener, ImageTools.ImageUser{
	public static final int STATE_WAITTING_BOX = 3;
	public static final int STATE_REQUEST_OPEN_BOX = 1;
	public static final int STATE_HAS_BOX = 0;
	/**
	 * Static, so one value is shared by every instance.
	 */
	public static int boxstate;
	private int state = STATE_WAITTING_BOX;
	private boolean receiveBox;
	private String remainTime;
	private boolean isLastClickWaiting;
	private Bitmap textBitmap;
	private TextView textView;
	private PopupWindow mTaskWindow;
	private long mTaskWindowLastShowTimes = 0;// PopupWindow显示时间
	private Context mContext;
	private ClipChild iconClipChild;
	private SimpleTextChild timeTextChild;
	private SimpleTextChild text1;
	private SimpleTextChild text2;
	private Rect clickRect;
	private SimpleTextChild text3;
	public TreasureIcon(Context context) {
		super(context);
		mContext = context;
		// Layer 21 sets its place among the scene's layers.
		setLayerIndex(21);
		setChildChickDownListener(this);
		text3 = new SimpleTextChild(mContext);
		text3.setAlpha(0);
		text1 = new SimpleTextChild(mContext);
		// NO_CHANGE keeps these texts from screen-size scaling, so the width and position
		// arithmetic uses raw measured widths.
		text1.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
	}
	
	@Override
	public int getWidth(){
		// Size is reported from text1 alone, not the whole row.
		return text1.getWidth();
	}
	@Override
	public int getHeigth(){
		return text1.getHeigth();
	}
	
	public void setText(String text){
		// An exception is created and caught at once only to print a stack trace naming the text;
		// the real update runs in the catch block.
		try{
			throw(new Exception("icon_setText:"+text));
		}catch(Exception e){
			e.printStackTrace();
			timeTextChild.setText(text);
			text2.setPosition((int)(timeTextChild.getPosition().x+timeTextChild.getWidth()+5*BaseGameActivity.getScaleXBase800()), text2.getPosition().y);
			// Re-places the icon after all three texts with a 2-unit gap, 46 units up, while
			// addChilds uses 8 and 50.
			iconClipChild.setPosition((int)(text1.getWidth()+ timeTextChild.getWidth()+text2.getWidth()+2*BaseGameActivity.getScaleXBase800()), (int)(-46*BaseGameActivity.getScaleYBase480()));
		}
		
	}


	@Override
	public void addChilds() {
		timeTextChild = new SimpleTextChild(mContext);
		timeTextChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		timeTextChild.setText("00:00");
		// The countdown text starts 4 scaled units past text1's width.
		timeTextChild.setPosition((int)(text1.getWidth()+4*BaseGameActivity.getScaleYBase480()), 0);
		timeTextChild.getPaint().setStrokeWidth(4*BaseGameActivity.getScaleYBase480());
		timeTextChild.getPaint().setColor(0xFF3B0920);
			timeTextChild.getPaint().setTextSize(22 * BaseGameActivity
				.getScaleYBase480());
		addOneChild(timeTextChild);

		text2 = new SimpleTextChild(mContext);
		text2.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		text2.setText("");
		// text2 follows the countdown with a 5-unit horizontal gap scaled by the 800 base.
		text2.setPosition((int)(timeTextChild.getPosition().x+timeTextChild.getWidth()+5*BaseGameActivity.getScaleXBase800()), 0);
		addOneChild(text2);

		iconClipChild = new ClipChild(mContext);
		iconClipChild.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_icon_treasure_list));
		// The icon bitmap is split into 1 row and 2 columns, and the first cell (0,0) is shown.
		iconClipChild.setRowAndCol(1, 2);
		iconClipChild.setCurrentBitmapPos(0, 0);
		iconClipChild.scale(1, 1);
		iconClipChild.setPosition((int)(text1.getWidth()+ timeTextChild.getWidth()+text2.getWidth()+8*BaseGameActivity.getScaleXBase800()), (int)(-50*BaseGameActivity.getScaleYBase480()));
		// Unlike the texts, the icon scales with screen height.
		iconClipChild.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		addOneChild(iconClipChild);
		
	}
	
	public SimpleTextChild getTimeTextChild() {
		return timeTextChild;
	}

	public SimpleTextChild getText1() {
		return text1;
	}

	public SimpleTextChild getText2() {
		return text2;
	}

	@Override
	public void childClickDown(ChildObject childObject) {
		
	}
	
	@Override
	public Rect getRect() {
		// The touch area spans from text1's left edge and one text height above its top, to the
		// icon's right edge, and down to the bottom of the screen.
		clickRect = new Rect(text1.getPosition().x, text1.getPosition().y-text1.getHeigth(),
				iconClipChild.getPosition().x+iconClipChild.getWidth(), BaseGameActivity.screenHeight);
		
		if(clickRect!=null) return clickRect;
		return text1.getRect();
	}

	@Override
	public void clearBackgroud() {
		super.clearBackgroud();
		if(remainTime!=null){
			// remainTime must look like "min:sec" with numeric parts, e.g. "03:20" becomes 3×60+20
			// = 200 seconds. Without a colon or with non-numeric parts, split or Integer.valueOf
			// throws.
			String min = remainTime.split(":")[0];
			String second = remainTime.split(":")[1];
			TodayPlayedRecordManger.getInstance().addUnTimeBox(GameManager.getInstance().getRoomName(),  Integer.valueOf(min)*60+Integer.valueOf(second));
		};
		
		
		if(textBitmap != null && textBitmap.isRecycled()){
			textBitmap.recycle();
		}
		if(mTaskWindow!=null&&mTaskWindow.isShowing()){
			mTaskWindow.dismiss();
		}
		
	}

	
	
}
