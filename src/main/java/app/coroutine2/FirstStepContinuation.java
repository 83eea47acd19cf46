package app.coroutine2;

import kotlin.coroutines.Continuation;

/**
 * Holds suspended state for dismissOnCross.
 */
public final class FirstStepContinuation extends Continuation {
    public SmsDialogViewModel savedViewModel;
    public Object result;
    public int resumeState;
    public final SmsDialogViewModel this$0;

    public FirstStepContinuation(SmsDialogViewModel smsDialogViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = smsDialogViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resume rather than a fresh start.
        this.resumeState |= Integer.MIN_VALUE;
        return SmsDialogViewModel.dismissOnCross(this.this$0, this);
    }
}
