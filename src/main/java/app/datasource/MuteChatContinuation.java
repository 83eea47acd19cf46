/*
 * Resume frame for ChatRepository.unmuteGroup. It holds the repository, the last resumed value and
 * a label, and calls unmuteGroup again with itself each time it is resumed.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class MuteChatContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public MuteChatContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the current state in the low bits and sets the top bit, so label 0 becomes
        // Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        Object unmuteGroup = this.repository.unmuteGroup(null, this);
        return unmuteGroup == CoroutineSingletons.COROUTINE_SUSPENDED ? unmuteGroup : ResultBoxing.box(unmuteGroup);
    }
}
