package app.chat;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

/**
 * Continuation frame for requestPermissions, keeping the use case across suspension.
 */
public final class ResultContinuation extends c_2 {
    public NotificationPermissionUseCase L$0;
    public Object result;
    public int label;
    public final NotificationPermissionUseCase this$0;

    public ResultContinuation(NotificationPermissionUseCase useCase, c_2 labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call so this frame is reused.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.requestPermissions(null, null, this);
        if (outcome == a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Only a completed outcome is wrapped.
        return new o_2<>(outcome);
    }
}
