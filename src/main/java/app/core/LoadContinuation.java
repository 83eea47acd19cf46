package app.core;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.result.Result;

/**
 * Continuation for target.handleError that stores the resume value and re-enters the call.
 */
public final class LoadContinuation extends Continuation {

    public BaseInteractor machine;
    public BaseInteractor subMachine;
    public Object result;
    public int flags;
    public final BaseInteractor target;

    public LoadContinuation(BaseInteractor target, Continuation completion) {
        this.target = target;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        // Passing null with this continuation makes handleError continue from its saved state, not
        // start a new call.
        Object handledResult = this.target.handleError(null, this);
        // When the call suspends again, the marker is passed up as it is; only a finished value
        // gets wrapped.
        if (handledResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return handledResult;
        }
        return new Result<>(handledResult);
    }
}
