/*
 * Builds a game statistics panel with two parallel groups of rows, the first group and a laizi
 * group. The panel is inflated once from R.layout.game_info and handed out through getView(). The
 * constructor creates an image cache, loads both game icons, inflates the layout and keeps the
 * first group's value views in fields. Each message delivered to mHandler refreshes one group from
 * WaWaSystem.sysUser, alternating between the groups through flag. Refreshing the first group also
 * sends a request through AllMessage.sendRequestInfo. recycle() releases the image cache.
 */
package com.obreno.wawapak.personinfo;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.XPlayer;

public class GameInfo {
	private static final String Tag = "PersonInfoActivity";
	private PersonInfoActivity mActivity;
	private View view;
	private int statePosion = 0;
	private ImageCache imageCache;
	/**
	 * Selects which group the next showInfo call fills: 0 for the first group, 1 for the laizi
	 * group.
	 */
	private int flag = 0;
	/**
	 * This field is static, so the game id last chosen by showInfo is shared by all instances and
	 * readable from other classes.
	 */
	public static int gameID;
	public static int playType;
	
	private ColorFilter lightFilter,darkFilter;
	private Drawable happyIconLightImg,happyIconDarkImg,laiziIconLightImg,laiziIconDarkImg;
	
	private TextView integral;
	private TextView designation;
	private TextView playCount;
	private TextView winCount;
	private TextView offRate;
	private TextView winRate;
	
	private TextView winNow;
	private TextView winHighest;
	
	private ImageView happyLordIconView;
	private ImageView laiziLordIconView;
	private void initDrawable(){
		ColorMatrix cm = new ColorMatrix();
		// A scale of 1 on every channel is an identity matrix, so lightFilter leaves the icon
		// colours unchanged.
		cm.setScale(1f, 1f, 1f, 1f);
		lightFilter = new ColorMatrixColorFilter(cm);
		// Both icons come from the same image resource, each through a separate call. Element 1 of
		// the returned array is used for the first game and element 0 for the laizi game.
		happyIconLightImg = imageCache.getDrawables(mActivity, R.drawable.icon_lord, 1, 2,1.0f,true)[1];
		happyIconLightImg.setColorFilter(lightFilter);
		laiziIconLightImg = imageCache.getDrawables(mActivity, R.drawable.icon_lord, 1, 2,1.0f,true)[0];
		laiziIconLightImg.setColorFilter(lightFilter);		
	}
	public GameInfo(PersonInfoActivity mActivity){
		LogWawa.i("== create gameinfo");
		this.mActivity = mActivity;
		imageCache = ImageCache.create(mActivity);
		// initDrawable must run before init, because init sets the icon drawables as view
		// backgrounds.
		initDrawable();
		init();
	}
	private void init() {
		LogWawa.i("== create gameinfo123");
		// The array needs at least six entries, because both hint groups take the same six labels
		// by index.
		String[] itemTexts = mActivity.getResources().getStringArray(R.array.array_person_game_info);
		LayoutInflater flater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = flater.inflate(R.layout.game_info, null);
		
		TextView textViews []= new TextView[6];
		TextView textViews1 []= new TextView[6];
		
		textViews[0] = (TextView) view.findViewById(R.id.person_textView_integralHint);
		textViews[1] = (TextView) view.findViewById(R.id.person_textView_designationHint);
		textViews[2] = (TextView) view.findViewById(R.id.person_textView_playCountHint);
		textViews[3] = (TextView) view.findViewById(R.id.person_textView_winCountHint);
		textViews[4] = (TextView) view.findViewById(R.id.person_textView_offRateHint);
		textViews[5] = (TextView) view.findViewById(R.id.person_textView_winRateHint);
		
		textViews1[0] = (TextView) view.findViewById(R.id.laizi_textView_integralHint);
		textViews1[1] = (TextView) view.findViewById(R.id.laizi_textView_designationHint);
		textViews1[2] = (TextView) view.findViewById(R.id.laizi_textView_playCountHint);
		textViews1[3] = (TextView) view.findViewById(R.id.laizi_textView_winCountHint);
		textViews1[4] = (TextView) view.findViewById(R.id.laizi_textView_offRateHint);
		textViews1[5] = (TextView) view.findViewById(R.id.laizi_textView_winRateHint);
		for(int i = 0; i < textViews.length; i++){
			textViews[i].setText(itemTexts[i]);
			textViews1[i].setText(itemTexts[i]);
		}
		// Only the first group's value views are kept in fields. The laizi group's views are
		// looked up again with findViewById on each refresh.
		integral = (TextView) view.findViewById(R.id.person_textView_integral);
		designation = (TextView) view.findViewById(R.id.person_textView_designation);
		playCount = (TextView) view.findViewById(R.id.person_textView_playCount);
		winCount = (TextView) view.findViewById(R.id.person_textView_winCount);
		offRate = (TextView) view.findViewById(R.id.person_textView_offRate);	
		winRate = (TextView) view.findViewById(R.id.person_textView_winRate);
		
		happyLordIconView = (ImageView) view.findViewById(R.id.person_imageView_happyGameIcon);
		laiziLordIconView = (ImageView) view.findViewById(R.id.person_imageView_laiziGameIcon);
		
		happyLordIconView.setBackgroundDrawable(happyIconLightImg);
		laiziLordIconView.setBackgroundDrawable(laiziIconLightImg);
		
		
	}
	private void showInfo() {
			// flag is reset at 2 and incremented after either branch, so successive calls
			// alternate 0, 1, 0, 1.
			if(flag == 2){
				flag = 0;
			}
			if(flag == 0){
			integral.setText(WaWaSystem.sysUser
					.getIntValue(60) + "");
			// A missing level name shows R.string.gameinfo_tip_non instead of calling toString on
			// null.
			if(WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_GAMELEVELNAME_OBJ) != null){
				designation.setText(WaWaSystem.sysUser
						.getObjectValue(XPlayer.KEY_GAMELEVELNAME_OBJ).toString());	
			}else{
				designation.setText(R.string.gameinfo_tip_non);	
			}
			playCount.setText(WaWaSystem.sysUser
					.getIntValue(XPlayer.KEY_ALLGAME_INT) + "");
			winCount.setText(WaWaSystem.sysUser
					.getIntValue(XPlayer.KEY_WINGAME_INT) + "");
			// The stored integers are shown as they are with a percent sign appended. No division
			// happens here.
			offRate.setText(WaWaSystem.sysUser
					.getIntValue(XPlayer.KEY_TERMINATE_INT) + "%");
			winRate.setText(WaWaSystem.sysUser
					.getIntValue(XPlayer.KEY_WINPERCENT_INT) + "%");	
			
			// Picks the last id from GameHelp.getGameID, at index count - 1. A count of 0 or a
			// non-numeric id throws here.
			int tmp = GameHelp.getGameCount(mActivity);
			gameID = Integer.parseInt(GameHelp.getGameID(mActivity)[tmp - 1]);
			AllMessage.sendRequestInfo(Integer.parseInt(PersonInfoActivity.userID),
					11, gameID, 4);		
			}else if(flag == 1){
				((TextView) view.findViewById(R.id.laizi_textView_integral)).setText(WaWaSystem.sysUser
						.getIntValue(60) + "");
				if(WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_GAMELEVELNAME_OBJ) != null){
					((TextView) view.findViewById(R.id.laizi_textView_designation)).setText(WaWaSystem.sysUser
							.getObjectValue(XPlayer.KEY_GAMELEVELNAME_OBJ).toString());	
				}else{
					((TextView) view.findViewById(R.id.laizi_textView_designation)).setText(R.string.gameinfo_tip_non);	
				}
				((TextView) view.findViewById(R.id.laizi_textView_playCount)).setText(WaWaSystem.sysUser
						.getIntValue(XPlayer.KEY_ALLGAME_INT) + "");
				((TextView) view.findViewById(R.id.laizi_textView_winCount)).setText(WaWaSystem.sysUser
						.getIntValue(XPlayer.KEY_WINGAME_INT) + "");
				((TextView) view.findViewById(R.id.laizi_textView_offRate)).setText(WaWaSystem.sysUser
						.getIntValue(XPlayer.KEY_TERMINATE_INT) + "%");
				((TextView) view.findViewById(R.id.laizi_textView_winRate)).setText(WaWaSystem.sysUser
						.getIntValue(XPlayer.KEY_WINPERCENT_INT) + "%");	
			}
			flag++;
	}
	
	public View getView() {
		return view;
	}
	public void recycle() {
		if (imageCache != null) imageCache.recycle();
	}
	/**
	 * The Handler is created in a field initializer, so it binds to the Looper of the thread that
	 * constructs GameInfo. Any message, whatever its content, refreshes one group and then calls
	 * WaWaSystem.ignoreWait.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg){
			showInfo();
			WaWaSystem.ignoreWait();
		}
	};
}
