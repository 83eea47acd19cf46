/*
 * Holds the resumed state of PendingUploadRepository.getStatusByKey. It stores the value, sets the
 * sign bit of labelBits, and returns getStatusByKey's result directly, without boxing.
 */
package app.sync4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {

    public int labelBits;

    public final PendingUploadRepository owner;

    public Object value;

    public CollectContinuation(PendingUploadRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Only the top bit changes: 1 becomes 0x80000001.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        return this.owner.getStatusByKey(null, this);
    }
}
