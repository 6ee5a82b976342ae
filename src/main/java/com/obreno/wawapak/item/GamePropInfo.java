/*
 * Holds one prop's fields and parses a purchase reply from the server. handlePropResponse reads
 * the reply in a fixed order. Only when the price is nonzero does it update the user's bean count,
 * refresh the bottom bar on MainActivity when zoneWinType is 5, and show the result text as a
 * dialog or a toast.
 */
package com.obreno.wawapak.item;

import android.app.Activity;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialogHelper;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.Toast;
import com.obreno.wawapak.util.XPlayer;

public class GamePropInfo {
	public static final int PROP_HAND_FID 		= 10011104;	// 拳头
	public static final int PROP_FOOT_FID 		= 10011105;	// 臭脚丫
	public static final int PROP_CLEAR_FID 		= 10011201;	// 烟雾弹
	public static final int PROP_JIPAI_FID 		= 10011107; // 记牌器
	public static final int PROP_NOSPEAK_FID 	= 10011101;	// 禁言卡
	public static final int PROP_LOOKBACK_FID 	= 10011102; // 玩家回馈
	
	//斗地主
	public static final int PROP_BEER_FID 		= 10011108; // 美人鱼
	//斗地主
	public static final int PROP_STONE_FID 		= 10011109; // 转运石
	
	/**
	 * These per-prop values are filled in by callers; handlePropResponse neither reads nor sets
	 * them.
	 */
	public int propId;
	public int propFid;
	public int propCount;
	public int propPrice;
	public String propName;
	public String propDesc;
	public String propDate;
	
	/**
	 * The reads must stay in this order because each one consumes the next value of the reply; a
	 * mismatch shifts every later field.
	 */
	public static void handlePropResponse(BytesReader reader) {
		int propID = reader.readInt();
		reader.readInt(); // timeout
		int price = reader.readInt();
		int resultMsg = reader.read();
		reader.skip(4);
		int cash = reader.readInt();
		String info = null;
		Activity mContext = WaWaSystem.getActivity();
		try {
			// If the text cannot be read, info stays null, and only the result code decides what
			// is shown.
			info = reader.readUTF();
		} catch (Exception e) {
			LogWawa.i("xin: read error handlePropResponse");
			e.printStackTrace();
		}

		// A zero price skips all updates and messages, so the reply is parsed but otherwise
		// dropped.
		if (price != 0) {
			LogWawa.i("========xxx===propID=" + propID + ";resultMsg=" + resultMsg + ";\tinfo=" + info + ";\tprice=" + price + ";  cash=" + cash);
			// The cash value from the reply replaces the stored bean value rather than being added
			// to it.
			WaWaSystem.sysUser.setIntValue(XPlayer.KEY_Bean_Int, cash);
			if((MainActivity.zoneWinType == 5) && WaWaSystem.getActivity() instanceof MainActivity){
				((MainActivity)WaWaSystem.getActivity()).setBottomBarCash(WaWaSystem.sysUser.getIntValue(XPlayer.KEY_Bean_Int));
			}

			// Codes 11 and -1 swap in local strings, and any other nonzero code keeps the server
			// text; for example, code 11 toasts the sold-out string.
			if(resultMsg == 0){
				info = null;
			}else if (resultMsg == 11) {
				info = Locale.get(mContext, R.string.buy_fail_for_sellout); // 卖完了
			}else if (resultMsg == -1) {
				info = Locale.get(mContext, R.string.buy_fail_for_unknown); // 未知错误
			}
			
			if (info != null) {
				if(resultMsg == 0){
					SimpleDialogHelper.showBasicDialogTips(mContext, info);
				}else{
					// Every nonzero result with text shows info as a toast for 2000 ms.
					Toast.makeText(WaWaSystem.getActivity(), info, 2000).show();
					
					// Every path that shows a toast also clears BasePokerActivity.isJpSend.
					BasePokerActivity.isJpSend = false;
				}
			}
		}
	}
}
