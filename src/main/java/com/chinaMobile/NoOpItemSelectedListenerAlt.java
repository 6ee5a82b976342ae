/*
 * Same do-nothing selection listener as its sibling, with both callbacks returning immediately
 * without touching their arguments.
 */
package com.chinaMobile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ignores item selection events.
 */
final class NoOpItemSelectedListenerAlt implements AdapterView.OnItemSelectedListener {

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // no op
    }

    /**
     * Clearing the selection likewise triggers nothing.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
        // no op
    }

}
