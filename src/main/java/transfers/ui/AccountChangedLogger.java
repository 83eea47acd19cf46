/*
 * Builds, on demand, a one-line text describing a target-account change for the stored
 * TargetAccount; kind picks which screen name starts the text.
 */
package transfers.ui;

import helpers.Strings;
import app.transfer.model3.SmpRecipient;
import app.transfer.model3.TargetAccount;
import transfers.checkout.handlers.TransferProcessDialog;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment;

public final class AccountChangedLogger implements Function0 {
    public final TargetAccount callback;
    /**
     * 0 selects the VectorSelectFragment prefix; every other value, including negatives, selects
     * VectorSelectDialog.
     */
    public final int kind;

    public AccountChangedLogger(TargetAccount callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // target must not be null, because toString is called on it unconditionally.
        SmpRecipient target = this.callback;
        // The rest of the text is identical in both branches and always reports fireChange=false;
        // for kind 0 and a target whose toString is "A1" the result is "VectorSelectFragment:
        // accountChangedCallback.fireTargetAccountChanged(target=A1, fireChange=false)".
        switch (kind) {
            case 0:
                {
                    KProperty[] properties = VectorSelectFragment.properties;
                    return Strings.concat("VectorSelectFragment: accountChangedCallback.fireTargetAccountChanged(target=",
                            target.toString(), ", fireChange=false)");
                }
            default:
                {
                    KProperty[] delegatedProperties = TransferProcessDialog.delegatedProperties;
                    return Strings.concat("VectorSelectDialog: accountChangedCallback.fireTargetAccountChanged(target=",
                            target.toString(), ", fireChange=false)");
                }
        }
    }
}
