/*
 * Suspension frame for the static PinCodeViewModel.confirmPinCode. On resume it records the result
 * and re-enters confirmPinCode with the view model and itself.
 */
package app.security.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {

    public final PinCodeViewModel stepper;
    public Object result;
    public int labelBits;
    public String key;

    public PinCodeViewModel owner;

    public SaveContinuation(PinCodeViewModel stepper, ContinuationImpl continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Both fields are written before the call below, so confirmPinCode receives this object
        // already holding the resumed value and the flagged label.
        this.labelBits |= Integer.MIN_VALUE;

        return PinCodeViewModel.confirmPinCode(stepper, null, null, this);
    }
}
