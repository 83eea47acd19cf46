/*
 * Resume state for PagedFetchTask.loadNextPage, with slots for messenger data, a cache and a task
 * beside the result.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.barcode.result.MessengerData;
import app.chat.list.MessageItemCache;

public final class LockContinuation extends ContinuationImpl {
    public MessengerData messengerData;
    public MessageItemCache cache;
    /**
     * This mutable task slot is separate from the final owner, and owner is what the call below
     * uses.
     */
    public PagedFetchTask task;
    public Object result;
    public int label;

    public final PagedFetchTask owner;

    public LockContinuation(PagedFetchTask owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.owner.loadNextPage(null, null, this);
        // Returning the marker leaves the coroutine suspended until the next resumeWith.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
