/*
 * Continuation for ChatRepository.mutePath. It keeps the resumed value and a state number, and on
 * resumption passes itself back into mutePath so the call can continue from that state.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class MarkReadContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public MarkReadContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object mutePath = this.repository.mutePath(null, this);
        // COROUTINE_SUSPENDED is returned as is, so suspension reaches the caller; a finished
        // value goes through ResultBoxing.box.
        return mutePath == CoroutineSingletons.COROUTINE_SUSPENDED ? mutePath : ResultBoxing.box(mutePath);
    }
}
