/*
 * Shows a leaderboard screen with two tabs, one for beans and one for the multiplier board, and
 * fills it from server messages. onCreate and each tab click send three paged requests covering
 * ranks 1 to 100. Replies arrive through execute and go to one of two parsers, which merge them
 * into the shared allDatas list, sort it by numeric rank and redraw it through the BaseAdapter.
 * mCurRankType is the shared state: it picks the request code, drops replies for other board
 * types, and decides how row values and the player's own summary line are formatted. Tapping a row
 * asks for that player's profile, which opens when the reply message arrives.
 */
package com.obreno.wawapak.hall;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.font.WawaTypeface;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.obreno.wawapak.util.XPlayer;

public class RankActivity extends GameActivity {
	private static final int RANK_TYPE_WADOU= 0;
	private static final int RANK_TYPE_LIANSHENG = 1;//连胜
	private static final int RANK_TYPE_BEISHU = 2;
	private static final int RANK_TYPE_JINGSHI = 3;
	
	/**
	 * Anonymous adapter built in initAdapter; it reads allDatas directly, so any change to that
	 * list must be followed by refleshList to show on screen.
	 */
	private BaseAdapter adapter;
	/**
	 * Rows currently shown, kept in ascending intRanking order by sorter; cleared on each tab
	 * switch and filled batch by batch as replies arrive.
	 */
	private List<Node> allDatas = new ArrayList<Node>();
	/**
	 * Date text from the latest reply, inserted into the "your rank" sentence; setMyData(null)
	 * resets it to empty.
	 */
	private String lastRankDate;
	private Node myNode;
	private String TAG = "RankActivity";
	private Typeface typeface;
	private String defaultRegion;
	private Drawable firstCup;
	private Drawable secondCup;
	private Drawable thirdCup;
	/**
	 * Row last tapped; its iconId is attached when the profile reply message arrives in execute.
	 */
	private Node selectedNode;
	/**当前看到的排行榜类型*/
	private int mCurRankType = RANK_TYPE_WADOU;
	private Drawable itemUnchoose;
	private Drawable itemChoose;
	
	/**
	 * Indexed by mCurRankType (0 to 3), giving the board code that requests send and that replies
	 * must echo before they are accepted.
	 */
	private static final int[] RANK_TYPE_TO_DATA = {
		10, 26, 17, 27
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogWawa.i("======onCreate!"+this.toString());
		super.onCreate(savedInstanceState);
		// Layout and views must exist before requests go out, because the reply handlers write
		// into those views.
		initLayout();
		// The wait indicator stays up until a handler accepts a reply and calls
		// WaWaSystem.ignoreWait.
		WaWaSystem.showWait(this, null, null);
		// Three pages: start 1 count 40 covers ranks 1–40, start 41 count 40 covers 41–80, start
		// 81 count 20 covers 81–100.
		requestWadouRankDatas(1, 40);//请求排行数据
		requestWadouRankDatas(41, 40);
		requestWadouRankDatas(81, 20);
	}
	
	private void initLayout() {
		typeface = WawaTypeface.getHandWriterTypeface(this);
		setContentView(R.layout.rank);
		initAdapter();
		initList();
		initStaticText();
		initStaticDrawable();
		initButtons();
		iniTitleView();
	}
	@SuppressWarnings("deprecation")
	private void iniTitleView() {
		final ImageView tvRankTypeWadou = (ImageView) findViewById(R.id.tv_rank_type_wadou);
		final ImageView tvRankTypeBeishu = (ImageView) findViewById(R.id.tv_rank_type_beishu);
		//加载背景图
		Drawable[] loadDrawables = mImageChache.getDrawables(this, R.drawable.rank_item_content, 2, 2, 1f);
		final Drawable itemWadouUnchoose = loadDrawables[0];
		final Drawable itemWadouChoose = loadDrawables[1];
		final Drawable itemBeishuUnchoose = loadDrawables[2];
		final Drawable itemBeishuChoose = loadDrawables[3];
		// A null unselected background means a tab that is not selected shows only its image.
		itemUnchoose = null;
		itemChoose = mImageChache.getDrawable(this, R.drawable.rank_item_content_bg);
		tvRankTypeWadou.setBackgroundDrawable(itemChoose);
		tvRankTypeBeishu.setBackgroundDrawable(itemUnchoose);
		tvRankTypeWadou.setImageDrawable(itemWadouChoose);
		// The tag holds {unselected, selected}; setTitleViewsClick depends on this order, taking
		// index 1 for the clicked tab and index 0 for the others.
		tvRankTypeWadou.setTag(new Drawable[]{itemWadouUnchoose,itemWadouChoose});
		tvRankTypeBeishu.setImageDrawable(itemBeishuChoose);
		tvRankTypeBeishu.setTag(new Drawable[]{itemBeishuUnchoose,itemBeishuChoose});
		final ImageView[] ivs = new ImageView[]{tvRankTypeWadou,tvRankTypeBeishu};
		tvRankTypeWadou.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				//将当前排行榜类型设置为瓦豆榜
				mCurRankType = RANK_TYPE_WADOU;
				allDatas.clear();
				setTitleViewsClick(ivs,v);
				TextView tv_rank_row_e = (TextView) findViewById(R.id.include_rank_title).findViewById(R.id.txt_rank_row_e);
				// Only the last header column changes per board, to name the value being ranked.
				tv_rank_row_e.setText(R.string.bean);
				// Clears the summary to placeholders until the new board's own-entry data arrives.
				setMyData(null);
				requestWadouRankDatas(1, 40);//请求排行数据
				requestWadouRankDatas(41, 40);
				requestWadouRankDatas(81, 20);
			}
		});
		tvRankTypeBeishu.setOnClickListener(new ListenerUtil.OnClickListener() {
			
			@Override
			public void onClickSingle(View v) {
				//将当前排行榜类型设置为倍数榜
				mCurRankType = RANK_TYPE_BEISHU;
				allDatas.clear();
				setTitleViewsClick(ivs,v);
				TextView tv_rank_row_e = (TextView) findViewById(R.id.include_rank_title).findViewById(R.id.txt_rank_row_e);
				tv_rank_row_e.setText(R.string.rank_type_beishu);
				setMyData(null);
				requestBeishuRankDatas(1, 40);
				requestBeishuRankDatas(41, 40);
				requestBeishuRankDatas(81, 20);
			}
		});
	}
	@SuppressWarnings("deprecation")
	private void setTitleViewsClick(ImageView[] ivs, View v) {
		for (ImageView iv : ivs) {
			if (v.getId() == iv.getId()) {
				iv.setBackgroundDrawable(itemChoose);
				if (iv.getTag() instanceof Drawable[]) {
					iv.setImageDrawable(((Drawable[])iv.getTag())[1]);
				}
				continue;
			}
			iv.setBackgroundDrawable(itemUnchoose);
			if (iv.getTag() instanceof Drawable[]) {
				iv.setImageDrawable(((Drawable[])iv.getTag())[0]);
			}
		}
	}
	private void initList() {
		ListView lv = ((ListView)findViewById(R.id.list_rank_content));
		lv.setAdapter(adapter);
		// Row taps that open a profile are not wired on the "WoGame" platform.
		if (!WaWaSystem.getPlatform().equals("WoGame")) {
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id)
				{
					// Guards against taps that arrive after allDatas has been cleared or shrunk by
					// a tab switch.
					if (position < 0 || position >= allDatas.size()) 
						return;
					Node node = allDatas.get(position);
					// Rows without a user id cannot be looked up, so the tap is ignored. Otherwise
					// the id string came from String.valueOf(int), so parseInt succeeds.
					if (node == null || node.userId == null || node.userId.equals("")) 
					{
						LogWawa.e("position err.");
						return;
					}
					selectedNode = node;
					GameHelp.personInfo(RankActivity.this, Integer.parseInt(node.userId));
					
				}
			});
		}
	}
	
	/**
	 * Schedules two adapter refreshes on the main handler, 300 ms and 1000 ms after the call. Each
	 * checks adapter for null before notifying.
	 */
	private void refleshList(){
		
		WaWaSystem.mainhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (adapter!= null) 					
					adapter.notifyDataSetChanged();
			}
		}, 300);
		WaWaSystem.mainhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (adapter!= null) 					
				adapter.notifyDataSetChanged();
			}
		}, 1000);
	}
	
	@SuppressWarnings("deprecation")
	private void initButtons()
	{
		View btnReturn = findViewById(R.id.btn_rank_return);
		btnReturn.setBackgroundDrawable(mImageChache.getDrawable(this, R.drawable.btn_back_blue));
		btnReturn.setOnClickListener(new ListenerUtil.OnClickListener()
		{
			public void onClickSingle(View v)
			{
				finish();
				// Plays the same exit animation as onBackPressed, so both ways out look the same.
				overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
			}
		});
		ChangeImageButtonStyle.setButtonStateChangeListener(btnReturn);
	}
	
	private void initStaticDrawable()
	{
		// Splits the cup sheet into 1 row by 3 columns; cups 0, 1 and 2 go to list positions 0, 1
		// and 2 in resetUnitDatas.
		Drawable[] cups = mImageChache.getDrawables(RankActivity.this, R.drawable.icons_rank_cup,1,3,1f,true);
		firstCup = cups[0];
		secondCup = cups[1];
		thirdCup = cups[2];
	}
	private void initStaticText() {
		String cash = getString(R.string.rank_data_loading);
		TextView tvMyCash = (TextView)findViewById(R.id.txt_rank_my_cash);
		// Placeholder text shown until setMyData replaces it with real values.
		tvMyCash.setText(GameHelp.getRichString(getString(R.string.rank_your_wadou)+cash+"..."));
		TextView txt_rank_mine = (TextView) findViewById(R.id.txt_rank_mine);
		txt_rank_mine.setText(GameHelp.getRichString(String.format(getString(R.string.rank_your_wadou_rank)," "," ")));

		View view = findViewById(R.id.include_rank_title);
		// The header hides column c on WoGame; buildUnit hides the same column in every row, so
		// header and rows stay aligned.
		if(CustommizeVersionUtil.getSDKPlatform("WoGame", WaWaSystem.getActivity())){
			view.findViewById(R.id.rank_row_c).setVisibility(View.GONE);
		}
		// The five header cells and their five labels are paired by index, so both arrays must
		// keep the same order and length.
		TextView[] t = new TextView[]{(TextView) view.findViewById(R.id.txt_rank_row_a),(TextView) view.findViewById(R.id.txt_rank_row_b),(TextView) view.findViewById(R.id.txt_rank_row_c),(TextView) view.findViewById(R.id.txt_rank_row_d),(TextView) view.findViewById(R.id.txt_rank_row_e)};
		String[] s = new String[]{getString(R.string.rank_ranking),getString(R.string.rank_nick_name),getString(R.string.rank_user_id),getString(R.string.rank_region),getString(R.string.rank_data)};
		for (int i = 0; i < t.length; i++) {
			t[i].setText(s[i]);
			t[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f);
			t[i].setTypeface(typeface);
			t[i].setTextColor(0xffffffff);
		}
		defaultRegion = getString(R.string.rank_region_default);
		
	}
	private void initAdapter() {
	    adapter = new BaseAdapter()
		{
			public int getCount()
			{
				return allDatas.size();
			}
			
			public Object getItem(int position)
			{
				return null;
			}
			
			public long getItemId(int position)
			{
				return 0;
			}
			
			public View getView(int position, View convertView,
								ViewGroup parent)
			{
				// Rows are recycled: a new row is inflated only when there is none to reuse, and
				// its ViewHost comes back from the tag set in buildUnit.
				if (convertView == null)
				{
					convertView = buildUnit(position);
				}
				resetUnitDatas((ViewHost)convertView.getTag(),position);
				return convertView;
			}
			
		};
	}
	
	/**
	 * Fills a recycled or new row. Every branch sets colors, cup and ranking visibility, so values
	 * left over from the row's earlier position never remain.
	 */
	protected void resetUnitDatas(ViewHost host,int position) {
		if (position < 0 || position >= allDatas.size()) 
			return;
		Node node = allDatas.get(position);
		if (mCurRankType==RANK_TYPE_WADOU) {
			// On the bean board the value must be an integer string; transCash turns, for example,
			// "123456" into "12.34" plus the game_wan suffix. Other boards show the text as sent.
			host.txt_data.setText(transCash(Integer.parseInt(node.data)));
		}else{

			host.txt_data.setText(node.data);
		}
		
		host.txt_nickName.setText(node.nickName);
		LogWawa.i("======RankActivity position="+position);
		// Nicknames are cut to 12 characters on WoGame and 8 elsewhere; for example, a
		// 10-character name shows its first 8 characters.
		if(CustommizeVersionUtil.getSDKPlatform("WoGame", WaWaSystem.getActivity()))
		{
			if (node.nickName!=null&&node.nickName.length()>12) {
				host.txt_nickName.setText(node.nickName.substring(0, 12));	
			}
		}
		else
		{
			if (node.nickName!=null&&node.nickName.length()>8) {
				host.txt_nickName.setText(node.nickName.substring(0, 8));	
			}
		}
		host.txt_userId.setText(node.userId);
		host.txt_region.setText(node.region);
		// Hidden first so that only the default branch shows the numeric rank; the top three show
		// a cup instead.
		GameHelp.setVisiblity(host.txt_ranking, false);
		switch (position) {
		case 0:
			host.txt_nickName.setTextColor(0xfffff100);
			host.txt_data.setTextColor(0xfffff100);
			host.img_cup.setVisibility(View.VISIBLE);
			host.img_cup.setImageDrawable(firstCup);
			break;
		case 1:
			host.txt_nickName.setTextColor(0xff92f9ff);
			host.txt_data.setTextColor(0xff92f9ff);
			host.img_cup.setVisibility(View.VISIBLE);
			host.img_cup.setImageDrawable(secondCup);
			break;
		case 2:
			host.txt_nickName.setTextColor(0xffffa89a);
			host.txt_data.setTextColor(0xffffa89a);
			host.img_cup.setVisibility(View.VISIBLE);
			host.img_cup.setImageDrawable(thirdCup);
			break;
		default:
			host.txt_nickName.setTextColor(0xffffffff);
			host.txt_data.setTextColor(0xffffffff);
			host.txt_ranking.setVisibility(View.VISIBLE);
			host.txt_ranking.setText(node.ranking);
			host.img_cup.setVisibility(View.GONE);
			break;
		}
		// Alternates two background colors by position, so even rows (0, 2, …) get the first
		// color.
		if (position % 2 == 0) {
			host.layout.setBackgroundColor(0xff1681d6);
		}else{
			host.layout.setBackgroundColor(0xff198eea);
		}
		
	}

	/**
	 * Under 10000 the value is returned as a plain number. Below 100000000 it is divided by 10000
	 * and kept to two truncated decimals, e.g. 123456 gives num 1234 and "12.34". An exact
	 * multiple such as 50000 drops the decimals and gives "5". Above that the same is done per
	 * 100000000, e.g. 123456789 gives num 123, "1.23", and 200000000 gives "2", each with the
	 * game_yi suffix.
	 */
	public String transCash(int cash) {
		String st = "";
		if (cash < 10000) {
			st = cash + "";
			return st;
		} else if (cash < 100000000) {
			int num = cash / 100;
			if (cash % 10000 != 0) {
				st = (num / 100) + "." + ((num/10) % 10) + (num % 10) + this.mContext.getResources().getString(R.string.game_wan);
			} else {
				st = (num / 100) + "" + this.mContext.getResources().getString(R.string.game_wan);
			}
		} else {
			int num = cash / 1000000;
			if (num % 100 != 0) {
				st = (num / 100) + "." + (num % 100 / 10) + (num % 10) + this.mContext.getResources().getString(R.string.game_yi);
			} else {
				st = (num / 100) + "" + this.mContext.getResources().getString(R.string.game_yi);
			}
		}
		return st;
	}
	
	/**
	 * Inflates one row and caches its child views in a ViewHost stored as the row's tag, so later
	 * getView calls skip the lookups.
	 */
	protected View buildUnit(int position ) {
		LayoutInflater inflater = this.getLayoutInflater();
		View  view = inflater.inflate(R.layout.rank_row, null);
		ViewHost host = new ViewHost();
		host.layout = view.findViewById(R.id.layout_rank_list_item);
		host.txt_ranking = (TextView) view.findViewById(R.id.txt_rank_row_a);
		host.txt_nickName = (TextView) view.findViewById(R.id.txt_rank_row_b);
		host.txt_userId = (TextView) view.findViewById(R.id.txt_rank_row_c);
		host.txt_region = (TextView) view.findViewById(R.id.txt_rank_row_d);
		host.txt_data = (TextView) view.findViewById(R.id.txt_rank_row_e);
		host.img_cup = (ImageView) view.findViewById(R.id.img_rank_cup);
		if(CustommizeVersionUtil.getSDKPlatform("WoGame", WaWaSystem.getActivity())){
			view.findViewById(R.id.rank_row_c).setVisibility(View.GONE);
		}
		view.setTag(host);
		return view;
	}
	
	/**
	 * Height relative to 480 px; for example, a 720 px tall screen gives 1.5.
	 */
	public float getScale(){
		return getScreenHeight()/480f;
	}
	
	/**
	 * Called with a message whose obj is a BytesReader. Message ids handled here are consumed; any
	 * other id is passed to the superclass, whose result is returned.
	 */
	public boolean execute(Message msg)
	{
		boolean success = true;
		int what = msg.what;
		BytesReader reader = (BytesReader)msg.obj;
		Log.i(TAG, ">>execute name = "+ Integer.toHexString(what));
		switch (what)
		{
			case 0x30102:
				//排行榜数据
				handleRankDatas(reader);
				break;
			case 0x3011b:
				//排行榜数据
				handleNewRankTypeDatas(reader);
				break;
			// Profile reply for the row tapped in initList; the reader itself is passed on to
			// PersonInfoActivity to parse.
			case 0x1011d:
				Intent intent = new Intent();
				intent.putExtra("page", 1);
				intent.putExtra("reader", reader);
				if (selectedNode != null) {
					intent.putExtra("iconId", selectedNode.iconId);
				}
				intent.setClass(this, PersonInfoActivity.class);
				startActivity(intent);
				break;
			default:
				success = super.execute(msg);
				break;
		}
		return success;
	}
	/**
	 * 处理排行榜数据并插入到已有数据中
	 * @param reader
	 */
	private void handleRankDatas(BytesReader reader) {
		
		// Replies carry a one-byte board code. Codes outside the accepted set are logged and
		// ignored, and so are codes that differ from the current board's table entry.
		int type = reader.readByte();
		LogWawa.d("lxl-->rankData type="+type);
		if (type!=23 && type!=32 && type !=30 && type != 33) {
			Log.e(TAG, "Rank message type error!Type="+type);
			return;
		}
		
		if (RANK_TYPE_TO_DATA[mCurRankType]!= type) {
			return;
		}
		int count = reader.readUnsignedShort();
		List<Node> list = new ArrayList<Node>();
		Node node;
		// Record 0 is the player's own entry and goes to the summary line; records 1..count-1
		// become rows. Fields read and discarded keep the reader in step with the record layout.
		for (int i = 0; i < count; i++) {
			node= new Node();
			node.userId = String.valueOf(reader.readInt());
			node.nickName = reader.readUTF();
			node.iconId = reader.readInt();
			reader.readUTF();
			node.vip = reader.readByte();
			node.gender = reader.readByte();
			node.onLineType = reader.readByte();
			reader.readInt();
			node.intRanking = reader.readInt();
			node.data = String.valueOf(reader.readInt());
			reader.readUTF();
			reader.readUTF();
			reader.readByte();
			node.ranking = String.valueOf(node.intRanking);
			if (i == 0) {// 0位置为自己的数据
				setMyData(node);
				myNode = node;
			}else {
				list.add(node);
			}
			Log.i(TAG, node.toString());
		}
		// A list of strings that is read only to advance past it.
		count = reader.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			reader.readUTF();
		}
		//地域数据
		count = reader.readUnsignedShort();
		Log.i(TAG, "Region count="+count);
		for (int i = 0; i < count; i++) {
			String data = reader.readUTF();
			// Region string i belongs to record i, which is list entry i-1 because the own entry
			// was not added; index 0 and indexes beyond the list are skipped. Empty regions fall
			// back to defaultRegion.
			if (i <= 0||i> list.size()) {
				continue;
			}
			node = list.get(i-1);
			if (data==null||data.equals("")) {
				data = defaultRegion;
			}
			node.region = data;
			Log.i(TAG, node.toString());
		}
		lastRankDate = reader.readUTF();
		//游戏数据
		count = reader.readUnsignedShort();
		// Uses the same index alignment as regions; when present, each string replaces the integer
		// value read into that row's data.
		for (int i = 0; i < count; i++) {
			String gamecash = reader.readUTF();
			if (i <= 0||i> list.size()) {
				continue;
			}
			LogWawa.i(gamecash+"gamecash");
			if (gamecash == null) {
				continue;
			}
			node = list.get(i-1);
			node.data = gamecash;
		}
		if (TextUtils.isEmpty(lastRankDate)) {
			lastRankDate = "";
		}
		// On WoGame the summary is rebuilt from myNode once the date is known, and myNode is then
		// cleared.
		if (CustommizeVersionUtil.getSDKPlatform("WoGame", WaWaSystem
				.getActivity())) {
			if (myNode != null) {
				setMyData(myNode);
				myNode = null;
			}
		}
			
		// Node.equals compares intRanking and userId, so a batch whose first row is already
		// present is treated as a repeat and skipped as a whole.
		if (list.size() > 0) {
			if (!allDatas.contains(list.get(0))) 
				allDatas.addAll(list);
		}
		Collections.sort(allDatas, sorter);
		refleshList();
		WaWaSystem.ignoreWait();
	}
	
	/**
	 * 处理排行榜数据并插入到已有数据中
	 * @param reader
	 */
	private void handleNewRankTypeDatas(BytesReader reader) {
		
		// Newer reply layout: int board code, date, own rank and score, then count rows of rank,
		// user id, nickname, region and value string.
		int type = reader.readInt();
		LogWawa.d("lxl-->rankDataNew type="+type);
		
		if (RANK_TYPE_TO_DATA[mCurRankType]!= type) {
			return;
		}
		lastRankDate = reader.readUTF();
		if (TextUtils.isEmpty(lastRankDate)) {
			lastRankDate = "";
		}
		Node node;
		List<Node> list = new ArrayList<Node>();
		int myRank = reader.readInt();
		String myScore = reader.readUTF();
		
		int count = reader.readUnsignedShort();
		
		Log.i(TAG, "rankrankType="+"myRank:"+myRank+",myScore:"+myScore+",lastRankDate:"+lastRankDate+"");
		Log.i(TAG, "rankrankType="+type+" count="+count);
		for (int i = 0; i < count; i++) {
			node = new Node();
			node.intRanking = reader.readInt();
			node.ranking = String.valueOf(node.intRanking);
			node.userId = String.valueOf(reader.readInt());
			node.nickName = reader.readUTF();
			node.region = reader.readUTF();
			node.data = reader.readUTF();
			list.add(node);
			Log.i(TAG, node.toString());
		}
		// The own entry is built from the header fields only; it has no user id or nickname, which
		// the summary line does not need.
		myNode = new Node();
		myNode.intRanking = myRank;
		myNode.ranking = String.valueOf(myRank);
		myNode.data = myScore;
		setMyData(myNode);
		if (list.size() > 0) {
			if (!allDatas.contains(list.get(0)))
				allDatas.addAll(list);
		}
		Collections.sort(allDatas, sorter);
		refleshList();
		WaWaSystem.ignoreWait();
	}
	
	/**
	 * Writes the two summary lines for the current board. A rank from 1 to 100 is shown with the
	 * date; 0 or anything above 100 uses the "out" wording. On the bean board the amount comes
	 * from the user's stored bean count, not from node.data. For other board types both texts stay
	 * null and are set as they are.
	 */
	private void setMyData(Node node) {
		@SuppressWarnings("unused")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Spanned strMyCash = null;
		Spanned strMyRank = null;
		// A null node stands for "no data yet", so an empty placeholder is used and the stale date
		// is cleared.
		if (node == null) {
			node = new Node();
			node.data = "";
			lastRankDate = "";
		}
		switch (mCurRankType) {
		case RANK_TYPE_WADOU:
			strMyCash =  GameHelp.getRichString(getString(R.string.rank_your_wadou) + WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));
			if (node.intRanking != 0&&node.intRanking<=100) {
				strMyRank = GameHelp.getRichString(String.format(getString(R.string.rank_your_wadou_rank),node.ranking,lastRankDate));
			}else {
				strMyRank = GameHelp.getRichString(String.format(getString(R.string.rank_your_wadou_rank_out),lastRankDate));
			}
			break;
		case RANK_TYPE_BEISHU:
			strMyCash = GameHelp.getRichString(getString(R.string.rank_your_beishu)+node.data);
			if (node.intRanking != 0&&node.intRanking<=100) {
				strMyRank = GameHelp.getRichString(String.format(getString(R.string.rank_your_beishu_rank),node.ranking,lastRankDate));
			}else {
				strMyRank = GameHelp.getRichString(String.format(getString(R.string.rank_your_beishu_rank_out),lastRankDate));
			}
			break;
		}
		
		((TextView)findViewById(R.id.txt_rank_my_cash)).setText(strMyCash);
		((TextView)findViewById(R.id.txt_rank_mine)).setText(strMyRank);
		
	}
	
	/**
	 * Request body: an empty byte array, the user id, the board code, a byte 6, then start rank
	 * and count as shorts. The bean board code is 21 on WoGame and 10 elsewhere.
	 */
	private void requestWadouRankDatas(int start, int count) {
		BytesWriter writer = new BytesWriter(0x19);
		writer.write(new byte[]{});
		writer.writeInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
		if (CustommizeVersionUtil.getSDKPlatform("WoGame", WaWaSystem.getActivity())) {
			writer.writeInt(21);
		} else {
			writer.writeInt(10);
		}
		writer.writeByte(6);
		writer.writeShort(start);
		writer.writeShort(count);
		AllMessage.send(writer.toByteArray());
	}
	private void requestLishengRankDatas(int start, int count) {
		BytesWriter writer = new BytesWriter(0x19);
		writer.write(new byte[]{});
		writer.writeInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
		writer.writeInt(26);//连胜
		writer.writeByte(6);
		writer.writeShort(start);
		writer.writeShort(count);
		AllMessage.send(writer.toByteArray());
	}
	private void requestBeishuRankDatas(int start, int count) {
		BytesWriter writer = new BytesWriter(0x19);
		writer.write(new byte[]{});
		writer.writeInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
		// Matches RANK_TYPE_TO_DATA[RANK_TYPE_BEISHU], so replies for this board pass the type
		// check.
		writer.writeInt(17);
		writer.writeByte(6);
		writer.writeShort(start);
		writer.writeShort(count);
		AllMessage.send(writer.toByteArray());
	}
	private void requestJingshiRankDatas(int start, int count) {
		BytesWriter writer = new BytesWriter(0x19);
		writer.write(new byte[]{});
		writer.writeInt(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_UserID_Int));
		writer.writeInt(27);
		writer.writeByte(6);
		writer.writeShort(start);
		writer.writeShort(count);
		AllMessage.send(writer.toByteArray());
	}
	/**
	 * Orders rows by ascending numeric rank, so rank 1 lands at position 0 and gets the first cup.
	 */
	private Comparator<Node> sorter = new Comparator<Node>() {
		@Override
		public int compare(Node n1, Node n2) {
			return n1.intRanking - n2.intRanking;
		}
	};
	/**
	 * One leaderboard entry, with ranking kept both as text for display and as an int for sorting
	 * and range checks.
	 */
	static class Node
	{
		String ranking;	//序号
		String userId;
		String nickName;
		String region;				//地域
		String data;
		int gender;
		int onLineType;
		int iconId;
		int intRanking;
		int vip;
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("Node [ranking=");
			builder.append(ranking);
			builder.append(", userId=");
			builder.append(userId);
			builder.append(", nickName=");
			builder.append(nickName);
			builder.append(", region=");
			builder.append(region);
			builder.append(", data=");
			builder.append(data);
			builder.append(", gender=");
			builder.append(gender);
			builder.append(", onLineType=");
			builder.append(onLineType);
			builder.append(",intRanking=");
			builder.append(intRanking);
			builder.append(", vip=");
			builder.append(vip);
			builder.append("]");
			return builder.toString();
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null) {
				return false ;
			}
			if (getClass() != obj.getClass())
				return false;
			Node other = (Node) obj;
			if (intRanking != other.intRanking)
				return false;
			if (userId == null) {
				if (other.userId != null)
					return false;
			} else if (!userId.equals(other.userId))
				return false;
			return true;
		}
		
		
	}
	
	/**
	 * Holds the child views of one row, stored in the row's tag by buildUnit and read back in
	 * getView.
	 */
	static class ViewHost
	{
		ImageView img_cup;
		TextView txt_ranking;
		TextView txt_region;
		TextView txt_data;
		TextView txt_nickName;
		TextView txt_userId;
		View layout;
	}
	
	@Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    	// Same exit animation as the return button.
    	overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
    }
	
	private int getScreenWidth()
	{
		return WaWaSystem.screenWidth;
	}
	
	private int getScreenHeight()
	{
		return WaWaSystem.screenHeight;
	}
	@Override
	protected void onResume() {
		LogWawa.i("======onResume!"+this.toString());
		super.onResume();
	}
	@Override
	protected void onPause() {
		LogWawa.i("======onPause!"+this.toString());
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		LogWawa.i("======onDestroy!"+this.toString());
		super.onDestroy();
	}
}
