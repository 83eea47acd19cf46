/*
 * Resume state for SyncManager.syncDataWithServer, with slots for text, item and data values,
 * items and results lists, a SyncMessagesResponse, a MessageSyncDataDb, a timestamp, an index and
 * the manager.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.message.db.MessageSyncDataDb;
import app.sync5.SyncMessagesResponse;
import java.util.List;

public final class ScanContinuation extends ContinuationImpl {
    public String text;
    public Object item;
    public Object data;
    public List items;
    public List results;
    public SyncMessagesResponse response;
    public MessageSyncDataDb syncData;
    /**
     * The timestamp and the index are primitives, so they start at 0 rather than null.
     */
    public long timestamp;
    public int index;
    /**
     * This mutable manager slot is apart from the final owner that the call uses.
     */
    public SyncManager syncManager;
    public Object result;
    public int label;

    public final SyncManager owner;

    public ScanContinuation(SyncManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // Both value arguments are null, so the resumed sync depends on this object.
        value = this.owner.syncDataWithServer(null, null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
