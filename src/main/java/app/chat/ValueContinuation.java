/*
 * Resumes PushPermissionUseCase.handlePermissionAction after it suspends. invokeSuspend records
 * the delivered value, sets the resume bit and calls the function again with this object. A
 * suspension is passed through, and a finished outcome is boxed.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class ValueContinuation extends ContinuationImpl {
    public PushPermissionUseCase L$0;
    public Object result;
    public int label;
    public final PushPermissionUseCase this$0;

    public ValueContinuation(PushPermissionUseCase useCase, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resume.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.handlePermissionAction(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
