/*
 * Reads a plugin's stored int status from private shared preferences, falling back to the caller's
 * default.
 */
package valledor.framework.sdk.util;

import android.content.Context;

import valledor.framework.util.Constants;

/**
 * Update status of a plugin, kept in the framework preferences (Constants.PREFERENCE_SAF) under
 * the plugin's action name. A plugin with nothing stored gets the caller's default, e.g.
 * Constants.UPDATE_FREQUENCY_NONE (10000).
 */
public final class PluginStatusHelper {

    public static int getPluginStatus(Context ctx, String actionName, int defaultStatus) {
        // A null context or name skips preferences entirely.
        if (ctx == null || actionName == null) {
            return defaultStatus;
        }
        return ctx.getSharedPreferences(Constants.PREFERENCE_SAF, Context.MODE_PRIVATE)
                .getInt(actionName, defaultStatus);
    }
}
