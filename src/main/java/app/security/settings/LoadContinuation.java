package app.security.settings;

/**
 * Continuation frame for completeVerification; result holds the resumed value.
 */
public final class LoadContinuation extends Oa.c_2 {

    public final PinCodeViewModel stepper;
    public Object result;
    public int  labelBits;

    public PinCodeViewModel owner;

    public LoadContinuation(PinCodeViewModel stepper, Oa.c_2 continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // Sign bit marks a resume so completeVerification reads state from this frame.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.completeVerification(null,this);
    }
}
