/*
 * Reacts to soft keyboard visibility changes for one of three fragment types, chosen by the kind
 * passed with the fragment. Kinds 0 and 1 act only when the keyboard hides. In that case, if the
 * activity's currently focused view is a FocusableInput, it is handed back to the payment page or
 * payment form fragment through focusInput. Any other kind treats the fragment as a
 * KeyboardStateFragment. On both hide and show it updates that fragment's view model keyboard
 * state and then calls onKeyboardChanged with the new visibility.
 */
package app.parcel.factory;

import payments.ui.PaymentPageFragment;
import android.app.Activity;
import android.view.View;

import app.base5.BaseFragment;
import app.flow.async.KeyboardVisibilityListener;
import app.keyboard.KeyboardStateFragment;
import app.payment.form.PaymentFormFragment;
import app.widgets.FocusableInput;

import kotlin.Pair;
import kotlin.reflect.KProperty;

public final class FocusRestoreCallback implements KeyboardVisibilityListener {
    public final int kind;
    public final BaseFragment fragment;

    public FocusRestoreCallback(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private final void restoreFocus() {}

    private final void releaseFocus() {}

    @Override
    public final void onKeyboardHidden() {
        BaseFragment fragment = this.fragment;
        // Precondition: the fragment's runtime type must match the kind (0 for the payment page, 1
        // for the payment form, any other value for the keyboard state fragment), otherwise the
        // casts below throw ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    PaymentPageFragment pageFragment = (PaymentPageFragment) fragment;
                    Activity baseActivity = pageFragment.getBaseActivity();
                    // A null base activity skips the refocus without error.
                    if (baseActivity != null) {
                        View currentFocus = baseActivity.getCurrentFocus();
                        if (currentFocus != null && currentFocus instanceof FocusableInput) {
                            pageFragment.focusInput(currentFocus);
                        }
                    }
                    return;
                }
            case 1:
                {
                    PaymentFormFragment formFragment = (PaymentFormFragment) fragment;
                    Activity baseActivity = formFragment.getBaseActivity();
                    if (baseActivity != null) {
                        View currentFocus = baseActivity.getCurrentFocus();
                        if (currentFocus != null && currentFocus instanceof FocusableInput) {
                            formFragment.focusInput(currentFocus);
                        }
                    }
                    return;
                }
            default:
                {
                    KProperty[] properties = KeyboardStateFragment.properties;
                    KeyboardStateFragment stateFragment = (KeyboardStateFragment) fragment;
                    jb.j0_2 state = stateFragment.getViewModel().state;
                    // The pair (0, false) is passed along with null to state.n before the fragment
                    // is told that the keyboard is now hidden.
                    Pair pair = new Pair<>(0, Boolean.FALSE);
                    state.n(null, pair);
                    KeyboardStateFragment.onKeyboardChanged(stateFragment, false);
                    return;
                }
        }
    }

    @Override
    public final void onKeyboardShown() {
        switch (kind) {
            case 0:
            case 1:
                break;
            default:
                {
                    KProperty[] properties = KeyboardStateFragment.properties;
                    KeyboardStateFragment stateFragment = (KeyboardStateFragment) this.fragment;
                    stateFragment.getViewModel().setKeyboardVisible(true);
                    KeyboardStateFragment.onKeyboardChanged(stateFragment, true);
                    break;
                }
        }
    }
}
