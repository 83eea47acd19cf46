/*
 * Resume frame for ChatRepository.pinPath. It holds the repository, the last value it was resumed
 * with and a state number, and hands itself back to pinPath whenever it is resumed.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class DeleteChatContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public DeleteChatContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit keeps the stored state intact: label 0 becomes Integer.MIN_VALUE,
        // and label 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        Object pinPath = this.repository.pinPath(null, this);
        return pinPath == CoroutineSingletons.COROUTINE_SUSPENDED ? pinPath : ResultBoxing.box(pinPath);
    }
}
