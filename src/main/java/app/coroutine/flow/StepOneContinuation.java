/*
 * Suspension frame for AlipayOpayRepository.getAuthCode. On resume it records the result and calls
 * getAuthCode again, passing itself as the first argument.
 */
package app.coroutine.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepOneContinuation extends ContinuationImpl {

    public final AlipayOpayRepository stepper;
    public Object result;
    public int  labelBits;

    public AlipayOpayRepository owner;

    public StepOneContinuation(AlipayOpayRepository stepper, ContinuationImpl continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // Both fields are written before the call below, so getAuthCode receives this object
        // already holding the resumed value and the flagged label.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.getAuthCode(this, null, null);
    }
}
