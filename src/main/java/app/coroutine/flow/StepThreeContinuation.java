/*
 * Suspension frame for AlipayOpayRepository.launchPayment. On resume it records the result and
 * calls launchPayment again, with zero, false and null for every other argument.
 */
package app.coroutine.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepThreeContinuation extends ContinuationImpl {

    public final AlipayOpayRepository stepper;
    public Object result;
    public int  labelBits;

    public AlipayOpayRepository owner;

    public StepThreeContinuation(AlipayOpayRepository stepper, ContinuationImpl continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Both fields are written before the call below, so launchPayment receives this object
        // already holding the resumed value and the flagged label.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.launchPayment(0.0, 0.0, false, null, null, false, this);
    }

}
