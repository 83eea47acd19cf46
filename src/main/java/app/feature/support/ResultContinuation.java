/*
 * Continuation for PagingState.fetch: resumption records the result, sets the top bit of stateBits
 * and calls fetch again with this object as its only argument.
 */
package app.feature.support;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public Object result;
    public int stateBits;
    public final PagingState owner;

    public ResultContinuation(PagingState owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.fetch(this);
    }
}
