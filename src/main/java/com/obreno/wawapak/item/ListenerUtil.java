/*
 * Wraps click and item-click listeners so that each click first disables the clicked view for one
 * second and then runs the subclass handler.
 */
package com.obreno.wawapak.item;

import android.view.View;
import android.widget.AdapterView;

import com.galvavio.game.BActivity;
import com.obreno.wawapak.scene.WaWaSystem;

public class ListenerUtil {
	/**
	 * 如果点击事件是activity界面上的View，需要调用 {@link BActivity#setListenClickDelay}方法 <br>
	 * 点击后暂时禁用该View，1秒后恢复
	 * @param view
	 */
	private static void delayClick(final View view) {
		// Only a view hosted in a BActivity notifies that activity, but every view is still
		// disabled.
		if (view.getContext() instanceof BActivity) {
			BActivity activity = (BActivity) view.getContext();
			activity.setListenClickDelay();
		}
		view.setEnabled(false);
		((BActivity) WaWaSystem.getActivity()).mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, 1000);
	}

	public static abstract class OnClickListener implements View.OnClickListener {

        /**
         * Declared final so subclasses cannot skip the delay; they implement onClickSingle
         * instead.
         */
        @Override
        public final void onClick(View v) {
        	delayClick(v);
        	onClickSingle(v);
        }
        
        public abstract void onClickSingle(View v);
    }
	
	 public static abstract class OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	        @Override
	        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	delayClick(view);
	        	onItemClickSingle(parent, view, position, id);
	        }

			public abstract void onItemClickSingle(AdapterView<?> parent, View view, int position, long id);
	    }
	 
}
