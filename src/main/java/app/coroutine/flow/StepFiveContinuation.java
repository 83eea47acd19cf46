/*
 * Suspension frame for AlipayOpayRepository.scanQrCode. On resume it records the result and calls
 * scanQrCode again, passing itself as the continuation.
 */
package app.coroutine.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepFiveContinuation extends ContinuationImpl {

    public final AlipayOpayRepository stepper;
    public Object result;
    public int labelBits;

    public AlipayOpayRepository owner;

    public StepFiveContinuation(AlipayOpayRepository stepper, ContinuationImpl continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Both fields are written before the call below, so scanQrCode receives this object
        // already holding the resumed value and the flagged label.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.scanQrCode(null, this);
    }

}
