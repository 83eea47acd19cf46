/*
 * Resume state for DeepLinkRouter.resolveUri that re-enters that method with this object.
 */
package app.sync6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final DeepLinkRouter owner;

    public SaveStepContinuation(DeepLinkRouter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The return value is passed on unboxed, and COROUTINE_SUSPENDED goes back unchecked.
        return this.owner.resolveUri(null, null, this);
    }
}
