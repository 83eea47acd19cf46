/*
 * Callback pair that tells its owner separately when a dialog is cancelled and when it is
 * dismissed.
 */
package app.flow.async;

public interface DialogCallbacks {

    void onDialogCancelled();

    void onDialogDismissed();
}
