/*
 * Holds the suspended state of OutboxSyncer.dispatchResults, with a cursor, an iterator and a
 * second OutboxSyncer slot. invokeSuspend stores the resumed value and flags labelBits before
 * calling dispatchResults through owner2.
 */
package app.sync4;

import app.chat.list.MessageItemCache;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class MergeContinuation extends ContinuationImpl {

    public MessageItemCache cursor;
    public int labelBits;
    public OutboxSyncer owner;
    public Object value2;
    public final OutboxSyncer owner2;
    public Iterator iterator;
    public Object value;

    public MergeContinuation(OutboxSyncer owner2, Continuation completion) {
        super(completion);
        this.owner2 = owner2;
    }

    @Override
    public final Object invokeSuspend(Object value2) {
        // The resumed value goes into value2, not value; the value field is left untouched here.
        this.value2 = value2;
        // The OR sets the top bit and keeps the rest, so 2 becomes 0x80000002.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        Object out = this.owner2.dispatchResults(null, null, this);

        // A suspension marker is returned as is; other results are boxed.
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}
