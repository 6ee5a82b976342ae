/*
 * Keeps the shared screen-lock flag in WaWaSystem in step with screen-off and user-present
 * broadcasts; MainActivity registers it for exactly these two actions. On unlock it also clears
 * MainActivity.isUnClick so input is accepted again. If the app is in front with a game started
 * and not over, it also restarts the in-game background track.
 */
package com.obreno.wawapak.game.lord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.scene.WaWaSystem;
import com.alipay.android.app.sdk.R;

public class LongPressUnlockReceiver extends BroadcastReceiver{
	
	//长按监听 screen off 导致唤醒
    static final String SYSTEM_REASON = "reason";
    static final String SYSTEM_HOME_KEY = "homekey";
    static final String SYSTEM_RECENT_APPS = "recentapps";
    @Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		{
			WaWaSystem.isScreenLocked = true;
		}
		
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT))
		{
			Log.e("MainActivity",Intent.ACTION_USER_PRESENT);
			//判断是否最前端
			if(GameHelp.isRunningForeground() && MainActivity.isStartGame && !MainActivity.isGameOver){
				// Raises the must-stop flag only while pausing, then clears it before the in-game
				// track is started.
				WaWaSystem.setMustStopMusic(true);
				SoundManager.getInstance(context).pauseBgMusic();
				WaWaSystem.setMustStopMusic(false);
				SoundManager.getInstance(context).playBgMusic(R.raw.playing_game_bg);
				
			}
			WaWaSystem.isScreenLocked = false;
			MainActivity.isUnClick = false;
		}
	
	}   
}
