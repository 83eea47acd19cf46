/*
 * Continuation for loadSubscriptions that records how the suspended call resumed and then calls
 * back into its owner.
 */
package app.picker2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final SubscriptionsSource owner;

    public RetryContinuation(SubscriptionsSource subscriptionsSource, Continuation continuation) {
        super(continuation);
        this.owner = subscriptionsSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is stored and the top bit of stateBits set before
        // loadSubscriptions(false, this) runs again with this same continuation, so the owner can
        // read both when it picks up.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.loadSubscriptions(false, this);
    }
}
