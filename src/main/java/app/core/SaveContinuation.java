package app.core;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.result.Result;

/**
 * Continuation for target.processResult that stores the resume value and re-enters the call.
 */
public final class SaveContinuation extends Continuation {

    public BaseInteractor machine;
    public BaseInteractor subMachine;
    public Object result;
    public int flags;
    public final BaseInteractor target;

    public SaveContinuation(BaseInteractor target, Continuation completion) {
        this.target = target;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.flags |= Integer.MIN_VALUE;
        // Passing null with this continuation makes processResult continue from its saved state.
        Object processedResult = this.target.processResult(null, this);
        // When the call suspends again, the marker is passed up as it is; only a finished value
        // gets wrapped in Result.
        if (processedResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return processedResult;
        }
        return new Result<>(processedResult);
    }
}
