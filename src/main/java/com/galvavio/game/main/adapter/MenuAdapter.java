/*
 * Supplies the in-game menu list: menu entries clipped from a four-cell sheet, plus slot 2, which
 * can show either the bottom pokers or a phone status box. getCount is the static count plus one
 * while hasPhoneInfo is set. The phone box, built when its addChilds runs, creates time, battery
 * and signal children and registers broadcast receivers and a telephony listener that feed them,
 * kept in public fields. Bottom-poker and laizi state comes from the add and clear methods before
 * the list is built.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.main.LayerConst;
import com.galvavio.game.main.TagConst;
import com.galvavio.game.main.child.BatteryChild;
import com.galvavio.game.main.child.BottomPokersChild;
import com.galvavio.game.main.child.PhoneNetWorkStateChild;
import com.galvavio.game.main.child.TimeChild;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ClipChild;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.List;

public class MenuAdapter extends BaseChildAdapter {
	
	/**
	 * Static, so changing it changes getCount for every instance.
	 */
	public static int count = 4;//菜单列表项个数
	public BatteryChild batteryChild;//电量
	private PhoneNetWorkStateChild netWorkStateChild;//手机信号
	public TimeChild timeChild;//时间
	public BatteryChild.BatterChangerReceiver batterChangerReceiver;
	public PhoneNetWorkStateChild.WiFiNetWorkChangeReceiver wiFiNetWorkChangeReceiver;
	/**
	 * A new set is registered each time the phone box's addChilds runs, and these fields hold only
	 * the latest ones.
	 */
	public PhoneNetWorkStateChild.MyPhoneStateListener phoneStateListener;
	
	private List<Poker> bottomPokers;
	private int laizi = -1;
	private final int bottomPokersIndex = 2;//底牌列表项索引
	private final int laiziPokerIndex = 3;//癞子列表项索引
	/**
	 * Static flags shared by all instances; each constructor call resets both to false.
	 */
	public static boolean hasBottomPokers = false;//是否有底牌列表项
	public static boolean hasLaiziPoker = false;//是否有癞子列表项
	public boolean hasPhoneInfo=true;
	private Context mContext;
	
	public MenuAdapter(Context context){
		mContext = context;
		hasBottomPokers = false;
		hasLaiziPoker = false;
	}

	@Override
	public int getCount() {
		int temp=count;
		if(hasPhoneInfo){
			temp++;
		}
		return temp;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ChildObject getChildObject(final int position) {

		ChildObject child;
		
		// Slot 2 is resolved in this order: bottom pokers when set, else the phone box when
		// hasPhoneInfo is set, else an ordinary menu cell.
		if (position == bottomPokersIndex && hasBottomPokers) {
			
			BottomPokersChild bpAdapter;
			bpAdapter = new BottomPokersChild(mContext);
			// laizi is -1 when none was added or after clearLaizi.
			bpAdapter.setPokers(bottomPokers, laizi);
			child=bpAdapter;
		}else if(position==2 && hasPhoneInfo){//说明是手机信息
			ChildBox phoneInfo=new ChildBox(mContext) {
				
				@Override
				public void addChilds() {
					batteryChild = new BatteryChild(mContext);// 电量
					netWorkStateChild = new PhoneNetWorkStateChild(mContext);// 信号

					timeChild = new TimeChild(mContext);

					if (APNMatchTools.checkNetState().equals("wifi")) {
						netWorkStateChild.addBackground(GlobalSkins
								.getInstance(mContext).getOneBitmap(BitmapPaths.game_list_wifi));
					} else {
						netWorkStateChild.addBackground(GlobalSkins
								.getInstance(mContext).getOneBitmap(BitmapPaths.game_list_signal));
					}

					netWorkStateChild.setRowAndCol(1, 3);
					netWorkStateChild.setCurrentBitmapPos(3, 0);

					batterChangerReceiver = batteryChild.new BatterChangerReceiver();
					wiFiNetWorkChangeReceiver = netWorkStateChild.new WiFiNetWorkChangeReceiver();

					mContext.registerReceiver(batterChangerReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
					mContext.registerReceiver(wiFiNetWorkChangeReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));

					phoneStateListener = netWorkStateChild.new MyPhoneStateListener();
					TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
					tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

					// Offsets are given for an 800x480 base and scaled by the activity factors. At
					// scale 1 the time sits at (43,15), and battery and signal share y = time
					// height + 30.
					timeChild.setPosition((int) (43 * BaseGameActivity.getScaleXBase800()), (int) (15 * BaseGameActivity.getScaleYBase480()));

					batteryChild.setPosition(
							(int) ((41) * BaseGameActivity.getScaleXBase800()), 
							timeChild.getHeigth() + (int) (30 * BaseGameActivity.getScaleYBase480()));
					// The signal icon starts 15 base units right of the battery's right edge, for
					// example with a 40-wide battery at scale 1, x = 40 + 41 + 15 = 96.
					netWorkStateChild.setPosition(
							(batteryChild.getWidth() + (int) ((41) * BaseGameActivity.getScaleXBase800())) + ((int) (15 * BaseGameActivity.getScaleXBase800())),
							timeChild.getHeigth() + (int) (30 * BaseGameActivity.getScaleYBase480()));

					this.addOneChild(timeChild);// 时间信息
					this.addOneChild(batteryChild);// 电池信息
					this.addOneChild(netWorkStateChild);// 信号信息
					
					LogWawa.i("wrsc==>phone he"+getHeigth()+"phone wi"+getWidth());
				}
			};
			phoneInfo.addBackgroundRes(R.drawable.phone_info);
			child=phoneInfo;
		}else{
			ClipChild clipChild = new ClipChild(mContext);
			clipChild.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					BitmapPaths.game_list_menu));
			clipChild.setAntialias(true);
			clipChild.setRowAndCol(1, 4);
			
			// Slot 2 is taken by the phone box, so later positions shift down one cell: with
			// hasPhoneInfo, positions 0, 1, 3 and 4 show cells 0, 1, 2 and 3.
			int tempPosition=position;
			if(hasPhoneInfo && position>=2){
				tempPosition--;
			}
			System.out.println("MENU tempPosition="+tempPosition);
			
			clipChild.setCurrentBitmapPos(tempPosition, 0);
			
			clipChild.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
			clipChild.setLayerIndex(LayerConst.MENU_LIST);
			clipChild.setTag(TagConst.TAG_MENU_LIST);
			
			child=clipChild;
		}
		
		return child;
	}

	/**
	 * Only stores the list reference; it is read when getChildObject builds slot 2.
	 */
	public void addBottomPokers(List<Poker> pokers) {
		bottomPokers = pokers;
		hasBottomPokers = true;
	}

	public void clearBottomPokers() {
		hasBottomPokers = false;
	}

	public void addLaizi(int poker) {
		laizi = poker;
		hasLaiziPoker = true;
	}

	public void clearLaizi() {
		hasLaiziPoker = false;
		laizi = -1;
	}
}
