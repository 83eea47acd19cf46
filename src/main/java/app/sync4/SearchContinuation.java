/*
 * Holds the suspended state of PendingUploadRepository.buildReport, with slots for attachments, a
 * timestamp and an owner. invokeSuspend stores the resumed value, marks labelBits, and calls
 * buildReport again with this continuation.
 */
package app.sync4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

import app.coroutines.ResultBoxing;
import kotlin.Result;

public final class SearchContinuation extends ContinuationImpl {

    public List attachments;
    public Object owner;
    public long timestamp;
    public Object value;
    public int labelBits;
    public final PendingUploadRepository stepOwner;
    /**
     * result is never assigned here; the resumed value is stored in value instead.
     */
    public Object result;

    public SearchContinuation(PendingUploadRepository stepOwner, Continuation completion) {
        super(completion);
        this.stepOwner = stepOwner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // Only the sign bit is set, so 2 becomes 0x80000002.
        this.labelBits = this.labelBits | Integer.MIN_VALUE;

        Object out = this.stepOwner.buildReport(null, this);

        // COROUTINE_SUSPENDED is returned unchanged; other outcomes are boxed.
        return out == CoroutineSingletons.COROUTINE_SUSPENDED ? out : ResultBoxing.box(out);
    }
}
