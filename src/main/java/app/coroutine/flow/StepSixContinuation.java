package app.coroutine.flow;

/**
 * Continuation frame for generateQrCode; result holds the resumed value.
 */
public final class StepSixContinuation extends Oa.c_2 {

    public final AlipayOpayRepository stepper;
    public Object result;
    public int labelBits;

    public AlipayOpayRepository owner;

    public StepSixContinuation(AlipayOpayRepository stepper, Oa.c_2 continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks a resume so generateQrCode reads state from this frame.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.generateQrCode(null, this);
    }

}
