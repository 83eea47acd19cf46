/*
 * Wraps a SetPinCodeFlow as a no-argument callback. The kind fixed at construction picks which
 * static SetPinCodeFlow helper runs on each invoke, and the helper's result is returned as is.
 */
package app.pincode.dialog;

import kotlin.jvm.functions.Function0;

import kz.garroro.feature_set_pincode.SetPinCodeFlow;

public final class PinCodeActionProvider implements Function0 {
    public final int kind;
    public final SetPinCodeFlow dialog;

    public PinCodeActionProvider(SetPinCodeFlow setPinCodeFlow, int i) {
        this.kind = i;
        this.dialog = setPinCodeFlow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SetPinCodeFlow.showErrorDialog(this.dialog);
            case 1:
                return SetPinCodeFlow.closeOnDialogDismiss(this.dialog);
            // Any kind other than 0 or 1, including negative values, ends up here.
            default:
                return SetPinCodeFlow.createLogger(this.dialog);
        }
    }
}
