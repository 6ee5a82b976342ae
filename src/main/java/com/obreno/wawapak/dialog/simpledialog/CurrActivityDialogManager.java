/*
 * Keeps a per-Activity registry of open dialogs so they can be counted, looked up or closed
 * together. SimpleDialog registers itself against WaWaSystem's current activity when shown and
 * unregisters when its inner window is dismissed.
 */
package com.obreno.wawapak.dialog.simpledialog;

import android.app.Activity;
import android.app.Dialog;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.OMMap;

import java.util.ArrayList;

/** 
 * 管理弹出框显示
 * 
 */
public class CurrActivityDialogManager  {

	/**
	 * Created lazily in getInstance, with a second null check inside a class-level lock.
	 */
	private static CurrActivityDialogManager	instance;

	private OMMap<Activity, Object>				omMap	= new OMMap<Activity, Object>();

	private CurrActivityDialogManager() {
	}

	public static CurrActivityDialogManager getInstance() {
		if (instance == null) {
			synchronized (CurrActivityDialogManager.class) {
				if (instance == null) {
					instance = new CurrActivityDialogManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Without a current activity the dialog is not recorded, so this manager never counts or
	 * closes it.
	 */
	public synchronized void registration(Object d) {
		if (WaWaSystem.getActivity() != null) {
			LogWawa.d("map->put" + d);
			omMap.put(WaWaSystem.getActivity(), d);
		}

	}

	public synchronized void unRegistration(Object d) {
		if (d != null) {
			LogWawa.d("map->remove" + d);
			omMap.removeVal(d);
		}
	}

	public ArrayList<Object> getAllDialogForActivity(Activity activity) {
		return omMap.get(activity);
	}

	public int getCurDialogNumber(Activity activity) {
		ArrayList<Object> dialogs = getAllDialogForActivity(activity);
		return dialogs != null ? dialogs.size() : 0;

	}

	/**
	 * 关闭当前Activity显示的弹出框、dialog
	 */
	public synchronized void closeCurActivityDialog(Activity activity) {
		// The list is taken out of the map first. The loop then always handles index 0 and removes
		// it, so the size read up front sets the number of passes; for example, three dialogs give
		// three passes.
		ArrayList<Object> dialogs = omMap.remove(activity);
		if (dialogs != null) {
			Object dialog = null;
			int length = dialogs.size();
			for (int i = 0; i < length; i++) {
				dialog = dialogs.get(0);
				if (dialog instanceof SimpleDialog) {
					((SimpleDialog) dialog).dissmiss();
				} else if (dialog instanceof Dialog) {
					Dialog d = (Dialog) dialog;
					if (d.isShowing())
						d.dismiss();
				}
				dialogs.remove(dialog);
			}
		}
	}

	public Object getLastDialog(Activity activity) {
		ArrayList<Object> dialogs = getAllDialogForActivity(activity);
		return dialogs != null && dialogs.size() > 0 ? dialogs.get(dialogs.size() - 1) : null;
	}

	public Object getIndexDialog(Activity activity, int index) {
		ArrayList<Object> dialogs = getAllDialogForActivity(activity);
		return dialogs != null && dialogs.size() > index ? dialogs.get(index) : null;
	}

}
