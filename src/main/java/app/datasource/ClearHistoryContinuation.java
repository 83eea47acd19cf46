/*
 * Continuation object for ChatRepository.unpinPath. It stores the value it is resumed with and a
 * state number, and on resumption it passes itself back into unpinPath so the call can carry on
 * from that state.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class ClearHistoryContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public ClearHistoryContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object unpinPath = this.repository.unpinPath(null, this);
        // A COROUTINE_SUSPENDED answer goes back untouched so the caller suspends too; any
        // finished value is passed through ResultBoxing.box first.
        return unpinPath == CoroutineSingletons.COROUTINE_SUSPENDED ? unpinPath : ResultBoxing.box(unpinPath);
    }
}
