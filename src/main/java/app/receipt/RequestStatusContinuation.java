/*
 * Continuation for the static TransfersWebTypFragment.requestStatus: it keeps the resumed result,
 * the state label and the fragment saved across a suspension.
 */
package app.receipt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestStatusContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public TransfersWebTypFragment savedFragment;
    public final TransfersWebTypFragment transfersWebTypFragment;

    public RequestStatusContinuation(TransfersWebTypFragment transfersWebTypFragment, ContinuationImpl continuation) {
        super(continuation);
        this.transfersWebTypFragment = transfersWebTypFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, requestStatus treats this call as a resume of this continuation
        // and continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return TransfersWebTypFragment.requestStatus(this.transfersWebTypFragment, null, this);
    }
}
