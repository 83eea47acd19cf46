/*
 * Continuation object for the suspending TransfersWebTypFragment.loadTypContent. When resumed it
 * records the value it was resumed with, flags that a resume is in progress, and calls
 * loadTypContent again with itself so the call continues from its saved state.
 */
package app.coroutine.resume;

import app.receipt.TransfersWebTypFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransferContinuation extends ContinuationImpl {
    public final TransfersWebTypFragment host;
    public TransfersWebTypFragment owner;
    /**
     * Holds the value the suspended call was resumed with, set just before loadTypContent is
     * re-entered.
     */
    public Object result;
    public int stateBits;

    public TransferContinuation(TransfersWebTypFragment host, Continuation continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks that the suspended call is being resumed.
        this.stateBits |= Integer.MIN_VALUE;
        return TransfersWebTypFragment.loadTypContent(this.host, null, this);
    }
}
