/*
 * Resume state for verifyTransferCode. invokeSuspend stores the result, sets the sign bit of label
 * and calls the method again with five null arguments and this object, returning its value
 * unboxed.
 */
package app.coroutine.bridge;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation для TransferCodeVerifier.verifyTransferCode
public final class ResumeContinuation extends ContinuationImpl {
    public final TransferCodeVerifier owner;
    public Object result;
    public int label;

    public ResumeContinuation(TransferCodeVerifier owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.verifyTransferCode(null, null, null, null, null, this);
        return method;
    }
}
