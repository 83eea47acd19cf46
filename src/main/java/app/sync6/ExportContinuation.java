/*
 * Resume state for MessageSyncJob.syncGroup, with slots for a name, text, a cursor, extra and
 * current values, an item list with an index, a cache, messenger data and a job.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.barcode.result.MessengerData;
import app.chat.list.MessageItemCache;
import java.util.List;

public final class ExportContinuation extends ContinuationImpl {
    public String name;
    public String text;

    public Object cursor;
    public Object extra;
    public Object current;
    public List items;
    public MessageItemCache cache;
    public MessengerData data;
    public MessageSyncJob job;
    /**
     * Nothing here sets index or the other slots; they start at zero or null until assigned from
     * outside.
     */
    public int index;
    public Object result;
    public int label;

    public final MessageSyncJob owner;

    public ExportContinuation(MessageSyncJob owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before the re-entry so that the resumed call can read the awaited value.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.owner.syncGroup(null, null, null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
