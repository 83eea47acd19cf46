/*
 * Suspension frame for AlipayOpayRepository.preparePayment. On resume it records the result and
 * calls preparePayment again, passing itself as the continuation.
 */
package app.coroutine.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepFourContinuation extends ContinuationImpl {

    public final AlipayOpayRepository stepper;
    public Object result;
    public int  labelBits;

    public AlipayOpayRepository owner;

    public StepFourContinuation(AlipayOpayRepository stepper, ContinuationImpl continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Both fields are written before the call below, so preparePayment receives this object
        // already holding the resumed value and the flagged label.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.preparePayment(null,this);
    }
}
