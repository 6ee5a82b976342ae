/*
 * Shows a charge screen as a window sized to a fraction of the display, with a close button and a
 * pointer image placed from the launching intent. It also offers static helpers that serialize a
 * charge request and hand it to AllMessage.send. onCreate runs initWindow, initViews and
 * initPointer in that order, and the pointer step depends on the display sizes read in initWindow.
 * Layout values are scaled from an 800 by 480 design to the actual screen.
 */
package com.obreno.wawapak.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.util.BytesWriter;

public class ChargeSceneActivity extends GameActivity {
	public final static int TYPE_CASH = 12;// 非话币
	public final static int TYPE_BEAN = 13;// 话币
	private static int type = TYPE_BEAN;
	
	public static String fullPhone;
	public static boolean isGetPhone;// 监测是否需要获取手机号
	public static String tempPhone;
	
	public ChargeMenu chargeMenu = new ChargeMenu(0, 8);
	View chargeDialogView;
	int leftMargin;
	/**
	 * Filled by initWindow and zero until then, so setViewLayoutParams would produce zero sizes
	 * and margins if it ran earlier.
	 */
	int displayHeight;
	int displayWidth;
	float dialogWidth = 0.9375F;
	float dialogHeight = 0.78125F;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		initViews();
		initPointer();
	}
	
	public void initWindow(){
		// This must come before setContentView, because Android rejects window feature requests
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable of 0 is fully transparent, so only the layout's own drawing is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.charge_scene);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayHeight = dm.heightPixels;
		displayWidth = dm.widthPixels;
		
		// The window takes 93.75% of the width and 78.125% of the height; on a 1280 by 720 display
		// that is 1200 by 562 pixels, since the int cast truncates 562.5.
		getWindow().getAttributes().width = (int)(0.9375F * displayWidth);
		getWindow().getAttributes().height = (int)(0.78125F * displayHeight);
	}
	
	public void initViews(){
		ImageButton btn_close = (ImageButton)findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				finish();
			}
		});
	}
	
	public void initPointer(){
		ImageView pointer = (ImageView)findViewById(R.id.bg_charge_down);
		// This scales the design size and margins first; the scaled left margin is then replaced
		// by the unscaled pixel value from the pointer extra, which defaults to 0.
		setViewLayoutParams(pointer);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pointer.getLayoutParams();
		layoutParams.leftMargin = getIntent().getIntExtra("pointer", 0);
		pointer.setLayoutParams(layoutParams);
	}
	
	/**
	 * Converts layout params given in 800 by 480 design units to this display: a view 100 wide on
	 * a 1280-wide screen becomes 100 / 800 * 1280 = 160 pixels, and a top margin of 48 on a
	 * 720-high screen becomes 72. The view must sit in a RelativeLayout, or the cast fails.
	 */
	public void setViewLayoutParams(View v){
		RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
		// The values are read as floats so the division keeps its fraction until the final
		// truncation.
		float width = imageLayoutParams.width;
		float height = imageLayoutParams.height;
		float left = imageLayoutParams.leftMargin;
		float top = imageLayoutParams.topMargin;
		imageLayoutParams.width = (int) (width / 800 * displayWidth); 
		imageLayoutParams.height = (int) (height / 480 * displayHeight);
		imageLayoutParams.leftMargin = (int) (left / 800 * displayWidth); 
		imageLayoutParams.topMargin = (int) (top / 480 * displayHeight); 
		v.setLayoutParams(imageLayoutParams);
	}
	
	/**
	 * Builds the extended request in this order: menu ID and amount as ints, user ID and key as
	 * strings, and a type byte that is 1 only for TYPE_BEAN, so TYPE_CASH or any other value gives
	 * 0. It then adds a constant byte 1 and addTimes as a short before sending.
	 */
	public static void sendFull(int menuID, int money, int type, int addTimes){
		System.out.println("sendChargeUpReq menuID=" + menuID + " money=" +
				money + " type=" + type + " userID=" + CMCCInterface.getUserID(0));
		BytesWriter w = new BytesWriter();
		w.write(new byte[] {});
		w.writeInt(menuID);
		w.writeInt(money);
		w.writeUTF(CMCCInterface.getUserID(0));
		w.writeUTF(CMCCInterface.getUserKEY(0));
		w.writeByte(type == TYPE_BEAN ? 1 : 0);
		w.writeByte(1);
		w.writeShort(addTimes);
		AllMessage.send(w.toByteArray());
	}
	/**
	 * Sends the same payload as the four-argument form up to the type byte, without the trailing
	 * byte and the addTimes short, so the receiver gets a shorter message.
	 */
	public static void sendFull(int menuID, int money, int type){
		System.out.println("sendChargeUpReq menuID=" + menuID + " money=" +
				money + " type=" + type + " userID=" + CMCCInterface.getUserID(0));
		BytesWriter w = new BytesWriter();
		w.write(new byte[] {});
		w.writeInt(menuID);
		w.writeInt(money);
		w.writeUTF(CMCCInterface.getUserID(0));
		w.writeUTF(CMCCInterface.getUserKEY(0));
		w.writeByte(type == TYPE_BEAN ? 1 : 0);
		AllMessage.send(w.toByteArray());
	}
	
	static class ViewHolder{
		ImageView icon;
		ImageView text;
	}
	
	/**
	 * Reports one entry per chargeMenu.count, or none when chargeMenu is null; item IDs are the
	 * positions.
	 */
	class GridViewAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return chargeMenu == null ? 0 : chargeMenu.count;
		}
	}
}
