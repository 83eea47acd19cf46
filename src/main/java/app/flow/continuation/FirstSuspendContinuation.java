/*
 * Resumes a suspended sendTransferRequest call of a TransferRequestSender. It keeps the resumed
 * result and sets the label's sign bit so the call treats this as a resumption, then re-enters
 * with null arguments.
 */
package app.flow.continuation;

import kotlin.coroutines.Continuation;

public final class FirstSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final TransferRequestSender owner;

    public Object result;
    public int label;

    public FirstSuspendContinuation(TransferRequestSender sender, Continuation completion) {
        super(completion);
        this.owner = sender;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.sendTransferRequest(null, null, null, null, this);
    }
}
