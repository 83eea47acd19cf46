/*
 * Continuation for ChatRepository.unmutePath. It saves the value it is resumed with in result,
 * marks label, and hands itself back to unmutePath so that call resumes from the saved state.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class PinChatContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public PinChatContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object unmutePath = this.repository.unmutePath(null, this);
        // Only the suspension singleton passes through raw; every other result, null included, is
        // wrapped by ResultBoxing.box.
        return unmutePath == CoroutineSingletons.COROUTINE_SUSPENDED ? unmutePath : ResultBoxing.box(unmutePath);
    }
}
