/*
 * Tracks open popups as observers and pairs each show or close with the activity's dialog touch
 * box, which keeps background touches away while a dialog is up. Showing displays the window,
 * registers it and raises the box 100 ms later. Closing one or all windows unregisters them and
 * removes the box.
 */
package com.obreno.wawapak.game.lord.window;

import android.view.View;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.logic.GameManager;

public class WindowObservable extends Observable<WindowObserver> {
	
	public void closeWindow(WindowObserver observer){
		System.out.println("close a window: size="+observers.size());
		observer.closeWindow();
		// SimpleWindow.closeWindow also removes the touch box, so for it the box is removed a
		// second time here.
		unregisterObserver(observer);
		//移除拦截
		if(GameManager.mainActivity!=null){
			LogWawa.i();
			GameManager.mainActivity.removeDialogTouchBox();
		}
		
		
	}
	
	public void closeAllWindows(){
		System.out.println("close all window: size="+observers.size());
		// Every observer is closed before the list is emptied at once by unregisterAll.
		for (WindowObserver observer : observers) {
			observer.closeWindow();
		}
		//移除拦截
		if(GameManager.mainActivity!=null){
			LogWawa.i();
			GameManager.mainActivity.removeDialogTouchBox();
		}
		unregisterAll();
	}
	
	public void showWindow(WindowObserver observer,View parent){
		System.out.println("show a window: size="+observers.size());
		observer.showWindow(parent);
		// Registered even when the observer declines to show, as SimpleWindow does for NET_QUIT in
		// an alone room.
		registerObserver(observer);
		//拦截背景点击事件只能对话框响应
		if(GameManager.mainActivity!=null){
			LogWawa.i();
			// Delayed 100 ms, with mainActivity checked again in case it is cleared meanwhile.
			GameManager.mainActivity.mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(GameManager.mainActivity!=null){
						GameManager.mainActivity.showDialogTouchBox();
					}
				}},100);
			
		}
	}

}
