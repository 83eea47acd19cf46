/*
 * Resumes PushSyncRepository.fetchPushStatus after a suspension. It stores the delivered result,
 * sets the label's top bit and calls fetchPushStatus with itself as the continuation.
 */
package app.push3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultWrapAltContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PushSyncRepository owner;

    public ResultWrapAltContinuation(PushSyncRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        Object pushSyncRepository;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        pushSyncRepository = this.owner.fetchPushStatus(this);

        // COROUTINE_SUSPENDED must go back as it is so the caller suspends too; any other value is
        // wrapped by ResultBoxing.box before it is returned.
        if (pushSyncRepository == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return pushSyncRepository;
        }

        return app.coroutines.ResultBoxing.box(pushSyncRepository);
    }
}
