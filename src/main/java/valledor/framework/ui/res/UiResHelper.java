/*
 * Static view-resource helpers: a state-list drawable built from plain colour layers, and a width
 * scaled from a fixed design width to the screen's pixel width, or -1 for any orientation other
 * than portrait or landscape.
 */
package valledor.framework.ui.res;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import valledor.framework.util.MyLogger;

public final class UiResHelper {
    public static StateListDrawable createStateDrawable(
            int[][] states, int[] colors) {
        // Mismatched lengths give null rather than an exception, so callers must check the result.
        if (states.length != colors.length) {
            return null;
        }

        StateListDrawable drawable = new StateListDrawable();

        int i = 0;
        // Entry i pairs states[i] with colors[i]; a StateListDrawable uses the first added entry
        // whose state set matches, so more specific sets go first.
        while (i < states.length) {
            ColorDrawable colorDrawable = new ColorDrawable(
                    colors[i]);
            drawable.addState(states[i],
                    colorDrawable);
            ++i;
        }

        return drawable;
    }

    public static int scaleWidth(WindowManager windowManager,
            int size, Configuration configuration) {
        int orientation = configuration.orientation;
        DisplayMetrics metrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(metrics);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Multiplying before dividing keeps precision: size 100 on a 1280-pixel-wide landscape
            // screen gives 100 * 1280 / 800 = 160.
            return size * metrics.widthPixels / LANDSCAPE_DESIGN_WIDTH;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return size * metrics.widthPixels / PORTRAIT_DESIGN_WIDTH;
        } else {
            return -1;
        }
    }

    private static final int PORTRAIT_DESIGN_WIDTH = 480;

    private static final int LANDSCAPE_DESIGN_WIDTH = 800;

    private static MyLogger logger;

    static {
        MyLogger.getLogger("SafRes");
    }

}
