/*
 * Relays the layout's confirm action to the dialog's current confirm listener, read at click time;
 * does nothing when none is set.
 */
package valledor.framework.ui.res;

final class ConfirmClickListener implements LayoutDialog.DialogActionListener {
    private UpdateDialog dialog;

    ConfirmClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (this.dialog.confirmListener != null) {
            this.dialog.confirmListener.onAction();
        }
    }
}
