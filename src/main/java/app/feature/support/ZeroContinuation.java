/*
 * Continuation for PagingState.fetchPage that, when resumed, stores the result, sets the top bit
 * of stateBits and re-enters fetchPage with page argument 0 and itself.
 */
package app.feature.support;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ZeroContinuation extends ContinuationImpl {

    public Object result;
    public int stateBits;
    public final PagingState owner;

    public ZeroContinuation(PagingState owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.result = p1;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.fetchPage(0, this);
    }
}
