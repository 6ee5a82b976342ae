/*
 * A full-screen translucent dialog that shows one of four update screens, chosen by a state code
 * (17 to 20) and a variant (33 or 34). showState copies the chosen 16-value table into a shared
 * buffer, builds a fresh LayoutDialog from it, sets that screen's texts and visibility, installs
 * it as content, and wires the layout's buttons to CancelClickListener and ConfirmClickListener.
 * Those relays read the package-private confirmListener and cancelListener fields at click time,
 * so listeners may be set before or after a state is shown. Key-up events go to an optional
 * BackKeyListener, and download progress goes to the current layout.
 */
package valledor.framework.ui.res;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import valledor.framework.ui.UpdateHintActivity;

public final class UpdateDialog extends Dialog {
    /**
     * Current layout; null until showState accepts a state and variant, and replaced by a new
     * instance on every accepted call.
     */
    private LayoutDialog layout;

    private int retryCount;

    private Activity activity = null;

    private BackKeyListener backKeyListener = null;

    /**
     * Read by ConfirmClickListener when the confirm button fires; null means the click is ignored.
     */
    LayoutDialog.DialogActionListener confirmListener = null;

    /**
     * Read by CancelClickListener when the cancel button fires; null means the click is ignored.
     */
    LayoutDialog.DialogActionListener cancelListener = null;

    public UpdateDialog(Activity activity, int dialogId, int state,
            int variant) {
        // Uses the platform's translucent no-title theme, so the activity stays visible behind the
        // layout.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        setCancelable(true);
        // Cancelable by the back key with no cancel callback; the layout's cancel button is
        // handled separately through cancelListener.
        setOnCancelListener(null);

        this.activity = activity;
        // Runs after all field initializers, so the tables declared further down are already
        // filled; an unsupported state or variant leaves layout null.
        showState(state, variant);
    }

    public final LayoutDialog getLayout() {
        return this.layout;
    }

    /**
     * Every key code, not only back, is passed to the listener, and the default handling still
     * runs afterwards, so a back key also cancels the dialog.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.backKeyListener != null) {
            this.backKeyListener.onBackKey(keyCode);
        }

        return super.onKeyUp(keyCode, event);
    }

    public final void setBackKeyListener(BackKeyListener listener) {
        this.backKeyListener = listener;
    }

    public final void setConfirmListener(
            LayoutDialog.DialogActionListener listener) {
        this.confirmListener = listener;
    }

    public final void setCancelListener(
            LayoutDialog.DialogActionListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Requires a layout already built by showState; layout is dereferenced without a null check.
     */
    public final boolean isLayoutShowing() {
        return this.layout.isLayoutShowing();
    }

    /**
     * Shared buffer the chosen table is copied into; every table has 16 entries, so each copy
     * overwrites it completely and LayoutDialog receives the same array object each time.
     */
    private int[] stateValues = new int[16];

    /**
     * Example: state 18 with variant 34 copies errorConfigAlt, builds a layout, shows the
     * download-error title and message with only the retry-labelled confirm button, and hides the
     * progress, cancel, extra and no-remind views.
     */
    public final void showState(int state, int variant) {
        int[] source = null;

        switch (state) {
        // Any state outside 17 to 20 returns before touching layout or the content view, leaving
        // the previous screen in place.
        default:
            return;

        case 17:
            // Variant 33 picks the first table of each pair and 34 the second; any other variant
            // also returns early with nothing changed.
            if (variant == 33) {
                int index = 0;
                source = this.promptConfig;

                while (index < source.length) {
                    this.stateValues[index] = source[index];
                    index += 1;
                }

            } else if (variant == 34) {
                int index = 0;
                source = this.promptConfigAlt;

                while (index < source.length) {
                    this.stateValues[index] = source[index];
                    index += 1;
                }
            } else {
                return;
            }

            break;

        case 18:
            if (variant == 33) {
                int index = 0;
                source = this.errorConfig;

                while (index < source.length) {
                    this.stateValues[index] = source[index];
                    index += 1;
                }

            } else if (variant == 34) {
                int index = 0;
                source = this.errorConfigAlt;

                while (index < source.length) {
                    this.stateValues[index] = source[index];
                    index += 1;
                }
            } else {
                return;
            }

            break;

        case 19:
            if (variant == 33) {
                int index = 0;
                source = this.downloadingConfig;

                while (index < source.length) {
                    this.stateValues[index] = source[index];
                    index += 1;
                }

            } else if (variant == 34) {
                int index = 0;
                source = this.downloadingConfigAlt;

                while (index < source.length) {
                    this.stateValues[index] = source[index];
                    index += 1;
                }
            } else {
                return;
            }

            break;

        case 20:
            if (variant == 33) {
                int index = 0;
                source = this.completeConfig;

                while (index < source.length) {
                    this.stateValues[index] = source[index];
                    index += 1;
                }

            } else if (variant == 34) {
                int index = 0;
                source = this.completeConfigAlt;

                while (index < source.length) {
                    this.stateValues[index] = source[index];
                    index += 1;
                }
            } else {
                return;
            }

            break;
        }

        // A new LayoutDialog is built on every accepted call instead of updating the old one, so a
        // layout obtained earlier through getLayout is no longer the one shown.
        this.layout = new LayoutDialog(this.activity.getWindowManager(),
                this.activity, this.stateValues);

        switch (state) {
            // State 17 sets no texts of its own and only hides the progress area.
            case 17:
                this.layout.getProgressLayout().setVisibility(View.GONE);
                break;

            case 18:
                this.layout.getTitleView().setText("下载出错");
                this.layout.getMessageView().setText("中国移动话费支付服务下载出错，请检查网络后重试。");
                this.layout.getConfirmButton().setText("重试");
                this.layout.getProgressLayout().setVisibility(View.GONE);
                this.layout.getCancelButton().setVisibility(View.GONE);
                this.layout.getExtraButton().setVisibility(View.GONE);
                this.layout.getNoRemindView().setVisibility(View.GONE);
                break;

            // State 19 shows the install prompt with a single install-labelled confirm button.
            case 19:
                this.layout.getTitleView().setText("新版本可用");
                this.layout.getMessageView().setText("中国移动话费支付服务新版本已经下载完毕，是否安装？");
                this.layout.getConfirmButton().setText("安装");
                this.layout.getProgressLayout().setVisibility(View.GONE);
                this.layout.getCancelButton().setVisibility(View.GONE);
                this.layout.getExtraButton().setVisibility(View.GONE);
                this.layout.getNoRemindView().setVisibility(View.GONE);
                break;

            // State 20 is the only screen that makes the progress area, bar and text visible, with
            // the confirm button labelled for background download.
            case 20:
                this.layout.getTitleView().setText("新版本下载中");
                this.layout.getMessageView().setText("中国移动话费支付服务新版本正在下载，请稍候。");
                this.layout.getConfirmButton().setText("后台下载");
                this.layout.getCancelButton().setVisibility(View.GONE);
                this.layout.getExtraButton().setVisibility(View.GONE);
                this.layout.getNoRemindView().setVisibility(View.GONE);
                this.layout.getProgressLayout().setVisibility(View.VISIBLE);
                this.layout.getProgressBar().setVisibility(View.VISIBLE);
                this.layout.getProgressText().setVisibility(View.VISIBLE);
                break;

            default:
                return;
        }

        // Content is set only after all visibility changes, and the relays are rewired each time
        // because the old layout's wiring is discarded with it.
        setContentView(this.layout);

        CancelClickListener cancelClickListener =
                new CancelClickListener(this);
        this.layout.setOnDialogCancelListener(cancelClickListener);

        ConfirmClickListener confirmClickListener =
                new ConfirmClickListener(this);
        this.layout.setOnDialogConfirmListener(confirmClickListener);
    }

    private void onBackKey(int state) {
        this.layout = new LayoutDialog(this.activity.getWindowManager(),
                this.activity, this.stateValues);

        switch (state) {
            case 17:
                this.layout.getProgressLayout().setVisibility(View.GONE);
                break;

            case 18:
                this.layout.getTitleView().setText("下载出错");
                this.layout.getMessageView().setText("中国移动话费支付服务下载出错，请检查网络后重试。");
                this.layout.getConfirmButton().setText("重试");
                this.layout.getProgressLayout().setVisibility(View.GONE);
                this.layout.getCancelButton().setVisibility(View.GONE);
                this.layout.getExtraButton().setVisibility(View.GONE);
                this.layout.getNoRemindView().setVisibility(View.GONE);
                break;

            case 19:
                this.layout.getTitleView().setText("新版本可用");
                this.layout.getMessageView().setText("中国移动话费支付服务新版本已经下载完毕，是否安装？");
                this.layout.getConfirmButton().setText("安装");
                this.layout.getProgressLayout().setVisibility(View.GONE);
                this.layout.getCancelButton().setVisibility(View.GONE);
                this.layout.getExtraButton().setVisibility(View.GONE);
                this.layout.getNoRemindView().setVisibility(View.GONE);
                break;

            case 20:
                this.layout.getTitleView().setText("新版本下载中");
                this.layout.getMessageView().setText("中国移动话费支付服务新版本正在下载，请稍候。");
                this.layout.getConfirmButton().setText("后台下载");
                this.layout.getCancelButton().setVisibility(View.GONE);
                this.layout.getExtraButton().setVisibility(View.GONE);
                this.layout.getNoRemindView().setVisibility(View.GONE);
                this.layout.getProgressLayout().setVisibility(View.VISIBLE);
                this.layout.getProgressBar().setVisibility(View.VISIBLE);
                this.layout.getProgressText().setVisibility(View.VISIBLE);
                break;

            default:
                return;
        }

        setContentView(this.layout);
        CancelClickListener cancelClickListener = new CancelClickListener(
                this);
        this.layout.setOnDialogCancelListener(cancelClickListener);

        ConfirmClickListener confirmClickListener =
                new ConfirmClickListener(this);
        this.layout.setOnDialogConfirmListener(confirmClickListener);
    }

    /**
     * Ignored until a layout exists; values go to whichever layout showState built last.
     */
    public final void setDownloadProgress(int progress) {
        if (this.layout != null) {
            this.layout.setProgress(progress);
        }
    }

    /**
     * Handles key-up codes forwarded by UpdateDialog.onKeyUp.
     */
    public static class BackKeyListener {
        public final UpdateHintActivity activity;

        public BackKeyListener(UpdateHintActivity activity) {
            this.activity = activity;
        }

        public boolean onBackKey(int state) {
            // Code 4 is the platform's back key and finishes the hosting activity; the result is
            // false on every path and onKeyUp ignores it.
            if (state == 4) {
                activity.finish();
                return false;
            }
            return false;
        }
    }

    private int lastState;

    private int pendingState;

    private int lastProgress;

    private int pendingProgress;

    private int savedFlags;

    /**
     * The eight tables come in pairs per state, used by variants 33 and 34; their values are
     * passed through to LayoutDialog unchanged.
     */
    private int[] promptConfig = { 17, 214, 66, 25, 10, 10, 45, 165, 71,
            240, 22, 22, 22, 1, 49, 10 };

    private int[] promptConfigAlt = { 132, 30, 66, 25, 10, 10, 45, 165, 71,
            235, 22, 17, 20, 1, 49, 10 };

    private int[] errorConfig = { 17, 214, 66, 25, 10, 10, 45, 165, 71,
            120, 22, 27, 0, 0, 0, 0 };

    private int[] errorConfigAlt = { 132, 70, 66, 25, 10, 10, 45, 165, 71,
            110, 22, 23, 0, 0, 0, 0 };

    private int[] downloadingConfig = { 17, 214, 66, 25, 10, 10, 45, 165, 71,
            120, 22, 27, 0, 0, 0, 0 };

    private int[] downloadingConfigAlt = { 132, 70, 66, 25, 10, 10, 45, 165,
            71, 110, 22, 23, 0, 0, 0, 0 };

    private int[] completeConfig = { 17, 214, 66, 25, 10, 10, 45, 165, 71,
            220, 22, 27, 22, 0, 0, 0 };

    private int[] completeConfigAlt = { 132, 70, 66, 25, 10, 10, 45, 165, 71,
            187, 22, 15, 22, 0, 0, 0 };

}
