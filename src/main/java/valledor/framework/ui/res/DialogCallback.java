/*
 * Single-method callback for a dialog action with no arguments or result.
 */
package valledor.framework.ui.res;

public abstract interface DialogCallback {
  public abstract void onAction();
}
