/*
 * Suspension frame for the static PinCodeViewModel.setPinCode. On resume it stores the value in
 * input and re-enters setPinCode with the view model and itself.
 */
package app.security.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.pincode.request.PincodeSetRequestData;

public final class ResetContinuation extends ContinuationImpl {

    public final PinCodeViewModel stepper;
    public Object result;
    public int labelBits;
    /**
     * Receives the resumed value. In this frame the result field is never written by
     * invokeSuspend.
     */
    public Object input;

    public Object owner;
    public PincodeSetRequestData flow;


    public ResetContinuation(PinCodeViewModel stepper, ContinuationImpl continuation) {
        super(continuation);
        this.stepper = stepper;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // The input and flag are set before the call below, so setPinCode receives this object
        // already holding the resumed value.
        this.labelBits |= Integer.MIN_VALUE;

        return PinCodeViewModel.setPinCode(stepper, null, this);
    }
}
