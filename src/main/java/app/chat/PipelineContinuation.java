/*
 * Resumes RefreshAttachmentUrlUseCase.refreshAttachmentUrl after it suspends. invokeSuspend keeps
 * the delivered value in result, sets the resume bit and re-enters the function with this object.
 * It forwards COROUTINE_SUSPENDED as is and boxes any completed outcome.
 */
package app.chat;

import app.group.Group;
import app.group.LastMessage;
import app.message3.Attachment2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class PipelineContinuation extends ContinuationImpl {
    /**
     * L$0 to L$3 keep the use case, attachment, last message and group between suspensions.
     */
    public RefreshAttachmentUrlUseCase L$0;
    public Attachment2 L$1;
    public LastMessage L$2;
    public Group L$3;
    public Object result;
    public int label;
    public final RefreshAttachmentUrlUseCase this$0;

    public PipelineContinuation(RefreshAttachmentUrlUseCase useCase, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resume.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.refreshAttachmentUrl(null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
