/*
 * Custom RelativeLayout that inflates a loudspeaker panel holding an icon, a count, a marquee text
 * with a close image, and a message list fed by the inner adapter. Clicking the icon toggles the
 * list panel with a 400 ms scale animation. Clicking elsewhere on the layout closes the panel, and
 * touches are not consumed while it is hidden. The panel offset comes from styled attributes, 10
 * and 90 pixels by default, or from setPosition. notifyData swaps the adapter's list, and showPos
 * is a string that callers store and read.
 */
package com.obreno.wawapak.louderspeak;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.item.ListenerUtil;

import java.util.ArrayList;

public class LouderSpeakerLayout extends RelativeLayout {

	private ImageView louderSpeakerIcon;//扬声器图标
	private TextView louderSpeakerNub;//扬声器数量
	private TextView marqueeText;//扬声器展示文本
	private ListView louderDataList;//扬声器列表数据
	private LouderAdapter louderAdapter;
	private Context mContext;
	private RelativeLayout louderDataListlayout;
	/**
	 * When null, the click handlers only switch visibility with no animation; setDataListViewAnima
	 * sets it during construction.
	 */
	private OnDataListAnima onDataListAnima;//显示/关闭镯级内容动画接口
	private RelativeLayout louderAllyout;
	private ImageView marqueeClose;
	/**
	 * Comma-separated places where the speaker may show; the default "1,2" covers both of
	 * FlashMessage's ShowPosHall and ShowPosGame.
	 */
	private String showPos="1,2";// 1=游戏大厅，2=游戏场景
	/**
	 * Each constructor ends here; the one-argument form passes null attributes and style 0.
	 */
	public LouderSpeakerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		creatView(context, attrs);
	}

	public LouderSpeakerLayout(Context context) {
		this(context, null, 0);
	}

	public LouderSpeakerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initView must run first, because the later steps use the views it looks up.
	 */
	private void creatView(Context context, AttributeSet attrs) {
		mContext = context;
		initView(context, attrs);

		initSystemBtn();
		initDataList();
		iniAnimation();
	}

	private void initView(Context context, AttributeSet attrs) {
		View louderSpeakerView = LayoutInflater.from(getContext()).inflate(R.layout.louderspeak_layout, null);
		addView(louderSpeakerView);

		louderSpeakerIcon = (ImageView) findViewById(R.id.louderspeak_icon);
		louderSpeakerNub = (TextView) findViewById(R.id.loudspeaker_num);
		marqueeText = (TextView) findViewById(R.id.louderspeak_marqueetext);
		louderDataList = (ListView) findViewById(R.id.louderspeak_content);
		louderDataListlayout = (RelativeLayout) findViewById(R.id.louderspeak_content_layout);
		louderAllyout = (RelativeLayout) findViewById(R.id.louderspeak_content_all);
		marqueeClose = (ImageView) findViewById(R.id.louderspeak_marqueetext_close);
		// The close image is stored as the marquee text's tag, so code holding only the text view
		// can reach it.
		marqueeText.setTag(marqueeClose);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, com.obreno.wawagame.QYRJjjlord.R.styleable.LouderSpeakLayout);
		// Styleable index 0 gives the x offset and index 1 the y offset, defaulting to 10 and 90
		// pixels when the attribute is absent.
		int actualX = typedArray.getDimensionPixelOffset(0, 10);
		int actualY = typedArray.getDimensionPixelOffset(1, 90);
		setPosition(actualX, actualY);
	}

	public void setPosition(int x, int y) {
		// The cast needs louderAllyout's parent to be a RelativeLayout; the offset is applied as
		// left and top margins.
		RelativeLayout.LayoutParams param = (LayoutParams) louderAllyout.getLayoutParams();
		param.topMargin = y;
		param.leftMargin = x;
		louderAllyout.setLayoutParams(param);
		
		
	}
	
	public TextView getMarqueeText(){
		return marqueeText;
	}

	private void initSystemBtn() {
		louderSpeakerIcon.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View view) {
				// Toggles the panel: a hidden panel is shown, and a visible one is closed.
				if (louderDataListlayout.getVisibility() != View.VISIBLE) {
					if (onDataListAnima != null) {
						onDataListAnima.onShowDataListAnima();
					} else {
						louderDataListlayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (onDataListAnima != null) {
						onDataListAnima.oncloseDataListAnima();
					} else {
						louderDataListlayout.setVisibility(View.GONE);
					}
				}
			}
		});
		// A tap on the layout body only closes an open panel and does nothing while it is hidden.
		this.setOnClickListener(new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				if (louderDataListlayout.getVisibility() == View.VISIBLE) {
					if (onDataListAnima != null) {
						onDataListAnima.oncloseDataListAnima();
					} else {
						louderDataListlayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the panel is hidden, returning false leaves the touch unconsumed so views
		// underneath receive it; while it is visible, default handling lets the close click fire.
		if (louderDataListlayout.getVisibility() == View.VISIBLE) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

	private void iniAnimation() {
		setDataListViewAnima();
	}

	private void initDataList() {
		louderAdapter = new LouderAdapter();
		louderDataList.setAdapter(louderAdapter);
	}

	/**
	 * 设置扬声器镯级数据列表动画
	 */
	protected void setDataListViewAnima() {
		onDataListAnima = new OnDataListAnima() {
			@Override
			public void oncloseDataListAnima() {
				// Shrinks from full size to zero around the top-left corner, because pivot 0,0 is
				// an absolute pixel position.
				Animation transAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f);
				transAnimation.setDuration(400);
				transAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The panel is hidden only when the shrink ends; it stays visible during
						// the animation so the shrink can be seen.
						louderDataListlayout.setVisibility(View.GONE);
					}
				});
				louderDataListlayout.startAnimation(transAnimation);
				louderDataListlayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onShowDataListAnima() {
				// Grows from zero to full size out of the top-left corner over 400 ms.
				Animation transAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
				transAnimation.setDuration(400);
				louderDataListlayout.startAnimation(transAnimation);
				louderDataListlayout.setVisibility(View.VISIBLE);
			}
		};
	}

	public void notifyData(ArrayList<MessageStringData> messageStringDatas) {
		// The adapter keeps the caller's list itself, so later changes to that list show up at the
		// next redraw; invalidation makes the list view rebuild its rows.
		louderAdapter.messageStringDatas = messageStringDatas;
		louderAdapter.notifyDataSetInvalidated();
	}

	public class LouderAdapter extends BaseAdapter {
		ArrayList<MessageStringData> messageStringDatas;

		@Override
		public int getCount() {
			// A null list gives zero rows rather than an exception.
			return messageStringDatas != null ? messageStringDatas.size() : 0;
		}

		@Override
		public MessageStringData getItem(int location) {
			// Returns null for a null list or an index past the end; getView then leaves that
			// row's texts unchanged.
			return messageStringDatas != null && messageStringDatas.size() > location ? messageStringDatas.get(location) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows are not selectable or clickable; the list only displays messages.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row and caches its two text views in a holder on the first use; recycled
			// rows reuse the holder from their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.louderspeaker_layout_dataitem, null);
				holder = new ViewHolder();
				holder.type = (TextView) convertView.findViewById(R.id.louderspeaker_data_type);
				holder.content = (TextView) convertView.findViewById(R.id.louderspeaker_data_content);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MessageStringData data = getItem(position);
			if(data!=null){
				holder.type.setText(GameHelp.getRichString(data.type));
				holder.content.setText(GameHelp.getRichString(data.content));
			}
			return convertView;
		}

		public class ViewHolder {
			TextView type, content;
		}
	}
	
	public void setShowPosition(String showPostion){
		this.showPos=showPostion;
	}
	
	public String getShowPosition(){
		return this.showPos;
	}

	public interface OnDataListAnima {

		/**
		 * 显示镯级内容
		 */
		void onShowDataListAnima();

		/**
		 * 关闭镯级内容
		 */
		void oncloseDataListAnima();
	}
}
