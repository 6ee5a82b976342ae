package valledor.framework.ui;

import android.app.Activity;

/**
 * Host activity of the update prompt (UpdateDialog); the dialog's back key finishes it.
 */
public class UpdateHintActivity extends Activity {
}
