/*
 * Resume frame for ChatRepository.muteGroup. It keeps the repository, the value it was last
 * resumed with in result, and a state number in label, and when resumed it calls muteGroup again
 * with itself as the continuation.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class ArchiveChatContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public ArchiveChatContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit and keeps the low bits, so label 1 becomes 0x80000001,
        // that is -2147483647.
        this.label |= Integer.MIN_VALUE;
        Object muteGroup = this.repository.muteGroup(null, this);
        return muteGroup == CoroutineSingletons.COROUTINE_SUSPENDED ? muteGroup : ResultBoxing.box(muteGroup);
    }
}
