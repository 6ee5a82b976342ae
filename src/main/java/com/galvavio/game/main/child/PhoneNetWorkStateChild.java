/*
 * Shows a signal-strength icon by choosing a column of the ClipChild frame strip.
 * MyPhoneStateListener reads GSM strength while the network state is not "wifi", and
 * WiFiNetWorkChangeReceiver reads the RSSI on RSSI-change broadcasts while it is "wifi". Each
 * turns its reading into a positive magnitude and sends it to mHandler as the what of an empty
 * message. The handler then picks the frame, and a smaller magnitude means a stronger signal.
 */
package com.galvavio.game.main.child;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.scene.WaWaSystem;

/**
 * 信号状态
 */
public class PhoneNetWorkStateChild extends ClipChild{
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this child, so frame
	 * changes run on that thread whichever thread the readings arrive on.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Bands: up to 25 gives column 3, 26–60 column 2, 61–70 column 1 and 71–100 column 0.
			// Anything above 100 matches no branch, so the icon keeps its previous frame. Example:
			// an RSSI of -65 gives 65, which is column 1.
			int abs = msg.what;
			if (abs <= 25) {
				setCurrentBitmapPos(3, 0);
			} else if (abs <= 60) {
				setCurrentBitmapPos(2, 0);
			} else if (abs <= 70) {
				setCurrentBitmapPos(1, 0);
			} else if (abs <= 100) {
				setCurrentBitmapPos(0, 0);
			}
		}
	};
	public PhoneNetWorkStateChild(Context context) {
		super(context);
	}
	
	public class MyPhoneStateListener extends PhoneStateListener {  
        @Override  
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {  
            super.onSignalStrengthsChanged(signalStrength);  
            if(!(APNMatchTools.checkNetState().equals("wifi"))){
                int asu = signalStrength.getGsmSignalStrength();  
                // The GSM ASU is converted to negative dBm (2 * asu - 113), so like wifi RSSI taking the
                // absolute value turns -55 into 55 (column 2); a larger number means a weaker signal.
                int abs =  Math.abs(2 * asu - 113);
                mHandler.sendEmptyMessage(abs);
            }
        }  
    }

	public class WiFiNetWorkChangeReceiver extends BroadcastReceiver {
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	if(APNMatchTools.checkNetState().equals("wifi") && WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())){
        			WifiManager wifiManager = (WifiManager) WaWaSystem.getActivity().getSystemService(Context.WIFI_SERVICE);
        	        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        	        // A null BSSID means no access point is associated, so no reading is posted.
        	        if(wifiInfo!=null && wifiInfo.getBSSID()!=null) {
        	            LogWawa.i("WiFiNetWorkChangeReceiver");
        	            int asu = wifiInfo.getRssi();
        	            int abs =  Math.abs(asu);
        	            mHandler.sendEmptyMessage(abs);
        	        }
        	}
        }  
    }
}
