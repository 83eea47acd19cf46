package app.core;

import kotlin.coroutines.Continuation;

/**
 * Continuation for CacheDirProvider.transitionTo that stores the resume value and re-enters the
 * call.
 */
public final class ClearContinuation extends Continuation {

    public CacheDirProvider machine;
    public BaseInteractor subMachine;
    public Object result;
    public int flags;
    public final CacheDirProvider target;

    public ClearContinuation(CacheDirProvider target, Continuation completion) {
        this.target = target;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        // Passing null makes transitionTo continue from its saved state, and its result is
        // returned unwrapped.
        return this.target.transitionTo(null, this);
    }
}
