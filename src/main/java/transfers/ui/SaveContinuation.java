/*
 * Resumes TransferDialog.save after a suspension by storing the outcome, flagging state and
 * calling save again with null and this continuation.
 */
package transfers.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.reflect.KProperty;

public final class SaveContinuation extends ContinuationImpl {
    public TransferDialog owner;
    public Object result;
    public int state;
    public final TransferDialog dialog;

    public SaveContinuation(TransferDialog dialog, Continuation continuation) {
        super(continuation);
        this.dialog = dialog;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        KProperty[] delegatedProperties = TransferDialog.delegatedProperties;
        // The value from save is returned as is, with no check for the suspension marker and no
        // boxing.
        return dialog.save(null, this);
    }
}
