/*
 * Resumes the static TransferDialog.process after a suspension, passing the dialog, null and
 * itself, and returns whatever process returns without inspecting it.
 */
package transfers.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public TransferDialog owner;
    public Object result;
    public int state;
    public final TransferDialog dialog;

    public ProcessContinuation(TransferDialog dialog, Continuation continuation) {
        super(continuation);
        this.dialog = dialog;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit changes; state 3 becomes Integer.MIN_VALUE + 3.
        state |= Integer.MIN_VALUE;
        return TransferDialog.process(dialog, null, this);
    }
}
