/*
 * Relays the layout's cancel action to the dialog's current cancel listener, read at click time;
 * does nothing when none is set.
 */
package valledor.framework.ui.res;

final class CancelClickListener implements LayoutDialog.DialogActionListener {
    private UpdateDialog dialog;

    CancelClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onAction();
        }
    }
}
