/*
 * Suspension frame for PinCodeViewModel.completeVerification. On resume it records the result and
 * calls that method again, passing itself as the continuation.
 */
package app.security.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public final PinCodeViewModel stepper;
    public Object result;
    public int  labelBits;

    public PinCodeViewModel owner;

    public LoadContinuation(PinCodeViewModel stepper, ContinuationImpl continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // Both fields are written before the call below, so completeVerification receives this
        // object already holding the resumed value and the flagged label.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.completeVerification(null,this);
    }
}
