/*
 * Resume state for FullSyncTask.syncPages, carrying messenger data, a cache, a task, a
 * LoadMessageResponse and an item list between suspensions.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.api.requests.LoadMessageResponse;
import app.barcode.result.MessengerData;
import app.chat.list.MessageItemCache;
import java.util.List;

public final class ReindexContinuation extends ContinuationImpl {
    public MessengerData messengerData;
    public MessageItemCache cache;
    /**
     * This is a second task slot beside the final owner; the call below goes through owner.
     */
    public FullSyncTask task;
    public LoadMessageResponse response;
    public List items;
    public Object result;
    public int label;

    public final FullSyncTask owner;

    public ReindexContinuation(FullSyncTask owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // Both value arguments are null, so anything the resumed sync needs must come from this
        // object's slots.
        value = this.owner.syncPages(null, null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
