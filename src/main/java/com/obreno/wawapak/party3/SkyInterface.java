/*
 * Contract for the Sky helper: init, application configuration, and paying a ChargeMenu under an
 * order id.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface SkyInterface {
    
    void init();

    void applicationConfig(Context context);

    void pay(Activity activity, ChargeMenu tempChargeMenu, String orderId);
}
