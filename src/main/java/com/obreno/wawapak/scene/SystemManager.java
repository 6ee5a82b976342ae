/*
 * Keeps the game's process-wide UI and session state in static fields and drives it. init measures
 * the screen into WaWaSystem, creates the sound player, loads settings and copies a saved account
 * into the system user. start launches a background loop that calls WaWaSystem.handle every 20 ms.
 * show installs a Component as the root at index 0, records the shown object as messageExecute and
 * launches an activity, while a plain View only sets messageExecute and a flag. showWait and
 * ignoreWait keep one WaitDialog in a static field and dismiss the old dialog before another is
 * shown.
 */
package com.obreno.wawapak.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.BActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.WaitDialog;
import com.obreno.wawapak.multimedia.MidPlayer;
import com.obreno.wawapak.util.Locale;

import java.util.Timer;
import com.obreno.wawapak.util.XPlayer;

public class SystemManager extends Component{
	/**
	 * Starts at 25 and becomes 37 once a 480-pixel-wide screen is measured. Nothing shown resets
	 * it afterwards, and getSceenWH subtracts it from the pixel height to get the usable height.
	 */
	public static int statusBarHeight = 25;
	private static final String Tag="SystemManager";
	public static String LOGINURL_CMCC = 
				"http://gmp.i139.cn/bizcontrol/LoginOnlineGame?sender=202&cpId=YOUR_CP_ID&cpServiceId=YOUR_CP_SERVICE_ID&fid=1000";
	public static String DOWNURL_CMCC = null;
		
	public static final int VIP_NONE = 0;
	public static final int VIP_GOLD = 1;
	public static final int VIP_SILVER = 2;
	public static final int VIP_COPPER = 3;
	/**
	 * The value 4 is not defined among these levels.
	 */
	public static final int VIP_PLATINA = 5;
	
    /**
     * Defaults to true and is only changed through setNeedToStart.
     */
    private boolean needToStart = true;	
	private Context mContext;
	


	public SystemManager(Context context)
	{
		super(context);
		mContext = context;
		// Uses defaultWidth and defaultHeight as they stand at construction. getSceenWH writes
		// WaWaSystem's sizes later, and nothing here calls setSize again.
		setSize(defaultWidth, defaultHeight);
		Log.i(Tag,"canvas init width="+defaultWidth+" height="+defaultHeight);
	}
	/**
	 * Nothing shown assigns this except exit, which clears it. getRoot and getCTop return null
	 * while it is null.
	 */
	protected static SystemManager systemInstance = null;
	
	public static SystemManager getInstance()
	{
		return systemInstance;
	}
	
	// Polls and handles remote messages every 20 ms for the lifetime of the process.
	private Thread handleRemoteMessageThread = new Thread(new Runnable(){

		@Override
		public void run() {
			// The loop has no exit condition, so the thread runs until the process ends.
			while(true)
			{
				// Catching Throwable keeps one failing handle() call from ending the loop.
				try	
				{
					WaWaSystem.handle();
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}});

	public void start()
	{
		LogWawa.i("handleRemoteMessageThread:"+handleRemoteMessageThread.isAlive());
		// A Thread object can be started only once, and this guard makes repeated calls do nothing
		// while the loop runs.
		if(handleRemoteMessageThread.isAlive() == false)
		{
			handleRemoteMessageThread.start();
		}
	}
	
	public void exit()
	{
		// Clears the shared statics but leaves the polling thread running.
		systemInstance = null;
		messageExecute = null;
	}
	
	public void init(BActivity owner)
	{
		LogWawa.i();
		// Assigned before getSceenWH and the player setup, which read the activity.
		activity = owner;
		getSceenWH(owner);
		WaWaSystem.soundPlayer = new MidPlayer(WaWaSystem.getActivity());
		GameHelp.loadSetting(WaWaSystem.getActivity());
		
		// Set before the saved account is read and is not cleared in this method.
		WaWaSystem.isLogining = true;
		
		String[] account = MainMenuActivity.getAccount(WaWaSystem.isDuokuClient());
		
		// The client type decides the key form. Third-party accounts keep both parts as objects,
		// while native ones store the ID as an int.
		if(WaWaSystem.isDuokuClient())
		{
			// A null account or one with fewer than two entries leaves sysUser unchanged.
			if(account != null && account.length >= 2)
			{
				WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Third_UserID_Obj, account[0]);
				WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Third_Password_Obj, account[1]);
				LogWawa.i("xin:11------WaWaSystem.sysUser account="+account[0]);
			}
		}
		else
		{
			if(account != null && account.length >= 2)
			{
				// For example, {"12345","pw"} stores 12345 as the user ID. A non-numeric ID throws
				// NumberFormatException, which this method does not catch.
				WaWaSystem.sysUser.setIntValue(XPlayer.KEY_UserID_Int, Integer.parseInt(account[0]));
				WaWaSystem.sysUser.setObjectValue(XPlayer.KEY_Password_Obj, account[1]);
				LogWawa.i("xin:22------WaWaSystem.sysUser account="+account[0]);
			}
		}
	}
	
	private void getSceenWH(Activity activity)
	{
		
		LogWawa.i();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		WaWaSystem.screenWidth = dm.widthPixels;
		WaWaSystem.screenHeight = dm.heightPixels;
		// The casts to float avoid integer division. A 1280x720 display gives a height scale of
		// 720/480 = 1.5 and a width scale of 1280/800 = 1.6.
		WaWaSystem.screenHeightScale = (float)WaWaSystem.screenHeight/480.0F;
		WaWaSystem.screenWidthScale = (float)WaWaSystem.screenWidth/800.0F;
		
		
		WaWaSystem.density = dm.density;
		LogWawa.i("WaWaSystem.density = "+WaWaSystem.density);
		
		WaWaSystem.defaultWidth = dm.widthPixels;
		if(WaWaSystem.screenWidth == 480)
			statusBarHeight = 37;
		// For example, a 480x800 display sets the bar to 37 and the usable height to 800 - 37 =
		// 763.
		WaWaSystem.defaultHeight = dm.heightPixels-statusBarHeight;
		Log.i(Tag,"witthPixels="+dm.widthPixels+" dm.heightPixels="+dm.heightPixels+" statusBarHeight="
				+statusBarHeight);
	}

	public static Object getMessageExecute() {
		return messageExecute;
	}


	public static void setMessageExecute(Object view) {
		messageExecute = view;
	}

	
	public void resetSystem()
	{
		messageExecute = null;
		System.out.println("SystemManager resetSystem end.");
	}
	
    public void saveSystemSetting(){
    
    }	
    
    public void sendExceptionReport(Throwable error, String message)
    {
    }	
    
    /**
     * Returns false for every requireVIP value, VIP_NONE included.
     */
    public boolean checkVIPRight(int requireVIP)
	{
		return false;
	}
    
    
	protected static Object messageExecute = null;
	protected static BActivity lastActivity =null;
	protected static BActivity activity = null;
	public static final BActivity getActivity() {
		return activity;
	}
	public static final void setActivity(BActivity act) {
		activity = act;
		Log.i(Tag,"setActivity="+act);
	}
	public static final BActivity getLastActivity() {
		return lastActivity;
	}
	public static final void setLastActivity(BActivity act) {
		lastActivity = act;
		Log.i(Tag,"setActivity="+act);
	}
	
	public static boolean otherShow = false;
	public static final void show(Object o)
	{
		try
		{
			// Only asks the VM to collect garbage before the swap, and the VM may ignore the
			// request.
			System.gc();
			if (o instanceof Component)
			{
				Component wold=getRoot();
				Component w=(Component)o;
				Log.i(Tag,"root="+w+" old="+wold+" otherShow"+otherShow);
				
	            // Showing the current root again does nothing unless a View was shown since. That
	            // case sets otherShow, so the root is then installed again.
	            if (w==wold && otherShow==false) {
	                return;
	            }else
					otherShow=false;
	            
	            systemInstance.setComponent(w,0);
	            
				// The old root is told it is hidden before the new one is marked visible.
				if(wold!=null)
					wold.hideNotify();
				w.showNotify();
				w.visible=true;

				Log.i(Tag,"show view="+o);
				WaWaSystem.setMessageExecute(o);
				  
				Intent intent = new Intent();
				// Starts an activity from an empty Intent after messageExecute is set, so the
				// value is in place before the launch. Any exception is printed and swallowed, and
				// objects that are neither a Component nor a View are ignored.
				WaWaSystem.getActivity().startActivity(intent);
			}else if(o instanceof View)
			{
				// Marks that a non-Component is on screen, so the next show of the current root is
				// not skipped.
				otherShow = true;
				Log.i(Tag,"show view="+o);
				WaWaSystem.setMessageExecute(o);
				  
				Intent intent = new Intent();
				WaWaSystem.getActivity().startActivity(intent);
			}
				
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static final Component getRoot()
	{
		return (systemInstance != null ? systemInstance.getComponent(0) : null);
	}
	public static final Component getCTop()
	{
		return systemInstance!=null ? systemInstance.getPopComponent() : null;
	}
	private static WaitDialog waitDialog = null;
	
	public static final WaitDialog showWait(Context context, String wait,String mesg)
	{
		// Dismisses and clears any existing dialog first, so each call with a context builds a new
		// WaitDialog.
		ignoreWait();
		// A null context leaves no dialog and returns null.
		if(context==null){
			
			waitDialog=null;
		}else{
			
			wait=(wait==null?(Locale.get(context, R.string.wait_tip)):wait);
			if(waitDialog==null){
				
				waitDialog = new WaitDialog(context, wait,mesg);
			}else if(waitDialog!=null){
				
				waitDialog.setWaitString(wait,mesg);
			}

			// If the default text also comes back null, the dialog is built and returned but not
			// shown.
			if(wait!=null){
				
				waitDialog.show();
			}
		}
		return waitDialog;
	}

	public static final WaitDialog showWait(Context context, String wait, String mesg, boolean isDisable)
	{
	    ignoreWait();
	    // Unlike the three-argument overload, the default text is read from WaWaSystem's activity
	    // rather than context, and a null context is not guarded.
	    wait = wait == null ? Locale.get(WaWaSystem.getActivity(), R.string.wait_tip) : wait;
	    if(waitDialog == null)
	    	waitDialog = new WaitDialog(context, wait, mesg, isDisable);
	    else
	    	waitDialog.setWaitString(wait, mesg);
	    
	    // Unlike the other overload, this one always shows the dialog.
	    waitDialog.show();
	    return waitDialog;
	}
	
	private static Timer timer;
	private static TextView tv2;
	private static Drawable background;
	
	public static final void ignoreWait()
	{
		if(waitDialog != null)
		{
			try {
				// Failures from dismiss are swallowed so the reference below is still cleared.
				waitDialog.dismiss();
			} catch (Exception e) {
			}
			waitDialog = null;
		}

		if (timer != null) {
			// Timer.cancel can be called more than once, so leaving timer set is harmless.
			timer.cancel();
		}

	}

	public static final boolean isShowWait() {
		// Checks only whether the static reference is held.
		return (waitDialog != null ? true : false);
	}

	
	public void setNeedToStart(boolean needToStart)
	{
		this.needToStart = needToStart;
	}
	public boolean needToStart()
	{
	    return needToStart;
	}
	
	private static boolean change = false;
}
