/*
 * Continuation for ChatRepository.setAuthRequired. It records each resumed value in result, marks
 * label, and calls setAuthRequired again with itself as the last argument so the call continues
 * from its saved state.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class LoadMembersContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public LoadMembersContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object authRequired = this.repository.setAuthRequired(null, false, this);
        // The suspended marker is passed up unchanged so this caller suspends too; any other value
        // is boxed through ResultBoxing.box.
        return authRequired == CoroutineSingletons.COROUTINE_SUSPENDED ? authRequired : ResultBoxing.box(authRequired);
    }
}
