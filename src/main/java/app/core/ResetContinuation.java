package app.core;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.result.Result;

/**
 * Continuation for target.runStep that stores the resume value and re-enters the call.
 */
public final class ResetContinuation extends Continuation {

    public BaseInteractor machine;
    public BaseInteractor subMachine;
    public Object result;
    public int flags;
    public final BaseInteractor target;

    public ResetContinuation(BaseInteractor target, Continuation completion) {
        this.target = target;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        Object stepResult = this.target.runStep(this);
        // When the call suspends again, the marker is passed up as it is; only a finished value
        // gets wrapped in Result, so callers must tell the two apart.
        if (stepResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return stepResult;
        }
        return new Result<>(stepResult);
    }
}
