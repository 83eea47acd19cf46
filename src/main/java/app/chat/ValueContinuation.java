package app.chat;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

/**
 * Continuation frame for handlePermissionAction, holding the use case between steps.
 */
public final class ValueContinuation extends c_2 {
    public PushPermissionUseCase L$0;
    public Object result;
    public int label;
    public final PushPermissionUseCase this$0;

    public ValueContinuation(PushPermissionUseCase useCase, c_2 labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags resumption so handlePermissionAction continues from its label.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.handlePermissionAction(null, this);
        if (outcome == a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Completed results are wrapped; suspension passes through.
        return new o_2<>(outcome);
    }
}
