package app.coroutine2;

import kotlin.coroutines.Continuation;

/**
 * Holds suspended state for handlePasteFromPush.
 */
public final class ThirdStepContinuation extends Continuation {
    public SmsDialogViewModel savedViewModel;
    public Object result;
    public int resumeState;
    public final SmsDialogViewModel this$0;

    public ThirdStepContinuation(SmsDialogViewModel smsDialogViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = smsDialogViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this as a resume so the method continues from its saved point.
        this.resumeState |= Integer.MIN_VALUE;
        return SmsDialogViewModel.handlePasteFromPush(this.this$0, this);
    }
}
