package app.coroutine.resume;

import kotlin.coroutines.Continuation;

public final class TransferContinuation extends Continuation {
    public final TransfersTypFragment host;
    public TransfersTypFragment owner;
    public Object result;
    public int stateBits;

    public TransferContinuation(TransfersTypFragment host, Continuation continuation) {
        super(continuation);
        this.host = host;
    }

    /**
     * Stores the resumed value and re-enters the loader, which continues from the saved state.
     */
    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks that the suspended call is being resumed.
        this.stateBits |= Integer.MIN_VALUE;
        return TransfersTypFragment.loadTypContent(this.host, null, this);
    }
}
