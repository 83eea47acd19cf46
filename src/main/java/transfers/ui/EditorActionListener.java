/*
 * Reacts to the keyboard action on an input of the vector-select screen: kind 0 shows the message
 * input's error state, any other kind clicks the cancel button.
 */
package transfers.ui;

import app.binding2.MultiCurrencyTransferBinding;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment;
import kz.garroro.mobile.transfers.process.views.EditTextInputLayout;
import kz.garroro.mobile.transfers.process.views.MessageWidget;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final VectorSelectFragment steps;
    public final int kind;

    public EditorActionListener(VectorSelectFragment steps, int kind) {
        this.kind = kind;
        this.steps = steps;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true tells Android the editor action was consumed; false lets the default
        // handling run.
        switch (kind) {
            case 0:
                {
                    // A null binding or message widget means nothing is shown and false is
                    // returned.
                    MultiCurrencyTransferBinding binding = steps.binding;
                    if (binding != null) {
                        MessageWidget messageWidget = binding.messageWidget;
                        if (messageWidget != null) {
                            // The error is made visible here without any new error text being set.
                            EditTextInputLayout layout = messageWidget.binding.inputLayout;
                            layout.setErrorVisible(true);
                            return true;
                        }
                    }
                    return false;
                }
            default:
                {
                    MultiCurrencyTransferBinding binding = steps.binding;
                    if (binding != null) {
                        View cancelButton = binding.cancelButton;
                        if (cancelButton != null) {
                            // The result mirrors performClick, which is true only when the view
                            // had a click listener to call.
                            return cancelButton.performClick();
                        }
                    }
                    return false;
                }
        }
    }
}
