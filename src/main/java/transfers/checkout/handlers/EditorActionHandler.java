/*
 * Editor action listener for a TransferProcessDialog. classId 0 animates the hint of the message
 * widget's input layout, and any other value performs a click on the action button. Both return
 * false, leaving the action unhandled, when the dialog's binding or the needed view is null.
 */
package transfers.checkout.handlers;

import app.binding2.TransferDetailsBinding;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import kz.garroro.mobile.transfers.process.views.EditTextInputLayout;
import kz.garroro.mobile.transfers.process.views.MessageWidget;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int classId;

    public final TransferProcessDialog dialog;

    public EditorActionHandler(TransferProcessDialog transferProcessDialog, int classId) {
        this.classId = classId;
        this.dialog = transferProcessDialog;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The binding is read at each callback rather than at construction, so a binding set or
        // cleared later is seen.
        TransferDetailsBinding transferDetailsBinding = this.dialog.binding;
        switch (this.classId) {
            case 0:
                if (transferDetailsBinding == null) {
                    return false;
                }
                MessageWidget messageWidget = transferDetailsBinding.messageWidget;
                if (messageWidget == null) {
                    return false;
                }
                EditTextInputLayout editTextInputLayout = messageWidget.binding.inputLayout;
                editTextInputLayout.animateHint(true);
                // Returning true consumes the action, so the TextView's default editor action
                // handling does not run.
                return true;
            default:
                if (transferDetailsBinding == null) {
                    return false;
                }
                View actionButton = transferDetailsBinding.actionButton;
                if (actionButton == null) {
                    return false;
                }
                // Mirrors performClick, which returns true only if a click listener was attached
                // and invoked.
                return actionButton.performClick();
        }
    }
}
