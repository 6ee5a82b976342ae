/*
 * Watches a fixed list of request/response message id pairs and warns the user when a sent request
 * gets no matching response within a minute. wakeUp reads a three-byte id from an outgoing message
 * and stamps the send time on each pair with that request id. cancelWait reads the id from an
 * incoming message, plus a type from the next three bytes when present, and clears the matching
 * pairs. Every read and write of the timestamps is posted as a task to one JobQueue, and a
 * background thread posts a timeout scan every 10 seconds. The first sharedInstance call creates
 * the single instance, which starts that queue and that thread.
 */
package com.obreno.wawapak.communication;

import android.view.Gravity;

import com.alipay.android.app.sdk.R;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.MobileUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageRequestCheck {
	//define the request and the response message
	static class MessagePair{
		public MessagePair(int req , int res){
			this.request  = req;
			this.response = res;
		}
		public int request ;
		public int response;
		/**
		 * 0 means no response is awaited; otherwise it holds the time in milliseconds when the
		 * request was last sent.
		 */
		public long wake_up_time = 0 ;
		public String toString(){return "request:"+Integer.toHexString(this.request) + " response:"+Integer.toHexString(this.response);}
	}
	
	/**
	 * Two pairs share one request id with different responses, and deleteSameWait clears both when
	 * either response arrives.
	 */
	List<MessagePair> ALL_NEED_CHECK_MESSGAGES = new ArrayList<MessagePair>();
	
	/**
	 * 60000 ms, one minute. With the 10-second scan, an alert comes between about 60 and 70
	 * seconds after the request.
	 */
	private static long REQUEST_TIME = 1*60*1000l  ;
	
	private static MessageRequestCheck instance=null;
	JobQueue mJobQueue ;
	public static MessageRequestCheck sharedInstance(){
		if(null!=instance){
			return instance;
		}
		if( null == instance){
			instance = new MessageRequestCheck();
		}
		return instance;
	}
	private MessageRequestCheck(){
		ALL_NEED_CHECK_MESSGAGES.add(new MessagePair(131329, 131330));
		ALL_NEED_CHECK_MESSGAGES.add(new MessagePair(65797, 65797));
		ALL_NEED_CHECK_MESSGAGES.add(new MessagePair(131604, 131604));
		ALL_NEED_CHECK_MESSGAGES.add(new MessagePair(393476, 459009));
		ALL_NEED_CHECK_MESSGAGES.add(new MessagePair(393476, 393530));
		mJobQueue = new JobQueue();
		mJobQueue .start();
		check();
	}
	//requesting to wake up the request check	
	public void wakeUp(byte[] requestMsgData){
		byte temp[] = new byte[3];
		// The message must be at least three bytes long; its first three bytes form the id matched
		// against MessagePair.request.
		System.arraycopy(requestMsgData, 0,temp ,0 , 3);
		final int requestId = MobileUtil.bytes3ToInt(temp) ;
		wakeUp(requestId);
	}
	
	private void wakeUp(final int requestId){
		mJobQueue.postRun(new JobQueue.Task(){
			@Override
			public void run(){
				for(MessagePair pair:  MessageRequestCheck.this.ALL_NEED_CHECK_MESSGAGES){
					if( pair.request == requestId){
						pair.wake_up_time = System.currentTimeMillis();
					}
				}
			}
		});
		
	}
	//the server has received the request and no need to worry about it  ,cancel the checkout task
	public void cancelWait(byte[] responseMsgData){
		byte temp[] = new byte[3];
		System.arraycopy(responseMsgData, 0,temp ,0 , 3);
		final int responseId = MobileUtil.bytes3ToInt(temp) ;
		// For messages shorter than six bytes, temp still holds the id bytes, so responseType then
		// equals responseId.
		if(responseMsgData.length >=6){
			System.arraycopy(responseMsgData, 3,temp ,0 , 3);
		}
		final int responseType = MobileUtil.bytes3ToInt(temp) ;
		cancelWait(responseId , responseType );
	}
	
	private void cancelWait(final int responseId  , final int responseType){
		mJobQueue.postRun(new JobQueue.Task(){
			@Override
			public void run(){
				deleteSameWait(responseId , responseType);// delete the same task;
			}
		});
	}

	//CHECK THE RESPONSE STATUS
	private void check(){
		new Thread(new Runnable(){
			@Override
			public void run(){
				while(true){
					try{
						Thread.sleep(10*1000);
					}
					catch(InterruptedException e){
						e.printStackTrace();
					}
					mJobQueue.postRun(new JobQueue.Task(){
							@Override
							public void run(){
								for(MessagePair pair:  MessageRequestCheck.this.ALL_NEED_CHECK_MESSGAGES){
									if(pair.wake_up_time>0){
										// The timestamp is reset before any branch, so each
										// timeout is handled at most once per send.
										if((System.currentTimeMillis()-pair.wake_up_time)>MessageRequestCheck.REQUEST_TIME){
											pair.wake_up_time = 0l ;
											LogWawa.e("xxxxxxxxxxxxxxxMessageRequestCheck::  No Response ! 请求无响应！"+pair);
											if(pair.request != 131329 && WaWaSystem.getActivity() instanceof MainMenuActivity ){
												deleteSameWait(pair.request ,pair.response);//delete the same task;
												// return ends the whole scan task, so any further
												// timed-out pairs wait for the next 10-second tick;
												// the same holds for the branch below.
												return ;
											}
											
											if(	pair.request == 393476 && !(WaWaSystem.getActivity() instanceof MainActivity)){
												deleteSameWait(pair.request ,pair.response);//delete the same task;
												return ;
											}
											
											// In every other case the user sees a tip dialog, and
											// the login, registration and waiting states are
											// released.
											SimpleDialog tipDialog = new SimpleDialog(WaWaSystem.getActivity(), WaWaSystem.getString(R.string.messagerequestcheck_tip) ,SimpleDialog.TYPE_Close|SimpleDialog.TYPE_Right,SimpleDialog.TYPE_SIZE_MINI);
											tipDialog.setTitle(WaWaSystem.getString( R.string.tips));
											tipDialog.setTipsBackgroundDrawable(null);
											tipDialog.setTipsGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
											tipDialog.showDialog();											
											WaWaSystem.isLogoning=false;
											WaWaSystem.isRegisting=false;
											WaWaSystem.ignoreWait();
											 
											deleteSameWait(pair.request ,pair.response);//delete the same task;
										}
									}
								}
							}
						}
					);
				}
			}
		}).start();
	}
	//delete the same task;
	private void deleteSameWait(int responseId , int responseType){
		try{
			for(MessagePair pair:  this.ALL_NEED_CHECK_MESSGAGES){
				// A pair matches when its response equals the incoming id or type, or its request
				// equals the type; every pair with the same request is then cleared. Example: a
				// response with id 459009 clears both pairs whose request is 393476.
				if( pair.response== responseType || pair.response== responseId || pair.request== responseType ){
					for(MessagePair p:  this.ALL_NEED_CHECK_MESSGAGES){
						if( p.request== pair.request ){
							LogWawa.w("xxxxxxxxxxxxxxxMessageRequestCheck::"+p);
							p.wake_up_time = 0 ;
						}
					}
				}
			}
		}
		catch(Exception e){
			LogWawa.w("delete waiting actions fail! responseId:"+responseId+" responseType:"+responseType);
		}
	}
}
