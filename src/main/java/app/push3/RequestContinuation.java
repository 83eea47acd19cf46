/*
 * Resumes PushSyncRepository.sendRequest. invokeSuspend saves the result, sets the label's top bit
 * and calls sendRequest with null for its three leading arguments and itself as the continuation.
 * A value other than COROUTINE_SUSPENDED is passed through ResultBoxing.box before returning.
 */
package app.push3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final PushSyncRepository owner;

    public RequestContinuation(PushSyncRepository pushSyncRepository, ContinuationImpl completion) {
        super(completion);
        this.owner = pushSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object outcome;
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        outcome = this.owner.sendRequest(null, null, null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : app.coroutines.ResultBoxing.box(outcome);
    }
}
