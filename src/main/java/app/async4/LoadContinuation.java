/*
 * Continuation passed to ArrestedListener.load, whose public fields that call can use to hold
 * state between suspensions. On resumption it stores the incoming value in data, sets the top bit
 * of stateBits and calls load again with this same object.
 */
package app.async4;

import app.callback.CallbackHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public Object value;
    public CallbackHolder callback;
    public Object data;
    public int stateBits;
    public final ArrestedListener owner;

    public LoadContinuation(ArrestedListener owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        this.data = data;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.load(this);
    }
}
