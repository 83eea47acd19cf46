/*
 * Continuation for ChannelManager.save: resuming stores the result, sets the top bit of stateBits
 * and re-enters save with itself, passing null for both other arguments.
 */
package app.async4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {

    public Object result;

    public int stateBits;
    public final ChannelManager owner;

    public SaveContinuation(ChannelManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.save(null, null, this);
    }
}
