package app.coroutine.flow;

/**
 * Continuation frame for scanQrCode; result holds the resumed value.
 */
public final class StepFiveContinuation extends Oa.c_2 {

    public final AlipayOpayRepository stepper;
    public Object result;
    public int labelBits;

    public AlipayOpayRepository owner;

    public StepFiveContinuation(AlipayOpayRepository stepper, Oa.c_2 continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks a resume so scanQrCode reads state from this frame.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.scanQrCode(null, this);
    }

}
