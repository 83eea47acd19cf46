/*
 * Resumes AuthErrorResolver.resolveErrorCode after a suspension. It keeps no locals besides result
 * and label, stores the delivered value, flags the resume and re-enters the function. Its outcome
 * is forwarded if suspended, otherwise boxed.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

public final class SimpleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthErrorResolver this$0;

    public SimpleContinuation(AuthErrorResolver resolver, ContinuationImpl labelContinuation) {
        super(labelContinuation);
        this.this$0 = resolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.resolveErrorCode(null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
