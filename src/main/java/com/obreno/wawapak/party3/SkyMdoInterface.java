/*
 * Contract for the SkyMdo helper, with the same init, configuration and order-id pay calls as
 * SkyInterface.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;

import com.obreno.wawapak.scene.ChargeMenu;

public interface SkyMdoInterface {

    void init();

    void applicationConfig(Context context);

    void pay(Activity activity, ChargeMenu tempChargeMenu, String orderId);
}
