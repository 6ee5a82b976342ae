/*
 * Supplies the anti-addiction behaviour for a type code, or null when the feature is off. A single
 * instance is created on the first getInstance call. getAntiAddiction reads an on/off string
 * resource from the current activity before choosing an implementation.
 */
package com.obreno.wawapak.anti;

import com.alipay.android.app.sdk.R;
import com.obreno.wawapak.scene.WaWaSystem;

public class AntiAddictionManager {
	public static final int TYPE_NORMAL = 1;
	private static AntiAddictionManager manager;
	public static AntiAddictionManager getInstance() {
		if (manager == null) {
			manager = new AntiAddictionManager();
		}
		return manager;
	}
	private AntiAddictionManager() {
		
	}
	
	public IAntiAddiction getAntiAddiction(int type) {
		IAntiAddiction curAntiAddiction = null;
		// Only the exact resource value "true" turns the feature on. Any other value, or a type
		// other than 1, yields null, so callers must check for null.
		if (!("true".equals(WaWaSystem.getActivity().getString(R.string.fang_chenmi_switch)))) {
			curAntiAddiction = null;
		} else {
			switch (type) {
			case 1:
				try {
					// The class is created reflectively. Any failure is printed and leaves the
					// result null.
					curAntiAddiction = (IAntiAddiction)Class.forName("com.obreno.wawapak.anti.NormalAntiAddiction").newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return curAntiAddiction;
	}
	
	
	public interface IAntiAddiction {
		 void showNoticeTipDialog();
		 void dismissNoticeTipDialog();
		 void showWriteNameInfosDialog();
		 void showOnlineTimeTipDialog();
	}
}
