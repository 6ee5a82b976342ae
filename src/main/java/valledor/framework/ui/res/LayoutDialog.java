/*
 * Builds the update dialog's view tree in code: a white vertical layout holding the title, the
 * message, a progress block, a check box and a centred row of three buttons, with texts set for
 * the upgrade prompt. Other code reaches the parts through the getters to change texts and
 * visibility, attaches actions through the two listener setters, and reports download progress
 * through setProgress. Only the margins are scaled to the screen; the text sizes are used as
 * given.
 */
package valledor.framework.ui.res;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Content of the update dialog, built in code: title, message, a progress area (bar and text), a
 * "don't remind" box and three buttons (confirm, extra, cancel). The default texts are those of the
 * upgrade prompt (state 17); UpdateDialog changes them for the other states.
 *
 * The 16 layout values are design sizes for a 480 (portrait) / 800 (landscape) wide screen and are
 * scaled with UiResHelper.scaleWidth. This plain build uses values[0] (side margin), values[1]
 * (top margin), values[10] (title text size) and values[11] (message text size).
 */
public final class LayoutDialog extends LinearLayout {

    /**
     * Button action of the dialog.
     */
    public interface DialogActionListener extends DialogCallback {
    }

    /**
     * Created once in the constructor; each getter always returns the same object.
     */
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout progressLayout;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final CheckBox noRemindView;
    private final Button confirmButton;
    private final Button extraButton;
    private final Button cancelButton;

    /**
     * Both listeners stay null until set, and a click then does nothing.
     */
    private DialogActionListener confirmListener = null;
    private DialogActionListener cancelListener = null;

    public LayoutDialog(WindowManager windowManager, Context context, int[] values) {
        super(context);
        Configuration configuration = context.getResources().getConfiguration();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int side = scale(windowManager, values[0], configuration);
        int top = scale(windowManager, values[1], configuration);
        // Bottom padding is 0, so the button row sits on the lower edge.
        setPadding(side, top, side, 0);

        titleView = new TextView(context);
        titleView.setText("升级提示");
        titleView.setTextColor(Color.BLACK);
        // setTextSize(float) treats the value as sp and does not scale it.
        titleView.setTextSize(values[10]);
        addView(titleView);

        messageView = new TextView(context);
        messageView.setText("升级新版本，更便捷，更安全地使用话费进行快捷支付，是否下载？");
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(values[11]);
        addView(messageView);

        progressLayout = new LinearLayout(context);
        progressLayout.setOrientation(VERTICAL);
        // The horizontal style with a maximum of 100 lets setProgress take a percentage.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressLayout.addView(progressBar);
        progressText = new TextView(context);
        progressText.setTextColor(Color.DKGRAY);
        progressLayout.addView(progressText);
        addView(progressLayout);

        noRemindView = new CheckBox(context);
        noRemindView.setText("不再提醒");
        noRemindView.setTextColor(Color.DKGRAY);
        addView(noRemindView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_HORIZONTAL);
        confirmButton = new Button(context);
        confirmButton.setText("立即升级");
        buttons.addView(confirmButton);
        // No click listener is set on this button here; getExtraButton is the way to attach one.
        extraButton = new Button(context);
        extraButton.setText("省流量升级");
        buttons.addView(extraButton);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        buttons.addView(cancelButton);
        addView(buttons);

        // The listener is read at click time, so setting it after construction still works.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onAction();
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onAction();
                }
            }
        });
    }

    /**
     * Design size to pixels; an orientation scaleWidth does not know keeps the design size.
     */
    private static int scale(WindowManager windowManager, int size, Configuration configuration) {
        int scaled = UiResHelper.scaleWidth(windowManager, size, configuration);
        return scaled < 0 ? size : scaled;
    }

    public boolean isLayoutShowing() {
        // isShown is true only while this view and every ancestor are visible and attached.
        return isShown();
    }

    public View getProgressLayout() {
        return progressLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getProgressText() {
        return progressText;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getExtraButton() {
        return extraButton;
    }

    public View getNoRemindView() {
        return noRemindView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setOnDialogCancelListener(DialogActionListener listener) {
        this.cancelListener = listener;
    }

    public void setOnDialogConfirmListener(DialogActionListener listener) {
        this.confirmListener = listener;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Passing 42 sets the bar to 42 and the text to "42%".
        progressText.setText(progress + "%");
    }
}
