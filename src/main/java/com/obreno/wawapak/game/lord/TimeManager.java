/*
 * Runs a claim countdown from a stored start time ("sTime", in milliseconds) and a stored length
 * ("tTime", in seconds), then shows a claim state when it ends. Each constructor reads both
 * values, builds the UI Handler in init() and calls start(). start() either launches a MyThread
 * worker or shows the claim state at once. The worker sleeps one second per tick and posts the
 * remaining seconds to the Handler, which formats them as mm:ss and swaps the visible views. The
 * view's tag holds the running manager, so a later construction on the same view can reach it.
 */
package com.obreno.wawapak.game.lord;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.LogWawa;
import com.example.testanimation.util.SharedPreferencesUtil;

public class TimeManager {
	/** 为了在主界面获得豆子(起别号) */
	private static final int GIVEDIALOG = 1;
	/** 为了获取救济豆子 */
	private static final int HALL_GET_ALLOWANCE = 2;
	private String timeText;
	private TextView timeTv, tv_time;
	private View view;
	private Handler handler;
    private long startTime;
    private long nowTime;
    /**
     * Whole seconds elapsed since the stored start; the worker adds one per tick, and the
     * remaining time is always totTime minus this value.
     */
    private int arrayTime;
	/**
	 * Selects which views are updated: GIVEDIALOG uses view, HALL_GET_ALLOWANCE uses timeTv and
	 * tv_time, and the other set is left null.
	 */
	private int fromWhere;
	private int totTime;
	private Context mContext;
	/**
	 * Shared with the worker thread: its loop runs only while this is true, and stop() or a newer
	 * manager on the same TextView clears it.
	 */
	private boolean isRun = false;

	public TimeManager(View view, Context context) {
		// The view's tag marks an existing countdown; a second construction on the same view only
		// refreshes that manager's times and starts it again if it has finished.
		if (view.getTag() == null) {
			this.view = view;
			isRun = true;
	     	startTime = SharedPreferencesUtil.getInstance().getLong("sTime", 0);
	    	totTime   = SharedPreferencesUtil.getInstance().getInt("tTime", 0);
	        nowTime   = System.currentTimeMillis();
	        mContext  = context;
	        // For example, sTime 10 000 ms ago and tTime 60 give arrayTime 10, so 50 seconds
	        // remain.
	        arrayTime = (int) ((nowTime - startTime)/1000);
	        LogWawa.i("wrsc==>arrayTime="+arrayTime+"startTime"+startTime+"totTime"+totTime+"nowTime"+nowTime);
			fromWhere = GIVEDIALOG;
			init();
			start();
			view.setTag(this);
		} else if (view.getTag() instanceof TimeManager) {
			final TimeManager manager = (TimeManager) view.getTag();
			// The existing manager is refreshed; a finished one is started again and this
			// new instance stays unused.
			{
		     	manager.startTime  = SharedPreferencesUtil.getInstance().getLong("sTime", 0);
		    	manager.totTime   = SharedPreferencesUtil.getInstance().getInt("tTime", 0);
		        manager.nowTime    = System.currentTimeMillis();
		        manager.arrayTime = (int) ((manager.nowTime - manager.startTime)/1000);
			}
			if (!manager.isRun) {
				manager.isRun = manager.compare();
				manager.start();
			}
		}
	}
	
	public TimeManager(final TextView timeTv, TextView tv_time,
			Context context) {
		
		// A manager already tagged on this TextView is told to stop, so its thread leaves its loop
		// at the next check and only this one updates the views.
		if(timeTv.getTag() instanceof TimeManager){
			
			final TimeManager tManager= (TimeManager) timeTv.getTag();
			tManager.isRun  = false;
		}
	
		
		
		isRun = true;
     	startTime = SharedPreferencesUtil.getInstance().getLong("sTime", 0);
    	totTime    = SharedPreferencesUtil.getInstance().getInt("tTime", 0);
        nowTime    = System.currentTimeMillis();
        arrayTime  = (int) ((nowTime - startTime)/1000);
		this.timeTv = timeTv;
		this.tv_time = tv_time;
		this.mContext = context;
		fromWhere  = HALL_GET_ALLOWANCE;
		init();
		start();
		timeTv.setTag(this);
		
	}
	/**
	 * 判断是应该"显示倒计时"，还是显示"免费的豆子"。
	 * @see #compare()
	 */
	public void start() {
		// True while elapsed seconds are below the total; otherwise no thread is started and the
		// claim state is shown directly.
		if (compare()) {
			new Thread(new MyThread()).start();
			LogWawa.i((index++)+"index wrsc");
		} else {
			if(fromWhere==HALL_GET_ALLOWANCE){
				timeTv.setText("领 取");
				timeTv.setVisibility(View.VISIBLE);
				tv_time.setVisibility(View.GONE);
			}else if (fromWhere == GIVEDIALOG) {
				((TextView) view.findViewById(R.id.givebean_tips_wadou))
								.setText( "免费" + SharedPreferencesUtil
														.getInstance()
														.getInt("beanNumber", 0)
														 + mContext.getResources().getString(R.string.bean));
				view.findViewById(R.id.givebean_lingqu).setVisibility(View.VISIBLE);
				view.findViewById(R.id.givebean_time_layout).setVisibility(View.GONE);
			}

		}
	}
	public void stop(){
		isRun  = false;
	}
	public void init() {
		// A Handler built without a Looper binds to the calling thread, so init() must run on the
		// thread that owns the views, and before start(), because the worker posts to this field.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				
				// Remaining seconds become mm:ss with zero padding: 125 gives 2 and 5, so "02:05";
				// 754 gives "12:34".
				if (msg.what > 0) {// 倒计时进行中，显示剩余时间
					if(msg.what/60>=10){
						
						if(msg.what%60>=10){
							timeText = msg.what / 60
									+ ":" +  msg.what % 60;
						}else{
							timeText = msg.what / 60
									+ ":0" +  msg.what % 60;
							
						}
					}else if(msg.what>0){
						if(msg.what%60>=10){
							timeText = "0"+msg.what / 60
									+ ":" +  msg.what % 60;
						}else{
							timeText = "0"+msg.what / 60
									+ ":0" +  msg.what % 60;
							
						}
					}
					if(fromWhere==HALL_GET_ALLOWANCE){
						timeTv.setVisibility(View.GONE);
						tv_time.setVisibility(View.VISIBLE);
						tv_time.setText(""+timeText);
					}else if (fromWhere == GIVEDIALOG) {
						((TextView) view.findViewById(R.id.givebean_tips_wadou))
										.setText( "免费" + SharedPreferencesUtil
																.getInstance()
																.getInt("beanNumber", 0)
																 + mContext.getResources().getString(R.string.bean));
						((TextView) view.findViewById(R.id.givebean_time_tips))
										.setText( ""+timeText);
						view.findViewById(R.id.givebean_time_layout).setVisibility(View.VISIBLE);
						view.findViewById(R.id.givebean_lingqu).setVisibility(View.GONE);
					}
					
				} else {//倒计时结束，显示领取
					if(fromWhere==HALL_GET_ALLOWANCE){
						timeTv.setVisibility(View.VISIBLE);
						tv_time.setVisibility(View.GONE);
						timeTv.setText("领 取");
						// Reaching zero in hall mode stores "isHasBean" as true.
						SharedPreferencesUtil.getInstance().putBoolean("isHasBean", true).commit();
					}else if (fromWhere == GIVEDIALOG) {
						((TextView) view.findViewById(R.id.givebean_tips_wadou))
										.setText( "免费" + SharedPreferencesUtil
																.getInstance()
																.getInt("beanNumber", 0)
																 + mContext.getResources().getString(R.string.bean));
						view.findViewById(R.id.givebean_lingqu).setVisibility(View.VISIBLE);
						view.findViewById(R.id.givebean_time_layout).setVisibility(View.GONE);
					}
					
				}
				LogWawa.i("wrsc==>>>"+msg.what);
			}

		};
	}
public static int index =0;
	 public Boolean compare(){
		 if (arrayTime<totTime){
			 return true;
		 }else{
			return false;
		 }
	 }
	 public class MyThread implements Runnable {  
	        @Override
	        public void run() {  
	            LogWawa.i("leolu-->2"+(this));
	            // With totTime 3 and arrayTime 1, messages 2, 1 and 0 are sent a second apart,
	            // then arrayTime is 4 and the loop ends.
	            while (totTime-arrayTime>=0 && isRun) {  
	                try {  
	                    Thread.sleep(1000); // 线程暂停1秒，单位毫秒  
	                    Message message = new Message();  
	                    // The final message is 0, which sends the handler into its claim branch.
	                    message.what = totTime-arrayTime;  // 剩余秒数
	                    LogWawa.i(message.what+"wrsc==>arrayTimefromwhere"+fromWhere);
	        	        handler.sendMessage(message);  
	        	        arrayTime = arrayTime+1;
	                } catch (InterruptedException e) {  
	                    e.printStackTrace();   
	                }  
	            }
	            isRun = false;
	        }  
	        
	    }
}
