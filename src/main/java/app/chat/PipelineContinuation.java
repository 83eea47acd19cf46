package app.chat;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;
import app.group.Group2;
import app.group.LastMessage;
import app.message3.Attachment2;

/**
 * Continuation frame for refreshAttachmentUrl, holding the attachment, last message and group
 * between suspensions.
 */
public final class PipelineContinuation extends c_2 {
    public RefreshAttachmentUrlUseCase L$0;
    public Attachment2 L$1;
    public LastMessage L$2;
    public Group2 L$3;
    public Object result;
    public int label;
    public final RefreshAttachmentUrlUseCase this$0;

    public PipelineContinuation(RefreshAttachmentUrlUseCase useCase, c_2 labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking the label lets refreshAttachmentUrl reuse this frame when resumed instead of
        // creating another.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.refreshAttachmentUrl(null, null, this);
        if (outcome == a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Only a completed value is wrapped; the suspension marker passes through unchanged.
        return new o_2<>(outcome);
    }
}
