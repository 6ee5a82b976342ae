/*
 * Supplies an AdapterView selection listener whose two callbacks ignore all their arguments and
 * simply return.
 */
package com.chinaMobile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ignores item selection events.
 */
final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Any position or id, including invalid ones, is ignored.
     */
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // no op
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // no op
    }

}
