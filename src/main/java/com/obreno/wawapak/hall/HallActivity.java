/*
 * Runs the card-game lobby. On creation it registers itself as the global activity and message
 * handler, and builds two play-type pages (indices 0 and 1) inside a view flipper. It shows room
 * lists cached in files at once, then requests fresh lists from the server. Server replies arrive
 * through execute, which reads binary BytesReader payloads, fills allDatas with one Node list per
 * page, ranks rooms by stake and rebinds the GridView adapters that draw each room card. Entering
 * a room goes through autoChooseRoom and startGameMatch, which either asks for a recharge or
 * launches the game activity. Menus, daily awards, notices, the allowance countdown and several
 * frame animations share static WaWaSystem state, so the order of onCreate, onResume, onPause and
 * onDestroy matters.
 */
package com.obreno.wawapak.hall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.example.testanimation.util.SharedPreferencesUtil;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageCache;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.PictureType;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.BDLocation.BDLocationHelp;
import com.obreno.wawapak.BDLocation.LocationSDK3Util;
import com.obreno.wawapak.MyApplication;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.GiveDialog;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.activity.RouletteManager;
import com.obreno.wawapak.activity.UMengManager;
import com.obreno.wawapak.dialog.FirstRechargeManager;
import com.obreno.wawapak.dialog.GamePlayMessageDialog;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.font.StrokeTextView;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.TimeManager;
import com.obreno.wawapak.game.lord.logic.RoomManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.item.PropInfo;
import com.obreno.wawapak.item.SfmViewFlipper;
import com.obreno.wawapak.louderspeak.LouderSpeakerLayout;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.moregame.DownloadController;
import com.obreno.wawapak.moregame.MoreGameActivity;
import com.obreno.wawapak.party3.ChangBaInterface;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.WoGameInterface;
import com.obreno.wawapak.party3.YayaInterface;
import com.obreno.wawapak.party3.ZhiDianInterface;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;
import com.obreno.wawapak.util.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import com.obreno.wawapak.util.XPlayer;

/**
 * 大厅的处理类
 */
public class HallActivity extends GameActivity implements Component.DataChange,
		RouletteManager.OnMessageListener {
	/**
	 * Page indices used throughout as the slot in allDatas, titleImageViews, dataReceived and
	 * roomDataSaveFile. Server play type 2 maps to index 0 and play type 4 to index 1, as
	 * getNodeListByType and handleAllGameDatas show.
	 */
	public static final int PAGE_HAPPY_LORD_INDEX = 0;
	public static final int PAGE_LAIZI_LORD_INDEX = 1;
	/**
	 * Index of the page the flipper is showing. flipPage and pageChange keep it in step with the
	 * flipper. The room click handlers, fast start, autoMatch and onDestroy read it.
	 */
	private int showInCenter = 0;
	private ImageView[] titleImageViews;
	private Drawable[] roomButtonImages = new Drawable[2];
	/**
	 * Each array holds two frames cut from one strip in initStaticBitmaps. Slot 0 is the
	 * highlighted icon and slot 1 the dimmed one, as lightHappyIcon and lightLaiziIcon use them.
	 */
	private Drawable[] iconsHappy;
	private Drawable[] iconsLaizi;
	private Drawable iconsbglz;
	private Drawable iconsbghp;
	public static final String TAG = "HallActivity";
	public static Node currentNode;
	/**
	 * Date of the last daily login award as the server sends it. execute compares it with today
	 * formatted as yyyy-MM-dd.
	 */
	public static String lastTimeString;
	/**
	 * Static entry nodes, one per game and play-type pair, built by showGameMenuView. The list
	 * outlives the activity, so onCreate clears it before rebuilding. When it holds exactly one
	 * entry, title buttons and swipes never switch pages.
	 */
	private static ArrayList<Node> allItems = new ArrayList<Node>();
	/**
	 * Preference key for the last chosen page index. A missing value reads as -1, which means the
	 * player has never picked a play type, so the play-type choice screen is shown first.
	 */
	public static String LASTPLAYGAME = "lastPlayGame";
	/**
	 * Set when the lobby charge button is pressed. It is static so screens other than this one can
	 * read it.
	 */
	public static boolean isAutoCharge = false;
	/**
	 * When true, onResume fetches the activity red-dot count again. getActivitiesNumber clears it
	 * at the start of every fetch.
	 */
	public static boolean reshActivities = false;
	public SfmViewFlipper flipper;
	private Animation enterFromLeft;
	private Animation leaveToLeft;
	private Animation enterFromRight;
	private Animation leaveToRight;
	private LouderSpeakerLayout louderSpeakerLayout;

	SimpleDialog dialoga;
	ArrayList<HashMap<String, Object>> info;
	int[] titleColor;
	public boolean updateFlag;
	public final int KEY_House_ZoneID_Int = 3;
	private String gameName;
	/**
	 * True while a game is being re-entered after a reconnect. It lets startGameMatch skip the
	 * entry-limit and maximum-fortune checks, and it is cleared once the game activity is
	 * launched.
	 */
	private boolean onResumeGame;
	/**
	 * Cleared after the new-player gift has been shown, so later calls to showNewPlayerGift in the
	 * same activity do nothing.
	 */
	private boolean noShow = true;
	private boolean TipsNotShow = true;
	/**
	 * Checked when the delayed gift runnable fires; while it is true the gift panel is not shown.
	 */
	private boolean isTipsDialogShow = false;

	private int gender;
	private AnimationDrawable memberIconAnimationDrawable;
	private AnimationDrawable memberHeadAnimationDrawable;
	private View menu;
	public static int noticemMsgCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogWawa.i("======onCreate!" + this.toString());

		super.onCreate(savedInstanceState);
		SdkUtil.UmengPushAppStart(this);

		// Resets the shared preferences helper before anything later in this method reads
		// allowance or award values from it.
		SharedPreferencesUtil.getInstance().reset();

		INTER_NAME[0][PAGE_HAPPY_LORD_INDEX] = WaWaSystem
				.getString(R.string.happy_doudizhu);
		INTER_NAME[0][PAGE_LAIZI_LORD_INDEX] = WaWaSystem
				.getString(R.string.laizi_doudizhu);
		// 本地位置信息为空时重新定位
		if (WaWaSystem.systemLocation
				.equals("")) {
			searchLocation();
		}
		// Seeded from the launching intent. execute also sets it true when the login award info
		// arrives. The daily award menu entry opens its dialog only while this is true.
		awardInfoGot = this.getIntent().getBooleanExtra("awardInfoGot", false);
		// allItems is static, so it is emptied here before initViewDatas appends the entry nodes
		// again; otherwise every new lobby would add duplicates.
		allItems.clear();
		// Drops any resume payload kept from an earlier lobby instance, so a reconnect only
		// attaches data received from now on.
		reResumeReader = null;
		sendRequestMsgList();
		// Must run before initViewDatas and initLayouts. It installs this activity and its handler
		// as the global targets and gives allDatas one null slot per page, which initRooms and the
		// adapters read by page index.
		initGlobalDatas();
		initViewDatas();
		initLayouts(this);

		// Sends a join for entry node 0. This relies on allItems holding at least one node, which
		// showGameMenuView (called through initViewDatas) has just built.
		requestSignUp(0);
		isClickedNoticeButton = false;
		initRoomDate();
		SdkUtil.initInHall(this);
		SdkUtil.Tongji(WaWaSystem.getActivity());
		// On a first login this arms the award dialog manager and queues the new-player gift.
		// showNewPlayerGift still declines when the bean balance is zero.
		if (WaWaSystem.showFirstTimeLoginInfo) {
			AwardDialog.DialogManager.getInstance().setShowAwardDialog(true);
			showNewPlayerGift(WaWaSystem.giftWadou, WaWaSystem.giftJingshi);
		}
		// Requests info codes 38 and 60. execute sends the same pair again when a reason-35 result
		// arrives.
		AllMessage.sendRequestInfo(-1, 38, 1001, 0);
		AllMessage.sendRequestInfo(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int),
				60, WaWaSystem.GameIds[0], 0);

		FirstRechargeManager.initFirstRechargeManager();

		// Starts the HTTP lookup of the activity red-dot count on a background thread; the UI
		// update comes back through mHandler.
		getActivitiesNumber();
	}

	/**
	 * Default game ids. initConfig replaces this array from the game_id resource before any entry
	 * node is built.
	 */
	private int[] GAME_ID = { 1001 };

	/** 不同游戏的分类 **/
	private String INTER_NAME[][] = {
			{ "0", "1" }
			, {}
	};

	/** 各游戏的玩法类型 **/
	private int[][] INTER_TYPE = { { 2, 4 }
			, };

	/**
	 * 先用本地保存的房间数据显示，再向服务器请求房间数据
	 */
	private void initRoomDate() {
		// For each page whose data has not yet arrived, this loads the reader that
		// handleAllGameDatas saved on an earlier run. It posts that reader to the main handler as
		// message 100738049. execute then parses it with savedData false, so cached rooms appear
		// at once without being saved again or resetting card art.
		for (int i = 0; i < 2; i++) {
			if (dataReceived[i] == false) {
				BytesReader reader = (BytesReader) GameHelp
						.getObjectFromFile(roomDataSaveFile[i]);
				if (reader != null) {
					Message msg = new Message();
					msg.what = 100738049;
					msg.obj = reader;
					WaWaSystem.mainhandler.sendMessage(msg);
				}
			}

		}
		// 加载房间数据
		requestGameDatas(1001, 2);
	}

	// 定位
	private void searchLocation() {
		// The Location string resource switches the location helper on. Any exception is printed
		// and swallowed so lobby startup continues without a location.
		try {
			LogWawa.d();
			String bdLocation=MyApplication.getAppContext().getString(R.string.Location);
			if (bdLocation.equals("true")) {
				BDLocationHelp help = (BDLocationHelp) LocationSDK3Util
						.LocationSDKHelp(1);
				help.OpenBDLocation(MyApplication.getAppContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initGlobalDatas() {
		WaWaSystem.setActivity(this);
		WaWaSystem.mainhandler = mHandler;
		// Adds one null slot per page, so allDatas.get(0) and get(1) are valid before any data
		// arrives. A null slot means no list yet, and the adapter shows four loading placeholders
		// for it.
		for (int i = 0; i < 2; i++) {
			allDatas.add(null);
		}
		
	}

	private void initViewDatas() {
		showGameMenuView();
	}

	private void showflipper(int index) {
		// Marks a fling for 500 ms, so an item click the grid may deliver right after the swipe is
		// swallowed by onItemClick.
		isfling = true;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isfling = false;
			}
		}, 500);
		// The page changes only when there is more than one entry, the flipper is visible (a play
		// type has been chosen), and the target differs from the current page.
		if (allItems.size() != 1 && flipper.getVisibility() == View.VISIBLE
				&& index != showInCenter) {
			if (index == 0) {
				lightHappyIcon();
				UMengManager.getInstance().onEvent("hall_top_happy");
			} else {
				lightLaiziIcon();
				UMengManager.getInstance().onEvent("hall_top_laizi");
			}
			pageChange(index);
		}
	}

	/**
	 * Room lists per page, index 0 and 1. initGlobalDatas fills it with two null slots.
	 * handleAllGameDatas replaces a slot with a fresh list, and WaWaSystem.allRoomDatas refers to
	 * this same list object.
	 */
	private List<List<Node>> allDatas = new ArrayList<List<Node>>(2);

	/**
	 * While true, the play-type choice screen is in front. The back button and back key use it to
	 * choose between returning to that screen and opening the exit dialog.
	 */
	private boolean isFirstPage = true; // 是不是首页，默认为是。
	public int matchCount = 2;// 每个游戏的类型个数

	/**
	 * Set in onPause. After that, onResume requests any page whose list is still null, and
	 * initUserInfo stops forcing the default nickname.
	 */
	private boolean secondLoading = false;
	private boolean isfling = false;
	/**
	 * File names by page index. They are used both to save the raw room reply and to reload it in
	 * initRoomDate.
	 */
	private String[] roomDataSaveFile = new String[] { "laizi.txt", "happy.txt" };

	private void initLayouts(Activity context) {
		// 设置布局文件
		setContentView(R.layout.hall);
		// Without a logged-in user the lobby cannot show a profile or rooms, so control goes back
		// to the frame menu and communication stops.
		if (WaWaSystem.sysUser == null) {
			WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), false);
			WaWaSystem.stopCommunication();
			WaWaSystem.isPlayedGame = false;
		}
		flipper = (SfmViewFlipper) context
				.findViewById(R.id.flipper_hall_rooms_111);

		initStaticBitmaps(this);
		initTitleButtons(this);
		initAnimation(this);
		initSystemButtons();
		initUserInfo();
		initBackground();
		initRooms(HallActivity.PAGE_HAPPY_LORD_INDEX);
		initRooms(HallActivity.PAGE_LAIZI_LORD_INDEX);
		LogWawa.d("lxl-->initLayouts");
		// The ifHasIsLoading preference decides whether the download dot on the menu button starts
		// visible.
		boolean isDowns = SharedPreferencesUtil.getInstance().getBoolean(
				"ifHasIsLoading", false);
		setHallMoreGameStat(isDowns);
	}

	private Drawable newDrawable;

	private void initBackground() {

		// 背景图
		findViewById(R.id.happy_choice_bg).setBackgroundDrawable(
				mImageChache.getDrawable(this, R.drawable.bg_happy_guide));
		findViewById(R.id.laizi_choice_bg).setBackgroundDrawable(
				mImageChache.getDrawable(this, R.drawable.bg_laizi_guide));
		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.happy_choice_bg));
		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.laizi_choice_bg));

		// 左上角头像
		int iconId = GameHelp.getDefaultHeadIconFromGenderAndId(-1, -1);
		((ImageView) findViewById(R.id.img_hall_portrait))
				.setBackgroundDrawable(mImageChache.getDrawable(this, iconId));

		// 第三方账号绑定
		findViewById(R.id.btn_hall_banding).setBackgroundDrawable(
				mImageChache.getDrawable(this, R.drawable.banding));

		// 充值
		findViewById(R.id.btn_hall_charge).setBackgroundDrawable(
				mImageChache.getDrawable(this, R.drawable.person_charge));
		// hall_top_icons is cut into two frames scaled by screen height. Frame 1 goes to the award
		// button and frame 0 to the notice button.
		Drawable[] drawables = mImageChache.getDrawables(this,
				R.drawable.hall_top_icons, 1, 2, WaWaSystem.screenHeightScale);
		// 奖励
		findViewById(R.id.btn_award).setBackgroundDrawable(
				drawables[1]);
		// 公告
		findViewById(R.id.img_hall_notice).setBackgroundDrawable(
				drawables[0]);

		// 豆币显示的底色
		findViewById(R.id.img_hall_money_type).setBackgroundDrawable(
				mImageChache.getDrawable(this, R.drawable.wadou));

		findViewById(R.id.layout_hall_huodonglayout).setBackgroundDrawable(
				mImageChache.getDrawable(this, R.drawable.hall_huodong_layoutbg));

		ImageView btn_return = (ImageView) findViewById(R.id.btn_hall_return);
		ImageView btn_more = (ImageView) findViewById(R.id.btn_hall_menu);
		TextView btn_more_notice = (TextView) findViewById(R.id.btn_hall_menu_notice);

		btn_more.setBackgroundDrawable(mImageChache.getDrawable(this,
				R.drawable.btn_menu_hall_b));

		btn_return.setBackgroundDrawable(mImageChache.getDrawable(this,
				R.drawable.btn_back_blue));

		// On tall screens (height 1200 or more) or narrow ones (width 480 or less), the back and
		// menu buttons hug the edges with a 2 px margin. At heights of 320 or less they also sit 3
		// px above the bottom.
		if (WaWaSystem.screenHeight >= 1200 || WaWaSystem.screenWidth <= 480) {
			RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) btn_return
					.getLayoutParams();
			p1.leftMargin = 2;
			RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) btn_more
					.getLayoutParams();
			p2.rightMargin = 2;
			if (WaWaSystem.screenHeight <= 320) {
				p1.bottomMargin = 3;
				p2.bottomMargin = 3;
			}
		}

		// newDrawable was loaded by initStaticBitmaps, which initLayouts calls before this method,
		// so it is not null here.
		btn_more_notice.setBackgroundDrawable(newDrawable);
		LogWawa.i("peach:------"
				+ GameHelp.getSetting(this).getBoolean(
						"boolean_party3_banding", false));
		LogWawa.i("peach:------" + WaWaSystem.isSendPart3Banding);
		/** 如果没有绑定第三方,且为默认绑定第三方平台 **/
		if (!GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean(
				"boolean_party3_banding", false)
				&& CustommizeVersionUtil.getSDKPlatform(
						"changba", this))
			findViewById(R.id.btn_hall_banding).setVisibility(View.VISIBLE);
	}

	private int noticeMsgNum = 0;
	private final int TYPEWADOU = 5;
	private final int TYPEWABI = 2;

	private void initNoticeNotReadNumView(int num) {

		TextView numView = (TextView) findViewById(R.id.textView_hall_notice_num);
		numView.setBackgroundDrawable(newDrawable);
		// The unread count is the server total minus a per-user read counter stored under
		// noticeHasRead plus the user id. For example, 7 notices with 5 read shows 2; zero or a
		// negative result hides the badge.
		int hasReadNum = GameHelp.getSetting(HallActivity.this).getInt(
				"noticeHasRead" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int), 0);
		int notSeenNum = num - hasReadNum;
		if (notSeenNum > 0) {
			numView.setVisibility(View.VISIBLE);
			numView.setText(notSeenNum + "");
		} else
			numView.setVisibility(View.GONE);
	}

	private void sendRequestMsgList() {
		// The reply arrives as message 262403. isClickedNoticeButton decides whether that reply
		// opens the notice list or only updates the badge.
		AllMessage
				.sendRequestMsgList(1, 1, 0);
	}

	private boolean isClickedNoticeButton = false; // 点击公告的按钮，就设置true，否则为默认false.
	
	private void initSystemButtons() {
		findViewById(R.id.happy_choice_bg).setOnClickListener(
				new ListenerUtil.OnClickListener() {
					@Override
					public void onClickSingle(View v) {
						// Persisting the choice makes the next lobby start open directly on this
						// page through initTitleButtons, and lets onDestroy keep it current.
						GameHelp.getSetting(mContext).edit()
								.putInt(LASTPLAYGAME, PAGE_HAPPY_LORD_INDEX).commit();
						flipper.setVisibility(View.VISIBLE);
						mContext.findViewById(R.id.first_playtype_choice)
								.setVisibility(View.GONE);
						mContext.findViewById(R.id.layout_hall_title_icons)
								.setVisibility(View.VISIBLE);
						// Flips only when the other page is in view, because flipPage always moves
						// to the opposite child.
						if (showInCenter == 1) {
							pageChange(PAGE_HAPPY_LORD_INDEX);
						}
						isFirstPage = false;
						lightHappyIcon();
						controlBtnsShow(true);
						UMengManager.getInstance().onEvent("hall_happy");
					}
				});

		findViewById(R.id.laizi_choice_bg).setOnClickListener(
				new ListenerUtil.OnClickListener() {
					@Override
					public void onClickSingle(View v) {
						GameHelp.getSetting(mContext).edit()
								.putInt(LASTPLAYGAME, PAGE_LAIZI_LORD_INDEX).commit();
						flipper.setVisibility(View.VISIBLE);
						mContext.findViewById(R.id.first_playtype_choice)
								.setVisibility(View.GONE);
						mContext.findViewById(R.id.layout_hall_title_icons)
								.setVisibility(View.VISIBLE);
						// Same rule as the first-page choice: flip only when page 0 is in view,
						// then record page 1 as the last choice.
						if (showInCenter == 0) {
							pageChange(PAGE_LAIZI_LORD_INDEX);
						}
						isFirstPage = false;
						lightLaiziIcon();
						controlBtnsShow(true);
						UMengManager.getInstance().onEvent("hall_laizi");
					}
				});

		// 快速开始按钮
		findViewById(R.id.btn_hall_fast_start)
				.setBackgroundDrawable(
						mImageChache.getDrawable(mContext,
								R.drawable.btn_hall_fast_start));
		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.btn_hall_fast_start));
		findViewById(R.id.btn_hall_fast_start).setOnClickListener(
				new ListenerUtil.OnClickListener() {
					
					@Override
					public void onClickSingle(View v) {
						WaWaSystem.pressEnter = true;
						if (allDatas != null) {
							// The first room of the current page is read only to check that the
							// list has data. The room actually entered comes from autoChooseRoom
							// over WaWaSystem.allRoomDatas, so a non-null page list is expected to
							// hold at least one room.
							if (allDatas.get(showInCenter) != null) {
								// 获取自动选择的房间
								Node autoRoom = allDatas.get(showInCenter).get(0);
								if (autoRoom != null) {
									autoRoom = autoChooseRoom(showInCenter);
									startGameMatch(autoRoom);
								}
							}
						}
						UMengManager.getInstance().onEvent("hall_fast_start");
					}
				});
		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.btn_award));
		findViewById(R.id.btn_award).setOnClickListener(
				new ListenerUtil.OnClickListener() {

					@Override
					public void onClickSingle(View v) {
						UMengManager.getInstance().onEvent("hall_activity");
						showGameWap();
					}

				});
		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.img_hall_notice));
		findViewById(R.id.img_hall_notice).setOnClickListener(
				new ListenerUtil.OnClickListener() {

					@Override
					public void onClickSingle(View v) {
						isClickedNoticeButton = true;
						sendRequestMsgList();
						UMengManager.getInstance().onEvent("hall_notice");
					}

				});

		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.btn_hall_charge));
		findViewById(R.id.btn_hall_charge).setOnClickListener(
				new ListenerUtil.OnClickListener() {
					@Override
					public void onClickSingle(View v) {
						// Flags a fast charge from the lobby and sets the home limit to the lowest
						// room entry threshold. It then requests charge info and shows a wait
						// dialog until a reply calls ignoreWait.
						WaWaSystem.ChargeFastForHall = true;
						WaWaSystem.AfterChargeFastForHall = true;
						isAutoCharge = true;
						FirstRechargeManager.getInstance().setCurHomeLimite(
								FirstRechargeManager.minHomeLimite);
						AllMessage
								.sendFullChargeMoneyInfo(13);
						WaWaSystem.showWait(mContext, null, null, true);
					}
				});

		findViewById(R.id.btn_hall_banding).setOnClickListener(
				new ListenerUtil.OnClickListener() {

					@Override
					public void onClickSingle(View v) {
						final SimpleDialog simpleDialog = SimpleDialogHelper
								.showBasicDialogTips(HallActivity.this,
										WaWaSystem.getString(R.string.changba_binding));
						simpleDialog
								.setOnrightClick(new ListenerUtil.OnClickListener() {

									@Override
									public void onClickSingle(View v) {

										// The confirm button disables itself at once, so a second
										// tap cannot start another binding. The binding result
										// later arrives as message 0 with headType 65850.
										v.setEnabled(false);

										// Binds only while the lobby is still the current
										// activity, because the partner SDK works against
										// WaWaSystem.getActivity().
										if (WaWaSystem.getActivity() instanceof HallActivity) {

											/**
											 * 绑定
											 **/
											WaWaSystem.isSendPart3Banding = true;
											if (CustommizeVersionUtil.getSDKPlatformLogin(
													"changba",
													WaWaSystem.getActivity())) {
												ChangBaInterface changba = (ChangBaInterface) SdkUtil
														.getSDKHELPER(4126);

												if (changba != null)
													changba.ChangeCBAccount();
											}
										}
										simpleDialog.dissmiss();

									}
								});
					}
				});

		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.btn_hall_return));
		findViewById(R.id.btn_hall_return).setOnClickListener(
				new ListenerUtil.OnClickListener() {
					@Override
					public void onClickSingle(View v) {
						// On a room page, back returns to the play-type choice screen and hides
						// the title icons. On the choice screen it opens the exit dialog.
						if (isFirstPage == false) {
							flipper.setVisibility(View.INVISIBLE);
							mContext.findViewById(R.id.first_playtype_choice)
									.setVisibility(View.VISIBLE);
							mContext.findViewById(R.id.layout_hall_title_icons)
									.setVisibility(View.INVISIBLE);
							isFirstPage = true;
							controlBtnsShow(false);
							UMengManager.getInstance().onEvent("hall_room_back");
						} else {
							showExitHallDialog();
							UMengManager.getInstance().onEvent("hall_back");
						}
					}
				});

		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.btn_hall_menu));
		findViewById(R.id.btn_hall_menu).setOnClickListener(new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				// Ignored while menuGone is true, that is, during the 500 ms close started by
				// checkMenu. Otherwise it opens the menu, or closes it when it is showing.
				if (menuGone == false) {
					if (menu == null || !menu.isShown())
						showMenu(v);
					else
						checkMenu();
				}
			}
		});

		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.img_hall_portrait));
		findViewById(R.id.img_hall_portrait).setOnClickListener(
				new ListenerUtil.OnClickListener() {

					@Override
					public void onClickSingle(View v) {
						UMengManager.getInstance().onEvent("hall_personal_info");
						// Opens the profile of the logged-in user by user id; GameHelp.personInfo
						// owns the request.
						GameHelp.personInfo(mContext,
								WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
					}
				});

		// 专区按钮
		if (CustommizeVersionUtil.getSDKPlatform("",
				this)) {
			findViewById(R.id.btn_hall_more_suprise).setBackgroundDrawable(
					mImageChache.getDrawable(this, R.drawable.bbs));
		}
		ChangeImageButtonStyle.setButtonStateChangeListener(findViewById(R.id.btn_hall_more_suprise));
		findViewById(R.id.btn_hall_more_suprise).setOnClickListener(
				new ListenerUtil.OnClickListener() {

					@Override
					public void onClickSingle(View v) {

						if (CustommizeVersionUtil.getSDKPlatform(
								"", mContext)
								|| CustommizeVersionUtil.getSDKPlatform(
										"", mContext)) {
							WaWaSystem.openWapExplorer(getString(R.string.sdk3G_more_pleasant_surprise_url),
									null);
						} else {
							// Outside the matched platforms, a platform resource decides between a
							// partner SDK web view and the forum page.
							if (getResources().getString(
									R.string.platform_for_zhidian).equals(
									Party3Util.NAME_ZHIDIAN)) {
								ZhiDianInterface zhidianHelp = (ZhiDianInterface) Party3Util
										.getMMIAPHelp(19);
								if (zhidianHelp != null)
									zhidianHelp
											.showWebView(HallActivity.this);
							} else {
								SdkUtil.go2BBS(mContext);
							}
						}
					}
				});
		// 没开专区
		if (Locale.get(mContext, R.string.duoku_game).equals("false")) {
			findViewById(R.id.btn_hall_more_suprise).setVisibility(View.GONE);
		}
		if (CustommizeVersionUtil.getSDKPlatform("",
				mContext))
			findViewById(R.id.btn_hall_more_suprise).setVisibility(View.VISIBLE);
	}

	public void initMemberIconAnim() {
		// The badge image is always set, but it is only made visible for members.
		View view = findViewById(R.id.hall_imageView_member_icon);
		view.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.icon_member));
		if (MemberManager.isMember()) {
			((TextView) findViewById(R.id.txt_hall_nickname)).setTextColor(0xFFDC17FF);
			((ImageView) findViewById(R.id.hall_imageView_member_icon)).setVisibility(View.VISIBLE);		
		}
		// Five shine frames at 300 ms each. The start is posted to the view so it runs after the
		// view is laid out, and is skipped if the animation is already running.
		Drawable[] shineImgs = mImageChache.getDrawables(
				this, R.drawable.anim_icon_shine, 1, 5, 1f,true);
		memberIconAnimationDrawable = GameHelp.getFrameAnimation(view, shineImgs, 300);
		
		view.post(new Runnable() {
			@Override
			public void run() {
				if (memberIconAnimationDrawable != null && !memberIconAnimationDrawable.isRunning()) {
					memberIconAnimationDrawable.start();
				}
			}
		});
		
	}
	private void initUserInfo() {

		String nickName = (String) WaWaSystem.sysUser.getObjectValue(XPlayer.KEY_NickName_Obj);
		String modelName = GameHelp.defaultNickname(this);
		// 默认昵称只在大厅首次显示时设置，之后回到大厅不再覆盖玩家改过的昵称
		if (WaWaSystem.showFirstTimeLoginInfo && !secondLoading) {

			if (modelName != null && !modelName.equals(nickName)) {
				// The default nickname replaces the stored one locally and is sent to the server.
				// Every other field of the update is passed as -1 or null.
				WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_NickName_Obj, modelName);
				nickName = modelName;
				AllMessage.sendUpdateInfo(null,
						GameHelp.defaultNickname(mContext), -1, -1, -1, null,
						-1, -1, -1, null, -1, -1, -1, null, null, null, null, null, null, -1);
			}
		}

		/**
		 * 第三方平台的昵称
		 **/
		if (CustommizeVersionUtil.getSDKPlatform("WoGame",
				mContext)) {
			WoGameInterface woGameHelp = (WoGameInterface) SdkUtil
					.getSDKHELPER(4113);
			if (woGameHelp != null) {
				nickName = woGameHelp.getNickName();
			}
		} else if (GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean(
				"boolean_party3_banding", false)
				&& CustommizeVersionUtil.getSDKPlatform(
						"changba",
						WaWaSystem.getActivity())) {
			ChangBaInterface changba = (ChangBaInterface) SdkUtil
					.getSDKHELPER(4126);
			if (changba != null)
				if (changba.getCBNickName() != null) {
					nickName = changba.getCBNickName();
				}

		}
		TextView txtName = (TextView) findViewById(R.id.txt_hall_nickname);
		if (txtName != null) {
			// Names longer than 10 characters show only their first 10.
			if (nickName.length() > 10) {
				txtName.setText(nickName.substring(0, 10));
			} else {
				txtName.setText(nickName);
			}
			txtName.setTextColor(0xffffffff);
		}

		// Members get a pink name colour; portraitUpdate below sets its own member colour
		// afterwards.
		if (MemberManager.isMember()) {
			txtName.setTextColor(0xFFFF5CFD);
		}
		// change refreshes the bean count and invalidates both grids, so recommended-room tags
		// follow the current balance.
		change();
		// 左上角头像
		portraitUpdate();
	}

	public void initMemberHeadAnim() {
		// Eight head-frame images at 300 ms each. The start is posted to the view so it runs once
		// the view is ready.
		Drawable[] headImgs = mImageChache.getDrawables(this, R.drawable.anim_member_head, 1, 8, 1f,true);
		memberHeadAnimationDrawable = GameHelp.getFrameAnimation(
				((ImageView) findViewById(R.id.img_hall_portrait_layout)), headImgs, 300);
		findViewById(R.id.img_hall_portrait_layout).post(new Runnable() {
			@Override
			public void run() {
				if (memberHeadAnimationDrawable != null && !memberHeadAnimationDrawable.isRunning()) {
					memberHeadAnimationDrawable.start();
				}
			}
		});
	}

	public void autoMatch() {
		// Same path as the fast-start button: pick the room for the current page, mark the entry
		// as player-initiated, then start it.
		Node autoRoom = autoChooseRoom(showInCenter);
		WaWaSystem.pressEnter = true;
		startGameMatch(autoRoom);
	}

	// --------------------头像处理
	public void portraitUpdate() {

		// Picks the portrait source in priority order: a partner SDK head bitmap, then a bound
		// third-party account's bitmap over a general frame, then the player's own head. The first
		// two return early, so member animations and the badge are set up only on the last path.
		if (CustommizeVersionUtil.getSDKPlatform("WoGame",
				mContext)) {

			WoGameInterface woGameHelp = (WoGameInterface) SdkUtil
					.getSDKHELPER(4113);

			if (woGameHelp != null) {
				Bitmap map = woGameHelp.getHeadIcon();
				if (map != null) {

					ImageView img_head = ((ImageView) findViewById(R.id.img_hall_portrait));
					img_head.setBackgroundDrawable(new BitmapDrawable(map));
					return;
				}
			}
		} else if (GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean(
				"boolean_party3_banding", false)
				&& CustommizeVersionUtil.getSDKPlatform(
						"changba",
						WaWaSystem.getActivity())) {

			ChangBaInterface changba = (ChangBaInterface) SdkUtil
					.getSDKHELPER(4126);
			if (changba != null) {
				changba.onCBLogin();
				changba.getCBUserId();
				ImageView img_head = ((ImageView) findViewById(R.id.img_hall_portrait));
				img_head.setImageBitmap(changba.getCBUserBitmap());
				img_head.setBackgroundDrawable(mImageChache.getDrawable(mContext, R.drawable.frame_head_general));
				return;
			}
		}

		// From here on the portrait comes from the player's own account.
		int headID = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int);
		
		if (MemberManager.isMember()) {
			initMemberHeadAnim();
			initMemberIconAnim();
			((TextView) findViewById(R.id.txt_hall_nickname)).setTextColor(0xFFDC17FF);
			((ImageView) findViewById(R.id.hall_imageView_member_icon)).setVisibility(View.VISIBLE);
			
		} else {
			((TextView) findViewById(R.id.txt_hall_nickname)).setTextColor(0xffffffff);
			((ImageView) findViewById(R.id.hall_imageView_member_icon)).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.img_hall_portrait_layout))
			.setBackgroundDrawable(mImageChache.getDrawable(
					this, R.drawable.hall_head_bg));
		}

		// Head ids 11 and 4 select the built-in default icon instead of a remote picture.
		if (headID == 11 || headID == 4) {
			// 默认头像
			int iconId = GameHelp.getDefaultHeadIconFromGenderAndId(-1, -1);
			((ImageView) findViewById(R.id.img_hall_portrait))
					.setBackgroundDrawable(mImageChache.getDrawable(this, iconId));
		} else {
			gender = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Sex_Int);
			Bitmap head = RemoteImage.getSelfHeadImage();
			ImageView img_head = ((ImageView) findViewById(R.id.img_hall_portrait));
			if (head != null) {
				img_head.setBackgroundDrawable(new BitmapDrawable(head));
			} else {
				// When no cached self image exists, the branches below try remote sizes 6, 5, 4
				// and then 3, keeping the first non-null bitmap.
				Log.e(TAG, "用户头像为null。");
				// 依次尝试各种尺寸的远程头像
				head = RemoteImage.getRemoteImage(String.valueOf(headID),
						6);
				if (head != null) {
					img_head.setBackgroundDrawable(new BitmapDrawable(head));
				} else {
					head = RemoteImage.getRemoteImage(String.valueOf(headID),
							5);
					if (head != null) {
						img_head.setBackgroundDrawable(new BitmapDrawable(head));
					} else {

						head = RemoteImage.getRemoteImage(
								String.valueOf(headID),
								4);

						if (head != null) {
							img_head.setBackgroundDrawable(new BitmapDrawable(
									head));
						} else {

							head = RemoteImage.getRemoteImage(
									String.valueOf(headID),
									3);
							if (head != null) {
								img_head.setBackgroundDrawable(new BitmapDrawable(
										head));
							} else {

								// With all sizes missing, a checking placeholder shows while
								// RemoteImage.isPhotoChecking is true; otherwise the default icon
								// is shown.
								if (RemoteImage.isPhotoChecking) {
									LogWawa.i("isPhotoChecking111111111111111");
									img_head.setBackgroundDrawable(mImageChache
											.getDrawable(
													this,
													R.drawable.checking_photo));
								} else {
									int iconId = GameHelp
											.getDefaultHeadIconFromGenderAndId(
													-1, -1);
									((ImageView) findViewById(R.id.img_hall_portrait))
											.setBackgroundDrawable(mImageChache
													.getDrawable(this, iconId));

								}
							}
						}
					}
				}
			}
		}
	}

	private void initStaticBitmaps(Activity context) {
		/** 充值和社区按钮 **/
		roomButtonImages[0] = mImageChache.getDrawable(mContext,
				R.drawable.hall_btn_charge, null);
		roomButtonImages[1] = mImageChache.getDrawable(mContext,
				R.drawable.hall_btn_community, null);

		/** 斗地主切换按钮图标 **/
		iconsHappy = new Drawable[2];
		iconsLaizi = new Drawable[2];
		// The choose-item strip is cut into 4 columns. Columns 0 and 1 are the highlighted and
		// dimmed icons for page 0, and columns 2 and 3 the same pair for page 1.
		Drawable[] drawables = mImageChache.getDrawables(this,
				R.drawable.hall_room_chooseitem, 4, 1, 1.0f, true);
		iconsHappy[0] = drawables[0];
		iconsHappy[1] = drawables[1];
		iconsLaizi[0] = drawables[2];
		iconsLaizi[1] = drawables[3];

		iconsbglz = mImageChache.getDrawable(this,
				R.drawable.hall_room_choosebglaizi);
		iconsbghp = mImageChache.getDrawable(this,
				R.drawable.hall_room_choosebghappy);
		// A shared new-item badge reused by the notice count, the menu dots and the award dot.
		newDrawable = ImageFactory.getInstance()
						.getPicture(this, PictureType.NEWS_ICON).getDrawable();
	}

	private void initAnimation(Activity context) {
		// 动画效果
		enterFromLeft = AnimationUtils.loadAnimation(context,
				R.anim.push_enter_from_left);
		leaveToLeft = AnimationUtils.loadAnimation(context,
				R.anim.push_leave_to_left);
		enterFromRight = AnimationUtils.loadAnimation(context,
				R.anim.push_enter_from_right);
		leaveToRight = AnimationUtils.loadAnimation(context,
				R.anim.push_leave_to_right);
	}

	/**
	 * True for the 500 ms while the menu slides out. It blocks the menu button and shadow taps so
	 * the close cannot be triggered twice.
	 */
	private boolean menuGone;

	/** 生成房间准入豆数范围的显示文字 **/
	private void initNodesResource(Node node) {

		// Formats bean amounts with units. Values of 10000 or more show the ten-thousands count,
		// plus the next digit with the thousands unit when there is a remainder. Values from 1000
		// to 9999 show thousands plus the hundreds digit. For example, 25000 gives 2w5k and 1500
		// gives 1k5b. Only the next digit is shown, so 10050 gives 1w0k.
		int _limination = node.getLimination();
		int _max = node.getFortuneMax();
		LogWawa.i("max=" + _max);
		String _limination_string = null;
		if (_limination >= 10000) {
			_limination_string = _limination / 10000
					+ WaWaSystem.getString(R.string.hallactivity_tip_w);
			if (_limination % 10000 > 0) {
				_limination_string += _limination / 1000
						% 10
						+ WaWaSystem.getString(R.string.hallactivity_tip_k);
			}

		} else if (_limination >= 1000) {
			_limination_string = _limination / 1000
					+ WaWaSystem.getString(R.string.hallactivity_tip_k);
			if (_limination % 1000 > 0) {
				_limination_string += _limination / 100
						% 10
						+ WaWaSystem.getString(R.string.hallactivity_tip_b);
			}
		} else {
			_limination_string = _limination + "";
		}

		String _max_string = null;
		if (_max >= 10000) {
			_max_string = _max / 10000
					+ WaWaSystem.getString(R.string.hallactivity_tip_w);
			if (_max % 10000 > 0) {
				_max_string += _max / 1000
						% 10
						+ WaWaSystem.getString(R.string.hallactivity_tip_k);
			}
		} else if (_max >= 1000) {
			_max_string = _max / 1000
					+ WaWaSystem.getString(R.string.hallactivity_tip_k);
			if (_max % 1000 > 0) {
				_max_string += _max / 100
						% 10
						+ WaWaSystem.getString(R.string.hallactivity_tip_b);
			}
		} else {
			_max_string = _max + "";
		}

		String fuhao = "-";
		String record_tip = WaWaSystem.getString(R.string.hallactivity_tip_allow)
				+ _limination_string + fuhao + _max_string
				+ getString(R.string.bean);
		// A zero entry limit replaces the range with the no-limit text. A zero maximum then
		// overrides either form with an at-least text, so max 0 wins even when the limit is also
		// 0.
		if (node.getLimination() == 0) {
			record_tip = getString(R.string.hall_limination_none);
		}
		if (_max == 0) {
			record_tip = WaWaSystem.getString(R.string.hallactivity_tip_allow)
					+ _limination_string + getString(R.string.bean) + WaWaSystem.getString(R.string.hallactivity_tip_least);
		}
		node.setLiminationText(record_tip);
	}

	/**
	 * 加载主界面上两个游戏区域切换的两个按钮。
	 * 
	 * @param context
	 */
	private void initTitleButtons(Activity context) {
		titleImageViews = new ImageView[2];
		titleImageViews[PAGE_LAIZI_LORD_INDEX] = (ImageView) findViewById(R.id.btn_choice_laizi);
		titleImageViews[PAGE_HAPPY_LORD_INDEX] = (ImageView) findViewById(R.id.btn_choice_happy);

		/** 根据上次玩的玩法决定初始页面 **/
		if (GameHelp.getSetting(mContext).getInt(LASTPLAYGAME, -1) == PAGE_HAPPY_LORD_INDEX) {
			findViewById(R.id.first_playtype_choice).setVisibility(View.INVISIBLE);
			flipper.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_hall_title_icons).setVisibility(
					View.VISIBLE);
			showInCenter = PAGE_HAPPY_LORD_INDEX;
			isFirstPage = false;
			lightHappyIcon();
			controlBtnsShow(true);
		} else if (GameHelp.getSetting(mContext).getInt(LASTPLAYGAME, -1) == PAGE_LAIZI_LORD_INDEX) {
			findViewById(R.id.first_playtype_choice).setVisibility(View.INVISIBLE);
			flipper.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_hall_title_icons).setVisibility(
					View.VISIBLE);
			showInCenter = PAGE_LAIZI_LORD_INDEX;
			flipper.setCurrentChildIndex(PAGE_LAIZI_LORD_INDEX);
			isFirstPage = false;
			lightLaiziIcon();
			controlBtnsShow(true);
		} else {
			findViewById(R.id.first_playtype_choice).setVisibility(View.VISIBLE);
			flipper.setVisibility(View.INVISIBLE);
			findViewById(R.id.layout_hall_title_icons).setVisibility(
					View.INVISIBLE);
			showInCenter = PAGE_HAPPY_LORD_INDEX;
			isFirstPage = true;
			lightHappyIcon();
			controlBtnsShow(false);
		}
		ListenerUtil.OnClickListener listener = new ListenerUtil.OnClickListener() {

			@Override
			public void onClickSingle(View v) {
				// Each title button's tag holds its page index. Clicking the page already shown
				// does nothing, and with a single entry no click switches pages.
				if (allItems.size() != 1) {
					int index = (Integer) v.getTag();
					LogWawa.i(index + "");
					if (index == showInCenter) {
						return;
					}
					// 设置选项的高亮状态
					if (index == 0) {
						lightHappyIcon();
						UMengManager.getInstance().onEvent("hall_top_happy");
					} else {
						lightLaiziIcon();
						UMengManager.getInstance().onEvent("hall_top_laizi");
					}
					pageChange(index);
				}

			}
		};

		for (int i = 0; i < titleImageViews.length; i++) {
			// Tags are set to the array index, which equals the page index because the views were
			// stored at those indices above.
			titleImageViews[i].setTag(i);
			titleImageViews[i].setOnClickListener(listener);
		}

	}

	private void lightLaiziIcon() {
		/** 设置选项的高亮状态 **/
		titleImageViews[1].setBackgroundDrawable(iconsbglz);
		titleImageViews[0].setBackgroundDrawable(null); // 设置未选中状态图标
		titleImageViews[1].setImageDrawable(iconsLaizi[0]);
		titleImageViews[0].setImageDrawable(iconsHappy[1]);
	}

	private void lightHappyIcon() {
		/** 设置选项的高亮状态 **/
		titleImageViews[0].setBackgroundDrawable(iconsbghp);
		titleImageViews[1].setBackgroundDrawable(null); // 设置未选中状态图标
		titleImageViews[1].setImageDrawable(iconsLaizi[1]);
		titleImageViews[0].setImageDrawable(iconsHappy[0]);
	}

	private void pageChange(int indexOffset) {
		// Flips first, then records the page and invalidates both grid adapters, so each card
		// rebinds and its recommended tag is recomputed for the page now in view.
		flipPage(indexOffset);
		showInCenter = indexOffset;
		Log.i(TAG, "------currentTab=" + showInCenter);
		SoundManager.playDelay(SoundManager.Sound_page_changed, 200L);

		GridView roomslaizi = (GridView) findViewById(R.id.grid_hall_room_laizi);
		GridView roomshappy = (GridView) findViewById(R.id.grid_hall_room_happy);
		if (roomslaizi.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) roomslaizi.getAdapter()).notifyDataSetInvalidated();
		}
		if (roomshappy.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) roomshappy.getAdapter()).notifyDataSetInvalidated();
		}
	}

	private void flipPage(int newTab) {
		// Page 1 slides in from the right with showNext; any other value slides in from the left
		// with showPrevious. Every caller flips only when the target differs from showInCenter.
		if (newTab == PAGE_LAIZI_LORD_INDEX) {
			flipper.setInAnimation(enterFromRight);
			flipper.setOutAnimation(leaveToLeft);
			flipper.showNext();
			Log.i(TAG, "FORWARD LEFT<<<<<<<---------");
		} else {
			flipper.setInAnimation(enterFromLeft);
			flipper.setOutAnimation(leaveToRight);
			flipper.showPrevious();
			Log.i(TAG, "FORWARD RIGHT---------->>>>>>>>");
		}
		showInCenter = newTab;
	}

	/** 请求所有玩法的房间数据 **/
	private void requestAllGameDatas() {
		// One request per entry node, using each node's game id and play type.
		for (int i = 0; i < allItems.size(); i++) {
			Node node = allItems.get(i);
			requestGameDatas(node.getGameID(), node.getPlayType());
		}
	}

	/** 请求某一玩法的房间数据 **/
	private void requestGameDatas(int gameId, int playType) {
		// Writes an empty prefix, a short 1, the game id as an int, the play type as a short, then
		// a short 0 and a byte 0, and sends the bytes.
		BytesWriter out = new BytesWriter(30);
		out.write(new byte[] {});

		out.writeShort(1);

		// 游戏类型
		out.writeInt(gameId);

		// 游戏玩法
		out.writeShort(playType);

		out.writeShort(0);

		out.writeByte(0);
		AllMessage.send(out.toByteArray());
	}

	int resetTime;

	/** 计算游戏界面与屏幕的比例 **/
	public float getScale() {
		// Ratio of screen height to a 480-pixel reference height; for example, a 720-pixel-high
		// screen gives 1.5.
		return getScreenHeight() / 480f;
	}

	public float getWidthScale() {
		// Ratio of screen width to an 854-pixel reference width.
		return WaWaSystem.screenWidth / 854f;
	}

	/** 获得游戏界面的高度 **/
	private int getScreenHeight() {
		return WaWaSystem.screenHeight;
	}

	/** 房间加载时显示的图片 **/
	Drawable roomLoading;

	private Drawable getRoomLoading() {
		// Loaded on first use and then shared by every loading placeholder.
		if (roomLoading == null) {
			roomLoading = mImageChache.getDrawable(this,
					R.drawable.hall_room_loading);
		}
		return roomLoading;
	}

	Animation roomLoadingAnimation;

	private Animation getRoomLoadingAnimation() {
		if (roomLoadingAnimation == null) {
			// One shared rotation turns a full circle every 1600 ms around the view's centre and
			// repeats forever. resetRoomData clears and restarts it on each placeholder.
			roomLoadingAnimation = new RotateAnimation(0.0f, 360.0f, // 开始和结束角度
					Animation.RELATIVE_TO_SELF, 0.5f, // 旋转中心点X坐标
					Animation.RELATIVE_TO_SELF, 0.5f);// 旋转中心点Y坐标
			roomLoadingAnimation.setDuration(1600);
			roomLoadingAnimation.setRepeatCount(Animation.INFINITE);
		}
		return roomLoadingAnimation;
	}

	Drawable[] roomBigbgLaizi;
	Drawable[] roomBigbgHappy;
	Drawable[] roomSmallbgHappy;
	Drawable[] roomSmallbgLaizi;

	private Drawable getRoombg(int indexs, int position) {

		// More than four rooms on a page switch to small cards in three columns; otherwise four
		// big cards are drawn in two columns. Each array is built once and kept until
		// handleAllGameDatas clears it on fresh server data.
		if (allDatas != null && allDatas.get(indexs) != null
				&& allDatas.get(indexs).size() > 4) {

			switch (indexs) {
			case HallActivity.PAGE_HAPPY_LORD_INDEX:
				if (roomSmallbgHappy == null) {

					roomSmallbgHappy = new Drawable[allDatas.get(
							HallActivity.PAGE_HAPPY_LORD_INDEX).size()];
					Drawable normal = getResources().getDrawable(
							R.drawable.hall_room_item_smbg_happy);
					// The focused and pressed image is a copy of the normal one at alpha 178 of
					// 255, about 70 percent opacity.
					Bitmap focusedbp = ImageCache.getAlphaBitmap(
							((BitmapDrawable) normal).getBitmap(), 178);
					int rollenth;
					// Rows needed for three columns, rounded up. Seven rooms give 7/3 = 2 plus 1 =
					// 3 rows, and the inner bound stops at index 6.
					if (allDatas.get(HallActivity.PAGE_HAPPY_LORD_INDEX).size() % 3 > 0) {
						rollenth = allDatas.get(
								HallActivity.PAGE_HAPPY_LORD_INDEX).size() / 3 + 1;
					} else {
						rollenth = allDatas.get(
								HallActivity.PAGE_HAPPY_LORD_INDEX).size() / 3;
					}

					Drawable focused = new BitmapDrawable(focusedbp);
					for (int rol = 0; rol < rollenth; rol++) {
						for (int col = 0; col < 3 && rol * 3 + col < allDatas
								.get(HallActivity.PAGE_HAPPY_LORD_INDEX)
								.size(); col++) {
							// The order of addState matters: a StateListDrawable uses the first
							// state set that matches. Focused and pressed-while-window-focused
							// therefore come before selected and the empty catch-all set.
							roomSmallbgHappy[rol * 3 + col] = new StateListDrawable();

							((StateListDrawable) roomSmallbgHappy[rol * 3 + col])
									.addState(
											new int[] { android.R.attr.state_focused },
											focused);
							((StateListDrawable) roomSmallbgHappy[rol * 3 + col])
									.addState(
											new int[] {
													android.R.attr.state_pressed,
													android.R.attr.state_window_focused },
											focused);
							((StateListDrawable) roomSmallbgHappy[rol * 3 + col])
									.addState(
											new int[] { android.R.attr.state_selected },
											normal);
							((StateListDrawable) roomSmallbgHappy[rol * 3 + col])
									.addState(new int[] {}, normal);
						}
					}
				}
				// position is below the list size here, because with more than four rooms the
				// adapter reports exactly the list size.
				return roomSmallbgHappy[position];
			case HallActivity.PAGE_LAIZI_LORD_INDEX:
				if (roomSmallbgLaizi == null) {
					roomSmallbgLaizi = new Drawable[allDatas.get(
							HallActivity.PAGE_LAIZI_LORD_INDEX).size()];
					int rollenth;
					if (allDatas.get(HallActivity.PAGE_LAIZI_LORD_INDEX).size() % 3 > 0) {
						rollenth = allDatas.get(
								HallActivity.PAGE_LAIZI_LORD_INDEX).size() / 3 + 1;
					} else {
						rollenth = allDatas.get(
								HallActivity.PAGE_LAIZI_LORD_INDEX).size() / 3;
					}

					Drawable normal = getResources().getDrawable(
							R.drawable.hall_room_item_smbg_laizi);
					Bitmap focusedbp = ImageCache.getAlphaBitmap(
							((BitmapDrawable) normal).getBitmap(), 178);
					Drawable focused = new BitmapDrawable(focusedbp);
					for (int rol = 0; rol < rollenth; rol++) {
						for (int col = 0; col < 3 && rol * 3 + col < allDatas
								.get(HallActivity.PAGE_LAIZI_LORD_INDEX)
								.size(); col++) {
							roomSmallbgLaizi[rol * 3 + col] = new StateListDrawable();

							((StateListDrawable) roomSmallbgLaizi[rol * 3 + col])
									.addState(
											new int[] { android.R.attr.state_focused },
											focused);
							((StateListDrawable) roomSmallbgLaizi[rol * 3 + col])
									.addState(
											new int[] {
													android.R.attr.state_pressed,
													android.R.attr.state_window_focused },
											focused);
							((StateListDrawable) roomSmallbgLaizi[rol * 3 + col])
									.addState(
											new int[] { android.R.attr.state_selected },
											normal);
							((StateListDrawable) roomSmallbgLaizi[rol * 3 + col])
									.addState(new int[] {}, normal);
						}
					}
				}
				return roomSmallbgLaizi[position];
			default:
				break;
			}
		} else {
			switch (indexs) {
			case HallActivity.PAGE_HAPPY_LORD_INDEX:
				if (roomBigbgHappy == null) {

					// The big layout always has four cards, matching the adapter's minimum count
					// of 4 in two rows of two.
					roomBigbgHappy = new Drawable[4];
					Drawable normal = getResources().getDrawable(
							R.drawable.hall_room_item_bg_happy);
					Bitmap focusedbp = ImageCache.getAlphaBitmap(
							((BitmapDrawable) normal).getBitmap(), 178);
					Drawable focused = new BitmapDrawable(focusedbp);
					for (int rol = 0; rol < 2; rol++) {
						for (int col = 0; col < 2; col++) {
							roomBigbgHappy[rol * 2 + col] = new StateListDrawable();

							((StateListDrawable) roomBigbgHappy[rol * 2 + col])
									.addState(
											new int[] { android.R.attr.state_focused },
											focused);
							((StateListDrawable) roomBigbgHappy[rol * 2 + col])
									.addState(
											new int[] {
													android.R.attr.state_pressed,
													android.R.attr.state_window_focused },
											focused);
							((StateListDrawable) roomBigbgHappy[rol * 2 + col])
									.addState(
											new int[] { android.R.attr.state_selected },
											normal);
							((StateListDrawable) roomBigbgHappy[rol * 2 + col])
									.addState(new int[] {}, normal);
						}
					}
				}
				return roomBigbgHappy[position];
			case HallActivity.PAGE_LAIZI_LORD_INDEX:
				if (roomBigbgLaizi == null) {
					roomBigbgLaizi = new Drawable[4];
					Drawable normal = getResources().getDrawable(
							R.drawable.hall_room_item_bg_laizi);

					Bitmap focusedbp = ImageCache.getAlphaBitmap(
							((BitmapDrawable) normal).getBitmap(), 178);
					Drawable focused = new BitmapDrawable(focusedbp);
					for (int rol = 0; rol < 2; rol++) {
						for (int col = 0; col < 2; col++) {
							roomBigbgLaizi[rol * 2 + col] = new StateListDrawable();

							((StateListDrawable) roomBigbgLaizi[rol * 2 + col])
									.addState(
											new int[] { android.R.attr.state_focused },
											focused);
							((StateListDrawable) roomBigbgLaizi[rol * 2 + col])
									.addState(
											new int[] {
													android.R.attr.state_pressed,
													android.R.attr.state_window_focused },
											focused);
							((StateListDrawable) roomBigbgLaizi[rol * 2 + col])
									.addState(
											new int[] { android.R.attr.state_selected },
											normal);
							((StateListDrawable) roomBigbgLaizi[rol * 2 + col])
									.addState(new int[] {}, normal);
						}
					}
				}
				return roomBigbgLaizi[position];
			default:
				break;
			}
		}

		// Reached only for page indices other than 0 and 1.
		return null;
	}

	/** 按底注从小到大给房间排序号 **/
	private void sortDizhu(final int index) {
		// Ranks rooms by stake, fortuneBase times zone multiplier, ascending, and writes ranks 1
		// to n into the nodes. Only a copy is sorted, so the display order stays as the server
		// sent it. Collections.sort is stable, so equal stakes keep their server order. For
		// example, stakes 100, 50 and 200 get ranks 2, 1 and 3.
		if (allDatas != null && allDatas.get(index) != null) {
			ArrayList<Node> nodes = new ArrayList<Node>();
			nodes.addAll(allDatas.get(index));
			Comparator<? super Node> comparator = new Comparator<Node>() {
				@Override
				public int compare(Node lhs, Node rhs) {
					int dizhul = lhs == null ? 0 : lhs.fortuneBase
							* lhs.getZoneMulti();
					int dizhur = rhs == null ? 0 : rhs.fortuneBase
							* rhs.getZoneMulti();
					if (dizhul < dizhur) {
						return -1;
					} else if (dizhul > dizhur) {
						return 1;
					}
					return 0;
				}
			};
			Collections.sort(nodes, comparator);
			for (int i = 0; i < nodes.size(); i++) {
				nodes.get(i).setDizhuSort(i + 1);
			}
		}
	}

	/**
	 * Stake number images by key: small_ plus the stake for small cards, and the bare stake for
	 * big ones.
	 */
	HashMap<String, Bitmap> roomDizhu;
	HashMap<String, Bitmap> roomStart;

	/** 按房间排序号拼出对应个数的星星图 **/
	private Bitmap getStart(Node node) {
		// Draws one star per stake rank side by side into a new ARGB bitmap and caches it by rank;
		// rank 3 gives a bitmap three stars wide. Rank 0 caches and returns null, which leaves the
		// star view empty.
		if (roomStart == null) {
			roomStart = new HashMap<String, Bitmap>();
		}
		int starNumber = node == null ? 0 : node.getDizhuSort();

		Bitmap bps = null;
		if (roomStart.containsKey(starNumber + "")) {
			return roomStart.get(starNumber + "");
		} else {
			Bitmap bp = ImageCache.getScaleBitmap(LBitmapUtil.decodeResource(
					this, R.drawable.hall_room_item_start), WaWaSystem.screenHeightScale);

			if (starNumber > 0) {
				bps = Bitmap.createBitmap(bp.getWidth() * starNumber,
						bp.getHeight(), Bitmap.Config.ARGB_8888);
			}

			for (int i = 0; i < starNumber; i++) {
				Canvas canvas = new Canvas(bps);
				canvas.drawBitmap(bp, i * bp.getWidth(), 0, null);
			}
			roomStart.put(starNumber + "", bps);
		}
		return bps;
	}

	private Bitmap getRoomDizhu(Node node, int index) {
		if (roomDizhu == null) {
			roomDizhu = new HashMap<String, Bitmap>();
		}
		// The stake shown is fortuneBase times the zone multiplier, the same value sortDizhu ranks
		// by.
		int dizhu = node == null ? 0 : node.fortuneBase * node.getZoneMulti();

		Bitmap bitmap = null;
		// The digit strip follows the card size. The small_ prefix keeps big and small images of
		// the same stake apart in the cache.
		if (allDatas != null && allDatas.get(index) != null
				&& allDatas.get(index).size() > 4) {
			String key = "small_" + dizhu;
			if (roomDizhu.containsKey(key)) {
				bitmap = roomDizhu.get(key);
			} else {
				bitmap = GameHelp.getNumPic(this, dizhu, -1,
						R.drawable.hall_room_item_smnumber, -1, mImageChache);
				roomDizhu.put(key, bitmap);
				LogWawa.d("lxl->put->key=" + key + "bitmap="
						+ bitmap.getWidth() + "*" + bitmap.getHeight());
			}
		} else {
			String key = dizhu + "";
			if (roomDizhu.containsKey(key)) {
				bitmap = roomDizhu.get(key);
			} else {
				bitmap = GameHelp.getNumPic(this, dizhu, -1,
						R.drawable.hall_room_item_number, -1, mImageChache);
				roomDizhu.put(key, bitmap);
				LogWawa.d("lxl->put->key=" + key + "bitmap="
						+ bitmap.getWidth() + "*" + bitmap.getHeight());
			}
		}
		return bitmap;
	}

	private void getRoomTitle(Node node, int index, RelativeLayout layout,
			ViewHost host) {

		// Decides whether a room card gets the recommended tag; only pages 0 and 1 have tag art.
		if (index > 1) {
			return;
		}
		int tempindex = 0;
		// tempindex picks the art set: 1 for the small-card layout, 0 for the big one.
		if (allDatas != null && allDatas.get(index) != null
				&& allDatas.get(index).size() > 4) {
			tempindex = 1;
		} else {
			tempindex = 0;
		}
		int ttempindex = tempindex;
		boolean isPush = false;

		/** 当前豆数是否在房间的准入范围内 **/
		int mycash = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int);

		// A room qualifies when the balance lies within its entry range, and a zero maximum means
		// no upper bound.
		if (node.getFortuneMax() == 0) {
			if (mycash >= node.getLimination()) {
				isPush = true;
			} else {
				isPush = false;
			}
		} else {
			if (mycash >= node.getLimination()
					&& mycash <= node.getFortuneMax()) {
				isPush = true;
			} else {
				isPush = false;
			}
		}

		if (isPush) {
			// A qualifying room loses the tag when autoChooseRoom picks a room ranked higher by
			// stake. With 3000 beans, a 1000-5000 room ranked 1 and a 2000-unlimited room ranked 2
			// both qualify. The pick is the 2000 room, so only it keeps the tag.
			Node node2 = autoChooseRoom(index);

			// autoChooseRoom sets the global auto-choose flag as a side effect. It is reset here
			// because this call only compares ranks and is not a real pick.
			WaWaSystem.isAutoChooseRoom = false;
			/** 自动选择的房间排序更高时，不推荐当前房间 **/
			if (node2 != null) {
				if (node2.getDizhuSort() > node.getDizhuSort()) {
					isPush = false;
				}
			}


		}
		LogWawa.d("mycash=" + mycash);

		ImageView tagicon01 = (ImageView) layout
				.findViewById(R.id.hall_room_item_titlebg_tagicon01);
		ImageView tagicon02 = (ImageView) layout
				.findViewById(R.id.hall_room_item_titlebg_tagicon02);
		ImageView tagicon03 = (ImageView) layout
				.findViewById(R.id.hall_room_item_titlebg_tagicon03);

		if (isPush) {

			layout.setVisibility(View.VISIBLE);
			host.txt_title.setStrokeWidth(3.0f);

			/** 推荐标记的帧动画 **/
			if (pushAnimation01 == null) {
				pushAnimation01 = new Drawable[2][];
				pushAnimation01[0] =mImageChache.getDrawables(this,R.drawable.hall_room_pushicon3d,8,1,WaWaSystem.screenHeightScale);
			    pushAnimation01[1] =mImageChache.getDrawables(this,R.drawable.hall_room_pushicon1x,7,1,WaWaSystem.screenHeightScale);
			}
			AnimationDrawable animationDrawable = new AnimationDrawable();
			Drawable[] drawable =  pushAnimation01[ttempindex];
			// Every frame except the last shows for 100 + 50 = 150 ms and the last holds for 2000
			// ms, so each loop pauses on the final frame. The timing array has 8 entries, enough
			// for either set.
			int[] startAnimaTimer = {100,100,100,100,100,100,100,100};
			for (int i = 0; i < drawable.length-1; i++) {
				animationDrawable.addFrame(drawable[i], startAnimaTimer[i]+50);
			}
			animationDrawable.addFrame(drawable[drawable.length-1], 2000);
			animationDrawable.setOneShot(false);
			tagicon01.setBackgroundDrawable(animationDrawable);
			animationDrawable.start();	


			/** 加载第二个小图标 **/
			if (pushDrawable02 == null) {
				pushDrawable02 = new Drawable[2];
				pushDrawable02[0] = mImageChache.getDrawable(this,
						R.drawable.hall_room_pushicon2);
				pushDrawable02[1] = mImageChache.getDrawable(this,
						R.drawable.hall_room_pushicon2x);
			}
			tagicon02.setBackgroundDrawable(pushDrawable02[ttempindex]);

			/** 加载第三个小图标 **/
			if (pushDrawable03 == null) {
				pushDrawable03 = new Drawable[2];
				pushDrawable03[0] = mImageChache.getDrawable(this,
						R.drawable.hall_room_pushicon3);
				pushDrawable03[1] = mImageChache.getDrawable(this,
						R.drawable.hall_room_pushicon3x);
			}
			tagicon03.setBackgroundDrawable(pushDrawable03[ttempindex]);
		} else {
			// Tags and stroke are cleared explicitly because recycled card views may still carry a
			// previous room's tag.
			tagicon01.setBackgroundDrawable(null);
			tagicon02.setBackgroundDrawable(null);
			tagicon03.setBackgroundDrawable(null);
			host.txt_title.setStrokeWidth(0f);
			layout.setVisibility(View.GONE);

		}
	}

	Drawable[] pushDrawable02;
	Drawable[] pushDrawable03;
	Drawable[][] pushAnimation01;

	private int getColorForTitle(int index, int position) {
		int color;
		// Title colour depends on the layout: small cards use a page-specific tint, big cards use
		// white.
		if (allDatas != null && allDatas.get(index) != null
				&& allDatas.get(index).size() > 4) {
			if (index == PAGE_HAPPY_LORD_INDEX) {
				color = 0xFFF6F6CA;
			} else {
				color = 0xFFFFFD57;
			}
		} else {
			color = 0xFFFFFFFF;
		}
		return color;
	}

	/** 确定房间界面 **/
	private void initRooms(final int index) {
		// Binds one page's grid. It sums online players for the choice-screen counter, uses three
		// columns for more than four rooms or two otherwise, and installs a fresh adapter, swipe
		// listener and click listener. It runs at layout time with no data, and again from
		// handleAllGameDatas whenever that page's list arrives.
		int peopleNumber = 0;
		if (allDatas != null && allDatas.get(index) != null) {
			for (Node node : allDatas.get(index)) {
				peopleNumber += node.getPeopleNumber();
			}
		}
		if (index == PAGE_HAPPY_LORD_INDEX) {
			GridView roomshappy = ((GridView) findViewById(R.id.grid_hall_room_happy));

			if (allDatas != null && allDatas.get(index) != null
					&& allDatas.get(index).size() > 4) {
				roomshappy.setNumColumns(3);
				roomshappy.setVerticalSpacing(20);
			} else {
				roomshappy.setNumColumns(2);
				roomshappy.setVerticalSpacing(0);
			}

			roomshappy.setAdapter(new RoomAdapter(index));
			roomshappy.setOnTouchListener(new RoomGestureDetector(mContext));
			roomshappy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A click right after a fling is consumed here, so swiping between pages does
					// not also enter a room.
					if (isfling) {
						isfling = false;
						return;
					}
					// The room comes from the page in view (showInCenter), not from this grid's
					// own index. Clicks on placeholder cards beyond the list size are ignored.
					if (showInCenter >= allDatas.size() || allDatas.get(showInCenter) == null
										|| position >= allDatas.get(showInCenter).size())
										return;

					WaWaSystem.pressEnter = true;
					startGameMatch(allDatas.get(showInCenter).get(
							position));
					// One analytics event per position from 1 to 8; position 0 and positions above
					// 8 send none.
					switch (position) {
					case 1:
						UMengManager.getInstance().onEvent("happy_room_1");
						break;
					case 2:
						UMengManager.getInstance().onEvent("happy_room_2");
						break;
					case 3:
						UMengManager.getInstance().onEvent("happy_room_3");
						break;
					case 4:
						UMengManager.getInstance().onEvent("happy_room_4");
						break;
					case 5:
						UMengManager.getInstance().onEvent("happy_room_5");
						break;
					case 6:
						UMengManager.getInstance().onEvent("happy_room_6");
						break;
					case 7:
						UMengManager.getInstance().onEvent("happy_room_7");
						break;
					case 8:
						UMengManager.getInstance().onEvent("happy_room_8");
						break;
					default:
						break;
					}
				}
			});
			// When the sum is zero, the counter keeps its previous text.
			if (peopleNumber > 0) {
				TextView happyNumber = (TextView) findViewById(R.id.happy_choice_number);
				happyNumber.setText("" + peopleNumber + "");
			}
		}

		if (index == PAGE_LAIZI_LORD_INDEX) {
			GridView roomslaizi = ((GridView) findViewById(R.id.grid_hall_room_laizi));

			if (allDatas != null && allDatas.get(index) != null
					&& allDatas.get(index).size() > 4) {
				roomslaizi.setNumColumns(3);
				roomslaizi.setVerticalSpacing(20);
			} else {
				roomslaizi.setNumColumns(2);
				roomslaizi.setVerticalSpacing(10);
			}
			roomslaizi.setAdapter(new RoomAdapter(index));
			roomslaizi.setOnTouchListener(new RoomGestureDetector(mContext));
			roomslaizi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Same fling guard as the first grid: the first click after a swipe is
					// swallowed.
					if (isfling) {
						isfling = false;
						return;
					}
					// Placeholder cards past the end of the list, or a page with no list yet, do
					// nothing when tapped.
					if (showInCenter >= allDatas.size() || allDatas.get(showInCenter) == null
										|| position >= allDatas.get(showInCenter).size())
										return;
					WaWaSystem.pressEnter = true;
					startGameMatch(allDatas.get(showInCenter).get(
							position));
					switch (position) {
					case 1:
						UMengManager.getInstance().onEvent("laizi_room_1");
						break;
					case 2:
						UMengManager.getInstance().onEvent("laizi_room_2");
						break;
					case 3:
						UMengManager.getInstance().onEvent("laizi_room_3");
						break;
					case 4:
						UMengManager.getInstance().onEvent("laizi_room_4");
						break;
					case 5:
						UMengManager.getInstance().onEvent("laizi_room_5");
						break;
					case 6:
						UMengManager.getInstance().onEvent("laizi_room_6");
						break;
					case 7:
						UMengManager.getInstance().onEvent("laizi_room_7");
						break;
					case 8:
						UMengManager.getInstance().onEvent("laizi_room_8");
						break;
					default:
						break;
					}
				}
			});
			if (peopleNumber > 0) {
				TextView happyNumber = (TextView) findViewById(R.id.laizi_choice_number);
				happyNumber.setText("" + peopleNumber + "");
			}
		}
	}

	Map<Integer, View> laiziItemViews = new HashMap<Integer, View>();
	Map<Integer, View> happyItemViews = new HashMap<Integer, View>();

	/**
	 * Holds one room card's child views, so a recycled card can be rebound without repeated
	 * findViewById; it is stored as the card's tag.
	 */
	private static class ViewHost {
		View room_all;
		ImageView room_bg;
		RelativeLayout title_bg;
		ImageView im_start;
		StrokeTextView txt_title;
		TextView txt_limination;
		ImageView txt_baseFortune;
		View room_notempty;
		View room_empty;
	}

	private View buildRoomView(int position, View view, Node node, int index,
			boolean isBig) {

		ViewHost host = null;

		// A recycled view's tag must be the ViewHost this method created for it.
		if (view != null) {
			host = (ViewHost) view.getTag();
		} else {
			view = null;
		}

		if (view == null) {
			LayoutInflater inflater = getLayoutInflater();
			// The adapter passes isBig when its count is exactly 4, which matches the two-column
			// layout chosen in initRooms.
			if (isBig) {
				view = inflater.inflate(R.layout.room_hall, null);
			} else {
				view = inflater.inflate(R.layout.room_hall_small, null);
			}
			host = new ViewHost();
			host.room_all = view.findViewById(R.id.hall_room_item_layout);
			host.room_bg = (ImageView) view.findViewById(R.id.hall_room_item_bg);
			host.title_bg = (RelativeLayout) view
					.findViewById(R.id.hall_room_item_titlebg);
			host.im_start = (ImageView) view
					.findViewById(R.id.hall_room_item_start);
			host.txt_title = (StrokeTextView) view
					.findViewById(R.id.hall_room_item_title);
			host.txt_limination = (TextView) view
					.findViewById(R.id.hall_room_item_zhunru);
			host.txt_baseFortune = (ImageView) view
					.findViewById(R.id.hall_room_item_dizhu);
			host.room_notempty = view
					.findViewById(R.id.hall_room_item_noempty);
			host.room_empty = view.findViewById(R.id.hall_room_item_empty);
			view.setTag(host);
		}

		resetRoomData(host, node, index, position);
		return view;
	}

	private void resetRoomData(ViewHost host, Node node, int index, int position) {

		/** 房间的背景图片 **/
		host.room_bg.setImageDrawable(getRoombg(index, position));
		if (node != null) {

			host.room_notempty.setVisibility(View.VISIBLE);
			host.room_empty.setVisibility(View.GONE);

			/** 第一行BAR **/
			getRoomTitle(node, index, host.title_bg, host);
			host.txt_title.setTextColor(getColorForTitle(index, position));
			host.txt_title.setText(node.getTitle());

			/** 第二行BAR **/
			host.txt_limination.setText(node.getLiminationText());

			host.txt_baseFortune.setImageBitmap(getRoomDizhu(node, index));

			/** 第三行BAR：根据星星个数计算 **/
			host.im_start.setImageBitmap(getStart(node));

		} else {

			host.room_notempty.setVisibility(View.GONE);
			host.room_empty.setVisibility(View.VISIBLE);

			if (dataReceived[index]) {
				host.room_empty.findViewById(
						R.id.hall_room_item_emptyforloading).setVisibility(
						View.GONE);
				host.room_empty.findViewById(R.id.hall_room_item_emptyfornon)
						.setVisibility(View.VISIBLE);
			} else {// 未加载完成
				host.room_empty.findViewById(
						R.id.hall_room_item_emptyforloading).setVisibility(
						View.VISIBLE);
				host.room_empty.findViewById(R.id.hall_room_item_emptyfornon)
						.setVisibility(View.GONE);

				ImageView iv = (ImageView) host.room_empty
						.findViewById(R.id.hall_room_item_emptyforloading_iv);
				iv.setBackgroundDrawable(getRoomLoading());
				// Clearing first restarts the shared rotation on this view, which may be a
				// recycled card that already had it.
				iv.clearAnimation();
				iv.startAnimation(getRoomLoadingAnimation());
			}
		}
	}

	/**
	 * Reads allDatas on every call, so it sees a list replaced after it was created. The count
	 * never drops below 4: a page with 2 rooms still shows 4 cards, the last 2 as placeholders.
	 */
	private class RoomAdapter extends BaseAdapter {

		public RoomAdapter(int index) {
			this.index = index;
		}

		int index = 0;

		@Override
		public int getCount() {
			int size = 4;
			// A missing slot or a null list falls back to four placeholder cards.
			if (allDatas != null && allDatas.size() > index
					&& allDatas.get(index) != null) {
				size = allDatas.get(index).size();
			}
			if (size < 4) {
				size = 4;
			}
			return size;
		}

		@Override
		public Node getItem(int position) {
			Node node = null;
			if (allDatas != null && allDatas.size() > index
					&& allDatas.get(index) != null
					&& allDatas.get(index).size() > position) {
				node = allDatas.get(index).get(position);
			}
			return node;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Node node = getItem(position);
			View view = buildRoomView(position, convertView, node, index,
					getCount() == 4);
			return view;
		}

	}

	/** 数据接收的标志位 **/
	private boolean[] dataReceived = new boolean[2];

	private void showDownLoadAnimation(boolean isloading) {
		// Builds the menu on demand so the more-games button exists, then swaps its image between
		// the loading and normal drawables, each loaded once.
		if (menu == null) {
			buildMenu();
		}
		if (isloading) {
			if (moreGameLoading == null) {
				moreGameLoading = mImageChache.getDrawable(mContext,
						R.drawable.btn_more_game_loading);
			}

			menu.findViewById(R.id.btn_hall_more_game).setBackgroundDrawable(
					moreGameLoading);
		} else {
			if (moreGameNormal == null) {
				moreGameNormal = mImageChache.getDrawable(mContext,
						R.drawable.btn_more_game);
			}
			menu.findViewById(R.id.btn_hall_more_game).setBackgroundDrawable(
					moreGameNormal);
		}

	}

	Drawable moreGameLoading;
	Drawable moreGameNormal;

	/** 根据更多游戏的下载状态切换按钮图片 **/
	private Handler showDownloadAnimationHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			// DownloadController sends its state here once onResume registers this handler. State
			// 1 shows the loading image; -1, 0, 2, 3 and 5 restore the normal one; any other state
			// changes nothing.
			switch (msg.what) {
			case -1:
			case 0:
			case 2:
			case 3:
			case 5:
				showDownLoadAnimation(false);
				break;
			case 1:
				showDownLoadAnimation(true);
				break;
			default:
				break;
			}
		}
	};

	private void continueMoreGameDownloadList() {
		DownloadController.getInstance().setPause(false);
	}

	private void stopMoreGameDownloadList() {
		DownloadController.getInstance().stop();
	}

	/**
	 * Counts menu openings. Each auto-close runnable remembers the count at its own opening.
	 */
	private int menuClickTimes = 0;

	private void showMenu(View v) {

		// The shadow is raised and made to close the menu when tapped; the menu, its button and
		// the notice dot are then raised in that order, so the button stays on top.
		findViewById(R.id.view_hall_shadow).bringToFront();
		findViewById(R.id.view_hall_shadow).setOnClickListener(new ListenerUtil.OnClickListener(){
			@Override
			public void onClickSingle(View v) {
				if(!menuGone){
					checkMenu();
				}
			}			
		});
		findViewById(R.id.view_hall_shadow).setVisibility(View.VISIBLE);
		if (menu == null) {
			LogWawa.i("xin:  build menu");
			buildMenu();
		}

		if (WaWaSystem.screenWidth <= 480) {
			((ImageView) findViewById(R.id.btn_hall_menu))
					.setVisibility(View.VISIBLE);
		}

		if (!menu.isShown()) {
			menu.bringToFront();
			SoundManager.play(SoundManager.Sound_paper_expended);
			findViewById(R.id.btn_hall_menu).bringToFront();
			findViewById(R.id.btn_hall_menu_notice).bringToFront();
			Animation in = AnimationUtils.loadAnimation(this,
					R.anim.push_enter_from_right);
			in.setFillAfter(true);
			menu.startAnimation(in);
			menu.setVisibility(View.VISIBLE);
			
			// 5秒后若菜单未被再次打开则自动收起
			mHandler.postDelayed(new Runnable() {
				// Example: the menu opens (count 1), then closes and reopens within 5 s (count 2).
				// The first runnable sees 1 != 2 and does nothing, so only the second closes the
				// menu.
				private int currentTimes = ++menuClickTimes;
				@Override
				public void run() {
					if(currentTimes == menuClickTimes){
						checkMenu();
					}
				}
			}, 5000);
			
		}
	}

	private void buildMenu() {
		menu = findViewById(R.id.include_hall_menu_bar);

		// The extra personal-centre button stays only on the matched platforms.
		if (!CustommizeVersionUtil
				.getSDKPlatform("", mContext)
				&& !CustommizeVersionUtil.getSDKPlatform(
						"", mContext)
				&& !CustommizeVersionUtil.getSDKPlatform(
						"WoGame", mContext)) {

			menu.findViewById(R.id.btn_hall_menu_i).setVisibility(View.GONE);
		}

		// The more-games button appears only when the user record's download flag is 1.
		if ((WaWaSystem.sysUser.getIntValue(XPlayer.KEY_MORE_GAME_CLIENT_DOWNLOAD) == 1)) {
			menu.findViewById(R.id.btn_hall_more_game).setVisibility(
					View.VISIBLE);
			menu.findViewById(R.id.btn_hall_menu_notice)
					.setBackgroundDrawable(newDrawable);
		} else {
			menu.findViewById(R.id.btn_hall_more_game).setVisibility(View.GONE);
		}

		View[] buttons = {
				menu.findViewById(R.id.btn_hall_more_game), // 更多游戏
				menu.findViewById(R.id.btn_hall_service_center), // 客服中心
				menu.findViewById(R.id.btn_hall_menu_a), // 排行榜
				menu.findViewById(R.id.btn_hall_menu_b), 		// 充值中心
				menu.findViewById(R.id.btn_hall_menu_c), 			// 每日签到奖励
				menu.findViewById(R.id.btn_hall_menu_d), // 设置
		};
		buttonsLenght = buttons.length;
		// Taps are handled only while the menu is not gone: it closes first, then the tag picks
		// the action.
		ListenerUtil.OnClickListener l = new ListenerUtil.OnClickListener() {
			@Override
			public void onClickSingle(View v) {
				Log.i(Tag, "menu item click." + v.getTag().toString());
				if (menu.getVisibility() != View.GONE) {
					checkMenu();
					onMenuClick((Integer) v.getTag());
				}
			}
		};

		int[] drawables = new int[] {
				R.drawable.btn_more_game, // 更多游戏
				R.drawable.btn_service_center, // 客服中心
				R.drawable.menu_btn_rank, // 排行榜
				R.drawable.menu_btn_charge_center, // 充值中心
				R.drawable.menu_btn_signin, // 每日签到奖励
				R.drawable.menu_btn_setting, // 设置
		};
		// 该平台的菜单前面多一个个人中心按钮，它的序号为0，其余按钮依次后移
		int first = 0;
		if (CustommizeVersionUtil.getSDKPlatform("WoGame", mContext)) {
			first = 1;
			menu.findViewById(R.id.btn_hall_menu_i).setOnClickListener(l);
			// On this platform, tag 0 becomes -1 after onMenuClick's decrement, which selects the
			// personal-centre case. The loop below shifts the other tags up by first, and
			// onMenuClick shifts them back.
			menu.findViewById(R.id.btn_hall_menu_i).setTag(0);
		}
		for (int i = 0; i < drawables.length; i++) {
			buttons[i].setBackgroundDrawable(mImageChache.getDrawable(mContext,
					drawables[i]));
			ChangeImageButtonStyle.setButtonStateChangeListener(buttons[i]);
			buttons[i].setOnClickListener(l);
			buttons[i].setTag(i + first);
		}
	}

	public int buttonsLenght = 0;

	private void checkMenu() {

		// Does nothing when the menu was never built or is already hidden.
		if (menu == null || !menu.isShown()) {
			return;
		}
		findViewById(R.id.view_hall_shadow).setVisibility(View.GONE);

		if (WaWaSystem.screenWidth <= 480) {
			((ImageView) findViewById(R.id.btn_hall_menu))
					.setVisibility(View.VISIBLE);
		}

		Animation out = AnimationUtils.loadAnimation(this,
				R.anim.push_leave_to_right);
		out.setFillAfter(true);
		menu.startAnimation(out);
		// menuGone blocks clicks for the 500 ms animation. The posted runnable and the
		// animation-end listener both hide the menu and raise the fast-start button; the listener
		// returns early when the runnable has already hidden it.
		menuGone = true;
		menu.postDelayed(new Runnable() {
			// 防止重复点击动画，导致点击出错。500是动画时长
			@Override
			public void run() {
				menuGone = false;
				menu.setVisibility(View.GONE);
				findViewById(R.id.btn_hall_fast_start).bringToFront();// 快速开始不重叠
				menu.clearAnimation();
			}
		}, 500);

		out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (menu == null || !menu.isShown()) {
					return;
				}
				LogWawa.i("xin:   menu gone");
				menu.setVisibility(View.GONE);
				findViewById(R.id.btn_hall_fast_start).bringToFront();// 快速开始不重叠
				menu.clearAnimation();
			}
		});
	}

	private void onMenuClick(int option) {

		// 该平台的菜单前面多一个个人中心按钮
		if (CustommizeVersionUtil.getSDKPlatform("WoGame",
				mContext)) {
			// Undoes the tag offset that buildMenu added on this platform, so cases 0 to 5 always
			// mean more games, service centre, rank, charge, daily award and settings.
			option--;
		}
		switch (option) {
		case -1:
			if (CustommizeVersionUtil.getSDKPlatform(
					"WoGame", mContext)) {
				WoGameInterface woGameHelp = (WoGameInterface) SdkUtil
						.getSDKHELPER(4113);
				if (woGameHelp != null) {
					woGameHelp.personCenter(this);
				}
			}
			break;
		case 0:
			HallActivity.requsestMoreGameList();
			break;
		case 9:
			if (CustommizeVersionUtil.getSDKPlatform("",
					mContext)) {
				YayaInterface yayaHelp = (YayaInterface) SdkUtil
						.getSDKHELPER(4142);
				if (yayaHelp != null) {
					yayaHelp.personCenter(this);
				}
			} else {
				anti_addiction_search(this);
			}

			break;

		case 1: {
			Intent i = new Intent();
			i.setClass(this, ServiceCenterActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.scale_enter_from_right_bottom,
					R.anim.no_change);
			UMengManager.getInstance().onEvent("customer_service");
			break;
		}
		case 2:
			showRank();
			UMengManager.getInstance().onEvent("menu_rank");
			break;
		case 3: {
			GameHelp.showCharge();
			UMengManager.getInstance().onEvent("menu_charge_center");
			break;
		}
		case 4:
			// The daily award dialog opens only after the login award info has arrived, while the
			// analytics event is sent either way.
			if (awardInfoGot) {
				WaWaSystem.ClickHallArawd = true;
				showAward(dayAwrads, true);
			}
			UMengManager.getInstance().onEvent("menu_days_award");
			break;
		case 5:
			GameHelp.gameSetting(this, -1);
			UMengManager.getInstance().onEvent("customer_service");
			break;
		default:
			break;
		}
	}

	/**
	 * Default award amounts for five login days. execute overwrites the first entries with server
	 * values and never grows the array.
	 */
	private int[] dayAwrads = new int[] { 200, 400, 600, 800, 1000 };

	private void showAward(int[] dayAwards, boolean isclik) {
		AwardDialog awardDialog = new AwardDialog(this, dayAwards);
		awardDialog.show();
		// A dialog opened by a click skips the bean rain; the automatic one shown after a granted
		// award also plays it.
		if (!isclik) {
			GameHelp.showBeanRainWindow(mContext);
		}

	}

	private boolean awardInfoGot = false;

	// 防沉迷查询
	private void anti_addiction_search(Context context) {
		SdkUtil.fangChenMi(this);
	}

	private void showGameWap() {
		// Opens the user page for page code 10 in the in-app browser.
		WaWaSystem.openWapExplorer(WaWaSystem.getUserPageURL(10), null);
	}

	// 显示排行榜
	private void showRank() {
		Intent it = new Intent();
		it.setClass(this, RankActivity.class);
		startActivity(it);
		overridePendingTransition(R.anim.scale_enter_from_right_bottom,
				R.anim.no_change);
	}

	public void requestFresh() {
		Log.i(TAG, "requestFresh " + this);
		BytesWriter out = new BytesWriter();
		// Sends the empty prefix followed by the game module id as an int.
		out.write(new byte[] {}).writeInt(WaWaSystem.GAME_MODULEID);
		AllMessage.send(out.toByteArray());
	}

	/** 按配置生成各游戏各玩法的入口节点 **/
	private void showGameMenuView() {
		// Builds one entry node per game and play type, numbered 0, 1, 2 and so on across all
		// games in resource order. One game with play types 2 and 4 yields nodes 0 and 1.
		initConfig();
		int num = -1;
		for (int i = 0; i < INTER_NAME.length; i++) {
			for (int j = 0; j < INTER_NAME[i].length; j++) {
				num++;
				Node node = new Node(num, INTER_NAME[i][j], false, 0, false);
				node.setMode(1);
				node.setGameID(GAME_ID[i]);
				node.setPlayType(INTER_TYPE[i][j]);
				node.setZoneWinType(2);
				node.setGamePosition(num);
				allItems.add(node);
			}
		}
	}

	private void initConfig() {
		// Game ids are comma-separated. Names and play types are grouped per game by # and then
		// split by commas, so the three resources need the same number of groups. Example: 1001,
		// A,B and 2,4 give GAME_ID {1001}, INTER_NAME {{A,B}} and INTER_TYPE {{2,4}}.
		String[] gameIds = getString(R.string.game_id).split(",");
		String[] names = getString(R.string.game_name_ch).split("#");
		String[] gameTypes = getString(R.string.playtype_id).split("#");
		GAME_ID = new int[gameIds.length];
		INTER_NAME = new String[gameIds.length][];
		for (int i = 0; i < gameIds.length; i++) {
			GAME_ID[i] = Integer.parseInt(gameIds[i]);
			INTER_NAME[i] = names[i].split(",");
			String[] types = gameTypes[i].split(",");
			// INTER_TYPE keeps its declared row count, so the resources may list at most that many
			// games; more would index past it.
			INTER_TYPE[i] = new int[types.length];
			for (int m = 0; m < types.length; m++) {
				INTER_TYPE[i][m] = Integer.parseInt(types[m]);
			}
		}
		// Published to WaWaSystem so other screens and the requests in this class use the same ids
		// and play types.
		WaWaSystem.GameIds = GAME_ID;
		WaWaSystem.GamePlayTypes = INTER_TYPE;
	}

	@Override
	public boolean execute(Message msg) {
		// Central dispatcher for main-handler messages; any message ends the global wait dialog
		// first. Each case reads its payload in the exact order the server writes it. Returning
		// true ends handling; a break passes the message on to WaWaSystem.execute.
		WaWaSystem.ignoreWait();
		int msgType = msg.what;
		LogWawa.i(WaWaSystem.getCurrentTime() + "msgType = "
				+ Integer.toHexString(msgType));
		BytesReader reader = (BytesReader) msg.obj;
		Log.i(TAG, ">>execute name = " + Integer.toHexString(msgType));
		switch (msgType) {
		case 0: {
			if (reader == null)
				return true;
			// Result messages share one header: a 3-byte type, 4 skipped bytes, a result byte, a
			// text and a reason short. headType selects the kind of result.
			int headType = reader.readInt3();

			reader.skip(4);
			int result = reader.readByte();
			String data = reader.readUTF();
			int reasonType = reader.readShort();

			LogWawa.i("headType=" + headType + ";result=" + result
					+ ";reasonType=" + reasonType + ";data=" + data);
			if (headType == 65850) {// 第三方账号绑定结果

				/** 重置标志位 **/
				WaWaSystem.ignoreWait();

				// Result 0 saves the partner account, hides the binding button, stores the bound
				// flag and reloads user info, so the partner nickname and head appear. Every
				// result ends by showing the server text in a dialog.
				if (result == 0) {
					LogWawa.e("");
					if (data == null) {
						data = "";
					}

					/** 第三方绑定成功 **/
					ChangBaInterface changba = (ChangBaInterface) SdkUtil
							.getSDKHELPER(4126);
					if (changba != null)
						if (changba.getCBNickName() != null) {
							MainMenuActivity.saveAccount(changba.getCBUserId(),
									changba.getCBNickName(), false);
						}
					MainMenuActivity.saveNickNameAndBitmap();
					findViewById(R.id.btn_hall_banding).setVisibility(View.GONE);
					GameHelp.getSetting(WaWaSystem.getActivity()).edit()
							.putBoolean("boolean_party3_banding", true)
							.commit();
					initUserInfo();

				} else if (result == 1) {
					LogWawa.e("");
					if (data == null) {
						data = "";
					}

				}
				SimpleDialogHelper.showBasicDialogTips(WaWaSystem.getActivity(), data);

				return true;

			} else if (headType == 65793) {

				if (reasonType == 33) {
					return true;
				} else if (reasonType == 35) {
					// 距下次领取的秒数，从现在起倒计时
					SharedPreferencesUtil.getInstance().putInt("tTime", Integer.valueOf(data))
							.putInt("lastTime", Integer.valueOf(data))
							.putLong("sTime", System.currentTimeMillis()).commit();
					// Marks the allowance as not yet claimable and sends the same two info
					// requests as onCreate.
					SharedPreferencesUtil.getInstance()
							.putBoolean("isHasBean", false).commit();
					AllMessage.sendRequestInfo(-1,
							38,
							1001, 0);
					AllMessage.sendRequestInfo(WaWaSystem.sysUser
							.getIntValue(XPlayer.KEY_UserID_Int), 60,
							WaWaSystem.GameIds[0], 0);
					return true;
				} else if (reasonType == 38) {
					// 大厅每日奖励的豆数
					LogWawa.i("------data=" + data);
					if (data != null) {
						WaWaSystem.beanAwardCount = Integer.valueOf(data);
						SharedPreferencesUtil.getInstance()
								.putInt("beanNumber",
										WaWaSystem.beanAwardCount).commit();
					}
					// Both charge-flow flags are cleared once the award amount is known.
					WaWaSystem.AfterChargeFastForHall = false;
					WaWaSystem.chargeFor5After = false;
					return true;
				} else if (reasonType == 40) {
					LogWawa.i(data + "");
				} else if (reasonType == 54) {
					LogWawa.i(data + "");
				} else if (reasonType == 55) {
					SimpleDialogHelper.showBasicDialogOnlyTips(this, data);
				}
			}
			// Other header kinds rewind the reader, so WaWaSystem.execute can parse the message
			// from the start.
			reader.reset();
			break;
		}
		case 65800: {
			// Reads type, result, text and parameter. Type 8 sets the bean balance to parameter,
			// clears the pending award count and plays the bean rain; other types are rewound and
			// passed on.
			reader.skip(4);
			int type = reader.read();
			int result = reader.read();
			reader.readUTF();
			int parameter = reader.readInt();
			MemberManager.isMember();
			System.out.println("MsgResultInfo type=" + type + ",result="
					+ result + ",parameter=" + parameter);
			if (type == 8) {
				WaWaSystem.ignoreWait();
				WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Bean_Int, parameter);
				SoundManager.play(SoundManager.get_bean_success);
				WaWaSystem.beanAwardCount = 0;
				GameHelp.showBeanRainWindow(mContext);
				Toast.makeText(this, "", 2000).show();
				return true;
			}
			reader.reset();
			break;
		}
		case 65802: {
			int userId = reader.readInt();
			reader.skip(reader.readUnsignedShort());
			byte[] userImage = reader.readBytes();
			Log.i(TAG, "receve wawaShow userid=" + userId + " Data="
					+ userImage);
			Bitmap image = null;
			// Payloads of 100 bytes or fewer count as no image. A decode failure is printed and
			// also leaves null, which is still stored through setWashow.
			if (userImage != null && userImage.length > 100) {
				try {
					image = BitmapFactory.decodeByteArray(userImage, 0,
							userImage.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			GameHelp.setWashow(image);
			Log.i(TAG, "washow=" + image);
			return true;
		}
		case 65821: {
			Intent i = new Intent();
			i.putExtra("page", 1);
			// The reader itself goes into the intent, so the profile screen parses the payload for
			// page 1.
			i.putExtra("reader", reader);
			i.setClass(this, PersonInfoActivity.class);
			startActivity(i);
			overridePendingTransition(R.anim.scale_enter_from_left_top,
					R.anim.no_change);
			return true;
		}
		case 65834:
			LogWawa.i("==moregame===list");
			// The more-games view stays reachable through moreGameActivity until its close
			// callback clears the field; remote image messages are forwarded to it in the
			// meantime.
			moreGameActivity = new MoreGameActivity(reader, this,
					new Runnable() {
						@Override
						public void run() {
							moreGameActivity = null;
						}
					});
			return true;
		case 131352: {
			// 每日登录奖励信息
			awardInfoGot = true;
			WaWaSystem.LogonDayCount = reader.readInt();
			reader.skip(2);
			lastTimeString = reader.readUTF();
			// Each of the count entries is a skipped byte and an int amount. Only the first five
			// fit dayAwrads; the rest are still read so the reader stays in step.
			int count = reader.readUnsignedShort();
			LogWawa.i("------dayCount=" + WaWaSystem.LogonDayCount
					+ "  lastTimeString=" + lastTimeString + " count="
					+ count);
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					reader.readUnsignedByte();
					int dayAward = reader.readInt();
					if (i < dayAwrads.length) {
						dayAwrads[i] = dayAward;
					}
					LogWawa.i("------dayCount=" + dayAward);
				}
				WaWaSystem.dayAwrads = dayAwrads;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if (lastTimeString != null) {
					// When the last award date is not today, the award dialog is armed and,
					// outside a first login, a claim request is sent. When it is today, the dialog
					// is disarmed. A null date is treated like a new day.
					if (!lastTimeString.equals(sdf.format(new Date(System
							.currentTimeMillis())))) {
						AwardDialog.DialogManager.getInstance()
								.setShowAwardDialog(true);
						// 中断超过一天则重新计算连续登录天数
						if (MobileUtil.getDifferDays(lastTimeString,
								sdf.format(new Date(System.currentTimeMillis()))) > 1) {
							WaWaSystem.LogonDayCount = 0;
						}
						if (!WaWaSystem.showFirstTimeLoginInfo) {
							AllMessage.sendRequestInfo(-1, 59, 1001, 10010003);
						}
					} else {
						AwardDialog.DialogManager.getInstance()
								.setShowAwardDialog(false);
						WaWaSystem.ignoreWait();
					}
				} else {
					AwardDialog.DialogManager.getInstance()
							.setShowAwardDialog(true);
					if (!WaWaSystem.showFirstTimeLoginInfo) {
						AllMessage.sendRequestInfo(-1, 59, 1001, 10010003);
					}
				}
			}
			return true;
		}
		case 131353:
			// 每日登录奖励的发放结果
			handleAwardMessage(WaWaSystem.readPropInfo(reader));
			return true;
		case 262403: {
			if (isClickedNoticeButton) {
				// After a tap on the notice button, a zero count shows a no-notice tip and breaks
				// out to WaWaSystem.execute. Otherwise the reader, now positioned after the count,
				// is handed to NoticeActivity. Without a tap the count only updates the badge.
				noticemMsgCount = reader.readUnsignedShort();
				LogWawa.i("notice:num=" + noticemMsgCount);
				if (noticemMsgCount == 0) {
					SimpleDialogHelper.showBasicDialogOnlyTips(mContext,
							mContext.getString(R.string.none_notice_tip));
					WaWaSystem.ignoreWait();
					break;
				}

				Intent i = new Intent();
				i.putExtra("noticeReader", reader);
				i.setClass(this, NoticeActivity.class);
				startActivity(i);

				isClickedNoticeButton = false;
			} else {
				noticeMsgNum = reader.readUnsignedShort();
				initNoticeNotReadNumView(noticeMsgNum);
			}
			return true;
		}
		case 393491: {
			try {
				// Reads a description and Count subject/content pairs for one game and play type;
				// an ArrayIndexOutOfBoundsException while reading is caught and logged.
				int GameID = reader.readInt();
				int PlayType = reader.readShort();
				String Description = reader.readUTF();
				Log.i(TAG, "Description=" + Description);
				int Count = reader.readShort();
				String[] Subject = new String[Count];
				String[] Content = new String[Count];
				String txtStrContent = "";
				for (int i = 0; i < Count; i++) {

					Subject[i] = reader.readUTF();
					Content[i] = reader.readUTF();
					Log.i(TAG, i + "/" + Count + ": Subject[i]=" + Subject[i]
							+ ",Content[i]=" + Content[i]);
					txtStrContent += Subject[i] + "" + Content[i] + "";
				}
				int gameKey = GameID << 8 | PlayType;
			} catch (ArrayIndexOutOfBoundsException e) {
				Log.e(TAG, "");
			}
			return true;
		}
		case 393503: {
			// Reads a match description and its subject/content pairs and logs them.
			int MatchID = reader.readInt();
			int GameID = reader.readInt();
			String Description = reader.readUTF();
			Log.i(TAG, "MatchID=" + MatchID + ",GameID=" + GameID
					+ ",Description=" + Description);
			int Count = reader.readShort();
			String[] Subject = new String[Count];
			String[] Content = new String[Count];
			for (int i = 0; i < Count; i++) {
				Subject[i] = reader.readUTF();
				Content[i] = reader.readUTF();
				Log.i(TAG, i + "/" + Count + ": Subject[i]=" + Subject[i]
						+ ",Content[i]=" + Content[i]);
			}

			return true;
		}
		case 393508:
			// Fresh server data: parsing with savedData true resets the card art caches and saves
			// the raw reply to file; the reader is rewound afterwards.
			handleAllGameDatas(msgType, reader, true);
			reader.reset();
			GameHelp.sendAtvtInfo(mContext);
			return true;
		case 393530: {
			// 断线重进：恢复到上次所在的房间
			resetTime = 0;
			int gameId = reader.readInt();
			int gzId = reader.readInt();
			Node node = new Node(gzId, "");
			node.setGameZoneID(gzId);
			node.setGameID(gameId);
			// The int after the zone id is read and discarded. The fortune maximum and item name
			// at the end are optional, and a read failure leaves them unset.
			reader.readInt();
			node.setPlayType(reader.readShort());
			node.setZoneWinType(reader.readByte());
			node.fortuneBase = reader.readInt();
			node.pointBase = reader.readInt();
			node.setZoneMulti(reader.readShort());
			LogWawa.i("leolu1->" + node.getZoneMulti());
			node.setResume(true);
			node.setHasMoneyBox(reader.readByte() == 1);
			node.setLimination(reader.readInt());
            try {
                node.setFortuneMax(reader.readInt());
                node.setItemName(reader.readUTF());
            }catch (Exception e){
            }
			LogWawa.i("############gameId:" + gameId + "  node.getGameId:"
					+ node.getGameID() + " node.getFortuneMax="
					+ node.getFortuneMax()+"  node.getItemName"+node.getItemName());
			final Node nodelNow = node;
			// Resume needs both pages' room lists. When they are present the game starts at once
			// with the stored resume reader; otherwise a runnable checks again later.
			if (WaWaSystem.allRoomDatas != null
					&& WaWaSystem.allRoomDatas.size() > 1
					&& WaWaSystem.allRoomDatas.get(0) != null
					&& WaWaSystem.allRoomDatas.get(1) != null) {
				onResumeGame = true;
				node.resumeData = reResumeReader;
				startGameMatch(node);
				WaWaSystem.time_send611 = System.currentTimeMillis();
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						// resetTime counts attempts. The runnable also skips the start when the
						// game activity is already in front.
						resetTime++;
						if (resetTime <= 3) {
							if (WaWaSystem.allRoomDatas != null
									&& WaWaSystem.allRoomDatas.size() > 1
									&& WaWaSystem.allRoomDatas.get(0) != null
									&& WaWaSystem.allRoomDatas.get(1) != null) {
								if (!(WaWaSystem.getActivity() instanceof MainActivity)) {
									onResumeGame = true;
									nodelNow.resumeData = reResumeReader;
									startGameMatch(nodelNow);
									WaWaSystem.time_send611 = System
											.currentTimeMillis();
								}
							} else {
								mHandler.postDelayed(this, 1000);
							}
						}
					}
				}; // 房间数据未到时每1秒重试，最多3次
				mHandler.postDelayed(runnable, 1000);
			}
			return true;
		}
		case 459031:
			// Stored for a reconnect: whatever reader is held when message 393530 is handled
			// becomes the resumed node's resumeData.
			reResumeReader = reader;
			return true;
		case 16711681: {
			// A single id equal to the user's head id refreshes the portrait. Any other ids go to
			// the first-recharge manager and to an open more-games view.
			int[] id = msg.getData().getIntArray("ImageIds");
			int userId = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_HeadID_Int);
			if (id != null && id.length == 1 && id[0] == userId) {
				Log.i(TAG, "Receive user portrait.");
				portraitUpdate();
			} else {
				LogWawa.d("");
				FirstRechargeManager.getInstance().handlReceiveRemoteImage(id);
				if (moreGameActivity != null) {
					moreGameActivity.execute(msg);
				}
			}
			return true;
		}
		// 加载本地保存的房间数据
		case 100738049: {
			LogWawa.i("------handle save roomDatas");
			handleAllGameDatas(msgType, reader, false);
			return true;
		}
		default:
			break;
		}
		// Messages not consumed above go to the shared system handler, and false tells the caller
		// this activity did not handle them.
		WaWaSystem.execute(msgType, reader);

		return false;
	}

	private BytesReader reResumeReader = null;
	private boolean isshowGiveDialog = false;

	private void handleAllGameDatas(int name, BytesReader reader,boolean savedData) {
		Log.w(TAG, "Handle all game datas.");

		// Parses a room reply in sections, each starting with a count: games with their rooms,
		// then entry limits, tax values, match ids and maximum fortunes per room. Later sections
		// are matched to rooms by position j within the list for the last seen playType, so each
		// section lists rooms in the same order.
		int count = reader.readUnsignedShort();
		Log.i(TAG, "Game count = " + count);
		int playType = 0;
		for (int i = 0; i < count; i++) {
			int gameId = reader.readInt();
			int gameAcount = reader.readInt();
			int gzCount = reader.readUnsignedShort(); // 房间个数
			Log.i(TAG, "gameid=" + gameId + " gameAcount=" + gameAcount
					+ " gzCount=" + gzCount 
					+ " position=" + reader.position());
			List<Node> list = new ArrayList<Node>(gzCount);
			for (int j = 0; j < gzCount; j++) {
				int gzId = reader.readInt();
				gameName = reader.readUTF();
				int zoneWin = reader.readByte();
				int status = reader.readByte();
				String des = reader.readUTF();
				int acount = reader.readUnsignedShort(); // 在线人数
				int playerCount = reader.readUnsignedShort();
				// playType survives the loop. The last room's play type decides which page every
				// later section updates.
				playType = reader.readUnsignedShort(); // 玩法类型
				int multiple = reader.readUnsignedShort(); // 倍数
				Log.i(TAG , ""+ gzId + " name=" + gameName
						+ " zoneWin=" + zoneWin + " status=" + status
								+ " des=" + des + " acount=" + acount
								+ " playerCount=" + playerCount + " playType="
								+ playType + " multiple=" + multiple+
								" position=" + reader.position());
				
				int zoneType = reader.readUnsignedShort();
				int mask = reader.readByte();
				int invite = reader.readByte();
				int fortuneBase = reader.readInt(); // 底注
				int pointBase = reader.readInt();
				Log.i(TAG, "zoneType=" + zoneType
						+ " mask=" + mask
								+ " fortuneBase=" + fortuneBase
								+ " pointBase=" + pointBase
								+ " position=" + reader.position());
				
				// 去掉房间名中的附加说明
				if (gameName != null) {
					int index = gameName.indexOf("[");
					if (index > 0) {
						gameName = gameName.substring(0, index);
					}
					index = gameName.indexOf("");
					if (index > 0) {
						gameName = gameName.substring(0, index);
					}
					index = gameName.indexOf("(");
					if (index > 0) {
						gameName = gameName.substring(0, index);
					}
					
					index = gameName.indexOf("");
					if (index > 0) {
						gameName = gameName.substring(0, index);
					}
					
					// Each marker cuts the name only when it is found after position 0, so a name
					// that starts with a bracket is kept whole; for example, Room(x) becomes Room.
					index = gameName.indexOf(WaWaSystem
							.getString(R.string.hallactivity_type_left));
					if (index > 0) {
						gameName = gameName.substring(0, index);
					}
				}
				Node node = new Node(gameId, gameName);
				node.setGameID(gameId);
				node.setGameZoneID(gzId);
				node.setZoneWinType(zoneWin);
				node.setPeopleNumber(acount);
				node.setPlayType(playType);
				node.setZoneMulti(multiple);
				node.setMode(2);
				node.setSuperMatch(invite);
				node.setTitle(gameName);
				node.setZoneType(zoneType);
				node.fortuneBase = fortuneBase;
				node.pointBase = pointBase;
				node.setRoomDesc(des);

				LogWawa.i("#####node:" + node);
				list.add(node);
			}
			// Play type 4 fills page 1 and 2 fills page 0, and the new list is ranked by stake
			// right away.
			if(playType == 4){
				allDatas.set(PAGE_LAIZI_LORD_INDEX, list);
				sortDizhu(PAGE_LAIZI_LORD_INDEX);
			}else if(playType == 2){
				allDatas.set(PAGE_HAPPY_LORD_INDEX, list);
				sortDizhu(PAGE_HAPPY_LORD_INDEX);
			}
		}
		/** 重置图片缓存 **/
		if(savedData){
			// Only fresh server data resets the card art, since the room count, and with it the
			// card size, may have changed.
			roomBigbgLaizi = null;
			roomBigbgHappy = null;
			roomSmallbgHappy = null;
			roomSmallbgLaizi = null;
		}
		
		count = reader.readUnsignedShort();
		Log.i(TAG, "count=" + count);
		for (int i = 0; i < count; i++) {
			int gzCount2 = reader.readUnsignedShort();
			Log.i(TAG, "gzCount2="+gzCount2);
			List<Node> list = getNodeListByType(playType);
			for (int j = 0; j < gzCount2; j++) {
				int fortuneMin = reader.readInt();
				int presentBean = reader.readByte();
				int moneyBox = reader.readByte();
				int boutNumber = reader.readUnsignedShort();
				Log.i(TAG, "fortuneMin=" + fortuneMin
						+ " presentBean=" + presentBean
								+ " moneyBox=" + moneyBox
								+ " position=" + "GameZoneID" + gameName + reader.position()
								+ " 本房间今天打了" + boutNumber + "");
								
				// The j-th entry updates the j-th room of the current play type's list, so this
				// section may not list more rooms than that list holds.
				Node node = list.get(j);
				node.setLimination(fortuneMin);
				node.setHasGift(presentBean == 1);
				node.setHasMoneyBox(moneyBox == 1);
				Log.i(TAG, "fortuneMin="+node.getDizhuSort());
				if (moneyBox == (byte) 1) {
					node.setBoutsNumber(boutNumber);
				}
			}
		}

		count = reader.readUnsignedShort();
		Log.i(TAG, "------count=" + count);
		for (int i = 0; i < count; i++) {
			int gzCount2 = reader.readUnsignedShort();
			Log.i(TAG, "------gzCount2="+gzCount2);
			getNodeListByType(playType);
			for (int j = 0; j < gzCount2; j++) {
				int beanTax = reader.readInt();
				int beanVipTax = reader.readInt();
				Log.i(TAG, "" + beanTax + " beanVipTax=" + beanVipTax);
				
			}
		}
		count = reader.readUnsignedShort();
		Log.i(TAG, "------count=" + count);
		for (int i = 0; i < count; i++) {
			int gzCount2 = reader.readUnsignedShort();
			Log.i(TAG, "------gzCount2="+gzCount2);
			List<Node> list = getNodeListByType(playType);
			for (int j = 0; j < gzCount2; j++) {
				int matchID = reader.readInt();
				String matchName = reader.readUTF();
				Log.i(TAG, "matchID=" + matchID + " matchName=" + matchName);
				Node node = list.get(j);
				node.setMatchID(matchID);
				node.setMatchName(matchName);
			}
		}
		count = reader.readUnsignedShort();
		Log.i(TAG, "------count=" + count);
		for (int i = 0; i < count; i++) {
			int gzCount3 = reader.readUnsignedShort();
			Log.i(TAG, "------gzCount3=" + gzCount3);
			List<Node> list = getNodeListByType(playType);
			for (int j = 0; j < gzCount3; j++) {
				int fortuneMax = reader.readInt();
				int mJBase = reader.readInt();
				LogWawa.i("fortuneMax=" + fortuneMax + ",mJBase=" + mJBase);
				Node node = list.get(j);
				node.setFortuneMax(fortuneMax);
				node.setMJBase(mJBase);
				// Runs here because the range text needs both values, and the entry-limit section
				// has already set the minimum.
				initNodesResource(node);
			}
		}
		if(playType == 4){
			// The first room's zone id becomes the default room for allowance requests in
			// showGiveDialog.
			WaWaSystem.LiminationZoneID = getNodeListByType(playType).get(0).getGameZoneID();
			dataReceived[PAGE_LAIZI_LORD_INDEX] = true;
			initRooms(PAGE_LAIZI_LORD_INDEX);
			if(savedData){
				reader.reset();
				GameHelp.saveObjectToFile(reader, roomDataSaveFile[PAGE_LAIZI_LORD_INDEX]);
			}
		}else if(playType == 2){
			WaWaSystem.LiminationZoneID = getNodeListByType(playType).get(0).getGameZoneID();
			dataReceived[PAGE_HAPPY_LORD_INDEX] = true;
			initRooms(PAGE_HAPPY_LORD_INDEX);
			if(savedData){
				reader.reset();
				GameHelp.saveObjectToFile(reader, roomDataSaveFile[PAGE_HAPPY_LORD_INDEX]);
			}
		}
		
		WaWaSystem.allRoomDatas = allDatas;
		/**
		 * 获取所有房间中最低的准入豆数 **/
		int min = Integer.MAX_VALUE;
		if (allDatas != null) {

			for (List<Node> _all : allDatas) {
				if (_all != null) {
					for (Node _node : _all) {
						// A null node or null list returns before the minimum is stored, so
						// minHomeLimite only updates once both pages are filled. With both lists
						// empty it falls back to 500.
						if (_node != null) {
							if (min > _node.getLimination()) {
								min = _node.getLimination();
							}
						} else {
							return;
						}
					}
				} else {
					return;
				}
			}
			FirstRechargeManager.minHomeLimite = min == Integer.MAX_VALUE ? 500
					: min;
		}
	}

	private List<Node> getNodeListByType(int playType) {
		if (playType == 4) {
			// Play type 4 reads page 1 and 2 reads page 0; any other type gives null.
			return allDatas.get(1);
		} else if (playType == 2) {
			return allDatas.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 快速开始的房间选择：优先选择豆数满足准入的准入最高的房间，都不满足时选择准入最低的房间。
	 * 
	 * @return
	 */
	private Node autoChooseRoom(int currentTab) {
		int max = 0;
		Node node = null;
		// With 3000 beans and limits 500, 2000 and 5000, the 2000 room wins; with 300 beans none
		// qualify and the 500 room is chosen. Ties keep the first room. A zero limit never wins
		// the first pass, but the fallback picks the lowest limit, so such a room is still chosen
		// when nothing higher is affordable.
		if (WaWaSystem.allRoomDatas != null
				&& WaWaSystem.allRoomDatas.size() >= currentTab) {
			for (int i = 0; i < WaWaSystem.allRoomDatas.get(currentTab).size(); i++) {
				// 进行金额判断
				if (WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) >= WaWaSystem.allRoomDatas
						.get(currentTab).get(i).getLimination() &&
				WaWaSystem.allRoomDatas.get(currentTab).get(i).getLimination() > max) {
					node = WaWaSystem.allRoomDatas.get(currentTab).get(i);
					max = WaWaSystem.allRoomDatas.get(currentTab).get(i)
							.getLimination();
				}
			}
			// 当前用户的豆豆不足，还是选择最低门槛的房间
			if (node == null) {
				int min = Integer.MAX_VALUE;
				for (int i = 0; i < WaWaSystem.allRoomDatas.get(currentTab)
						.size(); i++) {
					if (min > WaWaSystem.allRoomDatas.get(currentTab).get(i)
							.getLimination()) {
						min = WaWaSystem.allRoomDatas.get(currentTab).get(i)
								.getLimination();
						node = WaWaSystem.allRoomDatas.get(currentTab).get(i);
					}
				}
			}
			// Every successful pick marks the choice as automatic in WaWaSystem.
			WaWaSystem.isAutoChooseRoom = true;
		} else {
			node = null;
		}
		return node;
	}

	public static void requsestMoreGameList() {
		// Shows a loading wait and requests info code 34 with the operator and sp values.
		WaWaSystem.showWait(mContext,
				WaWaSystem.getString(R.string.common_loading_data), null);
		AllMessage.sendRequestInfo(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int),
				34, WaWaSystem.getOP(),
				WaWaSystem.getSP());
	}

	/** 进入房间 **/
	public void startGameMatch(Node node) {
		// Stores the node as the global room, then asks for a charge when the balance is below its
		// entry limit, or launches the game activity. During a resume both checks are skipped.
		if (node == null) {
			return;
		}
		LogWawa.i(node.getFortuneMax() + "");
		WaWaSystem.gameRoomInfo = node;
		FirstRechargeManager.getInstance().setCurHomeLimite(
				node.getLimination());
		LogWawa.d("WaWaSystem.gameRoomInfo="
				+ WaWaSystem.gameRoomInfo.getLimination());
		if (node.getLimination() > WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int)
				&& !onResumeGame) {
			// 豆数不足准入，请求充值
			AllMessage.sendFullChargeMoneyInfo(13);
		} else {
			RoomManager.getInstance().reset();
			WaWaSystem.gameRoomInfo.maskEnter(false);
			node.setAlone(false);

			int wadou = WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int);
			// 非恢复进入时，豆数超过房间上限则改为自动选择房间
			if (!onResumeGame) {
				// Outside a resume, a balance above the room maximum (0 means none) redirects to
				// autoChooseRoom's pick. With 60000 beans on a room capped at 50000, the highest
				// affordable room is started instead. The recursion ends because a second pass
				// gets the same pick back and proceeds.
				if (wadou > WaWaSystem.gameRoomInfo.getFortuneMax()
						&& WaWaSystem.gameRoomInfo.getFortuneMax() != 0) {
					Node autoRoom = autoChooseRoom(showInCenter);
					if (autoRoom != node) {
						startGameMatch(autoRoom);
						return;
					}
				}
			}

			Intent intent = new Intent();
			intent.setClass(WaWaSystem.getActivity(), MainActivity.class);
			intent.putExtra("gameId", node.getGameID());
			intent.putExtra("gameZoneId", node.getGameZoneID());
			intent.putExtra("playType", node.getPlayType());
			intent.putExtra("zoneWinType", node.getZoneWinType());
			intent.putExtra("zoneMulti", node.getZoneMulti());
			intent.putExtra("supermatch", node.getSuperMatch());
			intent.putExtra("order", node.getOrder());
			// count carries the number of pages in allDatas.
			intent.putExtra("count", allDatas.size());
			WaWaSystem.setLastActivity(WaWaSystem.getActivity());
			WaWaSystem.getActivity().startActivity(intent);
			// Cleared only on the launch path, so a resume attempt that does not launch keeps the
			// flag.
			onResumeGame = false;/** 重置重进状态 **/
			Log.i(TAG, "enter startGame, gamezome=" + node.getItemName()
					+ " gamezoneId=" + node.getGameZoneID() + " gameId="
					+ node.getGameID() + " playType=" + node.getPlayType()
					+ " zoneType=" + node.getZoneWinType() + " zoneMulti="
					+ node.getZoneMulti() + " supermatch="
					+ node.getSuperMatch() + " order=" + node.getOrder());
		}
	}

	private void requestSignUp(int position) {
		// Records the entry node's game id globally and sends a join with its game id, play type
		// and win type.
		Node node = allItems.get(position);
		GameHelp.gameID = node.getGameID();
		AllMessage.sendJoinGame(this, node.getGameID(),
				5, "", node.getPlayType(),
				node.getZoneWinType());
	}

	public static void addBouts() {

		Node nd = WaWaSystem.gameRoomInfo;
		if (null == nd)
			return;
		// A negative bout counter is left unchanged; otherwise the current room's counter goes up
		// by one.
		if (nd.getBoutsNumber() < 0)
			return;
		nd.setBoutsNumber(nd.getBoutsNumber() + 1);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(Tag, "onkeyDown keycode=" + keyCode);
		boolean myHandled = true;
		// Back closes an open menu first. With no stored page choice it opens the exit dialog.
		// Otherwise a room page returns to the choice screen, and the choice screen opens the exit
		// dialog; isFirstPage ends true either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menu != null && menu.isShown()) {
				checkMenu();
			} else {
				if (GameHelp.getSetting(mContext).getInt(LASTPLAYGAME, -1) == -1) {
					showExitHallDialog();
				} else {
					if (isFirstPage == false) {
						flipper.setVisibility(View.INVISIBLE);
						mContext.findViewById(R.id.first_playtype_choice)
								.setVisibility(View.VISIBLE);
						mContext.findViewById(R.id.layout_hall_title_icons)
								.setVisibility(View.INVISIBLE);
						controlBtnsShow(false);
					} else {
						showExitHallDialog();
					}
					isFirstPage = true;
				}
			}
		} else {
			// Keys other than back go to the superclass, and its result is returned.
			myHandled = super.onKeyDown(keyCode, event);
		}
		return myHandled;
	}

	private void showExitHallDialog() {
		// Dismisses a leftover charge loading window when the lobby is the current activity, so it
		// does not sit under the exit dialog.
		if (ChargeManager.loadWindow != null && WaWaSystem.getActivity() instanceof HallActivity) {
			System.out.println("调用了这个地方--------------");
			ChargeManager.loadWindow.dismiss();
		}
		GamePlayMessageDialog dialog = new GamePlayMessageDialog(this);
		dialog.showDialog();
	}

	private Drawable[] first_charge;

	private void fristChargeAnim() {
		View start = findViewById(R.id.btn_first_charge);
		// Builds a 16-frame looping animation once. Every frame lasts 50 ms because the timing
		// array is empty. The start is posted only when it is not already running.
		int[] firstChargeAnimaTimer = {};
		if (first_charge_ad == null) {
			first_charge_ad = new AnimationDrawable();
			if (first_charge == null) {
				first_charge = mImageChache.getDrawables(this,
						R.drawable.icon_first_charge, 1, 16,
						WaWaSystem.screenHeightScale);
			}
			for (int i = 0; i < first_charge.length; i++) {
				LogWawa.i("first_charge.length->" + first_charge.length + "");
				first_charge_ad.addFrame(first_charge[i],
						(i < firstChargeAnimaTimer.length ? firstChargeAnimaTimer[i] : 0) + 50);
			}
			start.setBackgroundDrawable(first_charge_ad);
			// The drawable is read back from the view, so the running animation is the one the
			// view holds.
			first_charge_ad = (AnimationDrawable) start.getBackground();
			first_charge_ad.setOneShot(false);
		}
		if (!first_charge_ad.isRunning()) {
			start.post(new Runnable() {
				@Override
				public void run() {
					first_charge_ad.start();
				}
			});
		}
	}

	private AnimationDrawable first_charge_ad;
	private AnimationDrawable startAnimal;

	public void showStartAnimal() {
		View start = findViewById(R.id.btn_hall_fast_start_animal);
		// Same scheme as the first-charge animation: 16 frames cut from one row, 50 ms each, built
		// once and posted to start.
		int[] startAnimaTimer = {};
		if (startAnimal == null) {
			startAnimal = new AnimationDrawable();
			Drawable[] drawables = mImageChache.getDrawables(this,
					R.drawable.hall_start_animal, 16, 1,
					WaWaSystem.screenHeightScale);
			for (int i = 0; i < drawables.length; i++) {
				startAnimal.addFrame(drawables[i],
						(i < startAnimaTimer.length ? startAnimaTimer[i] : 0) + 50);
			}
			start.setBackgroundDrawable(startAnimal);
			startAnimal = (AnimationDrawable) start.getBackground();
			startAnimal.setOneShot(false);
		}
		if (!startAnimal.isRunning()) {
			start.post(new Runnable() {
				@Override
				public void run() {
					startAnimal.start();
				}
			});
		}
	}

	private AnimationDrawable givebeanAnimal;

	public void showGiveBeanAnimal() {
		View start = findViewById(R.id.rl_hall_get_allowanceanimal);
		// Same scheme with 12 frames cut from one column. The background image is set only on the
		// first build.
		int[] startAnimaTimer = {};
		if (givebeanAnimal == null) {
			((ImageView) findViewById(R.id.rl_hall_get_allowanceanimalbg))
					.setImageDrawable(mImageChache.getDrawable(this,
							R.drawable.get_allowance));
			givebeanAnimal = new AnimationDrawable();
			Drawable[] drawables = mImageChache.getDrawables(this,
					R.drawable.givebean_allowanceanimal, 1, 12,
					WaWaSystem.screenHeightScale);
			for (int i = 0; i < drawables.length; i++) {
				givebeanAnimal.addFrame(drawables[i],
						(i < startAnimaTimer.length ? startAnimaTimer[i] : 0) + 50);
			}
			start.setBackgroundDrawable(givebeanAnimal);
			givebeanAnimal = (AnimationDrawable) start.getBackground();
			givebeanAnimal.setOneShot(false);
		}
		if (!givebeanAnimal.isRunning()) {
			start.post(new Runnable() {
				@Override
				public void run() {
					givebeanAnimal.start();
				}
			});
		}
	}

	public void showfristChargeIcon() {
		// Swaps the normal charge button for the first-charge button while the manager says to
		// show it. Its click opens the first-charge dialog with the lowest room limit.
		if (FirstRechargeManager.getInstance().isShowIcon()) {
			findViewById(R.id.btn_first_charge).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_hall_charge).setVisibility(View.GONE);
			findViewById(R.id.btn_first_charge).setOnClickListener(
					new ListenerUtil.OnClickListener() {
						@Override
						public void onClickSingle(View v) {
							FirstRechargeManager.getInstance()
									.showChargeDialog(
											true,
											null,
											FirstRechargeManager.minHomeLimite);
						}
					});
			fristChargeAnim();
		} else {
			findViewById(R.id.btn_first_charge).setVisibility(View.GONE);
			findViewById(R.id.btn_hall_charge).setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {
		LogWawa.i("======onResume!" + this.toString());
		// Registers this activity again as the global activity, data-change listener and handler.
		// It then refreshes what may have changed while another screen was in front: missing room
		// pages, allowance state, user info, notice badge, activity dot, charge icon and
		// animations.
		WaWaSystem.isAutoChooseRoom = false;
		WaWaSystem.setActivity(this);
		WaWaSystem.sysUser.registerDataChage(this);
		MainMenuActivity.ForceClose();

		super.onResume();

		if (WaWaSystem.sysUser != null) {
			/** 再次进入时补请求缺失的房间数据 **/
			if (secondLoading) {
				if (allDatas == null || allDatas.size() == 0) {
					requestAllGameDatas();
				}
				// A null slot means that page's list never arrived, so it is requested again by
				// play type 2 or 4.
				if (secondLoading) {
					if (allDatas.get(0) == null) {
						requestGameDatas(1001, 2);
					}
					if (allDatas.get(1) == null) {
						requestGameDatas(1001, 4);
					}
				}
			}

			// After an allowance was given, and unless the room logic flagged it, the countdown
			// restarts from the stored full duration tTime at the current time; the allowance UI
			// is then rebuilt.
			if (Component.hasGive) {
				if (RoomManager.giveBean == false) {
					SharedPreferencesUtil
							.getInstance()
							.putInt(
									"lastTime",
									SharedPreferencesUtil.getInstance().getInt(
													"tTime", -1)).commit();
					SharedPreferencesUtil.getInstance().putLong("sTime",
							System.currentTimeMillis()).commit();
					RoomManager.giveBean = false;
				}
				initGiveBean();
				Component.hasGive = false;
			}
			// A refresh request from elsewhere rebuilds the allowance UI once and clears the flag.
			if (Component.hasResh) {
				initGiveBean();// 刷新
				Component.hasResh = false;
			}

			// Reinstalled because a game screen may have replaced the global handler.
			WaWaSystem.mainhandler = mHandler;
			initUserInfo();
			// 公告尚未阅读的数目显示
			initNoticeNotReadNumView(noticeMsgNum);
			if (reshActivities) {
				getActivitiesNumber();
			}
			if (!WaWaSystem.showFirstTimeLoginInfo) {
				findViewById(R.id.view_hall_shadow).setVisibility(View.INVISIBLE);
			}

			showfristChargeIcon();
			showStartAnimal();

			// A menu left open when another screen came to the front is hidden without animation.
			if (menu != null) {
				menu.clearAnimation();
				menu.setVisibility(View.GONE);
			}
			// Resets the home limit to the lowest room threshold and registers a callback that
			// refreshes the first-charge icon when the manager changes it.
			FirstRechargeManager.getInstance().setCurHomeLimite(
					FirstRechargeManager.minHomeLimite);
			FirstRechargeManager.getInstance().register(this,
					new FirstRechargeManager.OnChangIcon() {
						@Override
						public void cahngIcon() {
							showfristChargeIcon();
						}
					});

			LogWawa.i(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) + "");

			// Download updates go to this lobby's handler and paused downloads continue; onDestroy
			// stops them.
			DownloadController.getInstance().setShowAnimationHandler(
					showDownloadAnimationHandler);
			continueMoreGameDownloadList();
		}
	}

	@Override
	protected void onDestroy() {

		LogWawa.i("======onDestroy!" + this.toString());
		super.onDestroy();
		// Communication stops even without a logged-in user; the remaining cleanup needs one.
		WaWaSystem.stopCommunication();
		if (WaWaSystem.sysUser != null) {
			if (WaWaSystem.isShowWait()) {
				WaWaSystem.ignoreWait();
			}

			// 清理请求的数据
			TodayPlayedRecordManger.getInstance().destroy();
			// Clears the room lists and the global reference to them, so other screens do not use
			// this lobby's room data after it is gone.
			allDatas.clear();
			WaWaSystem.allRoomDatas = null;

			if (menu != null && menu.isShown()) {
				menu.setVisibility(View.GONE);
			}

			WaWaSystem.showFirstTimeLoginInfo = false;

			if (memberIconAnimationDrawable != null && memberIconAnimationDrawable.isRunning()) {
				memberIconAnimationDrawable.stop();
			}
			if (memberHeadAnimationDrawable != null && memberHeadAnimationDrawable.isRunning()) {
				memberHeadAnimationDrawable.stop();
			}

			SdkUtil.onDestroy(mContext);
			// 记住最后所在的玩法页面
			if (GameHelp.getSetting(mContext).getInt(LASTPLAYGAME, -1) != -1) {
				GameHelp.getSetting(mContext).edit()
						.putInt(LASTPLAYGAME, showInCenter).commit();
			}

			AwardDialog.DialogManager.getInstance().destory();
			RemoteImage.removeSelfHeadImage();
			FirstRechargeManager.getInstance().clear();

			// Closes the location helper if the Location resource enabled it; any exception is
			// printed and ignored.
			try {
				String bdLocation=WaWaSystem.getActivity().getString(R.string.Location);
				if (bdLocation.equals("true")) {
					BDLocationHelp help = (BDLocationHelp) LocationSDK3Util
							.LocationSDKHelp(1);
					if (help != null)
						help.CloseBDLocation();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			stopMoreGameDownloadList();

			System.gc();
			System.gc();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogWawa.i("======onPause!" + this.toString());
		// Zeroing extraAward[0] makes the delayed subtraction in handleAwardMessage remove nothing
		// if it runs after a pause.
		WaWaSystem.extraAward[0] = 0;

		if (WaWaSystem.sysUser != null) {
			// From now on onResume treats returns as second loads, and a menu left open is hidden.
			secondLoading = true;
			if (menu != null && menu.isShown()) {
				menu.setVisibility(View.GONE);
			}
		}
		
	}

	public void handleAwardMessage(PropInfo propInfo) {
		// Adds the crystal count of the first item with fid 10010801 to the user, stopping at any
		// null item. A positive game cash counts the login day, plays a sound and shows the award
		// dialog with bean rain, and 500 ms later subtracts extraAward[0] from the balance.
		int[] award = new int[2];
		for (int i = 0; i < propInfo.items.size(); i++) {
			if (propInfo.items.get(i) == null) {
				return;
			}
			if (propInfo.items.get(i).fid == 10010801) {
				award[1] = propInfo.items.get(i).magicCount;
				WaWaSystem.sysUser.setIntValue(XPlayer.KEY_CRYSTAL_ROCK_INT,
						WaWaSystem.sysUser.getIntValue(XPlayer.KEY_CRYSTAL_ROCK_INT) + award[1]);
				break;
			}
		}
		award[0] = Integer.valueOf(propInfo.gameCash);
		if (award[0] > 0) {
			WaWaSystem.LogonDayCount++;
			SoundManager.play(SoundManager.get_bean_success);
			showAward(dayAwrads, false);
			int day = WaWaSystem.LogonDayCount - 1;
			if (day < 0)
				day = 0;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Bean_Int, WaWaSystem.sysUser
							.getIntValue(XPlayer.KEY_Bean_Int) - WaWaSystem.extraAward[0]);
				}
			}, 500);
		} else if (!FirstRechargeManager.isRechargeUser
				&& FirstRechargeManager.showStata
				&& !FirstRechargeManager.isToydayShow) {
			LogWawa.d("");
			FirstRechargeManager.getInstance().showChargeDialog(
					false, new FirstRechargeManager.OnCloseDialogAll() {
						@Override
						public void closeDialogNotCharge() {
							AwardDialog.DialogManager.getInstance()
									.onControlDialogShow();
							AwardDialog.DialogManager.getInstance()
									.setShowAwardDialog(false);
						}

						@Override
						public void closeDialogLast() {
						}

						@Override
						public void closeDialogFinsh() {
							AwardDialog.DialogManager.getInstance()
									.onControlDialogShow();
							AwardDialog.DialogManager.getInstance()
									.setShowAwardDialog(false);
						}

						@Override
						public void closeDialogCharge() {
						}
					}, FirstRechargeManager.minHomeLimite);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void dissGetAllowance() {
		// 隐藏领取豆按钮
		findViewById(R.id.rl_hall_get_allowance).setVisibility(View.GONE);
	}

	public void showGiveDialog() {
		// Reuses an existing give dialog. When the give menu has not been loaded, it requests it
		// for the saved room (poGiveBean, defaulting to LiminationZoneID) and shows a wait.
		// Otherwise it creates the dialog. In every case isshowGiveDialog becomes true.
		if (gv != null) {
			gv.showDialog();
		} else if (WaWaSystem.giveMenu == null) {
			WaWaSystem.showWait(mContext,
					Locale.get(mContext, R.string.wait_tip), "...");
			int roomId = SharedPreferencesUtil.getInstance().getInt("poGiveBean",
					WaWaSystem.LiminationZoneID);
			giveBeanStata = 1;
			AllMessage.sendPoChargeMoneyInfo(13, roomId);
		} else {
			gv = new GiveDialog(mContext);
			gv.showDialog();
		}
		isshowGiveDialog = true;
	}

	/**
	 * Static state for the give-bean flow; it is set to 1 when a menu request is sent.
	 */
	public static int giveBeanStata = 0;

	public void initGiveBean() { // 现在的系统时间 - 开始的系统时间 >= 倒计时的时间 才能领取

		LogWawa.i(SharedPreferencesUtil.getInstance().getInt("poType", -1) + "");
		// Right after a give, the dialog opens when the countdown is non-negative and the balance
		// is below the poType threshold.
		if (Component.hasGive) {
			if (SharedPreferencesUtil.getInstance().getInt("tTime", 0) >= 0) {
				if (WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) < SharedPreferencesUtil.getInstance().getInt(
						"poType", -1)) {
					showGiveDialog();
				}
			}
		}
		// The allowance area shows only while the balance is below poType (-1 when unset, which
		// hides it) and tTime is non-negative. Elapsed seconds since sTime are compared with
		// tTime: with tTime 180, 200 s elapsed shows the claim text and 60 s shows the countdown
		// run by a TimeManager.
		if (WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) < SharedPreferencesUtil.getInstance().getInt("poType",
				-1)
				&& SharedPreferencesUtil.getInstance().getInt("tTime", 0) >= 0) {
			if (((int) ((System.currentTimeMillis() - SharedPreferencesUtil
					.getInstance().getLong("sTime", 0)) / 1000)) >= SharedPreferencesUtil
					.getInstance().getInt("tTime", 0)) {
				findViewById(R.id.rl_hall_get_allowance)
						.setVisibility(View.VISIBLE);
				showGiveBeanAnimal();
				findViewById(R.id.tv_hall_get_allowance).setVisibility(
						View.VISIBLE);
				findViewById(R.id.tv_hall_get_allowance_time).setVisibility(
						View.GONE);
				((TextView) findViewById(R.id.tv_hall_get_allowance))
						.setText("");
				SharedPreferencesUtil.getInstance()
						.putBoolean("isHasBean", true).commit();
				// The dialog opens automatically only once, because showGiveDialog and the end of
				// this method set isshowGiveDialog.
				if (!isshowGiveDialog) {
					showGiveDialog();
				}
			} else if (((int) ((System.currentTimeMillis() - SharedPreferencesUtil
					.getInstance().getLong("sTime", 0)) / 1000)) < SharedPreferencesUtil
					.getInstance().getInt("tTime", 0)) {
				findViewById(R.id.rl_hall_get_allowance)
						.setVisibility(View.VISIBLE);
				showGiveBeanAnimal();
				findViewById(R.id.tv_hall_get_allowance).setVisibility(
						View.GONE);
				findViewById(R.id.tv_hall_get_allowance_time).setVisibility(
						View.VISIBLE);
				findViewById(R.id.tv_hall_get_allowance).setClickable(false);
				SharedPreferencesUtil.getInstance().putBoolean("isHasBean",
						false).commit();
				new TimeManager(
						(TextView) findViewById(R.id.tv_hall_get_allowance),
						(TextView) findViewById(R.id.tv_hall_get_allowance_time),
						mContext);
				if (!isshowGiveDialog) {
					showGiveDialog();
				}
			}
		} else {
			// Otherwise the area hides, and a TimeManager kept in the text view's tag is stopped.
			findViewById(R.id.rl_hall_get_allowance).setVisibility(View.GONE);
			if (findViewById(R.id.tv_hall_get_allowance).getTag() instanceof TimeManager) {
				((TimeManager) findViewById(R.id.tv_hall_get_allowance)
						.getTag()).stop();
				SharedPreferencesUtil.getInstance().putBoolean("isHasBean",
						false).commit();
			}
		}

		findViewById(R.id.rl_hall_get_allowance).setOnClickListener(
				new ListenerUtil.OnClickListener() {

					@Override
					public void onClickSingle(View v) {
						showGiveDialog();
					}
				});
		// Marks the dialog as shown, so later refreshes do not reopen it on their own.
		isshowGiveDialog = true;
	}

	GiveDialog gv;
	public MoreGameActivity moreGameActivity = null;

	public void setHallMoreGameStat(boolean ishasDown) {

		// Mirrors the download flag on the menu button's dot and on the dot inside the menu,
		// building the menu first if needed.
		if (ishasDown) {
			findViewById(R.id.btn_hall_menu_notice).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_hall_menu_notice)
					.setVisibility(View.INVISIBLE);
		}

		if (menu == null) {
			buildMenu();
		}
		if (ishasDown) {

			menu.findViewById(R.id.btn_hall_menu_notice).setVisibility(
					View.VISIBLE);
		} else {
			menu.findViewById(R.id.btn_hall_menu_notice).setVisibility(
					View.INVISIBLE);
		}
	}

	@Override
	public void change() {
		// Data-change callback from the user record registered in onResume. It refreshes the bean
		// text and invalidates both grids so recommended tags follow the new balance.
		TextView txtCash = (TextView) findViewById(R.id.txt_hall_money_type);
		txtCash.setText("" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));
		GridView roomslaizi = (GridView) findViewById(R.id.grid_hall_room_laizi);
		GridView roomshappy = (GridView) findViewById(R.id.grid_hall_room_happy);
		if (roomslaizi.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) roomslaizi.getAdapter()).notifyDataSetInvalidated();
		}
		if (roomshappy.getAdapter() instanceof BaseAdapter) {
			((BaseAdapter) roomshappy.getAdapter()).notifyDataSetInvalidated();
		}
	}

	public void changeForHall() {
		// Public hook that rebuilds the allowance UI from the stored countdown values.
		initGiveBean();
	}

	public View getView(int wadou, int rock) {
		// Builds the new-player gift panel with the bean amount. The background rocks between 0
		// and 30 degrees, reversing every 300 ms, and starts 50 ms later.
		View view = getLayoutInflater().inflate(R.layout.gold_final_layout,
				null);
		final ImageView bg = (ImageView) view
				.findViewById(R.id.gold_final_bg);
		bg
				.setBackgroundDrawable(mImageChache.getDrawable(this,
						R.drawable.gift_bg));
		view.findViewById(R.id.gold_final_heap)
				.setBackgroundDrawable(mImageChache.getDrawable(this,
						R.drawable.hall_gift_icon));

		((TextView) view.findViewById(R.id.gold_final_txt_wadou))
				.setText(wadou + WaWaSystem.getString(R.string.bean));
		final Animation anim = new RotateAnimation(0.0f, 30.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setDuration(300);
		anim.setRepeatCount(Animation.INFINITE);
		bg.postDelayed(new Runnable() {

			@Override
			public void run() {
				bg.startAnimation(anim);
			}
		}, 50);

		return view;
	}

	private void controlBtnsShow(boolean show) {
	}

	// 新手礼包
	public void showNewPlayerGift(final int wadou, final int rock) {
		// Shows the gift only on a first login, with a non-zero balance, and once per activity.
		if (!WaWaSystem.showFirstTimeLoginInfo||WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int) == 0||!noShow) {
			return;
		}
		// After 200 ms the gift panel is raised over the shadow. It is removed after 3 s, and the
		// same claim request that execute sends for a new day is sent.
		WaWaSystem.mainhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isTipsDialogShow){
					return;
				}
				SoundManager.play(SoundManager.get_bean_success);
				final RelativeLayout rl = (RelativeLayout) findViewById(R.id.view_newer_gift);
				rl.bringToFront();
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						-1, -1);
				findViewById(R.id.view_hall_shadow).setVisibility(View.VISIBLE);
				rl.setVisibility(View.VISIBLE);
				rl.addView(getView(wadou, rock), lp);
				// 3秒后关闭礼包界面
				rl.postDelayed(new Runnable() {
					@Override
					public void run() {
						rl.removeAllViews();
						findViewById(R.id.view_hall_shadow).setVisibility(View.INVISIBLE);
						rl.setVisibility(View.GONE);
						AllMessage.sendRequestInfo(-1, 59,
								1001,
								10010003);
					}
				}, 3000);
				GameHelp.showBeanRainWindow(GameActivity.mContext);
				noShow = false;
			}
		}, 200);

	}

	@Override
	public void onRecvMessage(BytesReader reader) {
	}

	/** 查询活动红点数量 **/
	private void getActivitiesNumber() {
		// Cleared first, so onResume only refetches after someone sets the flag again.
		reshActivities = false;
		new Thread() {
			{
				setName("http Thread");
			}

			@Override
			public void run() {
				try {
					String url = WaWaSystem.getString(R.string.atvt_stata_url);
					String userid = "" + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int);
					String gameid = GameActivity.mContext.getString(R.string.game_id);
					String sp = "" + WaWaSystem.getSP();
					String clientver = GameActivity.mContext.getString(R.string.version_name);
					// The signature is an MD5 over user id, game id, sp value and client version
					// plus a fixed suffix; the parameters are posted as a UTF-8 form to the
					// activity status URL on this background thread.
					String signmd5 = GameHelp.getMD5ForActivities(userid + gameid
							+ sp + clientver + "YOUR_SIGN_SECRET");
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userid", userid));
					params.add(new BasicNameValuePair("gameid", gameid));
					params.add(new BasicNameValuePair("", sp));
					params.add(new BasicNameValuePair("clientver", clientver));
					params.add(new BasicNameValuePair("sign", signmd5));
					HttpPost httpPost = new HttpPost(url);
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
					InputStream in = httpResponse.getEntity().getContent();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(in));
					StringBuilder responseResult = new StringBuilder();
					while (true) {
						String line = bufferedReader.readLine();
						if (line == null) {
							break;
						}
						responseResult.append(line);
					}
					LogWawa.d("lxl-->http->result=" + responseResult.toString());
					String result = responseResult.toString().trim();
					String[] strs = result.split("&");
					String recode = strs[0];
					// The reply is split on &. When the first field is recode=1 and a third field
					// exists, the number after reddotsize= toggles the award dot on the main
					// thread; for example, recode=1&x&reddotsize=3 shows it. A malformed field
					// throws inside the try and is printed.
					if (recode.equals("recode=1") && strs.length > 2) {
						final int reddotsize = Integer.parseInt(strs[2]
								.substring("reddotsize=".length()));
						LogWawa.d("lxl-->http->reddotsize=" + responseResult.toString());
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (reddotsize > 0) {
									findViewById(R.id.btn_award_num)
											.setBackgroundDrawable(newDrawable);
									findViewById(R.id.btn_award_num)
											.setVisibility(View.VISIBLE);
								} else {
									findViewById(R.id.btn_award_num)
											.setVisibility(View.GONE);
								}
							}
						});
					}
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** 房间列表左右滑动切换玩法 **/
	class RoomGestureDetector extends GestureDetector.SimpleOnGestureListener
			implements View.OnTouchListener {
		private GestureDetector m_gestureDetector;

		public RoomGestureDetector() {
		}

		public RoomGestureDetector(Context con) {
			m_gestureDetector = new GestureDetector(con, this);
		}

		public GestureDetector getGestureDector() {
			return m_gestureDetector;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return m_gestureDetector.onTouchEvent(event);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (e2 != null && e1 != null) {
				float x = e2.getX() - e1.getX();
				float y = e2.getY() - e1.getY();
				LogWawa.d("" + x);
				// A fling counts as horizontal when its x distance is at least its y distance and
				// exceeds a fifth of the width scale factor. A rightward fling (positive x) shows
				// page 0 and a leftward one shows page 1.
				float x_limit = WaWaSystem.screenWidthScale / 5.0f;
				float y_limit = WaWaSystem.screenHeightScale / 5.0f;
				float x_abs = Math.abs(x);
				float y_abs = Math.abs(y);
				if (x_abs >= y_abs && (x > x_limit || x < -x_limit)) {
					if (x > 0.0f) {
						showflipper(0);
					} else {
						showflipper(1);
					}
				}
			}
			// Always returns false, so the fling is not reported as consumed.
			return false;
		}
	}
}
