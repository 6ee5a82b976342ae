/*
 * Shows a full-screen dialog listing card combination types, each row pairing a name and a
 * description with a picture of example cards. The constructor inflates the layout, builds the
 * dialog and attaches PokerTypeAdapter. The adapter parses card lists from string-array resources
 * and renders one bitmap per type into the shared mBitmap up front. showDialog displays the
 * dialog; closeDialog, also wired to the close button, dismisses it and through the dismiss
 * listener releases the cached images and rendered bitmaps. closeDialog sets dialog to null, so an
 * instance cannot be shown again after closing.
 */
package com.obreno.wawapak.game.lord.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.PokerQueueImage;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.util.ResourceControl;
import com.obreno.wawapak.util.ResourceUserInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PokerTypeDialog implements ResourceUserInterface,ImageTools.ImageUser{
	private Activity mContext;
	private View view;
	private Dialog dialog;
	private ImageCache mImageCache;
	private Bitmap[] mBitmap;
	
	public PokerTypeDialog(Activity context){
		this.mContext = context;
		mImageCache = ImageCache.create(mContext);
		initDialog();
		init();
	}
	public void showDialog() {
		// The call is skipped when the dialog is already showing, and it does nothing after
		// closeDialog has cleared the field.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void closeDialog() {
		if (dialog != null) {
			// The listener is set before dismiss, so recycle runs once the dialog is gone;
			// setting dialog to null makes further calls do nothing.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					recycle();
				}
			});
			dialog.dismiss();
			dialog = null;
		}
	}
	
	/**
	 * 在初始化的时候设置Dialog的属性Style等
	 */
	public void initDialog() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.poker_type_window, null);
		dialog = new Dialog(mContext,
				R.style.Wawa_Dialog_Fullscreen);
		Window mWindow = dialog.getWindow();
		// 设置窗口背景
		mWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.gray_over_text)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// This listener does nothing; closeDialog replaces it with the one that recycles
		// resources.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}
	
	private void init() {
		initView();
	}
	
	private void initView(){
		
		//头像
		view.findViewById(R.id.type_imageView_icon).setBackgroundDrawable(
				mImageCache.getDrawable(mContext, R.drawable.icon_poker_type));
		
		//列表
		ListView pokerTypeList = (ListView)view.findViewById(R.id.type_listView_content);
		// Creating the adapter renders every type bitmap here, on the calling thread, before the
		// dialog is shown.
		pokerTypeList.setAdapter(new PokerTypeAdapter());
		
		//关闭键
		view.findViewById(R.id.type_imageView_close).setBackgroundDrawable(
				mImageCache.getDrawable(mContext,
						R.drawable.dialog_close_btn));
		view.findViewById(R.id.type_imageView_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeDialog();
					}
				});
		
	}
	
	/**
	 * Frees everything the dialog drew with: images registered for this object, the drawable cache
	 * and each rendered card picture. Those bitmaps are invalid afterwards, so this must run only
	 * once the dialog is gone.
	 */
	private void recycle() {
		ResourceControl.getThis(this).clear();
		ImageFactory.notifyDestroy(this);
		if (null != mImageCache) {
			mImageCache.recycle();
		}
		if(null !=mBitmap){
			for(Bitmap bitmap: mBitmap){
				bitmap.recycle();
			}
		}
		System.gc();
	}

	class PokerTypeAdapter extends BaseAdapter{
		private String[] typeNames;
		private String[] typeDess;
		private Map<Integer,List<Poker>> pokerMap = new HashMap<Integer, List<Poker>>();
		private Map<Integer,String[]> strMap = new HashMap<Integer, String[]>();
		public PokerTypeAdapter(){
			int[] strIds = new int[] {
					R.array.array_poker_rocket,// 王炸
					R.array.array_poker_bomb_carry_two,// 四带两对
					R.array.array_poker_bomb,// 炸弹
					R.array.array_poker_plane,// 飞机和4带两个
					R.array.array_poker_three_shunZi,// 连三或两飞
					R.array.array_poker_three_carry_two,// 三带两个
					R.array.array_poker_three_carry_one,// 三带一
					R.array.array_poker_three,// 三个一样
					R.array.array_poker_pairs,// 对子和连对
					R.array.array_poker_pair,// 对子
					R.array.array_poker_single,// 单张 
					};
			// mBitmap is indexed in the same order as strIds, so the list has at most 11 pictures.
			mBitmap = new Bitmap[strIds.length];
			typeNames = mContext.getResources().getStringArray(R.array.array_poker_names);
			typeDess = mContext.getResources().getStringArray(R.array.array_poker_dess);
			
			// Counting down from the last index does not change the result, since every map entry
			// and bitmap is keyed by its own index.
			for(int i = strIds.length-1;i>-1;i--){
				strMap.put(i, mContext.getResources().getStringArray(strIds[i]));
				List<Poker> pList = new ArrayList<Poker>();
				for(int j=0;j<strMap.get(i).length;j++){
					// Each entry is "color,number": the second field is the card number and the
					// first is its colour, so "3,12" gives Poker(12, 3). A malformed entry throws
					// from this constructor.
					int pokerNum = Integer.valueOf(strMap.get(i)[j].split(",")[1]);
					int pokerColor = Integer.valueOf(strMap.get(i)[j].split(",")[0]);
					Poker poker = new Poker(pokerNum, pokerColor);
					pList.add(poker);
				}
				pokerMap.put(i, pList);
				mBitmap[i] = PokerQueueImage.getBitmap(mContext, pokerMap.get(i));
			}
		}
		
		@Override
		public int getCount() {
			// The row count comes from the name array, so that array must not hold more entries
			// than mBitmap.
			return typeNames.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.poker_type_item, null);
				holder.typeNameView = (TextView)convertView.findViewById(R.id.type_textView_name);
				holder.typeDesView = (TextView)convertView.findViewById(R.id.type_textView_des);
				holder.pokerTypeView = (ImageView)convertView.findViewById(R.id.type_imageView_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Names and descriptions are read from the end, while the picture uses position
			// directly. With 11 names, row 0 shows name 10 beside the rocket picture, so the name
			// and description arrays must list types in the reverse order of strIds.
			holder.typeNameView.setText(typeNames[typeNames.length-position-1]);
			holder.typeDesView.setText(typeDess[typeNames.length-position-1]);
			holder.pokerTypeView.setImageBitmap(mBitmap[position]);
			
			// Rows alternate colour by position parity. The colour is set on every call because
			// reused views keep their old background.
			if(position%2==0){
				//浅蓝色
				convertView.setBackgroundColor(0xffb4eef9);
			}else{
				//白色
				convertView.setBackgroundColor(0xfff2f9ff);
			}
			return convertView;
		}
		
	}
	/**
	 * Holds a row's three child views in the row's tag, so reused rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView pokerTypeView;
		TextView typeNameView;
		TextView typeDesView;
	}
}
