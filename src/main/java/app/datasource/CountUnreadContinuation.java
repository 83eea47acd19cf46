/*
 * Continuation for ChatRepository.removeGroup. It saves each resumed value in result, marks label,
 * and calls removeGroup again with itself so the repository call continues from the stored state.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class CountUnreadContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public CountUnreadContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object removeGroup = this.repository.removeGroup(null, this);
        // The suspended marker is compared by identity and returned as is; anything else,
        // including null, goes through ResultBoxing.box.
        return removeGroup == CoroutineSingletons.COROUTINE_SUSPENDED ? removeGroup : ResultBoxing.box(removeGroup);
    }
}
