/*
 * Contract for the Sytx helper, which needs only init with a Context.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface SytxInterface {

    void init(Context context);
   
}
