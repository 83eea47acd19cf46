/*
 * Resume frame for ChatRepository.getGroupsV2. It holds the repository, the last value it was
 * resumed with and a state number, and calls getGroupsV2 again with itself as the final argument.
 */
package app.datasource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.coroutines.ResultBoxing;

public final class SyncMessagesContinuation extends ContinuationImpl {

    public Object result;

    public final ChatRepository repository;

    public int label;

    public SyncMessagesContinuation(ChatRepository chatRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low state bits, so label 1 becomes -2147483647 and still
        // reads 1 once that bit is masked off.
        this.label |= Integer.MIN_VALUE;
        Object groupsV2 = this.repository.getGroupsV2(null, false, false, this);
        return groupsV2 == CoroutineSingletons.COROUTINE_SUSPENDED ? groupsV2 : ResultBoxing.box(groupsV2);
    }
}
