package app.coroutine.flow;

/**
 * Continuation frame for generateQrCodeForAccount; result holds the resumed value.
 */
public final class StepSevenContinuation extends Oa.c_2 {

    public final AlipayOpayRepository stepper;
    public Object result;
    public int labelBits;

    public AlipayOpayRepository owner;

    public StepSevenContinuation(AlipayOpayRepository stepper, Oa.c_2 continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks a resume so the null arguments below are not used as fresh input.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.generateQrCodeForAccount(null, null, this);
    }

}
