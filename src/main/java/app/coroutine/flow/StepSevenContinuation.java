/*
 * Suspension frame for AlipayOpayRepository.generateQrCodeForAccount. On resume it records the
 * result and re-enters that method, passing itself as the continuation.
 */
package app.coroutine.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepSevenContinuation extends ContinuationImpl {

    public final AlipayOpayRepository stepper;
    public Object result;
    public int labelBits;

    public AlipayOpayRepository owner;

    public StepSevenContinuation(AlipayOpayRepository stepper, ContinuationImpl continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Both fields are written before the call below, so generateQrCodeForAccount receives this
        // object already holding the resumed value and the flagged label.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.generateQrCodeForAccount(null, null, this);
    }

}
