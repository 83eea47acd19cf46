/*
 * Runnable that brings up input on a view. Kinds 0 and 1 ask the view, which must be an InputField
 * or the cast throws, to request input itself. Any other kind asks the system InputMethodManager
 * directly to show the soft keyboard for the view.
 */
package app.parcel.factory;

import payments.ui.PaymentPageFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.bootstrap2.AppBootstrap;
import app.companion.FormCompanion;
import app.payment.form.PaymentFormFragment;
import app.widgets.InputField;

public final class InputFocusRunnable implements Runnable {
    public final int kind;
    public final View view;

    public InputFocusRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        switch (kind) {
            case 0:
                {
                    AppBootstrap companion = PaymentPageFragment.companion;
                    ((InputField) view).requestInput();
                    return;
                }
            case 1:
                {
                    FormCompanion companion = PaymentFormFragment.companion;
                    ((InputField) view).requestInput();
                    return;
                }
            // "input_method" is the Context.INPUT_METHOD_SERVICE name, and flag 0 asks for no
            // special show behavior.
            default:
                {
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                    return;
                }
        }
    }
}
