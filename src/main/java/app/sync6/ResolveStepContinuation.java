/*
 * Resume state for TransferUpdateHandler.applyTransferUpdate, with slots for a handler, messenger
 * data, an item cache, a block item, a SenderData record and a Message2.
 */
package app.sync6;

import app.coroutines.ResultBoxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.barcode.result.MessengerData;
import app.chat.list.MessageItemCache;
import app.message3.Message2;
import app.message3.SenderData;
import app.messenger.item.BlockItem;

public final class ResolveStepContinuation extends ContinuationImpl {
    /**
     * This handler slot is separate from the final owner that the call uses.
     */
    public TransferUpdateHandler handler;
    public MessengerData messengerData;
    public MessageItemCache itemCache;
    public BlockItem blockItem;
    public SenderData record;
    public Message2 message;
    public Object result;
    public int label;

    public final TransferUpdateHandler owner;

    public ResolveStepContinuation(TransferUpdateHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so a label of 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        final Object value;
        // Four null arguments come before this continuation.
        value = this.owner.applyTransferUpdate(
                null, null, null, null, this
        );
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBoxing.box(value);
    }
}
