package app.chat;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;
import app.group.Group2;

/**
 * Continuation frame for openGroup, keeping two inputs and the group across suspension points.
 */
public final class PairContinuation extends c_2 {
    public Object L$0;
    public Object L$1;
    public Group2 L$2;
    public Object result;
    public int label;
    public final GroupOpenUseCase this$0;

    public PairContinuation(GroupOpenUseCase useCase, c_2 labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks resumption so openGroup reuses this frame.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.openGroup(null, null, this);
        if (outcome == a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Only a finished value is wrapped for the caller.
        return new o_2<>(outcome);
    }
}
