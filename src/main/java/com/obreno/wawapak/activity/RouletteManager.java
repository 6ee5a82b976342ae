/*
 * Lazily created singleton that forwards each received BytesReader message to its one registered
 * listener. Setting a listener replaces the previous one, and a message that arrives while no
 * listener is set is dropped.
 */
package com.obreno.wawapak.activity;

import com.obreno.wawapak.util.BytesReader;

/**
 * @Description:转盘活动管理类
 */
public class RouletteManager {
	private static RouletteManager instance;
	private OnMessageListener messageListener; 
	
	private RouletteManager(){
		
	}
	
	public static RouletteManager getInstance(){
		if(instance == null){
			instance = new RouletteManager();
		}
		return instance;
	}
	
	public interface OnMessageListener{
		public void onRecvMessage(BytesReader reader);
	}
	
	public void setOnMessageListener(OnMessageListener listener){
		this.messageListener = listener;
	}
	
	public void recvMessage(BytesReader reader){
		if(messageListener != null){
			messageListener.onRecvMessage(reader);
		}
	}
}
