/*
 * Holds the resumed state of OutboxSyncer.fetchClientMessages. It records the value, sets the sign
 * bit of labelBits, and returns the call's result without boxing.
 */
package app.sync4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public int labelBits;

    public final OutboxSyncer owner;

    public Object value;

    public ResultContinuation(OutboxSyncer owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Only the top bit is set, so 3 becomes 0x80000003.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        return this.owner.fetchClientMessages(null, 0L, this);
    }
}
