/*
 * Resume frame for ChatRepository.clearMessages. It stores the repository, the value it was
 * resumed with and a label, and re-enters clearMessages with itself as the continuation on each
 * resumption.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class LoadPendingContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public LoadPendingContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adding the sign bit leaves the low bits alone, so a stored state of 2 reads as
        // 0x80000002 after this line.
        this.label |= Integer.MIN_VALUE;
        Object clearMessages = this.repository.clearMessages(null, this);
        return clearMessages == CoroutineSingletons.COROUTINE_SUSPENDED ? clearMessages : ResultBoxing.box(clearMessages);
    }
}
