package app.chat;

import Ia.o_2;
import Na.a_2;
import Oa.c_2;

/**
 * Continuation frame for resolveErrorCode, which keeps no locals besides its result and label.
 */
public final class SimpleContinuation extends c_2 {
    public Object result;
    public int label;
    public final AuthErrorResolver this$0;

    public SimpleContinuation(AuthErrorResolver resolver, c_2 labelContinuation) {
        super(labelContinuation);
        this.this$0 = resolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call so the same frame is reused.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.resolveErrorCode(null, this);
        if (outcome == a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // Completed results are wrapped before returning.
        return new o_2<>(outcome);
    }
}
