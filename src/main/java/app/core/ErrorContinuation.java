package app.core;

import kotlin.coroutines.Continuation;

/**
 * Continuation for target.start that stores the resume value and re-enters the call.
 */
public final class ErrorContinuation extends Continuation {

    public BaseInteractor machine;
    public Exception error;
    public Object result;
    public int flags;
    public final BaseInteractor target;

    public ErrorContinuation(BaseInteractor target, Continuation completion) {
        this.target = target;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        // Passing null makes start continue from its saved state, and its result is returned
        // unwrapped.
        return this.target.start(null, this);
    }
}
