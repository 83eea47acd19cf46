package app.coroutine2;

import kotlin.coroutines.Continuation;

/**
 * Holds suspended state for handleResend.
 */
public final class FourthStepContinuation extends Continuation {
    public SmsDialogViewModel savedViewModel;
    public Object result;
    public int resumeState;
    public final SmsDialogViewModel this$0;

    public FourthStepContinuation(SmsDialogViewModel smsDialogViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = smsDialogViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this as a resume before re-entering the method.
        this.resumeState |= Integer.MIN_VALUE;
        return SmsDialogViewModel.handleResend(this.this$0, this);
    }
}
