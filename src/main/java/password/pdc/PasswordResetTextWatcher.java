/*
 * A TextWatcher that resets the host's password input to InputState2.DEFAULT after every text
 * change. Every kind performs the same reset, and beforeTextChanged and onTextChanged do nothing.
 */
package password.pdc;

import app.common.ChangePasswordBinding;

import app.dispatch2.InputState2;

import android.text.Editable;
import android.text.TextWatcher;

import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword;

public final class PasswordResetTextWatcher implements TextWatcher {
    public final int kind;
    public final ChangePasswordBinding host;

    public PasswordResetTextWatcher(ChangePasswordBinding host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // All four branches run the same reset, so kind does not change the outcome. passwordInput
        // must be a DsInputPassword, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((DsInputPassword) host.passwordInput).setState(InputState2.DEFAULT);
                return;
            case 1:
                ((DsInputPassword) host.passwordInput).setState(InputState2.DEFAULT);
                return;
            case 2:
                ((DsInputPassword) host.passwordInput).setState(InputState2.DEFAULT);
                return;
            default:
                ((DsInputPassword) host.passwordInput).setState(InputState2.DEFAULT);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        int kind = this.kind;
    }
}
