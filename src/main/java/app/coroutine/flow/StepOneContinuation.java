package app.coroutine.flow;

/**
 * Continuation frame for getAuthCode; result holds the resumed value between suspensions.
 */
public final class StepOneContinuation extends Oa.c_2 {

    public final AlipayOpayRepository stepper;
    public Object result;
    public int  labelBits;

    public AlipayOpayRepository owner;

    public StepOneContinuation(AlipayOpayRepository stepper, Oa.c_2 continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // Sets the sign bit so getAuthCode can tell it is resuming this frame rather than starting
        // a new call.
        this.labelBits |= Integer.MIN_VALUE;

        return stepper.getAuthCode(this, null, null);
    }
}
