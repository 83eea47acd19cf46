/*
 * Adapts a SetPinCodeFlow into a one-argument callback that casts its argument to ExecuteScope and
 * forwards it to one of two static helpers, chosen by the kind given at construction.
 */
package app.pincode.dialog;

import kotlin.jvm.functions.Function1;

import kz.garroro.feature_set_pincode.SetPinCodeFlow;

import app.fragment3.ExecuteScope;

public final class PinCodeResultHandler implements Function1 {
    public final int kind;
    public final SetPinCodeFlow dialog;

    public PinCodeResultHandler(SetPinCodeFlow setPinCodeFlow, int i) {
        this.kind = i;
        this.dialog = setPinCodeFlow;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return SetPinCodeFlow.onSuccessAction(this.dialog, (ExecuteScope) obj);
            // Every kind other than 0 takes this branch.
            default:
                return SetPinCodeFlow.showPinDialog(this.dialog, (ExecuteScope) obj);
        }
    }
}
