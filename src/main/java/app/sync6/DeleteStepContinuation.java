/*
 * Resume state for DeepLinkRouter.handleComment; resuming re-enters that method with this object
 * as the continuation.
 */
package app.sync6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final DeepLinkRouter owner;

    public DeleteStepContinuation(DeepLinkRouter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // No boxing step here: the result, COROUTINE_SUSPENDED included, goes to resumeWith
        // exactly as handleComment returned it.
        return this.owner.handleComment(null, null, null, this);
    }
}
