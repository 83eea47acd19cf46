package app.coroutine2;

import kotlin.coroutines.Continuation;

/**
 * Holds suspended state for handleKeyboardInput.
 */
public final class SecondStepContinuation extends Continuation {
    public SmsDialogViewModel savedViewModel;
    public Object result;
    public int resumeState;
    public final SmsDialogViewModel this$0;

    public SecondStepContinuation(SmsDialogViewModel smsDialogViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = smsDialogViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this as a resume; the input argument is passed as null on re-entry.
        this.resumeState |= Integer.MIN_VALUE;
        return SmsDialogViewModel.handleKeyboardInput(this.this$0, null, this);
    }
}
