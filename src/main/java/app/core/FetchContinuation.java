/*
 * Carries the suspended state of BaseInteractor.execute. On resumption, invokeSuspend stores the
 * incoming value in result and sets the resume bit in flags. It then re-enters target.execute with
 * this object and hands back that call's outcome unchanged.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public BaseInteractor machine;
    public Object result;
    public int flags;
    public final BaseInteractor target;

    public FetchContinuation(BaseInteractor target, Continuation completion) {
        super(completion);
        this.target = target;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        return this.target.execute(this);
    }
}
