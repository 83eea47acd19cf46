/*
 * Holds the suspended state of PendingFlusher.uploadBatch, keeping a second PendingFlusher
 * reference and a list. On resumption it saves the value, marks labelBits, and calls uploadBatch
 * again with this continuation.
 */
package app.sync4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class ItemContinuation extends ContinuationImpl {

    public int labelBits;

    public final PendingFlusher owner;

    public Object value;

    public PendingFlusher owner2;

    public List list;

    public ItemContinuation(PendingFlusher owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Setting Integer.MIN_VALUE changes only the sign bit; 1 becomes 0x80000001.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        Object out = this.owner.uploadBatch(null, null, this);

        // COROUTINE_SUSPENDED is returned unchanged; any other result is boxed by
        // ResultBoxing.box.
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}
