/*
 * Continuation for the suspending AbstractTransferBillDialog.showReceiptDialog; it keeps the
 * dialog and label between suspensions and resumes by calling that method again.
 */
package app.ui.transfers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public AbstractTransferBillDialog dialog;
    public Object result;
    public int labelState;
    public final AbstractTransferBillDialog owner;

    public RefreshContinuation(AbstractTransferBillDialog abstractTransferBillDialog, Continuation continuation) {
        super(continuation);
        this.owner = abstractTransferBillDialog;
    }

    @Override // app.coroutines2.Continuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, and the method is re-entered with a null argument, so
        // its state comes from this object; the method's result is returned as is.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.showReceiptDialog(null, this);
    }
}
