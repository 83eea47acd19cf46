/*
 * Holds the suspended state of OutboxSyncer.syncOutbox, with slots for a page list, a cursor, the
 * current page and an iterator. invokeSuspend saves the resumed value and marks labelBits;
 * syncOutbox is then called again through owner2.
 */
package app.sync4;

import app.chat.list.MessageItemCache;
import app.chat2.ChatData;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class BatchContinuation extends ContinuationImpl {

    public int labelBits;
    /**
     * pages, cursor, page, owner and iterator are never read or written in this class.
     */
    public List pages;
    public MessageItemCache cursor;
    public ChatData page;
    public OutboxSyncer owner;
    public Iterator iterator;
    public final OutboxSyncer owner2;
    public Object value;

    public BatchContinuation(OutboxSyncer owner2, Continuation completion) {
        super(completion);
        this.owner2 = owner2;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // The OR keeps the low bits and sets the sign bit, so 3 becomes 0x80000003.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        Object out = this.owner2.syncOutbox(null, this, null);

        // The suspension marker is returned unchanged; everything else is boxed.
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}
