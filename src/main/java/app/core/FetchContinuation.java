package app.core;

import kotlin.coroutines.Continuation;

/**
 * Continuation that holds the suspended state of target.execute across resumption.
 */
public final class FetchContinuation extends Continuation {

    public BaseInteractor machine;
    public Object result;
    public int flags;
    public final BaseInteractor target;

    public FetchContinuation(BaseInteractor target, Continuation completion) {
        this.target = target;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        // The result returned by execute goes back unwrapped.
        return this.target.execute(this);
    }
}
