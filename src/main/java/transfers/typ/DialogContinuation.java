/*
 * Continuation for TransfersWebTypFragment.loadReceipt. On resume it saves the result and sets
 * label's top bit. It then re-enters loadReceipt with the owner, a null argument and itself, and
 * returns its value unchanged.
 */
package transfers.typ;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DialogContinuation extends ContinuationImpl {
    public final TransfersWebTypFragment owner;
    public Object result;
    public TransfersWebTypFragment dialog;
    public int label;

    public DialogContinuation(TransfersWebTypFragment dialog, Continuation completion) {
        super(completion);
        this.owner = dialog;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TransfersWebTypFragment.loadReceipt(owner, null, this);
    }
}
