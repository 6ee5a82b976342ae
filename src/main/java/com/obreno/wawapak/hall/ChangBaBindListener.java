/*
 * Click handler for a third-party account binding button: it disables the clicked view, and when
 * the current activity is the hall it sets WaWaSystem.isSendPart3Banding and, if that platform's
 * login is enabled, asks the SDK helper to switch accounts; the owning SimpleDialog is closed in
 * every case.
 */
package com.obreno.wawapak.hall;

import android.view.View;

import com.obreno.wawapak.dialog.simpledialog.SimpleDialog;
import com.obreno.wawapak.item.ListenerUtil;
import com.obreno.wawapak.party3.ChangBaInterface;
import com.obreno.wawapak.party3.CustommizeVersionUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.sdk.util.SdkUtil;

class ChangBaBindListener extends ListenerUtil.OnClickListener {
    final Object owner;
    private final SimpleDialog simpleDialog;

    ChangBaBindListener(Object outer, SimpleDialog simpleDialog) {
        owner = outer;
        this.simpleDialog = simpleDialog;
    }

    @Override
    public void onClickSingle(View v) {
        // Disabling the view first keeps a second tap from starting another switch while this one
        // runs.
        v.setEnabled(false);
        if (WaWaSystem.getActivity() instanceof HallActivity) {
            WaWaSystem.isSendPart3Banding = true;
            if (CustommizeVersionUtil.getSDKPlatformLogin("changba", WaWaSystem.getActivity())) {
                // The helper can be missing, so the result is null-checked before use.
                ChangBaInterface changBaInterface = (ChangBaInterface) SdkUtil.getSDKHELPER(4126);
                if (changBaInterface != null) {
                    changBaInterface.ChangeCBAccount();
                }
            }
        }
        simpleDialog.dissmiss();
    }
}
