/*
 * Resume state for PendingTransferProcessor.processPendingTransfer, holding a PushMessage slot and
 * a processor slot between suspensions.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.message3.PushMessage;

public final class ReadBatchContinuation extends ContinuationImpl {
    /**
     * Neither slot is written in this class; both stay null unless set from outside.
     */
    public PushMessage message;
    public PendingTransferProcessor processor;
    public Object result;
    public int label;

    public final PendingTransferProcessor owner;

    public ReadBatchContinuation(PendingTransferProcessor owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // The message argument is null, so the resumed call has to get its data from this object.
        value = this.owner.processPendingTransfer(null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
