/*
 * Resumes PushSyncRepository.fetchPushConfig after a suspension. It keeps the delivered result,
 * sets the label's top bit and calls fetchPushConfig again with itself.
 */
package app.push3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultWrapContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PushSyncRepository owner;

    public ResultWrapContinuation(PushSyncRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object pushSyncRepository;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        pushSyncRepository = this.owner.fetchPushConfig(this);

        // The suspension marker is returned unwrapped so the caller also suspends; only a
        // completed value is boxed through ResultBoxing.
        if (pushSyncRepository == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return pushSyncRepository;
        }

        return app.coroutines.ResultBoxing.box(pushSyncRepository);
    }
}
