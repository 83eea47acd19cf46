/*
 * Resumes TransfersTypRedesignFragment.loadTransferReceipt. invokeSuspend records the incoming
 * result and sets the top bit of label. It then calls loadTransferReceipt with the owner, null and
 * itself, and returns whatever that gives, including a suspension marker.
 */
package transfers.typ;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiptDialogContinuation extends ContinuationImpl {
    public final TransfersTypRedesignFragment owner;
    public Object result;
    public TransfersTypRedesignFragment dialog;
    public int label;

    public ReceiptDialogContinuation(TransfersTypRedesignFragment dialog, Continuation completion) {
        super(completion);
        this.owner = dialog;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TransfersTypRedesignFragment.loadTransferReceipt(owner, null, this);
    }
}
