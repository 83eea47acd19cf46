/*
 * Resumes MessageUpdateUseCase.updateMessage after a suspension. invokeSuspend saves the delivered
 * value, sets the resume bit on label and calls updateMessage with this object. It returns the
 * suspension marker unchanged and boxes a completed outcome.
 */
package app.chat;

import app.group.GroupFromPush;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class StageCompletionContinuation extends ContinuationImpl {
    /**
     * L$0 and L$1 keep the use case and the pushed group between suspensions.
     */
    public MessageUpdateUseCase L$0;
    public GroupFromPush L$1;
    public Object result;
    public int label;
    public final MessageUpdateUseCase this$0;

    public StageCompletionContinuation(MessageUpdateUseCase useCase, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.updateMessage(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
