/*
 * Holds the resumed state of PendingUploadRepository.findStaleUploads. It stores the value, marks
 * labelBits, and re-enters the method with null and 0L, passing through its result unboxed.
 */
package app.sync4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelayContinuation extends ContinuationImpl {

    public int labelBits;

    public final PendingUploadRepository owner;

    public Object value;

    public DelayContinuation(PendingUploadRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Only the sign bit is set, so 2 becomes 0x80000002.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        return this.owner.findStaleUploads(null, 0L, this);
    }
}
