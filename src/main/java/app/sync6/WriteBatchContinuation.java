/*
 * Resume state for TransferSubmitHandler.submitTransferRequest; each resume stores the result and
 * calls it again with this object.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class WriteBatchContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final TransferSubmitHandler owner;

    public WriteBatchContinuation(TransferSubmitHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so a label of 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // The request argument is null, so the resumed submit must rely on this continuation.
        value = this.owner.submitTransferRequest(null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
