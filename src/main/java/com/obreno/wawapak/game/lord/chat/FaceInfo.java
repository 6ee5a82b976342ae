/*
 * Builds the face-animation picker for the chat window: a grid in which each cell pairs a name
 * from a string array resource with an image loaded from a MagicManager path and a text color from
 * MagicManager.margic_face_colors. The constructor runs init, which fills the drawable list and
 * the name array before it inflates the layout and attaches the adapter, so the adapter can index
 * both from its first getView call. Tapping a cell closes the chat window and passes the cell
 * position to sendFaceAnim. For this to work, the grid position, drawable index, name index and
 * color index must all line up.
 */
package com.obreno.wawapak.game.lord.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.main.manager.MagicManager;
import com.galvavio.game.util.LBitmapUtil;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.List;

public class FaceInfo {
	private GridView mGridView;
	private View mView;
	private String[] faceNameStrs;
	/**
	 * Filled once by initDrawable, in grid order, so cell i shows faceImgList.get(i).
	 */
	private List<Drawable> faceImgList = new ArrayList<Drawable>();
	long lastSendTime = 0;
	private Context mActivity;
	private ChatWindow chatWindow;

	public FaceInfo(Context activity, ChatWindow chatWindow) {
		mActivity = activity;
		this.chatWindow = chatWindow;
		init();
	}
	/**
	 * Loads one drawable for each of magicPaths[0] to magicPaths[11]. The arguments and the array
	 * element kept differ by path: path 2 keeps element 1, and path 3 passes 3 instead of 2. Each
	 * line must therefore be edited on its own rather than folded into a loop.
	 */
	private void initDrawable() {
		Drawable img1 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[0], 1, 2, true)[0];
		Drawable img2 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[1], 1, 2, true)[0];
		Drawable img3 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[2], 1, 2, true)[1];
		Drawable img4 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[3], 1, 3, true)[0];
		Drawable img5 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[4], 1, 2, true)[0];
		Drawable img6 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[5], 1, 2, true)[0];
		Drawable img7 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[6], 1, 3, true)[1];
		Drawable img8 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[7], 1, 2, true)[0];
		Drawable img9 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[8], 1, 2, true)[0];
		Drawable img10 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[9], 1, 2, true)[0];
		Drawable img11 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[10], 1, 3, true)[0];
		Drawable img12 = LBitmapUtil.getDrawables(mActivity, MagicManager.magicPaths[11], 1, 2, true)[0];

		// Insertion order sets grid order, for example index 0 is img1 from magicPaths[0].
		faceImgList.add(img1);
		faceImgList.add(img2);
		faceImgList.add(img3);
		faceImgList.add(img4);
		faceImgList.add(img5);
		faceImgList.add(img6);
		faceImgList.add(img7);
		faceImgList.add(img8);
		faceImgList.add(img9);
		faceImgList.add(img10);
		faceImgList.add(img11);
		faceImgList.add(img12);
	}
	private void initString() {
		// getCount returns this array's length, so it must not hold more entries than the twelve
		// drawables and the color table, or getView throws an index exception.
		faceNameStrs = mActivity.getResources().getStringArray(R.array.array_face_names);
	}
	 private void init(){
		 initDrawable();
		 initString();
		 // Inflated with a null parent, so whoever receives it from getView decides where it is
		 // attached.
		 mView = WaWaSystem.getActivity().getLayoutInflater().inflate(R.layout.face_content,null);
		 initGridView();
	  }
	 
	private void initGridView() {
		mGridView = (GridView) mView.findViewById(R.id.face_grid_content);
		mGridView.setAdapter(new MyAdapter());
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The window closes before the animation request, and the clicked position is
				// passed on unchanged as the face index.
				chatWindow.closeWindow();
				GameManager.mainActivity.mMagicManager.sendFaceAnim(position);
			}
		});
	}
	public View getView() {
		return mView;
	}
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return faceNameStrs.length;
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
			// Standard holder reuse: a fresh row is inflated and its child views are cached in the
			// tag, and a recycled row reads them back instead of calling findViewById again.
			if(convertView==null) {
				holder =  new ViewHolder();
				convertView = WaWaSystem.getActivity().getLayoutInflater().inflate(R.layout.face_item,null);
				holder.faceNameView = ((TextView)convertView.findViewById(R.id.face_textView_name));
				holder.faceIconView = ((ImageView)convertView.findViewById(R.id.face_imageView_icon));
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			// The name passes through GameHelp.getRichString and is tinted with the color at the
			// same index as the image.
			holder.faceNameView.setText(GameHelp.getRichString(faceNameStrs[position]));
			holder.faceNameView.setTextColor(MagicManager.margic_face_colors[position]);
			holder.faceIconView.setImageDrawable(faceImgList.get(position));
			return convertView;
		}
	}
	static class ViewHolder{
		TextView faceNameView;
		ImageView faceIconView;
	}
}
